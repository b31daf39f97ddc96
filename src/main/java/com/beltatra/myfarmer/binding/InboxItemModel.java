/*
 * Holds one inbox conversation row for display. Ids, sender name, message, avatar and the read
 * flag are returned as given, while the single raw date string feeds both the shown date and the
 * shown time through Utils formatters.
 */
package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.beltatra.myfarmer.utils.Utils;

@SuppressWarnings("WeakerAccess")
public class InboxItemModel extends BaseObservable {
    private @Bindable String time   ;
    private @Bindable String name   ;
    private @Bindable String msg    ;
    private @Bindable String date   ;
    private @Bindable String id     ;
    private @Bindable String originid ;
    private @Bindable String avatar ;
    /**
     * Public and final, so it is fixed by the constructor and can be read directly or through
     * isRead.
     */
    public  final     boolean readable   ;
    public InboxItemModel(String id, String originId, String name, String msg, String date, String avatar, boolean readable){
        this.id         = id        ;
        this.originid   = originId  ;
        this.name       = name      ;
        this.msg        = msg       ;
        this.date       = date      ;
        this.avatar     = avatar    ;
        this.readable   = readable  ;
    }
    public String  getName  ()  { return name   ;}
    public String  getMsg   ()  { return msg    ;}
    /**
     * Formatted on every call rather than stored, so getDate and getTime both derive from the same
     * raw value.
     */
    public String  getDate  ()  { return Utils.getFormattedDate(date);}
    public String  getTime  ()  { return Utils.getFormattedTime(date);}
    public boolean isRead   ()  { return readable;}
    public String  getId    ()  { return id     ;}
    public String  getAvatar()  { return avatar ;}
    public String  getOriginid(){ return originid ;}
}
