// Stand-in for the Umeng Share SDK: an image to share; nothing is sent, so its content is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
