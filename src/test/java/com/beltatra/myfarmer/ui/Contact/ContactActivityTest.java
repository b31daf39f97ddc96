/*
 * Checks the contact form: a 9-digit mobile is rejected with a length error on its input layout,
 * while a valid form reaches the server as one contact mail carrying the signed-in user's id,
 * after which the screen finishes with a thank-you toast.
 */
package com.beltatra.myfarmer.ui.Contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.support.design.widget.TextInputLayout;

import com.beltatra.myfarmer.AppTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactActivityTest extends AppTest {

    @Test
    public void aValidMessageReachesTheServerAndClosesTheForm() {
        loginAs("9000000001");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        contact.binding.name.setText("Ramesh Kumar");
        contact.binding.mobile.setText("900000000");
        contact.binding.mail.setText("ramesh@example.org");
        contact.binding.cropTitle.setText("Login trouble");
        contact.binding.cropDesc.setText("The app asks for my OTP twice.");
        // Runs pending main-looper work before the first submit.
        shadowOf(getMainLooper()).idle();
        contact.binding.previewFab.performClick();
        // The error is set on the TextInputLayout two levels above the EditText, not on the field
        // itself.
        TextInputLayout mobile = (TextInputLayout) contact.binding.mobile.getParent().getParent();
        assertEquals("At least 10 characters", mobile.getError().toString());

        contact.binding.mobile.setText("9000000001");
        contact.binding.previewFab.performClick();
        // The mail record is read as soon as the screen is finishing, so the test relies on the
        // send completing first.
        waitUntil(contact::isFinishing);
        assertEquals(1, server.mails().size());
        JsonObject mail = server.mails().get(0);
        assertEquals("contact", mail.get("kind").getAsString());
        assertEquals("1", mail.get("userid").getAsString());
        assertEquals("9000000001", mail.get("phone").getAsString());
        assertEquals("Login trouble", mail.get("subject").getAsString());
        assertEquals("The app asks for my OTP twice.", mail.get("msg").getAsString());
        assertEquals("Thank you for writing to us. We will get back to you soon.", ShadowToast.getTextOfLatestToast());
    }
}
