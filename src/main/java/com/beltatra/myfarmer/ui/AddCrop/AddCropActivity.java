/*
 * Screen for creating a crop ad or editing an existing one, chosen by the ACTION extra. The user
 * enters title, description, price, crop type and sale or wanted. Images can be attached through
 * the Matisse picker, and for new ads audio can be recorded with AMRAudioRecorder under a time
 * limit. onPreviewFab checks the entries and hands everything to PreviewCropActivity as intent
 * extras. count holds how many more images may be attached: it comes from preferences, is lowered
 * by existing photos in edit mode, then follows the view model's image-count LiveData.
 */
package com.beltatra.myfarmer.ui.AddCrop;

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
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import br.com.ilhasoft.support.validation.Validator;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.databinding.ActivityAddcropBinding;
import com.beltatra.myfarmer.model.CropAdDetail;
import com.beltatra.myfarmer.model.CropType;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.ui.PreviewCrop.PreviewCropActivity;
import com.beltatra.myfarmer.utils.AMRAudioRecorder;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.MyGlideEngine;
import com.beltatra.myfarmer.utils.PermissionHelper;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddCropActivity extends BaseActivity {

    /**
     * Links the picker launch in startImagePicker to the result check in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 110;

    AddCropViewModel mViewModel;
    ActivityAddcropBinding binding;
    Validator validator;
    private AMRAudioRecorder mRecorder;
    /**
     * Stops the current recording at the time limit; cancelled when the recording stops first.
     */
    private Timer timer;
    /**
     * Handed to the view-model factory in onCreate. onActivityResult later swaps in a new list,
     * and onPreviewFab sends whatever list this field holds at that moment.
     */
    ArrayList<Uri> mSelected = new ArrayList<>();
    /**
     * Set only when a recording stops; until then the AUDIO extra carries this initial value.
     */
    String audiopath = "";
    /**
     * pos is the crop type's index in the loaded list and is used in edit mode. count is the
     * number of images still allowed; onCreate replaces its starting value before any use.
     */
    int pos = 0, count = 3;
    /**
     * isEDIT comes from the ACTION extra in onCreate. It decides the toolbar title, the prefilled
     * fields and the extra ID and IMAGE_COUNT values sent to the preview.
     */
    Boolean isRecording = false, isEDIT = false;
    private PermissionHelper permissionHelper;
    String cropType;
    /**
     * URLs of the photos an edited ad already has; their number lowers count.
     */
    ArrayList<String> cropUrl = new ArrayList<>();
    /**
     * Both fields start from the Config defaults and are overwritten in onCreate from preferences.
     */
    private int IMAGES_COUNT = Integer.parseInt(Config.MAXADPHOTOS);
    private int AUD_DUR = Integer.parseInt(Config.AUDIOLENGTH);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addcrop);

        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideAddCropViewModelFactory(
                this.getApplicationContext(),mSelected)).get(AddCropViewModel.class);

        binding.setViewModel(mViewModel);
        binding.setActivity(this);

        validator = new Validator(binding);
        permissionHelper = new PermissionHelper(AddCropActivity.this);
        // The launching intent must carry ACTION, because getStringExtra returns null without it
        // and this line then throws. Any value other than EDIT, ignoring case, means a new ad.
        isEDIT = getIntent().getStringExtra("ACTION").equalsIgnoreCase("EDIT");

        // Runs after isEDIT is set, because the toolbar title depends on it.
        initToolbar();
        // Preference values are strings parsed as ints, with the Config defaults as fallback. A
        // non-numeric stored value makes parseInt throw.
        IMAGES_COUNT = Integer.parseInt(PrefUtils.getFromPrefs(this,Config.MAXADPHOTOSKEY,Config.MAXADPHOTOS));
        count = IMAGES_COUNT;
        // The stored number is multiplied by 1000 because Timer.schedule takes milliseconds: a
        // stored 30 gives 30000.
        AUD_DUR = Integer.parseInt(PrefUtils.getFromPrefs(this,Config.AUDKEY,Config.AUDIOLENGTH))*1000;

        // In edit mode this searches the crop types for a name matching cropType, ignoring case.
        // pos ends at the last match and keeps its earlier value when nothing matches. A null
        // response, an error response or new-ad mode leaves pos unchanged.
        mViewModel.getCroptype(Utils.getLang(getCurrentLanguage().getISO3Language())).observe(this, cropTypeResponse -> {
            if (cropTypeResponse != null && isEDIT) {
                if (cropTypeResponse.getError() == null) {
                    for (int i = 0; i < cropTypeResponse.getList().size(); i++) {
                        if (((CropType) cropTypeResponse.getList().get(i)).getCropType().equalsIgnoreCase(cropType)) {
                            pos = i;
                            Log.e("POS",pos+" > > "+cropType);
                        }
                    }
                }
            }
        });

        // Applies pending binding values now, before the edit-mode code below writes into the
        // views.
        binding.executePendingBindings();
        binding.progressBar.hide();

        // In edit mode the title is locked, the audio card is hidden until the detail shows an
        // audio file, and the fields are filled from the intent extras.
        if (isEDIT) {
            binding.cropTitle.setEnabled(false);
            binding.audioCard.setVisibility(View.GONE);
            binding.imageCard.setVisibility(View.VISIBLE);
            binding.cropTitle.setText(getIntent().getStringExtra("NAME"));
            binding.cropDesc.setText(getIntent().getStringExtra("DESC"));
            binding.cropPrice.setText(getIntent().getStringExtra("PRICE"));
            cropType = getIntent().getStringExtra("CROPTYPE");
            mViewModel.retainSpinner(pos,cropType);
            // Edit mode also needs the ADTYPE extra. Only WANTED changes the radio selection; any
            // other value keeps the layout's default.
            if (getIntent().getStringExtra("ADTYPE").equalsIgnoreCase("WANTED"))
                binding.wanted.setChecked(true);

            // Uses the first item of the detail response. Photos 1 to 3 go into cropUrl only when
            // present. When the ad has audio, its card is shown but the record button stays
            // hidden.
            mViewModel.getCropAdDetails(getIntent().getStringExtra("ID")).observe(this, cropAdDetailResponse -> {
                if (cropAdDetailResponse != null && cropAdDetailResponse.getError() == null) {
                    CropAdDetail detail = (CropAdDetail) cropAdDetailResponse.getList().get(0);
                    if (Utils.isStringAvail(detail.getPhoto1()))
                        cropUrl.add(detail.getPhoto1());
                    if (Utils.isStringAvail(detail.getPhoto2()))
                        cropUrl.add(detail.getPhoto2());
                    if (Utils.isStringAvail(detail.getPhoto3()))
                        cropUrl.add(detail.getPhoto3());
                    if (Utils.isStringAvail(detail.getAudio())) {
                        binding.audioCard.setVisibility(View.VISIBLE);
                        binding.recordAudio.setVisibility(View.GONE);
                        binding.audioIcon.setVisibility(View.VISIBLE);
                        binding.audioText.setText("Audio Not editable");
                   }

                   if (cropUrl.isEmpty()) {
                        binding.list.setVisibility(View.GONE);
                    }
                    // Remaining slots are the allowed images minus the existing photos: with 3
                    // allowed and 2 photos, count becomes 1.
                    count = IMAGES_COUNT - cropUrl.size();
                    Log.e("ATTACH"," > > "+ count);
                    binding.attachImages.setText("ATTACH IMAGES (" + count + ")");
                    // Gives the view model the ad ID and the existing photo URLs.
                    mViewModel.populateImages(getIntent().getStringExtra("ID"), cropUrl);
                    binding.progressBar.hide();
                }
            });
        }

        // From here the view model's image count overrides count. A null value counts as 0, and 0
        // disables the attach button, so no more images can be picked.
        mViewModel.getImageCount().observe(AddCropActivity.this,aInt -> {
                count = aInt != null ? aInt : 0;
                binding.attachImages.setText("ATTACH IMAGES ("+count+")");
                if (count == 0)
                    binding.attachImages.setEnabled(false);
                else
                    binding.attachImages.setEnabled(true);

                Log.e("ATTACH - OBSERVER ","COUNT > > "+count + "INT > > "+aInt);
        });
    }

    private void startImagePicker() {
        // maxSelectable uses count at launch time; only images can be picked.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(count)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(isEDIT ? "Edit Crops" : "Add Crops");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Only an OK result from the picker replaces mSelected; a cancelled pick keeps the earlier
     * selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            this.mSelected = new ArrayList<>(mSelected);
            Log.d("Matisse", "mSelected: " + mSelected);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull  int[] grantResults) {
        // Passes the results on so the helper can run the onSuccess, onFailure or onNeverAskAgain
        // callback set in onImageAttach or onAudioRecord.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        permissionHelper.unsubscribe();
        // A recording still running stops with the screen, and its timer with it.
        if (isRecording)
            onAudioStop();
        super.onDestroy();
    }

    public void onPreviewFab() {
        // The spinner's selected item must be an ItemViewModel; its name is checked against the
        // placeholder text below.
        String name = ((ItemViewModel) binding.cropType.getSelectedItem()).getName();
        // The checks run in order: no recording in progress, a real crop type chosen, then the
        // binding validator. The preview starts only when all three pass.
        if (isRecording)
            Toast.makeText(this, "Please Stop the Audio to Proceed...", Toast.LENGTH_SHORT).show();
        else if (spinnerSelected(name))
            if (validator.validate()) {

                String st = binding.cropTitle.getText().toString();
                String sd = binding.cropDesc.getText().toString();
                String price = binding.cropPrice.getText().toString();
                // The sale button maps to SELL; any other checked button maps to WANTED.
                String adType = (((RadioButton) findViewById(binding.adTypeRadio.getCheckedRadioButtonId())).getId() == R.id.sale ? "SELL" : "WANTED");

                Intent intent = new Intent(AddCropActivity.this, PreviewCropActivity.class);
                intent.putExtra("NAME", st);
                intent.putExtra("DESC", sd);
                intent.putExtra("TYPE", name);
                intent.putExtra("PRICE", price);
                intent.putExtra("AD_TYPE", adType);
                intent.putExtra("AUDIO", audiopath);
                intent.putExtra("IMAGE", mSelected);
                intent.putExtra("ACTION", isEDIT ? "EDIT" : "NEW");
                // Edit mode also sends the remaining image count and the ad ID taken from the
                // launching intent.
                if (isEDIT) {
                    intent.putExtra("IMAGE_COUNT", count);
                    Log.e("SENDING","COUNT >"+count);
                    intent.putExtra("ID", getIntent().getStringExtra("ID"));
                }
                startActivity(intent);
            }
    }

    /**
     * A name that contains the placeholder string counts as no choice: a toast is shown and false
     * is returned.
     */
    private Boolean spinnerSelected(String name) {
        Boolean val = true;
        if (name.contains(getString(R.string.select_croptype))) {
            Toast.makeText(AddCropActivity.this, R.string.select_crop_type, Toast.LENGTH_LONG).show();
            val = false;
        }
        return val;
    }

    public void onImageAttach() {

        // The picker opens only when both storage permissions are granted; a refusal is only
        // logged.
        permissionHelper.check(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onSuccess(new Runnable() { // called then all dangerous permission granted
                    @Override
                    public void run() {
                        startImagePicker();
                    }
                })
                .onFailure(new Runnable() { // called when at least one permission not granted
                    @Override
                    public void run() {
                        Log.d("Image", "PermissionFailure");
                    }
                })
                .onNeverAskAgain(new Runnable() { // called when at least one permission has set as "Don't ask me again"
                    @Override
                    public void run() {
                        Log.d("Image", "PermissionNeverAskAgain");
                    }
                })
                .run();// execute check request

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows super.onBackPressed to close this screen explicitly.
        super.onBackPressed();
        finish();
    }

    public void onAudioRecord() {

        // The permission is checked on every tap. Once it is granted, the same tap stops a running
        // recording or starts a new one.
        permissionHelper.check(Manifest.permission.RECORD_AUDIO)
                .onSuccess(new Runnable() { // called then all dangerous permission granted
                    @Override
                    public void run() {
                        if (isRecording)
                            onAudioStop();
                        else
                            onAudioStart();
                    }
                })
                .onFailure(new Runnable() { // called when at least one permission not granted
                    @Override
                    public void run() {
                        Log.d("Image", "PermissionFailure");
                    }
                })
                .onNeverAskAgain(new Runnable() { // called when at least one permission has set as "Don't ask me again"
                    @Override
                    public void run() {
                        Log.d("Image", "PermissionNeverAskAgain");
                    }
                })
                .run(); // execute check request

    }

    private void onAudioStart() {
        // Recordings go into the app-private directory named myfarmer.
        File outFile = getDir("myfarmer", MODE_PRIVATE);

        if (!outFile.exists()) {
            outFile.mkdir();
        }

        // isRecording is set before the recorder starts, so onPreviewFab and onDestroy already
        // treat the recording as active.
        isRecording = true;
        mRecorder = new AMRAudioRecorder(outFile.getAbsolutePath());
        mRecorder.start();
        // Starts the time limit for this recording right after recording begins.
        recordTimer();
        binding.recordAudio.setImageResource(R.drawable.ic_stop);


    }

    // Stops the recording automatically once the allowed duration has passed
    private void recordTimer() {
        // A new Timer is made for each recording; the previous one was cancelled in onAudioStop.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own thread, so the stop is posted to the UI
                // thread, where the views and recorder state are changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAudioStop();
                    }
                });
            }
        };
        // Fires once, AUD_DUR milliseconds later, for example 30000 ms for a 30-second limit.
        timer.schedule(task, AUD_DUR);
    }

    public void onAudioStop() {
        // A manual stop cancels the pending limit, so it can't stop a later recording.
        timer.cancel();
        // The file path is read only after stop and becomes the AUDIO extra for the preview.
        mRecorder.stop();
        audiopath = mRecorder.getAudioFilePath();
        isRecording = false;
        Log.e("onAudioStop: ", mRecorder.getAudioFilePath());
        binding.recordAudio.setImageResource(R.drawable.ic_mic);
    }

}
