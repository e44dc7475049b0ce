package com.dorvevo.lxgd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle around the centre is the hue (0 degrees, to the right of the centre, is
 * red, turning clockwise through yellow, green, cyan, blue and magenta) and the distance from the
 * centre is the saturation, white in the middle and full colour on the rim. Touching or dragging
 * reports onMoveColor for every position; lifting the finger reports onColorChanged once with the
 * last colour. Channels are 0 to 255.
 */
public class ColorView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int red, int green, int blue);

        void onMoveColor(int red, int green, int blue);
    }

    private static final int[] HUE_COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private OnColorChangedListener mListener;
    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private float mPointerX;
    private float mPointerY;
    private int mColor = Color.WHITE;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        mPointerPaint.setStyle(Paint.Style.STROKE);
        mPointerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPointerPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        mRadius = Math.min(w, h) / 2f - mPointerPaint.getStrokeWidth() * 4;
        if (mRadius <= 0) {
            return;
        }
        Shader hue = new SweepGradient(mCenterX, mCenterY, HUE_COLORS, null);
        Shader white = new RadialGradient(mCenterX, mCenterY, mRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        mWheelPaint.setShader(new ComposeShader(hue, white, PorterDuff.Mode.SRC_OVER));
        mPointerX = mCenterX;
        mPointerY = mCenterY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mWheelPaint);
        canvas.drawCircle(mPointerX, mPointerY, mPointerPaint.getStrokeWidth() * 3, mPointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRadius <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                pickColor(event.getX(), event.getY());
                if (mListener != null) {
                    mListener.onMoveColor(Color.red(mColor), Color.green(mColor), Color.blue(mColor));
                }
                return true;
            case MotionEvent.ACTION_UP:
                pickColor(event.getX(), event.getY());
                if (mListener != null) {
                    mListener.onColorChanged(Color.red(mColor), Color.green(mColor), Color.blue(mColor));
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Points outside the wheel take the colour on the rim in the same direction.
     */
    private void pickColor(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > mRadius) {
            dx = (float) (dx * mRadius / distance);
            dy = (float) (dy * mRadius / distance);
            distance = mRadius;
        }
        // Screen y grows downwards, so atan2 already turns clockwise like the sweep gradient.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        float saturation = (float) (distance / mRadius);
        mColor = Color.HSVToColor(new float[]{hue, saturation, 1f});
        mPointerX = mCenterX + dx;
        mPointerY = mCenterY + dy;
        invalidate();
    }
}
