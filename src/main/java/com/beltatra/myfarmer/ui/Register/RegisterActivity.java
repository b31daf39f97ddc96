/*
 * Drives one form used both for new-user registration and for editing an existing profile, chosen
 * by the FROM intent extra. The location spinners cascade: choosing a state, district or
 * subdistrict asks the view model to load the next level from a JSON file keyed by the chosen
 * item's index. An optional profile photo is picked after storage permission is granted,
 * compressed and sent as a multipart file. On submit the form is validated and flattened into
 * partMap and imageParts. It is then sent through submitRegistration or updateUser, and the
 * response picks a success, OTP or failure path.
 */
package com.beltatra.myfarmer.ui.Register;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Toast;

import br.com.ilhasoft.support.validation.Validator;

import com.bumptech.glide.request.RequestOptions;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.databinding.ActivityRegistrationBinding;
import com.beltatra.myfarmer.model.User;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.FileUtils;
import com.beltatra.myfarmer.utils.GlideApp;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.MyGlideEngine;
import com.beltatra.myfarmer.utils.PermissionHelper;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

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

public class RegisterActivity extends BaseActivity {

    ActivityRegistrationBinding binding;
    RegisterViewModel viewModel;
    /**
     * Only set in edit mode, from the USER extra; registration mode leaves it null.
     */
    User mUser;

    /**
     * Filled from the picker result; only the first Uri is ever previewed or uploaded.
     */
    List<Uri> mSelected = new ArrayList<>();
    /**
     * Ties the Matisse picker launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 110;
    private static final String TAG = "IMG_PERM";
    private PermissionHelper permissionHelper;

    /**
     * Maps form field names to text parts. Keys are only put, never removed, so a value written on
     * one submit stays in the map for the next submit from the same screen.
     */
    HashMap<String, RequestBody> partMap = new HashMap<>();
    /**
     * Holds zero or one file part; it is cleared on every prepareDataForAPI call before the
     * optional photo is added.
     */
    List<MultipartBody.Part> imageParts = new ArrayList<>();

    /**
     * HHMMSS is written in prepareDataForAPI and read by prepareFilePart, so the file part must be
     * built after the timestamp is taken.
     */
    private String HHMMSS, userType;
    private RadioButton radioButton;
    /**
     * Captured from the spinners on each submit click, then read by spinnerSelected and
     * prepareDataForAPI.
     */
    String gendername, placename, distname, subdistname, statename;
    /**
     * True means registration; false means profile editing, which changes the title, hidden
     * fields, payload and API call.
     */
    Boolean fromLogin = true;

    private ProgressDialog progress;
    private String progresstext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration);

        // view model
        viewModel = ViewModelProviders.of(this, InjectorUtils.provideRegisterViewModelFactory(this.getApplicationContext()))
                .get(RegisterViewModel.class);

        // for data binding
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        binding.setActivity(this);

        progresstext = getString(R.string.progress_register);

        // For Edit Profile
        if (getIntent().getStringExtra("FROM").equals("EDIT")) {
            fromLogin = false;
            binding.userTypeRadio.setVisibility(View.GONE);
            binding.mobile.setEnabled(false);
            // In edit mode the user type, phone and password are not editable, and
            // prepareDataForAPI sends an "id" part in place of phone, usertype, password and
            // gender.
            binding.password.setVisibility(View.GONE);

            mUser = (User) getIntent().getSerializableExtra("USER");
            binding.fullname.setText(mUser.getFullname());
            binding.fathername.setText(mUser.getFathername());
            binding.email.setText(mUser.getEmail());
            binding.address1.setText(mUser.getAddress1());
            binding.address2.setText(mUser.getAddress2());
            binding.pincode.setText(mUser.getPincode());
            binding.mobile.setText(mUser.getPhone());
            // The hidden password field still gets non-empty text, even though the edit payload
            // never includes the password.
            binding.password.setText("validate");

            // set profile photo
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.pro_placeholder)
                    .error(R.drawable.pro_placeholder);
            // Shows the saved profile photo cropped to a circle, with the same drawable while
            // loading and if the load fails.
            GlideApp.with(this).setDefaultRequestOptions(options)
                    .load(mUser.getPhotopath())
                    .apply(RequestOptions.circleCropTransform()).into(binding.proPic);

            // Passes the saved location names to the view model so the spinners can show the
            // user's current selection.
            viewModel.retainSpinner(mUser.getState(), mUser.getDistrict(), mUser.getSubdistrict(), mUser.getPlacename());

            // The progress dialog text changes to the update wording only in edit mode.
            progresstext = getString(R.string.progress_update);
        }

        initToolbar(fromLogin);

        // Validator checks the bound form fields; its validate() runs first on every submit click.
        Validator validator = new Validator(binding);
        // Initialize the permission helper
        permissionHelper = new PermissionHelper(this);

        // Each spinner level reloads the next one. An item with index 0 is the prompt row and is
        // ignored; choosing a state with index 5 calls parsePlaces(DISTJSONFILE, "5").
        binding.state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // On selecting a spinner item
                ItemViewModel listItem = (ItemViewModel) parent.getItemAtPosition(pos);
                if (listItem.getIndex() != 0) {
                    Log.e("STATE onItemSelected", String.valueOf(listItem.getIndex()));
                    viewModel.parsePlaces(Config.DISTJSONFILE, String.valueOf(listItem.getIndex()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Another interface callback
            }
        });

        binding.district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // On selecting a spinner item
                ItemViewModel listItem = (ItemViewModel) parent.getItemAtPosition(pos);
                if (listItem.getIndex() != 0) {
                    // Same cascade one level down: a chosen district loads its subdistricts by the
                    // district's index.
                    viewModel.parsePlaces(Config.SUBDISTJSONFILE, String.valueOf(listItem.getIndex()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Another interface callback
            }
        });

        binding.subdistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // On selecting a spinner item
                ItemViewModel listItem = (ItemViewModel) parent.getItemAtPosition(pos);
                if (listItem.getIndex() != 0) {
                    // Last level: a chosen subdistrict loads the place names shown in the
                    // placename spinner.
                    viewModel.parsePlaces(Config.PLACEJSONFILE, String.valueOf(listItem.getIndex()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Another interface callback
            }
        });


        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five spinner names are read before validation so spinnerSelected can check
                // them and prepareDataForAPI can send them.
                ItemViewModel placeItem = (ItemViewModel) binding.placename.getSelectedItem();
                ItemViewModel genderItem = (ItemViewModel) binding.gender.getSelectedItem();
                ItemViewModel distItem = (ItemViewModel) binding.district.getSelectedItem();
                ItemViewModel subItem = (ItemViewModel) binding.subdistrict.getSelectedItem();
                ItemViewModel stateItem = (ItemViewModel) binding.state.getSelectedItem();
                gendername = genderItem.getName();
                placename = placeItem.getName();
                distname = distItem.getName();
                subdistname = subItem.getName();
                statename = stateItem.getName();
                // Both the field validator and spinnerSelected must pass before anything is sent.
                if (validator.validate()) {
                    if (spinnerSelected()) {
                        // data preparation for API
                        progress = new ProgressDialog(RegisterActivity.this);
                        progress.setMessage(progresstext);
                        progress.show();

                        prepareDataForAPI();

                        // Send to API Server
                        if (fromLogin) {
                            // A transport error gives a fixed network message. A "SUCCESS" status
                            // passes the server's message and OTP on. Any other status shows the
                            // server's own message. A null response is only logged.
                            viewModel.submitRegistration(partMap, imageParts).observe(RegisterActivity.this, response -> {
                                progress.dismiss();
                                if (response != null) {
                                    if (response.getError() != null)
                                        registerFailure("Registration failed due to network connectivity. Please Try again!");
                                    else if (response.getApiStatus().getStatus().equals("SUCCESS"))
                                        registerSuccess(response.getApiStatus().getMessage(), response.getApiStatus().getOTP());
                                    else
                                        registerFailure(response.getApiStatus().getMessage());
                                } else {
                                    Log.e("REG - CRASH", "API RESPONSE IS NULL >");
                                }
                            });
                        } else {
                            // Same handling for profile updates, except a null response is
                            // silently ignored after the dialog is dismissed.
                            viewModel.updateUser(partMap, imageParts).observe(RegisterActivity.this, response -> {
                                progress.dismiss();
                                if (response != null) {
                                    if (response.getError() != null)
                                        registerFailure("Update failed due to network connectivity. Please Try again!");
                                    else if (response.getApiStatus().getStatus().equals("SUCCESS"))
                                        updateSuccess(response.getApiStatus().getMessage());
                                    else
                                        registerFailure(response.getApiStatus().getMessage());
                                }
                            });
                        }

                    }
                }
            }
        });
    }

    /**
     * Returns false if a non-empty email is invalid (an empty email is allowed) or a dropdown
     * still shows its prompt. Because of the else-if chain only the first unselected level is
     * reported, and the state spinner is not checked here.
     */
    private Boolean spinnerSelected() {
        Boolean result = true;
        String emailid = binding.email.getText().toString();
        if (!emailid.matches("") && !Utils.isValidEmail(emailid)) {
            result = false;
            binding.email.setError("Please check your Email!");
        }

        // A district name that still contains the select_dist prompt text means no real district
        // was chosen.
        if (distname.contains(getString(R.string.select_dist))) {
            result = false;
            Toast.makeText(this, R.string.select_district, Toast.LENGTH_LONG).show();
        } else if (subdistname.contains(getString(R.string.select_subdist))) {
            result = false;
            Toast.makeText(this, R.string.select_sub_district, Toast.LENGTH_LONG).show();
        } else if (placename.contains(getString(R.string.select_placename))) {
            result = false;
            Toast.makeText(this, R.string.select_place, Toast.LENGTH_LONG).show();
        }

        return result;
    }

    /**
     * Builds the text parts shared by both modes, then adds the mode-specific fields and the
     * optional compressed photo.
     */
    private void prepareDataForAPI() {
        RequestBody fullnameBody = Utils.createPartFromString(binding.fullname.getText().toString());
        RequestBody fathernameBody = Utils.createPartFromString(binding.fathername.getText().toString());
        RequestBody emailBody = Utils.createPartFromString(binding.email.getText().toString());
        RequestBody address1Body = Utils.createPartFromString(binding.address1.getText().toString());
        RequestBody address2Body = Utils.createPartFromString(binding.address2.getText().toString());
        RequestBody placenameBody = Utils.createPartFromString(placename);
        RequestBody districtBody = Utils.createPartFromString(distname);
        RequestBody subdistrictBody = Utils.createPartFromString(subdistname);
        RequestBody stateBody = Utils.createPartFromString(statename);
        RequestBody pincodeBody = Utils.createPartFromString(binding.pincode.getText().toString());

        // common data
        HHMMSS = new SimpleDateFormat("HHmmss", Locale.US).format(new Date());
        RequestBody photopathBody = Utils.createPartFromString(HHMMSS + "_profphoto.jpg");

        partMap.put("fullname", fullnameBody);
        partMap.put("fathername", fathernameBody);
        partMap.put("email", emailBody);
        partMap.put("address1", address1Body);
        partMap.put("address2", address2Body);
        partMap.put("placename", placenameBody);
        partMap.put("district", districtBody);
        partMap.put("subdistrict", subdistrictBody);
        partMap.put("state", stateBody);
        partMap.put("pincode", pincodeBody);

        Log.e("BUG > ", placenameBody + " > " + districtBody + " > " + subdistrictBody + " > " + stateBody);

        // Data for Registration
        if (fromLogin) {  // data for Registration API
            // Maps the checked radio button to the usertype value the API receives: FARMER, BUYER
            // or FARMERBUYER.
            radioButton = findViewById(binding.userTypeRadio.getCheckedRadioButtonId());
            switch (radioButton.getId()) {
                case R.id.farmer:
                    userType = "FARMER";
                    break;
                case R.id.buyer:
                    userType = "BUYER";
                    break;
                case R.id.both:
                    userType = "FARMERBUYER";
                    break;
            }
            RequestBody mobileBody = Utils.createPartFromString(binding.mobile.getText().toString());
            RequestBody usertypeBody = Utils.createPartFromString(userType);
            RequestBody psdBody = Utils.createPartFromString(binding.password.getText().toString());

            partMap.put("phone", mobileBody);
            partMap.put("usertype", usertypeBody);
            partMap.put("password", psdBody);
            partMap.put("gender", Utils.createPartFromString(gendername));
        } else
            partMap.put("id", Utils.createPartFromString(getIntent().getStringExtra("USERID")));

        if (!mSelected.isEmpty()) {
            // only the currently selected photo is sent
            imageParts.clear();
            // Only the first picked image is compressed and uploaded. If compression throws
            // IOException, the trace is printed, no file part is added, and the photopath field is
            // still put.
            File file = FileUtils.getFile(this, mSelected.get(0));
            try {
                File compressedImageFile = new Compressor(this).compressToFile(file);
                imageParts.add(prepareFilePart(Uri.fromFile(compressedImageFile)));
            } catch (IOException e) {
                e.printStackTrace();
            }

            partMap.put("photopath", photopathBody);
        } else {
            // With no photo picked, a file part left over from an earlier submit is removed.
            imageParts.clear();
        }
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(Uri fileUri) {
        // use the FileUtils to get the actual file by uri
        File file = FileUtils.getFile(this, fileUri);

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData("profile_image", HHMMSS + "_profphoto.jpg", requestFile);
    }

    /**
     * Opens the picker only after both storage permissions are granted; a denial or a
     * never-ask-again answer is only logged, and nothing is shown to the user.
     */
    public void onButtonClick() {
        permissionHelper.check(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onSuccess(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "PermissionSuccess");
                        startImagePicker();
                    }
                }).onFailure(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "PermissionFailure");
            }
        }).onNeverAskAgain(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "PermissionNeverAskAgain");
            }
        }).run();
    }

    private void startImagePicker() {
        // Image-only, single selection, portrait-locked picker whose result returns to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void initToolbar(boolean fromInit) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The title comes from the mode: fromInit true means registration.
            actionBar.setTitle(fromInit ? "Registration" : "Edit Profile");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave the earlier selection and preview
        // unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Replaces any earlier pick and previews the new first image as a circle.
            mSelected = Matisse.obtainResult(data);
            GlideApp.with(this).load(FileUtils.getFile(this, mSelected.get(0))).apply(RequestOptions.circleCropTransform()).into(binding.proPic);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding is required so the helper can run the success, failure or never-ask callbacks
        // set up in onButtonClick.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Detaches the helper's callbacks before the activity is torn down.
        permissionHelper.unsubscribe();
        super.onDestroy();
    }

    public void registerSuccess(String msg, String otp) {
        // check to OTP verification is required or not..
        if (Boolean.valueOf(PrefUtils.getFromPrefs(this, Config.OTPMSG, Config.AVAILABLE).equals("1"))) {
            Intent intent = new Intent(this, OTPActivity.class);
            intent.putExtra("OTP", otp);
            intent.putExtra("MOB", binding.mobile.getText().toString());
            intent.putExtra("MSG", msg);
            startActivity(intent);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage(msg);
            // Without OTP both buttons just finish this screen, returning to whatever opened it.
            alertDialog.setPositiveButton("LOGIN", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    RegisterActivity.this.finish();
                }
            });
            alertDialog.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    RegisterActivity.this.finish();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Edit success shows the server message; dismissing the dialog closes the form.
     */
    public void updateSuccess(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(msg);
        alertDialog.setNeutralButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RegisterActivity.this.finish();
            }
        });
        alertDialog.show();
    }

    /**
     * The null button listener only closes the dialog, leaving the filled form in place for
     * another try.
     */
    public void registerFailure(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(msg);
        alertDialog.setNeutralButton("OKAY", null);
        alertDialog.show();
    }
}
