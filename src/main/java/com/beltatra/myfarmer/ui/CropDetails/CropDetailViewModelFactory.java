/*
 * Creates the crop detail view model with the repository this factory was given.
 */
package com.beltatra.myfarmer.ui.CropDetails;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.beltatra.myfarmer.repository.FarmerRepository;

public class CropDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final FarmerRepository mRepository;

    public CropDetailViewModelFactory(FarmerRepository Repo) {
        mRepository = Repo;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        CropDetailViewModel cropDetailViewModel = new CropDetailViewModel(mRepository);
        return (T) cropDetailViewModel;
    }
}
