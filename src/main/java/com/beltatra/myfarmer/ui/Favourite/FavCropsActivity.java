/*
 * Shows the signed-in user's favourite crop ads and loads more of them as the list scrolls.
 * onResume observes getMyFavCrops on the WantedCropsViewModel and passes each response to
 * emptyState. emptyState hides the progress bar, switches the error and no-crops views, resets
 * paging and reads totalPages from the first ad. The scroll listener asks fetchMoreFavCrops for
 * the next page when the last item comes into view. The paging fields isLoading, isLastpage,
 * currentPage and totalPages are shared between emptyState, the refresh listener and the fetch
 * callback.
 */
package com.beltatra.myfarmer.ui.Favourite;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.ActivityFavcropBinding;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.ui.WantedCrops.WantedCropsViewModel;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;

public class FavCropsActivity extends BaseActivity {

    ActivityFavcropBinding binding;
    WantedCropsViewModel mViewModel;
    String userID;

    /* Pagination Variables */
    private boolean isLoading = false;
    /**
     * Set once the page just fetched equals totalPages, and it stops further scroll fetches until
     * a reload resets it.
     */
    private boolean isLastpage = false;
    /**
     * Starts at 1, so scroll paging stays off until emptyState reads a page count from a non-empty
     * response.
     */
    private int totalPages = 1;
    /**
     * The last page number requested; it starts at 1 for the first load and goes up by one for
     * each scroll fetch.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_favcrop);

        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideWantedFactory(getApplicationContext())).get(WantedCropsViewModel.class);
        binding.setViewModel(mViewModel);

        initToolbar();

        userID = PrefUtils.getUserID(FavCropsActivity.this);

        /* To Refresh My Crop Wanted on Swipe to Top */
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull re-observes getMyFavCrops; any response, error or not, stops the
                // spinner and restarts paging at page 1.
                mViewModel.getMyFavCrops().observe(FavCropsActivity.this, apiResponse -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    currentPage = 1;
                    isLastpage = false;
                });
            }
        });

        /* To Fetch More Crop Ads when user Scroll to Bottom */
        RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Skips while a page is in flight, after the last page, or when there is only one
                // page.
                if (isLoading || isLastpage || totalPages == 1) { return; }

                int visibleChild = binding.list.getLayoutManager().getChildCount();
                int totalChild = binding.list.getLayoutManager().getItemCount();

                int firstVisibleItemPosition = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition();

                // True once the last adapter item is on screen, e.g. 5 visible children from
                // position 15 among 20 items gives 20 >= 20, so page 2 is requested.
                if ((visibleChild + firstVisibleItemPosition) >= totalChild) {

                    // Set before the request, so scroll events during the fetch return at the
                    // guard above.
                    isLoading = true;
                    currentPage += 1;

                    Toast.makeText(FavCropsActivity.this, "Fetching More Crops From Page " + currentPage, Toast.LENGTH_SHORT).show();

                    mViewModel.fetchMoreFavCrops(String.valueOf(currentPage)).observe(FavCropsActivity.this, apiResponse -> {
                        // Cleared on any response, so scrolling can fetch again; e.g. reaching
                        // page 3 of 3 marks the last page.
                        isLoading = false;
                        if ( currentPage == totalPages ) { isLastpage = true; }
                    });

                }
            }
        };
        binding.list.addOnScrollListener(listScrollListener);

    }

    /* Empty States */
    private void emptyState(ApiResponse response) {

        // Hidden on every call, even for a null response, which otherwise leaves all views as they
        // were.
        binding.progressBar.hide();

        View EmptyState = binding.emptyState;

        if ((response != null ) ) {
            // An error shows the shared empty-state view with a retry button.
            if ((response.getError() != null)) {

                EmptyState.setVisibility(View.VISIBLE);

                Button retry = EmptyState.findViewById(R.id.retry);

                /* On Click retry button */
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requests the favourites again without registering a new observer here.
                        mViewModel.getMyFavCrops();
                    }
                });

            } else {

                EmptyState.setVisibility(View.GONE);
                // The list is back to page 1 (also when reloaded on resume), so paging restarts.
                currentPage = 1;
                isLastpage = false;

                // An empty list is not an error, so the retry view stays hidden and the separate
                // no-crops view is shown; a list with items hides it again.
                if ( response.getList().size() == 0 ) {
                    binding.emptyCrops.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyCrops.setVisibility(View.GONE);
                    // The page count comes from the first ad only, which must be a CropAd for the
                    // cast to succeed.
                    totalPages = ((CropAd) response.getList().get(0)).getPageCount();
                }

            }
        }

    }

    private void initToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if ( actionBar != null ) {
            actionBar.setTitle("Favourite Crops");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back key, and other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // finish after the default back handling makes sure this screen is closed.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observed in onResume, so each return to the screen re-runs getMyFavCrops, re-applies
        // the empty-state views and restarts paging.
        mViewModel.getMyFavCrops().observe(FavCropsActivity.this, apiResponse -> emptyState(apiResponse));
    }

}
