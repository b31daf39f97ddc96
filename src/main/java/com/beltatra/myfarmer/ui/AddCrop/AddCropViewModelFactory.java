/*
 * Builds AddCropViewModel instances for ViewModelProviders, passing on the repository and the
 * picked crop image Uris given when the factory was made.
 */
package com.beltatra.myfarmer.ui.AddCrop;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.net.Uri;

import com.beltatra.myfarmer.repository.FarmerRepository;

import java.util.ArrayList;

public class AddCropViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final FarmerRepository mRepository;
    ArrayList<Uri> mCropUri;

    public AddCropViewModelFactory(FarmerRepository repository, ArrayList<Uri> cropuri) {
        this.mRepository = repository;
        this.mCropUri = cropuri;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass and always returns an AddCropViewModel, so this factory fits only
        // requests for that class.
        return (T) new AddCropViewModel(mRepository, mCropUri);
    }
}
