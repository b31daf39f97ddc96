package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.beltatra.myfarmer.utils.Utils;

/**
 * One of the user's own crop ads in My crops, with what its edit and archive actions need.
 */
@SuppressWarnings("WeakerAccess")
public class MyCropItemModel extends BaseObservable {
    private @Bindable String id      ;
    private @Bindable String name    ;
    private @Bindable String desc    ;
    private @Bindable String image   ;
    private @Bindable String favcount;
    private @Bindable String date    ;
    private @Bindable String price   ;
    private @Bindable String croptype;
    private @Bindable String adtype  ;
    private @Bindable String location;
    /**
     * Fixed at construction: archiving reloads the list rather than changing an item.
     */
    public  final     boolean archive;
    /**
     * As CropAdItemModel, plus croptype and archive; the author is not shown, so not kept.
     */
    public MyCropItemModel(Integer id, String name, String desc, String author, String image, Integer favcount,
                           String date, String price, String croptype, String adtype, Boolean archive,
                           String district, String subdistrict, String placename){
        this.id         = String.valueOf(id)      ;
        this.name       = name                    ;
        this.desc       = desc                    ;
        this.image      = image                   ;
        this.favcount   = String.valueOf(favcount);
        this.date       = date                    ;
        this.price      = price                   ;
        this.croptype   = croptype                ;
        this.adtype     = adtype                  ;
        this.archive    = archive                 ;
        this.location   = placename + ", " + subdistrict + ", " + district;
    }
    public String getId      () { return id       ;}
    public String getName    () { return name     ;}
    public String getDesc    () { return desc     ;}
    public String getImage   () { return image    ;}
    public String getFavcount() { return favcount ;}
    public String getDate    () { return Utils.getFormattedDate(date);}
    public String getPrice   () { return price    ;}
    public String getCroptype() { return croptype ;}
    public String getAdtype  () { return adtype   ;}
    public String getLocation() { return location ;}
}
