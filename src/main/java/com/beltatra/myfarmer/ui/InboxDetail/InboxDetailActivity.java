/*
 * Shows one conversation opened from the inbox and lets the user reply to it. onCreate reads the
 * ids and text passed in the intent, falls back to the message id as the thread's origin, and
 * starts loading the conversation through the view model. The layout can reach onSend because the
 * activity is bound as a layout variable. onSend checks the typed text, packs it with the sender,
 * recipient, crop and origin ids into multipart fields and calls submitAPI. submitAPI sends them
 * and reacts to the result, and a successful send clears the input and puts the message at the top
 * of the list.
 */
package com.beltatra.myfarmer.ui.InboxDetail;

import android.app.ProgressDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.ActivityInboxdetailBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.Utils;

import java.util.HashMap;

import okhttp3.RequestBody;

public class InboxDetailActivity extends BaseActivity {

    InboxDetailViewModel viewModel;
    ActivityInboxdetailBinding binding;

    /**
     * Multipart fields for the next send; each send writes every key again.
     */
    HashMap<String, RequestBody> partMap = new HashMap<>();
    HashMap<String, String> data = new HashMap<>();

    String userID, msgID, originID, msg;
    private ProgressDialog progress;

    boolean triggered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inboxdetail);
        viewModel = ViewModelProviders.of(this, InjectorUtils.provideInboxDetailFactory(this.getApplicationContext())).get(InboxDetailViewModel.class);
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        initToolbar();
        //Getting Receiver details from previous activity!
        userID = PrefUtils.getUserID(this);
        msgID = getIntent().getStringExtra("ID");
        originID = getIntent().getStringExtra("ORIGINID");
        // The title bar shows the sender's name, and this header shows the message text from the
        // inbox row.
        binding.header.setText(getIntent().getStringExtra("MSG"));
        // A message with no origin id starts its own thread, so its own id serves as the origin
        // for replies.
        if (!Utils.isStringAvail(originID)) {
            originID = msgID;
        }
        Log.e("ORIGIN ID > ", "> > " + originID);

        final LiveData<ApiResponse> myMsg = viewModel.getInboxConv(msgID, userID);
        // Only the spinner is handled here; the rows come through the view model's bound list.
        myMsg.observe(this, response -> binding.progressBar.hide());
    }

    public void onSend() {
        // Recipient and crop come from the loaded conversation; both stay null until it has
        // arrived.
        data = viewModel.getData();
        msg = binding.message.getText().toString();
        // An empty message is not sent; the input shows an error instead.
        if (Utils.isStringAvail(msg)) {
            progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.progress_send_msg));
            progress.show();

            RequestBody fromID = Utils.createPartFromString(userID);
            RequestBody originID_ = Utils.createPartFromString(originID);
            RequestBody toID = Utils.createPartFromString(data.get("TO"));
            RequestBody cropID = Utils.createPartFromString(data.get("CROPID"));
            RequestBody message = Utils.createPartFromString(msg);
            partMap.put("fromuserid", fromID);
            partMap.put("touserid", toID);
            partMap.put("cropadid", cropID);
            partMap.put("originid", originID_);
            partMap.put("message", message);
            submitAPI();
        } else {
            binding.message.setError("Please type your message!");
        }
    }

    public void submitAPI() {

        // the send request only runs while its LiveData has an active observer
        final LiveData<ApiResponse> sendMsg = viewModel.sendMessage(partMap);
        sendMsg.observe(this, response -> {

        });

        // The outcome arrives through getResponse rather than through the LiveData returned above,
        // which the view model never sets a value on.
        viewModel.getResponse().observe(InboxDetailActivity.this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse response) {
                progress.dismiss();
                if (response != null) {
                    if (response.getError() != null) {
                        Log.e("submitAPI", "Messaging failed. Please Try again!");
                    } else {
                        // A response without a transport error can still be refused by the server,
                        // and its status message is then shown as a toast.
                        if (response.getApiStatus().getStatus().equals("SUCCESS")) {
                            binding.message.getText().clear();
                            // The new message goes to index 0, the newest end of this list, so
                            // scrolling to 0 brings it into view.
                            viewModel.addMsg(msg);
                            binding.list.smoothScrollToPosition(0);
                        } else {
                            Toast.makeText(InboxDetailActivity.this,
                                    response.getApiStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportBar = getSupportActionBar();

        if (supportBar != null) {
            supportBar.setTitle(getIntent().getStringExtra("NAME"));
            supportBar.setDisplayHomeAsUpEnabled(true);
            supportBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
