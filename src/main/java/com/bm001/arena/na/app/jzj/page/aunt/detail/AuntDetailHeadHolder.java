package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListGridLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.form.IFormQueryDictionaryCallback;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntListItemHolder;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.util.DrawableUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.flowlayout.FlowLayout;
import com.bm001.arena.widget.flowlayout.TagAdapter;
import com.bm001.arena.widget.flowlayout.TagFlowLayout;
import com.bm001.arena.widget.text.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 保姆详情 头部
 */
public class AuntDetailHeadHolder extends AuntDetailItemHolder {

    private static final int WHITER_R_10 = Color.parseColor("#1AFFFFFF");

    private View mHeadBg;
    private ImageView mIvBgPhoto;
    private ImageView mIvHeadPhoto;
    private TextView mTvResumePercent;
    private TextView mTvName;
    private TextView mTvJobState;
    private TextView mTvAge;
    private TextView mTvAddress;
    private TextView mTvLab;
    private TagFlowLayout mTflJobs;
    private TagFlowLayout mTflLabs;
    private ImageView mIvAuntHeadVideoPlay;
    private TextView mTvSalaryLevel;
    private ShapeableImageView mIvCallPhoneBg;
    private IconFontTextView mTvCallPhoneIcon;

    private List<ChooseFilterItemData> mSalaryLevel;
    private TagAdapter<String> mJobAdapter;
    private TagAdapter<String> mLabAdapter;
    private TagAdapter<String> mAuthAdapter;
    private TagFlowLayout mTflAuths;
    private LinearLayout mLlHeadBody;
    private List<String> mAuthList;
    private TextView mTvBasisInfo;
    private View mRlCallPhone;
    private RecyclerView mRvItemList;
    private RecyclerViewAdapter mAdapter;
    private View mAuthenticateFlag;
    private View mLlSalaryLevelContainer;

    public AuntDetailHeadHolder(AuntTemplateTypeEnum templateId, String shopThemeColor, int dataSource) {
        super(templateId, shopThemeColor, dataSource);
    }

    /**
     * Applies theme colors per template and builds the job, label and auth chips. It only builds
     * tags when their lists are non-empty, and refreshView calls it on every refresh.
     */
    @Override
    public void refreshThemeColor() {
        int themeColorValue = Color.parseColor(mShopThemeColor);
        // The theme string must be six-digit "#RRGGBB": inserting "1A" after "#" turns it into an
        // ARGB value at about 10% opacity, e.g. "#FF6600" becomes "#1AFF6600". An eight-digit
        // input would grow to ten digits, which Color.parseColor rejects with
        // IllegalArgumentException.
        int bgColorValue = Color.parseColor(mShopThemeColor.replace("#", "#1A"));
        // Must come before the final copies taken for the tag adapters, so template 8 chips are
        // white on translucent white instead of theme-colored.
        if (isTemplate_8()) {
            bgColorValue = UIUtils.getColor(R.color.white_r1);
            themeColorValue = Color.WHITE;
        }
        if (isTemplate_1()) {
            mHolderRootView.setBackgroundColor(Color.WHITE);
        } else if (isTemplate_2()) {
            mHolderRootView.setBackgroundColor(mShopThemeColorValue);
            mTvSalaryLevel.setTextColor(Color.WHITE);
        } else if (isTemplate_3()) {
            if (mHeadBg != null) {
                mHeadBg.setBackgroundColor(mShopThemeColorValue);
            }
        }

        if (this.data != null && this.data.jobIntensionsList != null && this.data.jobIntensionsList.size() != 0) {
            if (isTemplate_1()) {
                if (mJobAdapter != null) {
                    mJobAdapter.notifyDataChanged();
                } else {
                    // The colors are copied into final locals when the adapter is first built.
                    // Later calls only notify the existing adapter, so getView keeps using the
                    // colors captured on that first build.
                    int finalThemeColorValue = themeColorValue;
                    mJobAdapter = new TagAdapter<String>(this.data.jobIntensionsList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String text) {
                            // The inflated layout's root has to be a SuperTextView, or this cast
                            // throws.
                            SuperTextView superTextView = (SuperTextView) UIUtils.inflate(com.bm001.arena.na.app.jzj.R.layout.holder_client_clue_list_app_item_lab);
                            ViewGroup.MarginLayoutParams ms = new ViewGroup.MarginLayoutParams(
                                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                            // Chip sizes scale with getDip10(); e.g. at 30 px the right and bottom
                            // margins are 24 px, and the padding is 18 px horizontally and 9 px
                            // vertically.
                            ms.setMargins(0, 0, (int) (0.8 * UIUtils.getDip10()), (int) (0.8 * UIUtils.getDip10()));
                            superTextView.setPadding((int) (0.6 * UIUtils.getDip10()), (int) (0.3 * UIUtils.getDip10()), (int) (0.6 * UIUtils.getDip10()), (int) (0.3 * UIUtils.getDip10()));
                            superTextView.setCorner((float) (0.2 * UIUtils.getDip10()));
                            superTextView.setStrokeColor(finalThemeColorValue);
                            superTextView.setTextSize(12);
                            superTextView.setText(text);
                            superTextView.setTextColor(finalThemeColorValue);
                            superTextView.setLayoutParams(ms);
                            return superTextView;
                        }
                    };
                    mTflJobs.setAdapter(mJobAdapter);
                }
            } else if (isTemplate_3()) {
                String lab = AuntBasisInfoHolder.joinList(this.data.jobIntensionsList, "  ");
                mTvLab.setText(lab);
                mTvLab.setTextColor(themeColorValue);
            } else if (isTemplate_4() || isTemplate_6() || isTemplate_7() || isTemplate_8()) {
                String lab = AuntBasisInfoHolder.joinList(this.data.jobIntensionsList, "、");
                mTvLab.setText(lab);
            } else if (isTemplate_5()) {
                String lab = AuntBasisInfoHolder.joinList(this.data.jobIntensionsList, " | ");
                mTvLab.setText(lab);
            }
        }
        // Label chips follow the same rule as job chips: the adapter is created once and later
        // only notified.
        if (this.data != null && this.data.markList != null && this.data.markList.size() != 0) {
            mTflLabs.setVisibility(View.VISIBLE);
            if (mLabAdapter != null) {
                mLabAdapter.notifyDataChanged();
            } else {
                int finalBgColorValue = bgColorValue;
                int finalThemeColorValue = themeColorValue;
                mLabAdapter = new TagAdapter<String>(this.data.markList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String text) {
                        SuperTextView superTextView = (SuperTextView) UIUtils.inflate(com.bm001.arena.na.app.jzj.R.layout.holder_client_clue_list_app_item_lab);
                        ViewGroup.MarginLayoutParams ms = new ViewGroup.MarginLayoutParams(
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        ms.setMargins(0, 0, (int) (0.8 * UIUtils.getDip10()), (int) (0.8 * UIUtils.getDip10()));
                        superTextView.setPadding((int) (0.6 * UIUtils.getDip10()), (int) (0.3 * UIUtils.getDip10()), (int) (0.6 * UIUtils.getDip10()), (int) (0.3 * UIUtils.getDip10()));
                        superTextView.setCorner((float) (0.2 * UIUtils.getDip10()));
                        superTextView.setTextSize(10);
                        superTextView.setStrokeWidth(0);
                        superTextView.setText(text);
                        // Templates 2, 6 and 8 sit on a colored header, so their chips use
                        // translucent white with white text instead of theme colors.
                        if (isTemplate_2() || isTemplate_6() || isTemplate_8()) {
                            superTextView.setSolid(WHITER_R_10);
                            superTextView.setTextColor(Color.WHITE);
                        } else {
                            superTextView.setSolid(finalBgColorValue);
                            superTextView.setTextColor(finalThemeColorValue);
                        }
                        superTextView.setLayoutParams(ms);
                        return superTextView;
                    }
                };
                mTflLabs.setAdapter(mLabAdapter);
            }
        } else {
            // Template 4 keeps the label flow layout visible even with no labels; every other
            // template collapses it.
            if (!isTemplate_4()) {
                mTflLabs.setVisibility(View.GONE);
            }
        }
        if (isTemplate_3()) {
            mIvCallPhoneBg.setBackgroundColor(bgColorValue);
            mTvCallPhoneIcon.setTextColor(themeColorValue);
        }
        if (isTemplate_4()) {
            // Passes -1 as the verification type. Because refreshView ends by calling
            // refreshThemeColor, any refresh for templates 4, 5 and 6 rebuilds the first auth chip
            // from -1, so setAuntIdCardVerified has to run after refreshView to keep its value.
            showAuthInfoList(-1);
            // 薪资等级背景色
            int radius = (int) (0.8 * UIUtils.getDip10());
            int salaryLevelBgColor = Color.parseColor("#FFF2D4");
            Drawable wrapper = DrawableUtil.getDrawable(salaryLevelBgColor, 0, 0, 0, 0, radius, radius, radius, radius);
            mLlSalaryLevelContainer.setBackground(wrapper);
        } else if (isTemplate_5()) {
            showAuthInfoList(-1);
        } else if (isTemplate_6()) {
            int radius = (int) (1.8 * UIUtils.getDip10());
            Drawable wrapper = DrawableUtil.getDrawable(mShopThemeColorValue, 0, 0, 0, 0, radius, radius, radius, radius);
            mLlHeadBody.setBackground(wrapper);
            showAuthInfoList(-1);
        }
    }

    /**
     * Every template constant needs an entry here, or that template has no head layout.
     */
    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        Map<AuntTemplateTypeEnum, Integer> layoutMapping = new HashMap<>(6);
        layoutMapping.put(AuntTemplateTypeEnum.T_1, com.bm001.arena.na.app.jzj.R.layout.holder_aunt_detail_head_1);
        layoutMapping.put(AuntTemplateTypeEnum.T_2, com.bm001.arena.na.app.jzj.R.layout.holder_aunt_detail_head_2);
        layoutMapping.put(AuntTemplateTypeEnum.T_3, com.bm001.arena.na.app.jzj.R.layout.holder_aunt_detail_head_3);
        layoutMapping.put(AuntTemplateTypeEnum.T_4, com.bm001.arena.na.app.jzj.R.layout.holder_aunt_detail_head_4);
        layoutMapping.put(AuntTemplateTypeEnum.T_5, com.bm001.arena.na.app.jzj.R.layout.holder_aunt_detail_head_5);
        layoutMapping.put(AuntTemplateTypeEnum.T_6, com.bm001.arena.na.app.jzj.R.layout.holder_aunt_detail_head_6);
        layoutMapping.put(AuntTemplateTypeEnum.T_7, com.bm001.arena.na.app.jzj.R.layout.holder_aunt_detail_head_7);
        layoutMapping.put(AuntTemplateTypeEnum.T_8, com.bm001.arena.na.app.jzj.R.layout.holder_aunt_detail_head_8);
        return layoutMapping;
    }

    @Override
    protected void initViewConfig() {
        // Every id is looked up for every template; the branches below touch only the views that
        // their template's layout provides.
        mLlHeadBody = (LinearLayout) $(com.bm001.arena.na.app.jzj.R.id.ll_head_body);
        mAuthList = new ArrayList<>(10);
        mIvBgPhoto = (ImageView) $(com.bm001.arena.na.app.jzj.R.id.iv_bg_photo);
        mHeadBg = $(com.bm001.arena.na.app.jzj.R.id.rl_head_bg);
        mIvHeadPhoto = (ImageView) $(com.bm001.arena.na.app.jzj.R.id.iv_head_photo);
        mIvAuntHeadVideoPlay = (ImageView) $(com.bm001.arena.na.app.jzj.R.id.iv_aunt_head_video_play);
        mAuthenticateFlag = $(com.bm001.arena.na.app.jzj.R.id.ll_authenticate_flag);
        mTvResumePercent = (TextView) $(com.bm001.arena.na.app.jzj.R.id.tv_resume_percent);
        mTvName = (TextView) $(com.bm001.arena.na.app.jzj.R.id.tv_name);
        mTvJobState = (TextView) $(com.bm001.arena.na.app.jzj.R.id.stv_job_state);
        mTvSalaryLevel = (TextView) $(com.bm001.arena.na.app.jzj.R.id.tv_salary_level);
        mLlSalaryLevelContainer = $(com.bm001.arena.na.app.jzj.R.id.ll_salary_level_container);
        mTvAge = (TextView) $(com.bm001.arena.na.app.jzj.R.id.tv_age);
        mTvAddress = (TextView) $(com.bm001.arena.na.app.jzj.R.id.tv_address);
        mTvBasisInfo = (TextView) $(com.bm001.arena.na.app.jzj.R.id.tv_basis_info);
        mTflJobs = (TagFlowLayout) $(com.bm001.arena.na.app.jzj.R.id.tfl_jobs);
        mTflLabs = (TagFlowLayout) $(com.bm001.arena.na.app.jzj.R.id.tfl_labs);
        mTflAuths = (TagFlowLayout) $(com.bm001.arena.na.app.jzj.R.id.tfl_auths);
        mTvLab = (TextView) $(com.bm001.arena.na.app.jzj.R.id.tv_lab);
        mRlCallPhone = $(com.bm001.arena.na.app.jzj.R.id.rl_call_phone);
        mIvCallPhoneBg = (ShapeableImageView) $(com.bm001.arena.na.app.jzj.R.id.iv_call_phone_bg);
        mTvCallPhoneIcon = (IconFontTextView) $(com.bm001.arena.na.app.jzj.R.id.tv_call_phone_icon);

        // The listener is set before any data is bound, hence the null check. With an intro video,
        // the head photo (if any) and the first intro video go to the preview route. This relies
        // on existIntroduceVideo() meaning introduceVideos has at least one entry.
        mIvHeadPhoto.setOnClickListener(v -> {
            if (data == null) {
                return;
            }
            if (data.existIntroduceVideo()) {
                ArrayList<String> images = new ArrayList<>();
                if (!TextUtils.isEmpty(data.auntHeadPhoto)) {
                    images.add(data.auntHeadPhoto);
                }
                ArrayList<String> videos = new ArrayList<>();
                videos.add(data.photoVideo.introduceVideos.get(0));
                ARouter.getInstance().build("/jzj/AuntPhotoPreview")
                        .withStringArrayList("images", images)
                        .withStringArrayList("videos", videos)
                        .navigation();
            } else {
                if (!TextUtils.isEmpty(data.auntHeadPhoto)) {
                    List<String> imagesStr = new ArrayList<>(1);
                    imagesStr.add(data.auntHeadPhoto);
                    ImagePreview.getInstance()
                            .setContext(ArenaBaseActivity.getForegroundActivity())
                            .setImageList(imagesStr)
                            .setEnableClickClose(false)
                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                            .setIndex(0)
                            .start();
                }
            }
        });

        // rv_item_list and mAdapter exist only for templates 4, 7 and 8. showBasisInfo uses
        // mAdapter without a null check, so this template set must stay identical to the one in
        // refreshView that calls it.
        if (isTemplate_4() || isTemplate_7() || isTemplate_8()) {
            configBasisInfo();
        }
    }

    private void configBasisInfo() {
        mRvItemList = (RecyclerView) findViewById(com.bm001.arena.na.app.jzj.R.id.rv_item_list);
        // Two columns of label/value items.
        ExpandListGridLayoutManager linearLayoutManager = new ExpandListGridLayoutManager(UIUtils.getContext(), 2);
        mRvItemList.setLayoutManager(linearLayoutManager);

        mAdapter = new RecyclerViewAdapter<ChooseFilterItemData>(new ArrayList<>(), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                return new AuntHeadBasisInfoItemHolder(parent).getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        };
        mRvItemList.setAdapter(mAdapter);
    }

    @Override
    protected void configTemplateUI() {
        // 配置模板UI
        if (isTemplate_2() || isTemplate_6()) {
            mAuthenticateFlag.setPadding((int) (UIUtils.getDip10() * 1.2), 0, 0, 0);
            IconFontTextView tifAuthTagIcon = (IconFontTextView) $(com.bm001.arena.na.app.jzj.R.id.ift_auth_tag_icon);
            TextView tvAuthTagName = (TextView) $(com.bm001.arena.na.app.jzj.R.id.tv_auth_tag_name);
            tifAuthTagIcon.setTextColor(Color.WHITE);
            tvAuthTagName.setTextColor(Color.WHITE);
            mTvSalaryLevel.setTextColor(Color.WHITE);
        } else if (isTemplate_5()) {
            ViewGroup.LayoutParams layoutParams = mIvBgPhoto.getLayoutParams();
            layoutParams.width = UIUtils.getScreenWidth();
            // Keeps a fixed aspect ratio against screen width, e.g. 1080 px wide gives 904 px
            // high.
            layoutParams.height = (int) (layoutParams.width * 0.8373333F);
            mIvBgPhoto.setLayoutParams(layoutParams);
            mAuthenticateFlag.setPadding(0, (int) (UIUtils.getDip10() * 1.2), 0, 0);
        }
    }

    @Override
    protected int[] getRectanglePreViews() {
        int[] ids = new int[]{com.bm001.arena.na.app.jzj.R.id.tv_resume_percent, com.bm001.arena.na.app.jzj.R.id.tv_name,
                com.bm001.arena.na.app.jzj.R.id.stv_job_state, com.bm001.arena.na.app.jzj.R.id.tv_salary_level,
                com.bm001.arena.na.app.jzj.R.id.tv_age, com.bm001.arena.na.app.jzj.R.id.tv_address,
                com.bm001.arena.na.app.jzj.R.id.tfl_jobs, com.bm001.arena.na.app.jzj.R.id.tv_lab,
                com.bm001.arena.na.app.jzj.R.id.iv_head_photo};
        return ids;
    }

    @Override
    public void refreshView() {
        if (this.data == null) {
            return;
        }
        // stateValues[0] drives both the solid and text colors below, and stateValues[1] is the
        // visible label.
        String[] stateValues = AuntListItemHolder.configState(this.data.jobStatus);
        int bgColor = Color.parseColor(stateValues[0]);
        // Same 10% alpha trick as in refreshThemeColor, applied to the state color, so
        // configState's first entry must be a six-digit "#RRGGBB" string; the second entry is the
        // label text.
        int solidColor = Color.parseColor(stateValues[0].replace("#", "#1A"));

        if (isTemplate_5()) {
            String bgPhoto = this.data.auntHeadPhoto;
            if (this.data.photoVideo != null && this.data.photoVideo.photos != null && !this.data.photoVideo.photos.isEmpty()) {
                bgPhoto = this.data.photoVideo.photos.get(0);
            }
            if (!TextUtils.isEmpty(bgPhoto)) {
                Glide.with(UIUtils.getContext())
                        .load(bgPhoto)
                        .into(mIvBgPhoto);
            } else {
                mIvBgPhoto.setBackgroundColor(mShopThemeColorValue);
            }
        }
        Glide.with(UIUtils.getContext())
                .load(AuntListItemHolder.getAuntAvatar(this.data))
                .into(mIvHeadPhoto);
        mIvAuntHeadVideoPlay.setVisibility((this.data != null && this.data.existIntroduceVideo()) ? View.VISIBLE : View.INVISIBLE);

        Drawable stateDrawable = null;
        int radius = UIUtils.dip2px(8);
        if (isTemplate_1() || isTemplate_2()) {
            stateDrawable = DrawableUtil.getDrawable(bgColor, radius, radius, 0, 0, radius, radius, 0, 0);
        } else if (isTemplate_3()) {
            ((SuperTextView) mTvJobState).setSolid(solidColor);
            mTvJobState.setTextColor(bgColor);
        } else if (isTemplate_4() || isTemplate_5()) {
            ((SuperTextView) mTvJobState).setSolid(bgColor);
            mTvJobState.setTextColor(Color.WHITE);
        } else if (isTemplate_6()) {
            int r = (int) (0.8 * UIUtils.getDip10());
            stateDrawable = DrawableUtil.getDrawable(bgColor, 0, 0, 0, 0, r, r, r, r);
            mTvJobState.setTextColor(Color.WHITE);
        }
        mTvJobState.setText(stateValues[1]);
        // Templates 3, 4 and 5 style the state view through SuperTextView's solid color, so they
        // keep the layout's background. Templates 7 and 8 get only the label text.
        if (stateDrawable != null) {
            mTvJobState.setBackground(stateDrawable);
        }

        // For data source 2 the completion text is hidden and the name is cut to its first
        // character. If completionDegree is empty in other cases, the view keeps its previous
        // text.
        if (mDataSource == AuntDetailActivity.DATA_SOURCE_MERGE_ORDER) {
            mTvResumePercent.setVisibility(View.INVISIBLE);
        } else {
            if (!TextUtils.isEmpty(this.data.completionDegree)) {
                mTvResumePercent.setText("完善度：" + this.data.completionDegree);
            }
        }
        String name = this.data.identity != null ? this.data.identity.name : "";
        if (mDataSource == AuntDetailActivity.DATA_SOURCE_MERGE_ORDER && !TextUtils.isEmpty(name)) {
            name = name.substring(0, 1);
        }
        mTvName.setText(name);
        this.data.showAuthenticateFlag(mAuthenticateFlag);
        if (isTemplate_4() || isTemplate_7() || isTemplate_8()) {
            showBasisInfo();
        }

        String salaryLevelValue = "";
        if (this.data.skills != null && "1".equals(this.data.skills.salaryLevelShowFlag)) {
            if (!TextUtils.isEmpty(this.data.skills.salaryLevelValue)) {
                salaryLevelValue = this.data.skills.salaryLevelValue;
                if (mTvSalaryLevel != null) {
                    mTvSalaryLevel.setText(salaryLevelValue);
                }
            } else {
                // The salary text is looked up asynchronously and cached into
                // skills.salaryLevelValue, so later refreshes take the direct branch above. Only
                // this lookup path appends the level to the name for templates other than 3. The
                // local salaryLevelValue stays empty here, so the template 5 summary line below
                // shows the level only once it is cached.
                AuntEditFormDataConfigHelper.querySalaryLevel(true, new IFormQueryDictionaryCallback() {
                    @Override
                    public void finish(List<ChooseFilterItemData> dataList) {
                        mSalaryLevel = dataList;
                        for (ChooseFilterItemData item : mSalaryLevel) {
                            // The first dictionary entry whose value equals skills.salaryLevel
                            // wins, and the loop stops there; with no match nothing is shown.
                            if (!item.value.equals(AuntDetailHeadHolder.this.data.skills.salaryLevel)) {continue;}
                            AuntDetailHeadHolder.this.data.skills.salaryLevelValue = item.text;

                            if (isTemplate_3()) {
                                if (mTvSalaryLevel != null) {
                                    mTvSalaryLevel.setText(AuntDetailHeadHolder.this.data.skills.salaryLevelValue);
                                }
                            } else {
                                String nameStr = mTvName.getText().toString() + " " + AuntDetailHeadHolder.this.data.skills.salaryLevelValue;
                                mTvName.setText(nameStr);
                            }
                            break;
                        }
                    }
                });
            }
        }

        // Joins native place, age and experience with " | ", e.g. "四川 | 45岁 | 10年经验". An age of
        // "0" is left out.
        if (isTemplate_1() || isTemplate_2() || isTemplate_3() || isTemplate_5() || isTemplate_6()) {
            StringBuilder sb = new StringBuilder();
            if (this.data.detail != null) {
                sb.append(!TextUtils.isEmpty(this.data.detail.nativePlace) ? this.data.detail.nativePlace : "");
            }
            if (sb.length() != 0) {
                sb.append(" | ");
            }
            if (this.data.identity != null && !"0".equals(this.data.identity.age)) {
                sb.append(!TextUtils.isEmpty(this.data.identity.age) ? this.data.identity.age + "岁" : "");
            }
            if (this.data.skills != null) {
                if (sb.length() != 0) {
                    sb.append(" | ");
                }
                sb.append(!TextUtils.isEmpty(this.data.skills.workingLife) ? this.data.skills.workingLife + "年经验" : "");
            }
            if (isTemplate_5() && !TextUtils.isEmpty(salaryLevelValue)) {
                sb.append(" | ").append(salaryLevelValue);
            }
            mTvAddress.setText(sb.toString());
        } else if (isTemplate_4() || isTemplate_7() || isTemplate_8()) {
            if (this.data.identity != null) {
                // Templates 4, 7 and 8 show age in its own view instead of in the joined summary
                // line.
                mTvAge.setText(String.format("年龄：%s岁", this.data.identity.age));
            }
        }

        if (isTemplate_3()) {
            mRlCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone is read when the click happens, not when the listener is set.
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. The catch absorbs ActivityNotFoundException when no
                    // dialer is installed.
                    if (!TextUtils.isEmpty(data.phone)) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + data.phone));
                        try {
                            ArenaBaseActivity.getForegroundActivity().startActivity(intent);
                        } catch (Exception e) {
                            //防止简单拨打电话崩溃
                        }
                    }
                }
            });
        }

        if (isTemplate_6()) {
            StringBuilder sb = new StringBuilder();
            if (this.data.detail != null && !TextUtils.isEmpty(this.data.detail.education)) {
                sb.append(this.data.detail.education);
            }
            if (this.data.identity != null && !TextUtils.isEmpty(this.data.identity.chineseZodiac)) {
                if (sb.length() != 0) {
                    sb.append(" | ");
                }
                sb.append(this.data.identity.chineseZodiac);
            }
            if (this.data.identity != null && !TextUtils.isEmpty(this.data.identity.nation)) {
                if (sb.length() != 0) {
                    sb.append(" | ");
                }
                sb.append(this.data.identity.nation);
            }
            if (this.data.identity != null && !TextUtils.isEmpty(this.data.identity.constellation)) {
                if (sb.length() != 0) {
                    sb.append(" | ");
                }
                sb.append(this.data.identity.constellation);
            }
            mTvBasisInfo.setText(sb.toString());
        }
        // Runs last so theme colors and tag lists are built from the data bound above.
        refreshThemeColor();
    }

    private void showBasisInfo() {
        List<ChooseFilterItemData> list = new ArrayList<>(6);
        if (this.data.skills != null && !TextUtils.isEmpty(this.data.skills.workingLife)) {
            list.add(new ChooseFilterItemData("经验:", this.data.skills.workingLife + "年"));
        }
        if (this.data.identity != null && !TextUtils.isEmpty(this.data.identity.nativePlaceProvince)) {
            // replace removes every 省 and 市 character, not just a suffix, e.g. "四川省" becomes "四川".
            list.add(new ChooseFilterItemData("籍贯:", this.data.identity.nativePlaceProvince.replace("省", "").replace("市", "")));
        }
        if (this.data.detail != null && !TextUtils.isEmpty(this.data.detail.education)) {
            list.add(new ChooseFilterItemData("学历:", this.data.detail.education));
        }

        // Constellation and Chinese zodiac share constellationShowFlag; both appear only when it
        // is non-null and equal to 1.
        if (this.data.identity != null && this.data.identity.constellationShowFlag != null && this.data.identity.constellationShowFlag == 1
                && !TextUtils.isEmpty(this.data.identity.constellation)) {
            list.add(new ChooseFilterItemData("星座:", this.data.identity.constellation));
        }
        if (data.identity != null && !TextUtils.isEmpty(this.data.identity.nation)) {
            list.add(new ChooseFilterItemData("民族:", this.data.identity.nation));
        }
        if (this.data.identity != null && this.data.identity.constellationShowFlag != null && this.data.identity.constellationShowFlag == 1
                && !TextUtils.isEmpty(this.data.identity.chineseZodiac)) {
            list.add(new ChooseFilterItemData("属相:", this.data.identity.chineseZodiac));
        }

        // 每一项记录当前模板id
        for (ChooseFilterItemData itemData : list) {
            itemData.otherValue = mTemplateId;
        }
        mAdapter.updateData(list);
    }

    /**
     * Sets the ID-card entry of the auth chips from the given verification type; any certificates
     * follow it.
     */
    public void setAuntIdCardVerified(int identityVerifyTypeEnum) {
        showAuthInfoList(identityVerifyTypeEnum);
    }

    private void showAuthInfoList(int identityVerifyTypeEnum) {
        // The list is cleared and refilled in place rather than replaced because mAuthAdapter
        // keeps the instance it was built with; notifyDataChanged only redraws that instance. The
        // ID-card state text is always the first entry, followed by any certificates.
        mAuthList.clear();
        mAuthList.add(AuntInfo.getAuntIdCardVerifiedInfo(identityVerifyTypeEnum));
        if (this.data != null && this.data.skills != null && this.data.skills.auntCert != null) {
            mAuthList.addAll(this.data.skills.auntCert);
        }

        if (mAuthAdapter != null) {
            mAuthAdapter.notifyDataChanged();
        } else {
            mAuthAdapter = new TagAdapter<String>(mAuthList) {
                @Override
                public View getView(FlowLayout parent, int position, String authTxt) {
                    SuperTextView superTextView = (SuperTextView) UIUtils.inflate(com.bm001.arena.na.app.jzj.R.layout.holder_client_clue_list_app_item_lab);
                    ViewGroup.MarginLayoutParams ms = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    ms.setMargins(0, 0, (int) (0.8 * UIUtils.getDip10()), (int) (0.8 * UIUtils.getDip10()));
                    superTextView.setPadding((int) (0.6 * UIUtils.getDip10()), (int) (0.3 * UIUtils.getDip10()), (int) (0.6 * UIUtils.getDip10()), (int) (0.3 * UIUtils.getDip10()));
                    superTextView.setText(authTxt);
                    superTextView.setTextSize(12);

                    if (isTemplate_4()) {
                        superTextView.setCorner((float) (1.2 * UIUtils.getDip10()));
                        superTextView.setStrokeWidth(0);
                        superTextView.setTextColor(Color.WHITE);
                        superTextView.setSolid(mShopThemeColorValue);
                    } else if (isTemplate_5() || isTemplate_7()) {
                        superTextView.setCorner((float) (0.2 * UIUtils.getDip10()));
                        // The stroke is a twentieth of getDip10(), i.e. about half a dp.
                        superTextView.setStrokeWidth(UIUtils.getDip10() / 10 / 2);

                        // The warning color applies only when the text exactly matches what
                        // AuntInfo.getAuntIdCardVerifiedInfo returns for an unverified ID card;
                        // any other text gets the theme color.
                        if ("身份证未认证".equals(authTxt)) {
                            int color = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_warning_4);
                            superTextView.setStrokeColor(color);
                            superTextView.setTextColor(color);
                        } else {
                            superTextView.setStrokeColor(mShopThemeColorValue);
                            superTextView.setTextColor(mShopThemeColorValue);
                        }
                        superTextView.setSolid(Color.TRANSPARENT);
                    } else if (isTemplate_6() || isTemplate_8()) {
                        superTextView.setCorner((float) (0.2 * UIUtils.getDip10()));
                        superTextView.setStrokeWidth(UIUtils.getDip10() / 10 / 2);
                        superTextView.setStrokeColor(Color.WHITE);
                        superTextView.setTextColor(Color.WHITE);
                        superTextView.setSolid(Color.TRANSPARENT);
                    }

                    superTextView.setLayoutParams(ms);
                    return superTextView;
                }
            };
            mTflAuths.setAdapter(mAuthAdapter);
        }
    }
}
