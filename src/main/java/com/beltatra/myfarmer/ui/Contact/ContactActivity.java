/*
 * Shows the contact form, checks it with the binding-based Validator, and sends the user id and
 * the entered fields as multipart text parts through ContactViewModel. A progress dialog stays up
 * until the first response arrives; success shows the server's message and closes the screen,
 * while an error is only logged and leaves the form open for another try.
 */
package com.beltatra.myfarmer.ui.Contact;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.ilhasoft.support.validation.Validator;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityContactBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.Utils;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ContactActivity extends BaseActivity {

    ActivityContactBinding binding;
    ContactViewModel viewModel;
    Validator validator;

    String userID, name, mob, mail, subj, desc;
    private ProgressDialog progress;
    HashMap<String, RequestBody> partMap = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContactViewModel.ContactViewModelFactory factory = InjectorUtils.provideContactFactory(this.getApplicationContext());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact);
        // The factory supplies the repository, because ContactViewModel has no no-argument
        // constructor.
        viewModel = ViewModelProviders.of(this, factory).get(ContactViewModel.class);
        binding.setViewModel(viewModel);

        initToolbar();
        // Gives the layout a reference to this activity, so its bindings can call the activity's
        // public methods.
        binding.setActivity(this);
        // Built after the binding exists, since it checks the bound views' validation rules.
        validator = new Validator(binding);
    }

    private void initToolbar() {
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.nav_contact);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public void onPreviewFab() {
        // Nothing is read or sent when any field fails validation.
        if (validator.validate()) {
            // The user id comes from stored preferences rather than the form, so it is sent even
            // though the user never types it.
            userID = PrefUtils.getUserID(this);
            name = binding.name.getText().toString();
            mob = binding.mobile.getText().toString();
            mail = binding.mail.getText().toString();
            subj = binding.cropTitle.getText().toString();
            desc = binding.cropDesc.getText().toString();
            prepareMsgForAPI();
        }
    }

    public void prepareMsgForAPI() {
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.progress_send_msg));
        progress.show();

        RequestBody pUserID = Utils.createPartFromString(userID);
        RequestBody pName = Utils.createPartFromString(name);
        RequestBody pMobile = Utils.createPartFromString(mob);
        RequestBody pMail = Utils.createPartFromString(mail);
        RequestBody pSubject = Utils.createPartFromString(subj);
        RequestBody pMsg = Utils.createPartFromString(desc);

        // The map is a field reused across sends, so a repeated send overwrites the same six keys
        // with the latest values.
        partMap.put("userid", pUserID);
        partMap.put("name", pName);
        partMap.put("phone", pMobile);
        partMap.put("email", pMail);
        partMap.put("subject", pSubject);
        partMap.put("msg", pMsg);

        viewModel.sendContact(partMap)
                .observe(this, apiResponse -> {
                    // Dismissed on any emission, including a null response, which then neither
                    // toasts nor closes.
                    progress.dismiss();
                    if (apiResponse != null) {
                        if (apiResponse.getError() != null) {
                            Log.e("prepare", "Contact Messaging failed. Please Try again!");
                        } else {
                            // The toast text is the message returned by the server, not a local
                            // string.
                            Toast.makeText(this, apiResponse.getApiStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also calls finish after the default back handling, and the toolbar's up arrow goes
        // through here too.
        finish();
    }
}
