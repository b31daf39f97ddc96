/*
 * Tests the crop ad detail screen: what a visitor and an owner see, favouriting, following,
 * messaging, and audio playback and release. open signs a user in, starts the screen for an ad id
 * and waits until favCount is set before the test reads the screen. adFor2 reads an ad from the
 * server as user 2 to confirm what the screen's taps changed there. withAudio attaches an audio
 * file to ad 2 through the service and sets how the media player treats its URL. It returns a
 * holder that receives the player's shadow when the screen creates the player.
 */
package com.beltatra.myfarmer.ui.CropDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.NetworkUtils;
import com.beltatra.myfarmer.model.CropAdDetail;
import com.beltatra.myfarmer.model.Inbox;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CropDetailActivityTest extends AppTest {

    private CropDetailActivity open(String mobile, String adId) {
        loginAs(mobile);
        Intent intent = new Intent(context, CropDetailActivity.class).putExtra("ID", adId);
        CropDetailActivity detail = Robolectric.buildActivity(CropDetailActivity.class, intent).setup().get();
        // Once favCount is non-null, tests can read the bound fields.
        waitUntil(() -> detail.favCount != null);
        return detail;
    }

    /** The ad as the stand-in shows it to user 2. */
    private CropAdDetail adFor2(String adId) {
        try {
            // Read with user 2 as the viewer, so isfav and follow reflect user 2's choices.
            return NetworkUtils.provideFarmerService().getCropDetails(adId, "2").execute().body().get(0);
        } catch (IOException e) {
            // Wrapped so it can be used inside waitUntil conditions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheAdAndFavouritesFollowsAndMessagesItsOwner() throws IOException {
        // User 2 views ad 1, which belongs to another user, so the favourite, follow and message
        // controls are offered.
        CropDetailActivity detail = open("9000000002", "1");
        assertEquals("20 quintals of this season's paddy, well dried.", detail.binding.cropDesc.getText().toString());
        assertEquals("Ramesh Kumar", detail.binding.farmer.getText().toString());
        assertEquals("1800", detail.binding.cropPrice.getText().toString());
        assertEquals(1, detail.binding.list.getAdapter().getItemCount());

        // Tapping the single photo opens the full-screen viewer, which receives the image paths in
        // KEY_IMAGES.
        detail.binding.list.getChildAt(0).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        FullScreenActivity photos = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        assertEquals(1, photos.pager.getAdapter().getCount());
        assertEquals(Collections.singletonList("1/rice1.png"), full.getStringArrayListExtra("KEY_IMAGES"));

        detail.binding.likeFab.performClick();
        // The tap reaches the server asynchronously; polling the server shows when it has been
        // applied.
        waitUntil(() -> adFor2("1").getIsfav());
        assertEquals("1", adFor2("1").getFavcount());
        assertEquals("1 favourites", detail.binding.favText.getText().toString());

        detail.binding.followButton.performClick();
        // The button text switches to Unfollow once the follow has gone through.
        waitUntil(() -> detail.binding.followButton.getText().toString().equals("Unfollow"));
        assertTrue(adFor2("1").getFollow());

        detail.binding.msgButton.performClick();
        AlertDialog compose = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) compose.findViewById(R.id.message)).setText("Is the paddy still available?");
        compose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button sends the message and closes the dialog; once it is no longer
        // showing, user 1's inbox is read straight from the server.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        List<Inbox> inbox = NetworkUtils.provideFarmerService().getInbox("1", "1").execute().body();
        assertEquals("Is the paddy still available?", inbox.get(0).message);
    }

    /** Gives ad 2 a voice note that the player prepares in preparationDelay ms; returns its player. */
    private static ShadowMediaPlayer[] withAudio(int preparationDelay) throws IOException {
        Map<String, RequestBody> fields = new HashMap<>();
        // Editing ad 2 as its author sets the audio path and uploads a 6-byte zero-filled file as
        // audioattachment, so the detail shows an audio card.
        fields.put("id", Utils.createPartFromString("2"));
        fields.put("authorid", Utils.createPartFromString("2"));
        fields.put("audio", Utils.createPartFromString("2/tomato_aud.amr"));
        NetworkUtils.provideFarmerService().editCropAd(fields, Collections.singletonList(MultipartBody.Part
                .createFormData("audioattachment", "tomato_aud.amr", RequestBody.create(null, new byte[6])))).execute();
        // The URL the screen plays is treated as a 5000 ms clip that finishes preparing after
        // preparationDelay ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Config.BASEIMAGEURL + "2/tomato_aud.amr"),
                new ShadowMediaPlayer.MediaInfo(5000, preparationDelay));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Set before the screen is built; the one-element array lets the lambda pass the shadow
        // back to the test.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            // Calls a device refuses in the player's state fail here too.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            player[0] = shadow;
        });
        return player;
    }

    @Test
    public void anOwnerSeesNoFavouriteFollowOrMessageAndPlaysTheAudio() throws IOException {
        ShadowMediaPlayer[] player = withAudio(0);

        // User 2 owns ad 2, so the favourite, follow and message controls are hidden.
        CropDetailActivity detail = open("9000000002", "2");
        assertEquals(View.GONE, detail.binding.likeFab.getVisibility());
        assertEquals(View.GONE, detail.binding.followButton.getVisibility());
        assertEquals(View.GONE, detail.binding.msgButton.getVisibility());
        assertEquals(View.VISIBLE, detail.binding.audioCard.getVisibility());

        // With no delay the player prepares by itself; play and then pause must leave it PAUSED.
        waitUntil(() -> player[0].getState() == ShadowMediaPlayer.State.PREPARED);
        detail.binding.ivPlayPause.performClick();
        assertTrue(player[0].isReallyPlaying());
        detail.binding.ivPlayPause.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
    }

    @Test
    public void theAudioPlaysOncePreparedResumesAfterThePauseAndIsReleased() throws IOException {
        ShadowMediaPlayer[] player = withAudio(2000);
        loginAs("9000000001");
        ActivityController<CropDetailActivity> screen = Robolectric.buildActivity(CropDetailActivity.class,
                new Intent(context, CropDetailActivity.class).putExtra("ID", "2")).setup();
        CropDetailActivity detail = screen.get();
        // With a 2000 ms delay the player is still preparing and the play button stays disabled
        // until the looper clock moves on 2 s.
        waitUntil(() -> player[0] != null);
        assertEquals(ShadowMediaPlayer.State.PREPARING, player[0].getState());
        assertFalse(detail.binding.ivPlayPause.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(detail.binding.ivPlayPause.isEnabled());

        detail.binding.ivPlayPause.performClick();
        // A pause and resume cycle comes between the taps; the second tap must still leave the
        // player playing.
        screen.pause().resume();
        detail.binding.ivPlayPause.performClick();
        assertTrue(player[0].isReallyPlaying());

        // Destroying the screen must release the player, and afterwards no task may keep
        // rescheduling itself.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        // Nothing keeps rescheduling itself on the main looper once the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aFavouriteAndAFollowAreToggledBack() throws IOException {
        // User 2 already favourites ad 1 and follows user 1 before the screen opens, so it starts
        // liked and showing Unfollow.
        NetworkUtils.provideFarmerService().favoriteCropAd("2", "1", "1").execute();
        NetworkUtils.provideFarmerService().followUser("2", "1", "1").execute();
        CropDetailActivity detail = open("9000000002", "1");
        assertTrue(detail.binding.likeFab.isLiked());
        assertEquals("Unfollow", detail.binding.followButton.getText().toString());

        detail.binding.likeFab.performClick();
        waitUntil(() -> !adFor2("1").getIsfav());
        assertEquals("0 favourites", detail.binding.favText.getText().toString());
        // The like button is disabled after this toggle.
        assertFalse(detail.binding.likeFab.isEnabled());

        detail.binding.followButton.performClick();
        waitUntil(() -> detail.binding.followButton.getText().toString().equals("Follow"));
        assertFalse(adFor2("1").getFollow());
    }
}
