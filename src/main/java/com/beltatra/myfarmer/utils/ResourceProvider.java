/*
 * Wraps a Context so that callers can look up string resources by id, optionally formatting in one
 * argument.
 */
package com.beltatra.myfarmer.utils;

import android.content.Context;

public class ResourceProvider  {
    private Context mContext;

    public ResourceProvider(Context mContext) {
        this.mContext = mContext;
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    public String getString(int resId, String param) {
        return mContext.getString(resId,param);
    }
}
