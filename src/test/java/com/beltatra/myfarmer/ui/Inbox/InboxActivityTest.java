/*
 * Tests the inbox screen against the server. Threads are created through send, which posts the
 * same text parts as the app's compose dialog. The tests then check unread marks, opening a
 * conversation, paging ten threads at a time with one request per page, a failed page being asked
 * for again, and the empty state before and after a refresh. The row helper reads the data binding
 * of a laid-out list row.
 */
package com.beltatra.myfarmer.ui.Inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.api.NetworkUtils;
import com.beltatra.myfarmer.databinding.ItemInboxBinding;
import com.beltatra.myfarmer.ui.InboxDetail.InboxDetailActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class InboxActivityTest extends AppTest {

    /**
     * Sends a message to the stand-in the way the app's compose dialog does.
     */
    public static void send(int from, int to, int adId, String text) throws IOException {
        // Each field becomes a text part, and ids go as their decimal strings. So send(1, 2, 2,
        // ...) posts fromuserid 1, touserid 2 and cropadid 2.
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("fromuserid", Utils.createPartFromString(String.valueOf(from)));
        fields.put("touserid", Utils.createPartFromString(String.valueOf(to)));
        fields.put("cropadid", Utils.createPartFromString(String.valueOf(adId)));
        fields.put("message", Utils.createPartFromString(text));
        // execute runs the call synchronously, so the message is on the server before the caller
        // opens a screen. Any status other than SUCCESS fails the test at once.
        assertEquals("SUCCESS", NetworkUtils.provideFarmerService().sendMessage(fields).execute().body().getStatus());
    }

    /**
     * Only laid-out rows have a view holder; for a position off screen the lookup returns null and
     * reading itemView throws.
     */
    static ItemInboxBinding row(RecyclerView list, int position) {
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void inboxMarksUnreadThreadsAndAnItemOpensTheConversation() throws IOException {
        // One thread comes from user 1 and one was started by the logged-in user, so only the
        // first should be marked unread.
        send(1, 2, 2, "Is the tomato still for sale?");
        send(2, 1, 1, "How much paddy is left?");
        loginAs("9000000002");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        waitUntil(() -> inbox.viewModel.inbox.size() == 2);

        // Row 0 is the thread this user started, so its read label stays hidden.
        ItemInboxBinding mine = row(inbox.binding.list, 0);
        ItemInboxBinding fromRamesh = row(inbox.binding.list, 1);
        assertEquals(View.GONE, mine.readLabel.getVisibility());
        assertEquals("Ramesh Kumar", fromRamesh.farmerName.getText().toString());
        // The row shows the ad's name for the thread, not the text that was sent.
        assertEquals("Fresh tomatoes", fromRamesh.message.getText().toString());
        assertEquals(View.VISIBLE, fromRamesh.readLabel.getVisibility());

        fromRamesh.getRoot().performClick();
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals(InboxDetailActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the other party's id, 1, and the ad name as its message.
        assertEquals("1", next.getStringExtra("ID"));
        assertEquals("Fresh tomatoes", next.getStringExtra("MSG"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfThreads() throws IOException {
        // Eleven threads, one per ad, are one more than a first page of 10, so exactly one thread
        // comes with page 2.
        for (int ad = 1; ad <= 11; ad++) {
            send(1, 2, ad, "About ad " + ad);
        }
        loginAs("9000000002");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // the count's mediator, which the screen observes (asking once more)
        LiveData<JsonObject> pageCount = inbox.viewModel.getPageCount();
        // Both the first page and the page count are awaited, so the scroll below happens with the
        // count already in place.
        waitUntil(() -> inbox.viewModel.inbox.size() == 10 && pageCount.getValue() != null);

        // Row 9 is the last of the first ten, and reaching it should fetch page 2.
        inbox.binding.list.scrollToPosition(9);
        waitUntil(() -> inbox.viewModel.inbox.size() == 11);
        // Index 10 holds the single thread from page 2.
        assertEquals("Sona Masuri paddy", inbox.viewModel.inbox.get(10).getMsg());
    }

    @Test
    public void anEmptyInboxSaysSo() {
        loginAs("9000000001");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // An empty answer shows the empty view and keeps the error view hidden, which tells it
        // apart from a failed load.
        waitUntil(() -> inbox.binding.emptyCrops.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, inbox.binding.emptyState.getVisibility());
    }


    @Test
    public void eachScrollAsksForOnePageAndAFailedPageIsAskedForAgain() throws IOException {
        // 31 threads fill three pages of 10 with one over, so page 3 exists and is full.
        for (int ad = 1; ad <= 31; ad++) {
            send(1, 2, ad, "About ad " + ad);
        }
        loginAs("9000000002");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        LiveData<JsonObject> pageCount = inbox.viewModel.getPageCount();
        waitUntil(() -> inbox.viewModel.inbox.size() == 10 && pageCount.getValue() != null);
        // Scrolling stops once page 2 is in, with 20 threads listed.
        CropAds.scrollUntil(inbox.binding.list, () -> inbox.viewModel.inbox.size() == 20);

        // Pointing the base URL at port 1 on the local host makes the next page request fail; the
        // saved value is put back afterwards.
        String up = Config.BASEURL;
        Config.BASEURL = "http://127.0.0.1:1/";
        // The toast count before the scroll marks which toasts the scrolls below show.
        int shown = ShadowToast.shownToastCount();
        CropAds.scrollUntil(inbox.binding.list, () -> ShadowToast.shownToastCount() > shown);
        // a further scroll while page 3 is on its way asks for nothing
        CropAds.scrollToEnd(inbox.binding.list);
        // The count rising by one, not two, shows the later scroll started no request, and the one
        // toast names page 3.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Fetching More Crops From Page 3", ShadowToast.getTextOfLatestToast());
        // the page's failure has arrived
        waitUntil(() -> !ShadowLog.getLogsForTag("My Crops").isEmpty());

        // With the URL restored, the next scroll must ask for page 3 again rather than skip it.
        // This time threads 21 to 30 arrive, making 30.
        Config.BASEURL = up;
        CropAds.scrollUntil(inbox.binding.list, () -> ShadowToast.shownToastCount() > shown + 1);
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertEquals("Fetching More Crops From Page 3", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> inbox.viewModel.inbox.size() == 30);
    }

    @Test
    public void aRefreshThatFindsMessagesHidesTheEmptyInbox() throws IOException {
        loginAs("9000000001");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        waitUntil(() -> inbox.binding.emptyCrops.getVisibility() == View.VISIBLE);

        send(2, 1, 1, "How much paddy is left?");
        // The refresh alone must load the new thread and hide the empty view.
        CropAds.pullToRefresh(inbox.binding.swipeRefreshLayout);
        waitUntil(() -> inbox.viewModel.inbox.size() == 1);
        assertEquals(View.GONE, inbox.binding.emptyCrops.getVisibility());
    }
}
