/*
 * Turns weather responses from the repository into a list of WeatherItemModel rows for a
 * data-bound list view. loadWeather attaches the repository's LiveData to one shared mediator,
 * republishes each response to the caller and rebuilds the list from it. WeatherModelFactory
 * builds the view model with its repository, and setImageUrl is a binding adapter that loads a
 * forecast icon with Glide.
 */
package com.beltatra.myfarmer.ui.Weather;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.WeatherItemModel;
import com.beltatra.myfarmer.model.weather.Forecast;
import com.beltatra.myfarmer.model.weather.Weatherlist;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.utils.Config;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class WeatherViewModel extends ViewModel {

    private final FarmerRepository farmerRepository;

    /**
     * An observable list, so each clear and add is pushed to the bound list view.
     */
    public final ObservableList<WeatherItemModel> weather = new ObservableArrayList<>();
    /**
     * The id is the row position, so ids stay the same when the list is refilled with new data.
     */
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            return position;
        }
    };

    /**
     * Each row inflates item_weather and binds its model to the layout variable item.
     */
    public final ItemBinding<WeatherItemModel> weatherItem = ItemBinding.of(BR.item, R.layout.item_weather);
    /**
     * One mediator serves every loadWeather call; each call returns this same instance.
     */
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();


    WeatherViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }


    LiveData<ApiResponse> loadWeather(String lat, String lon) {

        // Each value the repository's LiveData emits runs this lambda on the main thread.
        mApiResponse.addSource(farmerRepository.getWeather(lat, lon), response -> {
                    // Cleared first, so a null or failed response leaves the list empty.
                    weather.clear();
                    // Observers get every response, null and errors included, so the activity can
                    // show its empty state.
                    mApiResponse.setValue(response);
                    if (response != null) {
                        if (response.getError() != null) {
                            Log.e("My Weather", " > > No NETWORK"+response.getError().toString());
                        } else {
                            Forecast result = response.getForecast();
                            String city = result.getCity().getName();
                            // One row per forecast entry, all with the same city name: three
                            // entries give three rows.
                            for (int i = 0; i < result.getWeatherlist().size(); i++) {
                                Weatherlist weatherlist = result.getWeatherlist().get(i);
                                // Takes only the first weather element of each entry, so every
                                // entry must have at least one.
                                WeatherItemModel weatherItem = new WeatherItemModel(
                                        weatherlist.getWeather().get(0).getMain(),
                                        weatherlist.getWeather().get(0).getDescription(),
                                        city,
                                        weatherlist.getDate(),
                                        weatherlist.getMain().getTemp(),
                                        weatherlist.getWeather().get(0).getIcon());
                                weather.add(weatherItem);
                            }
                        }
                    }
                }
        );

        return mApiResponse;
    }


    public static class WeatherModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final FarmerRepository mRepository;

        public WeatherModelFactory(FarmerRepository repository) {
            mRepository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new WeatherViewModel(mRepository);
        }

    }

    @BindingAdapter("weatherUrl")
    public static void setImageUrl(ImageView v, String value) {
        Context context = v.getContext();
        // The same drawable shows while the icon loads and when loading fails.
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.drawable.ic_wea)
                .error(R.drawable.ic_wea);
        // The URL joins base, icon value and extension: the value "abc" gives WEATHERURL + "abc" +
        // ".png".
        Glide.with(context)
                .setDefaultRequestOptions(myOptions)
                .load(Config.WEATHERURL + value + Config.CROPIMGFORMAT)
                .into(v);
    }
}
