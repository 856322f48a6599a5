package com.bm001.arena.android.action.poster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.FileAsstesManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文字输入
 */
public class TextInputActivity extends ArenaBaseActivity implements View.OnClickListener {
    /**
     * These four keys name the launch extras, and the same literal strings are reused as result
     * extras in onClick, so a rename has to change both places.
     */
    public static final String PARAM_TEXT = "text";
    public static final String PARAM_COLOR = "color";
    public static final String PARAM_FONT_SIZE = "fontSize";
    public static final String PARAM_FONT = "font";


    private EditText et_input;

    private View mLlFontSizeContainer;

    private int mSelectFontSize = 14;
    private String mSelectFontColor = "#FFFFFF";
    private String mSelectFont = "幼圆";

    private Map<String, Integer> mFontColorConfig;
    private Map<Integer, Integer> mFontSizeConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_poster_edit_input_text);
        initView();
    }

    private void initView() {
        et_input = findViewById(R.id.et_input);
        // Text is only prefilled when non-empty, and the cursor goes to the end so typing
        // continues after it.
        String stringExtra = getIntent().getStringExtra(PARAM_TEXT);
        if (!TextUtils.isEmpty(stringExtra)) {
            et_input.setText(stringExtra);
            et_input.setSelection(stringExtra.length());
        }
        mSelectFontSize = getIntent().getIntExtra(PARAM_FONT_SIZE, mSelectFontSize);
        // This always overwrites the "#FFFFFF" field default, so a missing extra falls back to the
        // theme colour, not white.
        mSelectFontColor = getIntent().getStringExtra(PARAM_COLOR);
        if (TextUtils.isEmpty(mSelectFontColor)) {
            mSelectFontColor = ConfigConstant.getInstance().mMainThemeColor;
        }
        mSelectFont = getIntent().getStringExtra(PARAM_FONT);
        if (TextUtils.isEmpty(mSelectFont)) {
            mSelectFont = "幼圆";
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.ll_choose_font_size).setOnClickListener(this);

        // The intent values must be read before these run, because each switch marks and applies
        // whatever is currently selected. configFontSwitch may also replace mSelectFont.
        configFontSwitch();
        configFontSizeSwitch();
        configFontColorSwitch();
        et_input.setFocusable(true);
        et_input.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        UIUtils.showIME(et_input);
    }

    /* 只加入本地已有字体文件的字体 */
    private void configDownloadFont(List<String> configFont, String... fontName) {
        for (String name : fontName) {
            String value = getFontFileName(name);
            if (!TextUtils.isEmpty(FileAsstesManager.getInstance().getFontFile(value))) {
                configFont.add(name);
            }
        }
    }

    private void configFontSwitch() {
        WheelView wheelView = findViewById(R.id.wv_font);
        wheelView.setTextSize(14);
        wheelView.setTextColorOut(Color.WHITE);
        wheelView.setTextColorCenter(Color.WHITE);
        wheelView.setDividerColor(0);
        wheelView.setLineSpacingMultiplier(1.5f);
        wheelView.setItemsVisibleCount(1);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("系统字体1");
        mOptionsItems.add("系统字体2");
        configDownloadFont(mOptionsItems, "方正粗圆", "华康少女", "华康中黑", "幼圆");
        // Stays -1 when the loop below does not find mSelectFont, and the check below tests for
        // that value.
        int index = -1;
        endFor:
        {
            for (String s : mOptionsItems) {
                if (s.equals(mSelectFont)) {
                    break endFor;
                }
            }
            mSelectFont = "系统字体1";
        }

        wheelView.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectFont = mOptionsItems.get(index);
                configInputTextFont(index);
            }
        });
        for (int i = 0; i < mOptionsItems.size(); i++) {
            if (mOptionsItems.get(i).equals(mSelectFont)) {
                index = i;
                break;
            }
        }
        wheelView.setCurrentItem(index);
        if (index != -1) {         /* -1 表示未找到所选字体 */
            configInputTextFont(index);
        }
    }

    /**
     * Positions 0 and 1 are always the two system entries because they are added first. Other
     * positions are resolved by name through mSelectFont, not by index. A name with no file
     * mapping, or any failure loading the file, falls back to the default typeface.
     */
    private void configInputTextFont(int index) {
        if (index == 0) {
            et_input.setTypeface(Typeface.DEFAULT);
            return;
        } else if (index == 1) {
            et_input.setTypeface(Typeface.DEFAULT_BOLD);
            return;
        }
        String fontFileName = getFontFileName(mSelectFont);
        if (TextUtils.isEmpty(fontFileName)) {
            et_input.setTypeface(Typeface.DEFAULT);
            return;
        }
        Typeface typeface;
        try {
            String fontFile = FileAsstesManager.getInstance().getFontFile(fontFileName);
            typeface = Typeface.createFromFile(fontFile);
            et_input.setTypeface(typeface);
        } catch (Exception exception) {
            et_input.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Maps a display name to its font file key, and unknown names give "". The value must not be
     * null, because a switch on a null String throws NullPointerException.
     */
    public static String getFontFileName(String value) {
        String fontVale;
        switch (value) {
            case "方正粗圆":
                fontVale = "fzcy";
                break;
            case "华康少女":
                fontVale = "hksl";
                break;
            case "华康中黑":
                fontVale = "hkzh";
                break;
            case "幼圆":
                fontVale = "youyuan";
                break;
            default:
                fontVale = "";
                break;
        }
        return fontVale;
    }


    private void configFontColorSwitch() {
        // Keys are compared case-sensitively and in unspecified HashMap order. If the theme colour
        // equals one of the fixed colours, its put replaces that entry's view id, so that swatch
        // gets no listener.
        mFontColorConfig = new HashMap<>(8);
        mFontColorConfig.put("#FFFFFF", R.id.ll_font_color_1);
        mFontColorConfig.put("#000000", R.id.ll_font_color_2);
        mFontColorConfig.put("#EE3810", R.id.ll_font_color_3);
        mFontColorConfig.put("#FEBB4A", R.id.ll_font_color_4);
        mFontColorConfig.put("#03AF0B", R.id.ll_font_color_5);
        mFontColorConfig.put(ConfigConstant.getInstance().mMainThemeColor, R.id.ll_font_color_6);
        mFontColorConfig.put("#9159FC", R.id.ll_font_color_7);
        mFontColorConfig.put("#F6F406", R.id.ll_font_color_8);
        for (String fontColor : mFontColorConfig.keySet()) {
            View inflate = findViewById(mFontColorConfig.get(fontColor));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectFontColor = fontColor;
                    et_input.setTextColor(Color.parseColor(fontColor));
                    changeColorSelectStatus(v.getId());
                }
            });
            // A selected colour that matches no key leaves the text colour at the layout's value
            // and highlights no swatch.
            if (fontColor.equals(mSelectFontColor)) {
                et_input.setTextColor(Color.parseColor(fontColor));
                changeColorSelectStatus(mFontColorConfig.get(fontColor));
            }
        }
        if (!TextUtils.isEmpty(mSelectFontColor) && mFontColorConfig.containsKey(mSelectFontColor)) {
            changeColorSelectStatus(mFontColorConfig.get(mSelectFontColor));
        }
    }

    /**
     * Each swatch's first child must be a SuperTextView. The selected one is 2.5 × dip10 and the
     * others 2 × dip10, each with a corner of half the width so it stays round. For example, with
     * dip10 = 30 px, the sizes are 75 px (corner 37) and 60 px (corner 30).
     */
    private void changeColorSelectStatus(int selectId) {
        for (Integer integer : mFontColorConfig.values()) {
            SuperTextView superTextView = (SuperTextView) ((LinearLayout) findViewById(integer)).getChildAt(0);
            ViewGroup.LayoutParams layoutParams = superTextView.getLayoutParams();
            if (integer != selectId) {
                layoutParams.width = UIUtils.getDip10() * 2;
                layoutParams.height = UIUtils.getDip10() * 2;
                superTextView.setCorner(layoutParams.width / 2);
            } else {
                layoutParams.width = (int) (UIUtils.getDip10() * 2.5);
                layoutParams.height = (int) (UIUtils.getDip10() * 2.5);
                superTextView.setCorner(layoutParams.width / 2);
            }
            superTextView.setLayoutParams(layoutParams);

        }
    }


    private void configFontSizeSwitch() {
        mLlFontSizeContainer = findViewById(R.id.ll_font_size_container);
        mFontSizeConfig = new HashMap<>(6);
        mFontSizeConfig.put(12, R.id.tv_font_size_1);
        mFontSizeConfig.put(14, R.id.tv_font_size_2);
        mFontSizeConfig.put(18, R.id.tv_font_size_3);
        mFontSizeConfig.put(22, R.id.tv_font_size_4);
        mFontSizeConfig.put(26, R.id.tv_font_size_5);
        mFontSizeConfig.put(30, R.id.tv_font_size_6);

        for (Integer fontSize : mFontSizeConfig.keySet()) {
            View view = findViewById(mFontSizeConfig.get(fontSize));
            // Integer is unboxed here, so the values are compared. A passed size that is not one
            // of the six selects nothing and keeps the layout's text size.
            if (fontSize == mSelectFontSize) {
                view.setSelected(true);
                et_input.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectFontSize);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the picker is hidden, because INVISIBLE views still
                    // take up space and could be hit.
                    if (mLlFontSizeContainer.getVisibility() == View.INVISIBLE) {
                        return;
                    }
                    v.setSelected(true);
                    mSelectFontSize = fontSize;
                    et_input.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    for (Integer integer : mFontSizeConfig.keySet()) {
                        findViewById(mFontSizeConfig.get(integer)).setSelected(integer == mSelectFontSize);
                    }
                    mLlFontSizeContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            // Cancel returns no data.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (view.getId() == R.id.tv_finish) {
            // The text is trimmed, so text that is only whitespace comes back as "".
            String text = et_input.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("text", text);
            intent.putExtra("color", mSelectFontColor);
            intent.putExtra("fontSize", mSelectFontSize);
            intent.putExtra("font", mSelectFont);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.ll_choose_font_size) {
            // INVISIBLE keeps the picker's space, so the layout does not shift when it is toggled.
            mLlFontSizeContainer.setVisibility(mLlFontSizeContainer.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }


}
