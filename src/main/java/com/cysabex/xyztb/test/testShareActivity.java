package com.cysabex.xyztb.test;

import android.app.Activity;

/**
 * 分享测试页（空页面）
 */
public class testShareActivity extends Activity {
}
