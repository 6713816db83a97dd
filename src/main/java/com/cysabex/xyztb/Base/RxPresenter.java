/*
 * Base presenter that keeps its view and collects Rx subscriptions. The CompositeSubscription is
 * created lazily on the first addSubscribe. Subclasses reach the plain API and the token-carrying
 * API singletons through the protected fields.
 */
package com.cysabex.xyztb.Base;

import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.TokenApi;
import com.cysabex.xyztb.api.TokenApi_2;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxPresenter<T> implements BaseContract.BasePresenter<T> {

    /**
     * Null until attachView is called, so presenter methods that touch the view need that call
     * first.
     */
    protected T view;
    protected CompositeSubscription mCompositeSubscription;
    // 不带token的接口
    protected Api waterApi = Api.getInstance();
    // 带token的接口（字段名与类名相同，子类可直接写 TokenApi_2.apiService()）
    protected TokenApi_2 tokenApi = com.cysabex.xyztb.api.TokenApi_2.getInstance();
    /**
     * Points at the same instance as tokenApi.
     */
    protected TokenApi_2 TokenApi_2 = tokenApi;
    protected TokenApi TokenApi = com.cysabex.xyztb.api.TokenApi.getInstance();

    protected void addSubscribe(Subscription subscription) {
        // Created on first use, so a presenter that never subscribes never allocates it.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }
}
