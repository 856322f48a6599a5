// Stand-in for PopTabView (not served by Maven): only the members this app calls.
package com.telvonex.poptabview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvonex.poptabview.base.BaseFilterTabBean;
import com.telvonex.poptabview.listener.OnPopTabSetListener;
import com.telvonex.poptabview.loader.PopEntityLoader;
import com.telvonex.poptabview.loader.PopEntityLoaderImp;
import com.telvonex.poptabview.loader.ResultLoader;
import com.telvonex.poptabview.loader.ResultLoaderImp;

import java.util.List;

/**
 * A row of filter tabs. A tap on a tab opens its options in a drop-down (menuHeight high) under
 * the row, or runs the tab's click listener when it has no options; picking an option renames the
 * tab and tells the OnPopTabSetListener.
 */
public class PopTabView extends LinearLayout {
    private OnPopTabSetListener onPopTabSetListener;
    private PopEntityLoader popEntityLoader = new PopEntityLoaderImp();
    private ResultLoader resultLoader = new ResultLoaderImp();
    private int menuHeight = LayoutParams.WRAP_CONTENT;
    private PopupWindow popupWindow;

    public PopTabView(Context context) {
        this(context, null);
    }

    public PopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMenuHeight(int menuHeight) {
        this.menuHeight = menuHeight;
    }

    public PopTabView setOnPopTabSetListener(OnPopTabSetListener listener) {
        onPopTabSetListener = listener;
        return this;
    }

    public PopTabView setPopEntityLoader(PopEntityLoader loader) {
        popEntityLoader = loader;
        return this;
    }

    public PopTabView setResultLoader(ResultLoader loader) {
        resultLoader = loader;
        return this;
    }

    public void clear() {
        if (popupWindow != null) popupWindow.dismiss();
        removeAllViews();
    }

    /**
     * Adds a tab. tabType 0 is a sort group, 1 a filter group; modes[0] 1 is single choice.
     * defaultText, when given, is shown instead of the title.
     */
    public PopTabView addFilterItem(final String title, final List<BaseFilterTabBean> options, int tabType,
                                    String defaultText, final OnClickListener onClickListener, int[] modes) {
        final int groupIndex = getChildCount();
        final TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(0xFF333333);
        tab.setSingleLine(true);
        tab.setText(defaultText != null ? defaultText : title);
        tab.setOnClickListener(v -> {
            if (options == null || options.isEmpty()) {
                if (onClickListener != null) onClickListener.onClick(v);
                return;
            }
            showOptions(groupIndex, title, tab, options);
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    private void showOptions(final int groupIndex, final String title, final TextView tab, List<BaseFilterTabBean> options) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View content = popEntityLoader.getPopEntity(getContext(), options, option -> {
            tab.setText(option.getTab_name());
            popupWindow.dismiss();
            if (onPopTabSetListener != null) {
                onPopTabSetListener.onPopTabSet(groupIndex, title, resultLoader.getResultValue(option), option.getTab_name());
            }
        });
        popupWindow = new PopupWindow(content, LayoutParams.MATCH_PARENT, menuHeight, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }

    public void settingTabName(int groupIndex, String text) {
        ((TextView) getChildAt(groupIndex)).setText(text);
    }
}
