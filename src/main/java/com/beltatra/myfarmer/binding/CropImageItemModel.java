/*
 * Holds one entry in a list of crop images: an index plus either a local Uri, stored as name, or a
 * remote url, which may also carry an id. Getters return the stored values unchanged.
 */
package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.net.Uri;

@SuppressWarnings("WeakerAccess")
public class CropImageItemModel extends BaseObservable {
    private @Bindable Uri name;
    private @Bindable String url;
    private @Bindable int index;
    private @Bindable String id;
    /**
     * Each constructor sets index plus its own source, and every other field stays null, so a
     * reader has to check which of getName or getUrl is set.
     */
    public CropImageItemModel(int index, Uri name){
        this.index      = index ;
        this.name       = name  ;
    }
    public CropImageItemModel(int index, String url){
        this.index      = index ;
        this.url        = url   ;
    }
    public CropImageItemModel(int index, String id, String url){
        this.index      = index ;
        this.url        = url   ;
        this.id         = id    ;
    }
    public Uri    getName     () { return name        ;}
    public String getUrl      () { return url         ;}
    public int    getIndex    () { return index       ;}
    public String getId       () { return id          ;}
}
