/*
 * Bridges login requests to the repository: each call adds the repository's authentication
 * LiveData as a source of one shared mediator. authenticate republishes the results on that
 * mediator. authenticates instead forwards them to the event returned by getResponse, and it
 * returns the mediator only so the caller can keep it active.
 */
package com.beltatra.myfarmer.ui.Login;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.utils.SingleLiveEvent;

class LoginActivityViewModel extends ViewModel {

    // Repository
    private final FarmerRepository farmerRepository;

    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private SingleLiveEvent<ApiResponse> mMsgUpdate = new SingleLiveEvent<>();

    LoginActivityViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }


    LiveData<ApiResponse> authenticate(String userName, String pass) {
        mApiResponse.addSource(farmerRepository.authenticate(userName, pass), apiResponse -> mApiResponse.setValue(apiResponse));
        return mApiResponse;
    }

    @NonNull
    LiveData<ApiResponse> authenticates(String userName, String pass) {
        // Values go to mMsgUpdate, not to mApiResponse, so observers of the returned mediator
        // receive nothing from this source.
        mApiResponse.addSource(farmerRepository.authenticate(userName, pass), apiResponse -> mMsgUpdate.setValue(apiResponse));
        return mApiResponse;
    }

    SingleLiveEvent<ApiResponse> getResponse() {
        return mMsgUpdate;
    }
}
