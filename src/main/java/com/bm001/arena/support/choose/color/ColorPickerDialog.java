package com.bm001.arena.support.choose.color;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup that picks a color from a hue bar, a saturation/value plate or a grid of preset
 * swatches, and reports to OnColorPickerListener.
 */
public class ColorPickerDialog extends BottomPopupView {

    /**
     * Marks that no swatch is chosen, so getColor builds the color from mCurrentHSV instead.
     */
    private final int mChooseInvalidColor = -9999;
    private View mViewHue;
    private ColorPlateView mViewPlate;
    private ImageView mHueCursor;
    private View mViewNewColor;
    private ImageView mPalteCursor;
    private ViewGroup mViewContainer;
    private final boolean mIsSupportAlpha = false;
    private int mChooseColor = mChooseInvalidColor;
    private final OnColorPickerListener mListener;
    private final int mDefaultColor;
    private int mAlpha;
    private float[] mCurrentHSV = new float[3];

    public ColorPickerDialog(Context context, int color, OnColorPickerListener listener) {
        super(context);
        this.mListener = listener;
        // Forcing the top byte to 0xff makes mAlpha always 255, so any alpha passed in is ignored.
        this.mDefaultColor = color | 0xff000000;
        Color.colorToHSV(mDefaultColor, mCurrentHSV);
        this.mAlpha = Color.alpha(mDefaultColor);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_choose_color;
    }

    @Override
    protected int getMaxWidth() {
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mViewHue = findViewById(R.id.img_hue);
        mViewPlate = findViewById(R.id.color_plate);

        ViewGroup.LayoutParams layoutParams = mViewPlate.getLayoutParams();
        // The plate is a square with a side of screen width minus 83dp. The hue bar gets the same
        // height, so both touch mappings use equal lengths.
        int width = (UIUtils.getScreenWidth() - UIUtils.dip2px(83));
        layoutParams.width = width;
        layoutParams.height = width;
        mViewPlate.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = mViewHue.getLayoutParams();
        layoutParams2.height = width;
        mViewHue.setLayoutParams(layoutParams2);
        mHueCursor = findViewById(R.id.hue_cursor);
        mViewNewColor = findViewById(R.id.view_new_color);
        mPalteCursor = findViewById(R.id.plate_cursor);
        mViewContainer = findViewById(R.id.container);

        mViewPlate.setHue(getColorHue());
        mViewNewColor.setBackgroundColor(mDefaultColor);

        initChooseColorList();
        initOnTouchListener();
        initGlobalLayoutListener();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onColorCancel();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onColorConfirm(getColor());
            }
        });
    }

    private void initChooseColorList() {
        RecyclerView recyclerView = findViewById(R.id.rv_color_list);
        recyclerView.setLayoutManager(new ExpandListGridLayoutManager(UIUtils.getContext(), 6));

        // 18 swatches fill three rows of the six-column grid.
        List<Integer> list = new ArrayList<>(18);
        list.add(Color.parseColor("#FD801C"));
        list.add(Color.parseColor("#000000"));
        list.add(Color.parseColor("#A5A5A5"));
        list.add(Color.parseColor("#D9D8D9"));
        list.add(Color.parseColor("#FFFFFF"));

        list.add(Color.parseColor("#F23B3E"));
        list.add(Color.parseColor("#F9597D"));
        list.add(Color.parseColor("#D573EF"));
        list.add(Color.parseColor("#8247FB"));
        list.add(Color.parseColor("#5470FF"));
        list.add(Color.parseColor("#28A6F4"));
        list.add(Color.parseColor("#28A6F4"));
        list.add(Color.parseColor("#61DBCE"));

        list.add(Color.parseColor("#71DE44"));
        list.add(Color.parseColor("#CBE079"));
        list.add(Color.parseColor("#FEF401"));
        list.add(Color.parseColor("#F6BF70"));
        list.add(Color.parseColor("#C7AE78"));

        RecyclerViewAdapter adapter = new RecyclerViewAdapter(list, false, null, 0, null) {

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder holder = new ChooseColorListItemHolder(parent);
                holder.setListViewHolder(null);
                holder.mHolderRootView.setOnClickListener(v -> {
                    // A swatch keeps its exact color. Only its hue is pushed to the bar and plate,
                    // and saturation/value in mCurrentHSV stay as they were. No onColorChange is
                    // fired here.
                    mChooseColor = (Integer) holder.getData();
                    float[] hsv = new float[3];
                    Color.colorToHSV(mChooseColor, hsv);
                    settingColorHue(hsv[0]);
                });
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder viewHolder) {
                return null;
            }
        };
        recyclerView.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(),
                1, -1, (int) (UIUtils.getDip10() * 0.9), 6, false));
        recyclerView.setAdapter(adapter);
    }

    private void initOnTouchListener() {

        mViewHue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        float y = event.getY();
                        // Clamp y into [0, height). The upper bound stays just under the height so
                        // the hue never drops below 0.
                        if (y < 0.f) {
                            y = 0.f;
                        }
                        if (y > mViewHue.getMeasuredHeight()) {
                            y = mViewHue.getMeasuredHeight() - 0.001f;
                        }
                        // Top maps to 360 and bottom to near 0. For example, height 300 and y 150
                        // give hue 180.
                        float hue = 360.f - 360.f / mViewHue.getMeasuredHeight() * y;
                        // 360 and 0 are the same hue; this keeps hue within [0, 360).
                        if (hue == 360.f) hue = 0.f;
                        // Touching the bar drops any swatch choice so that getColor uses the HSV
                        // values.
                        mChooseColor = mChooseInvalidColor;
                        settingColorHue(hue);
                        if (mListener != null) {
                            mListener.onColorChange(getColor());
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });// Hue

        mViewPlate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:

                        float x = event.getX();
                        float y = event.getY();

                        if (x < 0.f) x = 0.f;
                        if (x > mViewPlate.getMeasuredWidth()) x = mViewPlate.getMeasuredWidth();
                        if (y < 0.f) y = 0.f;
                        if (y > mViewPlate.getMeasuredHeight()) y = mViewPlate.getMeasuredHeight();

                        // Saturation runs from 0 at the left edge to 1 at the right. For example,
                        // width 300 and x 75 give 0.25.
                        setColorSat(1.f / mViewPlate.getMeasuredWidth() * x);
                        // Value runs from 1 at the top to 0 at the bottom.
                        setColorVal(1.f - (1.f / mViewPlate.getMeasuredHeight() * y));

                        movePlateCursor();
                        // Touching the plate also drops the swatch choice so the preview follows
                        // the HSV values.
                        mChooseColor = mChooseInvalidColor;
                        mViewNewColor.setBackgroundColor(getColor());
                        if (mListener != null) {
                            mListener.onColorChange(getColor());
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });// Plate
    }

    /**
     * Keeps the hue state, plate gradient, hue cursor and preview in step. It does not notify the
     * listener; callers do that.
     */
    private void settingColorHue(float hue) {
        setColorHue(hue);
        mViewPlate.setHue(hue);

        moveHueCursor();
        mViewNewColor.setBackgroundColor(getColor());
    }

    private void initGlobalLayoutListener() {
        // Cursor positions need measured sizes, which exist only after layout. The listener runs
        // once and then removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                moveHueCursor();
                movePlateCursor();
                if (mIsSupportAlpha) {
                }

                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void moveHueCursor() {
        // This is the inverse of the touch mapping. Hue 0 would land at the bottom, so it is
        // placed at the top, where 360 would be.
        float y = mViewHue.getMeasuredHeight() - (getColorHue() * mViewHue.getMeasuredHeight() / 360.f);
        if (y == mViewHue.getMeasuredHeight()) y = 0.f;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHueCursor.getLayoutParams();
        // Margins are relative to the container's padded area, so its padding is subtracted.
        layoutParams.leftMargin = mViewHue.getLeft() - mViewContainer.getPaddingLeft();
        // Centers the cursor vertically on the hue position.
        layoutParams.topMargin = (int) (mViewHue.getTop() + y - Math.floor(mHueCursor.getMeasuredHeight() / 2) - mViewContainer.getPaddingTop());

        mHueCursor.setLayoutParams(layoutParams);
    }

    private void movePlateCursor() {
        float x = (getColorSat() * mViewPlate.getMeasuredWidth());
        float y = ((1.f - getColorVal()) * mViewPlate.getMeasuredHeight());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPalteCursor.getLayoutParams();
        // Centers the cursor on the saturation/value point within the plate.
        layoutParams.leftMargin = (int) (mViewPlate.getLeft() + x - Math.floor(mPalteCursor.getMeasuredWidth() / 2) - mViewContainer.getPaddingLeft());
        layoutParams.topMargin = (int) (mViewPlate.getTop() + y - Math.floor(mPalteCursor.getMeasuredHeight() / 2) - mViewContainer.getPaddingTop());

        mPalteCursor.setLayoutParams(layoutParams);
    }

    private void setColorHue(float hue) {
        mCurrentHSV[0] = hue;
    }

    private float getColorHue() {
        return mCurrentHSV[0];
    }

    private void setColorSat(float sat) {
        mCurrentHSV[1] = sat;
    }

    private float getColorSat() {
        return mCurrentHSV[1];
    }

    private void setColorVal(float val) {
        mCurrentHSV[2] = val;
    }

    private float getColorVal() {
        return mCurrentHSV[2];
    }

    private int getColor() {
        if (mChooseColor == mChooseInvalidColor) {
            // Replaces the top byte with mAlpha, which is 255, so the result is opaque.
            return (Color.HSVToColor(mCurrentHSV) & 0x00ffffff) | (mAlpha << 24);
        } else {
            return mChooseColor;
        }
    }

    /**
     * Formats as uppercase #RRGGBB with the alpha dropped. For example, 0xFFFD801C becomes
     * "#FD801C".
     */
    public static String converColorToString(int color) {
        StringBuffer stringBuffer = new StringBuffer("#");
        stringBuffer.append(String.format("%02x", Color.red(color))).append(String.format("%02x", Color.green(color))).append(String.format("%02x", Color.blue(color)));
        String c = stringBuffer.toString();
        if (c.equals("#000")) {
            c = "#000000";
        }
        return c.toUpperCase();
    }

    /**
     * Color.rgb rebuilds the color with the alpha forced to 255.
     */
    public int convertRGBTo16(int color) {
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        return Color.rgb(red, green, blue);
    }
}
