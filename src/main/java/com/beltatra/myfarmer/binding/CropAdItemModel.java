package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.beltatra.myfarmer.utils.Utils;

/**
 * One crop ad card in the home, search, wanted, favourite and followed lists.
 */
@SuppressWarnings("WeakerAccess")
public class CropAdItemModel extends BaseObservable {
    private @Bindable String id      ;
    private @Bindable String name    ;
    private @Bindable String desc    ;
    private @Bindable String image   ;
    private @Bindable String favcount;
    private @Bindable String date    ;
    private @Bindable String price   ;
    private @Bindable String location;
    /**
     * name is the crop title and image the cover image path (relative to Config.BASEIMAGEURL).
     * The date stays raw and is formatted when read; location joins place, sub-district and
     * district. The cards show neither author nor adtype, so they are not kept.
     */
    public CropAdItemModel(Integer id, String name, String desc, String author, String image, Integer favcount,
                           String date, String price, String adtype, String district, String subdistrict, String placename){
        this.id         = String.valueOf(id)      ;
        this.name       = name                    ;
        this.desc       = desc                    ;
        this.image      = image                   ;
        this.favcount   = String.valueOf(favcount);
        this.date       = date                    ;
        this.price      = price                   ;
        this.location   = placename + ", " + subdistrict + ", " + district;
    }
    public String getId      () { return id       ;}
    public String getName    () { return name     ;}
    public String getDesc    () { return desc     ;}
    public String getImage   () { return image    ;}
    public String getFavcount() { return favcount ;}
    public String getDate    () { return Utils.getFormattedDate(date);}
    public String getPrice   () { return price    ;}
    public String getLocation() { return location ;}
}
