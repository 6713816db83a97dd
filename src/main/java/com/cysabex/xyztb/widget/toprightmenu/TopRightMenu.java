/*
 * Shows a popup list menu anchored below a view. The fluent setters and addMenuList only record
 * settings and items; showAsDropDown builds a new PopupWindow from them on each call. A click
 * closes the popup and passes the item position to the registered listener, and while the popup is
 * open the activity window can be dimmed, then restored on dismiss.
 */
package com.cysabex.xyztb.widget.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysabex.xyztb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右上角弹出菜单
 */
public class TopRightMenu {
    private final Activity activity;
    private final List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Width and height default to WRAP_CONTENT and are passed straight to the PopupWindow.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * Applied only when needAnimationStyle is true; the default 0 is used if never set.
     */
    private int animationStyle;
    private OnMenuItemClickListener onMenuItemClickListener;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /**
     * Appends, so repeated calls accumulate items; the same list backs each adapter built later.
     */
    public TopRightMenu addMenuList(List<MenuItem> list) {
        menuItems.addAll(list);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ListView listView = (ListView) inflater.inflate(R.layout.trm_popup_menu, null);
        // The last argument makes the popup focusable, so it takes touch and key input until
        // dismissed.
        PopupWindow popupWindow = new PopupWindow(listView, width, height, true);
        // Resource id 0 goes unused because getView inflates its own row layout.
        listView.setAdapter(new ArrayAdapter<MenuItem>(activity, 0, menuItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, but icon, visibility and text are set every time so a
                // reused row shows the right item.
                View row = convertView != null ? convertView
                        : inflater.inflate(R.layout.trm_item_popup_menu_list, parent, false);
                ImageView icon = (ImageView) row.findViewById(R.id.trm_menu_item_icon);
                icon.setImageResource(getItem(position).getIcon());
                icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
                ((TextView) row.findViewById(R.id.trm_menu_item_text)).setText(getItem(position).getText());
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            // The listener is called without a null check, so setOnMenuItemClickListener must be
            // called before an item is clicked.
            onMenuItemClickListener.onMenuItemClick(position);
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (needAnimationStyle) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        if (dimBackground) {
            // The dim is undone only by the dismiss listener, which is registered here only when
            // dimming.
            setBackgroundAlpha(0.7f);
            popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    private void setBackgroundAlpha(float alpha) {
        // Changing alpha in the activity window's attributes fades the whole activity behind the
        // popup; 1f restores full opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
