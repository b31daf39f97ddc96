/*
 * Lists the signed-in user's crop ads, with pull-to-refresh, paged loading on scroll and archive
 * prompts. onCreate reads the user id, asks the view model for the page count and for page 1, and
 * wires the observers. Page-1 results go to emptyState, and archive results arrive once through
 * the update event and trigger a reload. The fields isLoading, isLastpage, currentPage and
 * totalPages are shared by the scroll listener, the refresh callback and emptyState to decide when
 * to fetch the next page. The rows themselves live in the view model and reach the list through
 * data binding.
 */
package com.beltatra.myfarmer.ui.MyCrops;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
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

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.ActivityMycropBinding;
import com.beltatra.myfarmer.ui.AddCrop.AddCropActivity;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;

import java.util.List;

public class MyCropsActivity extends BaseActivity {


    MyCropsViewModel mViewModel;
    ActivityMycropBinding binding;
    View mEmpty;
    String userID;

    /**
     * True while a next-page request is pending, so scroll events during that time start nothing
     * more.
     */
    private boolean isLoading = false;
    /**
     * Set once currentPage reaches totalPages; cleared whenever page 1 is loaded again.
     */
    private boolean isLastpage = false;

    /**
     * Starts at 1, which turns paging off until a page count arrives that says otherwise.
     */
    private int totalPages = 1;
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mycrop);
        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideMyCropsFactory(getApplicationContext())).get(MyCropsViewModel.class);
        binding.setViewModel(mViewModel);
        // Lets the layout call back into this activity, for example onAddCrop.
        binding.setActivity(this);
        initToolbar();

        userID = PrefUtils.getUserID(this);

        mViewModel.getPageCount().observe(this, jsonObject -> {
            // A null reply leaves a single page, so scroll paging stays off.
            totalPages = jsonObject != null ? Integer.parseInt(jsonObject.get("pagecount").toString()) : 1;

        });

        // Every loadMyCropAds call returns the same mediator, so this observer also receives
        // page-1 reloads from refresh, retry and archive.
        mViewModel.loadMyCropAds(userID)
                .observe(this, apiResponse -> emptyState(apiResponse));

        // To Initialize
        mViewModel.mArchiveResponse.observe(this, apiResponse -> {});

        // TO Get Updates
        mViewModel.getUpdate().observe(this, apiResponse -> alertArchive(apiResponse));

        binding.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads page 1; the view model clears its rows before refilling them.
                        mViewModel.loadMyCropAds(userID)
                                .observe(MyCropsActivity.this, apiResponse -> {
                                    binding.swipeRefreshLayout.setRefreshing(false);
                                    // Paging starts again from the first page once the refresh
                                    // reply arrives.
                                    currentPage = 1;
                                    isLastpage = false;

                                });

                    }
                }
        );

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Does nothing while a page is loading, after the last page, or when there is only
                // one page.
                if (!isLoading && !isLastpage && totalPages != 1) {

                    int visibleItemCount = binding.list.getLayoutManager().getChildCount();
                    int totalItemCount = binding.list.getLayoutManager().getItemCount();
                    int firstVisibleItemPosition =
                            ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition();

                    // Fires when the last item is on screen. For example, 5 visible children
                    // starting at position 15 of 20 items gives 20 >= 20.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {

                        isLoading = true;

                        // Incremented before the request, so page 2 is asked for after page 1.
                        // With totalPages 3, the reply to page 3 sets isLastpage.
                        currentPage++;
                        Toast.makeText(MyCropsActivity.this, "Fetching More Crops From Page " + currentPage, Toast.LENGTH_SHORT).show();
                        mViewModel.fetchMoreCropAds(userID,   String.valueOf(currentPage)).observe(MyCropsActivity.this, apiResponse -> {

                            // Cleared on any reply, error included, so a later scroll can ask for
                            // the page after this one.
                            isLoading = false;
                            if (currentPage == totalPages) {
                                isLastpage = true;
                            }

                        });

                    }
                }
            }
        };

        binding.list.addOnScrollListener(scrollListener);
    }

    /**
     * Handles the page-1 result. It hides the spinner, shows the retry view on a network error,
     * and shows the empty-crops view only while the list has no items.
     */
    private void emptyState(ApiResponse apiResponse) {

        binding.progressBar.hide();
        mEmpty = binding.emptyState;

        if (apiResponse != null) {

            if (apiResponse.getError() != null) {

                Log.e("emptyState", "No Network Found");
                mEmpty.setVisibility(View.VISIBLE);

                // The retry button sits inside the empty-state view.
                Button btn = mEmpty.findViewById(R.id.retry);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result is not observed here. It still reaches emptyState through the
                        // observer from onCreate, because the same mediator is returned.
                        mViewModel.loadMyCropAds(userID);
                    }
                });

            } else {

                mEmpty.setVisibility(View.GONE);
                // The list is back to page 1 (also when reloaded after an archive), so paging
                // restarts.
                currentPage = 1;
                isLastpage = false;

                List list = apiResponse.getList();
                Log.e("emptyState", "SIZE > " + list.size());

                // Uses the size of the reply's list, so the empty-crops view shows only when page
                // 1 came back with no ads.
                if(list.size()==0)
                    binding.emptyCrops.setVisibility(View.VISIBLE);
                else
                    binding.emptyCrops.setVisibility(View.GONE);

            }

        }

    }


    /**
     * Handles the one-shot archive reply. A "SUCCESS" status reloads page 1 and shows a toast;
     * other statuses and network errors are only logged.
     */
    private void alertArchive(ApiResponse apiResponse) {
        if (apiResponse != null) {

            if (apiResponse.getError() != null) {

                Log.e("My Crops - Archive", "No NETWORK");

            } else {

                if (apiResponse.getApiStatus().getStatus().equals("SUCCESS")) {
                    // The reload goes through emptyState, which resets the paging fields.
                    mViewModel.loadMyCropAds(userID)
                            .observe(this, apiResponse12 -> emptyState(apiResponse12));
                    Toast.makeText(this, "Crop Archived Sucessfully", Toast.LENGTH_SHORT).show();

                    }else {

                    Log.e("archiveCropAd >", " FAIL > " + apiResponse.getApiStatus().getMessage());
                }

            }

        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, in which case the title and the up button are not
        // set.
        if (actionBar != null) {
            actionBar.setTitle("My Crops");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public void onAddCrop() {
        Intent intent = new Intent(this, AddCropActivity.class);
        intent.putExtra("ACTION","ADD");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Run before the activity goes away, so the view model holds no dialog that belongs to it.
        mViewModel.dismissDialog();
        super.onDestroy();
    }


}
