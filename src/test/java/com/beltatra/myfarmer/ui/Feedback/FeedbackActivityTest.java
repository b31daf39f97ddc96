package com.beltatra.myfarmer.ui.Feedback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.ui.Home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FeedbackActivityTest extends AppTest {

    private File photo() throws IOException {
        File file = new File(context.getCacheDir(), "field.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void feedbackWithPhotoAndAudioGoesToTheDepartmentAndSuccessReturnsHome() throws IOException {
        loginAs("9000000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        form.binding.cropTitle.setText("Pest attack");
        form.binding.cropDesc.setText("Bollworms are spreading in the cotton fields.");
        form.binding.attachImages.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        form.binding.recordAudio.performClick();
        form.binding.recordAudio.performClick();
        form.binding.previewFab.performClick();

        Intent next = shadowOf(form).getNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.getStringExtra("AUDIO")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        PreviewFeedbackActivity preview = Robolectric.buildActivity(PreviewFeedbackActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Pest attack", preview.binding.subject.getText().toString());
        assertEquals(View.VISIBLE, preview.binding.imageCard.getVisibility());
        assertEquals(View.VISIBLE, preview.binding.audioCard.getVisibility());
        preview.binding.submitCrops.performClick();
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        JsonObject mail = server.mails().get(0);
        assertEquals("feedback", mail.get("kind").getAsString());
        assertEquals("agri.dept@example.org", mail.get("to").getAsString());
        assertEquals("1", mail.get("userid").getAsString());
        assertEquals("Bollworms are spreading in the cotton fields.", mail.get("details").getAsString());
        assertEquals(2, mail.getAsJsonArray("attachments").size());
        assertTrue(mail.get("photo1").getAsString().matches("1/\\d+_Pest1\\.png"));
        assertTrue(mail.get("audio").getAsString().matches("1/\\d+_Pest_aud\\.amr"));

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent home = shadowOf(preview).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
