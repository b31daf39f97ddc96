package com.beltatra.myfarmer.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.beltatra.myfarmer.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTest {

    @Test
    public void homeListsTheAdsForSale() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> home.homeFragment.mViewModel.cropAds.size() == 2);
        assertEquals(2, home.homeFragment.binding.list.getAdapter().getItemCount());
    }
}
