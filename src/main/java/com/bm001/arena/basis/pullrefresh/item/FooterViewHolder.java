package com.bm001.arena.basis.pullrefresh.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bm001.arena.basis.R;
import com.bm001.arena.basis.pullrefresh.BaseItemClickListener;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.util.UIUtils;

public class FooterViewHolder extends BaseViewHolder {
    private View mFooterViewRoot;
    private View mDefaultView, mProgress;
    private TextView mTvTip;
    private RelativeLayout mRlCustomContainer;
    private View mRlCustomView;
    private int mFooterviewBG;
    private String load_more;
    private String load_all;

    public FooterViewHolder(){}

    public FooterViewHolder(ViewGroup parentView){
        super(parentView);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.pull_to_refresh_footer;
    }

    @Override
    protected void initViewConfig() {
        mFooterViewRoot= findViewById(R.id.rl_footer_root);
        mDefaultView = findViewById(R.id.rl_progress_container);
        mProgress = findViewById(R.id.pull_to_refresh_progress);
        mTvTip = (TextView) findViewById(R.id.pull_to_refresh_text);
        // Full span makes the footer stretch across all columns when the list uses a staggered
        // grid.
        final StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        mHolderRootView.setLayoutParams(params);
        load_more = UIUtils.getString(R.string.load_more);
        load_all = UIUtils.getString(R.string.load_all);
        mRlCustomContainer = (RelativeLayout) findViewById(R.id.rl_custom_container);
        // A custom view set before the layout was inflated is attached here. Later ones are
        // attached in setCustomView.
        if (mRlCustomView != null) {
            mRlCustomContainer.addView(mRlCustomView);
        }
    }

    @Override
    public BaseItemClickListener getOnItemClickListener() {
        return null;
    }

    @Override
    public void refreshView() {

    }

   /**
    * Needs initViewConfig to have run, because the container and default view are used without
    * null checks. With no custom view, the default progress area is always shown.
    */
   public void show(boolean haveMoreData) {
        if (mRlCustomView == null) {
            if(mRlCustomContainer.getVisibility() != View.GONE){
                mRlCustomContainer.setVisibility(View.GONE);
            }
            if(mDefaultView.getVisibility() != View.VISIBLE){
                mDefaultView.setVisibility(View.VISIBLE);
            }
        }
        if (mHolderRootView != null) {
            mProgress.setVisibility(haveMoreData ? View.VISIBLE : View.GONE);
            // When more data exists, the spinner and bold load-more text replace any custom view.
            if (haveMoreData) {
                if(mRlCustomContainer.getVisibility() != View.GONE){
                    mRlCustomContainer.setVisibility(View.GONE);
                }
                if(mDefaultView.getVisibility() != View.VISIBLE){
                    mDefaultView.setVisibility(View.VISIBLE);
                }
                mTvTip.getPaint().setFakeBoldText(true);
                mTvTip.setText(load_more);
            } else {
                // When there is no more data, a custom view replaces the default area if one is
                // set. Otherwise the plain load-all text is shown.
                if (mRlCustomView != null) {
                    if (mRlCustomContainer.getVisibility() != View.VISIBLE) {
                        mRlCustomContainer.setVisibility(View.VISIBLE);
                    }
                    if (mDefaultView.getVisibility() != View.GONE) {
                        mDefaultView.setVisibility(View.GONE);
                    }
                } else {
                    mTvTip.getPaint().setFakeBoldText(false);
                    mTvTip.setText(load_all);
                }
            }
        }
    }

    public void showHint(String hint) {
        // A null or empty hint falls back to the load-all text.
        if (mTvTip != null)
            mTvTip.setText(TextUtils.isEmpty(hint) ? load_all : hint);
    }

    public void setBGColor(int color) {
        // -1 means keep the current background
        if (color != -1
                && mFooterViewRoot != null) {
            mFooterViewRoot.setBackgroundColor(color);
        }
        mFooterviewBG = color;
    }

    /**
     * 设置尾部自定义的视图
     */
    public void setCustomView(View view) {
        // The view is kept so initViewConfig can attach it if the container does not exist yet.
        mRlCustomView = view;
        if (mRlCustomContainer != null && mRlCustomView != null) {
            mRlCustomContainer.addView(view);
        }
    }
}
