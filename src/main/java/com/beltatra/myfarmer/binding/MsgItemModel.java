/*
 * Holds one chat message for display: name, text and time as given, plus a final flag telling
 * whether the message is the user's own.
 */
package com.beltatra.myfarmer.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

@SuppressWarnings("WeakerAccess")
public class MsgItemModel extends BaseObservable {
    private @Bindable String name   ;
    private @Bindable String msg    ;
    private @Bindable String time   ;
    private @Bindable boolean read  ;
    /**
     * Set once in the constructor and readable directly or through isMine, so a row never switches
     * sides.
     */
    public  final     boolean mine  ;
    public MsgItemModel(String name, String msg, String time, boolean mine){
        this.name = name    ;
        this.msg  = msg     ;
        this.time = time    ;
        this.mine = mine    ;
    }
    public String getName   (){ return name ;}
    public String getMsg    (){ return msg  ;}
    public String getTime   (){ return time ;}
    public boolean isMine(){return mine ;}
}
