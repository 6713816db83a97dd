/*
 * Draws a red circular badge with a white count over the RadioButton after its normal drawing;
 * setBadgeNumber stores the count and requests a redraw.
 */
package com.cysabex.xyztb.widget.BadgeRadioButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 右上角带数字角标的 RadioButton，数字 ≤0 时不显示角标
 */
public class BadgeRadioButton extends RadioButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNumber <= 0) {
            return;
        }
        // Geometry scales with density: radius 8dp, centre two radii right of the middle and 2px
        // below the top, e.g. density 2 and width 100 give r=16, cx=82, cy=18.
        float radius = 8 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f + 2 * radius;
        float cy = radius + 2;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        // Counts above 99 show as 99+; offsetting by half of descent plus ascent centres the text
        // vertically on cy.
        canvas.drawText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber), cx,
                cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
