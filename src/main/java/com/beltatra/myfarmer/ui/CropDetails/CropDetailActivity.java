/*
 * Shows one crop ad and lets the viewer favourite it, follow its owner, message the owner and play
 * its audio clip. setupUI reads the intent extras and the stored user, and the detail request that
 * follows is keyed on the cropID it sets, so setupUI must run first. When the detail response
 * arrives it fills the screen and sets cropOwnerID and favCount. The follow, message and like
 * handlers depend on those two fields, so they only work after the details have loaded. Each
 * action calls a CropDetailViewModel method, observes the LiveData it returns, and updates the
 * views from the ApiResponse status.
 */
package com.beltatra.myfarmer.ui.CropDetails;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityCropdetailBinding;
import com.beltatra.myfarmer.model.CropAdDetail;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PermissionHelper;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import static com.beltatra.myfarmer.utils.Config.BASEIMAGEURL;
import static com.beltatra.myfarmer.utils.Utils.isStringAvail;
import static org.acra.ACRA.LOG_TAG;

public class CropDetailActivity extends BaseActivity {

    private ProgressDialog progress;
    private AlertDialog composeAlert;
    /**
     * Created only by initAudio, when the ad has an audio path; otherwise it stays null and the
     * audio card stays hidden.
     */
    private MediaPlayer mPlayer;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * True only between a tap that starts the player and the next pause, completion or onPause;
     * the play/pause click handler uses it to choose between start and pause.
     */
    private boolean playing = false;
    private PermissionHelper permissionHelper;

    /**
     * userID comes from the stored user, cropID, cover, date and desc come from intent extras, and
     * cropOwnerID and favCount come from the detail response.
     */
    String cover, desc, date, userID, cropID, cropOwnerID, favCount;
    /**
     * Holds at most three photo paths, one per non-empty photo field; the view model keeps a
     * reference to this same list for its full-screen viewer.
     */
    ArrayList<String> cropUrl = new ArrayList<>();
    /**
     * Reused for every message send; the same four keys are overwritten each time, so no parts
     * from an earlier message remain.
     */
    HashMap<String, RequestBody> partMap = new HashMap<>();
    HashMap<String, RequestBody> logMap = new HashMap<>();

    ActivityCropdetailBinding binding;
    CropDetailViewModel viewModel;

    /**
     * Flag values sent to the follow API; followUI also compares against FOLLOW to decide which
     * way to flip the button.
     */
    String FOLLOW = "1";
    String UNFOLLOW = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(CropDetailActivity.this, R.layout.activity_cropdetail);
        CropDetailViewModelFactory factory = InjectorUtils.provideCropDetailViewModelFactory(getApplicationContext());
        viewModel = ViewModelProviders.of(this, factory).get(CropDetailViewModel.class);
        binding.setViewModel(viewModel);
        // Exposes this activity to the layout's binding expressions alongside the view model.
        binding.setActivity(this);
        binding.executePendingBindings();

        permissionHelper = new PermissionHelper(this);
        mHandler = new Handler();
        initToolbar();
        // Must run before the detail request below, because that request uses the cropID that
        // setupUI reads from the intent.
        setupUI();

        binding.likeFab.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The request fires first; the button and count then change at once, without
                // waiting for the server's reply.
                onFavourite(true);
                binding.likeFab.setLiked(true);
                binding.likeFab.setEnabled(false);
                binding.likeFab.setBackgroundResource(R.drawable.round_fav);
                // The shown count is the loaded count plus one. For example, favCount "12"
                // displays 13; the favCount field itself is not changed.
                String cnt = String.valueOf(Integer.parseInt(favCount) + 1);
                binding.favText.setText(getString(R.string.fav_text, cnt));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                onFavourite(false);
                binding.likeFab.setBackgroundResource(R.drawable.round_unfav);
                binding.likeFab.setLiked(false);
                // The button is disabled after either a like or an unlike, so only one change can
                // be made per visit.
                binding.likeFab.setEnabled(false);
                String cnt = String.valueOf(Integer.parseInt(favCount) - 1);
                binding.favText.setText(getString(R.string.fav_text, cnt));
            }
        });

        // A null result or one carrying an error leaves the screen as it is, and the progress bar
        // keeps showing.
        viewModel.getCropAdDetails(cropID).observe(this, result -> {
            if (result != null && result.getError() == null) {

                // Only the first entry of the response list is used, as the detail for this ad.
                CropAdDetail cropDetail = (CropAdDetail) result.getList().get(0);
                cropOwnerID = cropDetail.getAuthorid();
                favCount = cropDetail.getFavcount();
                binding.cropDesc.setText(cropDetail.getDetails());

                // An owner viewing their own ad gets no like, message or follow controls.
                if (isOwner()) {
                    binding.likeFab.setVisibility(View.GONE);
                    binding.msgButton.setVisibility(View.GONE);
                    binding.followButton.setVisibility(View.GONE);
                }

                // Setting the text to the unfollow string matters: onFollow reads the button text
                // to decide which request to send.
                if (cropDetail.getFollow()) {
                    binding.followButton.setBackgroundResource(R.color.grey_500);
                    binding.followButton.setText(R.string.unfollow);
                }
                if (isStringAvail(cropDetail.getPhoto1()))
                    cropUrl.add(cropDetail.getPhoto1());
                if (isStringAvail(cropDetail.getPhoto2()))
                    cropUrl.add(cropDetail.getPhoto2());
                if (isStringAvail(cropDetail.getPhoto3()))
                    cropUrl.add(cropDetail.getPhoto3());
                // With no photos at all, the image list is hidden.
                if (cropUrl.isEmpty())
                    binding.list.setVisibility(View.GONE);
                binding.cropPrice.setText(cropDetail.getPrice());
                binding.district.setText(cropDetail.getDistrict());
                binding.subdistrict.setText(cropDetail.getSubdistrict());
                binding.placename.setText(cropDetail.getPlacename());

                if (isStringAvail(cropDetail.getAudio())) {
                    binding.audioCard.setVisibility(View.VISIBLE);
                    // The player is built only when there is an audio path, and the URL is
                    // prefixed with the same base used for images.
                    initAudio(BASEIMAGEURL + cropDetail.getAudio());
                }
                if (isStringAvail(cropDetail.getFullname()))
                    binding.farmer.setText(cropDetail.getFullname());
                if (isStringAvail(favCount))
                    binding.favText.setText(getString(R.string.fav_text, favCount));
                if (isStringAvail(cropDetail.getCreatedon()))
                    binding.postedText.setText(getString(R.string.posted_text, cropDetail.getCreatedon()));
                // Pre-sets the liked state from the server so that the like button matches the
                // user's earlier choice.
                if (cropDetail.getIsfav()) {
                    binding.likeFab.setBackgroundResource(R.drawable.round_fav);
                    binding.likeFab.setLiked(true);
                }

                // Called after all photos are collected, because the view model builds one list
                // item per URL in this list.
                viewModel.populateImages(cropUrl);
                binding.progressBar.hide();
            }
        });
    }

    /**
     * Toggles the follow state. The direction is taken from the button's current text, and the
     * button is only flipped once the server reports SUCCESS.
     */
    public void onFollow() {

        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.progress_follow));
        progress.show();

        String isFollow;
        // If the button reads unfollow, the user already follows the owner, so "0" is sent; any
        // other text sends "1".
        if (binding.followButton.getText().equals(getText(R.string.unfollow))) {
            isFollow = UNFOLLOW;
        } else {
            isFollow = FOLLOW;
        }

        viewModel.followUser(cropOwnerID, isFollow).observe(this, result -> {
            // The dialog closes on every response, before the result is checked.
            progress.dismiss();
            if (result != null) {
                if (result.getError() != null) {
                    Log.e("Follow", "Follow failed. Please Try again!");
                } else {
                    Log.e("Follow", result.getApiStatus().toString());
                    if (result.getApiStatus().getStatus().equals("SUCCESS")) {
                        followUI(isFollow);
                    } else
                        Toast.makeText(this, "Unable to Follow", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a toast and flips the button's text and colour, so the next onFollow call sends the
     * opposite flag.
     */
    private void followUI(String isFollow) {
        Toast.makeText(this, isFollow.equalsIgnoreCase(FOLLOW)
                ? R.string.follow_success
                : R.string.follow_fail, Toast.LENGTH_SHORT).show();

        if (isFollow.equalsIgnoreCase(FOLLOW)) {
            binding.followButton.setBackgroundColor(Color.GRAY);
            binding.followButton.setText(R.string.unfollow);
        } else {
            binding.followButton.setBackgroundColor(Color.parseColor("#04BE43"));
            binding.followButton.setText(R.string.follow);
        }
    }

    /**
     * Loads the ids and the intent extras, shows the cover image and description passed in, and
     * wires up the audio controls.
     */
    private void setupUI() {
        userID = PrefUtils.getUserToPrefs(CropDetailActivity.this).getId();
        cropID = getIntent().getStringExtra("ID");
        cover = getIntent().getStringExtra("COVER");
        date = getIntent().getStringExtra("DATE");
        desc = getIntent().getStringExtra("DESC");
        binding.cropDesc.setText(desc);

        // Glide shows the no-image drawable both while the cover loads and if it fails to load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.crop_noimage)
                .error(R.drawable.crop_noimage);
        Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(BASEIMAGEURL + cover)
                .into(binding.flexibleImage);

        // Progress and secondary progress start at zero. Playback and buffering callbacks update
        // them later.
        binding.seeker.setOnSeekBarChangeListener(seekerListener);
        binding.seeker.setSecondaryProgress(0);
        binding.seeker.setProgress(0);

        // initAudio keeps this button disabled until the player is prepared, so a tap only reaches
        // mPlayer once it exists and is ready.
        binding.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {
                    binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                    mPlayer.pause();
                    playing = false;
                } else {
                    binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                    mPlayer.start();
                    playing = true;
                    // Sets the bar's maximum from the track length and starts the once-per-second
                    // progress updates.
                    initializeSeekBar();
                }
            }
        });

    }

    /**
     * The bar's units are seconds, matching initializeSeekBar.
     */
    SeekBar.OnSeekBarChangeListener seekerListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, final int progress, final boolean fromUser) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only drags by the user seek the player. The runnable's own setProgress calls
                    // have fromUser false, so they do not make playback jump.
                    if (mPlayer != null && fromUser) {
                        // Move media player to position when user moves the seeker
                        int mediaPos_new = progress * 1000;
                        mPlayer.seekTo(mediaPos_new);
                    }
                }
            });
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * The title comes from the NAME extra. The up arrow enabled here is handled in
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        String cropName = getIntent().getStringExtra("NAME");

        if (actionBar != null) {
            actionBar.setTitle(cropName);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Sends "1" to favourite and "0" to unfavourite. For any non-error response, the server's own
     * message is shown whatever the status.
     */
    public void onFavourite(Boolean isFav) {
        String favVal = isFav ? "1" : "0";

        viewModel.favCropAd(cropID, favVal).observe(this, result -> {
            if (result != null) {
                if (result.getError() != null) {
                    Log.e("onFavourite", "Favourite failed. Please Try again!");
                } else {
                    Log.e("onFavourite", result.getApiStatus().toString());
                    if (result.getApiStatus().getStatus().equals("SUCCESS"))
                        Toast.makeText(this, result.getApiStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this, result.getApiStatus().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens a compose dialog whose SEND button passes the trimmed text to prepareMsgForAPI.
     */
    public void onMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Compose Message");
        View v = getLayoutInflater().inflate(R.layout.dialog_compose, null);
        alertDialogBuilder.setView(v);

        TextInputEditText message = v.findViewById(R.id.message);

        alertDialogBuilder.setPositiveButton("SEND", (dialog, which) -> {
            String msgVal = message.getText().toString().trim();
            // Text that is empty or only whitespace after trimming is not sent; a prompt is shown
            // instead.
            if (isStringAvail(msgVal)) {
                prepareMsgForAPI(msgVal);
                composeAlert.dismiss();
            } else
                Toast.makeText(this, "Enter your Message!", Toast.LENGTH_SHORT).show();
        });

        composeAlert = alertDialogBuilder.show();

    }

    /**
     * Wraps the sender id, the owner id, the ad id and the text as request-body parts, then sends
     * them through the view model.
     */
    public void prepareMsgForAPI(String msgValue) {
        Log.e("prepareMsgForAPI", msgValue);
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.progress_send_msg));
        progress.show();

        RequestBody fromUser = Utils.createPartFromString(userID);
        RequestBody toUser = Utils.createPartFromString(cropOwnerID);
        RequestBody cropId = Utils.createPartFromString(cropID);
        RequestBody message = Utils.createPartFromString(msgValue);

        partMap.put("fromuserid", fromUser);
        partMap.put("touserid", toUser);
        partMap.put("cropadid", cropId);
        partMap.put("message", message);

        viewModel.sendMessage(partMap).observe(this, result -> {
            progress.dismiss();
            if (result != null) {
                if (result.getError() != null) {
                    Log.e("prepareMsgForAPI", "Messaging failed. Please Try again!");
                } else {
                    Log.e("prepareMsgForAPI", result.getApiStatus().toString());
                    if (result.getApiStatus().getStatus().equals("SUCCESS"))
                        Toast.makeText(this, result.getApiStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this, result.getApiStatus().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow acts the same as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Explicitly finishes the activity after the default back handling.
        finish();
    }

    /**
     * Prepares the player asynchronously from the given URL and keeps the play button disabled
     * until onPrepared enables it.
     */
    public void initAudio(String url) {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Play stays disabled until the player is prepared, so a failed source or a slow network
        // never lets a tap start an unprepared player.
        binding.ivPlayPause.setEnabled(false);
        try {
            // If setting the source or starting preparation throws, the error is only logged, and
            // onPrepared never enables the button.
            mPlayer.setDataSource(url);
            Log.e(LOG_TAG, " > > > " + url);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error adding the Url To MediaPlayer");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error Loading the Url in MediaPlayer");
            e.printStackTrace();
        }
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e(LOG_TAG, "Preparing MediaPlayer");
                binding.ivPlayPause.setEnabled(true);
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.e(LOG_TAG, "Buffering Audio" + percent);
                // The buffering percent (0 to 100) is scaled to the bar's length in seconds and
                // shown as its secondary progress.
                binding.seeker.setSecondaryProgress(percent * binding.seeker.getMax() / 100);
            }
        });

        // At the end of the track the icon and flag return to the paused state, so the next tap
        // calls start again.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                mPlayer.pause();
                playing = false;
            }
        });
    }

    /**
     * Works in whole seconds. For example, a 95400 ms track gives a maximum of 95, and a position
     * of 30500 ms shows as 30.
     */
    protected void initializeSeekBar() {
        binding.seeker.setMax(mPlayer.getDuration() / 1000);
        // The runnable re-posts itself every second and keeps running while paused. Only onDestroy
        // removes it.
        mRunnable = () -> {
            if (mPlayer != null) {
                int mCurrentPosition = mPlayer.getCurrentPosition() / 1000; // In seconds
                binding.seeker.setProgress(mCurrentPosition);
            }
            mHandler.postDelayed(mRunnable, 1000);
        };
        mHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground; the next tap on play
        // resumes it.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            playing = false;
            binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        }
    }

    /**
     * Compares the ids without regard to case. It needs cropOwnerID from the detail response, so
     * it is only called after that response arrives.
     */
    public Boolean isOwner() {
        return cropOwnerID.equalsIgnoreCase(userID);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands permission results to the helper created in onCreate.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The permission helper, the seek bar updates and the player are released before the
        // activity is torn down.
        permissionHelper.unsubscribe();
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

}
