/*
 * Covers registration from the filled form through the OTP screen, against the server shared from
 * AppTest and the Play services that PlayServices installs before each test. fillForm builds
 * RegisterActivity as opened from login and fills every field and spinner. submit presses the
 * button, follows the started intent into an OTPActivity and waits for its fetching toast. The
 * tests check what the server stores and when the user is approved. They also check how a typed or
 * a retrieved OTP is verified, that the SMS receiver is registered only while an OTP screen lives,
 * and which inputs are refused before any request is made.
 */
package com.beltatra.myfarmer.ui.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class RegisterActivityTest extends AppTest {

    /**
     * Every test registers this number, and the server's record is looked up by it after
     * submitting.
     */
    private static final String MOBILE = "9000000009";

    @Before
    public void playServices() throws Exception {
        PlayServices.install((Application) context);
    }

    /** The registration form filled in, down to the place Kolakaluru (Guntur, Tenali). */
    private RegisterActivity fillForm() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(context, RegisterActivity.class).putExtra("FROM", "LOGIN")).setup().get();
        activity.binding.fullname.setText("Ravi Teja");
        activity.binding.mobile.setText(MOBILE);
        activity.binding.email.setText("ravi@example.org");
        activity.binding.address1.setText("1-2 Canal Road");
        activity.binding.pincode.setText("522001");
        activity.binding.password.setText("ravi1234");
        activity.binding.buyer.setChecked(true);
        // Each spinner is set to index 1, in order from gender down to place.
        for (Spinner spinner : new Spinner[]{activity.binding.gender, activity.binding.state,
                activity.binding.district, activity.binding.subdistrict, activity.binding.placename}) {
            spinner.setSelection(1);
            // Idling after each selection lets its queued work run, so a spinner whose entries
            // depend on the one above is filled before it is set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Submits the form and starts the OTP screen it opens. */
    private OTPActivity submit(RegisterActivity activity) {
        activity.binding.submit.performClick();
        // The next activity is only started once the submit has been answered, hence the wait.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, next).setup().get();
        // This toast marks that the OTP screen has got as far as fetching the code.
        waitUntil(() -> "Fetching OTP...".equals(ShadowToast.getTextOfLatestToast()));
        return otp;
    }

    @Test
    public void registersWithAPhotoThroughATypedOtp() throws Exception {
        RegisterActivity activity = fillForm();
        // A small image written to the cache directory, for the picker result to point at.
        File photo = new File(context.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
        // The storage permissions are granted before the photo button is pressed.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.binding.proPic.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the file back as the chooser's successful result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        OTPActivity otp = submit(activity);
        // The user must exist as soon as submit has opened the OTP screen, with spinner choices
        // saved by name, and still unapproved.
        JsonObject user = server.userByPhone(MOBILE);
        assertEquals("Kolakaluru", user.get("placename").getAsString());
        assertEquals("Guntur", user.get("district").getAsString());
        assertEquals("BUYER", user.get("usertype").getAsString());
        assertEquals("Male", user.get("gender").getAsString());
        assertTrue(user.get("photopath").getAsString().endsWith("_profphoto.jpg"));
        assertFalse(user.get("approved").getAsBoolean());

        // Types the code the server issued for this number.
        otp.binding.otp.setText(server.otpOf(MOBILE));
        otp.binding.verify.performClick();
        // The receiver is already unregistered when the click returns, before the server's answer
        // has come.
        assertFalse(smsReceiverRegistered());
        // The success dialog is the support-library AlertDialog, which is not an
        // android.app.AlertDialog, so the latest dialog of any kind is checked.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(server.userByPhone(MOBILE).get("approved").getAsBoolean());
        TextView success = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(success.getText().toString().startsWith("Registration successful."));
    }

    @Test
    public void onlyTheServerApprovesTheOtpAndAFailedApprovalIsShown() {
        submit(fillForm());
        String sent = server.otpOf(MOBILE);
        // Picks whichever of the two codes differs from the one sent.
        String other = sent.equals("1111") ? "2222" : "1111";
        // The screen gets the wrong code as its own OTP extra and the same code is typed, so the
        // two agree on the device and only the server can refuse it.
        OTPActivity handed = Robolectric.buildActivity(OTPActivity.class, new Intent(context, OTPActivity.class)
                .putExtra("OTP", other).putExtra("MSG", "Registration successful.").putExtra("MOB", MOBILE)).setup().get();
        handed.binding.otp.setText(other);
        handed.binding.verify.performClick();
        waitUntil(this::failureShown);
        assertFalse(server.userByPhone(MOBILE).get("approved").getAsBoolean());

        // With the server stopped, even the right code cannot be confirmed, and the same failure
        // must be shown.
        server.stop();
        OTPActivity offline = Robolectric.buildActivity(OTPActivity.class, new Intent(context, OTPActivity.class)
                .putExtra("OTP", sent).putExtra("MSG", "Registration successful.").putExtra("MOB", MOBILE)).setup().get();
        // Clears the failure dialog from the first attempt, so failureShown can only see one
        // raised by this screen.
        ShadowAlertDialog.reset();
        offline.binding.otp.setText(sent);
        offline.binding.verify.performClick();
        waitUntil(this::failureShown);
    }

    @Test
    public void theSmsReceiverIsReleasedWithTheScreen() {
        ActivityController<OTPActivity> screen = Robolectric.buildActivity(OTPActivity.class,
                new Intent(context, OTPActivity.class).putExtra("OTP", "4321").putExtra("MOB", MOBILE)).setup();
        // The receiver is registered as soon as the OTP screen has been set up.
        assertTrue(smsReceiverRegistered());
        screen.pause().stop().destroy();
        assertFalse(smsReceiverRegistered());
    }

    private boolean failureShown() {
        android.app.AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a missing message into "null", so the check is false instead of
        // throwing.
        return latest != null && context.getString(R.string.reg_failed).equals(String.valueOf(shadowOf(latest).getMessage()));
    }

    private boolean smsReceiverRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf((Application) context).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof MySMSBroadcastReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theRetrievedSmsFillsTheOtp() {
        OTPActivity otp = submit(fillForm());
        String code = server.otpOf(MOBILE);
        // Delivers the broadcast an incoming retrieved SMS would produce, with a success status
        // and a message text holding the issued code.
        context.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is " + code + ". FA+9qCX9VSu"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(server.userByPhone(MOBILE).get("approved").getAsBoolean());
        // The code taken from the message lands in the OTP field as well as approving the user.
        assertEquals(code, otp.binding.otp.getText().toString());
    }

    @Test
    public void aWrongOtpIsRefused() {
        OTPActivity otp = submit(fillForm());
        otp.binding.otp.setText("0000");
        otp.binding.verify.performClick();
        // The failure dialog is expected as soon as the click returns, with no wait in between.
        android.app.AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.reg_failed), shadowOf(failure).getMessage());
        // Dismissing the failure finishes the OTP screen.
        failure.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(otp.isFinishing());
        assertFalse(server.userByPhone(MOBILE).get("approved").getAsBoolean());
    }

    @Test
    public void withoutOtpCheckTheRegistrationAnswerIsShown() {
        // Stores "0" under the OTPMSG preference key, which here makes submit show the server's
        // answer instead of the OTP screen.
        PrefUtils.saveToPrefs(context, Config.OTPMSG, "0");
        RegisterActivity activity = fillForm();
        activity.binding.submit.performClick();
        waitUntil(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith("Registration successful."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // No activity is started, confirming the OTP screen was skipped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBadEmailOrAnUnselectedPlaceIsRefused() {
        RegisterActivity activity = fillForm();
        // A domain without a dot is refused, with the error set on the email field itself.
        activity.binding.email.setText("ravi@example");
        activity.binding.submit.performClick();
        assertEquals("Please check your Email!", activity.binding.email.getError());

        // With the email cleared and the place spinner back at index 0, the refusal that follows
        // is the place toast.
        activity.binding.email.setText("");
        activity.binding.placename.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.submit.performClick();
        assertEquals(context.getString(R.string.select_place), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Neither refusal opens a dialog or creates the user on the server.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.userByPhone(MOBILE));
    }
}
