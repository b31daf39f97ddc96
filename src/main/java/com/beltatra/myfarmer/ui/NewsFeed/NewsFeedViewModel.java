/*
 * Turns news pages from the repository into NewsItemModel rows in an observable list that the news
 * layout binds to. One mediator carries page-1 results and another carries later pages. Page-1
 * results replace the list and later pages are appended to it. newsItem binds each row to
 * item_news through the item variable, and itemIds uses a row's position as its id.
 */
package com.beltatra.myfarmer.ui.NewsFeed;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.util.Log;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.NewsItemModel;
import com.beltatra.myfarmer.model.News;
import com.beltatra.myfarmer.repository.FarmerRepository;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class NewsFeedViewModel extends ViewModel {

    /**
     * Page-1 results replace its contents and later pages are appended in order of arrival.
     */
    public final ObservableList<NewsItemModel> newsFeed = new ObservableArrayList<>();
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            // Ids follow a row's place in the list, not its content, so a row that moves gets a
            // new id.
            return position;
        }
    };
    public final ItemBinding<NewsItemModel> newsItem = ItemBinding.of(BR.item, R.layout.item_news);

    /**
     * Returned by every loadNewsFeed call, so its observers get each reload of page 1.
     */
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    /**
     * Returned by every fetchMoreNews call, so one observer receives every later page.
     */
    private MediatorLiveData<ApiResponse> mMoreResponse = new MediatorLiveData<>();
    private final FarmerRepository farmerRepository;

    public static class NewsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final FarmerRepository mRepository;

        public NewsViewModelFactory(FarmerRepository farmerRepository) {
            mRepository = farmerRepository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not checked; a NewsFeedViewModel is built for any requested class.
            return (T) new NewsFeedViewModel(mRepository);
        }
    }

    NewsFeedViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }

    LiveData<ApiResponse> loadNewsFeed() {
        // Page 1 is requested as the string "1". Each call adds a new repository source to the
        // same mediator and returns that mediator.
        mApiResponse.addSource(farmerRepository.getNewsFeed("1"), apiResponse -> {
            // The list is cleared even for a null or failed response, so a failed reload leaves it
            // empty.
            newsFeed.clear();
            // Observers get the response right after the clear and before the new rows are added.
            mApiResponse.setValue(apiResponse);
            if (apiResponse != null) {
                if (apiResponse.getError() == null) {
                    List<?> mList = apiResponse.getList();
                    for (int k = 0; k < apiResponse.getList().size(); k++) {
                        News news = (News) mList.get(k);
                        // Ten fields of each News are copied into a row model.
                        NewsItemModel model = new NewsItemModel(news.getId(), news.getSubject(), news.getMessage(), news.getReason(),
                                news.getCreatedon(), news.getState(), news.getDistrict(), news.getSubdistrict(), news.getPlacename(), news.getIsnew());
                        newsFeed.add(model);
                    }
                } else {
                    Log.e("My Crops", "No NETWORK");
                }
            }
        });
        return mApiResponse;
    }

    LiveData<ApiResponse> fetchMoreNews(String page) {
        // The page number is passed through as given; each call adds another source to the same
        // mediator.
        mMoreResponse.addSource(farmerRepository.getNewsFeed(page), apiResponse -> {
            mMoreResponse.setValue(apiResponse);
            if (apiResponse != null) {
                if (apiResponse.getError() == null) {
                    List<?> mList = apiResponse.getList();
                    for (int k = 0; k < apiResponse.getList().size(); k++) {
                        News news = (News) mList.get(k);
                        NewsItemModel model = new NewsItemModel(news.getId(), news.getSubject(), news.getMessage(), news.getReason(),
                                news.getCreatedon(), news.getState(), news.getDistrict(), news.getSubdistrict(), news.getPlacename(), news.getIsnew());
                        // Rows go after the ones already shown, with no check for rows that are
                        // already in the list.
                        newsFeed.add(model);
                    }
                } else {
                    Log.e("My Crops", "No NETWORK");
                }
            }
        });
        return mMoreResponse;
    }


}
