package com.cysabex.xyztb.Base;

/**
 * Minimal MVP pair: a presenter receives its view through attachView, and a view can show an error
 * text.
 */
public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);
    }

    interface BaseView {
        void showError(String msg);
    }
}
