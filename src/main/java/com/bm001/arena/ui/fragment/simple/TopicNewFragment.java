package com.bm001.arena.ui.fragment.simple;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.MainBaseActivity;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.reponse.HotTopicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.topic.TopicListActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.fragment.TopicFragment;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.Utils;
import com.bm001.corelibs.base.BaseLazyFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class TopicNewFragment extends BaseLazyFragment implements View.OnClickListener {

    public ViewPager imagePager;
    private MyPageAdapter imagePageAdapter;
    private LinearLayout point_container;


    // 本组件需要的上下文
    Context mContext;

    // 获取本组件的实例的静态方法
    public static TopicNewFragment getInstance(Context mContext) {
        TopicNewFragment sf = new TopicNewFragment();
        sf.mContext = mContext;
        return sf;
    }


    // 页面第一次被创建出来时
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View root;

    // 需要根据业务返回相应的View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The inflated view is cached in root and returned again when the view is recreated.
        // Because of that, imagePager and point_container keep pointing at the same widgets.
        if (root == null) {
            view = inflater.inflate(R.layout.fragment_topic, null);
            imagePager = view.findViewById(R.id.imagePager);
            point_container = (LinearLayout) view.findViewById(R.id.point_container);
            root = view;
        } else {
            view = root;
        }

        return view;
    }

    private TopicFragment topicFragment;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child TopicFragment is added into R.id.right_layout only once per fragment instance.
        if (topicFragment != null) {
            return;
        }
        topicFragment = TopicFragment.getInstance(mContext, "list", new TopicFragment.ItemOnClickListener() {
            @Override
            public void onClick(TopicBean bean) {
                TopicMainActivity.actionStart(((Activity) mContext), TopicListActivity.activityName, bean, null);
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.right_layout, topicFragment);
        // The add is committed allowing state loss, so it still goes through if state was already
        // saved.
        transaction.commitAllowingStateLoss();
    }

    //回调方法
    @Override
    public void fetchData() {
        queryTargetUserDetail();
    }

    //需要自动轮播
    private Timer mTimer;

    public void startAutoPlay(long period) {
        // The count includes the two wrap-around pages.
        if (imageViews.size() > 1) {
            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandle.sendEmptyMessage(1);
                }
            };
            // The first tick comes after 2000 ms, and later ticks every period ms. Ticks arrive on
            // the timer thread, so they are posted through mHandle to reach the main thread.
            mTimer.schedule(timerTask, 2000, period);
        }
    }


    /**
     * 初始化轮播数据的点
     *
     * @param container 存放的容器
     * @param count     图片数量
     */
    private void initPoint(LinearLayout container, int count) {
        Context context = getContext();
        if (context != null) {
            for (int i = 0; i < count; i++) {
                // Each dot is 6dp by 6dp. Every dot except the first gets a 6dp left margin and a
                // 10px right margin.
                View customTextView = new View(mContext);
                container.addView(customTextView);
                int size = DensityUtils.dp2px(getContext(), 6);
                int marginTop = DensityUtils.dp2px(getContext(), 6);
                int marginLeft = DensityUtils.dp2px(getContext(), 6);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, marginTop);
                if (i != 0) {
                    layoutParams.setMargins(marginLeft, 0, 10, 0);
                }
                customTextView.setBackgroundResource(R.drawable.topic_unselected);
                customTextView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * These two lists grow with each initImage call and are never cleared here. Indexes into
     * imageViews assume a single load.
     */
    private List<View> list_view = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    private void initImage(int count) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Two extra pages are built as wrap-around copies. The first holds the last topic and the
        // final one holds the first topic.
        for (int i = 0; i < count + 2; i++) {
            View view_ = layoutInflater.inflate(R.layout.topic_image, null);
            ImageView imageView = view_.findViewById(R.id.image);
            imageViews.add(imageView);
            list_view.add(view_);
        }
        imagePageAdapter = new MyPageAdapter(list_view);
        imagePager.setAdapter(imagePageAdapter);
        imagePager.addOnPageChangeListener(new ImageSimpleOnPageChangeListener(point_container, count));
        // The pager opens on page 1, the first real topic, not the leading copy.
        imagePager.setCurrentItem(1);
    }

    private long now = System.currentTimeMillis();
    /**
     * 自定义适配器
     */
    public class MyPageAdapter extends PagerAdapter {

        private List<View> views;

        public MyPageAdapter(List<View> list) {
            this.views = list;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(views.get(position));

        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;

        }
    }

    private List<TopicBean> topicBeanList;

    public void queryTargetUserDetail() {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryRecommendThemeList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final Context context = mContext;
                if (context == null) {
                    return;
                }
                HotTopicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), HotTopicListResponse.class);
                // Only a result of "ok" builds the carousel. Any other result leaves it empty.
                if ("ok".equals(res.getResult())) {
                    topicBeanList = res.getData().getDataList();
                    ((MainBaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) {
                                return;
                            }
                            // The dots are added before the pager's listener is created, because
                            // that listener addresses dots by child index 0 to size - 1.
                            initPoint(point_container, topicBeanList.size());
                            //初始化轮播数据
                            initImage(topicBeanList.size());
                            for (int i = 0; i < topicBeanList.size(); i++) {
                                TopicBean tmpTopic = topicBeanList.get(i);
                                // 首尾各多一页，用于循环轮播
                                if (i == 0) {
                                    // With three topics the pager holds five pages laid out as T3,
                                    // T1, T2, T3, T1. The first topic is also drawn on the last
                                    // page, so swiping forward past the end still shows it.
                                    ImageView tmpImage = imageViews.get(imageViews.size() - 1);
                                    initImagListenerAndDown(tmpTopic, tmpImage);
                                }
                                if (i == topicBeanList.size() - 1) {
                                    // The last topic is also drawn on page 0, so swiping backward
                                    // from the first real page shows it.
                                    ImageView tmpImage = imageViews.get(0);
                                    initImagListenerAndDown(tmpTopic, tmpImage);
                                }
                                // Real topics sit at pages 1 through size, shifted by one to make
                                // room for the extra leading page.
                                ImageView tmpImage = imageViews.get(i + 1);
                                initImagListenerAndDown(tmpTopic, tmpImage);
                            }
                            // This starts only after every image view has its topic, so the first
                            // automatic page change lands on a filled page.
                            startAutoPlay(3000);
                        }
                    });
                } else {
                    ((MainBaseActivity) context).runOnUiThread(new Runnable() {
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

    private void initImagListenerAndDown(TopicBean topicBean, ImageView imageView) {  //设置图片
        // The topic is stored on the view and read back when the view is clicked, so each page
        // opens the topic it shows.
        imageView.setTag(topicBean);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("userId", AppConfig.getUserId());
                hashMap.put("userName", AppConfig.getUserName());
                UMUtil.onEvent(getActivity(), "themeBanner", hashMap);
                TopicBean topicBean = (TopicBean) v.getTag();
                TopicMainActivity.actionStart((Activity) mContext, "", topicBean, topicBean.getThemeName());
            }
        });
        // Pages with no photo URL keep the layout's default image.
        if (StrUtils.isNotNull(topicBean.getPhotoUrl())) {
            beginDownImage(topicBean.getPhotoUrl(), imageView);
        }
    }


    private void initListener() {
        if (this.root != null) {

        }
    }


    /**
     * 自动轮播：距上次翻页超过2.5秒才切到下一页
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick is skipped unless 2500 ms have passed since the last page selection. A recent
            // manual swipe therefore delays the next automatic move. With period 3000, a tick
            // about 3000 ms after a selection passes.
            if (System.currentTimeMillis() - now >= 2500) {
                // This moves one page past the last selected page. If that is a copy page,
                // onPageScrollStateChanged jumps back onto the matching real page.
                imagePager.setCurrentItem(outPosition + 1);
            }
        }
    };
    /**
     * Starts at 1 to match the initial setCurrentItem(1). It is updated on every page selection.
     */
    private int outPosition = 1;

    class ImageSimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        private int currentPosition = 1;
        private int currentPoint = 0;
        private int dataSize = 0;
        private int wrapDaSize = 0;
        ViewGroup container;

        public ImageSimpleOnPageChangeListener(ViewGroup container, int dataSize) {
            this.container = container;
            this.dataSize = dataSize;
            wrapDaSize = dataSize + 2;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each selection resets the auto-play delay measured in mHandle.
            now = System.currentTimeMillis();
            currentPosition = position;
            outPosition = position;
            // Page 0 copies the last topic, so the last dot is lit.
            if (position == 0) {
                currentPoint = dataSize - 1;
            } else if (position == dataSize + 1) {
                currentPoint = 0;
            } else {
                // Real pages are shifted by one. For example, page 2 lights dot 1.
                currentPoint = position - 1;
            }
            for (int i = 0; i < dataSize; i++) {
                View customTextView = container.getChildAt(i);
                int temp_color;
                if (i == currentPoint) {
                    temp_color = R.drawable.topic_selected;
                } else {
                    temp_color = R.drawable.topic_unselected;
                }
                changeColor(temp_color, customTextView);
            }
        }

        private void changeColor(int temp_color, View customTextView) {
            // The change is skipped once the fragment is detached, because onDetach clears
            // mContext.
            if (mContext != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customTextView.setBackgroundResource(temp_color);
                    }
                });
            }
        }

        /**
         * 轮播到最后一张时，瞬间切换到第一张，第一张时切换到最后一张
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            int temp_position = currentPosition;
            // Page 0 is replaced by page size, the real last topic. Page size + 1 is replaced by
            // page 1. With three topics, page 4 jumps to page 1 and page 0 jumps to page 3.
            if (currentPosition == 0) {
                temp_position = dataSize;
            } else if (currentPosition == dataSize + 1) {
                temp_position = 1;
            }
            if (temp_position != currentPosition) {
                // The jump is not animated so the copy and the real page look identical. It runs
                // on every scroll-state change, and nothing happens while on a real page.
                imagePager.setCurrentItem(temp_position, false);
            }
        }
    }

    // 保存所在的上下文
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    //与Activity分离时
    @Override
    public void onDetach() {
        super.onDetach();
        // The timer is cancelled so no more ticks are posted after detaching.
        if (mTimer != null) {
            mTimer.cancel();
        }
        this.mContext = null;
    }


    public void refresh() {
        if (topicFragment != null) {
            topicFragment.refresh();
        }
    }

    //页面数据更新回调
    @Override
    public void onResume() {
        super.onResume();
        if (topicFragment != null) {
            topicFragment.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.user_photo:
            case R.id.user_name:
                Utils.consummateUserInformationAnalyze(getActivity());
                // 新个人中心UI跳转
                HashMap<String, Object> paramsEdit = new HashMap<>();
                paramsEdit.put("toAssignRoute", "PersonalData");
                paramsEdit.put("currentUserCode", AppConfig.getUserId());
                paramsEdit.put("targetUserCode", AppConfig.getUserId());
                Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", paramsEdit, "完善个人资料");
                break;
            default:
                break;
        }
    }

    //多线程下载图片
    private void beginDownImage(final String url, ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getImageBitmap(url);
                // The download runs on a background thread. The result is applied only if still
                // attached. A null bitmap from a failed download is still set.
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }

        }).start();
    }

    //下载图片
    public Bitmap getImageBitmap(String url) {
        Bitmap bitmap = null;
        URL imgUrl = null;
        try {
            imgUrl = new URL(url);
            // Errors are printed and null is returned, so callers must accept null. The stream is
            // not closed if decoding throws.
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
