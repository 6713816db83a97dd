/*
 * Immutable menu entry pairing an icon resource id, which TopRightMenu passes to setImageResource,
 * with its label text.
 */
package com.cysabex.xyztb.widget.toprightmenu;

/**
 * 右上角菜单项：图标 + 文字
 */
public class MenuItem {
    private final int icon;
    private final String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
