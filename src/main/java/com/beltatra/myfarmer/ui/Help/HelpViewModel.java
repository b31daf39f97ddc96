/*
 * Holds an observable list of HelpItemModel rows and the item binding that shows each one with
 * item_help. The list is filled once from the titles and descriptions the activity passes in.
 */
package com.beltatra.myfarmer.ui.Help;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.HelpItemModel;
import com.beltatra.myfarmer.repository.FarmerRepository;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Holds the help topics bound to the list.
 */
public class HelpViewModel extends ViewModel {

    public final ObservableList<HelpItemModel> helpFeed = new ObservableArrayList<>();
    /**
     * Each row is bound to the layout variable BR.item in item_help.
     */
    public final ItemBinding<HelpItemModel> helpItem = ItemBinding.of(BR.item, R.layout.item_help);

    HelpViewModel(FarmerRepository farmerRepository) {
    }

    /**
     * Fills the list once with the topics whose titles and descriptions stand at the same index.
     */
    void loadTopics(String[] titles, String[] descs) {
        // The view model survives configuration changes, so a second call finds the list already
        // filled and adds nothing.
        if (helpFeed.isEmpty()) {
            // titles sets the count; descs must be at least as long, or descs[i] throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < titles.length; i++) {
                helpFeed.add(new HelpItemModel(titles[i], descs[i]));
            }
        }
    }

    public static class HelpViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final FarmerRepository mRepository;

        public HelpViewModelFactory(FarmerRepository farmerRepository) {
            mRepository = farmerRepository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Builds a HelpViewModel for any requested class; the cast is unchecked.
            return (T) new HelpViewModel(mRepository);
        }
    }
}
