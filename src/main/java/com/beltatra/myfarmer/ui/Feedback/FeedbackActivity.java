/*
 * Collects a feedback entry made of a title, a description, optional photos and an optional voice
 * clip, then opens a preview screen with them. Its public methods are reached through the
 * binding's activity variable. onImageAttach and onAudioRecord first check runtime permissions
 * through PermissionHelper, which receives the results from onRequestPermissionsResult. The photo
 * picker's result replaces mSelected in onActivityResult. Recording toggles between onAudioStart
 * and onAudioStop, and a Timer stops it after the configured length. onPreviewFab refuses while a
 * recording runs and otherwise validates the fields before sending everything to
 * PreviewFeedbackActivity.
 */
package com.beltatra.myfarmer.ui.Feedback;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.ilhasoft.support.validation.Validator;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityFeedbackBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.AMRAudioRecorder;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.MyGlideEngine;
import com.beltatra.myfarmer.utils.PermissionHelper;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackActivity extends BaseActivity {

    ActivityFeedbackBinding binding;

    /**
     * Request code that links the picker's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 110;

    Validator validator;
    /**
     * Selected image Uris; each successful pick replaces the list rather than adding to it.
     */
    ArrayList<Uri> mSelected = new ArrayList<>();
    /**
     * Stays empty until a recording stops, so the preview gets an empty AUDIO extra if nothing was
     * recorded.
     */
    String audiopath = "";

    /**
     * True between onAudioStart and onAudioStop; it blocks the preview and decides whether the
     * record button starts or stops a clip.
     */
    Boolean isRecording = false;
    private AMRAudioRecorder mRecorder;
    private PermissionHelper permissionHelper;
    private Timer audioTimer;

    /**
     * Defaults from Config; onCreate overwrites both with the stored preferences, after which
     * AUD_DUR is in milliseconds.
     */
    private int IMAGES_COUNT = Integer.parseInt(Config.MAXADPHOTOS);
    private int AUD_DUR = Integer.parseInt(Config.AUDIOLENGTH);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);

        // The factory gets mSelected while it is still the empty starting list, and the view model
        // copies it into its items when built, so later picks reach the preview only through the
        // intent extra.
        FeedbackViewModel mViewModel = ViewModelProviders.of(this, InjectorUtils.provideFeedbackFactory(getApplicationContext(), mSelected)).get(FeedbackViewModel.class);
        binding.setViewModel(mViewModel);

        initToolbar();

        binding.setActivity(FeedbackActivity.this);

        // The validator works on the bound layout's fields, and onPreviewFab runs it before
        // leaving.
        validator = new Validator(binding);

        permissionHelper = new PermissionHelper(this);

        /* Getting Values of Max Photos & Audio Length from SharedPrefernce */
        IMAGES_COUNT = Integer.parseInt( PrefUtils.getFromPrefs(this, Config.MAXADPHOTOSKEY, Config.MAXADPHOTOS) );
        // E.g. a stored "60" gives 60 here and 60000 after the next line, the delay that
        // recordTimer uses.
        AUD_DUR = Integer.parseInt( PrefUtils.getFromPrefs(this, Config.AUDKEY, Config.AUDIOLENGTH) );
        AUD_DUR *= 1000;    // Converting Secs to Millisecs

    }

    private void startImagePicker() {

        // Shows images only, numbers the picks, allows at most IMAGES_COUNT of them and returns
        // the result under REQUEST_CODE_CHOOSE.
        Matisse.from(FeedbackActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                /* Max Photo Value fetch */
                .maxSelectable(IMAGES_COUNT)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);

    }

    private void initToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if ( actionBar != null ) {
            actionBar.setTitle(R.string.nav_feedback);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the earlier selection in place.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelectedCrop = Matisse.obtainResult(data);
            mSelected = new ArrayList<>(mSelectedCrop);
            Log.d("Matisse", "mSelected: " + mSelectedCrop);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Forwarded so the pending permission check can finish and run its success, failure or
        // never-ask-again callback.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onDestroy() {

        // A recording still running stops with the screen, which frees the microphone and cancels
        // the auto-stop timer.
        if ( isRecording ) {
            onAudioStop();
        }
        permissionHelper.unsubscribe();
        super.onDestroy();

    }

    /* onClick Fab Button */
    public void onPreviewFab() {

        /* If Audio still Recording */
        if ( isRecording ) {
            // The clip path is set only when recording stops, so the preview waits until then.
            Toast.makeText(this, "Please Stop the Audio to Proceed...", Toast.LENGTH_SHORT).show();
        } else {

            // Nothing happens when validation fails.
            if ( validator.validate() ) {

                String cropTitle = binding.cropTitle.getText().toString();
                String cropDesc = binding.cropDesc.getText().toString();

                Intent feedBack = new Intent(this, PreviewFeedbackActivity.class);
                feedBack.putExtra("NAME", cropTitle);
                feedBack.putExtra("DESC", cropDesc);
                // REQ is always empty from this screen.
                feedBack.putExtra("REQ", "");
                feedBack.putExtra("AUDIO", audiopath);
                feedBack.putExtra("IMAGE", mSelected);
                startActivity(feedBack);

            }

        }

    }

    /* onClick Image Attach Iconbutton */
    public void onImageAttach() {

        // Both storage permissions are needed before the picker opens; a denial is only logged.
        permissionHelper
                .check(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onSuccess(new Runnable() {
                    @Override
                    public void run() {
                        startImagePicker();
                    }
                })
                .onFailure(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Image", "PermissionFailure");
                    }
                })
                .onNeverAskAgain(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Image", "PermissionNeverAskAgain");
                    }
                })
                .run();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /* onClick Record Audio Tab */
    public void onAudioRecord() {

        permissionHelper
                .check(Manifest.permission.RECORD_AUDIO)
                .onSuccess(new Runnable() {
                    @Override
                    public void run() {
                        // With permission held, the same tap starts a recording or stops the one
                        // that is running.
                        if ( isRecording ) {
                            onAudioStop();
                        } else {
                            onAudioStart();
                        }
                    }
                })
                .onFailure(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Image", "PermissionFailure");
                    }
                })
                .onNeverAskAgain(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Image", "PermissionNeverAskAgain");
                    }
                })
                .run();

    }

    /* onStart Record Audio */
    private void onAudioStart() {

        // The recorder writes into the app-private directory named myfarmer.
        File parent = getDir("myfarmer", MODE_PRIVATE);
        if (!parent.exists()) {
            parent.mkdir();
        }

        // Set before the recorder starts, so the timer and the stop paths see the recording as
        // active.
        isRecording = true;
        mRecorder = new AMRAudioRecorder(parent.getAbsolutePath());
        mRecorder.start();
        recordTimer();
        // The button shows a stop icon while recording, and onAudioStop puts the mic icon back.
        binding.recordAudio.setImageResource(R.drawable.ic_stop);

    }

    /* Record Timer - Audio Stops when the configured audio length is reached */
    private void recordTimer() {

        // A new Timer for each recording; its task runs on a background thread, so the stop is
        // posted to the UI thread.
        audioTimer = new Timer();
        audioTimer.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the user may have stopped the recording before the
                        // task ran.
                        if ( isRecording ) {
                            onAudioStop();
                        }
                    }
                });
            }
        }, AUD_DUR);

    }

    /* onStop Record Audio */
    public void onAudioStop() {
        // Cancelling first keeps an old timer from cutting short a recording that is started
        // later.
        if ( audioTimer != null ) {
            audioTimer.cancel();
            audioTimer = null;
        }
        // mRecorder is set only by onAudioStart, and every caller shown checks isRecording before
        // calling this.
        mRecorder.stop();
        // The stopped clip's path replaces the path of any earlier recording.
        audiopath = mRecorder.getAudioFilePath();
        isRecording = false;
        Log.e("onAudioStop: ", mRecorder.getAudioFilePath());
        binding.recordAudio.setImageResource(R.drawable.ic_mic);
    }

}
