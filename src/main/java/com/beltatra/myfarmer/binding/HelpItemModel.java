/*
 * Holds one help entry's title and description, fixed at construction; layouts read them through
 * the two getters, and no change is ever notified.
 */
package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

@SuppressWarnings("WeakerAccess")
public class HelpItemModel extends BaseObservable {
    private @Bindable String title;
    private @Bindable String desc ;
    public HelpItemModel(String title, String desc){
        this.title = title;
        this.desc  = desc ;
    }
    public String getTitle(){ return title;}
    public String getDesc (){ return desc ;}
}
