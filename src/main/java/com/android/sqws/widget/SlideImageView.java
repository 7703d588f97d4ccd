/*
 * Slider verification view that draws a background bitmap scaled to the view, plus a piece bitmap
 * at horizontal offset moveX and fixed y position locationY. The scaled background and the
 * movement limit are computed in onDraw while reset is true, so after setImageBitmap a caller
 * triggers setReDraw to rebuild them. setMove turns a 0 to 1 fraction into moveX, and isTrue
 * checks moveX against trueX within a relative tolerance.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SlideImageView extends View {

    Bitmap bitmap;
    Bitmap verifyBitmap;
    boolean reset = true;
    Bitmap drawBitmap;
    /**
     * 滑动的图片离左侧
     */
    float moveX;
    /**
     * moveX的最大值
     */
    float moveMax;
    /**
     * 在背景中数据绘制区域
     */
    float left, top, right , bottom;
    /**
     * 滑块图片的Y坐标
     */
    float locationY;
    /**
     * 真实位置
     */
    float trueX;

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (reset) {
            int w = getWidth(), h = getHeight();
            drawBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
            // The piece band is a quarter of the shorter side. For example, an 800x400 view gives
            // stride 100 and moveMax 700.
            int stride = Math.min(w, h);
            stride /= 4;
            top = locationY;
            right = left + stride;
            bottom = top + stride;
            moveMax = w - stride;
            reset = false;
        }
        Paint p = new Paint();
        canvas.drawBitmap(drawBitmap, 0, 0, p);
        p.setColor(Color.parseColor("#ffffffff"));
        canvas.drawBitmap(verifyBitmap, moveX, locationY, p);


    }

    public void setImageBitmap(Bitmap bitmap, Bitmap verify, float locationY) {
        this.bitmap = bitmap;
        this.verifyBitmap = verify;
        this.locationY = locationY;
    }

    public void setMove(double precent) {
        // Fractions outside 0 to 1 are ignored, and the piece stays where it is.
        if (precent < 0 || precent > 1) {
            return;
        }
        // For example, moveMax 700 and a fraction of 0.5 give 350; the cast truncates the result
        // to whole pixels.
        moveX = (int) (moveMax * precent);
        invalidate();
    }

    /**
     * @param precent 偏移量，0.2表示允许在左右误差20%
     */
    public boolean isTrue(double precent) {
        // Both bounds are strict. For example, trueX 300 with precent 0.2 requires moveX to lie
        // strictly between 240 and 360.
        return moveX > this.trueX * (1 - precent) && moveX < this.trueX * (1 + precent);
    }

    public float getMoveX() {
        return moveX;
    }

    public float getLocatinY() {
        return locationY;
    }

    public void setReDraw() {
        reset = true;
        invalidate();
    }
}
