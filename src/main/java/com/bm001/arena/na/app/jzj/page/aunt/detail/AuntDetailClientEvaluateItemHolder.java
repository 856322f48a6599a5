package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntEvaluateData;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.bean.FormMediaItem;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 阿姨详情-评价Holder
 */

public class AuntDetailClientEvaluateItemHolder extends RecyclerBaseViewHolder<AuntEvaluateData> {
    private final int mThemeColor;
    private final AuntTemplateTypeEnum mTemplateId;

    /**
     * Both fields are set before initHolder because initViewConfig colours the more button with
     * mThemeColor. childCallInitHolder returns true, so this constructor makes the call itself.
     */
    public AuntDetailClientEvaluateItemHolder(ViewGroup parent, AuntTemplateTypeEnum templateId, int themeColor) {
        super(parent);
        mTemplateId = templateId;

        mThemeColor = themeColor;

        initHolder(null);
    }

    public boolean mTeacherEvaluate;

    private ImageView mIvHeadPhoto;
    private TextView mTvName;
    private TextView mTvWarning;
    private TextView mTvTime;
    private TextView mTvContent;
    private RecyclerViewAdapter mStarListAdapter;
    private List<AuntEvaluateStarData> mStarDataList;
    private RecyclerViewAdapter mImageListAdapter;
    private List<FormMediaItem> mImageDataList;
    private TextView mMoreBtn;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_evaluate_item;
    }

    @Override
    protected void initViewConfig() {
        mIvHeadPhoto = (ImageView) $(R.id.iv_head_photo);
        mTvName = (TextView) $(R.id.tv_name);
        mTvWarning = (TextView) $(R.id.tv_warning);
        mTvTime = (TextView) $(R.id.tv_time);
        mTvContent = (TextView) $(R.id.tv_content);

        initStarList();
        initImageList();
        mMoreBtn = (TextView) $(R.id.tv_open_detail);
        if (null != mMoreBtn) {
            mMoreBtn.setTextColor(mThemeColor);
            // Expanding shows the whole comment and hides the button. showView undoes both on
            // every bind, so a reused row starts collapsed again.
            mMoreBtn.setOnClickListener(v -> {
                mTvContent.setEllipsize(null);
                mTvContent.setSingleLine(false);
                mMoreBtn.setVisibility(View.GONE);
            });
        }
    }

    private void initStarList() {
        //星级评分
        RecyclerView lv = (RecyclerView) findViewById(R.id.rv_star_list);
        // Two star rows per line. Each cell spans the column width (-1) and wraps its height (-2).
        ExpandListGridLayoutManager layoutManager = new ExpandListGridLayoutManager(UIUtils.getContext(), 2) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(-1, -2);
            }
        };
        lv.setLayoutManager(layoutManager);

        // The adapter keeps this list object, so showStarData refills it in place instead of
        // replacing it.
        mStarDataList = new ArrayList<>(0);
        mStarListAdapter = new RecyclerViewAdapter(mStarDataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                AuntDetailClientEvaluateItemStarHolder holder = new AuntDetailClientEvaluateItemStarHolder(parent);
                holder.setListViewHolder(null);
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        };

        lv.setAdapter(mStarListAdapter);
    }

    private void initImageList() {
        //图片
        RecyclerView lv = (RecyclerView) findViewById(R.id.rv_image_list);
        ExpandListGridLayoutManager layoutManager = new ExpandListGridLayoutManager(UIUtils.getContext(), 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(-1, -2);
            }
        };
        lv.setLayoutManager(layoutManager);

        mImageDataList = new ArrayList<>(0);
        mImageListAdapter = new RecyclerViewAdapter(mImageDataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                AuntDetailWorkPhotoItemHolder listItemHolder = new AuntDetailWorkPhotoItemHolder(parent, 3, 0);
                float left = 0;
                if (mTemplateId == AuntTemplateTypeEnum.T_3 || mTemplateId == AuntTemplateTypeEnum.T_5) {
                    left += 4.8f;
                } else if (mTemplateId == AuntTemplateTypeEnum.T_4) {
                    left += 7.2f;
                } else {
                    left += 2.4f;
                }
                // Three cells share the width left after a template-dependent margin of (left +
                // 11.1) dip10 units. For T_4 on a 1080 px screen with getDip10() of 30, that is
                // (1080 - 30 * 18.3) / 3 = 177 px, truncated by the cast.
                int maxWidth = (int) ((UIUtils.getScreenWidth() - UIUtils.getDip10() * (left + 11.1)) / 3.0);
                listItemHolder.mWidth = maxWidth;
                listItemHolder.mTemplateId = mTemplateId;
                listItemHolder.mNeedCorner = true;
                listItemHolder.setListViewHolder(null);

                listItemHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object data = listItemHolder.getData();
                        if (data != null && data instanceof FormMediaItem) {
                            FormMediaItem mediaItem = (FormMediaItem) data;
                            // The viewer gets the whole list and the tapped index, so it can page
                            // through every image of this comment.
                            AuntDetailWorkPhotoHolder.openPhoto(mImageDataList, mediaItem, listItemHolder.mItemIndex);
                        }
                    }
                });
                return listItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        };
        lv.setAdapter(mImageListAdapter);
    }

    @Override
    protected void showView() {
        // An empty or null headPhoto loads the placeholder image instead.
        Glide.with(UIUtils.getContext()).load(!TextUtils.isEmpty(data.headPhoto) ? data.headPhoto : "https://oss.images.example/ehomeresource/appimage/placeHolder.png").into(mIvHeadPhoto);
        // commenterType 1 shows a masked name. Any other value shows commenterName unchanged.
        mTvName.setText(data.commenterType == 1 ? getCommenterName() : data.commenterName);
        if (!TextUtils.isEmpty(data.warning)) {
            mTvWarning.setVisibility(View.VISIBLE);
            mTvWarning.setText("警示信息：" + data.warning);
        } else {
            mTvWarning.setVisibility(View.GONE);
        }
        // addTime is read as epoch milliseconds written in decimal. An empty or non-numeric value
        // leaves the time text untouched.
        if (!TextUtils.isEmpty(data.addTime)) {
            try {
                mTvTime.setText(DateUtil.DATE_FORMATER_FULL.format(new Date(Long.parseLong(data.addTime))));
            } catch (NumberFormatException e) {
                //时间格式不合法时忽略
            }
        }
        mTvContent.setText(data.content);
        // Reset to one ellipsized line on every bind, because the more button's click leaves
        // reused views expanded.
        mTvContent.setSingleLine(true);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        showStarData();
        showImageData();

        mMoreBtn.setVisibility(View.VISIBLE);
        // -1 is opaque white (0xFFFFFFFF), so T_8 shows these texts in white. T_7 replaces the
        // passed theme colour of the more button with the app main theme colour.
        if (mTemplateId == AuntTemplateTypeEnum.T_8) {
            mTvName.setTextColor(-1);
            mTvTime.setTextColor(-1);
            mTvContent.setTextColor(-1);
            mMoreBtn.setTextColor(-1);
        } else if (mTemplateId == AuntTemplateTypeEnum.T_7) {
            mMoreBtn.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color));
        }
    }

    private void showStarData() {
        mStarDataList.clear();

        // commentType 1 gives four rows, and 2 drops the maternal row for three. Any other value
        // gives the four general rows. In each set maxSize equals the longest title length (6 and
        // 4 characters), so all titles get one width.
        if (data.commentType == 1 || data.commentType == 2) {
            mStarDataList.add(new AuntEvaluateStarData("护理宝宝技能", data.babyCareScore));
            if (data.commentType == 1) {
                mStarDataList.add(new AuntEvaluateStarData("护理产妇技能", data.maternalCareScore));
            }
            mStarDataList.add(new AuntEvaluateStarData("技师行为规范", data.dailyScore));
            mStarDataList.add(new AuntEvaluateStarData("母婴顾问服务", data.consultantScore));
            for (AuntEvaluateStarData d : mStarDataList) {
                d.maxSize = 6;
            }
        } else {
            mStarDataList.add(new AuntEvaluateStarData("工作技能", data.skillScore));
            mStarDataList.add(new AuntEvaluateStarData("责任心", data.responsibilityScore));
            mStarDataList.add(new AuntEvaluateStarData("工作态度", data.workAttitudeScore));
            mStarDataList.add(new AuntEvaluateStarData("人品", data.moralStandingScore));
            for (AuntEvaluateStarData d : mStarDataList) {
                d.maxSize = 4;
            }
        }
        // Each row carries the template so the star holder can pick the T_8 title style.
        for (AuntEvaluateStarData d : mStarDataList) {
            d.mTemplateId = mTemplateId;
        }
        //刷新
        mStarListAdapter.updateData(mStarDataList);
    }

    private void showImageData() {
        mImageDataList.clear();

        if (!TextUtils.isEmpty(data.imgUrls)) {
            String[] url_array = null;
            // Without a comma the whole string is one URL. split drops trailing empty entries but
            // keeps inner ones, so "a,,b" yields three items, one of them empty.
            if (data.imgUrls.contains(",")) {
                url_array = data.imgUrls.split(",");
            } else {
                url_array = new String[]{data.imgUrls};
            }
            for (String url : url_array) {
                FormMediaItem item = new FormMediaItem(url);
                mImageDataList.add(item);
            }
        }
        mImageListAdapter.updateData(mImageDataList);
    }

    /**
     * Empty gives "*", "AB" gives "A*" and "ABC" gives "A*C". Only the first and last characters
     * stay visible.
     */
    private String getCommenterName() {
        if (TextUtils.isEmpty(data.commenterName)) {
            return "*";
        }
        if (data.commenterName.length() < 3) {
            //少于3位
            return data.commenterName.substring(0, 1) + "*";
        }
        //大于2位数：张*3（保留首尾）
        return data.commenterName.substring(0, 1) + "*" + data.commenterName.substring(data.commenterName.length() - 1);
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
