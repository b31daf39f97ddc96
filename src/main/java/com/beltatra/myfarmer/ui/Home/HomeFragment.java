/*
 * Shows the first page of crop ads, loads further pages as the list is scrolled to its end, and
 * keeps the inbox badge up to date. Page-one results go to emptyState, which resets paging, while
 * each later page clears the loading flag through moreLoaded. The scroll listener, moreLoaded and
 * emptyState share four paging fields, and the page count fetched at start decides whether paging
 * happens at all.
 */
package com.beltatra.myfarmer.ui.Home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.databinding.FragmentHomeBinding;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;

import java.util.ArrayList;

public class HomeFragment extends Fragment{

    FragmentHomeBinding binding;
    HomeActivityViewModel mViewModel;

    /**
     * Set while a next page is being fetched, so the repeated onScrolled calls near the end
     * request it only once.
     */
    private  boolean isLoading = false;
    private boolean isLastpage = false;
    /**
     * Stays 1 until the page count arrives, and while it is 1 the scroll listener never fetches.
     */
    private int totalPages=1;
    private int currentPage = 1;

    /**
     * One observer for every next page, so a later fetch doesn't hand it the page before at once.
     */
    private final Observer<ApiResponse> moreLoaded = response ->{
        // With totalPages 3, the reply that arrives while currentPage is 3 marks the last page and
        // stops further fetches; earlier replies only reopen loading.
        isLoading = false;
        if(currentPage>=totalPages){
            isLastpage = true;
        }
    };


    ArrayList<CropAd> crops = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideHomeViewModelFactory(getActivity().getApplicationContext()))
                .get(HomeActivityViewModel.class);

        binding.setViewModel(mViewModel);
        //load up crops
        mViewModel.loadCropAds().observe(this, this::emptyState);

        // Only false triggers the prompt, and the host activity must be a HomeActivity for the
        // cast to hold.
        mViewModel.showLoginDialog().observe(this, aBoolean -> {
                    if (aBoolean!=null && !aBoolean){
                        ((HomeActivity)getActivity()).loginToContinue(getString(R.string.login_to_continue));
                    }
        });


        binding.swipeRefreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The reload comes back through the mediator already observed above, and
                        // emptyState takes paging back to page 1 only when it arrives.
                        mViewModel.loadCropAds();
                    }
                }
        );

        mViewModel.getPageCount().observe(this, jsonObject -> {
            // Gson's toString gives the JSON text, so pagecount must be a JSON number: a quoted
            // string keeps its quotes and parseInt throws. A null result leaves a single page,
            // which turns paging off.
            totalPages = (jsonObject!=null) ? Integer.parseInt(jsonObject.get("pagecount").toString()) : 1;
        });

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(!isLoading && !isLastpage && totalPages != 1){
                    int visibleItemCount = binding.list.getLayoutManager().getChildCount();
                    int totalItemCount = binding.list.getLayoutManager().getItemCount();
                    // The cast requires the list to use a LinearLayoutManager.
                    int firstVisibleItemPosition = ((LinearLayoutManager)binding.list.getLayoutManager()).findFirstVisibleItemPosition();

                    // With 4 rows visible, the first at position 6, and 10 rows in all, 6 + 4 = 10
                    // reaches the total, so the next page is requested.
                    if(visibleItemCount+firstVisibleItemPosition >= totalItemCount){
                        // The flag goes up and the page number advances before the request, so the
                        // fetch targets the new page and later scroll events are ignored until
                        // moreLoaded runs.
                        isLoading = true;
                        currentPage+=1;
                        Toast.makeText(getActivity(), "Fetching More Crops From Page "+currentPage, Toast.LENGTH_SHORT).show();
                        if(!isLastpage) {
                            mViewModel.fetchMoreCropAds(String.valueOf(currentPage)).observe(HomeFragment.this, moreLoaded);
                        }
                    }
                }
            }
        };

        binding.list.addOnScrollListener(scrollListener);

    }

    public void refreshInboxCount(){
        if(PrefUtils.isLoggedIn(getActivity())){
            // Only a logged-in user's count is fetched; a null result shows 0, and any other
            // result sets the badge to the JSON text of msgcount.
            mViewModel.getMsgCount().observe(this, jsonObject -> {
                String count = (jsonObject!=null) ? jsonObject.get("msgcount").toString() : "0";
                ((HomeActivity)getActivity()).setNotifCount(count);
            });
        }
    }


    /**
     * Hides the progress bar and the refresh spinner and takes paging back to page 1. An error
     * shows the retry view. Retry and pull-to-refresh call loadCropAds, whose result comes back
     * through the mediator already observed in onActivityCreated.
     */
    private void emptyState(ApiResponse apiResponse) {
        binding.progressBar.hide();
        binding.swipeRefreshLayout.setRefreshing(false);
        currentPage = 1;
        isLastpage = false;
        View emptyState = binding.emptyState;
        // A null response changes neither the retry view nor the empty message.
        if (apiResponse != null) {
            if (apiResponse.getError() != null) {
                emptyState.setVisibility(View.VISIBLE);
                Button retry = emptyState.findViewById(R.id.retry);
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewModel.loadCropAds();
                    }
                });

            } else {
                emptyState.setVisibility(View.GONE);
                // The check reads the response's own list, since observers run before the
                // ViewModel fills cropAds.
                if(apiResponse.getList().size()==0){
                    binding.emptyCrops.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyCrops.setVisibility(View.GONE);
                }

            }
        }
    }

}
