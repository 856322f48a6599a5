// Stand-in for Android-PickerView WheelView (not served by Maven): only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

/**
 * A vertical wheel: the adapter's items in rows, the selected one centred between two dividers.
 * Dragging moves the selection row by row; a tap on a row selects it; the listener hears the
 * selected index when the finger lifts.
 */
public class WheelView extends View {
    public enum DividerType { FILL, WRAP, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private float textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 7;
    private boolean cyclic;
    private boolean centerLabel;
    private boolean alphaGradient;
    private String label;
    private int gravity = Gravity.CENTER;
    private int textXOffset;
    private float scrollOffset;
    private float downY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textSize = 18 * density;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        int count = count();
        this.currentItem = count == 0 ? Math.max(0, currentItem) : Math.max(0, Math.min(currentItem, count - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setTextSize(float size) {
        textSize = size * density;
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        itemsVisibleCount = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = (int) (textXOffset * density);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private String text(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        if (item instanceof Integer) return String.format(Locale.getDefault(), "%02d", (Integer) item);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (80 * density), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * itemsVisibleCount), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSize);
        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            float inset = dividerType == DividerType.FILL ? 0 : getWidth() / 6f;
            canvas.drawLine(inset, centerY - itemHeight / 2, getWidth() - inset, centerY - itemHeight / 2, paint);
            canvas.drawLine(inset, centerY + itemHeight / 2, getWidth() - inset, centerY + itemHeight / 2, paint);
        }
        if (count == 0) return;
        boolean alignLeft = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
        boolean alignRight = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        paint.setTextAlign(alignLeft ? Paint.Align.LEFT : alignRight ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float x = (alignLeft ? getPaddingLeft() : alignRight ? getWidth() - getPaddingRight() : getWidth() / 2f) + textXOffset;
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(y - centerY);
            paint.setColor(distance < itemHeight / 2 ? textColorCenter : textColorOut);
            if (alphaGradient) paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (half * itemHeight))));
            String text = text(index) + (label != null && !centerLabel ? label : "");
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (label != null && centerLabel) {
            paint.setColor(textColorCenter);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label, getWidth() - getPaddingRight(), centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private boolean canMove(int step) {
        int target = currentItem + step;
        return count() > 0 && (cyclic || (target >= 0 && target < count()));
    }

    private void move(int step) {
        currentItem = cyclic ? ((currentItem + step) % count() + count()) % count() : currentItem + step;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                while (scrollOffset > itemHeight / 2 && canMove(-1)) {
                    move(-1);
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset < -itemHeight / 2 && canMove(1)) {
                    move(1);
                    scrollOffset += itemHeight;
                }
                scrollOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    int step = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (step != 0 && canMove(step)) move(step);
                }
                scrollOffset = 0;
                invalidate();
                if (onItemSelectedListener != null && count() > 0) onItemSelectedListener.onItemSelected(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
