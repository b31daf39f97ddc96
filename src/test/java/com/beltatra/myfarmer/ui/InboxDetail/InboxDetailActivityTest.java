/*
 * Tests the conversation screen for thread 1 as it is opened from the inbox. It checks that
 * messages are listed newest first, with the other party's on the start side and the user's own on
 * the end side. It also checks that an empty reply is refused and a sent reply is added both
 * locally and on the server. Further tests cover reading a thread lowering home's unread count,
 * and recreation after a reply showing each message once. openThreadScreen waits for the first
 * messages before returning the controller.
 */
package com.beltatra.myfarmer.ui.InboxDetail;

import static com.beltatra.myfarmer.ui.Inbox.InboxActivityTest.send;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.NetworkUtils;
import com.beltatra.myfarmer.databinding.ItemMsgBinding;
import com.beltatra.myfarmer.model.Inbox;
import com.beltatra.myfarmer.ui.Home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

public class InboxDetailActivityTest extends AppTest {

    /**
     * Opens thread 1 with the extras the inbox list gives it.
     */
    private InboxDetailActivity openThread() {
        return openThreadScreen().get();
    }

    private ActivityController<InboxDetailActivity> openThreadScreen() {
        // These four extras mirror the ones the inbox list puts on its intent.
        Intent intent = new Intent(context, InboxDetailActivity.class).putExtra("ID", "1")
                .putExtra("ORIGINID", "1").putExtra("NAME", "Lakshmi").putExtra("MSG", "Fresh tomatoes");
        ActivityController<InboxDetailActivity> screen = Robolectric.buildActivity(InboxDetailActivity.class, intent).setup();
        // The controller is returned only after the first messages load, so callers can read rows
        // at once.
        waitUntil(() -> !screen.get().viewModel.inbox.isEmpty());
        return screen;
    }

    private static ItemMsgBinding row(InboxDetailActivity chat, int position) {
        return DataBindingUtil.getBinding(chat.binding.list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static int side(ItemMsgBinding row) {
        // The relative horizontal mask keeps only the START or END bits and drops any vertical
        // gravity, so the result compares directly with Gravity.START or Gravity.END.
        return ((LinearLayout) row.getRoot()).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void conversationShowsTheMessagesAndAReplyJoinsTheThread() throws IOException {
        send(1, 2, 2, "Is the tomato still for sale?");
        send(2, 1, 2, "Yes, 500 kg");
        loginAs("9000000001");
        InboxDetailActivity chat = openThread();
        // Logged in as user 1, the thread holds both messages. Row 0 is the newer one from user 2,
        // shown on the start side.
        assertEquals(2, chat.viewModel.inbox.size());
        assertEquals("Fresh tomatoes", chat.binding.header.getText().toString());
        assertEquals("Yes, 500 kg", row(chat, 0).message.getText().toString());
        assertEquals(Gravity.START, side(row(chat, 0)));
        assertEquals(Gravity.END, side(row(chat, 1)));

        chat.binding.send.performClick();
        // An empty send sets an error on the input instead of sending anything.
        assertEquals("Please type your message!", chat.binding.message.getError().toString());

        chat.binding.message.setText("I will take 100 kg");
        chat.binding.send.performClick();
        waitUntil(() -> chat.viewModel.inbox.size() == 3);
        // The reply goes to the top and the input is cleared. The server's copy for users 1 and 2
        // must also list it first and address it to user 2.
        assertEquals("I will take 100 kg", chat.viewModel.inbox.get(0).getMsg());
        assertEquals("", chat.binding.message.getText().toString());
        List<Inbox> thread = NetworkUtils.provideFarmerService().getConversation("1", "2").execute().body();
        assertEquals(3, thread.size());
        assertEquals("I will take 100 kg", thread.get(0).getMessage());
        assertEquals(2, thread.get(0).getTouserid().intValue());
    }

    @Test
    public void readingAThreadLowersTheUnreadCountOnHome() throws IOException {
        // Two unread messages from user 1 about different ads give home a count of 2.
        send(1, 2, 2, "Is the tomato still for sale?");
        send(1, 2, 3, "I have cotton seed");
        loginAs("9000000002");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        MenuItem inbox = ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().findItem(R.id.nav_inbox);
        String title = context.getString(R.string.nav_inbox);
        waitUntil(() -> (title + " (2)").contentEquals(inbox.getTitle()));

        openThread();
        // Home reads the count again on resume, and it should now be 1 after one thread was read.
        home.pause().resume();
        waitUntil(() -> (title + " (1)").contentEquals(inbox.getTitle()));
    }

    @Test
    public void rotatingAfterAReplyShowsEachMessageOnce() throws IOException {
        send(1, 2, 2, "Is the tomato still for sale?");
        send(2, 1, 2, "Yes, 500 kg");
        loginAs("9000000001");
        ActivityController<InboxDetailActivity> screen = openThreadScreen();
        screen.get().binding.message.setText("I will take 100 kg");
        screen.get().binding.send.performClick();
        waitUntil(() -> screen.get().viewModel.inbox.size() == 3);
        // Until the reload arrives, the reply is a local row timed "now".
        assertEquals("now", screen.get().viewModel.inbox.get(0).getTime());

        screen.recreate();
        InboxDetailActivity chat = screen.get();
        // the reload has arrived once the reply is no longer the local "now" row, or rows were added
        waitUntil(() -> chat.viewModel.inbox.size() != 3 || !"now".equals(chat.viewModel.inbox.get(0).getTime()));
        // After recreation the reload must replace the list rather than add to it, leaving 3 rows
        // with the reply first.
        assertEquals(3, chat.viewModel.inbox.size());
        assertEquals("I will take 100 kg", chat.viewModel.inbox.get(0).getMsg());
    }
}
