/*
 * Shows the news feed as a list that loads more pages as the user scrolls. The rows come from the
 * view model's newsFeed through data binding, so this activity only tracks paging state. Page 1 is
 * observed for the empty and error views and to end swipe-to-refresh. The scroll listener asks for
 * the next page when the last row is visible. isLoading, isLastpage, currentPage and totalPages
 * are shared by the observers and the scroll listener, and they stop paging once currentPage
 * reaches totalPages.
 */
package com.beltatra.myfarmer.ui.NewsFeed;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.ActivityNewsBinding;
import com.beltatra.myfarmer.model.News;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedActivity extends BaseActivity {

    NewsFeedViewModel mViewModel;
    ActivityNewsBinding binding;
    View mEmpty;
    /**
     * isLoading blocks a second request while a page is in flight; isLastpage stops paging and is
     * cleared by a refresh.
     */
    private boolean isLoading = false, isLastpage = false;
    /**
     * totalPages starts at 1, which keeps the scroll listener idle until page 1 reports a larger
     * count.
     */
    private int totalPages = 1, currentPage = 1;
    /**
     * Replaced by each later page's list and only read for its page count.
     */
    ArrayList<News> news = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news);
        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideNewsFactory(this.getApplicationContext())).get(NewsFeedViewModel.class);
        // Binds the view model so the layout's list shows newsFeed.
        binding.setViewModel(mViewModel);

        initToolbar();

        LiveData<ApiResponse> pageOne = mViewModel.loadNewsFeed();
        pageOne.observe(this, this::emptyState);
        // Observed from the start, so a refresh observing it again adds nothing and only the
        // reloaded page 1, not the value the mediator already holds, stops the spinner.
        Observer<ApiResponse> refreshed = apiResponse -> {
            binding.swipeRefreshLayout.setRefreshing(false);
            // Resetting to page 1 makes the next scroll ask for page 2 again.
            currentPage = 1;
            isLastpage = false;
        };
        pageOne.observe(this, refreshed);

        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // Each refresh makes the view model add a fresh page-1 source to the mediator it
            // returns, which also clears and refills newsFeed.
            mViewModel.loadNewsFeed().observe(NewsFeedActivity.this, refreshed);
        });

        // One observer for every later page: observing it again adds nothing, so only a fresh page
        // reaches it, not the earlier page the shared mediator still holds.
        Observer<ApiResponse> morePage = mApiResponse -> {
            // Cleared before any check, so a null or failed page still lets the next scroll send a
            // request.
            isLoading = false;
            if (mApiResponse != null) {
                if (mApiResponse.getError() == null) {
                    // totalPages is read from the first item's page count; an empty page keeps it.
                    news = (ArrayList<News>) mApiResponse.getList();
                    if (!news.isEmpty()) {
                        totalPages = news.get(0).getPageCount();
                    }
                } else {
                    // The failed page is asked for again on the next scroll.
                    currentPage--;
                }
            }
            // With totalPages 3, the response to the page 3 request leaves currentPage at 3, so
            // isLastpage is set and scrolling fetches nothing more.
            if (currentPage == totalPages) {
                isLastpage = true;
            }

        };

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading && !isLastpage) {
                    // A count of 1 means page 1 reported a single page, or no count has come in
                    // yet, so there is nothing to fetch.
                    if (totalPages != 1) {
                        int visibleItemCount = binding.list.getLayoutManager().getChildCount();
                        int totalItemCount = binding.list.getLayoutManager().getItemCount();
                        int firstVisibleItemPosition = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition();
                        // With 10 rows, 4 visible and the first visible at position 6, 4 + 6 >=
                        // 10, so the end is reached and the next page is requested.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            isLoading = true;
                            // The counter moves before the request, so the page asked for is the
                            // next one, such as 2 after 1.
                            currentPage++;
                            Toast.makeText(NewsFeedActivity.this, "Fetching More Crops From Page " + currentPage, Toast.LENGTH_SHORT).show();
                            // morePage is the same observer each time, and the view model returns
                            // the same mediator, so it is registered only once.
                            mViewModel.fetchMoreNews(String.valueOf(currentPage)).observe(NewsFeedActivity.this, morePage);
                        }
                    }
                }
            }
        };
        binding.list.addOnScrollListener(scrollListener);
    }

    /**
     * Handles page 1 results. An error shows the retry view; success hides it and shows emptyCrops
     * only for an empty list. A null response only hides the progress bar.
     */
    private void emptyState(ApiResponse response) {
        // The progress bar is hidden for every page-1 response, including a null one.
        binding.progressBar.hide();
        mEmpty = binding.emptyState;

        if (response != null) {
            if (response.getError() != null) {
                Log.e("emptyState", "No Network Found");
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry result reaches emptyState through the mediator observed in
                        // onCreate, because loadNewsFeed returns that same mediator.
                        mViewModel.loadNewsFeed();
                    }
                });
            } else {
                mEmpty.setVisibility(View.GONE);
                List mList = response.getList();
                Log.e("emptyState", "SIZE > " + mList.size());
                if (mList.size() == 0) {
                    binding.emptyCrops.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyCrops.setVisibility(View.GONE);
                    // Page 1's first item gives the page count that turns paging on in the scroll
                    // listener.
                    totalPages = ((News) mList.get(0)).getPageCount();
                }
            }
        }
    }

    private void initToolbar() {
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle("Farmer News Feed");
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
