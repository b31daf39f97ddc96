/*
 * Builds the login view model for ViewModelProviders, using the repository handed in; create
 * ignores the requested class and always returns a new LoginActivityViewModel cast to T.
 */
package com.beltatra.myfarmer.ui.Login;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.beltatra.myfarmer.repository.FarmerRepository;

public class LoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final FarmerRepository mRepository;

    public LoginViewModelFactory(FarmerRepository repository) {
        mRepository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return ((T) new LoginActivityViewModel(mRepository));
    }
}
