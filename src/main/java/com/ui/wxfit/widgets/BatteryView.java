/*
 * Custom view that paints a battery icon scaled to its measured size. When mode is 0 it draws the
 * battery horizontally with a cap on the right; otherwise it draws it vertically with a cap on
 * top. XML attributes seed color, mode and power. onMeasure stores the width and height that both
 * draw methods derive every border, fill and cap rectangle from. setColor and setPower change
 * state and request a redraw.
 */
package com.ui.wxfit.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import unnamed.DensityUtils;
import unnamed.MathUtil;
import unnamed.StyleableIds2;

public class BatteryView extends View {
    public int color;
    public int mode;// 0水平, 1竖直
    /**
     * Fill level in percent. setPower clamps it to 0..100, but direct writes to this public field
     * are not clamped.
     */
    public int power = 100;
    public int width, height;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try (TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds2.BatteryView)) {
            color = array.getColor(StyleableIds2.BatteryView_color, Color.WHITE);
            mode = array.getInt(StyleableIds2.BatteryView_mode, 0);
            power = array.getInt(StyleableIds2.BatteryView_power, 100);

            // onMeasure overwrites these with the measured size before any drawing uses them.
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        } catch (Exception e) {
            Log.e("Innocent", "TypedArray exception", e);
        }
    }

    public final void drawHorizontal(Canvas canvas) {
        // 画空心矩形
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The border is 1/25 of the width. For 100x50 px the border is 4 and the half-border inset
        // is 2, so the outline is (2,2,94,48), leaving the last 4 px for the cap.
        float borderWidth = width / 25f;
        float borderPadding = borderWidth / 2f;
        paint.setStrokeWidth(borderWidth);
        RectF rectF = new RectF(borderPadding, borderPadding, width - borderWidth - borderPadding, height - borderPadding);
        // The outline stroke uses black, replacing the color set above.
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, DensityUtils.dp2px(6), DensityUtils.dp2px(6), paint);
        // 画电量

        // 设置无边框线
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        // 电量是百分比, 需要算出在该宽度下的电量右边界
        float power_right = (width - borderWidth * 2f) * power / 100f;
        RectF rect_power = new RectF(borderWidth, borderWidth, power_right, height - borderWidth);
        // Fill color bands: below 30 red, 30 to 49 blue, 50 and up green.
        if (power < 30) {
            // 红色
            paint.setColor(Color.RED);
        }
        if (power >= 30 && power < 50)
            // 蓝色
            paint.setColor(Color.BLUE);
        if (power >= 50)
            // 绿色
            paint.setColor(Color.GREEN);
        // At power 0 no fill is drawn.
        if (power > 0)
            canvas.drawRoundRect(rect_power, DensityUtils.dp2px(6), DensityUtils.dp2px(6), paint);
        // 画电池头
        RectF batteryTop = new RectF(width - borderWidth, height * 0.25f, width, height * 0.75f);
        // The black cap spans the last border-width strip and the middle half of the height, for
        // example (96,12.5,100,37.5) for 100x50.
        paint.setColor(Color.BLACK);
        canvas.drawRect(batteryTop, paint);
    }

    public final void drawVertical(Canvas canvas) {
        // 画空心矩形
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // Here the border is 1/20 of the height, and the cap height is that value rounded to whole
        // pixels. For 100x200 the border is 10, the cap is 10 and the outline is (5,15,95,195).
        float borderWidth = height / 20f;
        float borderPadding = borderWidth / 2f;
        paint.setStrokeWidth(borderWidth);
        RectF rectF = new RectF(borderPadding, (int) (borderWidth + 0.5f) + borderPadding, width - borderPadding, height - borderPadding);
        canvas.drawRect(rectF, paint);
        // 画电量,从顶部开始, 所以要用100 - power

        // 设置无边框线
        paint.setStrokeWidth(0);
        // display_top is the fillable span below the cap and the bottom border, 180 in the example
        // above. Power 75 puts power_top at 10+10+180*25/100 = 65, so the fill is (10,65,90,190).
        float display_top = height - (int) (borderWidth + 0.5f) - borderWidth;
        float power_top = (int) (borderWidth + 0.5f) + borderWidth + display_top * (100 - power) / 100f;
        RectF rect_power = new RectF(borderWidth, power_top, width - borderWidth, height - borderWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect_power, paint);
        // 画电池头
        RectF batteryTop = new RectF(width / 4f, 0, width * 0.75f, (int) (borderWidth + 0.5f));
        // The fill and the cap keep the paint color taken from color.
        canvas.drawRect(batteryTop, paint);
    }

    public int getPower() {
        return power;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any mode other than 0 draws vertically.
        if (mode == 0)
            drawHorizontal(canvas);
        else
            drawVertical(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setPower(int power) {
        this.power = MathUtil.clamp(power, 0, 100);
        invalidate();
    }

}
