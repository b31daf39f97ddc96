/*
 * Checks the news feed screen: its first page of ten items and first row, loading the next page on
 * scroll, recovery from an unreachable server through the retry button, and retrying a failed next
 * page exactly once. Failures are produced by pointing the static Config.BASEURL at a local port
 * with nothing listening, and are ended by putting the saved address back, so that field is shared
 * state that every later request reads.
 */
package com.beltatra.myfarmer.ui.NewsFeed;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ItemNewsBinding;
import com.beltatra.myfarmer.utils.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


public class NewsFeedActivityTest extends AppTest {

    @Test
    public void newsFeedListsTheNewsAndScrollingLoadsTheNextPage() {
        NewsFeedActivity news = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        waitUntil(() -> news.mViewModel.newsFeed.size() == 10);
        // Reads the first row's binding from its view holder to check what text and visibility it
        // shows.
        ItemNewsBinding first = DataBindingUtil.getBinding(news.binding.list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Kharif sowing advisory", first.farmerName.getText().toString());
        assertEquals(View.VISIBLE, first.textView.getVisibility());

        // Scrolling to the last of the ten rows triggers the load of page two, which adds one
        // item, making eleven.
        news.binding.list.scrollToPosition(9);
        waitUntil(() -> news.mViewModel.newsFeed.size() == 11);
        assertEquals("Kisan credit card camp", news.mViewModel.newsFeed.get(10).getSubject());
    }

    @Test
    public void anUnreachableServerShowsRetryWhichLoadsTheNews() {
        String up = Config.BASEURL;
        // Port 1 on the loopback address, so the first load fails and the empty state with its
        // retry button is shown.
        Config.BASEURL = "http://127.0.0.1:1/";
        NewsFeedActivity news = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        waitUntil(() -> news.binding.emptyState.getVisibility() == View.VISIBLE);

        Config.BASEURL = up;
        // Retry must load again, now from the restored address, and hide the empty state.
        news.binding.emptyState.findViewById(R.id.retry).performClick();
        waitUntil(() -> news.mViewModel.newsFeed.size() == 10);
        assertEquals(View.GONE, news.binding.emptyState.getVisibility());
    }

    @Test
    public void aNextPageThatFailedIsAskedForOnceOnTheNextScroll() {
        NewsFeedActivity news = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        waitUntil(() -> news.mViewModel.newsFeed.size() == 10);
        String up = Config.BASEURL;
        Config.BASEURL = "http://127.0.0.1:1/";
        // The first scroll to the end asks for page two from the unreachable address and shows its
        // toast.
        CropAds.scrollUntil(news.binding.list, () -> ShadowToast.shownToastCount() == 1);
        // the page's failure has arrived
        waitUntil(() -> !ShadowLog.getLogsForTag("My Crops").isEmpty());

        Config.BASEURL = up;
        // With the address back, scrolling again must ask for page two a second time.
        CropAds.scrollUntil(news.binding.list, () -> ShadowToast.shownToastCount() > 1);
        // a further scroll while page 2 is on its way asks for nothing
        CropAds.scrollToEnd(news.binding.list);
        // Two toasts in all, one for the failed request and one for the retried request, both for
        // page 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Fetching More Crops From Page 2", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> news.mViewModel.newsFeed.size() == 11);
        assertEquals("Kisan credit card camp", news.mViewModel.newsFeed.get(10).getSubject());
    }

}
