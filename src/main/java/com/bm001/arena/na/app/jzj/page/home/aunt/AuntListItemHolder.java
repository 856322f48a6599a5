package com.bm001.arena.na.app.jzj.page.home.aunt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntPhotoVideo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntChooseActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.aunt.IAuntChooseCallback;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;
import com.bm001.arena.na.app.jzj.page.search.JZJPubSearchActivity;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.cache.CacheModuleEnum;
import com.bm001.arena.service.layer.cache.CacheTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.text.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One aunt row. When mAuntChooseCallback is non-null, taps choose the aunt instead of opening the
 * detail page.
 */
public class AuntListItemHolder extends RecyclerBaseViewHolder<AuntInfo> {

    /**
     * mShowLocation value that enables the choose icon. Only the value 0 draws the sort-based time
     * or distance line.
     */
    public static final int SHOW_LOCATION_CHOOSE = 1;

    private ImageView mIvHeadPhoto;
    private TextView mTvName;
    private View mAuthenticateFlag;
    private SuperTextView mStvRecommendFlag;
    private IconFontTextView mStvFollowFlag;
    private IconFontTextView mStvChooseIcon;
    private View mStvWarning;
    private SuperTextView mStvStatus;
    private TextView mTvAgeInfo;
    private TextView mTvFilterHint;
    private TextView mTvUpdateTime;
    private TextView mTvLab;
    private TextView mTvDescription;
    private View mLlBottomBtnGroup;

    /**
     * 是否显示底部按钮组
     */
    public boolean mShowBottomBtn = true;
    public int mShowLocation;
    public boolean mShowIdcard;
    /**
     * 是否在姓名后显示手机号后四位
     */
    public boolean mShowMobile;

    public ArrayList<String> mShowFilterField;

    private static int mBlackItemBg = Color.parseColor("#F2F2F2");

    /**
     * Status text mapped to badge color. Statuses not listed here get the "待岗中" color in
     * configState. The nine entries fit in capacity 12 without resizing.
     */
    private static final Map<String, String> mStateColor = new HashMap<>(12);
    static {
        mStateColor.put("待岗中", "#F76E3C");
        mStateColor.put("储备", "#F76E3C");

        mStateColor.put("休假", "#36C17B");
        mStateColor.put("培训中", "#36C17B");
        mStateColor.put("外派中", "#36C17B");

        mStateColor.put("黑名单", "#999999");
        mStateColor.put("离职", "#999999");

        mStateColor.put("转行", "#E80D0D");
        mStateColor.put("不合格", "#E80D0D");
    }

    /**
     * 选择阿姨回调接口，非null 为选择阿姨模式
     */
    public IAuntChooseCallback mAuntChooseCallback;
    private final IAuntListItemShowControl mAuntListItemShowControl;

    public AuntListItemHolder(ViewGroup parent, IAuntListItemShowControl auntListItemShowControl) {
        super(parent);
        mAuntListItemShowControl = auntListItemShowControl;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_list_item;
    }

    @Override
    protected void initViewConfig() {
        mIvHeadPhoto = ((ImageView) $(R.id.iv_head_photo));
        mTvName = ((TextView) $(R.id.tv_name));
        mAuthenticateFlag = $(R.id.ll_authenticate_flag);
        mStvRecommendFlag = ((SuperTextView) $(R.id.stv_recommend_flag));
        mStvFollowFlag = ((IconFontTextView) $(R.id.ift_follow_flag));
        mStvChooseIcon = ((IconFontTextView) $(R.id.ift_choose_icon));
        mStvWarning = $(R.id.ll_warning);
        mStvStatus = ((SuperTextView) $(R.id.stv_status));
        mTvAgeInfo = ((TextView) $(R.id.tv_age_info));
        mTvFilterHint = ((TextView) $(R.id.tv_filter_hint));
        mTvUpdateTime = ((TextView) $(R.id.tv_update_time));
        mTvLab = ((TextView) $(R.id.stv_lab));
        mTvDescription = ((TextView) $(R.id.tv_description));
        mLlBottomBtnGroup = $(R.id.ll_bottom_btn_group);
        View stvShare = $(R.id.stv_share);
        stvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is captured at tap time, so the popup attaches to it even if the
                // response arrives later.
                final Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
                Map<String, Object> postParams = new HashMap<>(2);
                postParams.put("id", data.id);
                postParams.put("waterState", 0);
                MessageManager.showProgressDialog("");
                // The share popup is built from a freshly fetched detail record, not from the list
                // row.
                BizNetworkHelp.getInstance().postAsyncHttp("/b/aunt/queryAuntDetail", postParams, AuntInfo.class,
                        new BizNetworkHelp.HttpCallBack() {
                            @Override
                            public void onSuccess(SimpleResponseData simpleResponseData) {
                                MessageManager.closeProgressDialog();
                                // With a null response or null data, the dialog is closed and no
                                // popup is shown.
                                if (simpleResponseData != null && simpleResponseData.data != null) {
                                    AuntInfo responseData = (AuntInfo) simpleResponseData.data;
                                    // idCardVerify and the row's photos are carried over from the
                                    // list row onto the detail record. The row's photos become
                                    // waterPhotos, and photoVideo is created if the response
                                    // lacked it.
                                    responseData.idCardVerify = String.valueOf(data.idCardVerify);
                                    if (data.photoVideo != null) {
                                        if (responseData.photoVideo == null) {
                                            responseData.photoVideo = new AuntPhotoVideo();
                                        }
                                        responseData.photoVideo.waterPhotos = data.photoVideo.photos;
                                    }
                                    UIUtils.runInMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only these two screens get the keyboard hidden
                                            // before the popup opens.
                                            if (foregroundActivity instanceof JZJPubSearchActivity) {
                                                ((JZJPubSearchActivity) foregroundActivity).hideIME();
                                            } else if (foregroundActivity instanceof AuntChooseActivity) {
                                                ((AuntChooseActivity) foregroundActivity).hideIME();
                                            }
                                            new XPopup.Builder(foregroundActivity)
                                                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                                    .moveUpToKeyboard(false)    //弹窗不随软键盘上移
                                                    .autoFocusEditText(false)  //弹窗内的EditText不自动获取焦点
                                                    .isRequestFocus(true)   //让弹窗获取焦点

                                                    .dismissOnTouchOutside(false)//触摸外部不取消弹窗
                                                    .enableDrag(false)
                                                    .asCustom(new AuntSharePopup(foregroundActivity, responseData, 0)).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure() {
                                MessageManager.closeProgressDialog();
                            }
                        });
            }
        });
        final View stvCallPhone = $(R.id.stv_call_phone);
        stvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Here `data` is the local Uri, so the row is reached through
                // AuntListItemHolder.this.data.
                Uri data = Uri.parse("tel:" + AuntListItemHolder.this.data.phone);
                intent.setData(data);
                // Any failure to start the dialer is swallowed, and the tap then does nothing.
                try {
                    ArenaBaseActivity.getForegroundActivity().startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        mStvChooseIcon.setOnClickListener(v -> {
            if (mAuntChooseCallback != null) {
                // The icon tap passes true and a row tap passes false. Both hand over the bound
                // row.
                mAuntChooseCallback.chooseAunt(true, data);
            }
        });
        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuntChooseCallback != null) {
                    mAuntChooseCallback.chooseAunt(false, data);
                } else {
                    // The row is stored as JSON in the session cache under "AuntDetail" + id
                    // before navigating.
                    ServiceLayerManager.getInstance().mCacheService.save(CacheTypeEnum.session, CacheModuleEnum.rn, "AuntDetail" + data.id, String.class, JSON.toJSONString(data));
                    // Only rows hosted by the home aunt list flag that page to refresh on resume.
                    if (mAuntListItemShowControl != null && mAuntListItemShowControl instanceof AuntListHolder) {
                        HomeFragment.needPageOnResumeRefresh(HomePage.aunt);
                    }
                    ARouter.getInstance().build("/jzj/AuntDetail")
                            .withString("auntId", data.id)
                            .withInt("dataSource", AuntDetailActivity.DATA_SOURCE_AUNT)
                            .navigation();
                }

            }
        });
    }

    @Override
    protected boolean preventRefreshView() {
        // Returns false only in choose mode with the choose icon shown. In every other case it
        // returns true.
        if (mAuntChooseCallback != null) {
            return !mAuntChooseCallback.showChooseIcon();
        }
        return true;
    }

    /**
     * A non-empty photo gets a resize query appended that fits it inside 200x200. An empty photo
     * falls back by identity.sex: "1" gives the man image, while any other value, a missing value
     * or a non-numeric one gives the woman image.
     */
    public static String getAuntAvatar(AuntInfo auntInfo) {
        String auntHeadPhoto = auntInfo.auntHeadPhoto;
        if (TextUtils.isEmpty(auntHeadPhoto)) {
            try {
                if (auntInfo.identity != null && !TextUtils.isEmpty(auntInfo.identity.sex) && Integer.parseInt(auntInfo.identity.sex) == 1) {
                    auntHeadPhoto = "https://oss.vendor.example/resource/appimage/aunt_gender_man.png";
                } else {
                    auntHeadPhoto = "https://oss.vendor.example/resource/appimage/aunt_gender_woman.png";
                }
            } catch (NumberFormatException e) {
                auntHeadPhoto = "https://oss.vendor.example/resource/appimage/aunt_gender_woman.png";
            }
        } else {
            auntHeadPhoto += "?x-image-process=image/resize,m_lfit,h_200,w_200";
        }
        return auntHeadPhoto;
    }

    /**
     * Shared by all rows and filled lazily. A color of 0 means it has not been resolved yet.
     */
    private static SimpleDateFormat mSimpleDateFormat;
    private static int mChooseIconSelectColor, mChooseIconNormalColor;

    @Override
    protected void showView() {
        // This only hides the group. Nothing here makes it visible again.
        if (!mShowBottomBtn && mLlBottomBtnGroup.getVisibility() != View.GONE) {
            mLlBottomBtnGroup.setVisibility(View.GONE);
        }
        View rootView = mHolderRootView;
        rootView.setBackgroundColor("黑名单".equals(data.jobStatus) ? mBlackItemBg : Color.WHITE);

        RequestOptions corner = new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners((int)(0.4 * UIUtils.getDip10()))
                ));
        String auntAvatar = getAuntAvatar(data);
        Glide.with(UIUtils.getContext()).load(auntAvatar).apply(corner).into(mIvHeadPhoto);

        String name = "";
        if (data.identity != null) {
            name = data.identity.name;
        }
        // Appends the last four characters, e.g. "13812345678" gives "(*5678)". Needs at least
        // four characters for phone and idcard alike.
        if (mShowMobile && !TextUtils.isEmpty(data.phone)) {
            name += "(*" + data.phone.substring(data.phone.length() - 4) + ")";
        }
        if (mShowIdcard && data.identity != null && !TextUtils.isEmpty(data.identity.idcard)) {
            name += "(*" + data.identity.idcard.substring(data.identity.idcard.length() - 4) + ")";
        }
        mTvName.setText(name);
        data.showFollowFlag(mStvFollowFlag);
        data.showAuthenticateFlag(mAuthenticateFlag);
        String[] strings = configState(data.jobStatus);
        int parseColor = Color.parseColor(strings[0]);
        mStvStatus.setStrokeColor(parseColor);
        mStvStatus.setTextColor(parseColor);
        mStvStatus.setText(strings[1]);

        // Parts are joined by " | ", e.g. "30岁 | 5年经验 | …人". An age of "0" counts as unknown.
        StringBuffer sbAuntInfo = new StringBuffer();
        if (this.data.identity != null && !TextUtils.isEmpty(this.data.identity.age) && !"0".equals(this.data.identity.age)) {
            sbAuntInfo.append(this.data.identity.age + "岁");
        }
        if (this.data.skills != null && !TextUtils.isEmpty(this.data.skills.workingLife)) {
            sbAuntInfo.append(" | ");
            sbAuntInfo.append(this.data.skills.workingLife + "年经验");
        }
        if (this.data.detail != null && !TextUtils.isEmpty(data.detail.nativePlace)) {
            sbAuntInfo.append(" | ");
            sbAuntInfo.append(data.detail.nativePlace + "人");
        }
        mTvAgeInfo.setText(sbAuntInfo.toString());

        // Only a flag of exactly 1 shows the warning.
        if (this.data.warningCommentFlag == 1) {
            mStvWarning.setVisibility(View.VISIBLE);
        } else if (mStvWarning.getVisibility() != View.GONE) {
            mStvWarning.setVisibility(View.GONE);
        }

        if (this.data.jobIntensionsList == null || this.data.jobIntensionsList.size() == 0) {
            if (mTvLab.getVisibility() != View.GONE) {
                mTvLab.setVisibility(View.GONE);
            }
        } else {
            mTvLab.setVisibility(View.VISIBLE);
            // At most the first three intentions are shown, and "..." marks more. [a,b,c,d] gives
            // "a,b,c...", and [a,b] gives "a,b" once the comma is trimmed.
            String str = "";
            for (int i = 0; i < this.data.jobIntensionsList.size(); i++) {
                if (i < 3) {
                    str += this.data.jobIntensionsList.get(i);
                    if (i < 2) {
                        str += ",";
                    }
                } else {
                    str += "...";
                    break;
                }
            }
            // 只去掉末尾多余的逗号
            mTvLab.setText(str.endsWith(",") ? str.substring(0, str.length() - 1) : str);
        }

        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("MM-dd");
        }
        if (!TextUtils.isEmpty(data.filterHint)) {
            mTvFilterHint.setVisibility(View.VISIBLE);
            mTvFilterHint.setText(data.filterHint);
        } else {
            mTvFilterHint.setVisibility(View.GONE);
        }
        // Only mShowLocation 0 writes this line. Other values leave the view's previous text.
        if (mShowLocation == 0) {
            String sort = mAuntListItemShowControl != null ? mAuntListItemShowControl.getSortField() : "";
            if (TextUtils.isEmpty(sort)) {
                sort = "updateTime";
            }
            // A sort value matching no case leaves the text unchanged.
            switch (sort) {
                case "updateTime":
                    // updateTime is a millisecond timestamp in text form. An unparseable value
                    // leaves the previous text.
                    try {
                        if (!TextUtils.isEmpty(data.updateTime)) {
                            mTvUpdateTime.setText(DateUtil.getNewChatTimeSketchy(
                                    new Date(Long.parseLong(data.updateTime)).getTime(),
                                    false,
                                    true,
                                    " HH:mm",
                                    " MM-dd") + "更新");
                        } else {
                            mTvUpdateTime.setText("");
                        }
                    } catch (NumberFormatException e) {
                    }
                    break;
                case "addTime":
                    mTvUpdateTime.setText(DateUtil.getNewChatTimeSketchy(
                            new Date(data.addTime).getTime(),
                            false,
                            true,
                            " HH:mm",
                            " MM-dd") + "创建");
                    break;
                case "distance":
                    int distanceMeter = 0;
                    try {
                        // Parsed as a float and truncated to whole meters. "850.9" gives "850米"
                        // and "1234.7" gives "1.2千米". A zero, empty or unparseable value gives
                        // "没有现住地址".
                        distanceMeter = !TextUtils.isEmpty(data.distance) ? (int) Float.parseFloat(data.distance) : 0;
                    } catch (Exception e) {
                    }
                    if (distanceMeter > 0) {
                        if (distanceMeter < 1000) {
                            mTvUpdateTime.setText(distanceMeter + "米");
                        } else {
                            mTvUpdateTime.setText(String.format("%.1f", distanceMeter / 1000f) + "千米");
                        }
                    } else {
                        mTvUpdateTime.setText("没有现住地址");
                    }

                    break;
            }
        }

        if (data.description == null || TextUtils.isEmpty(data.description.description)) {
            if (mTvDescription.getVisibility() != View.GONE) {
                mTvDescription.setVisibility(View.GONE);
            }
        } else {
            mTvDescription.setVisibility(View.VISIBLE);
            mTvDescription.setText(data.description.description);
        }

        // The icon is only updated when all three conditions hold. Otherwise its visibility is
        // left as it was.
        if (mShowLocation == SHOW_LOCATION_CHOOSE && mAuntChooseCallback != null && mAuntChooseCallback.showChooseIcon()) {
            if (mStvChooseIcon.getVisibility() != View.VISIBLE) {
                mStvChooseIcon.setVisibility(View.VISIBLE);
            }
            // Glyph and color follow whether this id is already in the chosen list, checked on
            // every bind.
            boolean chooseAunt = mAuntChooseCallback.existChooseList(data.id, null);
            mStvChooseIcon.setTextImg2(chooseAunt ? "e91a" : "e621");
            if (mChooseIconSelectColor == 0) {
                mChooseIconSelectColor = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);
            }
            if (mChooseIconNormalColor == 0) {
                mChooseIconNormalColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_ccc);
            }
            mStvChooseIcon.setTextColor(chooseAunt ? mChooseIconSelectColor : mChooseIconNormalColor);
        }

        // The field "state" hides the status badge but keeps its space. Other names are ignored,
        // and the badge is never shown again here.
        if (mShowFilterField != null && mShowFilterField.size() != 0) {
            for (String filterField : mShowFilterField) {
                switch (filterField) {
                    case "state":
                        mStvStatus.setVisibility(View.INVISIBLE);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Returns {color, label}. An empty status becomes "待岗中", and "上工中" is shown as "上户中". "试用" and
     * "上户中" use the theme color. An unknown non-empty status keeps its text with the "待岗中" color.
     */
    public static String[] configState(String state){
        String[] res = new String[2];
        if (TextUtils.isEmpty(state)) {
            res[0] = mStateColor.get("待岗中");
            res[1] = "待岗中";
            return res;
        }
        switch (state) {
            case "试用":
                res[0] = ConfigConstant.getInstance().mMainThemeColor;
                res[1] = state;
                break;
            case "上工中":
            case "上户中":
                res[0] = ConfigConstant.getInstance().mMainThemeColor;
                res[1] = "上户中";
                break;
            default:
                String color = mStateColor.get(state);
                if (color != null) {
                    res[0] = color;
                    res[1] = state;
                } else if (!TextUtils.isEmpty(state)) {
                    res[0] = mStateColor.get("待岗中");
                    res[1] = state;
                }else{
                    res[0] = mStateColor.get("待岗中");
                    res[1] = "待岗中";
                }
                break;
        }

        return res;
    }
}
