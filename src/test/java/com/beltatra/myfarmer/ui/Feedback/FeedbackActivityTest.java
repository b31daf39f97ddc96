/*
 * Tests the feedback form and its preview: a photo and a recorded clip reach the server as a
 * feedback mail, a submit retried after a failure sends each file once, and leaving either screen
 * releases the recorder, the player and the seek-bar updates. openForm signs in user 1, grants
 * permissions and starts the form. preview fills the form, attaches a generated PNG through the
 * picker result and records a clip. It then sets how the media player treats the recorded file and
 * opens the preview screen from the intent the form started.
 */
package com.beltatra.myfarmer.ui.Feedback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.ui.Home.HomeActivity;
import com.beltatra.myfarmer.utils.Config;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FeedbackActivityTest extends AppTest {

    private File photo() throws IOException {
        File file = new File(context.getCacheDir(), "field.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap compressed as PNG gives the picker result a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ActivityController<FeedbackActivity> openForm() {
        loginAs("9000000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(FeedbackActivity.class).setup();
    }

    /**
     * Fills the form with a photo and a recorded clip and opens the preview it starts.
     */
    private ActivityController<PreviewFeedbackActivity> preview() throws IOException {
        FeedbackActivity form = openForm().get();
        // Lets startup work on the main looper finish before the form is filled.
        shadowOf(getMainLooper()).idle();
        form.binding.cropTitle.setText("Pest attack");
        form.binding.cropDesc.setText("Bollworms are spreading in the cotton fields.");
        form.binding.attachImages.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The photo is chosen with a GET_CONTENT intent, and its result is fed back as a file Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Two taps start and then stop a recording.
        form.binding.recordAudio.performClick();
        form.binding.recordAudio.performClick();
        form.binding.previewFab.performClick();

        Intent next = shadowOf(form).getNextStartedActivity();
        // The preview plays the file named in the AUDIO extra; registering it as a 5000 ms clip
        // with no delay lets the player prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.getStringExtra("AUDIO")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<PreviewFeedbackActivity> preview = Robolectric.buildActivity(PreviewFeedbackActivity.class, next).setup();
        shadowOf(getMainLooper()).idle();
        return preview;
    }

    @Test
    public void feedbackWithPhotoAndAudioGoesToTheDepartmentAndSuccessReturnsHome() throws IOException {
        PreviewFeedbackActivity preview = preview().get();
        assertEquals("Pest attack", preview.binding.subject.getText().toString());
        assertEquals(View.VISIBLE, preview.binding.imageCard.getVisibility());
        assertEquals(View.VISIBLE, preview.binding.audioCard.getVisibility());
        preview.binding.submitCrops.performClick();
        // Waits for the upload's progress dialog to give way to the result dialog.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        JsonObject mail = server.mails().get(0);
        assertEquals("feedback", mail.get("kind").getAsString());
        assertEquals("agri.dept@example.org", mail.get("to").getAsString());
        assertEquals("1", mail.get("userid").getAsString());
        assertEquals("Bollworms are spreading in the cotton fields.", mail.get("details").getAsString());
        assertEquals(2, mail.getAsJsonArray("attachments").size());
        // Stored names sit under user 1's folder, with a numeric prefix and a name built from the
        // subject.
        assertTrue(mail.get("photo1").getAsString().matches("1/\\d+_Pest1\\.png"));
        assertTrue(mail.get("audio").getAsString().matches("1/\\d+_Pest_aud\\.amr"));

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent home = shadowOf(preview).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Confirming success returns home with CLEAR_TOP, which drops the screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aSubmitRetriedAfterAFailureSendsThePhotoAndAudioOnce() throws IOException {
        PreviewFeedbackActivity preview = preview().get();
        String up = Config.BASEURL;
        // Port 1 on the loopback address normally has no listener, so the first submit fails; the
        // original base URL is kept for restoring.
        Config.BASEURL = "http://127.0.0.1:1/";
        preview.binding.submitCrops.performClick();
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        Config.BASEURL = up;
        preview.binding.submitCrops.performClick();
        // After the failure dialog is dismissed and the URL restored, the second submit must carry
        // exactly the photo and the audio, with no extra photo added by the retry.
        waitUntil(() -> !server.mails().isEmpty());
        JsonObject mail = server.mails().get(0);
        assertEquals(2, mail.getAsJsonArray("attachments").size());
        assertFalse(mail.has("photo2"));
    }

    @Test
    public void leavingTheScreensReleasesTheMicrophoneThePlayerAndTheSeekBarUpdates() throws IOException {
        ActivityController<FeedbackActivity> recording = openForm();
        recording.get().binding.recordAudio.performClick();
        // Reaches the recorder inside the activity's mRecorder wrapper by reflection, to check its
        // state after destroy.
        MediaRecorder mic = ReflectionHelpers.getField(ReflectionHelpers.getField(recording.get(), "mRecorder"), "recorder");
        recording.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());

        ActivityController<PreviewFeedbackActivity> screen = preview();
        PreviewFeedbackActivity preview = screen.get();
        preview.binding.ivPlayPause.performClick();
        Handler handler = ReflectionHelpers.getField(preview, "mHandler");
        Runnable seekBar = ReflectionHelpers.getField(preview, "mRunnable");
        MediaPlayer player = ReflectionHelpers.getField(preview, "mPlayer");
        // Playing schedules the seek-bar runnable on the preview's handler; destroy must remove it
        // and release the player.
        assertTrue(handler.hasCallbacks(seekBar));
        screen.pause().stop().destroy();
        assertFalse(handler.hasCallbacks(seekBar));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
