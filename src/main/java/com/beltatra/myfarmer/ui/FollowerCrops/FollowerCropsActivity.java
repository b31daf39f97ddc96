/*
 * Shows a paged list of follower crop ads held in FollowerCropsViewModel.cropAds, with
 * pull-to-refresh and loading of later pages as the user scrolls to the end. The first-page result
 * drives the progress bar and empty-state views. The page count from the view model sets
 * totalPages. The scroll listener uses isLoading, isLastpage and currentPage to request one page
 * at a time, and refreshing sets the paging back to page 1.
 */
package com.beltatra.myfarmer.ui.FollowerCrops;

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
import com.beltatra.myfarmer.databinding.ActivityFollowercropBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;

public class FollowerCropsActivity extends BaseActivity {

    ActivityFollowercropBinding binding;
    FollowerCropsViewModel mViewModel;
    /**
     * isLoading blocks further page requests while one is in flight. isLastpage stops paging once
     * the page equal to totalPages has loaded.
     */
    private boolean isLoading = false;
    private boolean isLastpage = false;
    /**
     * Starts at 1, which turns paging off until the page count arrives and stays off when the
     * server reports one page.
     */
    private int totalPages = 1;
    private int currentPage = 1;
    String userID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_followercrop);

        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideFollowerFactory(this.getApplicationContext()))
                .get(FollowerCropsViewModel.class);
        binding.setViewModel(mViewModel);

        initToolbar();

        userID = PrefUtils.getUserID(this);

        mViewModel.loadFollowerCropAds().observe(this, this::emptyState);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 again. The paging state resets only when that response
                // arrives, and each pull adds another observer.
                mViewModel.loadFollowerCropAds().observe(FollowerCropsActivity.this, response -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    currentPage = 1;
                    isLastpage = false;
                });
            }
        });

        // The count is read by parsing the "pagecount" JSON value's string form. A null object
        // falls back to 1 page.
        mViewModel.getPageCount().observe(this, object -> {
            if(object!=null)
                totalPages = Integer.parseInt(object.get("pagecount").toString());
            else
                totalPages = 1;
        });

        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                if(isLoading || isLastpage || totalPages == 1)
                    return;

                int visibleItemCount = binding.list.getLayoutManager().getChildCount();
                int totalItemCount = binding.list.getLayoutManager().getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager) binding.list.getLayoutManager())
                        .findFirstVisibleItemPosition();
                // The end of the list is reached when the visible rows reach the last item. For
                // example, with 10 items, 4 rows visible and the first visible at position 6, 4 +
                // 6 >= 10 requests the next page.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                    isLoading = true;
                    currentPage++;
                    Toast.makeText(FollowerCropsActivity.this, "Fetching More Crops From Page " + currentPage, Toast.LENGTH_SHORT).show();
                    mViewModel.fetchMoreCropAds(String.valueOf(currentPage)).observe(FollowerCropsActivity.this, response -> {
                        isLoading = false;
                        // isLoading clears on any response, including errors, while currentPage
                        // stays advanced. With totalPages 3, the response for page 3 sets
                        // isLastpage.
                        if (currentPage == totalPages) {
                            isLastpage = true;
                        }
                    });
                }
            }
        };
        binding.list.addOnScrollListener(listener);
    }

    /**
     * The progress bar is hidden whatever arrives, and a null response changes nothing else. On
     * error, retry asks for page 1 again, and its result comes back through the same observed
     * LiveData into this method. A successful empty list shows the empty-crops view.
     */
    private void emptyState(ApiResponse response) {
        binding.progressBar.hide();
        View emptyState = binding.emptyState;
        if (response != null) {
            if (response.getError() != null) {
                emptyState.setVisibility(View.VISIBLE);
                Button retryButton = emptyState.findViewById(R.id.retry);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewModel.loadFollowerCropAds();
                    }
                });
            } else {
                emptyState.setVisibility(View.GONE);
                if(response.getList().size() == 0)
                    binding.emptyCrops.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Follower Crops");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
