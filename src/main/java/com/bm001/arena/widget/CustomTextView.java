/*
 * Text view that builds its background from styled attributes: a pressed and a normal rounded
 * shape with optional stroke, held in a state list. It also builds a selected/normal text colour
 * list. The constructor reads all attributes into the fields once. Each setter changes a field and
 * rebuilds the whole background from them.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bm001.arena.basis.R;

/**
 * A TextView with a rounded, stroked background built from its attributes: normal and pressed
 * fill, normal and selected text colour, one radius or one per corner.
 */
public class CustomTextView extends AppCompatTextView {

    private int mNormalSolid;
    private int mPressedSolid;
    private int mStrokeColor;
    private int mStrokeWidth;
    /**
     * Radii in the order GradientDrawable.setCornerRadii expects: x and y pairs for top-left,
     * top-right, bottom-right, bottom-left.
     */
    private final float[] mRadii = new float[8];

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views created in code get no custom background until a setter is called; then corners
        // are square and there is no stroke.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customTextView);
        // With neither a fill nor a stroke colour given, only text colours are applied and the
        // existing background is kept.
        if (!a.hasValue(R.styleable.customTextView_textNormalSolidColor)
                && !a.hasValue(R.styleable.customTextView_textStrokeColor)) {
            applyTextColors(a);
            a.recycle();
            return;
        }
        mNormalSolid = a.getColor(R.styleable.customTextView_textNormalSolidColor, 0);
        // Pressed fill falls back to the normal fill, so without it pressing shows no change.
        mPressedSolid = a.getColor(R.styleable.customTextView_textPressedSolidColor, mNormalSolid);
        mStrokeColor = a.getColor(R.styleable.customTextView_textStrokeColor, 0);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.customTextView_textStrokeWidth, 0);
        float r = a.getDimension(R.styleable.customTextView_textRadius, 0);
        // Each corner falls back to textRadius: radius 8dp with only textLeftTopRadius set to 0
        // gives a square top-left and three rounded corners.
        float lt = a.getDimension(R.styleable.customTextView_textLeftTopRadius, r);
        float rt = a.getDimension(R.styleable.customTextView_textRightTopRadius, r);
        float rb = a.getDimension(R.styleable.customTextView_textRightBottomRadius, r);
        float lb = a.getDimension(R.styleable.customTextView_textLeftBottomRadius, r);
        mRadii[0] = mRadii[1] = lt;
        mRadii[2] = mRadii[3] = rt;
        mRadii[4] = mRadii[5] = rb;
        mRadii[6] = mRadii[7] = lb;
        Drawable drawable = a.getDrawable(R.styleable.customTextView_textDrawable);
        if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        applyTextColors(a);
        setSelected(a.getBoolean(R.styleable.customTextView_textIsSelected, false));
        a.recycle();
        updateBackground();
    }

    private void applyTextColors(TypedArray a) {
        if (a.hasValue(R.styleable.customTextView_textNormalTextColor)) {
            int normal = a.getColor(R.styleable.customTextView_textNormalTextColor, getCurrentTextColor());
            int selected = a.getColor(R.styleable.customTextView_textSelectedTextColor, normal);
            // ColorStateList takes the first matching state set, so the selected entry goes first
            // and the empty set catches every other state.
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal}));
        }
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(mRadii);
        // With zero width no stroke is drawn, so setStrokeColor alone shows nothing.
        if (mStrokeWidth > 0) {
            d.setStroke(mStrokeWidth, mStrokeColor);
        }
        return d;
    }

    private void updateBackground() {
        StateListDrawable bg = new StateListDrawable();
        // Pressed is added first because StateListDrawable uses the first match and the empty
        // state matches all.
        bg.addState(new int[]{android.R.attr.state_pressed}, shape(mPressedSolid));
        bg.addState(new int[]{}, shape(mNormalSolid));
        setBackground(bg);
    }

    /** Sets the fill colour, normal and pressed. */
    public void setSolidColor(int color) {
        mNormalSolid = color;
        mPressedSolid = color;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        updateBackground();
    }
}
