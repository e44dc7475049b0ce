package com.dorvevo.lxgd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker. The selected item sits in the middle with offset items shown above and below
 * it. Dragging turns the wheel; on release the nearest item is selected and, when it differs from
 * the previous one, reported to the listener. setSelection turns the wheel without reporting.
 */
public class WheelView extends View {
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int TEXT_SIZE_SP = 20;
    private static final int WIDTH_DP = 80;

    private final List<String> items = new ArrayList<>();
    /**
     * Number of items shown on each side of the selected one.
     */
    private int offset = 1;
    private int selectedIndex;
    /**
     * How far the wheel is turned, in pixels: selectedIndex * itemHeight when it rests.
     */
    private float scroll;
    private float lastY;
    private final int itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        itemHeight = (int) (ITEM_HEIGHT_DP * metrics.density);
        paint.setTextSize(TEXT_SIZE_SP * metrics.scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        invalidate();
    }

    /**
     * The index counts from the first item, so with items "0".."23" index 7 shows "7".
     */
    public void setSelection(int index) {
        selectedIndex = index;
        scroll = index * itemHeight;
        invalidate();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (WIDTH_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * (offset * 2 + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int nearest = Math.round(scroll / itemHeight);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - scroll;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == nearest ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a surrounding ScrollView from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up turns to later items; the wheel stops at the first and last item.
                scroll = Math.max(0, Math.min(scroll + lastY - event.getY(), (items.size() - 1) * itemHeight));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int index = Math.round(scroll / itemHeight);
                scroll = index * itemHeight;
                invalidate();
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (onWheelViewListener != null) {
                        onWheelViewListener.onSelected(index, items.get(index));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
