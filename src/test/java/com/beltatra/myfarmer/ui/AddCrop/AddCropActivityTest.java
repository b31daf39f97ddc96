/*
 * Drives the add and edit crop ad screen under Robolectric through to its preview screen, then
 * checks what the server stores. Setup grants storage and microphone permissions, stores the
 * recording limit pref and makes every media source report a one-second duration. open waits for
 * the crop types to load before a test touches the form. submitPreview follows the intent the form
 * started, submits the preview and confirms the answer dialog. status probes stored files over
 * HTTP. The tests cover posting with a photo and audio, refused forms, overlapping recordings with
 * player release, and editing with photo deletion.
 */
package com.beltatra.myfarmer.ui.AddCrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.NetworkUtils;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.model.CropAdDetail;
import com.beltatra.myfarmer.ui.MyCrops.MyCropsActivity;
import com.beltatra.myfarmer.ui.PreviewCrop.PreviewCropActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Base64;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AddCropActivityTest extends AppTest {

    @Before
    public void grantAndShortenRecording() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The AUDKEY pref sets the recording limit in seconds, as the timing in the hand-stopped
        // recording test assumes; a value of 1 keeps the automatic stops short.
        PrefUtils.saveToPrefs(context, Config.AUDKEY, "1");
        // Every media source reports a duration of 1000 ms and no preparation delay, so players
        // are prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private AddCropActivity open(Intent intent) {
        AddCropActivity add = Robolectric.buildActivity(AddCropActivity.class, intent).setup().get();
        // Crop types arrive asynchronously; waiting for more than two entries keeps tests from
        // selecting index 7 before the list is filled.
        waitUntil(() -> add.mViewModel.croptype.size() > 2);
        return add;
    }

    /** Opens the preview the add form started, submits it and confirms the answer. */
    private PreviewCropActivity submitPreview(Activity add) {
        Intent next = shadowOf(add).getNextStartedActivity();
        PreviewCropActivity preview = Robolectric.buildActivity(PreviewCropActivity.class, next).setup().get();
        // Called directly instead of through a button. The upload shows a ProgressDialog, so once
        // the latest dialog is anything else, the answer dialog is up.
        preview.prepareDataForAPI();
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the positive button's handler runs and starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyCropsActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        return preview;
    }

    /** The stand-in's HTTP status for a stored file. */
    private static int status(String imagePath) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(Config.BASEIMAGEURL + imagePath).build())
                    .execute().code();
        } catch (IOException e) {
            // Wrapped so that callers, waitUntil conditions included, need not handle a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNewAdWithAPhotoAndAudioIsPosted() throws IOException {
        loginAs("9000000001");
        // The Telugu locale localizes the crop type names; the test later checks that the
        // localized name at index 7 is also what the server stores.
        LanguageSetting.setChosen(context, new Locale("te", "IN"));
        AddCropActivity add = open(new Intent(context, AddCropActivity.class).putExtra("ACTION", "ADD"));
        assertEquals("మిరప", add.mViewModel.croptype.get(7).getName());
        add.binding.cropTitle.setText("Green chilli");
        add.binding.cropDesc.setText("Two quintals, picked this week.");
        add.binding.cropPrice.setText("40");
        add.binding.cropType.setSelection(7);
        // Checking wanted makes the ad type WANTED, as the preview and the server later show.
        add.binding.wanted.setChecked(true);

        add.binding.attachImages.performClick();
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The image picker must allow choosing several images.
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        File photo = new File(context.getCacheDir(), "chilli.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Decodes the embedded Base64 bytes into a PNG file that the activity then reads
            // through a file Uri.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mO4d6KCJMQwqmFUw/DVAACJsh4fVGPLbgAAAABJRU5ErkJggg=="));
        }
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Starts recording; with the 1-second limit the recording ends by itself, which the
        // following wait relies on.
        add.binding.recordAudio.performClick();
        assertTrue(add.isRecording);
        waitUntil(() -> !add.isRecording);
        add.binding.previewFab.performClick();
        PreviewCropActivity preview = submitPreview(add);
        assertEquals("Ad type: WANTED", ((TextView) preview.findViewById(R.id.ad_type)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.image_card).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.audio_card).getVisibility());

        // User 1's first row in its own ads is the newest, the ad just posted; its detail is then
        // read as user 1.
        CropAd posted = NetworkUtils.provideFarmerService().getMyCropAds("1", "1").execute().body().get(0);
        CropAdDetail ad = NetworkUtils.provideFarmerService().getCropDetails(String.valueOf(posted.getId()), "1")
                .execute().body().get(0);
        assertEquals("Green chilli", ad.getSubject());
        assertEquals("మిరప", ad.getCropname());
        assertEquals("WANTED", ad.getAdtype());
        // The stored photo and audio paths must resolve to files on the server.
        assertEquals(200, status(ad.getPhoto1()));
        assertEquals(200, status(ad.getAudio()));
    }

    @Test
    public void theFormIsRefusedWithoutACropTypeOrWhileRecording() {
        loginAs("9000000001");
        AddCropActivity add = open(new Intent(context, AddCropActivity.class).putExtra("ACTION", "ADD"));
        add.binding.cropTitle.setText("Green chilli");
        add.binding.cropDesc.setText("Two quintals, picked this week.");
        add.binding.cropPrice.setText("40");
        // With no crop type selected, the preview is refused with a toast and no activity starts.
        add.binding.previewFab.performClick();
        assertEquals("Please select a crop type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        add.binding.cropType.setSelection(7);
        // A recording in progress also blocks the preview.
        add.binding.recordAudio.performClick();
        add.binding.previewFab.performClick();
        assertEquals("Please Stop the Audio to Proceed...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
        // Waits for the recording to stop by itself so it does not run on into the next test.
        waitUntil(() -> !add.isRecording);
    }

    @Test
    public void aRecordingStoppedByHandLeavesTheNextWholeAndThePreviewReleasesItsPlayer() throws Exception {
        // A 2-second limit. The first recording starts at 0 and is stopped by hand, and a second
        // starts at about 1 s, so the first limit falls at 2 s and the second at 3 s.
        PrefUtils.saveToPrefs(context, Config.AUDKEY, "2");
        loginAs("9000000001");
        AddCropActivity add = open(new Intent(context, AddCropActivity.class).putExtra("ACTION", "ADD"));
        long start = System.currentTimeMillis();
        add.binding.recordAudio.performClick();
        add.binding.recordAudio.performClick();
        Thread.sleep(1000);
        add.binding.recordAudio.performClick();
        // The first recording's limit (2 s) has passed, the second one's (3 s) not yet.
        Thread.sleep(Math.max(0, start + 2500 - System.currentTimeMillis()));
        // Runs the tasks due by 2.5 s, including the first recording's timed stop; recording must
        // still be on, so that stale stop may not end the second recording.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isRecording);
        // Stops the second recording by hand, leaving a whole file for the preview.
        add.binding.recordAudio.performClick();

        add.binding.cropTitle.setText("Green chilli");
        add.binding.cropDesc.setText("Two quintals, picked this week.");
        add.binding.cropPrice.setText("40");
        add.binding.cropType.setSelection(7);
        add.binding.previewFab.performClick();
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Registered before the preview is built so its player's shadow is captured on creation;
        // the one-element array lets the lambda store it.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        ActivityController<PreviewCropActivity> preview = Robolectric.buildActivity(PreviewCropActivity.class,
                shadowOf(add).getNextStartedActivity()).setup();
        preview.get().findViewById(R.id.ivPlayPause).performClick();
        assertTrue(player[0].isReallyPlaying());
        // Taking the preview through pause, stop and destroy must release its player.
        preview.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        // Nothing keeps rescheduling itself on the main looper once the preview is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Duration.ZERO here means the main looper has no task queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void anAdIsEditedAndItsPhotoDeleted() throws IOException {
        loginAs("9000000002");
        AddCropActivity edit = open(new Intent(context, AddCropActivity.class).putExtra("ACTION", "EDIT")
                .putExtra("ID", "2").putExtra("NAME", "Fresh tomatoes").putExtra("DESC", "500 kg of ripe tomatoes.")
                .putExtra("CROPTYPE", "Tomato").putExtra("PRICE", "12").putExtra("ADTYPE", "SELL"));
        // In edit mode the existing photo of ad 2 is loaded into items, and exactly one is
        // expected.
        waitUntil(() -> edit.mViewModel.items.size() == 1);
        // The title cannot be changed while editing.
        assertFalse(edit.binding.cropTitle.isEnabled());
        assertEquals("Tomato", ((ItemViewModel) edit.binding.cropType.getSelectedItem()).getName());

        // The row view must be laid out before its delete button can be clicked.
        waitUntil(() -> edit.binding.list.getChildCount() == 1);
        edit.binding.list.getChildAt(0).findViewById(R.id.delete_button).performClick();
        // Confirming the delete dialog and idling removes the photo from items and from the
        // server; its URL is then polled until it answers 404.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.mViewModel.items.isEmpty());
        waitUntil(() -> status("2/tomato1.png") == 404);

        edit.binding.cropPrice.setText("15");
        edit.binding.previewFab.performClick();
        submitPreview(edit);
        // Reads ad 2 back: it has the new price, no photo and an unchanged title.
        CropAdDetail ad = NetworkUtils.provideFarmerService().getCropDetails("2", "2").execute().body().get(0);
        assertEquals("15", ad.getPrice());
        assertNull(ad.getPhoto1());
        assertEquals("Fresh tomatoes", ad.getSubject());
    }
}
