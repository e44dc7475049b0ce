// Stand-in for com.kproduce.roundcorners.RoundButton (RoundCorners library, not served by Maven
// Central): a button drawn with fully rounded corners, a fill, a stroke colour and a stroke
// width. Only the members the app calls.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButton extends Button {
    private GradientDrawable mDrawable;
    private int mStrokeColor = Color.TRANSPARENT;
    private int mStrokeWidth;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDrawable = new GradientDrawable();
        // A plain colour background from XML becomes the fill.
        if (getBackground() instanceof ColorDrawable) {
            mDrawable.setColor(((ColorDrawable) getBackground()).getColor());
        } else {
            mDrawable.setColor(Color.TRANSPARENT);
        }
        setBackground(mDrawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        mDrawable.setColor(color);
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        mDrawable.setStroke(mStrokeWidth, mStrokeColor);
    }

    /**
     * Stroke width in pixels.
     */
    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
        mDrawable.setStroke(mStrokeWidth, mStrokeColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDrawable.setCornerRadius(Math.min(w, h) / 2f);
    }
}
