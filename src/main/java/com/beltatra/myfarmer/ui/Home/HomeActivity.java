/*
 * Sets up the toolbar, the drawer and its item listener, and places a HomeFragment in the
 * container. It observes three server answers from HomeActivityViewModel: settings are copied into
 * preferences key by key, only the first popup is shown, and only the first ad is shown, and then
 * only when PrefUtils.isAdTime allows. Login state decides which drawer items appear, and
 * updateDrawer runs on every resume, after logout and when LoginActivity reports success. The
 * activity also reaches into the fragment to set its search button and refresh its inbox count.
 */
package com.beltatra.myfarmer.ui.Home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityHomeBinding;
import com.beltatra.myfarmer.model.Ads;
import com.beltatra.myfarmer.model.Popup;
import com.beltatra.myfarmer.model.Setting;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.ui.Contact.ContactActivity;
import com.beltatra.myfarmer.ui.Favourite.FavCropsActivity;
import com.beltatra.myfarmer.ui.Feedback.FeedbackActivity;
import com.beltatra.myfarmer.ui.FollowerCrops.FollowerCropsActivity;
import com.beltatra.myfarmer.ui.Help.HelpActivity;
import com.beltatra.myfarmer.ui.Inbox.InboxActivity;
import com.beltatra.myfarmer.ui.Login.LoginActivity;
import com.beltatra.myfarmer.ui.MyCrops.MyCropsActivity;
import com.beltatra.myfarmer.ui.MyProfile.MyProfileActivity;
import com.beltatra.myfarmer.ui.NewsFeed.NewsFeedActivity;
import com.beltatra.myfarmer.ui.Search.SearchActivity;
import com.beltatra.myfarmer.ui.Settings.SettingsActivity;
import com.beltatra.myfarmer.ui.WalkThrough;
import com.beltatra.myfarmer.ui.WantedCrops.WantedCropsActivity;
import com.beltatra.myfarmer.ui.Weather.WeatherActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;

/**
 * The launcher: the crop ads of HomeFragment under a toolbar, and a drawer that opens the other
 * screens. On start it shows the walk-through once, stores the server's settings, and shows the
 * popup news and an advertisement.
 */
public class HomeActivity extends BaseActivity {

    /**
     * LoginActivity answers this request with result code 2 once the user is logged in.
     */
    static final int LOGIN_REQUEST = 1;
    static final int LOGIN_SUCCESS = 2;
    /**
     * Preference key for the walk-through; an empty value means it has not been shown.
     */
    static final String WALKTHROUGH_SHOWN = "walkthrough";

    ActivityHomeBinding binding;
    HomeActivityViewModel viewModel;
    HomeFragment homeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        viewModel = ViewModelProviders.of(this, InjectorUtils.provideHomeViewModelFactory(this.getApplicationContext()))
                .get(HomeActivityViewModel.class);
        binding.setViewModel(viewModel);
        binding.setActivity(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        // syncState after adding the listener makes the toolbar icon match the drawer's current
        // state.
        toggle.syncState();
        binding.navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);

        // After recreation the fragment manager restores the fragment in the container, so a new
        // one is added only when none is found; otherwise two would stack.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, homeFragment).commit();
        }

        // The flag is saved before the walk-through starts, so it shows once even if the user
        // leaves it early.
        if (PrefUtils.getFromPrefs(this, WALKTHROUGH_SHOWN, "").isEmpty()) {
            PrefUtils.saveToPrefs(this, WALKTHROUGH_SHOWN, "1");
            startActivity(new Intent(this, WalkThrough.class));
        }
        viewModel.loadSettings().observe(this, response -> {
            if (response != null && response.getError() == null && response.getList() != null) {
                // Every element is cast to Setting, and its value is stored under its own key; an
                // error or a null list stores nothing.
                for (Object setting : response.getList()) {
                    PrefUtils.saveToPrefs(this, ((Setting) setting).getKey(), ((Setting) setting).getValue());
                }
            }
        });
        viewModel.checkPopup().observe(this, response -> {
            if (response != null && response.getError() == null && response.getList() != null
                    && !response.getList().isEmpty()) {
                Popup popup = (Popup) response.getList().get(0);
                new AlertDialog.Builder(this).setTitle(popup.getSubject()).setMessage(popup.getMessage())
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
        viewModel.getAds().observe(this, response -> {
            if (response != null && response.getError() == null && response.getList() != null
                    && !response.getList().isEmpty() && PrefUtils.isAdTime(this)) {
                showAd((Ads) response.getList().get(0));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done here rather than in onCreate, because the fragment committed there has its view,
        // and so its binding, by the time the activity starts.
        homeFragment.binding.searchFab.setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state can change while other screens are open, so the drawer is rebuilt on each
        // return.
        updateDrawer();
        homeFragment.refreshInboxCount();
    }

    private void showAd(Ads ad) {
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        // Loads at the image's original size rather than the unmeasured ImageView's;
        // adjustViewBounds then lets the dialog size itself to the picture.
        Glide.with(this).load(ad.getPhoto1()).apply(RequestOptions.overrideOf(Target.SIZE_ORIGINAL)).into(image);
        // OK opens the ad's destination URL with ACTION_VIEW; cancel only closes the dialog.
        new AlertDialog.Builder(this).setView(image).setMessage(ad.getDescription())
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getDesturl()))))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Shows the items for the user's state: the screens that need a user only when logged in.
     */
    void updateDrawer() {
        boolean loggedIn = PrefUtils.isLoggedIn(this);
        Menu menu = binding.navigationView.getMenu();
        // Logout is included, so it shows only when logged in, while nav_login shows only when
        // logged out.
        int[] userItems = {R.id.nav_mycrops, R.id.nav_fav, R.id.nav_wanted, R.id.nav_follower, R.id.nav_inbox,
                R.id.nav_profile, R.id.nav_feedback, R.id.nav_logout};
        for (int item : userItems) {
            menu.findItem(item).setVisible(loggedIn);
        }
        menu.findItem(R.id.nav_login).setVisible(!loggedIn);
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes first so it is not left open behind the next screen.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_login) {
            // Started for a result so onActivityResult can refresh the drawer after a successful
            // login.
            startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST);
        } else if (id == R.id.nav_logout) {
            // No resume follows a logout, so the drawer is updated here straight away.
            PrefUtils.removeUserFromPrefs(this);
            updateDrawer();
        } else if (id == R.id.nav_profile) {
            startActivity(new Intent(this, MyProfileActivity.class).putExtra("USERID", PrefUtils.getUserID(this)));
        } else {
            // Any id not named in this chain, including nav_feedback, falls through to
            // FeedbackActivity.
            Class<?> screen = id == R.id.nav_mycrops ? MyCropsActivity.class
                    : id == R.id.nav_fav ? FavCropsActivity.class
                    : id == R.id.nav_wanted ? WantedCropsActivity.class
                    : id == R.id.nav_follower ? FollowerCropsActivity.class
                    : id == R.id.nav_inbox ? InboxActivity.class
                    : id == R.id.nav_news ? NewsFeedActivity.class
                    : id == R.id.nav_weather ? WeatherActivity.class
                    : id == R.id.nav_settings ? SettingsActivity.class
                    : id == R.id.nav_help ? HelpActivity.class
                    : id == R.id.nav_contact ? ContactActivity.class
                    : FeedbackActivity.class;
            startActivity(new Intent(this, screen));
        }
        // Returning true marks the item as handled and selected.
        return true;
    }

    /**
     * HomeFragment calls this when a logged-out user taps an ad.
     */
    public void loginToContinue(String msg) {
        // Choosing login starts LoginActivity for a result, the same as the drawer's login item,
        // so success refreshes the drawer.
        new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(msg)
                .setPositiveButton(R.string.nav_login, (dialog, which) ->
                        startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Shows the unread message count on the Inbox item.
     */
    public void setNotifCount(String count) {
        // The title is rebuilt from the base string each time, so counts never pile up. Example: a
        // count of "3" gives the nav_inbox text followed by " (3)".
        binding.navigationView.getMenu().findItem(R.id.nav_inbox)
                .setTitle(getString(R.string.nav_inbox) + " (" + count + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled or backed-out login leaves the drawer as it was.
        if (requestCode == LOGIN_REQUEST && resultCode == LOGIN_SUCCESS) {
            updateDrawer();
        }
    }
}
