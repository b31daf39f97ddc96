/*
 * Drives the screen listing ads from followed farmers. It seeds ads owned by user 2, has user 1
 * follow user 2, logs in, pages the list to page 2 and checks the detail intent that the tapped
 * row starts.
 */
package com.beltatra.myfarmer.ui.FollowerCrops;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FollowerCropsActivityTest extends AppTest {

    @Test
    public void followedFarmersAdsArePagedAndOpenTheDetail() throws Exception {
        CropAds.create(10, "2", "SELL", "Tomato", "Tomatoes");
        CropAds.service().followUser("1", "2", "1").execute();
        loginAs("9000000001");
        FollowerCropsActivity activity = Robolectric.buildActivity(FollowerCropsActivity.class).setup().get();
        // The helper gets the list, the view model's ads and 12, and returns the intent started by
        // the row it tapped.
        Intent detail = CropAds.openLastRowOfPage2(activity, activity.binding.list, activity.mViewModel.cropAds, 12);
        assertEquals(CropDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("ID"));
    }
}
