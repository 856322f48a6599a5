package com.bm001.arena.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.debug.logcat.LogcatInfo;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志item
 */
public class DebugLogcatItemHolder extends RecyclerBaseViewHolder<LogcatInfo> {

    /**
     * Collapsed height in lines. The arrow appears only when the text runs more than one line past
     * this, so a 5-line entry is shown in full.
     */
    private static final int MAX_LINE = 4;
    /**
     * Expanded state per item index. An index never stored reads as false, which means collapsed.
     */
    private final SparseBooleanArray mExpandSet = new SparseBooleanArray();
    private final List<LogcatInfo> mDataSet = new ArrayList<>();
    private TextView mContentView;
    private TextView mIndexView;
    private ImageView mExpandView;
    private View mLineView;
    private View mLogExpandBtn;
    private final DebugLogcatHolder mDebugLogcatHolder;

    public DebugLogcatItemHolder(ViewGroup parent, DebugLogcatHolder debugLogcatHolder) {
        super(parent);
        mDebugLogcatHolder = debugLogcatHolder;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void showView() {
        // The text that is shown and searched is data.toString(). Copy and share below use
        // data.getLog() instead.
        String log = data.toString();
        CharSequence destLog = log;
        String keywork = null;
        if (mDebugLogcatHolder != null) {
            keywork = mDebugLogcatHolder.getKeywork();
        }
        if (keywork != null && keywork.length() > 0) {
            // Tries an exact match first and falls back to a case-insensitive search only when
            // there is none.
            int index = log.indexOf(keywork);
            if (index == -1) {
                index = log.toLowerCase().indexOf(keywork.toLowerCase());
            }
            SpannableString ss = new SpannableString(destLog);
            while (index > -1) {
                int end = index + keywork.length();
                ss.setSpan(new BackgroundColorSpan(Color.WHITE), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.BLACK), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The search resumes at the end of the last match, so matches never overlap. For
                // example, "aa" in "aaaa" highlights 0–2 and 2–4.
                index = log.indexOf(keywork, end);

                if (index == -1) {
                    index = log.toLowerCase().indexOf(keywork.toLowerCase(), end);
                }
                // destLog becomes the spannable only once a match exists. With no match, the plain
                // string is shown.
                destLog = ss;
            }
        }
        mContentView.setText(destLog);
        int color;
        // Level letters map to color resources. Any other level, including null-free unknown
        // values, gets the "other" color.
        switch (data.getLevel()) {
            case "D":
                color = R.color.logcat_level_debug_color;
                break;
            case "I":
                color = R.color.logcat_level_info_color;
                break;
            case "W":
                color = R.color.logcat_level_warn_color;
                break;
            case "E":
                color = R.color.logcat_level_error_color;
                break;
            case "V":
                color = R.color.logcat_level_verbose_color;
                break;
            default:
                color = R.color.logcat_level_other_color;
                break;
        }
        int realColor;
        // Resources.getColor(int, Theme) exists from API 23 (M). Older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            realColor = mContentView.getResources().getColor(color, mContentView.getContext().getTheme());
        } else {
            realColor = mContentView.getResources().getColor(color);
        }
        mContentView.setTextColor(realColor);
        // Collapsible only when the line count exceeds MAX_LINE + 1. With 4, that means 6 or more
        // lines. Shorter entries show fully, with their 1-based index in place of the arrow.
        if(mContentView.getLineCount() - MAX_LINE > 1){
            if(mExpandSet.get(mItemIndex)){
                // Compares before setting, so the arrow icon is only swapped when the max lines
                // actually change.
                if(mContentView.getMaxLines() != Integer.MAX_VALUE) {
                    mContentView.setMaxLines(Integer.MAX_VALUE);
                    mExpandView.setImageResource(R.drawable.logcat_ic_arrows_up);
                }
            }else {
                if(mContentView.getMaxLines() != MAX_LINE) {
                    mContentView.setMaxLines(MAX_LINE);
                    mExpandView.setImageResource(R.drawable.logcat_ic_arrows_down);
                }
            }
            mExpandView.setVisibility(View.VISIBLE);
            mIndexView.setVisibility(View.GONE);
        }else{
            mContentView.setMaxLines(Integer.MAX_VALUE);
            mIndexView.setText(String.valueOf(mItemIndex + 1));
            mExpandView.setVisibility(View.GONE);
            mIndexView.setVisibility(View.VISIBLE);
        }

        mLogExpandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads this index's current expanded state.
                boolean mPositionIsExpand = mExpandSet.get(mItemIndex);
                // Stores the inverse as this index's state. showView reads it on the
                // next bind.
                mExpandSet.put(mItemIndex, !mPositionIsExpand);
                if(mPositionIsExpand){
                    mContentView.setMaxLines(MAX_LINE);
                    mExpandView.setImageResource(R.drawable.logcat_ic_arrows_down);
                }else {
                    mContentView.setMaxLines(Integer.MAX_VALUE);
                    mExpandView.setImageResource(R.drawable.logcat_ic_arrows_up);
                }
            }
        });

        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List positions 0–3 are copy, share, delete and shield, in the order of the array
                // below. Reordering the strings needs the switch cases reordered too.
                new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选操作类型", new String[]{UIUtils.getString(R.string.logcat_options_copy)
                                , UIUtils.getString(R.string.logcat_options_share)
                        ,UIUtils.getString(R.string.logcat_options_delete),
                                UIUtils.getString(R.string.logcat_options_shield)}
                            , new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position){
                                case 0:
                                    ClipboardManager cm = (ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copy reports failure only when no clipboard service is
                                    // returned.
                                    if(cm != null) {
                                        cm.setPrimaryClip(ClipData.newPlainText("log", data.getLog()));
                                        UIUtils.showToastShort(R.string.logcat_copy_succeed);
                                    }else{
                                        UIUtils.showToastShort(R.string.logcat_copy_fail);
                                    }
                                    break;
                                case 1:
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, data.getLog());
                                    ArenaBaseActivity.getForegroundActivity().startActivity(Intent.createChooser(intent, UIUtils.getContext().getResources().getString(R.string.logcat_options_share)));
                                    break;
                                case 2:
                                    // Delete and shield are handed to the owning holder. They do
                                    // nothing when this holder was built with a null owner.
                                    if(mDebugLogcatHolder != null){
                                        mDebugLogcatHolder.removeItem(mItemIndex);
                                    }
                                    break;
                                case 3:
                                    if(mDebugLogcatHolder != null){
                                        // Shield filters by this entry's tag, not by its text.
                                        mDebugLogcatHolder.addFilter(data.getTag());
                                    }
                                    break;
                            }
                        }
                    }).show();
            }
        });
    }

    @Override
    protected int getViewLayout() {
        return R.layout.logcat_item_logcat;
    }

    @Override
    protected void initViewConfig() {
        mContentView = (TextView) $(R.id.tv_log_content);
        mIndexView = (TextView) $(R.id.tv_log_index);
        mExpandView = (ImageView) $(R.id.iv_log_expand);
        mLineView = $(R.id.v_log_line);
        mLogExpandBtn = $(R.id.iv_log_expand);
    }

}
