/*
 * Tests the favourites list screen: paging to a second page, opening an ad from it, reloading on
 * resume, and the empty notice going away once a favourite appears.
 */
package com.beltatra.myfarmer.ui.Favourite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavCropsActivityTest extends AppTest {

    @Test
    public void favouritesArePagedAndOpenTheDetail() throws Exception {
        // Eleven new SELL ads by user 2, which user 1 then favourites as ids 4 to 14, one more
        // than a page of 10.
        CropAds.create(11, "2", "SELL", "Tomato", "Tomatoes");
        for (int id = 4; id <= 14; id++) {
            CropAds.service().favoriteCropAd("1", String.valueOf(id), "1").execute();
        }
        loginAs("9000000001");
        ActivityController<FavCropsActivity> screen = Robolectric.buildActivity(FavCropsActivity.class).setup();
        FavCropsActivity activity = screen.get();
        Intent detail = CropAds.openLastRowOfPage2(activity, activity.binding.list, activity.mViewModel.cropAds, 11);
        assertEquals(CropDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row opened is ad 4, the first of the favourites added.
        assertEquals("4", detail.getStringExtra("ID"));

        // Back from the detail, the list reloads page 1 and pages on again.
        screen.pause().resume();
        CropAds.openLastRowOfPage2(activity, activity.binding.list, activity.mViewModel.cropAds, 11);
    }

    @Test
    public void theEmptyNoticeGoesWhenAFavouriteIsAddedMeanwhile() throws Exception {
        loginAs("9000000001");
        ActivityController<FavCropsActivity> screen = Robolectric.buildActivity(FavCropsActivity.class).setup();
        FavCropsActivity activity = screen.get();
        waitUntil(() -> activity.binding.emptyCrops.getVisibility() == View.VISIBLE);

        // Favourited on the server while the screen is open; only the reload on resume picks it
        // up.
        CropAds.service().favoriteCropAd("1", "2", "1").execute();
        screen.pause().resume();
        waitUntil(() -> activity.mViewModel.cropAds.size() == 1);
        assertEquals(View.GONE, activity.binding.emptyCrops.getVisibility());
    }
}
