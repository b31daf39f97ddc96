package com.beltatra.myfarmer.ui.Favourite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavCropsActivityTest extends AppTest {

    @Test
    public void favouritesArePagedAndOpenTheDetail() throws Exception {
        CropAds.create(11, "2", "SELL", "Tomato", "Tomatoes");
        for (int id = 4; id <= 14; id++) {
            CropAds.service().favoriteCropAd("1", String.valueOf(id), "1").execute();
        }
        loginAs("9000000001");
        FavCropsActivity activity = Robolectric.buildActivity(FavCropsActivity.class).setup().get();
        waitUntil(() -> activity.mViewModel.cropAds.size() == 10);
        waitUntil(() -> {
            CropAds.scrollToEnd(activity.binding.list);
            return activity.mViewModel.cropAds.size() == 11;
        });

        // The last row, on page 2.
        ViewGroup row = (ViewGroup) activity.binding.list.getChildAt(activity.binding.list.getChildCount() - 1);
        row.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("ID"));
    }
}
