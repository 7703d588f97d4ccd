/*
 * Fades text in character by character by rebuilding it as a SpannableString with one color span
 * per character. prepare snapshots the current text and draws a random start for each character.
 * applyAlpha sets each character's alpha from a progress value, which show drives from 0 to 1 with
 * a ValueAnimator and setIsVisible sets once.
 */
package com.android.sqws.widget.textView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Random;

/**
 * 渐显文字：show() 让文字从无到有逐字淡入，每个字开始淡入的时间随机，整段用时 mDuration 毫秒。
 */
public class SecretTextView extends AppCompatTextView {

    private int mDuration = 2500;
    private double[] mOffsets = new double[0];  //每个字开始淡入的时刻（0 到 1）
    private String mTextString = "";
    private ValueAnimator animator;

    public SecretTextView(Context context) {
        this(context, null);
    }

    public SecretTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next show().
     */
    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * 立即显示或隐藏全部文字，不做动画
     */
    public void setIsVisible(boolean isVisible) {
        // Stopped first so a running animation can't overwrite the fixed state.
        if (animator != null) {
            animator.cancel();
        }
        prepare();
        applyAlpha(isVisible ? 1f : 0f);
    }

    /**
     * 文字从隐藏开始逐字淡入
     */
    public void show() {
        prepare();
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAlpha((float) animation.getAnimatedValue());
            }
        });
        // Hides everything at once, before the first animation frame.
        applyAlpha(0f);
        animator.start();
    }

    private void prepare() {
        mTextString = getText().toString();
        Random random = new Random();
        mOffsets = new double[mTextString.length()];
        for (int i = 0; i < mOffsets.length; i++) {
            mOffsets[i] = random.nextDouble();
        }
    }

    /**
     * @param progress 0 全部隐藏，1 全部显示；每个字在 offset/2 到 offset/2 + 0.5 之间淡入
     */
    private void applyAlpha(float progress) {
        int color = getCurrentTextColor();
        SpannableString spannable = new SpannableString(mTextString);
        for (int i = 0; i < mOffsets.length; i++) {
            // Alpha is progress*2 minus the offset, clamped: with offset 0.4 it is 0 up to
            // progress 0.2, 0.5 at 0.45 and 1 from 0.7. Since 2 minus any offset below 1 exceeds
            // 1, every character is opaque at progress 1.
            double alpha = Math.max(0, Math.min(1, progress * 2 - mOffsets[i]));
            // Scales the text color's own alpha, so a half-transparent color only ever reaches
            // half.
            int charColor = Color.argb((int) (Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
            spannable.setSpan(new ForegroundColorSpan(charColor), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Because the text is replaced every frame, a setText during the animation is overwritten
        // by the text that prepare captured.
        setText(spannable, BufferType.SPANNABLE);
    }
}
