/*
 * Runs the wanted-ads screen against the test server as a logged-in user. The first test fills the
 * list past one page and follows a row of page 2, expecting an intent for CropDetailActivity with
 * ID "3". The second starts with no wanted ad shown, adds one and pulls to refresh, expecting the
 * empty notice to go.
 */
package com.beltatra.myfarmer.ui.WantedCrops;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WantedCropsActivityTest extends AppTest {

    @Test
    public void wantedAdsArePagedAndOpenTheDetail() throws Exception {
        CropAds.create(10, "2", "WANTED", "Cotton", "Cotton seed");
        loginAs("9000000001");
        WantedCropsActivity activity = Robolectric.buildActivity(WantedCropsActivity.class).setup().get();
        Intent detail = CropAds.openLastRowOfPage2(activity, activity.binding.list, activity.mViewModel.cropAds, 11);
        assertEquals(CropDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("ID"));
    }

    @Test
    public void theEmptyNoticeGoesOnceARefreshBringsAds() throws Exception {
        // Done before the screen opens, so its first load already finds nothing to list and shows
        // the empty notice.
        CropAds.service().archiveCropAd("2", "3", "1").execute();
        loginAs("9000000001");
        WantedCropsActivity activity = Robolectric.buildActivity(WantedCropsActivity.class).setup().get();
        waitUntil(() -> activity.binding.emptyCrops.getVisibility() == View.VISIBLE);

        CropAds.create(1, "2", "WANTED", "Cotton", "Cotton seed");
        CropAds.pullToRefresh(activity.binding.swipeRefreshLayout);
        waitUntil(() -> activity.mViewModel.cropAds.size() == 1);
        assertEquals(View.GONE, activity.binding.emptyCrops.getVisibility());
    }
}
