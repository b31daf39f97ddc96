/*
 * Exercises the screen that lists the signed-in user's own crop ads. open() logs in and waits
 * until both the view model and the list hold the single seeded ad. The tests then edit, add,
 * archive and unarchive it, refresh an empty list, rotate with a prompt open and page through a
 * longer list. clickYes and shows look only at the first row, so every check stays on that row,
 * and prompts are answered through the latest alert dialog.
 */
package com.beltatra.myfarmer.ui.MyCrops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.ui.AddCrop.AddCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyCropsActivityTest extends AppTest {

    private MyCropsActivity open() {
        loginAs("9000000001");
        MyCropsActivity activity = Robolectric.buildActivity(MyCropsActivity.class).setup().get();
        // Both counts are checked because the view model can hold the ad before the RecyclerView
        // has laid out its row.
        waitUntil(() -> activity.mViewModel.cropAds.size() == 1 && activity.binding.list.getChildCount() == 1);
        return activity;
    }

    /**
     * Presses a button on a row, then the positive button of the prompt it opens; the prompt must
     * already be the latest alert dialog when the click returns, and idling afterwards lets the
     * confirmed action start.
     */
    private static void clickYes(View item, int id) {
        item.findViewById(id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsOwnAdsAndOpensEditAndAdd() {
        MyCropsActivity activity = open();
        assertEquals("1", activity.mViewModel.cropAds.get(0).getId());

        clickYes(activity.binding.list.getChildAt(0), R.id.edit);
        // The edit button must start AddCropActivity carrying the action, the ad's id and its crop
        // type as extras.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCropActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("EDIT", edit.getStringExtra("ACTION"));
        assertEquals("1", edit.getStringExtra("ID"));
        assertEquals("Rice", edit.getStringExtra("CROPTYPE"));

        // The floating button opens the same activity, this time with the ADD action.
        activity.binding.previewFab.performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCropActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("ADD", add.getStringExtra("ACTION"));
    }

    @Test
    public void archiveThenUnarchive() {
        MyCropsActivity activity = open();
        clickYes(activity.binding.list.getChildAt(0), R.id.archive);
        // The list is reloaded from the stand-in after each archive call.
        waitUntil(() -> shows(activity, R.id.archive_label));
        // Once archived, the row hides its archive button and shows the archived label in its
        // place.
        assertEquals(View.GONE, activity.binding.list.getChildAt(0).findViewById(R.id.archive).getVisibility());

        clickYes(activity.binding.list.getChildAt(0), R.id.unarchive);
        // Unarchiving must bring the archive button back and hide the label on the reloaded row.
        waitUntil(() -> shows(activity, R.id.archive) && !shows(activity, R.id.archive_label));
    }

    /**
     * Returns false while the list has no first row, as during a reload, so a waitUntil poll keeps
     * going instead of failing on null.
     */
    private static boolean shows(MyCropsActivity activity, int id) {
        View row = activity.binding.list.getChildAt(0);
        return row != null && row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theEmptyNoticeGoesOnceARefreshBringsAds() throws Exception {
        // A newly registered account has no ads, so the screen must show its empty notice.
        CropAds.register("9000000003", "new123");
        String id = loginAs("9000000003").getId();
        MyCropsActivity activity = Robolectric.buildActivity(MyCropsActivity.class).setup().get();
        waitUntil(() -> activity.binding.emptyCrops.getVisibility() == View.VISIBLE);

        // Adds one ad for this user on the server only; the screen can learn of it only through
        // the pull-to-refresh.
        CropAds.create(1, id, "SELL", "Rice", "Paddy");
        CropAds.pullToRefresh(activity.binding.swipeRefreshLayout);
        waitUntil(() -> activity.mViewModel.cropAds.size() == 1);
        assertEquals(View.GONE, activity.binding.emptyCrops.getVisibility());
    }

    @Test
    public void aPromptOpenAtRotationIsClosedAndCanBeOpenedAgain() {
        loginAs("9000000001");
        ActivityController<MyCropsActivity> screen = Robolectric.buildActivity(MyCropsActivity.class).setup();
        waitUntil(() -> screen.get().binding.list.getChildCount() == 1);
        screen.get().binding.list.getChildAt(0).findViewById(R.id.archive).performClick();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // recreate() destroys the activity and builds a new one as a configuration change does, so
        // the old prompt belongs to an activity that is gone.
        screen.recreate();
        MyCropsActivity activity = screen.get();
        waitUntil(() -> activity.binding.list.getChildCount() == 1);
        // The prompt opened before recreation must be closed, and a new click must open a
        // different dialog instance that is showing.
        assertFalse(before.isShowing());
        activity.binding.list.getChildAt(0).findViewById(R.id.archive).performClick();
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        // Eleven more ads for this owner; the test expects ten on the first page and twelve once
        // the second page has loaded, so page two holds two.
        CropAds.create(11, "1", "SELL", "Rice", "Paddy");
        loginAs("9000000001");
        MyCropsActivity activity = Robolectric.buildActivity(MyCropsActivity.class).setup().get();
        waitUntil(() -> activity.mViewModel.cropAds.size() == 10);
        CropAds.scrollUntil(activity.binding.list, () -> activity.mViewModel.cropAds.size() == 12);
        // The second page is announced by a toast naming page 2.
        assertEquals("Fetching More Crops From Page 2", ShadowToast.getTextOfLatestToast());

        CropAds.scrollToEnd(activity.binding.list);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one toast and twelve ads after another scroll to the end, so once the last page is
        // in, no further page is requested.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(12, activity.mViewModel.cropAds.size());

        // An archive reloads page 1, and paging starts over from there.
        clickYes(activity.binding.list.getChildAt(0), R.id.archive);
        // The count falls back to ten, the first page alone, which shows the list was rebuilt from
        // scratch.
        waitUntil(() -> activity.mViewModel.cropAds.size() == 10);
        // Paging must work again after that reload and reach the same twelve.
        CropAds.scrollUntil(activity.binding.list, () -> activity.mViewModel.cropAds.size() == 12);
    }
}
