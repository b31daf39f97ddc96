/*
 * Exercises the home screen against a local server: the sale list, its paging, and its empty and
 * failure states. It also covers pull-to-refresh, the login prompt or detail screen an ad tap
 * leads to, the drawer in both login states, and the first-run work of saving settings, showing a
 * popup and news, and starting the walk-through once. Most tests start home through launch so the
 * walk-through is skipped. The shared helpers tap the first ad, find a shown dialog by its message
 * text and check which drawer items are visible.
 */
package com.beltatra.myfarmer.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.CropAds;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.FarmerService;
import com.beltatra.myfarmer.api.NetworkUtils;
import com.beltatra.myfarmer.databinding.ActivityLoginBinding;
import com.beltatra.myfarmer.databinding.ActivityOtpBinding;
import com.beltatra.myfarmer.databinding.ItemCropadBinding;
import com.beltatra.myfarmer.ui.Contact.ContactActivity;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;
import com.beltatra.myfarmer.ui.Favourite.FavCropsActivity;
import com.beltatra.myfarmer.ui.Feedback.FeedbackActivity;
import com.beltatra.myfarmer.ui.FollowerCrops.FollowerCropsActivity;
import com.beltatra.myfarmer.ui.Help.HelpActivity;
import com.beltatra.myfarmer.ui.Inbox.InboxActivity;
import com.beltatra.myfarmer.ui.Inbox.InboxActivityTest;
import com.beltatra.myfarmer.ui.Login.LoginActivity;
import com.beltatra.myfarmer.ui.MyCrops.MyCropsActivity;
import com.beltatra.myfarmer.ui.MyProfile.MyProfileActivity;
import com.beltatra.myfarmer.ui.NewsFeed.NewsFeedActivity;
import com.beltatra.myfarmer.ui.Register.OTPActivity;
import com.beltatra.myfarmer.ui.Search.SearchActivity;
import com.beltatra.myfarmer.ui.Settings.SettingsActivity;
import com.beltatra.myfarmer.ui.WalkThrough;
import com.beltatra.myfarmer.ui.WantedCrops.WantedCropsActivity;
import com.beltatra.myfarmer.ui.Weather.WeatherActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.FarmerServer;

public class HomeActivityTest extends AppTest {

    @Test
    public void homeListsTheAdsForSale() {
        HomeActivity home = launch();
        RecyclerView list = home.homeFragment.binding.list;
        // The list fills asynchronously, so the test waits for both rows to be laid out before
        // reading their bindings.
        waitUntil(() -> list.getChildCount() == 2);
        ItemCropadBinding first = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("Fresh tomatoes", first.farmerName.getText().toString());
        assertEquals("Price - 12", first.cropPrice.getText().toString());
        assertEquals("Shankarpalle, Chevella, Rangareddy", first.cropLocation.getText().toString());
        ItemCropadBinding second = DataBindingUtil.getBinding(list.getChildAt(1));
        assertEquals("Sona Masuri paddy", second.farmerName.getText().toString());

        // The search button is tested on the same screen once the list is checked, and it must
        // start the search screen.
        home.homeFragment.binding.searchFab.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws IOException {
        // These 11 new ads plus the 2 already for sale make 13, one more full page of 10 and 3
        // left over.
        CropAds.create(11, "1", "SELL", "Rice", "Paddy lot");
        HomeActivity home = launch();
        HomeActivityViewModel model = home.homeFragment.mViewModel;
        RecyclerView list = home.homeFragment.binding.list;
        waitUntil(() -> model.cropAds.size() == 10);
        // The first page lists the newest ads first, so the last one created, number 11, sits at
        // index 0.
        assertEquals("Paddy lot 11", model.cropAds.get(0).getName());

        // Scrolls up and down until the page count has come and the end of the list fetches page 2.
        CropAds.scrollUntil(list, () -> model.cropAds.size() == 13);
        // Page 2 starts at index 10 with new ad number 1 and ends at index 12 with one of the two
        // ads that were there before.
        assertEquals("Fetching More Crops From Page 2", ShadowToast.getTextOfLatestToast());
        assertEquals("Paddy lot 1", model.cropAds.get(10).getName());
        assertEquals("Sona Masuri paddy", model.cropAds.get(12).getName());
    }

    @Test
    public void noAdsForSaleShowsTheEmptyState() throws IOException {
        // Archiving both ads that were for sale leaves nothing to list. The empty-crops view
        // should show, not the error view.
        assertEquals("SUCCESS", api().archiveCropAd("1", "1", "1").execute().body().getStatus());
        assertEquals("SUCCESS", api().archiveCropAd("2", "2", "1").execute().body().getStatus());
        HomeActivity home = launch();
        waitUntil(() -> home.homeFragment.binding.emptyCrops.getVisibility() == View.VISIBLE);
        assertEquals(0, home.homeFragment.binding.list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.homeFragment.binding.emptyState.getVisibility());
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsAgain() throws IOException {
        // The port is kept so a new server can listen at the same address the app still calls
        // after the old one stops.
        int port = server.getPort();
        server.stop();
        // With no server the first load fails, which must bring up the error view that holds the
        // retry button.
        HomeActivity home = launch();
        View emptyState = home.homeFragment.binding.emptyState;
        waitUntil(() -> emptyState.getVisibility() == View.VISIBLE);

        server = new FarmerServer(port);
        server.start();
        // Retry has to load again; both ads arriving and the error view hiding show that it did.
        emptyState.findViewById(R.id.retry).performClick();
        waitUntil(() -> home.homeFragment.mViewModel.cropAds.size() == 2);
        assertEquals(View.GONE, emptyState.getVisibility());
    }

    @Test
    public void tappingAnAdWhileLoggedOutAsksToLogIn() {
        HomeActivity home = launch();
        // Logged out, the drawer shows login and hides the account items.
        assertDrawer(home, false);
        waitUntil(() -> home.homeFragment.binding.list.getChildCount() == 2);
        tapAd(home);
        AlertDialog prompt = dialogSaying(context.getString(R.string.login_to_continue));
        assertNotNull(prompt);
        // Only the prompt appears; no screen has been started yet.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Accepting the prompt starts login. Idling lets the click's work run before the started
        // intent is read.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The test logs in directly and hands home the login result with request code 2. After
        // that the drawer must switch to its logged-in items.
        loginAs("9000000001");
        shadowOf(home).receiveResult(login, 2, null);
        shadowOf(getMainLooper()).idle();
        assertDrawer(home, true);
    }

    @Test
    public void aLoginAfterRegisteringShowsInTheDrawerWhenHomeComesBack() throws IOException {
        // Home is started and then paused and stopped, so it waits in the background while
        // registration and login run on their own screens.
        PrefUtils.saveToPrefs(context, HomeActivity.WALKTHROUGH_SHOWN, "1");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.pause().stop();

        // Registering makes the server hold an OTP for the number. The test reads it back and
        // passes it to the OTP screen as its extra.
        CropAds.register("9000000009", "ravi1234");
        String sent = server.otpOf("9000000009");
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, new Intent(context, OTPActivity.class)
                .putExtra("OTP", sent).putExtra("MSG", "Registration successful.").putExtra("MOB", "9000000009"))
                .setup().get();
        ActivityOtpBinding code = DataBindingUtil.findBinding(otp.findViewById(R.id.verify));
        // Entering exactly the code that was sent lets verification succeed and show the success
        // dialog.
        code.otp.setText(sent);
        code.verify.performClick();
        waitUntil(() -> dialogSaying("Registration successful.") != null);
        // What Play services started while the approval was awaited is not the screen asked for.
        shadowOf(otp).clearNextStartedActivities();
        dialogSaying("Registration successful.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(otp).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the very intent the OTP screen started, so whatever
        // extras it carries are kept.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ActivityLoginBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.btn_login));
        form.inputMobile.setText("9000000009");
        form.inputPassword.setText("ravi1234");
        form.btnLogin.performClick();
        // The login screen finishing is the sign that login succeeded.
        waitUntil(login::isFinishing);

        // Only on restart and resume can home pick up the new login, so that is when the drawer
        // must show the logged-in items.
        controller.restart().resume();
        assertDrawer(controller.get(), true);
    }

    @Test
    public void tappingAnAdWhileLoggedInOpensItsDetails() {
        loginAs("9000000001");
        HomeActivity home = launch();
        waitUntil(() -> home.homeFragment.binding.list.getChildCount() == 2);
        tapAd(home);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CropDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("ID"));
        assertEquals("Fresh tomatoes", detail.getStringExtra("NAME"));
        assertEquals("2/tomato1.png", detail.getStringExtra("COVER"));
        assertEquals("500 kg of ripe tomatoes, picked daily.", detail.getStringExtra("DESC"));
    }

    @Test
    public void startUpStoresSettingsShowsPopupAndAdAndTheWalkThroughOnce() {
        // Built without the walk-through flag, home treats this as its first run and starts the
        // walk-through.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(WalkThrough.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Both the popup dialog and the saved max-ads setting are awaited. The other settings are
        // read straight after without waiting.
        waitUntil(() -> dialogSaying("Quality paddy seed at subsidised prices") != null
                && PrefUtils.getFromPrefs(context, Config.MAXADS, "").equals("10"));
        assertEquals("30", PrefUtils.getFromPrefs(context, Config.AUDKEY, ""));
        assertEquals("3", PrefUtils.getFromPrefs(context, Config.MAXADPHOTOSKEY, ""));
        assertEquals("1", PrefUtils.getFromPrefs(context, Config.OTPMSG, ""));
        assertEquals("agri.dept@example.org", PrefUtils.getFromPrefs(context, Config.EMAILTODEPT, ""));
        // The news dialog opens alongside the popup, which is why dialogSaying searches every
        // shown dialog and not just the latest.
        waitUntil(() -> dialogSaying("Heavy rain is expected in coastal districts over the next two days."
                + " Protect harvested produce.") != null);
        // The popup's photo is the first child of the dialog's custom view. A drawable and a
        // non-zero height show the image was loaded and laid out.
        ImageView photo = (ImageView) ((ViewGroup) dialogSaying("Quality paddy seed at subsidised prices")
                .findViewById(R.id.custom)).getChildAt(0);
        waitUntil(() -> photo.getDrawable() != null && photo.getHeight() > 0);

        // The positive button opens the popup's link, which is read back as the started intent's
        // data string.
        dialogSaying("Quality paddy seed at subsidised prices").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("http://example.org/seeds", shadowOf(home).getNextStartedActivity().getDataString());

        // A second home, with the flag now saved by the first run, starts no walk-through.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anAdIsDueOnTheFirstRunAndThenOnceAnHourHasPassed() {
        // On a fresh install the first check finds an ad due and records the time, so a second
        // check straight after finds none.
        assertTrue(PrefUtils.isAdTime(context));
        assertFalse(PrefUtils.isAdTime(context));
        // Moving the stored time back 3,600,000 ms, exactly one hour, makes an ad due again, and
        // again only for one check.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("time", System.currentTimeMillis() - 3600000).commit();
        assertTrue(PrefUtils.isAdTime(context));
        assertFalse(PrefUtils.isAdTime(context));
    }

    @Test
    public void pullToRefreshStopsWhenTheReloadArrives() throws IOException {
        HomeActivity home = launch();
        HomeActivityViewModel model = home.homeFragment.mViewModel;
        waitUntil(() -> model.cropAds.size() == 2);
        // One more ad is added after the first load, so the reload shows 3 ads instead of 2.
        CropAds.create(1, "1", "SELL", "Rice", "Paddy lot");
        SwipeRefreshLayout swipe = home.homeFragment.binding.swipeRefreshLayout;
        // The spinner is turned on by hand, and it must still be on right after the refresh fires.
        // Only the reload's answer may turn it off.
        swipe.setRefreshing(true);
        CropAds.pullToRefresh(swipe);
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(3, model.cropAds.size());
    }

    @Test
    public void inboxItemShowsTheUnreadCount() throws IOException {
        // The account logged in next receives one unread message, so the inbox title should end in
        // a count of 1.
        InboxActivityTest.send(1, 2, 2, "Are the tomatoes still available?");
        loginAs("9000000002");
        HomeActivity home = launch();
        Menu menu = home.binding.navigationView.getMenu();
        waitUntil(() -> menu.findItem(R.id.nav_inbox).getTitle().toString().equals("Inbox (1)"));
    }

    @Test
    public void logOutReturnsTheDrawerToLoggedOut() {
        loginAs("9000000001");
        HomeActivity home = launch();
        assertDrawer(home, true);
        // Running logout as a drawer action must hide the account items at once and clear both the
        // login flag and the stored user.
        home.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertDrawer(home, false);
        assertFalse(PrefUtils.isLoggedIn(context));
        assertNull(PrefUtils.getUserToPrefs(context));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        loginAs("9000000001");
        HomeActivity home = launch();
        Menu menu = home.binding.navigationView.getMenu();
        // Each row pairs a drawer item id with the screen it should start. The loop takes started
        // intents one at a time, so each action must start exactly one screen.
        Object[][] screens = {{R.id.nav_mycrops, MyCropsActivity.class}, {R.id.nav_fav, FavCropsActivity.class},
                {R.id.nav_wanted, WantedCropsActivity.class}, {R.id.nav_follower, FollowerCropsActivity.class},
                {R.id.nav_inbox, InboxActivity.class}, {R.id.nav_news, NewsFeedActivity.class},
                {R.id.nav_weather, WeatherActivity.class}, {R.id.nav_profile, MyProfileActivity.class},
                {R.id.nav_settings, SettingsActivity.class}, {R.id.nav_help, HelpActivity.class},
                {R.id.nav_contact, ContactActivity.class}, {R.id.nav_feedback, FeedbackActivity.class}};
        for (Object[] screen : screens) {
            menu.performIdentifierAction((int) screen[0], 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), next.getComponent().getClassName());
            // Only the profile screen is given the logged-in user's id, here 1.
            if (screen[1] == MyProfileActivity.class) {
                assertEquals("1", next.getStringExtra("USERID"));
            }
        }
    }

    /**
     * Calls the server through the app's own service, without going through a screen.
     */
    private static FarmerService api() {
        return NetworkUtils.provideFarmerService();
    }

    /**
     * Starts home after its first run, so the walk-through is not started again.
     */
    private HomeActivity launch() {
        PrefUtils.saveToPrefs(context, HomeActivity.WALKTHROUGH_SHOWN, "1");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Clicks the first view inside the first row rather than the row itself, then idles the looper
     * so the click's follow-up work runs.
     */
    private static void tapAd(HomeActivity home) {
        ((ViewGroup) home.homeFragment.binding.list.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the first shown dialog whose message view reads exactly the given text, or null.
     * Dismissed dialogs and dialogs with no message view are skipped, so one call can pick among
     * several open dialogs.
     */
    private static AlertDialog dialogSaying(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * My crops, profile and logout must be visible only when logged in, login only when logged
     * out, and news in both states.
     */
    private static void assertDrawer(HomeActivity home, boolean loggedIn) {
        Menu menu = home.binding.navigationView.getMenu();
        assertEquals(loggedIn, menu.findItem(R.id.nav_mycrops).isVisible());
        assertEquals(loggedIn, menu.findItem(R.id.nav_profile).isVisible());
        assertEquals(loggedIn, menu.findItem(R.id.nav_logout).isVisible());
        assertEquals(!loggedIn, menu.findItem(R.id.nav_login).isVisible());
        assertTrue(menu.findItem(R.id.nav_news).isVisible());
    }
}
