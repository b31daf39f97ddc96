/*
 * Follows a profile edit round trip. The profile screen for user id 1 loads the signed-in user's
 * details, and its edit button opens RegisterActivity in EDIT mode. A changed full name is then
 * submitted, confirmed and saved on the server. The profile controller is paused and stopped while
 * the form is in use, then restarted and resumed, and the new name must then appear in the same
 * profile activity without it being rebuilt.
 */
package com.beltatra.myfarmer.ui.MyProfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityRegistrationBinding;
import com.beltatra.myfarmer.ui.Register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyProfileActivityTest extends AppTest {

    @Test
    public void editedProfileShowsTheChangeOnReturn() {
        loginAs("9000000001");
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(context, MyProfileActivity.class).putExtra("USERID", "1")).setup();
        MyProfileActivity profile = controller.get();
        waitUntil(() -> "Ramesh Kumar".equals(profile.binding.name.getText().toString()));
        assertEquals("Kollipara", profile.binding.placename.getText().toString());

        profile.binding.editAddress.performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("EDIT", edit.getStringExtra("FROM"));
        // Sends the profile to the background, as starting another screen would, so the later
        // restart and resume act as coming back to it.
        controller.pause().stop();

        // The form is built from the very intent the profile started, so it opens in EDIT mode.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, edit).setup().get();
        ActivityRegistrationBinding form = DataBindingUtil.findBinding(register.findViewById(R.id.submit));
        form.fullname.setText("Ramesh Babu");
        form.submit.performClick();
        // The confirmation only appears once the server has answered, hence the wait.
        waitUntil(() -> "Your profile has been updated".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The neutral button dismisses the confirmation and finishes the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(register::isFinishing);
        // The server must now store the new full name under this mobile number.
        assertEquals("Ramesh Babu", server.userByPhone("9000000001").get("fullname").getAsString());

        controller.restart().resume();
        waitUntil(() -> "Ramesh Babu".equals(profile.binding.name.getText().toString()));
    }
}
