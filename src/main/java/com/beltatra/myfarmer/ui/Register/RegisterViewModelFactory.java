/*
 * Supplies RegisterViewModel instances to ViewModelProvider, using the repository and application
 * passed in at construction.
 */
package com.beltatra.myfarmer.ui.Register;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.beltatra.myfarmer.repository.FarmerRepository;

public class RegisterViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final FarmerRepository mRepository;
    private Application mApplication;

    public RegisterViewModelFactory(FarmerRepository repository, Application mApplication) {
        this.mApplication = mApplication;
        mRepository = repository;
    }

    /**
     * Ignores modelClass and always builds a RegisterViewModel, so the unchecked cast holds only
     * when that class is requested.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new RegisterViewModel(mApplication, mRepository);
    }
}
