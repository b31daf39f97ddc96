package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * One spinner entry: index is the entry's id (0 for a placeholder) and name its shown text.
 */
@SuppressWarnings("WeakerAccess")
public class ItemViewModel extends BaseObservable {
    private @Bindable int index;
    private @Bindable String name;
    public ItemViewModel(int index, String name){
        this.index = index;
        this.name  = name ;
    }
    public int    getIndex() { return index;}
    public String getName () { return name ;}
    /**
     * The name, so a plain adapter shows it too.
     */
    @Override
    public String toString() { return name ;}
}
