package com.bm001.arena.ui.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.reponse.TopicResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.ui.fragment.simple.NewDynamicFragment;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Topic detail screen: header, follow and join buttons, share, and a NewDynamicFragment holding
 * the topic's posts. Header views are filled only once the server reply arrives.
 */
public class TopicMainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back_new)
    public IconFontTextView title_back_new;
    @BindView(R.id.fouce)
    public RelativeLayout fouce;
    @BindView(R.id.fouce_bg)
    public CustomTextView fouce_bg;
    @BindView(R.id.fouce_text)
    public TextView fouce_text;
    @BindView(R.id.join_topic)
    public RelativeLayout join_topic;
    @BindView(R.id.topic_image)
    public ImageView topic_image;
    @BindView(R.id.topic_name)
    public TextView topic_name;
    @BindView(R.id.topic_content)
    public TextView topic_content;
    @BindView(R.id.discuss)
    public TextView discuss;
    @BindView(R.id.fancus)
    public TextView fancus;
    @BindView(R.id.toFans)
    public LinearLayout toFans;
    @BindView(R.id.topic_share)
    public IconFontTextView topic_share;
    @BindView(R.id.bottom)
    public LinearLayout bottom;
    @BindView(R.id.lookMore)
    public CustomTextView lookMore;
    @BindView(R.id.relativeMore)
    public RelativeLayout relativeMore;

    private NewDynamicFragment topicDynamicFragment;

    /**
     * Holds the latest topic from the server; stays null until a query succeeds, so click handlers
     * that read it fail if used before then.
     */
    private TopicBean topicBeanL;
    /**
     * Full description with newlines removed, shown in the popup when it is longer than 12
     * characters.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏设为主题蓝
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_topic_main);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        // A TopicBean extra makes the screen look the topic up by id; without one it looks the
        // topic up by the "topicName" extra.
        topicBeanL = (TopicBean) getIntent().getSerializableExtra("topicBean");
        if (topicBeanL != null) {
            queryTopicDetail(topicBeanL.getId());
        } else {
            String topicName = getIntent().getStringExtra("topicName");
            queryTopicdDetailByName(topicName);
        }
        title_back_new.setOnClickListener(this);
        toFans.setOnClickListener(this);
        // Follow, join and share listeners are set only in initTopicMsg, after data arrives, so
        // they cannot act on a null topic.
        relativeMore.setOnClickListener(this);
    }

    /**
     * Runs on the UI thread after each successful query. The isDestroyed check stops views and
     * fragments from being touched once the activity is gone.
     */
    private void initTopicMsg(TopicBean topicBean) {

        if (!isDestroyed()) {
            initTopicInfo(topicBean);
            // Each successful query calls this again; the NewDynamicFragment is added to
            // topic_frame only the first time.
            if (topicDynamicFragment == null) {
                addFragment(topicBean);
            }
            initFouceJoinListener();
            topic_share.setOnClickListener(this);
        }
    }

    private void initFouceJoinListener() {
        fouce.setOnClickListener(this);
        join_topic.setOnClickListener(this);
    }

    private void addFragment(TopicBean topicBean) {
        topicDynamicFragment = NewDynamicFragment.getInstance(NewDynamicFragment.TabType.Topic, topicBean.getId());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is added hidden. show() is called on the transaction after commit, so it
        // does not change this commit.
        transaction.add(R.id.topic_frame, topicDynamicFragment).hide(topicDynamicFragment);
        // commitAllowingStateLoss is used because this runs from network callbacks, which may come
        // after onSaveInstanceState.
        transaction.commitAllowingStateLoss();
        transaction.show(topicDynamicFragment);

    }

    private void initTopicInfo(TopicBean topicBean) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.topicsymbol);

        Glide.with(this).load(StrUtils.replaceNullWith(topicBean.getPhotoUrl(), "https://static.example/img/topicsymbol.png")).apply(options).into(topic_image);
        topic_name.setText(topicBean.getThemeName());
        if (topicBean.getDesc() != null) {
            String desc = topicBean.getDesc().replaceAll("\\n", "");
            content = desc;

            // A description longer than 12 characters is cut to 12 and "...  " is added; for
            // example, 20 characters show as 12 plus the ellipsis. An empty description shows as
            // blank.
            topic_content.setText(StringUtil.isEmpty(desc) ? "" : desc.length() <= 12 ? desc : desc.substring(0,12).concat("...  "));

            // lookMore is only ever made visible, never hidden again, even if a later reload has a
            // shorter text.
            if (desc.length() > 12){
                lookMore.setVisibility(View.VISIBLE);
            }
        }
        changeFoucesText(topicBean.getFocusState());
        discuss.setText(Integer.toString(topicBean.getDynamicNum()) + "讨论");
        fancus.setText(Integer.toString(topicBean.getFocusCount()) + "粉丝");

    }

    /**
     * 1 means followed, which gives the followed label and color; any other value shows the follow
     * prompt.
     */
    private void changeFoucesText(int foucusState) {
        //传递过来 0 未关注 1 该关注
        if (foucusState == 1) {
            fouce_text.setText("已关注");
            fouce_bg.setSolidColor(getResources().getColor(R.color.assist_color_11));
        } else {
            fouce_text.setText("关注");
            fouce_bg.setSolidColor(getResources().getColor(R.color.font_color_10));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_new:
                finish();
                break;
            case R.id.join_topic:
                TopicJoinActivity.actionStart(this, topicBeanL, "topicMainActivity");

                break;
            case R.id.topic_share:
                ShareInfo shareInfo = new ShareInfo();
                // The share title falls back to "分享" plus the topic name when the description is
                // null or blank.
                String content = topicBeanL.getDesc();
                shareInfo.setContent("分享" + topicBeanL.getThemeName());
                shareInfo.setImage(StrUtils.replaceOssImgNullWith(topicBeanL.getPhotoUrl(), "https://static.example/img/topicsymbol.png"));
                shareInfo.setTitle(StrUtils.isNotNull(content) ? content :
                        "分享" + topicBeanL.getThemeName());
                shareInfo.setUrl(Constant.TOPICHOME + topicBeanL.getId());
                MyDialog.Builder builder = new MyDialog.Builder(this);
                try {
                    builder.showShareDialog(shareInfo, MyDialog.ActionType.ShareUrl);
                } catch (MyDialog.Builder.NoparamsException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fouce:
                toggleFouce();
                break;
            case R.id.relativeMore:
                // Uses the field content, not the local variable in the share case. The popup
                // opens only when the text was actually cut.
                if (this.content != null && this.content.length() > 12){
                    initPopWindow(topic_content);
                }
                break;
            case R.id.toFans:
                if (topicBeanL != null) {
                    BusinessDispatcher.topicFansList(getContext(), topicBeanL.getId(), topicBeanL.getThemeName());
                }
                break;
        }
    }

    public void toggleFouce() {
        // Only state 0 sends a follow request; any other state unfollows. The button changes only
        // after the follow-up detail query succeeds.
        if (topicBeanL.getFocusState() == 0) {
            focusTheme(topicBeanL.getId());
        } else {
            cancelFocusTheme(topicBeanL.getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case ArenaBaseConstant.FINISH_FOR_RESULT:
                if (resultCode == RESULT_OK) {
                    // Request code 1005 expects a JSON string with a boolean "isSuccess". On true,
                    // the app goes to MainTabActivity and this screen closes. Bad or missing JSON
                    // is ignored.
                    String jsData = intent.getStringExtra("localJSdata");
                    try {
                        JSONObject object = new JSONObject(jsData);
                        boolean isSuccess = object.getBoolean("isSuccess");
                        if (isSuccess) {
                            Intent toContact = new Intent(this, MainTabActivity.class);
                            startActivity(toContact);
                            finish();
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                break;
        }
    }

    public static void actionStart(Activity activity, String souce, TopicBean topicBean, String topicName) {
        Intent intent = new Intent(activity, TopicMainActivity.class);
        // The "source" extra is always "topiclistactivity"; the souce parameter is not used.
        intent.putExtra("source", "topiclistactivity");
        intent.putExtra("topicBean", topicBean);
        intent.putExtra("topicName", topicName);
        activity.startActivity(intent);
    }

    private void focusTheme(final String themeId) {


        String url = Constant.SERVER_FW_URL + "/dynamic/focusTheme";

        HashMap<String, Object> params = new HashMap<>();
        params.put("themeId", themeId);

        // Callbacks may come on a worker thread; UI work is posted with runOnUiThread. On success
        // the topic is fetched again to refresh the follow state and counts.
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    queryTopicDetail(themeId);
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

    private void cancelFocusTheme(final String themeId) {
        String url = Constant.SERVER_FW_URL + "/dynamic/cancelFocusTheme";

        HashMap<String, Object> params = new HashMap<>();
        params.put("themeId", themeId);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    queryTopicDetail(themeId);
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

    public void queryTopicDetail(String themeId) {

        String url = Constant.SERVER_FW_URL + "/dynamic/queryThemeById";

        HashMap<String, Object> params = new HashMap<>();
        params.put("themeId", themeId);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final TopicResponse res = GsonHelper.getInstance().fromJson(obj.toString(), TopicResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // topicBeanL is replaced by the server copy, so later clicks use the
                            // fresh focus state.
                            topicBeanL = res.getData();
                            initTopicMsg(res.getData());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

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

    private void queryTopicdDetailByName(String topicName) {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryTheme";

        HashMap<String, Object> params = new HashMap<>();
        params.put("themeName", topicName);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final TopicResponse res = GsonHelper.getInstance().fromJson(obj.toString(), TopicResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topicBeanL = res.getData();
                            initTopicMsg(res.getData());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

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


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so BottomHideShow events posted while the
        // screen is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-null fragment means a query has succeeded, so topicBeanL is set as well.
        if (topicDynamicFragment != null) {

            //延迟1秒后刷新话题详情和动态列表
            Handler handler = new Handler();
            // Runs 1000 ms after onRestart. The Handler is bound to the main looper, so the
            // refresh runs on the UI thread.
            handler.postDelayed(new Runnable() {
                public void run() {
                    queryTopicDetail(topicBeanL.getId());
                    topicDynamicFragment.refreshInitDynamicQuery();
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideShowBottom(BottomHideShow bottomHideShow) {
        // show == 0 hides the bottom bar; any other value shows it.
        if (bottomHideShow.getShow() == 0) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
    }

    private void initPopWindow(View v) {
        //获取LayoutInflater实例

        View view = LayoutInflater.from(this)
                .inflate(R.layout.item_topic_popwin, null, false);

        IconFontTextView delIcon = view.findViewById(R.id.del_icon);
        TextView allContent = view.findViewById(R.id.all_content);
        allContent.setText(content);
        // The popup is 225 dp wide, converted to pixels, with its height wrapping the text.
        // Focusable is true, so it takes touches and back presses.
        final PopupWindow popWindow = new PopupWindow(view,
                ScreenUtils.dip2px(this, 225), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popWindow.setTouchable(true);

        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {



                // Returning false lets every touch go on to the popup as usual.
                return false;
            }
        });

        // A non-null background lets an outside touch close the popup.
        popWindow.setBackgroundDrawable(new ColorDrawable());

        // Opens under the description view, shifted 10 pixels down.
        popWindow.showAsDropDown(v, 0, 10);

        delIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * EventBus message: show 0 hides the bottom bar of TopicMainActivity, and any other value
     * shows it.
     */
    public static class BottomHideShow {
        private int show;
        public BottomHideShow(int show) {
            this.show = show;
        }
        public int getShow() {
            return show;
        }
        public void setShow(int show) {
            this.show = show;
        }
    }
}
