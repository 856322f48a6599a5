package com.bm001.arena.na.app.jzj.page.home.aunt;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntInfoSkills;
import com.bm001.arena.na.app.jzj.bean.AuntWorkingExperiences;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.qrcode.QRCodeUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.text.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewAuntCardDetailHolder extends BaseHolder<AuntInfo> {
    private ImageView mIvHeadBg;
    private TextView mTvShopName;
    private SuperTextView mTvLevel;
    private TextView mTvIdCardVerify;
    private TextView mTvName;
    private ImageView mIvPhoto;
    private TextView mTvInfo;
    private TextView mTvEducation;
    private TextView mTvMarried;
    private TextView mTvConstellation;
    private TextView mTvChineseZodiac;
    private TextView mTvHeight;
    private TextView mTvSalary;
    private TextView mTvWeight;
    private TextView mTvJob;
    private TextView mTvWorkTime;
    private TextView mTvComposite;
    private TextView mTvAuntCert;
    private TextView mTvDescription;
    private TextView mTvWorkingExperiences;
    private RecyclerViewAdapter mIamgeAdapter;
    private boolean mShowShopName;
    private View mHeightContainer;
    private View mWeightContainer;
    private View mJobContainer;
    private ImageView mIvQrcode;
    private View mCompositeContainer;
    private View mAuntCertContainer;
    private View mDescriptionContainer;
    private View mWorkingExperiencesContainer;
    private View mImageListContainer;



    @Override
    protected int getViewLayout() {
        return R.layout.holder_preview_aunt_card_detail;
    }

    @Override
    protected void initViewConfig() {
        mIvHeadBg = (ImageView) $(R.id.iv_head_bg);
        mTvShopName = (TextView) $(R.id.tv_shop_name);
        mTvLevel = (SuperTextView) $(R.id.stv_level);
        mTvIdCardVerify = (TextView) $(R.id.tv_id_card_verify);
        mTvName = (TextView) $(R.id.tv_name);
        mTvSalary = (TextView) $(R.id.tv_salary);
        mIvPhoto = (ImageView) $(R.id.iv_photo);
        mTvInfo = (TextView) $(R.id.tv_info);
        mTvEducation = (TextView) $(R.id.tv_education);
        mTvMarried = (TextView) $(R.id.tv_married);
        mTvConstellation = (TextView) $(R.id.tv_constellation);
        mTvChineseZodiac = (TextView) $(R.id.tv_chinese_zodiac);
        mHeightContainer = $(R.id.ll_height_container);
        mTvHeight = (TextView) $(R.id.tv_height);
        mWeightContainer = $(R.id.ll_weight_container);
        mTvWeight = (TextView) $(R.id.tv_weight);
        mJobContainer = $(R.id.ll_job_container);
        mTvJob = (TextView) $(R.id.tv_job);
        mTvWorkTime = (TextView) $(R.id.tv_work_time);
        mCompositeContainer = $(R.id.ll_composite_container);
        mTvComposite = (TextView) $(R.id.tv_composite);
        mAuntCertContainer = $(R.id.ll_aunt_cert_container);
        mTvAuntCert = (TextView) $(R.id.tv_aunt_cert);
        mDescriptionContainer = $(R.id.ll_description_container);
        mTvDescription = (TextView) $(R.id.tv_description);
        mWorkingExperiencesContainer = $(R.id.ll_working_experiences_container);
        mTvWorkingExperiences = (TextView) $(R.id.tv_working_experiences);
        mImageListContainer = $(R.id.ll_image_container);
        RecyclerView gvImageList = (RecyclerView) $(R.id.rv_image_list);
        // Three-column image grid. Default item params take the full cell width and wrap their
        // height.
        gvImageList.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), 3) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);

                return params;
            }
        });
        // Starts empty. refreshView fills it through updateData.
        List items = new ArrayList(5);
        mIamgeAdapter = new RecyclerViewAdapter(items, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder auntCardImageItem = new PreviewAuntCardDetailImageHolder(parent);

                auntCardImageItem.setListViewHolder(null);
                return auntCardImageItem.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup viewGroup, BaseViewHolder viewHolder) {
                return null;
            }
        };
        gvImageList.setAdapter(mIamgeAdapter);
        mIvQrcode = (ImageView) $(R.id.iv_qrcode);

    }

    @Override
    public void refreshView() {
        MainShop shop = UserInfoServiceProxyImpl.getShopInfo();
        // With the flag on but no shop info, the previous text is left in place.
        if(mShowShopName)
        {
            if(shop != null)
                mTvShopName.setText(shop.getShopName());

        }else
        {
            mTvShopName.setText("");
        }

        // When the flag is not "1", the level view keeps its layout visibility and text.
        if(this.data.skills != null && "1".equals(data.skills.salaryLevelShowFlag))
        {
            if(!TextUtils.isEmpty(this.data.skills.salaryLevelValue))
            {
                mTvLevel.setVisibility(View.VISIBLE);
                mTvLevel.setText(this.data.skills.salaryLevelValue);
            }else
            {
                mTvLevel.setVisibility(View.INVISIBLE);
            }
        }

        //是否显示
        if(this.data.skills != null && !TextUtils.isEmpty(this.data.skills.expectSalaryShowFlag)
        &&  "1".equals(this.data.skills.expectSalaryShowFlag))
        {
            if(!TextUtils.isEmpty(this.data.skills.minExpectSalary))
            {
                mTvSalary.setVisibility(View.VISIBLE);
                // The default joins min and max as a range. Types 1, 2 and 3 replace it with a
                // suffix after min, so max is dropped. For example, min 5000, max 8000, no type
                // and unit 月 gives "5000-8000/月".
                String betweenWord = this.data.skills.maxExpectSalary == null ? "" : "-"+this.data.skills.maxExpectSalary;
                if(!TextUtils.isEmpty(this.data.skills.expectSalaryType))
                {
                    switch (this.data.skills.expectSalaryType)
                    {
                        case "1":
                            betweenWord = "左右";
                            break;
                        case "2":
                            betweenWord = "以上";
                            break;
                        case "3":
                            betweenWord = "以下";
                            break;

                    }
                }
                String unit = this.data.skills.getExpectSalaryUnitText();
                // The "/unit" part is omitted when the unit text is empty.
                mTvSalary.setText("期望薪资："+this.data.skills.minExpectSalary+betweenWord+(TextUtils.isEmpty(unit)?"":"/"+unit));
            }
        }

        String imageUrl = AuntListItemHolder.getAuntAvatar(data);

        // The corner radius is 0.8 of getDip10(), truncated. For example, 30 gives 24.
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(Double.valueOf(UIUtils.getDip10()*0.8).intValue())));
        // The server is asked for an image no larger than 16 by 12 getDip10() units. For example,
        // getDip10() of 30 gives h_480 and w_360.
        String urlParams = "?x-image-process=image/resize,m_lfit,h_"+UIUtils.getDip10()*16+",w_"+ UIUtils.getDip10()*12+"/quality,Q_100";
        // Everything from the last existing processing query onward is cut off, so the resize
        // parameters appended below are the only ones on the URL.
        if(imageUrl.contains("?x-image-process"))
        {
            imageUrl = imageUrl.substring(0,imageUrl.lastIndexOf("?x-image-process"));
        }
        Glide.with(UIUtils.getContext()).load(imageUrl+urlParams).apply(options).into(mIvPhoto);

        // A missing or non-numeric value makes parseInt throw NumberFormatException, so it stays 0
        // and reads as not verified.
        int idCardVerify = 0;
        try {
            idCardVerify = Integer.parseInt(data.idCardVerify);
        }catch (NumberFormatException e)
        {
        }
        // 0 means not verified, 1 means verified, and any other number means verification failed.
        mTvIdCardVerify.setText("身份证"+(idCardVerify == 0?"未核实":(idCardVerify == 1?"已核实":"核实失败")));
        showInfo(mShowShopName);
        mTvEducation.setText(data.detail == null ? null : data.detail.education);
        mTvMarried.setText(data.detail == null ? null : data.detail.married);
        if(data.identity != null)
        {
            mTvConstellation.setText(data.identity.constellation);
            mTvChineseZodiac.setText(data.identity.chineseZodiac);
        }

        if(data.detail == null || TextUtils.isEmpty(data.detail.height) || "0".equals(data.detail.height))
        {
            mHeightContainer.setVisibility(View.GONE);
        }else
        {
            mTvHeight.setText(data.detail.height+"cm");
        }

        if(data.detail == null || TextUtils.isEmpty(data.detail.weight) || "0".equals(data.detail.weight))
        {
            mWeightContainer.setVisibility(View.GONE);
        }else
        {
            mTvWeight.setText(data.detail.weight+"KG");
        }

        if(this.data.jobIntensionsList == null || this.data.jobIntensionsList.size() == 0)
        {
            mJobContainer.setVisibility(View.GONE);
        }else
        {
            String intensions = "";
            for (int i = 0; i < this.data.jobIntensionsList.size(); i++) {
                intensions += this.data.jobIntensionsList.get(i);
                if(i<this.data.jobIntensionsList.size()-1)
                {
                    intensions += ",";
                }
            }
            mTvJob.setText(intensions);
        }

        mTvWorkTime.setText(data.workTime);

        StringBuffer sb = new StringBuffer();
        if(data.skills == null || data.skills.composite == null || data.skills.composite.size() == 0)
        {
            mCompositeContainer.setVisibility(View.GONE);
        }else
        {
            for (int i = 0; i < data.skills.composite.size(); i++) {
                sb.append(data.skills.composite.get(i));
                if(i<data.skills.composite.size()-1)
                {
                    sb.append(",");
                }
            }

            mTvComposite.setText(sb.toString());
        }

        if(this.data.skills == null || this.data.skills.auntCert == null || this.data.skills.auntCert.size() == 0)
        {
            mAuntCertContainer.setVisibility(View.GONE);
        }else
        {
            // The buffer is shared with the composite list above and must be cleared before reuse.
            sb.setLength(0);
            for (int i = 0; i < this.data.skills.auntCert.size(); i++) {
                sb.append(this.data.skills.auntCert.get(i));
                if(i<this.data.skills.auntCert.size()-1)
                {
                    sb.append(",");
                }
            }
            mTvAuntCert.setText(sb.toString());
        }

        if(data.description == null || TextUtils.isEmpty(data.description.description))
        {
            mDescriptionContainer.setVisibility(View.GONE);
        }else
        {
            mTvDescription.setText(data.description.description);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        if(this.data.workingExperiencesList == null || this.data.workingExperiencesList.size() == 0)
        {
            mWorkingExperiencesContainer.setVisibility(View.GONE);
        }else
        {
            // Only the first working experience is rendered.
            sb.setLength(0);
            AuntWorkingExperiences item = data.workingExperiencesList.get(0);

            try {
                // startTime is read as epoch milliseconds. A null or unparsable value throws
                // NumberFormatException, and the start date is then left out.
                sb.append(sdf.format(new Date(Long.parseLong(item.startTime))));
            }catch (NumberFormatException e)
            {

            }

            if(item.isNowFlag != null && item.isNowFlag == 1)
            {
                sb.append(" ");
                sb.append("至今");
            }else {
                // With no endTime nothing is appended. The separator is added before parsing, so
                // it stays even when endTime fails to parse.
                if(!TextUtils.isEmpty(item.endTime))
                try {
                    sb.append(" 至 ");
                    sb.append(sdf.format(new Date(Long.parseLong(item.endTime))));
                }catch (NumberFormatException e)
                {

                }
            }

            sb.append("，").append(item.experienceDiscription);
            mTvWorkingExperiences.setText(sb.toString());
        }

        if(this.data.photoVideo == null || this.data.photoVideo.photos == null || this.data.photoVideo.photos.size() == 0)
        {
            mImageListContainer.setVisibility(View.GONE);
        }else
        {
            List temp = new ArrayList(6);
            List<String> imageList = null;
            // With the shop name shown, the card uses the watermarked photo list.
            if(mShowShopName)
            {
                imageList = this.data.photoVideo.waterPhotos;
            }else
            {
                imageList = this.data.photoVideo.photos;
            }

            // If the watermarked list is empty, this falls back to the plain photos. The outer
            // check already proved that list is non-empty, so imageList cannot be null or empty
            // below.
            if(imageList == null || imageList.size() == 0)
            {
                imageList = this.data.photoVideo.photos;
            }

            for (int i = 0; i < imageList.size(); i++) {
                temp.add(imageList.get(i));
                // Items are added before the check, so indices 0 through 5 are kept and at most
                // six photos appear. For example, ten photos give six cells.
                if(i>4)
                    break;
            }

            mIamgeAdapter.updateData(temp);
        }

    }

    /**
     * Builds the line "native place | age岁 | years年经验". The parameter is not read.
     */
    private void showInfo(boolean showShopInfo)
    {
        StringBuilder stringBuilder = new StringBuilder();
        if(data.detail != null && data.detail.nativePlace != null
                && !TextUtils.isEmpty(data.detail.nativePlace))
        {
            stringBuilder.append(data.detail.nativePlace);
            // Age is shown only after a native place, and is skipped when it is missing or "0".
            if(data.identity == null || TextUtils.isEmpty(data.identity.age) || "0".equals(data.identity.age))
            {

            }else
            {
                stringBuilder.append(" | ");
                stringBuilder.append(data.identity.age);
                stringBuilder.append("岁");
            }
        }

        if(data.skills != null && !TextUtils.isEmpty(data.skills.workingLife))
        {
            stringBuilder.append(" | ");
            stringBuilder.append(data.skills.workingLife+"年经验");
        }

        mTvInfo.setText(stringBuilder.toString());
    }



    /**
     * Generates the QR bitmap off the main thread, then binds it on the UI thread. The progress
     * dialog is closed even if generation returns null.
     */
    public void setCardH5Url(String auntCardHTMLUrl)
    {

        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {


                // Square QR image, 8 getDip10() units on each side.
                Bitmap bitmap = QRCodeUtil.createQRImage(auntCardHTMLUrl,
                        UIUtils.getDip10()*8,
                        UIUtils.getDip10()*8, 2);


                UIUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        MessageManager.closeProgressDialog();
                        if(bitmap != null)
                        {
                            Glide.with(UIUtils.getContext()).load(bitmap).into(mIvQrcode);
                        }

                    }
                });

            }
        });

    }



    /**
     * Re-renders the whole card, so data must already be set.
     */
    public void setShowShopInfo(boolean showShopName) {
        this.mShowShopName = showShopName;
        refreshView();
    }

    public void setHeadBgImage(String imageUrl,String color)
    {
        Glide.with(UIUtils.getContext()).load(imageUrl).into(mIvHeadBg);
        // A malformed color makes Color.parseColor throw and is ignored, leaving the icon colors
        // unchanged. The background image loads either way.
        if(!TextUtils.isEmpty(color))
        {
            try {
                int colorInt = Color.parseColor(color);

                ((IconFontTextView)$(R.id.icon_1)).setTextColor(colorInt);
                ((IconFontTextView)$(R.id.icon_2)).setTextColor(colorInt);
                ((IconFontTextView)$(R.id.icon_3)).setTextColor(colorInt);
                ((IconFontTextView)$(R.id.icon_4)).setTextColor(colorInt);
                ((IconFontTextView)$(R.id.icon_5)).setTextColor(colorInt);
                ((IconFontTextView)$(R.id.icon_6)).setTextColor(colorInt);
                ((SuperTextView)$(R.id.icon_7)).setSolid(colorInt);
                mTvLevel.setTextColor(colorInt);
                mTvLevel.setStrokeColor(colorInt);
            }catch (Exception e)
            {}
        }
    }

    /**
     * Requires data to be set. When hiding, only the first character of the name is kept and the
     * configured call name is appended.
     */
    public void configShowAuntFirstName(boolean isHideAunt)
    {

        String name = "";
        if(data.identity != null)
            name = data.identity.name;
        if(data.identity != null && isHideAunt && !TextUtils.isEmpty(data.identity.name))
        {
            name = data.identity.name.substring(0, 1)+ UserInfoServiceProxyImpl.getAuntCallName();
        }
        mTvName.setText(name);
    }
}
