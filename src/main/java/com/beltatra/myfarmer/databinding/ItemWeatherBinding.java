/*
 * Binds one weather card to a WeatherItemModel, filling title, description, location, date and
 * temperature text and loading an icon image. setItem and observable field changes set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes a snapshot of the bits and pushes
 * only the affected values into the views. The static inflate and bind methods create the binding
 * over the item_weather layout. A HomeActivityViewModel.OnItemClickListener can be stored and read
 * back through its setter and getter.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.WeatherItemModel;
import com.beltatra.myfarmer.ui.Home.HomeActivityViewModel;
import com.beltatra.myfarmer.ui.Weather.WeatherViewModel;

/**
 * Has no click callback, so the layout's views are only written with model values.
 */
public class ItemWeatherBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.loc_layout, 8);
        sViewsWithIds.put(R.id.loc, 9);
        sViewsWithIds.put(R.id.date_layout, 10);
        sViewsWithIds.put(R.id.ic_date, 11);
    }

    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView date;
    @NonNull
    public final LinearLayout dateLayout;
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView icDate;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView loc;
    @NonNull
    public final LinearLayout locLayout;
    @NonNull
    public final TextView location;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView temp;
    @NonNull
    public final TextView title;
    /**
     * Bit layout: 0x1 item, 0x4 title, 0x8 desc, 0x10 location, 0x20 date, 0x40 icon, 0x80 temp,
     * 0x100 full rebind. Starts as -1 until the constructor's invalidateAll sets it to 0x100.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private WeatherItemModel mItem;
    @Nullable
    private HomeActivityViewModel.OnItemClickListener mListener;

    public ItemWeatherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Maps the 12 slots: 0 is the root, 1 to 6 are views with expressions, and 7 to 11 are the
        // id-only views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[7];
        this.date = (TextView) bindings[4];
        this.date.setTag(null);
        // dateLayout, icDate, loc, locLayout and content have no expressions, so their tags are
        // left as they are.
        this.dateLayout = (LinearLayout) bindings[10];
        this.desc = (TextView) bindings[2];
        this.desc.setTag(null);
        this.icDate = (ImageView) bindings[11];
        this.icon = (ImageView) bindings[5];
        this.icon.setTag(null);
        this.loc = (ImageView) bindings[9];
        this.locLayout = (LinearLayout) bindings[8];
        this.location = (TextView) bindings[3];
        this.location.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.temp = (TextView) bindings[6];
        this.temp.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any partial bits with 0x100, which every mask in executeBindings includes,
            // so the next pass rewrites all six bound views.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than item or listener returns false and is ignored.
        if (BR.item == variableId) {
            setItem((WeatherItemModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((HomeActivityViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable WeatherItemModel Item) {
        // Local field id 0 links this item's change notifications to onChangeItem; a null item
        // removes the observation.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // 0x1 is part of all six view masks, so a new item refreshes every bound view at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public WeatherItemModel getItem() {
        return mItem;
    }

    public void setListener(@Nullable HomeActivityViewModel.OnItemClickListener Listener) {
        this.mListener = Listener;
    }
    @Nullable
    public HomeActivityViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 (the item) is observed; other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((WeatherItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Unlike the crop card, location has its own bit here (0x10). Example: a temp change sets
     * 0x80, which only mask 0x181 matches, so the next pass reads getTemp and writes temp alone. A
     * field id not listed returns false and triggers no rebind.
     */
    private boolean onChangeItem(WeatherItemModel Item, int fieldId) {
        // whole item
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // title
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // desc
        else if (fieldId == BR.desc) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // location
        else if (fieldId == BR.location) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // date
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // icon
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // temp
        else if (fieldId == BR.temp) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during the view updates are kept as
        // bits for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.beltatra.myfarmer.binding.WeatherItemModel item = mItem;
        java.lang.String itemTemp = null;
        java.lang.String itemDate = null;
        java.lang.String itemDesc = null;
        java.lang.String itemTitle = null;
        java.lang.String itemIcon = null;
        java.lang.String itemLocation = null;

        // 0x1fd covers every property bit plus item and full rebind; bit 0x2 is never set in this
        // binding.
        if ((dirtyFlags & 0x1fdL) != 0) {


                // Each read is guarded by its view's mask and by a null item; with a null item the
                // value stays null and is still written below.
                if ((dirtyFlags & 0x181L) != 0) {
                        if (item != null) {
                            // read item.temp
                            itemTemp = item.getTemp();
                        }
                }
                if ((dirtyFlags & 0x121L) != 0) {
                        if (item != null) {
                            // read item.date
                            itemDate = item.getDate();
                        }
                }
                if ((dirtyFlags & 0x109L) != 0) {
                        if (item != null) {
                            // read item.desc
                            itemDesc = item.getDesc();
                        }
                }
                if ((dirtyFlags & 0x105L) != 0) {
                        if (item != null) {
                            // read item.title
                            itemTitle = item.getTitle();
                        }
                }
                if ((dirtyFlags & 0x141L) != 0) {
                        if (item != null) {
                            // read item.icon
                            itemIcon = item.getIcon();
                        }
                }
                if ((dirtyFlags & 0x111L) != 0) {
                        if (item != null) {
                            // read item.location
                            itemLocation = item.getLocation();
                        }
                }
        }
        // Uses the same masks as the reads above, so only the views whose values were just read
        // are written.
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.date, itemDate);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.desc, itemDesc);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // The icon string goes to WeatherViewModel.setImageUrl, which loads it into the icon
            // ImageView.
            WeatherViewModel.setImageUrl(this.icon, itemIcon);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.location, itemLocation);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.temp, itemTemp);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    @NonNull
    public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the given parent and attachToRoot flag apply.
        return DataBindingUtil.<ItemWeatherBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.item_weather, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates and binds the detached root through bind.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.item_weather, null, false), bindingComponent);
    }
    @NonNull
    public static ItemWeatherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWeatherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_weather carries this tag; any other view is rejected with a
        // RuntimeException before mapping.
        if (!"layout/item_weather_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWeatherBinding(bindingComponent, view);
    }
}
