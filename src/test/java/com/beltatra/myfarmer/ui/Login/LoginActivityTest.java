/*
 * Drives the login screen end to end through Robolectric. logIn builds a fresh LoginActivity,
 * types both fields through its data binding and presses the button, and each test then checks the
 * activity, the preferences and the server shared from AppTest. A valid login must finish with
 * result code 2 and store the user. A rejected one must leave a dialog open with nothing stored.
 * Input that fails local checks must mark the fields without opening any dialog.
 */
package com.beltatra.myfarmer.ui.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityLoginBinding;
import com.beltatra.myfarmer.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {

    private LoginActivity activity;
    private ActivityLoginBinding binding;

    private void logIn(String mobile, String password) {
        // setup() takes the activity through create, start and resume, so the form is laid out and
        // bound before the fields are typed.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The binding is looked up from a view inside the layout; any view the binding holds would
        // serve.
        binding = DataBindingUtil.findBinding(activity.findViewById(R.id.btn_login));
        binding.inputMobile.setText(mobile);
        binding.inputPassword.setText(password);
        binding.btnLogin.performClick();
    }

    @Test
    public void validLoginSavesTheUserAndReturnsResult2() {
        logIn("9000000001", "ramesh123");
        waitUntil(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(PrefUtils.isLoggedIn(context));
        assertEquals("Ramesh Kumar", PrefUtils.getUserToPrefs(context).getFullname());
        // The plain password text must appear in none of the requests the server recorded.
        assertFalse(server.requests().toString().contains("ramesh123"));
    }

    @Test
    public void wrongPasswordShowsTheLoginError() {
        logIn("9000000001", "wrongpass");
        // The dialog only appears after the server's answer arrives, so the test waits for it
        // instead of checking at once.
        waitUntil(() -> activity.myDialog != null && activity.myDialog.isShowing());
        assertEquals(context.getString(R.string.login_error), shadowOf(activity.myDialog).getMessage());
        assertFalse(activity.isFinishing());
        assertFalse(PrefUtils.isLoggedIn(context));
    }

    @Test
    public void validatorRefusesEmptyOrShortFieldsBeforeAnyCall() {
        logIn("90000", "");
        // Running the queued main-thread work first means a dialog posted by the click would
        // already exist for the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // Only the presence of the mobile error is checked, while the password error must be
        // exactly pwd_error.
        assertNotNull(layoutOf(binding.inputMobile).getError());
        assertEquals(context.getString(R.string.pwd_error), layoutOf(binding.inputPassword).getError());
    }

    /**
     * Climbs the parent chain from a field to its enclosing TextInputLayout, which is what carries
     * the error; the field must sit inside one, or the walk fails once it leaves the view tree.
     */
    private static TextInputLayout layoutOf(View field) {
        View v = field;
        while (!(v instanceof TextInputLayout)) {
            v = (View) v.getParent();
        }
        return (TextInputLayout) v;
    }
}
