// Stand-in for PopTabView (not served by Maven): only the members this app calls.
package com.telvonex.poptabview.loader;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvonex.poptabview.base.BaseFilterTabBean;
import com.telvonex.poptabview.bean.FilterTabBean;

import java.util.List;

/** A scrolling list of the options; a sub-group shows its title then its options. */
public class PopEntityLoaderImp implements PopEntityLoader {
    @Override
    public View getPopEntity(Context context, List<BaseFilterTabBean> options, OnChoose onChoose) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (BaseFilterTabBean option : options) {
            if (option instanceof FilterTabBean && ((FilterTabBean) option).getTabs() != null) {
                list.addView(row(context, option.getTab_name(), 0xFF999999, null));
                for (BaseFilterTabBean child : ((FilterTabBean) option).getTabs()) {
                    list.addView(row(context, child.getTab_name(), 0xFF333333, v -> onChoose.onChoose(child)));
                }
            } else {
                list.addView(row(context, option.getTab_name(), 0xFF333333, v -> onChoose.onChoose(option)));
            }
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        return scrollView;
    }

    private static TextView row(Context context, String text, int color, View.OnClickListener listener) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(color);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }
}
