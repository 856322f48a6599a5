package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.text.SuperTextView;

import java.util.Date;

/**
 * 体检报告图/体检报告
 */
public class AuntDetailHealthExaminationItemHolder extends RecyclerBaseViewHolder<AuntHealthExaminationData> {

    private final AuntTemplateTypeEnum mTemplateId;

    private IconFontTextView mTvIcon;
    private TextView mTvName;
    private TextView mTvTime;
    private SuperTextView mTvLook;
    private LinearLayout mLlChildContainer;


    /**
     * initHolder is called here, after mTemplateId is assigned, which matches
     * childCallInitHolder() returning true.
     */
    public AuntDetailHealthExaminationItemHolder(ViewGroup group, AuntTemplateTypeEnum mTemplateId) {
        super(group);
        this.mTemplateId = mTemplateId;
        initHolder(null);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_health_examination_item;
    }

    @Override
    protected void initViewConfig() {
        mTvIcon = (IconFontTextView) $(R.id.tv_icon);
        mTvName = (TextView) $(R.id.tv_name);
        mTvTime = (TextView) $(R.id.tv_time);
        mTvLook = (SuperTextView) $(R.id.stv_look);

        //查看 报告
        mTvLook.setOnClickListener(v -> {
            // A null or empty imgUrlList makes the button do nothing. Preview always opens at the
            // first image.
            if (data != null && data.imgUrlList != null && !data.imgUrlList.isEmpty()) {

                ImagePreview
                        .getInstance()
                        // 上下文，使用前台 activity
                        .setContext(ArenaBaseActivity.getForegroundActivity())
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        // 设置需要显示的图片
                        .setImageList(data.imgUrlList)
                        // 关闭点击关闭页面的能力
                        .setEnableClickClose(false)
                        // 设置预览加载模式：根据网络情况自动判断
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                        // 开启预览
                        .start();
            }
        });

    }

    @Override
    protected void showView() {

        // The extra bottom gap is added only when the item is neither the last nor the only one.
        // For example, if getDip10() is 30 px, the padding is (int)(30 × 1.2) = 36 px.
        if (!data.isLast && data.total != 1) {
            //不是最后一个并且不是只有一个 则增加底部间距
            mHolderRootView.setPadding(0, 0, 0, (int) (UIUtils.getDip10() * 1.2));
        }

        //设置名称
        mTvName.setText(data.reportName);

        // inspectionDate is expected to be epoch milliseconds as a string. A null, empty or
        // non-numeric value throws, and the time text is left as it was.
        try {
            String dateStr = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(data.inspectionDate)));
            //设置体检日期
            mTvTime.setText(dateStr + " 体检");
        } catch (Exception e) {
            //日期无法解析时不显示
        }

        // themeColor must be a string Color.parseColor accepts, such as "#RRGGBB". A null or
        // malformed value throws, and the icon and button keep their default colors.
        try {
            int themeColor = Color.parseColor(data.themeColor);
            mTvIcon.setTextColor(themeColor);
            mTvLook.setTextColor(themeColor);
            mTvLook.setStrokeColor(themeColor);
        } catch (Exception e) {
            //主题色无法解析时保持默认颜色
        }

        //T8 模板单独适配颜色
        if (mTemplateId != null && mTemplateId == AuntTemplateTypeEnum.T_8) {
            // This block runs after the theme-color block, so on T_8 these fixed colors always
            // replace themeColor.
            mTvName.setTextColor(Color.WHITE);
            mTvTime.setTextColor(Color.WHITE);
            mTvIcon.setTextColor(Color.WHITE);

            mTvLook.setTextColor(Color.parseColor("#254A39"));
            mTvLook.setStrokeColor(Color.WHITE);
            mTvLook.setSolid(Color.WHITE);
        }

    }


    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }


}
