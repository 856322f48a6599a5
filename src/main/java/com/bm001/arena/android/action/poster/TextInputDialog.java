package com.bm001.arena.android.action.poster;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.config.ConfigConstant;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文字输入
 */
@Deprecated
public class TextInputDialog extends Dialog implements View.OnClickListener {
    private EditText et_input;
    private ITextInputCallback mTextInputCallback;

    private View mLlFontSizeContainer;

    private int mSelectFontSize = 14;
    private String mSelectFontColor = "#FFFFFF";
    private String mSelectFont = "幼圆";

    private Map<Integer, Integer> mFontSizeConfig;
    private Context context;

    /**
     * The value must not be null, and the cursor is placed at the end.
     */
    public void setEditTextValue(String value) {
        et_input.setText(value);
        et_input.setSelection(value.length());
    }

    private TextInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The view is built here, not in onCreate, so getEditInput and setEditTextValue work before
     * show(). The colour starts as the theme colour, overriding "#FFFFFF".
     */
    private TextInputDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        mSelectFontColor = ConfigConstant.getInstance().mMainThemeColor;
        View inflate = getLayoutInflater().inflate(R.layout.dialog_poster_edit_input_text, null);
        et_input = inflate.findViewById(R.id.et_input);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.tv_finish).setOnClickListener(this);
        inflate.findViewById(R.id.ll_choose_font_size).setOnClickListener(this);

        configFontSwitch(inflate);
        configFontSizeSwitch(inflate);
        configFontColorSwitch(inflate);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        inflate.setLayoutParams(layoutParams);
        super.setContentView(inflate);
    }

    private void configFontSwitch(View root) {
        WheelView wheelView = root.findViewById(R.id.wv_font);
        wheelView.setTextSize(14);
        wheelView.setTextColorOut(Color.WHITE);
        wheelView.setTextColorCenter(Color.WHITE);
        wheelView.setDividerColor(0);
        wheelView.setLineSpacingMultiplier(1.5f);
        wheelView.setItemsVisibleCount(1);
        // Position 5 is "幼圆" in the fixed list below, matching the initial mSelectFont. Its
        // typeface is only applied once an item is selected.
        wheelView.setCurrentItem(5);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("系统字体1");
        mOptionsItems.add("系统字体2");
        mOptionsItems.add("方正粗圆");
        mOptionsItems.add("华康少女");
        mOptionsItems.add("华康中黑");
        mOptionsItems.add("幼圆");

        wheelView.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectFont = mOptionsItems.get(index);
                if (index == 0) {
                    et_input.setTypeface(Typeface.DEFAULT);
                    return;
                } else if (index == 1) {
                    et_input.setTypeface(Typeface.DEFAULT_BOLD);
                    return;
                }
                // The asset name is the display name plus ".ttf", for example "幼圆.ttf". Each
                // non-system entry needs an asset with exactly that name.
                String font = mSelectFont + ".ttf";
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
                et_input.setTypeface(typeface);
            }
        });
    }

    private void configFontColorSwitch(View root) {
        // No swatch is highlighted and no initial colour is applied. A theme colour equal to a
        // fixed colour replaces that entry's view id.
        Map<String, Integer> fontColorConfig = new HashMap<>(8);
        fontColorConfig.put("#FFFFFF", R.id.ll_font_color_1);
        fontColorConfig.put("#000000", R.id.ll_font_color_2);
        fontColorConfig.put("#EE3810", R.id.ll_font_color_3);
        fontColorConfig.put("#FEBB4A", R.id.ll_font_color_4);
        fontColorConfig.put("#03AF0B", R.id.ll_font_color_5);
        fontColorConfig.put(ConfigConstant.getInstance().mMainThemeColor, R.id.ll_font_color_6);
        fontColorConfig.put("#9159FC", R.id.ll_font_color_7);
        fontColorConfig.put("#F6F406", R.id.ll_font_color_8);
        for (String fontColor : fontColorConfig.keySet()) {
            View inflate = root.findViewById(fontColorConfig.get(fontColor));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectFontColor = fontColor;
                    et_input.setTextColor(Color.parseColor(fontColor));
                }
            });
        }
    }


    private void configFontSizeSwitch(View root) {
        mLlFontSizeContainer = root.findViewById(R.id.ll_font_size_container);
        mFontSizeConfig = new HashMap<>(6);
        mFontSizeConfig.put(12, R.id.tv_font_size_1);
        mFontSizeConfig.put(14, R.id.tv_font_size_2);
        mFontSizeConfig.put(18, R.id.tv_font_size_3);
        mFontSizeConfig.put(22, R.id.tv_font_size_4);
        mFontSizeConfig.put(26, R.id.tv_font_size_5);
        mFontSizeConfig.put(30, R.id.tv_font_size_6);

        for (Integer fontSize : mFontSizeConfig.keySet()) {
            View view = root.findViewById(mFontSizeConfig.get(fontSize));
            // 14 is only marked as selected. The text size itself is not set until the user picks
            // a size.
            if (fontSize == 14) {
                view.setSelected(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLlFontSizeContainer.getVisibility() == View.INVISIBLE) {
                        return;
                    }
                    v.setSelected(true);
                    mSelectFontSize = fontSize;
                    et_input.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    for (Integer integer : mFontSizeConfig.keySet()) {
                        root.findViewById(mFontSizeConfig.get(integer)).setSelected(integer == mSelectFontSize);
                    }
                    mLlFontSizeContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    public TextInputDialog(Context context) {
        this(context, R.style.default_theme_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_slide_bottom_anim);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.3f);
            // Removing the decor padding lets the content reach the screen edges at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
            if (mTextInputCallback != null) {
                mTextInputCallback.cancel();
            }
        } else if (view.getId() == R.id.tv_finish) {
            // The dialog is dismissed even when no callback is set.
            dismiss();
            if (mTextInputCallback != null) {
                String text = et_input.getText().toString().trim();
                // getTextSize is in pixels, not the sp value in mSelectFontSize. For example, 14
                // sp at density 3 reports 42.
                mTextInputCallback.finish(text, mSelectFontColor, (int) et_input.getTextSize(), mSelectFont);
            }
        } else if (view.getId() == R.id.ll_choose_font_size) {
            mLlFontSizeContainer.setVisibility(mLlFontSizeContainer.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public EditText getEditInput() {
        return et_input;
    }

    public void setTextInputCallback(ITextInputCallback textInputCallback) {
        mTextInputCallback = textInputCallback;
    }

    public interface ITextInputCallback {
        /**
         * fontSize is the pixel text size of the input, truncated to int.
         */
        void finish(String str, String color, int fontSize, String fontName);

        void cancel();
    }
}
