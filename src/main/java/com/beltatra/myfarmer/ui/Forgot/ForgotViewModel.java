/*
 * Keeps one MediatorLiveData for the activity to observe and forwards into it each answer from
 * FarmerRepository.sendPwd. The nested factory is how the activity gets an instance bound to a
 * repository.
 */
package com.beltatra.myfarmer.ui.Forgot;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.repository.FarmerRepository;

/**
 * Asks the server to send the password of a phone number and exposes the answer as LiveData.
 */
public class ForgotViewModel extends ViewModel {

    private final FarmerRepository farmerRepository;
    /**
     * Lives as long as the view model, so it outlasts an activity recreated on rotation.
     */
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();

    ForgotViewModel(FarmerRepository repository) {
        farmerRepository = repository;
    }

    @NonNull
    LiveData<ApiResponse> sendPwd(String phone, String email) {
        // Each call attaches the repository's returned LiveData as one more source, and every
        // value from it is copied into the mediator, which this method always returns.
        mApiResponse.addSource(farmerRepository.sendPwd(phone, email), response -> {
            mApiResponse.setValue(response);
        });
        return mApiResponse;
    }

    public static class ForgotViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final FarmerRepository mRepository;

        public ForgotViewModelFactory(FarmerRepository repository) {
            this.mRepository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a ForgotViewModel; the cast to T is unchecked.
            return (T) new ForgotViewModel(mRepository);
        }
    }
}
