/*
 * Fills the forgot-password form with a mobile number and an address, then submits it. It checks
 * two results: the answer dialog shown to the user and the first mail the server recorded for the
 * request.
 */
package com.beltatra.myfarmer.ui.Forgot;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.beltatra.myfarmer.AppTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ForgotActivityTest extends AppTest {

    @Test
    public void sendsThePasswordAndShowsTheAnswer() {
        ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        activity.binding.mobile.setText("9000000001");
        activity.binding.mail.setText("ramesh@example.org");
        activity.binding.btnLogin.performClick();
        // The request answers asynchronously, so the test polls until an AlertDialog is the latest
        // dialog before reading its standard message view.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your password has been sent to ramesh@example.org", message.getText().toString());
        // Index 0 is the mail this request caused. Its kind field marks it as a password mail, and
        // its message quotes the stored password.
        JsonObject mail = server.mails().get(0);
        assertEquals("password", mail.get("kind").getAsString());
        assertEquals("Your password is ramesh123", mail.get("message").getAsString());
    }
}
