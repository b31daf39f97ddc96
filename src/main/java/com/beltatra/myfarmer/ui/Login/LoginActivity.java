/*
 * Signs a user in by mobile number and password. The login button runs the form validator, shows a
 * progress dialog, and Base64-encodes the mobile number behind a fixed prefix. It then hands that
 * name and the password to the view model, and the reply comes back through the view model's
 * response event. A "VALID" status saves the user to preferences and closes the screen with result
 * code 2, an "INVALID" status opens an error dialog, and a network error is only logged. The
 * register and forgot-password buttons just start those screens.
 */
package com.beltatra.myfarmer.ui.Login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import br.com.ilhasoft.support.validation.Validator;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityLoginBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.ui.Forgot.ForgotActivity;
import com.beltatra.myfarmer.ui.Register.RegisterActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Created anew on each validated login click and dismissed as soon as the response event
     * fires, whatever the reply holds.
     */
    private ProgressDialog progress;
    /**
     * Kept so loginFailure can tell whether its dialog is already on screen.
     */
    public AlertDialog myDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        // The factory from InjectorUtils supplies the repository, and ViewModelProviders keeps the
        // same instance across configuration changes of this activity.
        final LoginActivityViewModel mViewModel = ViewModelProviders.of(this, InjectorUtils.provideLoginViewModelFactory(getApplicationContext())).get(LoginActivityViewModel.class);

        // Checks the rules declared on the bound input views; the login request is sent only when
        // validate returns true.
        Validator validator = new Validator(binding);

        binding.btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(LoginActivity.this, RegisterActivity.class);
                // Tells the register screen that it was opened from the login screen.
                i.putExtra("FROM","LOGIN");
                startActivity(i);
            }
        });

        binding.btnForgot.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                startActivity(new Intent(LoginActivity.this, ForgotActivity.class));
            }
        });


        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validator.validate()) {

                    progress = new ProgressDialog(LoginActivity.this);
                    progress.setMessage(getString(R.string.progress_loading));
                    progress.show();

                    String username_mobile = "acmeagri" + binding.inputMobile.getText().toString();
                    // NO_WRAP keeps the encoded name on one line with no trailing newline;
                    // getBytes uses the platform default charset.
                    String encoded_username = Base64.encodeToString(username_mobile.getBytes(), Base64.NO_WRAP);
                    Log.e("Token", "> > " + encoded_username);


                    // The observer is empty because this source's values are forwarded to the
                    // response event. Observing the returned mediator keeps it active, and a
                    // MediatorLiveData listens to its sources only while it has an active
                    // observer.
                    mViewModel.authenticates(encoded_username,binding.inputPassword.getText().toString()).
                            observe(LoginActivity.this, apiResponse -> {

                    }
                    );

                    mViewModel.getResponse().observe(LoginActivity.this, apiResponse -> {
                            // Dismissed before any checks, so the spinner closes on a network
                            // error and on every status.
                            progress.dismiss();
                        if(apiResponse!=null){
                            if(apiResponse.getError()!=null){

                                Log.e("Login","Network Failure");


                            }else {

                                if (apiResponse.getAuthuser().getStatus().equals("VALID")) {

                                    Log.e("LOGIN", " > > > VALID CALLED");

                                    PrefUtils.saveUserToPrefs(LoginActivity.this,apiResponse.getAuthuser());
                                    // Result code 2 tells the starting activity that the login
                                    // succeeded.
                                    setResult(2);
                                    finish();

                                } else if (apiResponse.getAuthuser().getStatus().equals("INVALID")){

                                    Log.e("LOGIN", " > > INVALID - FAIL CALLED");

                                    // A status other than VALID or INVALID leaves the screen as it
                                    // is, with no message.
                                    loginFailure();
                                }
                            }}
                    });

                }

            }
        });

    }

    public void loginFailure(){
        Log.e("loginFailure: ","> Showing Failure Dialog");
        // Returns early so repeated failures do not stack dialogs on top of each other.
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.login_error);
        // A null listener means the button only closes the dialog.
        builder.setNeutralButton("OKAY", null);
        myDialog = builder.create();
        myDialog.show();
    }

}
