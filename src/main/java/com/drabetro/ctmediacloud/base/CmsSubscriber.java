package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Receives the result of a request on the main thread.
 */
public abstract class CmsSubscriber<T> {
    protected Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    /**
     * For getFlutterToken, exactly one of onSuccess and onFailure runs, on the main thread.
     */
    public abstract void onSuccess(T result);

    public abstract void onFailure(String errorMessageString);
}
