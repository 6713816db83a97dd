/*
 * Single-method callback that hands a dialog's result of type T back to the caller.
 */
package com.cysabex.xyztb.util.DialogFragmentHelper;

/**
 * 对话框结果回调
 */
public interface IDialogResultListener<T> {
    void onDataResult(T result);
}
