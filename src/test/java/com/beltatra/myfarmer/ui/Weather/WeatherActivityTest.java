/*
 * Tests the weather screen, with Robolectric's location manager as the device and the test server
 * as the forecast source. open() builds the screen, grants coarse and fine location, and replays
 * the screen's own request as granted. A test supplies the place either as a cached GPS fix set
 * before open() or as a simulated update after it. Success means forty rows whose first names the
 * expected place. The failure cases are an unreachable Config.BASEURL, which shows the empty
 * state, and a denied prompt, which leaves no listener.
 */
package com.beltatra.myfarmer.ui.Weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.databinding.ItemWeatherBinding;
import com.beltatra.myfarmer.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Robolectric's LocationManager is the device. Without Google Play services the fused provider
 * never connects, so a permission granted before the screen opens yields no location; granted at
 * the screen's prompt, the updates go through SmartLocation's LocationManager provider, which the
 * screen's cached-fix lookup registered first.
 */
public class WeatherActivityTest extends AppTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private ShadowLocationManager device;

    @Before
    public void device() {
        device = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // The forecast itself follows Config.BASEURL, as the tests that make that address
        // unreachable show; WEATHERURL is pointed at the server's images/ address.
        Config.WEATHERURL = server.getImageUrl();
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Opens the screen and grants the location permission it asks for.
     */
    private WeatherActivity open() {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // The grant is made before the result is replayed, and the request code is the one the
        // screen last asked with, so the screen takes the result as the answer to its own request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        weather.onRequestPermissionsResult(shadowOf(weather).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return weather;
    }

    private static ItemWeatherBinding row(WeatherActivity weather, int position) {
        return DataBindingUtil.getBinding(weather.binding.list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void aCachedFixListsTheForecastForItsPlace() {
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(17.39, 78.49));
        WeatherActivity weather = open();
        // Forty rows are the forty three-hour entries of the server's weather answer; the name
        // comes from the server's city nearest to 17.39, 78.49.
        waitUntil(() -> weather.mViewModel.weather.size() == 40);
        assertEquals("Hyderabad", row(weather, 0).location.getText().toString());
        assertEquals(View.GONE, weather.binding.emptyState.getVisibility());
    }

    @Test
    public void aLiveUpdateListsTheForecastForItsPlace() {
        WeatherActivity weather = open();
        device.simulateLocation(fix(13.08, 80.27));
        waitUntil(() -> weather.mViewModel.weather.size() == 40);
        assertEquals("Chennai", row(weather, 0).location.getText().toString());
    }

    @Test
    public void anUnreachableServerShowsTheRetryState() {
        // Port 1 on the loopback address is expected to refuse the connection, so the forecast
        // request fails.
        Config.BASEURL = "http://127.0.0.1:1/";
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(17.39, 78.49));
        WeatherActivity weather = open();
        waitUntil(() -> weather.binding.emptyState.getVisibility() == View.VISIBLE);
        assertEquals(0, weather.mViewModel.weather.size());
    }

    @Test
    public void aDeniedPromptStartsNoLocationUpdates() {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        weather.onRequestPermissionsResult(shadowOf(weather).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(device.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aFailedForecastForTheCachedFixLoadsOnTheNextLiveUpdate() {
        // Keeps the working address so the second half can restore it before the live update asks
        // again.
        String up = Config.BASEURL;
        Config.BASEURL = "http://127.0.0.1:1/";
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(17.39, 78.49));
        WeatherActivity weather = open();
        waitUntil(() -> weather.binding.emptyState.getVisibility() == View.VISIBLE);

        Config.BASEURL = up;
        // This update has to start a fresh request, because the one for the cached fix ended in
        // the empty state.
        device.simulateLocation(fix(13.08, 80.27));
        waitUntil(() -> weather.mViewModel.weather.size() == 40);
        assertEquals("Chennai", row(weather, 0).location.getText().toString());
        assertEquals(View.GONE, weather.binding.emptyState.getVisibility());
    }
}
