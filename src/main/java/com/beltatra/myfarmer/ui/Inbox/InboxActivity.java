/*
 * Shows the signed-in user's inbox as a list that loads page 1 on open, reloads it on
 * pull-to-refresh and adds later pages as the user scrolls to the bottom. The view model owns the
 * rows and the network calls. The activity observes the responses the view model returns to toggle
 * the spinner, the empty and retry panels, and its own paging state. The fields currentPage,
 * totalPages, isLoading and isLastpage are shared by the scroll listener and the two response
 * observers. The next page is requested only while no page is in flight and the last page has not
 * been reached.
 */
package com.beltatra.myfarmer.ui.Inbox;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.ActivityInboxBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;

import java.util.List;

public class InboxActivity extends BaseActivity {

    InboxViewModel viewModel;
    ActivityInboxBinding binding;

    View mEmpty;

    String userID;

    /**
     * True from the moment a next page is requested until its response arrives, so fast scrolling
     * cannot ask for the same page twice.
     */
    private boolean isLoading = false;
    /**
     * Set once currentPage reaches totalPages; a refresh clears it again.
     */
    private boolean isLastpage = false;
    /**
     * Stays 1 until the page count arrives, and while it is 1 the scroll listener never pages.
     */
    private int totalPages = 1;
    /**
     * Highest page requested so far; page 1 is the one getInboxMsg loads.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inbox);
        viewModel = ViewModelProviders.of(this, InjectorUtils.provideInboxFactory(this.getApplicationContext())).get(InboxViewModel.class);
        binding.setViewModel(viewModel);
        initToolbar();

        userID = PrefUtils.getUserID(this);

        final LiveData<ApiResponse> inboxMsg = viewModel.getInboxMsg();
        //updating the views based on available or non-availability of messages
        inboxMsg.observe(this, response -> {
            binding.progressBar.hide();
            emptyState(response);
        });

        LiveData<JsonObject> liveData = viewModel.getPageCount();
        liveData.observe(this, object -> {
            if (object != null) {
                // With no count the list is treated as a single page, which turns paging off.
                totalPages = Integer.parseInt(object.get("pagecount").toString());
            } else {
                totalPages = 1;
            }
        });

        // Observed from the start, so a refresh observing it again adds nothing and only the
        // reloaded page 1, not the value the mediator already holds, stops the spinner.
        final Observer<ApiResponse> refreshed = new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse response) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // A reload shows only page 1 again, so paging restarts from page 2 on the next
                // scroll.
                currentPage = 1;
                isLastpage = false;
            }
        };
        inboxMsg.observe(this, refreshed);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LiveData<ApiResponse> listLiveData = viewModel.getInboxMsg();
                listLiveData.observe(InboxActivity.this, refreshed);
            }
        });

        // One observer for every later page: observing it again adds nothing, so only a fresh page
        // reaches it, not the earlier page the shared mediator still holds.
        final Observer<ApiResponse> morePage = response -> {
            isLoading = false;
            // A page that failed is asked for again on the next scroll.
            if (response != null && response.getError() != null) {
                // For example, if the request for page 3 fails, currentPage goes back to 2 and the
                // next scroll asks for page 3 again.
                currentPage -= 1;
            }
            // With totalPages 3, the response for page 3 leaves currentPage at 3 and stops further
            // requests.
            if (currentPage == totalPages) {
                isLastpage = true;
            }
        };

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading && !isLastpage) {
                    if (totalPages != 1) {
                        int visibleItemCount = binding.list.getLayoutManager().getChildCount();
                        int totalItemCount = binding.list.getLayoutManager().getItemCount();
                        int firstVisibleItemPosition = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition();

                        // The bottom is reached when the last visible row is the last item: with
                        // 10 rows visible from position 15 out of 25 items, 10 + 15 >= 25 asks for
                        // the next page.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            isLoading = true;
                            // Incremented before the request so that morePage can compare it with
                            // totalPages once the page arrives.
                            currentPage += 1;

                            Toast.makeText(InboxActivity.this, "Fetching More Crops From Page " + currentPage, Toast.LENGTH_SHORT).show();
                            //request the next page of messages
                            LiveData<ApiResponse> moreInbox = viewModel.fetchMoreInbox(String.valueOf(currentPage));
                            moreInbox.observe(InboxActivity.this, morePage);

                        }
                    }
                }
            }
        };
        binding.list.addOnScrollListener(onScrollListener);

    }

    /**
     * On error, shows the retry panel. On success, hides it and shows emptyCrops only if the list
     * is empty. A null response leaves the views as they are.
     */
    private void emptyState(ApiResponse response) {
        binding.progressBar.hide();
        mEmpty = binding.emptyState;
        if (response != null) {
            if (response.getError() != null) {
                Log.e("emptyState", "No Network Found");
                mEmpty.setVisibility(View.VISIBLE);
                Button retry = mEmpty.findViewById(R.id.retry);
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calling getInboxMsg again issues a fresh page-1 request whose answer
                        // reaches the observers registered in onCreate through the same mediator,
                        // so this method runs again with the new result.
                        viewModel.getInboxMsg();
                    }
                });
            } else {
                mEmpty.setVisibility(View.GONE);
                List list = response.getList();
                Log.e("emptyState", "SIZE > " + list.size());
                if (list.size() == 0) {
                    //emptyCrops - visible
                    binding.emptyCrops.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyCrops.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Installs the layout's toolbar as the action bar with a fixed title and an Up arrow, which
     * onOptionsItemSelected handles.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportBar = getSupportActionBar();

        if (supportBar != null) {
            supportBar.setTitle("My Inbox");
            supportBar.setDisplayHomeAsUpEnabled(true);
            supportBar.setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow takes the same path as the system back button.
        if (item.getItemId() == android.R.id.home) {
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
