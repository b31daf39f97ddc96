/*
 * Builds the home ViewModel around the FarmerRepository passed to its constructor.
 */
package com.beltatra.myfarmer.ui.Home;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.beltatra.myfarmer.repository.FarmerRepository;

public class HomeViewModelFactory  extends ViewModelProvider.NewInstanceFactory {

    private final FarmerRepository mRepository;

    public HomeViewModelFactory(FarmerRepository repository) {
        mRepository = repository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass and always returns HomeActivityViewModel, so a request for any other
        // class fails where the result is used.
        return (T) new HomeActivityViewModel(mRepository);
    }
}
