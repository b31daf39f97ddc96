/*
 * Verifies the one-time code sent by SMS after registration, using extras that
 * RegisterActivity.registerSuccess supplies: the expected OTP, the server message and the mobile
 * number. The code can arrive two ways: automatically, when the SMS Retriever broadcast reaches
 * MySMSBroadcastReceiver and it calls back onOTPReceived, or manually, when the user types it and
 * presses verify. Both paths compare it with the expected OTP. A match asks the server to approve
 * the user before the success dialog appears. A mismatch shows a failure dialog that closes the
 * screen. The receiver field doubles as a flag: it is nulled once unregistered, so the later
 * cleanup points skip it.
 */
package com.beltatra.myfarmer.ui.Register;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityOtpBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.ui.Home.HomeActivity;
import com.beltatra.myfarmer.ui.Login.LoginActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;

public class OTPActivity extends BaseActivity implements MySMSBroadcastReceiver.OTPReceiveListener {
    ActivityOtpBinding binding;
    RegisterViewModel mViewModel;
    String OTP, MSG, MOB;
    /**
     * The activity itself is the listener the broadcast receiver calls back with the extracted
     * code or a timeout.
     */
    MySMSBroadcastReceiver.OTPReceiveListener otpReceiver = this;
    /**
     * Becomes null once unregistered; every unregister site checks for null first because Android
     * throws IllegalArgumentException when a receiver is unregistered twice.
     */
    MySMSBroadcastReceiver smsBroadcast = new MySMSBroadcastReceiver();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otp);
        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideRegisterViewModelFactory(this.getApplicationContext()))
                .get(RegisterViewModel.class);
        // for data binding
        binding.setViewModel(mViewModel);
        binding.executePendingBindings();
        binding.setActivity(this);

        // OTP is the code returned by the registration API, MOB the phone number sent to
        // approveUser, and MSG the server message shown in the success dialog.
        OTP = getIntent().getStringExtra("OTP");
        MSG = getIntent().getStringExtra("MSG");
        MOB = getIntent().getStringExtra("MOB");

        Log.e("onCreate", " OTP > " + OTP + " > " + MSG);

        initToolbar();

        // Get Instance of Google Play certified Android SMS Listener
        startSMSListener();
        // Initialize BroadcastReceiver for Otp receiving from SMS BroadcastReceiver
        smsBroadcast.initOTPListener(otpReceiver);
        // To get the OTP retriever Intent Filters.
        // fill OTP in OTP Box
        // No need of pressing Submit button
        // If Failed to fetch OTP, then allow typing manually.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered here and unregistered on the first received code, on a manual verify or in
        // onDestroy, whichever comes first.
        registerReceiver(smsBroadcast, intentFilter);

        // verify OTP
        binding.verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify();
            }
        });
    }

    public void startSMSListener() {
        // Verification code received by GPS certified Android SMSBroadcastReceiver.
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // The retriever runs in the background; the success and failure listeners only show a
        // toast, and on failure the code can still be typed and verified with the button.
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(v -> Toast.makeText(OTPActivity.this, "Fetching OTP...", Toast.LENGTH_SHORT).show());

        task.addOnFailureListener(e -> Toast.makeText(OTPActivity.this, "Cannot START SMS Retriever...", Toast.LENGTH_SHORT).show());
    }


    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.verify_otp);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Get OTP String from received SMS.
     *
     * @param otpString OTP received from SMS
     */
    @Override
    public void onOTPReceived(String otpString) {

        // Stop listening as soon as one code arrives, so a second SMS cannot trigger another
        // verification.
        if (smsBroadcast != null) {
            unregisterReceiver(smsBroadcast);
            smsBroadcast = null;
        }

        Log.e("onOTPReceived", ">" + otpString);
        // Fill the box first because registerSuccess reads the code to approve from binding.otp,
        // not from this parameter.
        binding.otp.setText(otpString);

        if (OTP.equals(otpString))
            registerSuccess();
        else
            registerFailure();
    }

    /**
     * Notify the user that no SMS arrived before the retriever timed out.
     */
    @Override
    public void onOTPTimeOut() {
        Toast.makeText(this, "Haven't received Message. Please retry!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Verify OTP matching..
     */
    public void verify() {
        Log.e("verify", "Button Pressed > " + OTP);

        // Exact string match: with OTP "4821", typing "4821" succeeds while "4821 " or "482" goes
        // to registerFailure.
        if (binding.otp.getText().toString().equals(OTP))
            registerSuccess();
        else
            registerFailure();

        // The receiver is released after a manual attempt too, so a late SMS cannot start a second
        // verification.
        if (smsBroadcast != null) {
            unregisterReceiver(smsBroadcast);
            smsBroadcast = null;
        }
    }

    /**
     * Display registration success alert once the server has approved the OTP, else the failure alert...
     */
    public void registerSuccess() {
        // Built up front but shown only inside the observer, after the server confirms approval.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(MSG);
        alertDialog.setPositiveButton("LOGIN", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent loginIntent = new Intent(OTPActivity.this, LoginActivity.class);
                // CLEAR_TOP removes the activities above LoginActivity when it is already in the
                // back stack, so returning does not land back on this screen.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
            }
        });
        alertDialog.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss does not just close the dialog; it goes on to the home screen with the
                // same back-stack clearing.
                Intent loginIntent = new Intent(OTPActivity.this, HomeActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
            }
        });

        // Send the typed OTP to API Server, which makes it Active Status only when it matches
        mViewModel.approveUser(MOB, binding.otp.getText().toString()).observe(this, response -> {
            // A null response, a transport error, a missing status object or any status other than
            // "SUCCESS" all lead to the failure dialog, even when the local code matched.
            if (response != null && response.getError() == null && response.getApiStatus() != null
                    && "SUCCESS".equals(response.getApiStatus().getStatus()))
                alertDialog.show();
            else
                registerFailure();
        });
    }

    /**
     * Display registration failure alert and finish Activity...
     */
    public void registerFailure() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(R.string.reg_failed);
        alertDialog.setNeutralButton("OKAY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closing the screen sends the user back to whatever started it; the only way to
                // retry is to start verification again.
                OTPActivity.this.finish();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Last chance to unregister if neither a received code nor a manual verify already did.
        if (smsBroadcast != null) {
            unregisterReceiver(smsBroadcast);
            smsBroadcast = null;
        }
    }
}
