/*
 * Keeps a width-to-height ratio set through setAspectRatio, while all three constructors chain to
 * TextureView's and measuring is left entirely to TextureView.
 */
package com.cybeto.cloudprinter.business.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 可保存预设宽高比的 TextureView，测量沿用父类实现。
 */
public class AutoFitTextureView extends TextureView {

    /**
     * Both stay 0 until setAspectRatio is called.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置预定义的宽高比。
     *
     * @param width  相对比值宽度
     * @param height 相对比值高度
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted for either value and only negatives throw; the pair is stored as given,
        // so 4,3 and 8,6 are kept as different values.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
