/*
 * Shows a preview of a feedback message built on an earlier screen and submits it as a multipart
 * upload through FeedbackViewModel. The message has a subject, details, a request name, an
 * optional list of image Uris and an optional recorded audio file. onCreate reads the intent
 * extras, picks which cards to show and prepares the MediaPlayer. prepareDataForAPI compresses the
 * images, fills partMap with text fields and imageParts with file parts, then calls submitAPI,
 * which observes the upload result and shows a success or failure dialog. The seek bar counts
 * whole seconds while the player counts milliseconds.
 */
package com.beltatra.myfarmer.ui.Feedback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityPrevfeedbackBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.ui.Home.HomeActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.FileUtils;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.Utils;

import hugo.weaving.DebugLog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PreviewFeedbackActivity extends BaseActivity {

    ActivityPrevfeedbackBinding binding;
    FeedbackViewModel mViewModel;
    private ProgressDialog progress;
    private Handler mHandler;
    private Runnable mRunnable;

    String authorID;
    String cropName, cropDesc, adType, req;
    private String HHMMSS;
    /**
     * Replaced in onCreate by the "IMAGE" extra. mCompressed gets one file Uri for each selected
     * image that compressed without an IOException, so it can be shorter than mSelected.
     */
    ArrayList<Uri> mSelected = new ArrayList<>();
    ArrayList<Uri> mCompressed = new ArrayList<>();
    /**
     * Text form fields keyed by field name. They are sent together with imageParts, which holds
     * the image file parts first and the audio part last when audio was recorded.
     */
    HashMap<String, RequestBody> partMap = new HashMap<>();
    List<MultipartBody.Part> imageParts = new ArrayList<>();

    private MediaPlayer mPlayer;
    private boolean playing = false;
    private boolean isImageAttached = false;
    private String audioFilePath;
    private boolean isAudioRecorded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_prevfeedback);

        // The extra must be present. mSelected.isEmpty() is called on it below with no null check,
        // and the same list is handed to the view model factory.
        mSelected = (ArrayList<Uri>) getIntent().getSerializableExtra("IMAGE");
        mViewModel = ViewModelProviders.of(this,
                InjectorUtils.provideFeedbackFactory(this.getApplicationContext(), mSelected)).get(FeedbackViewModel.class);

        initToolbar();

        binding.setViewModel(mViewModel);
        binding.setActivity(this);

        cropName = getIntent().getStringExtra("NAME");
        cropDesc = getIntent().getStringExtra("DESC");
        req = getIntent().getStringExtra("REQ");
        audioFilePath = getIntent().getStringExtra("AUDIO");

        // The "AUDIO" extra must be non-null. An empty string means no recording: the audio card
        // is hidden, and mPlayer and mHandler stay null.
        if (!audioFilePath.equals("")) {
            isAudioRecorded = true;
            mHandler = new Handler();
            binding.seeker.setOnSeekBarChangeListener(seekerListener);
            initAudio();
        } else {
            binding.audioCard.setVisibility(View.GONE);
        }

        if(!mSelected.isEmpty()) {
            isImageAttached = true;
        }else {
            binding.imageCard.setVisibility(View.GONE);
        }

        binding.subject.setText(cropName);
        binding.cropDesc.setText(cropDesc);
        binding.reqName.setText(req);

        binding.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // playing tracks whether the player was last started or paused from this button.
                // Each start also starts the one-second seek bar updates.
                if(playing) {
                    binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    mPlayer.pause();
                    playing = false;
                } else {
                    binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                    mPlayer.start();
                    playing = true;
                    initializeSeekBar();
                }
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Preview Email");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @DebugLog
    public void prepareDataForAPI() {

        // The dialog is dismissed by the observer in submitAPI once the view model delivers a
        // response.
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.progress_submit_feedback));
        progress.show();

        authorID = PrefUtils.getUserToPrefs(this).getId();

        RequestBody subjectPart = Utils.createPartFromString(cropName);
        RequestBody detailsPart = Utils.createPartFromString(cropDesc);
        RequestBody requestNamePart = Utils.createPartFromString(req);
        RequestBody userIdPart = Utils.createPartFromString(authorID);

        // For example, a submit at 14:05:09 gives "140509". This prefix is shared by every image
        // and audio name built in this submit.
        SimpleDateFormat mFormat = new SimpleDateFormat("HHmmss", Locale.US);
        Date date = new Date();
        HHMMSS = mFormat.format(date);

        partMap.put("userid", userIdPart);
        partMap.put("subject", subjectPart);
        partMap.put("requestname", requestNamePart);
        partMap.put("details", detailsPart);

        if (isImageAttached) {
            // A submit that failed left its images and audio in both lists, so a retry starts them
            // afresh.
            mCompressed.clear();
            imageParts.clear();
            // Compression runs on the calling thread and finishes before any part is built, so the
            // loop below sees the full mCompressed list.
            imageCompressor();
            // Numbering starts at 1 and follows mCompressed, not mSelected. With two compressed
            // images, file parts "photo1attachment" and "photo2attachment" are added. Text fields
            // "photo1" and "photo2" are also added, each holding authorID + "/" + the file name
            // that prepareFilePart gives that image.
            for (int i = 0; i < mCompressed.size(); i++) {
                int j = i + 1;
                String imgCount = "photo" + j + "attachment";
                imageParts.add(prepareFilePart(imgCount, mCompressed.get(i), j));
                RequestBody imgNamePart = Utils.createPartFromString(authorID + "/" + HHMMSS + "_" + Utils.firstWord(cropName) + j + Config.CROPIMGFORMAT);
                partMap.put("photo" + j, imgNamePart);
            }
        }else
            imageParts.clear();

        if(isAudioRecorded) {

            // The "audio" text field carries the author-prefixed path. The file part named
            // "audioattachment" carries the same name without the author prefix.
            RequestBody audioNamePart = Utils.createPartFromString(authorID + "/" + HHMMSS + "_" + Utils.firstWord(cropName) + "_aud.amr");
            partMap.put("audio", audioNamePart);

            File audio = new File(audioFilePath);
            RequestBody surveyBody = RequestBody.create(MediaType.parse("audio/*"), audio);
            String audioNameS = HHMMSS + "_" + Utils.firstWord(cropName) + "_aud.amr";
            imageParts.add(MultipartBody.Part.createFormData("audioattachment", audioNameS, surveyBody));
        }

        submitAPI();
    }

    /**
     * Each selected image is resolved to a File and re-encoded as PNG at quality 50. An image that
     * throws an IOException is logged and skipped.
     */
    private void imageCompressor() {
        for (int i = 0; i < mSelected.size(); i++) {
            File file = FileUtils.getFile(this, mSelected.get(i));
            try {
                File compressedFile = new Compressor(this).setQuality(50)
                        .setCompressFormat(Bitmap.CompressFormat.PNG).compressToFile(file);
                Uri renew_uri = Uri.fromFile(compressedFile);
                mCompressed.add(renew_uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null response only dismisses the progress dialog. An error shows a fixed connectivity
     * message. Otherwise a status of "SUCCESS" shows the server message as success, and any other
     * status shows it as failure.
     */
    private void submitAPI() {
        mViewModel.submitFeedback(partMap, imageParts).observe(this, response -> {
            progress.dismiss();
            if (response != null) {
                if (response.getError() != null) {
                    Log.e("Upload Feedback: ", response.getError().getMessage());
                    adFailure("Feedback failed due to network connectivity. Please Try again!");
                } else {
                    Log.e("submitAPI: ", response.getApiStatus().toString());
                    if(response.getApiStatus().getStatus().equals("SUCCESS"))
                        adSuccess(response.getApiStatus().getMessage());
                    else
                        adFailure(response.getApiStatus().getMessage());
                }
            }
        });
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String partURL, Uri img, int i) {
        File file = FileUtils.getFile(this, img);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        String imgName = HHMMSS + "_" + Utils.firstWord(cropName) + i + Config.CROPIMGFORMAT;
        return MultipartBody.Part.createFormData(partURL, imgName, requestFile);
    }

    /**
     * The recorded audio file is deleted as soon as the server reports success. OKAY then opens
     * HomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void adSuccess(String message) {
        if(isAudioRecorded)
            new File(audioFilePath).delete();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PreviewFeedbackActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PreviewFeedbackActivity.this.startActivity(intent);
            }
        });
        alertDialog.show();
    }

    /**
     * The dialog only informs the user. The screen's data stays in place, so submitting again
     * rebuilds the parts from it.
     */
    public void adFailure(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(message);
        alertDialog.setNeutralButton("OKAY", null);
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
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

    @Override
    protected void onDestroy() {
        // Stops the seek bar updates and frees the player when the screen goes.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * The player is prepared synchronously from audioFilePath, so its duration is available when
     * initializeSeekBar first runs.
     */
    public void initAudio() {
        mPlayer = new MediaPlayer();

        // On IOException the player stays unprepared; onDestroy releases it.
        try {
            mPlayer.setDataSource(audioFilePath);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is in seconds. Only user drags (b true) seek the player, at i * 1000 ms. The
     * runnable's own setProgress calls therefore never feed back into a seek.
     */
    SeekBar.OnSeekBarChangeListener seekerListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if(mPlayer != null && b){
                mPlayer.seekTo(i * 1000);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    protected void initializeSeekBar(){
        // The maximum is the duration in whole seconds. For example, a 7500 ms recording gives a
        // max of 7.
        binding.seeker.setMax(mPlayer.getDuration()/1000);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int mCurrentPosition = mPlayer.getCurrentPosition() / 1000; // In seconds
                    binding.seeker.setProgress(mCurrentPosition);
                }
                // Re-posts itself every second, including while playback is paused, until
                // onDestroy removes it.
                mHandler.postDelayed(mRunnable, 1000);
            }
        };
        mHandler.postDelayed(mRunnable,1000);
    }
}
