/*
 * Wraps the repository's contact-message call for ContactActivity and exposes its result as
 * LiveData. Each send re-points one MediatorLiveData at the newest repository LiveData, so callers
 * always observe the same object.
 */
package com.beltatra.myfarmer.ui.Contact;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.repository.FarmerRepository;

import java.util.Map;

import okhttp3.RequestBody;

public class ContactViewModel extends ViewModel {

    private final FarmerRepository farmerRepository;
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mMsgResponse = new MediatorLiveData<>();
    private LiveData<ApiResponse> mSendSource;

    ContactViewModel(FarmerRepository repository) {
        farmerRepository = repository;
    }

    @NonNull
    public LiveData<ApiResponse> getApiResponse() {
        return mApiResponse;
    }

    @NonNull
    LiveData<ApiResponse> sendContact(Map<String, RequestBody> contactMap) {
        // Each send replaces the previous send's source rather than piling up beside it.
        if (mSendSource != null) {
            mMsgResponse.removeSource(mSendSource);
        }
        // The repository is asked to send on every call, so calling twice sends two messages.
        mSendSource = farmerRepository.sendContact(contactMap);
        mMsgResponse.addSource(mSendSource, response -> {
            mMsgResponse.setValue(response);
        });
        // The same mediator is returned each time, so an observer added by an earlier call also
        // receives later results.
        return mMsgResponse;
    }


    public static class ContactViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final FarmerRepository mRepository;

        public ContactViewModelFactory(FarmerRepository repository) {
            this.mRepository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a ContactViewModel around the stored
            // repository.
            return (T) new ContactViewModel(mRepository);
        }
    }
}
