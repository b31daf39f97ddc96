/*
 * Shows a read-only preview of a crop ad built from the launching Intent's extras (text fields,
 * optional picked images, optional recorded audio) and turns it into a multipart upload on submit.
 * onCreate reads the extras and hides the image or audio card when that media is absent. It also
 * wires a MediaPlayer to a play/pause button and a seek bar, which a one-second Handler loop keeps
 * in step. prepareDataForAPI fills partMap with text parts and imageParts with compressed image
 * files and the audio file, then passes both to AddCropViewModel, choosing the edit or the new-ad
 * call from the ACTION extra. The observed ApiResponse ends in either a success dialog that opens
 * MyCropsActivity or a failure dialog.
 */
package com.beltatra.myfarmer.ui.PreviewCrop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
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
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.ActivityPreviewcropBinding;
import com.beltatra.myfarmer.ui.AddCrop.AddCropViewModel;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.ui.MyCrops.MyCropsActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.FileUtils;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.Utils;

import hugo.weaving.DebugLog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PreviewCropActivity extends BaseActivity {

    /**
     * mSelected holds the image Uris from the IMAGE extra, and mCompressed holds file Uris of
     * their compressed copies in the same order. An image whose compression throws is left out of
     * mCompressed, so later entries shift down by one.
     */
    ArrayList<Uri> mSelected = new ArrayList<>(), mCompressed = new ArrayList<>();
    /**
     * Hour-minute-second stamp of the current submit, shared by every upload file name and server
     * path built in that submit so image and audio names line up.
     */
    private String HHMMSS;
    /**
     * Text parts keyed by form field name; put replaces an existing value, so a repeated submit
     * overwrites the same keys.
     */
    HashMap<String, RequestBody> partMap = new HashMap<>();
    /**
     * File parts: one per compressed image, plus the audio file when one was recorded.
     */
    List<MultipartBody.Part> imageParts = new ArrayList<>();
    String cropName, cropDesc, cropType, cropPrice, adType, authorID;
    AddCropViewModel mAddCropViewModel;
    ActivityPreviewcropBinding binding;
    private String audioFilePath;
    private MediaPlayer mPlayer;
    private boolean playing = false;
    private boolean isAudioRecorded, isEDIT = false, isImageAttached = false;
    private Handler mHandler;
    private Runnable mRunnable;
    private ProgressDialog progress;
    /**
     * Offset added to a zero-based image index so the first image is numbered 1 in field names and
     * file names.
     */
    private static int PHOTO_COUNT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_previewcrop);

        // The IMAGE extra must hold a serializable list; an empty list means no images were
        // picked.
        mSelected = (ArrayList) getIntent().getSerializableExtra("IMAGE");
        mAddCropViewModel = ViewModelProviders.of(this,
                InjectorUtils.provideAddCropViewModelFactory(getApplicationContext(), mSelected))
                .get(AddCropViewModel.class);

        initToolbar();
        binding.setViewModel(mAddCropViewModel);
        binding.setActivity(this);

        // ACTION must be present, since equalsIgnoreCase is called on it. Only EDIT, in any case,
        // turns on edit mode, which shows the edit notice and later sends the ID extra to the edit
        // call.
        isEDIT = getIntent().getStringExtra("ACTION").equalsIgnoreCase("EDIT");
        if (isEDIT) {
            binding.editInfo.setVisibility(View.VISIBLE);
        }
        cropName = getIntent().getStringExtra("NAME");
        cropDesc = getIntent().getStringExtra("DESC");
        cropType = getIntent().getStringExtra("TYPE");
        cropPrice = getIntent().getStringExtra("PRICE");
        adType = getIntent().getStringExtra("AD_TYPE");
        audioFilePath = getIntent().getStringExtra("AUDIO");

        // An empty AUDIO path means nothing was recorded; the extra must not be null because
        // equals is called on it.
        if (!audioFilePath.equals("")) {
            isAudioRecorded = true;
            // The handler exists only on this path, which is the same path that creates the
            // player, so the seek bar loop and onDestroy can rely on it whenever mPlayer is set.
            mHandler = new android.os.Handler();
            binding.seeker.setOnSeekBarChangeListener(seekerListener);
            initAudio();
        } else {
            binding.audioCard.setVisibility(View.GONE);
        }

        // With no images the image card is hidden and isImageAttached stays false, so
        // prepareDataForAPI sends no photo parts.
        if (!mSelected.isEmpty()) {
            isImageAttached = true;
        } else {
            binding.imageCard.setVisibility(View.GONE);
        }

        binding.cropTitle.setText(cropName);
        binding.cropDesc.setText(cropDesc);
        binding.cropType.setText(getString(R.string.crop_type, cropType));
        binding.adType.setText(getString(R.string.ad_type, adType));
        binding.cropPrice.setText(getString(R.string.price, cropPrice));
        Log.e("AD TYPE ", " > > " + adType);

        binding.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // playing mirrors the player state. Each start calls initializeSeekBar again,
                // which cancels any running update loop before posting a new one.
                if (playing) {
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

    /**
     * The Up arrow enabled here is handled in onOptionsItemSelected as a back press.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Preview Crop");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Builds the whole request on the calling thread, image compression included, then starts the
     * upload. The progress dialog stays up until the observer receives a response.
     */
    @DebugLog
    public void prepareDataForAPI() {

        // Drop parts left over from an earlier submit attempt
        imageParts.clear();
        mCompressed.clear();

        progress = new ProgressDialog(PreviewCropActivity.this);
        progress.setMessage(getString(R.string.progress_submit_crop));
        progress.show();

        // The logged-in user's id is sent as authorid and also prefixes the server-side paths for
        // images and audio.
        authorID = PrefUtils.getUserToPrefs(PreviewCropActivity.this).getId();

        RequestBody b_cropName = Utils.createPartFromString(cropName);
        RequestBody b_description = Utils.createPartFromString(cropDesc);
        RequestBody b_croptype = Utils.createPartFromString(cropType);
        RequestBody b_price = Utils.createPartFromString(cropPrice);
        RequestBody b_adType = Utils.createPartFromString(adType);
        RequestBody b_authorID = Utils.createPartFromString(authorID);

        // At 14:05:09 this gives 140509. With author id 42, and firstWord(cropName) returning
        // Tomato, photo 1 then gets the path 42/140509_Tomato1 followed by Config.CROPIMGFORMAT.
        DateFormat df = new SimpleDateFormat("HHmmss", Locale.US);
        HHMMSS = df.format(new Date());

        if (isEDIT) {
            RequestBody b_editID = Utils.createPartFromString(getIntent().getStringExtra("ID"));
            partMap.put("id", b_editID);
        }

        partMap.put("authorid", b_authorID);
        partMap.put("croptitle", b_cropName);
        partMap.put("croptype", b_croptype);
        partMap.put("price", b_price);
        partMap.put("details", b_description);
        partMap.put("adtype", b_adType);

        if (isImageAttached) {
            imageCompressor();

            // Loops over the compressed copies rather than mSelected, so a failed compression
            // simply yields one photo fewer. Two images give fields photo1attachment and
            // photo2attachment, plus path parts photo1 and photo2.
            for (int i = 0; i < mCompressed.size(); i++) {
                int number = i + PHOTO_COUNT;
                String photo = "photo" + (number) + "attachment";
                Log.e("prepareDataForAPI", " > > " + photo);
                imageParts.add(prepareFilePart(photo, mCompressed.get(i), number));
                // Server path for the same image; it matches the uploaded file name but is
                // prefixed with the author id.
                RequestBody img = Utils.createPartFromString(authorID + "/" + HHMMSS + "_" + Utils.firstWord(cropName) + (number) + Config.CROPIMGFORMAT);
                partMap.put("photo" + (number), img);
            }
        } else {
            imageParts.clear();
        }

        // The audio follows the same naming scheme with an _aud suffix and .amr extension. Its
        // path goes into partMap under audio, and the file goes into imageParts under
        // audioattachment.
        if (isAudioRecorded) {
            RequestBody b_audio = Utils.createPartFromString(authorID + "/" + HHMMSS + "_" + Utils.firstWord(cropName) + "_aud" + ".amr");
            partMap.put("audio", b_audio);

            File file = new File(audioFilePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("audio/*"), file);
            String fileName = HHMMSS + "_" + Utils.firstWord(cropName) + "_aud" + ".amr";
            imageParts.add(MultipartBody.Part.createFormData("audioattachment", fileName, fileBody));
        }

        if (isEDIT) {
            submitEditAPI();
        } else {
            submitAPI();
        }
    }

    /**
     * Writes a compressed PNG copy of each selected image using Compressor at quality 5, naming
     * each copy compress plus its index. An IOException only prints its stack trace, so that image
     * is absent from mCompressed and from the upload.
     */
    private void imageCompressor() {
        for (int i = 0; i < mSelected.size(); i++) {
            File originalFile = FileUtils.getFile(PreviewCropActivity.this, mSelected.get(i));
            File compressedImageFile;
            try {
                compressedImageFile = new Compressor(this)
                        .setQuality(5)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .compressToFile(originalFile, "compress" + i);
                mCompressed.add(Uri.fromFile(compressedImageFile));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Observes the view model's LiveData for this activity's lifecycle and dismisses the progress
     * dialog on every value. A null response shows nothing. A non-null error is reported as a
     * connectivity failure. Otherwise a status of SUCCESS shows the server message as success, and
     * any other status shows it as a failure.
     */
    private void submitAPI() {

        mAddCropViewModel.submitCropAd(partMap, imageParts).observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse response) {
                progress.dismiss();
                if (response != null) {
                    if (response.getError() != null) {
                        Log.e("Upload Crop: ", response.getError().getMessage());
                        adFailure("Crop Ad failed due to network connectivity. Please Try again!");
                        return;
                    }
                    Log.e("submitAPI: ", response.getApiStatus().toString());
                    if (response.getApiStatus().getStatus().equals("SUCCESS")) {
                        adSuccess(response.getApiStatus().getMessage());
                    } else {
                        adFailure(response.getApiStatus().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Handles the response exactly like submitAPI but uses the edit call; in this mode partMap
     * also carries the id field.
     */
    private void submitEditAPI() {

        mAddCropViewModel.submitEditCropAd(partMap, imageParts).observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse response) {
                progress.dismiss();
                if (response != null) {
                    if (response.getError() != null) {
                        Log.e("Upload Crop: ", response.getError().getMessage());
                        adFailure("Crop Ad failed due to network connectivity. Please Try again!");
                        return;
                    }
                    Log.e("submitAPI: ", response.getApiStatus().toString());
                    if (response.getApiStatus().getStatus().equals("SUCCESS")) {
                        adSuccess(response.getApiStatus().getMessage());
                    } else {
                        adFailure(response.getApiStatus().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Wraps a compressed image file as form field partName, with the upload file name HHMMSS,
     * underscore, the crop's first word, the photo number and the image format. HHMMSS must
     * therefore be set before this is called.
     */
    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUris, int photo) {

        File file = FileUtils.getFile(PreviewCropActivity.this, fileUris);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName,
                HHMMSS + "_" + Utils.firstWord(cropName) + (photo)
                        + Config.CROPIMGFORMAT, requestFile);
    }

    /**
     * Deletes the local recording once the server accepts the ad. OKAY opens MyCropsActivity with
     * CLEAR_TOP, which reuses an existing instance in the task and removes the activities above
     * it.
     */
    public void adSuccess(String message) {
        if (isAudioRecorded) {
            new File(audioFilePath).delete();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PreviewCropActivity.this, MyCropsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PreviewCropActivity.this.startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Leaves the preview open with all fields intact so the user can submit again.
     */
    public void adFailure(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        builder.setNeutralButton("OKAY", null);
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The player and the seek bar's update loop exist only when audio was recorded; both are
        // released with the screen.
        if (mPlayer != null) {
            mHandler.removeCallbacks(mRunnable);
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Prepares the recorded file synchronously so that getDuration and start can be used as soon
     * as play is pressed.
     */
    public void initAudio() {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(audioFilePath);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Sets the seek bar range and updates its position with playback progress every second
    protected void initializeSeekBar() {
        // getDuration is in milliseconds, so the seek bar counts whole seconds: a 7450 ms clip
        // gives a maximum of 7, and the last partial second is dropped.
        binding.seeker.setMax(mPlayer.getDuration() / 1000);

        // Stop a previous update loop before starting a new one
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    // At 3600 ms of playback this sets progress 3, matching the seconds scale used
                    // by setMax.
                    int mCurrentPosition = mPlayer.getCurrentPosition() / 1000; // In seconds
                    binding.seeker.setProgress(mCurrentPosition);
                }
                // Reposts itself every second, so the loop keeps going until its callback is
                // removed, at the latest in onDestroy.
                mHandler.postDelayed(mRunnable, 1000);
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * Converts a user's drag from seconds back to milliseconds, so dragging to 3 seeks to 3000 ms.
     */
    SeekBar.OnSeekBarChangeListener seekerListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mPlayer != null && fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                mPlayer.seekTo(progress * 1000);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
