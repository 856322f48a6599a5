package com.bm001.arena.ui.activity.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.ImgNineAdapter;
import com.bm001.arena.adapter.dynamic.DynamicReplyAdapter;
import com.bm001.arena.adapter.dynamic.viewholder.ImageTextHolder;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.DynamicDeleteEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.DynamicDetailResponse;
import com.bm001.arena.domain.reponse.DynamicLikeListResponse;
import com.bm001.arena.domain.reponse.DynamicReplyListResponse;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.activity.commonhome.CompanyHomeActivity;
import com.bm001.arena.ui.dialog.CustomDialog;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.ui.dialog.params.DontLookHisDynamicParams;
import com.bm001.arena.ui.dialog.params.ReportParams;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.PopWindowHelper;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.ClickMovementMethod;
import com.bm001.arena.widget.CustomGridView;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.ExpandableTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.ListenedScrollView;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description:动态详情界面 <p>
 */

public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.go_back)
    IconFontTextView back; // 返回按钮
    @BindView(R.id.more)
    public IconFontTextView more; // 更多按钮
    @BindView(R.id.detail_scroll)
    public ListenedScrollView nestedScrollView;


    // 图文部分
    @BindView(R.id.dynamic_pic_text_headerimg)
    public ImageView headerImg;         // 头像
    @BindView(R.id.dynamic_pic_text_name)
    public TextView name;               // 姓名
    @BindView(R.id.dynamic_pic_text_company_position)
    public TextView companyPosition;    // 公司和职位
    @BindView(R.id.authenticate_logo)
    public ImageView authLogo;           // 企业认证标志
    @BindView(R.id.vip_icon)
    public ImageView vipIcon;
    @BindView(R.id.dynamic_pic_text_attention)
    public TextView attention;         // 关注
    @BindView(R.id.dynamic_pic_text_close)
    public IconFontTextView btn_close; // 删除此动态
    @BindView(R.id.tv_theme)
    public CustomTextView themeTextView; // 话题名称
    // 文本
    public ExpandableTextView expandable_text;  // 文本内容

    // 图片
    @BindView(R.id.img_show_details_nine)
    public CustomGridView img_nine;  // 多张图片显示
    @BindView(R.id.img_show_details)
    public ImageView img_one;        // 一张图片显示

    // 点赞
    @BindView(R.id.dynamic_pic_text_good_btn_icon)
    public IconFontTextView goodBtn; // 点赞按钮
    @BindView(R.id.dynamic_pic_good_header_0)
    public ImageView goodHeaderImg0; // 点赞头像
    @BindView(R.id.dynamic_pic_good_header_1)
    public ImageView goodHeaderImg1;
    @BindView(R.id.dynamic_pic_good_header_2)
    public ImageView goodHeaderImg2;
    @BindView(R.id.dynamic_pic_good_header_3)
    public ImageView goodHeaderImg3;
    @BindView(R.id.dynamic_pic_good_header_4)
    public ImageView goodHeaderImg4;
    @BindView(R.id.dynamic_pic_good_header_5)
    public ImageView goodHeaderImg5;
    @BindView(R.id.dynamic_good_names)
    public TextView goodName;

    // 图文部分 -- 点赞布局
    @BindView(R.id.dynamic_good_view)
    public LinearLayout goodView; // 点赞布局

    // 转发部分
    public LinearLayout dynamicOriginContainer; // 查看原文容器
    public TextView forwardContent; // 转发自己的文本
    public TextView otherContent;   // 查看原文的文本

    @BindView(R.id.comment_et_container)
    public LinearLayout commentEdit;
    @BindView(R.id.reply_container)
    public View replyContainer;
    // 以下评论相关
    @BindView(R.id.dynamic_detail_reply)
    public RecyclerView replyRV;
    @BindView(R.id.customstateview)
    public CustomStateView customStateView;

    // 在这界面要支持转发，回复转发
    // 支持评论，回复评论
    public static ImageView photoView;
    DynamicReplyAdapter adapter; // 评论回复适配器
    DynamicDetail dynamicDetail; // 动态详情
    int eventType = 4; // 网络请求类型 -- 转发:3 -- 评论:4
    int showType = 0; // 查看界面类型: 原型:0 -- 转发:1
    DynamicEvent dynamicEvent = new DynamicEvent();
    private PopWindowHelper popWindowHelper;
    @BindView(R.id.dynamic_detail_share_jzj)
    public LinearLayout share_jzj; // 加在录转发
    @BindView(R.id.dynamic_detail_share_wx)
    public LinearLayout share_wx;  // 微信分享
    @BindView(R.id.dynamic_detail_share_pyq)
    public LinearLayout share_pyq; // 朋友圈分享
    /**
     * Receives the result of the comment popup. dynamicEvent's type decides the action: 3 means
     * forward (sendType 1) and 4 means comment (sendType 0). For a type-4 event that has a current
     * reply, the replied user's code is passed on as replyCode.
     */
    PopWindowHelper.CommentResult commentResult = new PopWindowHelper.CommentResult() {
        @Override
        public void onResult(boolean isPublish, String content) {
            if (isPublish) {
                int type = dynamicEvent.getType();
                if (type == 3) {
                    callReplyKeyboard(dynamicEvent.getDynamicDetail(), content, 1, "");
                } else if (type == 4) {
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        callReplyKeyboard(dynamicEvent.getDynamicDetail(), content, 0, dynamicEvent.getCurDynamicReply().getUserCode());
                    } else {
                        callReplyKeyboard(dynamicEvent.getDynamicDetail(), content, 0, "");
                    }
                }
            }
        }

        @Override
        public void onSaveContentToLocal(boolean diff, String content) {
            if (diff) {
                String dynamicId = dynamicEvent.getDynamicDetail().getDynamicVo().getId();
                int type = dynamicEvent.getType();
                if (type == 3) {
                    // For type 3 and for a type-4 event with no current reply, the draft uses the
                    // bare dynamic id as its key. Both cases therefore share one entry.
                    if (adapter != null) {
                        SPUtils.put(getContext(), dynamicId, content);
                    }
                } else if (type == 4) {
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        if (adapter != null) {
                            String key = dynamicId + "," + dynamicEvent.getCurDynamicReply().getUserCode();
                            SPUtils.put(getContext(), key, content);
                        }
                    } else {
                        if (adapter != null) {
                            SPUtils.put(getContext(), dynamicId, content);
                        }
                    }
                }
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.main_bule),true);
        setContentView(R.layout.activity_dynamic_detail);

        // The id comes from actionStart. No view is bound yet, so nothing may touch the annotated
        // fields until queryDynamicDetail's success callback has run renderDynamicDetail.
        String dynamicId = getIntent().getStringExtra("dynamicId");
        queryDynamicDetail(dynamicId);

        // The listener checks nestedScrollView for null because the keyboard can appear before the
        // first render binds the views.
        keyboardListener();
    }

    /**
     * Called after every successful detail query, including the re-query after a forward. It picks
     * the layout by the dynamic's type and then rebinds all views, so any view reference taken
     * before this call points at a discarded hierarchy. The content view is replaced here, so
     * ButterKnife.bind must run after setContentView and before initViews, or the listeners would
     * attach to the old views.
     */
    private void renderDynamicDetail() {
        if (dynamicDetail.getDynamicVo().getType() == 0) { // 如果不是转发动态
            // Type 0 sets the same layout again. This is needed because onCreate already set it
            // before the data arrived, and a second query must rebuild the views from a clean
            // state. Note that showType is never set back to 0 here, so it only changes from 0 to
            // 1.
            setContentView(R.layout.activity_dynamic_detail);
        } else if (dynamicDetail.getDynamicVo().getType() == 1) { // 如果是转发动态
            showType = 1; // 动态类型
            setContentView(R.layout.activity_dynamic_forward_detail);
        }
        ButterKnife.bind(this);

        // initViews replaces the adapter with a fresh empty one on each render. Replies therefore
        // have to be pushed again afterwards by renderTextHolder or the query callback.
        initViews();
        // These views are not annotated with @BindView because each one exists in only one of the
        // two layouts. Only the ones belonging to the current showType are looked up, and the
        // others keep their old value, which may be null.
        if (showType == 0) {
            expandable_text =  findViewById(R.id.expandable_text);
        } else if (showType == 1) { //转发的时候用到的
            forwardContent =  findViewById(R.id.dynamic_pic_text_show_text_self); //显示转发者自己的信息
            otherContent =  findViewById(R.id.dynamic_pic_text_show_text_other); // 显示转发者 转发的信息
            dynamicOriginContainer =  findViewById(R.id.dynamic_origin_container);
        }
    }

    // 监听键盘
    private void keyboardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (nestedScrollView != null) {
                    // 滑动NestedScrollView对应着的EditText顶部
                    nestedScrollView.scrollTo(0, ScreenUtils.getScreenHeight(DynamicDetailActivity.this));
                    int itemHeight = ScreenUtils.dip2px(AppContext.getInstance(), 50); // int 类型的
                    nestedScrollView.scrollBy(0, height - itemHeight);
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    private void initViews() {
        back.setOnClickListener(this);
        attention.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        more.setOnClickListener(this);
        // 点赞
        goodBtn.setOnClickListener(this);
        // 评论
        commentEdit.setOnClickListener(this);
        // 分享
        share_jzj.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        share_pyq.setOnClickListener(this);


        // The event type is reset to 4 (comment) on every render. A forward that was started
        // before the re-query is therefore treated as a comment afterwards unless the share button
        // sets it back to 3.
        dynamicEvent.setType(eventType);
        // 评论回复相关
        popWindowHelper = new PopWindowHelper(this);
        popWindowHelper.setCommentResult(commentResult);
        LinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        replyRV.setLayoutManager(layoutManager);
        // With nested scrolling off, the RecyclerView lays out all of its items and the outer
        // ScrollView does the scrolling.
        replyRV.setNestedScrollingEnabled(false); // 任由父类ScrollView滚动
        List<DynamicDetail.DynamicReply> dynamicReplies = new ArrayList<>();
        adapter = new DynamicReplyAdapter(this, dynamicReplies, new DynamicDetailCallbackImpl());
        replyRV.setAdapter(adapter);


        //监听器
        nestedScrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onBottomArrived() {

            }

            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int scrollState) {
                // State 1 is taken to mean dragging. The keyboard is hidden as soon as the user
                // starts to drag the page.
                if (scrollState == 1) { // 拖动时收起键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
    }


    /**
     * 渲染立即方式的 原型 的数据信息
     */
    public void renderImageTextHolder(DynamicDetail dynamicDetail) {
        final DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
        // 姓名,图片，关注
        renderPersonInfo(dynamicVo);
        // 文本
        renderTextHolder(dynamicDetail);
        // 图片
        renderImages(dynamicVo, 0);
        // 显示话题
        renderTheme(dynamicVo);
        // 显示动态文字
        if (StrUtils.isNotNull(dynamicVo.getContent())) {
            // dynamicType 1 is a plain link and 3 is a business card, as the nearby comments say.
            // The card case marks the text as changed and writes straight to the inner TextView
            // with spans removed. It does not use setText on the expandable view.
            if (dynamicVo.getDynamicType() == 1) { // 判断如果是单纯链接
                expandable_text.setVisibility(View.VISIBLE);
                expandable_text.setText(dynamicVo.getContent());
            } else if (dynamicVo.getDynamicType() == 3) { // 判断如果是名片
                expandable_text.setVisibility(View.VISIBLE);
                expandable_text.isChange = true;
                expandable_text.id_source_textview.setText(StrUtils.delSpanString(dynamicVo.getContent()));
                // 因为真实有效的ClickableSpan是文本段落内的某一个文本片段
                // 所以是获取不到滑动到点击的consume
                expandable_text.id_source_textview.setOnTouchListener(ClickMovementMethod.newInstance());
            } else {
                expandable_text.setVisibility(View.VISIBLE);
                expandable_text.setText(dynamicVo.getContent());
            }
        } else {
            expandable_text.setVisibility(View.GONE);
        }

        // 判断是否有关注
        if (dynamicVo.getIsFocus() != null && dynamicVo.getIsFocus() == 0) {
            attention.setVisibility(View.VISIBLE);
        } else {
            attention.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染转发 的数据信息
     */
    public void renderForwardHolder(DynamicDetail dynamicDetail) {
        final DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
        final DynamicDetail.DynamicVo originDynamicVo = dynamicDetail.getOriginDynamicVo();
        // 姓名、图片、关注控件
        renderPersonInfo(dynamicVo);
        // 九宫格图片控件处理
        renderImages(originDynamicVo, 1);
        // 渲染点赞、回复部分的显示
        renderTextHolder(dynamicDetail); // 点赞，回复的样式

        // 显示话题
        renderTheme(originDynamicVo);

        // 具体区域
        // 转发自身的部分 --- 这个是要从dynamicVo里面取
        if (StrUtils.isNotNull(dynamicVo.getContent())) {
            forwardContent.setVisibility(View.VISIBLE);
            forwardContent.setText(dynamicVo.getContent());
        } else {
            forwardContent.setVisibility(View.GONE);
        }

        // 转发另外文章的部分 --- 从originDynamicVo里面取
        if (originDynamicVo != null) {
            if (originDynamicVo.getDynamicType() == 1) { // 判断如果是单纯链接
                otherContent.setVisibility(View.VISIBLE);
                // The origin author's name is coloured through HTML markup. Both name and content
                // are inserted without escaping, so any '<' in them is read as markup by
                // Html.fromHtml.
                String content = "<font color='#5AA9FA'>" + originDynamicVo.getName() + "</font>:" + StrUtils.replaceNull(originDynamicVo.getContent());
                CharSequence charSequence = Html.fromHtml(content);
                otherContent.setText(charSequence);
            } else if (originDynamicVo.getDynamicType() == 3) { // 判断如果是名片
                otherContent.setVisibility(View.VISIBLE);
                String content = originDynamicVo.getName() + ":" + StrUtils.replaceNull(originDynamicVo.getContent());
                // Cards use a clickable-span builder and not HTML. The touch listener lets taps
                // reach the span inside the paragraph.
                otherContent.setText(StrUtils.getClickableSpanByForward(content, this));
                otherContent.setOnTouchListener(ClickMovementMethod.newInstance());
            } else { // 默认情况
                otherContent.setVisibility(View.VISIBLE);
                String content = "<font color='#5AA9FA'>" + originDynamicVo.getName() + "</font>:" + StrUtils.replaceNull(originDynamicVo.getContent());
                CharSequence charSequence = Html.fromHtml(content);
                otherContent.setText(charSequence);
            }
        } else { // 原文被删除的情况
            otherContent.setVisibility(View.VISIBLE);
            otherContent.setText("该动态已删除");
        }


        // 判断是否有关注
        if (dynamicVo.getIsFocus() != null && dynamicVo.getIsFocus() == 0) {
            attention.setVisibility(View.VISIBLE);
        } else {
            attention.setVisibility(View.GONE);
        }

        // Only the author sees the delete button. getUserId must not be null, or equals throws.
        // The original-dynamic render path never sets this visibility.
        if (!dynamicVo.getUserId().equals(AppConfig.getUserId())) {
            btn_close.setVisibility(View.GONE);
        } else {
            btn_close.setVisibility(View.VISIBLE);
        }
    }

    public void renderTheme(DynamicDetail.DynamicVo dynamicVo) {
        // The theme is hidden when there is no dynamic or no themeVo. The name is padded with two
        // spaces on each side to give it room inside its background.
        int visibilityValue = dynamicVo == null || dynamicVo.getThemeVo() == null ? View.GONE : View.VISIBLE;
        themeTextView.setVisibility(visibilityValue);
        if (dynamicVo != null && dynamicVo.getThemeVo() != null) {
            String theme = "  " + dynamicVo.getThemeVo().getThemeName() + "  ";
            themeTextView.setText(theme);
        }
    }

    /**
     * 点赞、评论部分的样式
     */
    public void renderTextHolder(DynamicDetail dynamicDetail) {
        DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();

        // 评论相关
        if (dynamicDetail.getDynamicReplys() != null && dynamicDetail.getDynamicReplys().size() > 0) {
            replyContainer.setVisibility(View.VISIBLE);
            adapter.setData(dynamicDetail.getDynamicReplys());

        } else {
            replyContainer.setVisibility(View.GONE);
        }

        // 点赞相关
        // 是否已经点过赞
        String goodIconText;
        // These strings are icon-font glyph codes for the liked and not-liked icons.
        if (dynamicDetail.getDynamicVo().isLike()) { // 如果已经点赞了
            goodIconText = "e7b1";
        } else { // 如果未点赞
            goodIconText = "e7af";
        }
        goodBtn.setTextImg(goodIconText); // 设置点赞样式
        if (dynamicDetail.getDynamicLikes() != null && dynamicDetail.getDynamicLikes().size() != 0) {
            goodView.setVisibility(View.VISIBLE); // 显示点赞部分布局
            final ArrayList<ImageView> goodHeaders = new ArrayList<ImageView>() {{ // 这个用来装imgview
                add(goodHeaderImg0);
                add(goodHeaderImg1);
                add(goodHeaderImg2);
                add(goodHeaderImg3);
                add(goodHeaderImg4);
                add(goodHeaderImg5);
            }};
            List<DynamicDetail.DynamicLike> likes = dynamicDetail.getDynamicLikes();
            // At most six avatars are shown, because there are six ImageViews, but the count text
            // uses the full list size. For example, nine likes show six avatars and "已有9人点赞".
            // Slots beyond the like count are hidden so that stale avatars from an earlier render
            // do not stay visible.
            for (int i = 0; i < goodHeaders.size(); i++) {
                ImageView header = goodHeaders.get(i);
                if (i < likes.size()) {
                    header.setVisibility(View.VISIBLE);
                    DynamicDetail.DynamicLike like = likes.get(i);
                    //头像加载方式
                    RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
                    Glide.with(this).load(StrUtils.replaceOssImgNullWith(like.getUserPhoto(), "https://images.example/frame/defaultuser.png")).apply(options).into(header);
                } else {
                    header.setVisibility(View.GONE);
                }
            }
            String nameNum = "已有" + likes.size() + "人点赞";
            goodName.setText(nameNum);

        } else {
            goodView.setVisibility(View.GONE); // 不显示点赞部分布局
        }
    }

    /**
     * 图片处理
     *
     * @param type 0:原型  1:转发
     */
    private void renderImages(DynamicDetail.DynamicVo dynamicVo, int type) {
        final ArrayList<String> nineImgs = new ArrayList<>();
        nineImgs.clear();
        int columnWidth = 0;     //计算每个Item的宽度
        int colNum = 3;           //列数

        // 九宫格之间的距离
        if (type == 1) {
            columnWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 58)) / 3; //计算每个Item的宽度
        } else if (type == 0) {
            columnWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 42)) / 3; //计算每个Item的宽度
        }

        // 渲染图片
        if (dynamicVo != null && dynamicVo.getPicUrlList() != null && dynamicVo.getPicUrlList().size() > 0) { // 判断新发表图片的朋友圈集合在这
            nineImgs.addAll(dynamicVo.getPicUrlList());
        } else {
            // Adding the empty list to itself leaves it empty. A null origin or an empty picture
            // list ends in the zero-image branch.
            nineImgs.addAll(nineImgs);
        }

        if (nineImgs.size() > 1 && nineImgs.size() != 4) { // 动态图片大于1并且不为四的时候显示，图片采用3列展示
            img_nine.setVisibility(View.VISIBLE);
            img_one.setVisibility(View.GONE);
            img_nine.setNumColumns(colNum);
            img_nine.setColumnWidth(columnWidth);
            ImgNineAdapter imgNineAdapter = new ImgNineAdapter(this, R.layout.item_grid_nine_img, nineImgs);
            img_nine.setAdapter(imgNineAdapter);
            imgNineAdapter.setGridData(nineImgs);
        } else if (nineImgs.size() == 1) {// 只有一条图片
            img_nine.setVisibility(View.GONE);
            img_one.setVisibility(View.VISIBLE);
            final String imgUrl = nineImgs.get(0);
            ImageTextHolder.renderSingleImg(img_one, imgUrl);
        } else if (nineImgs.size() == 4) { // 4张图的话，显示4张图
            img_nine.setVisibility(View.VISIBLE);
            img_one.setVisibility(View.GONE);
            img_nine.setNumColumns(2);
            img_nine.setColumnWidth(columnWidth);
            ImgNineAdapter imgNineAdapter = new ImgNineAdapter(this, R.layout.item_grid_nine_img, nineImgs);
            img_nine.setAdapter(imgNineAdapter);
            imgNineAdapter.setGridData(nineImgs);
        } else {
            img_nine.setVisibility(View.GONE);
            img_one.setVisibility(View.GONE);
        }


        // Click listeners are attached even when the views are hidden. The static photoView keeps
        // the tapped image, presumably for the picture screen's shared transition.
        img_nine.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 点击动态图片，直接跳到下一个页面浏览图片
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoView = view.findViewById(R.id.micro_app_img);
                ImageTextHolder.startPictureActivity(DynamicDetailActivity.this, nineImgs, position, view, dynamicVo);
            }
        });
        img_one.setOnClickListener(new View.OnClickListener() { // 单引图片的话，直接跳到下一个页面浏览图片
            @Override
            public void onClick(View v) {
                photoView = (ImageView) v;
                ImageTextHolder.startPictureActivity(DynamicDetailActivity.this, nineImgs, 0, v, dynamicVo);
            }
        });
    }

    /**
     * 处理姓名、头像、关注
     */
    private void renderPersonInfo(final DynamicDetail.DynamicVo dynamicVo) {
        //头像加载方式
        RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(this).load(StrUtils.replaceOssImgNullWith(dynamicVo.getPhoto(), "https://images.example/frame/defaultuser.png")).apply(options).into(headerImg);
        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toPersionHome(DynamicDetailActivity.this, dynamicVo.getUserId());
            }
        });

        name.setText(StrUtils.replaceNullWith(dynamicVo.getName(), "--"));
        companyPosition.setText(StrUtils.replaceNull(dynamicVo.getCompanyName()) + " " + StrUtils.replaceNull(dynamicVo.getPosition()));
        companyPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyHomeActivity.actionStart(DynamicDetailActivity.this, dynamicVo.getUserId(), dynamicVo.getCompanyCode(), "");
            }
        });

        // All of the person-info views read from the passed dynamicVo. In a forward that is the
        // forwarder and not the origin author.
        customStateView.setStateVisble(dynamicVo);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.go_back: // 返回
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                this.finish();
                break;
            case R.id.more: // 更多
                ShareInfo shareInfo = new ShareInfo();
                // The share title falls back to a fixed text with the author's name when there is
                // no content. The URL is the detail base plus the dynamic id. The wx and pyq cases
                // build the same ShareInfo.
                shareInfo.setContent("分享一条" + dynamicDetail.getDynamicVo().getName() + "的家政动态");
                shareInfo.setImage(StrUtils.replaceOssImgNullWith(dynamicDetail.getDynamicVo().getPhoto(), "https://images.example/frame/defaultuser.png"));
                shareInfo.setTitle(StrUtils.isNotNull(dynamicDetail.getDynamicVo().getContent()) ? dynamicDetail.getDynamicVo().getContent() : "分享一条" + dynamicDetail.getDynamicVo().getName() + "的图片动态");
                shareInfo.setUrl(Constant.DYNAMICDETAIL + dynamicDetail.getDynamicVo().getId());
                showReportDig(shareInfo);
                break;
            case R.id.dynamic_pic_text_attention: // 关注
                // 关注
                callAttention(dynamicDetail);
                break;
            case R.id.dynamic_pic_text_close: // 删除
                // Deletion is checked against the current user again, even though the button is
                // hidden for others.
                if (dynamicDetail.getDynamicVo().getUserId().equals(AppConfig.getUserId())) {
                    askDeleteDynamic(dynamicDetail);
                }
                break;
            case R.id.dynamic_pic_text_good_btn_icon: // 点赞
                callClickZan(dynamicDetail);
                break;
            case R.id.dynamic_detail_share_jzj:// 分享 -- 加在录转发
                // Forwarding a forward whose origin is gone is blocked here. callReplyKeyboard
                // also checks for an empty sendId.
                if (dynamicDetail.getDynamicVo().getType() == 1 && dynamicDetail.getOriginDynamicVo() == null) {
                    ToastUtil.showShort(AppContext.getInstance(), "该动态已删除");
                    break;
                }
                eventType = 3;
                dynamicEvent.setType(eventType);
                popWindowHelper.showPopDialog("");
                popWindowHelper.setShowHighLight(true);
                popWindowHelper.eventForward();
                break;
            case R.id.dynamic_detail_share_wx:
                UMShareContext umShareContext_wx = new UMShareContext(this);
                ShareInfo shareInfo_wx = new ShareInfo();
                shareInfo_wx.setContent("分享一条" + dynamicDetail.getDynamicVo().getName() + "的家政动态");
                shareInfo_wx.setImage(StrUtils.replaceOssImgNullWith(dynamicDetail.getDynamicVo().getPhoto(), "https://images.example/frame/defaultuser.png"));
                shareInfo_wx.setTitle(StrUtils.isNotNull(dynamicDetail.getDynamicVo().getContent()) ? dynamicDetail.getDynamicVo().getContent() : "分享一条" + dynamicDetail.getDynamicVo().getName() + "的图片动态");
                shareInfo_wx.setUrl(Constant.DYNAMICDETAIL + dynamicDetail.getDynamicVo().getId());
                // 14 and 2 are the share channel codes that UMShareContext takes for WeChat chat
                // and Moments.
                umShareContext_wx.shareUrlNoDispaly(14, shareInfo_wx); // 微信会话
                break;
            case R.id.dynamic_detail_share_pyq:
                UMShareContext umShareContext_pyq = new UMShareContext(this);
                ShareInfo shareInfo_pyq = new ShareInfo();
                shareInfo_pyq.setContent("分享一条" + dynamicDetail.getDynamicVo().getName() + "的家政动态");
                shareInfo_pyq.setImage(StrUtils.replaceOssImgNullWith(dynamicDetail.getDynamicVo().getPhoto(), "https://images.example/frame/defaultuser.png"));
                shareInfo_pyq.setTitle(StrUtils.isNotNull(dynamicDetail.getDynamicVo().getContent()) ? dynamicDetail.getDynamicVo().getContent() : "分享一条" + dynamicDetail.getDynamicVo().getName() + "的图片动态");
                shareInfo_pyq.setUrl(Constant.DYNAMICDETAIL + dynamicDetail.getDynamicVo().getId());
                umShareContext_pyq.shareUrlNoDispaly(2, shareInfo_pyq); // 朋友圈
                break;
            case R.id.comment_et_container: // 评论 点击弹出底部键盘
                // A plain comment clears curDynamicReply, so the result callback sends no reply
                // user code.
                eventType = 4;
                dynamicEvent.setCurDynamicReply(null);
                dynamicEvent.setType(eventType);
                popWindowHelper.showPopDialog("");
                popWindowHelper.setShowHighLight(false);
                popWindowHelper.eventReply("");
                break;
            default:
                break;
        }
    }


    // -- 以下是更多部分的动作
    public void showReportDig(ShareInfo shareInfo) { // 显示报告
        final MyDialog.Builder builder = new MyDialog.Builder(this);
        // Report params take the author id, kind "1" and the dynamic id. The Delete action in the
        // dialog leads to the same confirmation as the close button.
        final ReportParams reportParams = new ReportParams(dynamicDetail.getDynamicVo().getUserId(), "1", dynamicDetail.getDynamicVo().getId());
        DontLookHisDynamicParams dontLookHisDynamicParams = new DontLookHisDynamicParams(dynamicDetail.getDynamicVo().getUserId());
        try {
            builder.buildDynicShareDialog(shareInfo, dontLookHisDynamicParams, reportParams, MyDialog.ActionType.ShareUrl);
            // 删除自己动态
            HashMap<MyDialog.ActionType, Object> callback = new HashMap<>();
            callback.put(MyDialog.ActionType.Delete, new MyDialog.CallBack() {
                @Override
                public void success(MyDialog.Result result) {
                    askDeleteDynamic(dynamicDetail);
                }

                @Override
                public void fail(MyDialog.Result result) {
                }
            });
            builder.setCallBack(callback);
        } catch (MyDialog.Builder.NoparamsException e) {
            e.printStackTrace();
        }
    }

    // -- 以下是各种接口请求
    private void callAttention(final DynamicDetail dynamicDetail) { // 关注
        String url = Constant.SERVER_FW_URL + "/friend/care";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", dynamicDetail.getDynamicVo().getUserId());
        Utils.focusAnalyze(this); //关注统计
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final UserinfoWithType tmp = res.getData();
                            // On a successful request the server either confirms the follow (hide
                            // the button) or returns data for a follow dialog.
                            if (tmp.isFocusSuccess()) {
                                ToastUtil.showShort(AppContext.getInstance(), "已关注");
                                attention.setVisibility(View.GONE);
                            } else {
                                FollowDialog.showDialog(DynamicDetailActivity.this, tmp); //弹出关注弹窗
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void callClickZan(final DynamicDetail dynamicDetail) {
        String url = Constant.SERVER_FW_URL + "/dynamic/like";
        // The endpoint toggles based on the current like state. The response carries the new like
        // list, and the local flag is flipped only after success. Tapping twice before the first
        // reply returns would send the same endpoint twice.
        if (dynamicDetail.getDynamicVo().isLike()) {
            url = Constant.SERVER_FW_URL + "/dynamic/cancelLike";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicDetail.getDynamicVo().getId());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final DynamicLikeListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicLikeListResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<DynamicDetail.DynamicLike> dynamicLikes = res.getData().getDataList();
                            dynamicDetail.setDynamicLikes(dynamicLikes);
                            DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
                            dynamicVo.setLike(!dynamicVo.isLike());
                            dynamicDetail.setDynamicVo(dynamicVo);
                            renderTextHolder(dynamicDetail);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * sendType 0 posts a comment (with replyCode only when it is non-empty) and 1 forwards. The
     * forward uses the origin id when the shown dynamic is itself a forward, so forwards always
     * point at the root dynamic.
     */
    public void callReplyKeyboard(final DynamicDetail dynamicDetail, String content, int sendType, String replyCode) {
        if (sendType == 0) { // 评论
            String url = Constant.SERVER_FW_URL + "/dynamic/reply";
            HashMap<String, Object> params = new HashMap<>();
            params.put("dynamicId", dynamicDetail.getDynamicVo().getId());
            params.put("content", content);
            String repStr = "";
            if (StrUtils.isNotNull(replyCode)) {
                params.put("replyCode", replyCode);
                repStr = "," + replyCode;
            }
            // This must match the key used by onSaveContentToLocal so that the saved draft is
            // removed after success.
            final String key = dynamicDetail.getDynamicVo().getId() + repStr; // 草稿缓存的键
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    final DynamicReplyListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicReplyListResponse.class);
                    if ("ok".equals(res.getResult())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<DynamicDetail.DynamicReply> replies = res.getData().getDataList();
                                dynamicDetail.setDynamicReplys(replies);
                                renderTextHolder(dynamicDetail);
                            }
                        });
                        //评论成功后
                        // 清除缓存
                        SPUtils.remove(DynamicDetailActivity.this, key);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    String error = obj.toString();
                    LogUtils.e(error);
                }
            });
        } else if (sendType == 1) { // 转发
            String url = Constant.SERVER_FW_URL + "/dynamic/send";
            HashMap<String, Object> params = new HashMap<>();
            String sendId = ""; // 发送id=展示的id
            if (dynamicDetail.getDynamicVo().getType() == 0) { // 原型
                sendId = dynamicDetail.getDynamicVo().getId();
            } else if (dynamicDetail.getDynamicVo().getType() == 1 && dynamicDetail.getOriginDynamicVo() != null) { // 转发
                sendId = dynamicDetail.getOriginDynamicVo().getId();
            }

            if (StrUtils.isNull(sendId)) {
                ToastUtil.showShort(AppContext.getInstance(), "该动态已删除");
            } else {
                params.put("sendId", sendId);
                params.put("content", content);
                BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                        if ("ok".equals(res.getResult())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(AppContext.getInstance(), "转发成功");
                                    // After a forward, the page re-queries its own id. This
                                    // rebuilds the whole layout through renderDynamicDetail, and
                                    // it also clears only the bare-id draft.
                                    queryDynamicDetail(dynamicDetail.getDynamicVo().getId()); // 重新获取一份动态原文
                                    // 清除缓存
                                    SPUtils.remove(DynamicDetailActivity.this, dynamicDetail.getDynamicVo().getId());
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        LogUtils.e(error);
                    }
                });
            }
        }
    }

    private void askDeleteDynamic(final DynamicDetail dynamicDetail) { // 删除动态
        final Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT, so the dialog spans the full width.
        dialog_window.setLayout(-1, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView content =  dialog.findViewById(R.id.content);
        Button cancel =  dialog.findViewById(R.id.dialog_cancel);
        Button confirm =  dialog.findViewById(R.id.dialog_confirm);
        content.setText("确定删除这条动态?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteDynamic(dynamicDetail.getDynamicVo().getId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void confirmDeleteDynamic(final String id) { // 确认删除动态
        String url = Constant.SERVER_FW_URL + "/dynamic/delete";
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", id);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    //通知其他页面该动态已删除
                    DynamicDeleteEvent dynamicDeleteEvent = new DynamicDeleteEvent();
                    dynamicDeleteEvent.setData(id);
                    // The delete event is posted from the network callback before the finish.
                    // Other screens take the id out of their lists.
                    EventBus.getDefault().post(dynamicDeleteEvent);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DynamicDetailActivity.this.finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void queryDynamicDetail(String dynamicId) { // 查询动态详情
        String url = Constant.SERVER_FW_URL + "/dynamic/queryDetail";
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final DynamicDetailResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        DynamicDetailResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dynamicDetail = res.getData();
                            dynamicEvent.setDynamicDetail(dynamicDetail);
                            renderDynamicDetail(); // 重新渲染
                            if (showType == 0) {
                                renderImageTextHolder(dynamicDetail);
                            } else if (showType == 1) {
                                renderForwardHolder(dynamicDetail);
                            }
                            // This repeats the reply push from renderTextHolder. It covers an
                            // empty but non-null list, which renderTextHolder skips because it
                            // only hides the container.
                            if (dynamicDetail.getDynamicReplys() != null) {
                                adapter.setData(dynamicDetail.getDynamicReplys());
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                            // A non-"ok" result closes the page, because there is nothing to show.
                            // A network failure is only logged and leaves the unbound layout on
                            // screen.
                            DynamicDetailActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void deleteSelfReply(DynamicDetail.DynamicReply reply) { // 确认删除评论
        String url = Constant.SERVER_FW_URL + "/dynamic/delReply";
        HashMap<String, Object> params = new HashMap<>();
        params.put("replyId", reply.getId());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final DynamicReplyListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicReplyListResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<DynamicDetail.DynamicReply> replies = res.getData().getDataList();
                            dynamicDetail.setDynamicReplys(replies);
                            renderTextHolder(dynamicDetail);
                            ToastUtil.showShort(AppContext.getInstance(), "评论删除成功");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * The adapter calls these for a tap on a reply (answer that user) and for deleting one's own
     * reply.
     */
    public class DynamicDetailCallbackImpl implements DynamicDetailCallback {
        @Override
        public void replyReply(DynamicDetail.DynamicReply dynamicReply) {
            eventType = 4;
            dynamicEvent.setCurDynamicReply(dynamicReply);
            dynamicEvent.setType(eventType);
            popWindowHelper.showPopDialog("");
            popWindowHelper.setShowHighLight(false);
            // The reply is stored on dynamicEvent so that the result callback and the draft key
            // can use its user code. The popup hint shows the user's name.
            popWindowHelper.eventReply(dynamicReply.getUserName());
        }

        @Override
        public void askDeleteSelfReply(final DynamicDetail.DynamicReply reply) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(DynamicDetailActivity.this);
            builder.showDeleteDialog().setDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSelfReply(reply);
                    builder.dismiss();
                }
            }).setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            }).show();
        }
    }


    // 评论点击的回调
    public interface DynamicDetailCallback {
        void replyReply(DynamicDetail.DynamicReply dynamicReply); // 回复

        void askDeleteSelfReply(DynamicDetail.DynamicReply reply); // 删除回复
    }

    /**
     * The caller passes the dynamic id. It is sent as the "dynamicId" extra that onCreate reads.
     */
    public static void actionStart(Activity activity, String data) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", data);
        activity.startActivity(intent);
    }
}
