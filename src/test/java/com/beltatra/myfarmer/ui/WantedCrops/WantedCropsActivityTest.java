package com.beltatra.myfarmer.ui.WantedCrops;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
}
