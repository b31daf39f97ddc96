/*
 * Shows one user's profile, looked up by the "USERID" intent extra. onCreate builds the binding
 * and view model, then observes the user details; a response without an error puts its first list
 * item in mUser, and setupUI copies that user's fields into the views and hides the progress bar.
 * onResume observes the same call again, so the screen is reloaded whenever it returns to the
 * front, for example from the edit screen that onEditProfile opens with the same ID and the
 * current mUser.
 */
package com.beltatra.myfarmer.ui.MyProfile;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;

import com.bumptech.glide.request.RequestOptions;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityProfileBinding;
import com.beltatra.myfarmer.model.User;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.ui.Register.RegisterActivity;
import com.beltatra.myfarmer.utils.GlideApp;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.Utils;

public class MyProfileActivity extends BaseActivity {

    ActivityProfileBinding binding;
    /**
     * Set once in onCreate from the intent and reused by onResume and onEditProfile;
     * getStringExtra gives null when the extra is absent, and that null is passed on as the ID.
     */
    String ID;
    MyProfileViewModel viewModel;
    /**
     * Stays null until the first successful response, and is replaced by each later one;
     * onEditProfile sends it as it is at that moment.
     */
    User mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        viewModel = ViewModelProviders.of(this, InjectorUtils.provideMyProfileViewModelFactory(this.getApplicationContext())).get(MyProfileViewModel.class);
        // Exposes this activity to the layout's bindings, which is how layout expressions can
        // reach public methods such as onEditProfile.
        binding.setActivity(this);

        ID = getIntent().getStringExtra("USERID");
        initToolbar();

        // A null response is ignored, and a response with an error leaves the views unchanged and
        // the progress bar showing.
        viewModel.getUserDetails(ID).observe(this,apiResponse -> {
            if (apiResponse != null) {
                if (apiResponse.getError() == null) {
                    // Only the first item of the response list is read as the user.
                    mUser = (User) apiResponse.getList().get(0);
                    setupUI();
                    binding.progressBar.hide();
                } else {
                    //No Network
                }
            }
        });
    }

    private void setupUI() {
        // The placeholder is shown while loading and again on error, so an empty or failing photo
        // path leaves the placeholder avatar.
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.pro_placeholder).
                error(R.drawable.pro_placeholder);

        GlideApp.with(this).
                setDefaultRequestOptions(options).
                load(mUser.getPhotopath()).
                apply(RequestOptions.circleCropTransform()).
                into(binding.avatar);

        Log.e("Pic", " > > " + mUser.getPhotopath());
        binding.likesCount.setText(mUser.getLikeusercount());
        binding.cropsCount.setText(mUser.getCropadcount());
        binding.name.setText(mUser.getFullname());
        binding.fathername.setText(mUser.getFathername());
        binding.addr1.setText(mUser.getAddress1());
        binding.addr2.setText(mUser.getAddress2());
        binding.pincode.setText(mUser.getPincode());
        binding.state.setText(mUser.getState());
        binding.mobile.setText(mUser.getPhone());
        // Email falls back to "N/A" when Utils.isStringAvail rejects it; the other fields are set
        // as received.
        binding.email.setText(Utils.isStringAvail(mUser.getEmail()) ? mUser.getEmail() : "N/A");
        binding.district.setText(mUser.getDistrict());
        binding.subdistrict.setText(mUser.getSubdistrict());
        binding.placename.setText(mUser.getPlacename());
    }

    private void initToolbar() {
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle("My Profile");
            // The up arrow's clicks reach onOptionsItemSelected as android.R.id.home.
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
    }

    public void onEditProfile() {
        Intent profile = new Intent(this, RegisterActivity.class);
        profile.putExtra("FROM", "EDIT");
        profile.putExtra("USERID", ID);
        // The whole User goes to the edit screen as an extra, so User has to be Parcelable or
        // Serializable for this putExtra call.
        profile.putExtra("USER", mUser);
        startActivity(profile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like the back key.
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
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity comes to the front, so details saved in the edit screen are
        // shown on return.
        viewModel.getUserDetails(ID).observe(this,apiResponse -> {
            if (apiResponse != null) {
                if (apiResponse.getError() == null) {
                    mUser = (User) apiResponse.getList().get(0);
                    setupUI();
                    binding.progressBar.hide();
                } else {
                    //No Network
                }
            }
        });
    }
}
