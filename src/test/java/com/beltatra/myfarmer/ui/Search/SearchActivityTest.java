/*
 * Runs searches on the crop-ad search screen. open logs in and waits for nine crop types to load.
 * It then types a query and picks crop type, state, district and subdistrict by name. A search
 * with matches hides the form, shows paged results and opens an ad's detail on click. One with no
 * matches keeps the form up behind a dialog, and the reset menu item clears the query and the
 * spinners.
 */
package com.beltatra.myfarmer.ui.Search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {

    private SearchActivity open() {
        loginAs("9000000001");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The crop types arrive after the screen starts; nine entries is the point at which the
        // test treats the spinner as ready.
        waitUntil(() -> activity.mViewModel.croptype.size() == 9);
        activity.binding.query.setText("paddy");
        choose(activity.binding.cropType, "Rice");
        choose(activity.binding.state, "Andhra Pradesh");
        choose(activity.binding.district, "Guntur");
        choose(activity.binding.subdistrict, "Tenali");
        return activity;
    }

    /**
     * Selects the entry whose ItemViewModel name matches and idles, so spinners filled from this
     * choice are ready for the next one; a name that is not offered fails the test.
     */
    private static void choose(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((ItemViewModel) spinner.getItemAtPosition(i)).getName().equals(name)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void searchShowsPagedResultsThatOpenTheDetail() throws Exception {
        CropAds.create(11, "1", "SELL", "Rice", "Paddy");
        SearchActivity activity = open();
        // Choosing the subdistrict fills the place spinner, which must then hold three entries.
        assertEquals(3, activity.binding.placename.getCount());
        activity.binding.submit.performClick();
        waitUntil(() -> activity.binding.results.getVisibility() == View.VISIBLE
                && activity.mViewModel.cropAds.size() == 10);
        // Once results arrive, the search form is hidden.
        assertEquals(View.GONE, activity.binding.searchForm.getVisibility());

        CropAds.scrollUntil(activity.binding.list, () -> activity.mViewModel.cropAds.size() == 2);
        ((ViewGroup) activity.binding.list.getChildAt(1)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked result opens the detail screen with the ad's id as an extra.
        assertEquals("1", detail.getStringExtra("ID"));
    }

    @Test
    public void nothingFoundShowsTheDialogAndResetClearsTheForm() {
        SearchActivity activity = open();
        // The same filters limited to wanted ads must find nothing.
        activity.binding.wanted.setChecked(true);
        activity.binding.submit.performClick();
        waitUntil(() -> activity.myDialog != null && activity.myDialog.isShowing());
        assertEquals(activity.getString(R.string.no_crop_ads_found),
                shadowOf(activity.myDialog).getMessage().toString());
        assertEquals(View.VISIBLE, activity.binding.searchForm.getVisibility());

        // The reset item returns the query to empty and the spinners to their first entry.
        shadowOf(activity).clickMenuItem(R.id.reset);
        assertEquals("", activity.binding.query.getText().toString());
        assertEquals(0, activity.binding.cropType.getSelectedItemPosition());
        assertEquals(0, activity.binding.state.getSelectedItemPosition());
        assertEquals(0, activity.binding.subdistrict.getSelectedItemPosition());
    }
}
