/*
 * Supplies user details to the profile screen. It wraps the repository's LiveData for a user in
 * one MediatorLiveData and hands that same mediator to every caller. The nested factory passes the
 * repository in, because the constructor takes an argument and is package-private.
 */
package com.beltatra.myfarmer.ui.MyProfile;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.repository.FarmerRepository;

public class MyProfileViewModel extends ViewModel {


    private final FarmerRepository farmerRepository;
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();

    MyProfileViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }

    /**
     * Each call adds the repository's new LiveData as a further source of the same mediator and
     * returns that mediator, so observers see whichever source last set a value.
     */
    LiveData<ApiResponse> getUserDetails(String ID) {
        mApiResponse.addSource(farmerRepository.loadUserDetails(ID), apiResponse -> {
            mApiResponse.setValue(apiResponse);
        });
        return mApiResponse;
    }

    public static class MyProfileViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final FarmerRepository mRepository;

        public MyProfileViewModelFactory(FarmerRepository farmerRepository) {
            mRepository = farmerRepository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MyProfileViewModel(mRepository);
        }
    }
}
