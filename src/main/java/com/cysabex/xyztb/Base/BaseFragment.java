/*
 * Splits fragment setup into getRootView, which builds the view, and init, which onViewCreated
 * calls once the view exists. It also wraps runtime permission requests so a subclass only
 * overrides permissionSuccess. That callback runs only when every requested permission is granted,
 * either already or after the system dialog.
 */
package com.cysabex.xyztb.Base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass inflates and returns the root view here. Setup that needs the views belongs
        // in init.
        return getRootView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void init(View rootView);

    /**
     * 申请权限，已有权限时直接回调 permissionSuccess。
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // As soon as one permission is missing, the whole array is requested in a single call,
        // including permissions already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return;
            }
        }
        // Reached only when all permissions are already granted, which includes an empty array.
        permissionSuccess(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 结果为空表示请求被取消
        if (grantResults.length == 0) {
            return;
        }
        // Any single denial returns silently. No success or failure callback is made.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    /**
     * Does nothing by default. Subclasses override it and use requestCode to tell their requests
     * apart.
     */
    public void permissionSuccess(int requestCode) {
    }
}
