/*
 * Draws a four-character captcha: refreshCode picks random characters and requests a redraw,
 * getvCode returns them, and onDraw paints them over grey with random colours and noise lines.
 */
package com.cysabex.xyztb.widget.VerificationCodeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码：4 位随机字母数字
 */
public class VerificationCodeView extends View {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String vCode = "";

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        vCode = sb.toString();
        invalidate();
    }

    public String getvCode() {
        return vCode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(238, 238, 238));
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < vCode.length(); i++) {
            // Colours change on every redraw; channels below 120 keep the text dark on the light
            // background.
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            // E.g. width 200 gives x = 15, 65, 115, 165; the baseline sits at 70% of the height.
            canvas.drawText(String.valueOf(vCode.charAt(i)), width * (i + 0.3f) / 4, height * 0.7f, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            // nextInt needs a positive bound, so the +1 keeps a zero-size view from throwing.
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
                    random.nextInt(width + 1), random.nextInt(height + 1), paint);
        }
    }
}
