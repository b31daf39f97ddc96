/*
 * Shows a weather forecast for the device's location. onCreate binds the layout to a
 * WeatherViewModel and asks for both location permissions; only a grant starts live updates
 * through a Google Play Services provider. Meanwhile showLast tries a cached fix straight away.
 * Both paths call loadWeather and observe the result with emptyState, which hides the progress
 * bar, toggles the empty-state view and sets isLoaded. onDestroy stops the updates and
 * unsubscribes the permission helper.
 */
package com.beltatra.myfarmer.ui.Weather;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.ActivityWeatherBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PermissionHelper;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

/**
 * Live fixes arrive through onLocationUpdated because startLocation passes this activity as the
 * listener to start.
 */
public class WeatherActivity extends BaseActivity implements OnLocationUpdatedListener {

    private PermissionHelper permissionHelper;
    /**
     * Kept in a field so onActivityResult can forward results to it; it stays null unless the
     * permission was granted.
     */
    private LocationGooglePlayServicesProvider provider;

    private static final String TAG = "LOC";

    ActivityWeatherBinding binding;
    WeatherViewModel mViewModel;
    View mEmpty;
    /**
     * Set when a cached fix starts a request or a response arrives without error, and cleared when
     * a response fails. While true, live location updates fetch nothing.
     */
    boolean isLoaded = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_weather);
        WeatherViewModel.WeatherModelFactory factory = InjectorUtils.provideWeatherFactory(this.getApplicationContext());
        // ViewModelProviders keeps the same view model across configuration changes; the factory
        // supplies the repository it needs.
        mViewModel = ViewModelProviders.of(this, factory).get(WeatherViewModel.class);
        binding.setViewModel(mViewModel);

        initToolbar();

        permissionHelper = new PermissionHelper(this);
        // The callbacks run either during run() or later, when onRequestPermissionsResult hands
        // the system's answer to the helper.
        permissionHelper.check(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
                .onSuccess(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "PermissionSuccess");
                        startLocation();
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

        // Runs whatever the permission outcome, so a cached fix can load a forecast before any
        // live update arrives.
        showLast();

    }

    private void showLast() {
        // Getting last location from cache
        Location lastLocation = SmartLocation.with(this).location().getLastLocation();
        // getLastLocation gives null when no fix is cached; then nothing loads until a live update
        // comes.
        if (lastLocation != null) {
            Log.e("[From Cache]", "Latitude >" + lastLocation.getLatitude() + " Longitude > " + lastLocation.getLongitude());
            // Set before the request goes out so that a live fix arriving meanwhile does not start
            // a second request.
            isLoaded = true;
            mViewModel.loadWeather(String.valueOf(lastLocation.getLatitude()),
                    String.valueOf(lastLocation.getLongitude())).observe(this, this::emptyState);
        }
    }

    private void startLocation() {
        provider = new LocationGooglePlayServicesProvider();
        // With this flag the provider may ask the user to turn on location settings, and the
        // answer comes back through onActivityResult.
        provider.setCheckLocationSettings(true);

        new SmartLocation.Builder(this).logging(true).build()
                .location(provider)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // provider is null when startLocation never ran, so there is nothing to forward.
        if (provider != null)
            provider.onActivityResult(requestCode, resultCode, data);
    }

    private void emptyState(ApiResponse result) {
        // The progress bar is hidden for every result, null included.
        binding.progressBar.hide();
        mEmpty = binding.emptyState;
        // A null result leaves the empty-state view and isLoaded as they were.
        if (result != null) {
            if (result.getError() != null) {
                mEmpty.setVisibility(View.VISIBLE);
                // A failed request leaves the forecast to the next live location update.
                isLoaded = false;
                Button retry = mEmpty.findViewById(R.id.retry);
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                mEmpty.setVisibility(View.GONE);
                isLoaded = true;
            }
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setTitle("Weather Forecast");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default: {
                return super.onOptionsItemSelected(item);
            }
            // The toolbar's up arrow acts as the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onLocationUpdated(Location location) {
        // Hidden on every fix, even when a forecast is already loaded and no request is made.
        binding.progressBar.hide();
        if (!isLoaded) {
            Log.e("LOCATION > ", "onLocationReady: " + isLoaded);
            // The coordinates go as decimal strings: a fix at 12.5, 77.25 sends "12.5" and
            // "77.25".
            mViewModel.loadWeather(String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude())).observe(this, this::emptyState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The helper routes the result to the onSuccess, onFailure or onNeverAskAgain callbacks;
        // only onSuccess starts the location updates.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so no fix reaches this activity after it is destroyed.
        SmartLocation.with(this).location().stop();
        permissionHelper.unsubscribe();
        super.onDestroy();
    }
}
