/*
 * Shows a single-choice list as a DialogFragment. showListDialog stores the title, items, listener
 * and cancelability on a new ListDialogFragment, then show() commits it. onCreateDialog later
 * builds the AlertDialog from those fields, and the listener receives the clicked item's index
 * into items.
 */
package com.cysabex.xyztb.util.DialogFragmentHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * DialogFragment 形式的对话框
 */
public class DialogFragmentHelper {

    /**
     * 列表选择框，回调所选项的下标
     */
    public static void showListDialog(FragmentManager fragmentManager, String title, String[] items,
                                      IDialogResultListener<Integer> resultListener, boolean cancelable) {
        ListDialogFragment dialogFragment = new ListDialogFragment();
        dialogFragment.title = title;
        dialogFragment.items = items;
        dialogFragment.resultListener = resultListener;
        // Cancelability must be set on the DialogFragment rather than on its dialog; false blocks
        // both the back key and outside touches.
        dialogFragment.setCancelable(cancelable);
        dialogFragment.show(fragmentManager, "ListDialogFragment");
    }

    public static class ListDialogFragment extends DialogFragment {
        private String title;
        private String[] items;
        private IDialogResultListener<Integer> resultListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setItems(items, (dialog, which) -> resultListener.onDataResult(which))
                    .create();
        }
    }
}
