// Stand-in for the Umeng Share SDK: open() lists the platforms and custom buttons in a dialog and reports the
// choice to the ShareBoardlistener; share() sends nothing and reports onStart and onCancel to the UMShareListener.
package com.umeng.socialize;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> platforms = new ArrayList<>();
    private final List<SHARE_MEDIA> medias = new ArrayList<>();
    private ShareBoardlistener shareBoardlistener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            platforms.add(new SnsPlatform(media.getShowWord(), media.name()));
            medias.add(media);
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        // The icon and grayIcon arguments are ignored because the dialog lists only words, unlike
        // Umeng's share board, which draws each custom button with those drawables.
        platforms.add(new SnsPlatform(showWord, keyword));
        medias.add(null);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        shareBoardlistener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        // The text is dropped in this stub, unlike Umeng's ShareAction, which carries it into the
        // share.
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        // The image is dropped here, unlike Umeng's ShareAction, which shares it.
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open() {
        String[] items = new String[platforms.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = platforms.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(items, (dialog, which) -> shareBoardlistener.onclick(platforms.get(which), medias.get(which)))
                .show();
    }

    public void share() {
        callback.onStart(platform);
        callback.onCancel(platform);
    }
}
