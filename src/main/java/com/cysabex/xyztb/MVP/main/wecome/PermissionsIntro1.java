/*
 * An activity that adds nothing to BaseActivity's creation: onCreate only forwards to the
 * superclass.
 */
package com.cysabex.xyztb.MVP.main.wecome;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cysabex.xyztb.Base.BaseActivity;

public class PermissionsIntro1 extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



}
