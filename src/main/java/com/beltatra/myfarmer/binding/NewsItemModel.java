/*
 * Holds one news notice for display. The subject, message, reason, id and a four-level place made
 * of state, district, subdistrict and placename are all returned as given. A final isnew flag is
 * set once in the constructor, and the raw date string is formatted again on every read.
 */
package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.beltatra.myfarmer.utils.Utils;

@SuppressWarnings("WeakerAccess")
public class NewsItemModel extends BaseObservable {
    private @Bindable String subject;
    private @Bindable String msg    ;
    private @Bindable String reason ;
    private @Bindable String date   ;
    private @Bindable String id     ;
    private @Bindable String state  ;
    private @Bindable String district;
    private @Bindable String subdistrict;
    private @Bindable String placename;
    /**
     * Public and final, so it can be read directly or through isnew() and cannot change after
     * construction.
     */
    public final boolean isnew;

    public NewsItemModel(String id, String subject, String msg, String reason, String date, String state, String district, String subdistrict, String placename, boolean isnew){

        this.isnew          = isnew             ;

        this.subject        = subject           ;
        this.msg            = msg               ;
        this.reason         = reason            ;
        this.date           = date              ;
        this.id             = id                ;
        this.state          = state             ;
        this.district       = district          ;
        this.subdistrict    = subdistrict       ;
        this.placename      = placename         ;

    }

    public boolean isnew(){
        return isnew;
    }

    public String getSubject ()   {return subject    ;}
    public String getMsg     ()   {return msg        ;}
    public String getReason  ()   {return reason     ;}
    public String getId      ()   {return id         ;}
    public String getState   ()   {return state      ;}
    public String getDistrict()   {return district   ;}
    public String getSubdistrict(){return subdistrict;}
    public String getPlacename()  {return placename  ;}
    /**
     * Both getDate and getTime format the one stored date string through Utils, the first with the
     * full-date formatter and the second with the time formatter.
     */
    public String getDate    ()   {return Utils.getFormattedFullDate(date);}
    public String getTime    ()   {return Utils.getFormattedTime(date);}
}
