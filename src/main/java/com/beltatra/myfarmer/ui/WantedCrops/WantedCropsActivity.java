/*
 * Shows a paged list of wanted crop ads through data binding to WantedCropsViewModel. onCreate
 * loads page 1 and sends every page-1 response to emptyState, which switches the retry and
 * empty-list views. Swipe-to-refresh reloads page 1, the page count sets totalPages, and a scroll
 * listener asks for the next page once the last row is in view. isLoading, isLastpage, currentPage
 * and totalPages are shared by the scroll listener and the response callbacks, all of which run on
 * the main thread.
 */
package com.beltatra.myfarmer.ui.WantedCrops;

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

import com.google.gson.JsonObject;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.ActivityWantedcropBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;

public class WantedCropsActivity extends BaseActivity {

    ActivityWantedcropBinding binding;
    WantedCropsViewModel mViewModel;
    String userID;
    /**
     * Set while a next-page request is pending, so further scrolling does not start a second
     * request for the same page.
     */
    private boolean isLoading = false;

    /**
     * Becomes true once the page equal to totalPages has arrived, and stops page requests until a
     * refresh clears it.
     */
    private boolean isLastpage = false;
    /**
     * totalPages starts at 1, which keeps the scroll listener idle until a page count above 1
     * arrives.
     */
    private int totalPages = 1, currentPage = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_wantedcrop);

        WantedCropsViewModel.WantedViewModelFactory factory = InjectorUtils.provideWantedFactory(this.getApplicationContext());
        mViewModel = ViewModelProviders.of(this, factory).get(WantedCropsViewModel.class);

        binding.setViewModel(mViewModel);

        initToolbar();

        userID = PrefUtils.getUserID(this);

        // The returned mediator keeps this observer across later page-1 loads, so refresh and
        // retry results also reach emptyState.
        mViewModel.loadWantedCropAds().observe(this, this::emptyState);



        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Paging state is reset only when the reloaded page 1 answers, whether it
                // succeeded or failed.
                mViewModel.loadWantedCropAds().observe(WantedCropsActivity.this, (ApiResponse res)->{

                    binding.swipeRefreshLayout.setRefreshing(false);
                        currentPage = 1;
                    isLastpage=false;
                });

            }
        });


        // A null count falls back to 1, which turns paging off; the count is read from the
        // element's text form and parsed as an int.
        mViewModel.getPageCount().observe(this,
                (JsonObject object)-> totalPages =  object != null ?Integer.parseInt(object.get("pagecount").toString()) : 1);



        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(!isLoading && !isLastpage && !(totalPages == 1)){
                    int visibleItemCount =  binding.list.getLayoutManager().getChildCount();
                    int totalItemCount =  binding.list.getLayoutManager().getItemCount();
                    int firstVisibleItemPosition = ((LinearLayoutManager )(binding.list.getLayoutManager())).findFirstVisibleItemPosition();

                    // Example: 10 visible rows starting at position 15 with 25 items loaded gives
                    // 25 >= 25, so page currentPage + 1 is requested.
                    if((visibleItemCount + firstVisibleItemPosition >= totalItemCount)){

                        isLoading = true;
                        currentPage++;
                        Toast.makeText(WantedCropsActivity.this,"Fetching More Crops From Page "+ currentPage, Toast.LENGTH_SHORT).show();

                        // The view model appends the new rows; this callback only clears the
                        // loading flag and, with totalPages 3, marks the end once page 3 has
                        // answered.
                        mViewModel.fetchMoreCropAds(String.valueOf(currentPage)).observe(WantedCropsActivity.this,(ApiResponse res)->{
                            isLoading = false;
                            if (currentPage == totalPages)
                                isLastpage = true;
                        });

                    }
                }

            }
        };

        binding.list.addOnScrollListener(scrollListener);

    }

    /**
     * A null response leaves the views as they are. An error shows the retry view, and a success
     * hides it and shows the empty notice only while the list has no items.
     */
    private void emptyState(ApiResponse res){
        // The spinner is hidden for every response, a null one included.
        binding.progressBar.hide();

        View viewState = binding.emptyState;
        if (res != null) {
            if (res.getError() != null){
                viewState.setVisibility(View.VISIBLE);
                Button retry = viewState.findViewById(R.id.retry);
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new result reaches emptyState through the mediator observed in
                        // onCreate, so the returned LiveData needs no new observer.
                        mViewModel.loadWantedCropAds();
                    }
                });
            }else{
                viewState.setVisibility(View.GONE);
                if (res.getList().size() == 0)
                    binding.emptyCrops.setVisibility(View.VISIBLE);
                else
                    binding.emptyCrops.setVisibility(View.GONE);
            }
        }

    }

    private void initToolbar() {
        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Wanted Crops");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
