/*
 * Shows activity_forgot with a ForgotViewModel and a Validator over its fields. onSubmit does
 * nothing unless validation passes; otherwise it shows a progress dialog, calls sendPwd, and waits
 * for the LiveData answer before dismissing the dialog and showing the result.
 */
package com.beltatra.myfarmer.ui.Forgot;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import br.com.ilhasoft.support.validation.Validator;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityForgotBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;

/**
 * Takes the phone number and e-mail, asks the server to send the password, and shows its answer.
 */
public class ForgotActivity extends BaseActivity {

    ActivityForgotBinding binding;
    ForgotViewModel viewModel;
    Validator validator;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot);
        viewModel = ViewModelProviders.of(this, InjectorUtils.provideForgotFactory(this.getApplicationContext()))
                .get(ForgotViewModel.class);
        binding.setViewModel(viewModel);
        // Hands the activity to the layout as a variable.
        binding.setActivity(this);
        // Validates the fields held by this binding.
        validator = new Validator(binding);
        // The button simply closes this screen, returning to whatever opened it.
        binding.btnRegister.setOnClickListener(v -> finish());
    }

    public void onSubmit() {
        if (validator.validate()) {
            // A new dialog is made on each submit and held in the field so the observer can
            // dismiss it.
            progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.progress_send_msg));
            progress.show();
            viewModel.sendPwd(binding.mobile.getText().toString(), binding.mail.getText().toString())
                    .observe(this, apiResponse -> {
                        progress.dismiss();
                        // On a null answer, only the progress dialog is dismissed and no message
                        // appears.
                        if (apiResponse != null) {
                            // A transport error or a missing status both give the generic
                            // request_failed text; otherwise the server's own message is shown.
                            String msg = apiResponse.getError() != null || apiResponse.getApiStatus() == null
                                    ? getString(R.string.request_failed) : apiResponse.getApiStatus().getMessage();
                            new AlertDialog.Builder(this).setMessage(msg)
                                    .setPositiveButton(android.R.string.ok, null).show();
                        }
                    });
        }
    }
}
