/*
 * Maps a list position to one of four mipmap images, cycling through them in order.
 */
package com.cysabex.xyztb.MVP.recyclerview.adapter.util;

import com.cysabex.xyztb.R;

/**
 * 按位置轮流取列表图片
 */
public class MakePicUtil {
    private static final int[] PICS = {R.mipmap.home_ggzy, R.mipmap.home_tzgg, R.mipmap.home_xmxx, R.mipmap.home_bszn};

    public static int makePic(int position) {
        // Position 5 gives 5 % 4 = 1, the second image, and a negative position gives a negative
        // index.
        return PICS[position % PICS.length];
    }
}
