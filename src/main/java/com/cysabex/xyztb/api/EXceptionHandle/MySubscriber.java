/*
 * Subscriber base class that routes every raw onError through ExceptionHandle, so subclasses
 * implement only the ResponseThrowable overload.
 */
package com.cysabex.xyztb.api.EXceptionHandle;

import rx.Subscriber;

public abstract class MySubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        // Overload resolution picks the abstract overload here, because the argument's static type
        // is ResponseThrowable.
        onError(ExceptionHandle.handleException(e));
    }

    public abstract void onError(ExceptionHandle.ResponseThrowable e);
}
