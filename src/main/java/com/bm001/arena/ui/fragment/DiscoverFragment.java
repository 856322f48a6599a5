package com.bm001.arena.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bm001.arena.CustomApplication;
import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BizConstants;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.DontLookTaEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.event.PersonDynamicRefreshEvent;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.DynamicRefreshTime;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.reponse.DynamicListResponse;
import com.bm001.arena.domain.reponse.HotTopicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.mycontact.MyContactsActivity;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.widget.CustomRecyclerView;
import com.bm001.arena.widget.KeyboardView;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 发现 Fragment
* 帖子、话题等
* */
@SuppressLint("ValidFragment")
public class DiscoverFragment extends Fragment implements View.OnClickListener {
    View viewDiscover;

    CustomRecyclerView dynamicRV;
    DynamicAdapter adapter;
    TextView dynamicRemind;
    KeyboardView keyboardView;
    RefreshLayout mRefreshLayout;
    Context mContext;
    private String mTitle;

    List<ContactDynamicBean> recommendDynamics = new ArrayList<>();
    List<ContactDynamicBean> imgTxtDynamics = new ArrayList<>();
    List<ContactDynamicBean> topicDynamics = new ArrayList<>();
    List<ContactDynamicBean> videoDynamics = new ArrayList<>();
    public DynamicEvent dynamicEvent;
    private BizConstants.ChooseDiscover chooseDiscover = BizConstants.ChooseDiscover.Recommend;

    private TextView dcrRecommend;
    private TextView dcrImgTxt;
    private TextView dcrTopic;
    private TextView dcrVideo;

    private static final int pageSize = 10;
    private int recommendPageNum = 0;
    private int topicPageNum = 0;
    private int imgTxtPageNum = 0;
    private int videoPageNum = 0;

    Handler handler = new Handler();
    DynamicRefreshTime dynamicRefreshTime = AppConfig.getRefreshDynamicTime();

    /**
     * The title is set on the instance directly rather than through arguments.
     */
    public static DiscoverFragment getInstance(String title) {
        DiscoverFragment sf = new DiscoverFragment();
        sf.mTitle = title;
        return sf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keyboardListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDiscover = inflater.inflate(R.layout.view_discover,null);
        dynamicRemind = viewDiscover.findViewById(R.id.dynamic_remind);
        keyboardView = viewDiscover.findViewById(R.id.keyboard_view);
        initTab();
        mRefreshLayout = viewDiscover.findViewById(R.id.refreshLayout);
        dynamicRV = viewDiscover.findViewById(R.id.dynamic_rv);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        dynamicRV.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        dynamicRV.setLayoutManager(layoutManager);
        // The adapter starts on the Recommend list. The tab handlers later swap the list given to
        // it through setData.
        adapter = new DynamicAdapter(mContext, recommendDynamics);
        dynamicRV.setAdapter(adapter);
        // The keyboard view shares this adapter, so replies and forwards act on the rows shown
        // here.
        keyboardView.setAdapter(adapter);
        dynamicRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag hides the soft keyboard. That fires keyBoardHide, which clears
                // the input view and shows the floating button again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if(getActivity()!=null) {
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The first load happens while the view is built, using the default Recommend tab.
        initTabContent(chooseDiscover);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests the next page of the tab that is chosen now, using that tab's
                // counter.
                queryDiscoverHot();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initTabContent(chooseDiscover);
            }
        });
        // On the name card detail screen, pull-to-refresh is turned off and the header height is
        // 0. Load-more through the footer still works.
        if (getActivity() instanceof NameCardDetailActivity) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setRefreshHeader(null);
            mRefreshLayout.setHeaderHeight(0);
        } else {
            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            mRefreshLayout.setHeaderHeight(34);
        }
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setFooterHeight(34);
        return viewDiscover;
    }

    /**
     * Resetting only the chosen tab's page counter to 0 marks the next response as a first page.
     * dealSuccessDynamic then clears that tab's list instead of appending, and the other tabs keep
     * their loaded pages.
     */
    private void initTabContent(BizConstants.ChooseDiscover chooseDiscover) {
        if (chooseDiscover == BizConstants.ChooseDiscover.Recommend) {
            recommendPageNum = 0;
            queryDiscoverHot();
        } else if (chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
            imgTxtPageNum = 0;
            queryDiscoverHot();
        } else if (chooseDiscover == BizConstants.ChooseDiscover.Video) {
            videoPageNum = 0;
            queryDiscoverHot();
        } else if (chooseDiscover == BizConstants.ChooseDiscover.Topic) {
            topicPageNum = 0;
            queryDiscoverHot();
        }
    }


    /**
     * This is called from onCreate, after onAttach, so getActivity already returns the host
     * activity here.
     */
    private void keyboardListener() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //显示软键盘时，滚动列表使当前条目露在输入框上方
                if (dynamicEvent != null && dynamicEvent.getImageTextHolder() != null && getActivity() != null) {
                    // The scroll happens only when a reply or forward event has been received, an
                    // item holder is known and the keyboard has a positive height.
                    if (height > 0) {
                        // itemHeight is the space between the bottom of the item being answered
                        // and the bottom of the screen. For a 1920 px screen and an item bottom of
                        // 1500 px, that space is 420 px.
                        int itemHeight = ScreenUtils.getScreenHeight(getActivity()) - dynamicEvent.getImageTextHolder().itemView.getBottom();
                        // The list scrolls by the keyboard height minus that free space, plus 106
                        // dp for the input bar. With an 800 px keyboard this is 380 px plus 106 dp
                        // in px, which lifts the item above the input box.
                        dynamicRV.scrollBy(0, (height - itemHeight + ScreenUtils.dip2px(CustomApplication.getInstance(), 53 + 53)));
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // The floating button hidden when the reply started is shown again here.
                showBottomView();
                //隐藏软件盘的同时，清除相关view中的数据
                keyboardView.clearUI();
            }
        });
    }

    private void initTab() {
        dcrRecommend = viewDiscover.findViewById(R.id.discover_recommend);
        dcrImgTxt = viewDiscover.findViewById(R.id.discover_img_txt);
        dcrVideo = viewDiscover.findViewById(R.id.discover_video);
        dcrTopic = viewDiscover.findViewById(R.id.discover_topic);
        dcrRecommend.setOnClickListener(this);
        dcrImgTxt.setOnClickListener(this);
        dcrVideo.setOnClickListener(this);
        dcrTopic.setOnClickListener(this);
    }

    /**
     * The same request serves all four tabs. pageNum and preRefreshTime start with the Recommend
     * values, and the other tabs overwrite them below. Recommend is the only tab sent without a
     * dynamicType.
     */
    public void queryDiscoverHot() {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryHotList";
        final BizConstants.ChooseDiscover requestDiscover = chooseDiscover;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", recommendPageNum);
        params.put("pageSize", pageSize);
        params.put("preRefreshTime", dynamicRefreshTime.getDiscoverRecommend());
        // dynamicType 1, 2 and 3 select image-text, video and topic posts. Each tab sends its own
        // page counter and the last refresh time stored for that tab.
        if (chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
            params.put("dynamicType", 1);
            params.put("pageNum", imgTxtPageNum);
            params.put("preRefreshTime", dynamicRefreshTime.getDiscoverImgTxt());
        } else if (chooseDiscover == BizConstants.ChooseDiscover.Video) {
            params.put("dynamicType", 2);
            params.put("pageNum", videoPageNum);
            params.put("preRefreshTime", dynamicRefreshTime.getDiscoverVideo());
        } else if (chooseDiscover == BizConstants.ChooseDiscover.Topic) {
            params.put("dynamicType", 3);
            params.put("pageNum", topicPageNum);
            params.put("preRefreshTime", dynamicRefreshTime.getDiscoverTopic());
        }
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (mContext == null) {
                    return;
                }
                if (requestDiscover != chooseDiscover) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadmore();
                    return;
                }
                dealSuccessDynamic(obj);
            }

            @Override
            public void onFailure(Object obj) {
                // A page counter of 0 means this request was a pull-to-refresh or a first load, so
                // the header is closed. Any other page came from load-more, so the footer is
                // closed instead.
                if ((recommendPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Recommend) || (imgTxtPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.ImgText)
                        || videoPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Video || topicPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Topic) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadmore(false);
                }
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    //查询热门话题
    private void queryHotThemeList(DynamicListResponse res) {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryHotThemeList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (mContext == null || chooseDiscover != BizConstants.ChooseDiscover.Topic) {
                    return;
                }
                dealSuccessHotTheme(obj, res);
            }

            @Override
            public void onFailure(Object obj) {
                if (mContext == null || chooseDiscover != BizConstants.ChooseDiscover.Topic) {
                    return;
                }
                // If the hot topic request fails, the posts are still rendered, just without the
                // hot topic row.
                renderTopicDynamic(res);
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void dealSuccessHotTheme(Object obj, DynamicListResponse dynamicListResponse) {
        HotTopicListResponse hotTopicListResponse = GsonHelper.getInstance().fromJson(obj.toString(), HotTopicListResponse.class);
        if ("ok".equals(hotTopicListResponse.getResult())) {
            List<TopicBean> topicBeans = hotTopicListResponse.getData().getDataList();
            // A null topic list adds no row. An empty list still adds one.
            if (topicBeans != null) {
                ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                // Combine type 4 marks the single row that carries the whole hot topic list, not
                // one post.
                contactDynamicBean.setCombineType(4);
                contactDynamicBean.setTopicBeanList(topicBeans);
                topicDynamics.add(contactDynamicBean);
            }
        } else {
            LogUtils.e(obj.toString());
        }
        renderTopicDynamic(dynamicListResponse);
    }

    private void dealSuccessDynamic(Object obj) {
        DynamicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicListResponse.class);
        // On a first page the chosen tab's list is cleared before the new rows are appended. The
        // no-more-data flag is also reset, so load-more works again after a refresh.
        if (recommendPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Recommend) {
            mRefreshLayout.finishRefresh();
            recommendDynamics.clear();
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else if (topicPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Topic) {
            mRefreshLayout.finishRefresh();
            topicDynamics.clear();
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else if (imgTxtPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
            mRefreshLayout.finishRefresh();
            imgTxtDynamics.clear();
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else if (videoPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Video) {
            mRefreshLayout.finishRefresh();
            videoDynamics.clear();
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else {
            // Later pages keep the existing rows and only close the load-more footer.
            mRefreshLayout.finishLoadmore();
        }
        // Rows are rendered only when the result is "ok". Otherwise the list is left as cleared or
        // as it was.
        if ("ok".equals(res.getResult())) {
            // On the Topic tab's first page, hot topics are fetched before the posts are rendered.
            // Their combined row is then added first and sits at the top of the list.
            if (topicPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Topic) {
                queryHotThemeList(res);
            } else {
                renderTopicDynamic(res);
            }
        }
    }

    /**
     * This method appends one page to the list of the chosen tab and advances that tab's page
     * counter. It then hands the list to the adapter on the UI thread.
     */
    public void renderTopicDynamic(DynamicListResponse res) {
        List<DynamicDetail> dynamicDetails = res.getData().getDataList();
        // A null or empty page ends load-more. The page counter is still advanced below, so the
        // first-page checks no longer match afterwards.
        if (dynamicDetails == null || dynamicDetails.size() == 0) {
            mRefreshLayout.finishLoadmoreWithNoMoreData();
        }
        if (dynamicDetails != null) {
            for (DynamicDetail dynamicDetail : dynamicDetails) {
                ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                contactDynamicBean.setCombineType(dynamicDetail);
                contactDynamicBean.setDynamicDetail(dynamicDetail);
                contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                if (chooseDiscover == BizConstants.ChooseDiscover.Topic) {
                    topicDynamics.add(contactDynamicBean);
                } else if (chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
                    imgTxtDynamics.add(contactDynamicBean);
                } else if (chooseDiscover == BizConstants.ChooseDiscover.Recommend) {
                    recommendDynamics.add(contactDynamicBean);
                } else if (chooseDiscover == BizConstants.ChooseDiscover.Video) {
                    videoDynamics.add(contactDynamicBean);
                }
            }
        }
        // After this increment, a value of 1 means the page just rendered was the first one.
        // showDynamicRemindAndRememberTime relies on this.
        if (chooseDiscover == BizConstants.ChooseDiscover.Recommend) {
            recommendPageNum++;
        } else if (chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
            imgTxtPageNum++;
        } else if (chooseDiscover == BizConstants.ChooseDiscover.Video) {
            videoPageNum++;
        } else if (chooseDiscover == BizConstants.ChooseDiscover.Topic) {
            topicPageNum++;
        }
        //这一步数据转换在子线程中，故需将setData放到主线程中
        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chooseDiscover == BizConstants.ChooseDiscover.Topic) {
                    adapter.setData(topicDynamics);
                } else if (chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
                    adapter.setData(imgTxtDynamics);
                } else if (chooseDiscover == BizConstants.ChooseDiscover.Recommend) {
                    adapter.setData(recommendDynamics);
                } else if (chooseDiscover == BizConstants.ChooseDiscover.Video) {
                    adapter.setData(videoDynamics);
                }
            }
        });
        showDynamicRemindAndRememberTime(res.getData().getTotalCount());
    }

    /**
     * This runs only right after a first page, when the chosen tab's counter is 1. It stores the
     * current time as that tab's refresh time. That time is sent as preRefreshTime on the next
     * request for the tab.
     */
    private void showDynamicRemindAndRememberTime(int totalCount) {
        if ((recommendPageNum == 1 && chooseDiscover == BizConstants.ChooseDiscover.Recommend) || (imgTxtPageNum == 1 && chooseDiscover == BizConstants.ChooseDiscover.ImgText)
                || videoPageNum == 1 && chooseDiscover == BizConstants.ChooseDiscover.Video || topicPageNum == 1 && chooseDiscover == BizConstants.ChooseDiscover.Topic) {
            if (chooseDiscover == BizConstants.ChooseDiscover.Recommend) {
                // The time is stored as text in the form "yyyy-MM-dd HH:mm:ss", for example
                // "2020-01-31 08:05:09".
                dynamicRefreshTime.setDiscoverRecommend(DateUtil.getTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
            } else if (chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
                dynamicRefreshTime.setDiscoverImgTxt(DateUtil.getTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
            } else if (chooseDiscover == BizConstants.ChooseDiscover.Video) {
                dynamicRefreshTime.setDiscoverVideo(DateUtil.getTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
            } else if (chooseDiscover == BizConstants.ChooseDiscover.Topic) {
                dynamicRefreshTime.setDiscoverTopic(DateUtil.getTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
            }
            AppConfig.setRefreshDynamicTime(dynamicRefreshTime);
            String content = "动态已更新";
            // With a total of 0 the generic "updated" text is shown. Otherwise the count is shown,
            // for example 12 gives "更新了12条新动态".
            if (totalCount > 0) {
                content = "更新了" + totalCount + "条新动态";
            }
            dynamicRemind.setText(content);
            final Animation mShowAction = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
            final Animation mHiddenAction = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dynamicRemind.setVisibility(View.VISIBLE);
                    dynamicRemind.startAnimation(mShowAction);
                }

            });
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //3秒后隐藏更新提醒
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dynamicRemind.setVisibility(View.GONE);
                            dynamicRemind.startAnimation(mHiddenAction);
                        }
                    }, 3 * 1000);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discover_recommend:
                dcrRecommend.setTextColor(getResources().getColor(R.color.assist_color_1));
                dcrImgTxt.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrTopic.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrVideo.setTextColor(getResources().getColor(R.color.font_color_2));
                setChooseDiscover(BizConstants.ChooseDiscover.Recommend);
                break;
            case R.id.discover_img_txt:
                dcrRecommend.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrImgTxt.setTextColor(getResources().getColor(R.color.assist_color_1));
                dcrTopic.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrVideo.setTextColor(getResources().getColor(R.color.font_color_2));
                setChooseDiscover(BizConstants.ChooseDiscover.ImgText);
                break;
            case R.id.discover_video:
                dcrRecommend.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrImgTxt.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrTopic.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrVideo.setTextColor(getResources().getColor(R.color.assist_color_1));
                setChooseDiscover(BizConstants.ChooseDiscover.Video);
                break;
            case R.id.discover_topic:
                dcrRecommend.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrImgTxt.setTextColor(getResources().getColor(R.color.font_color_2));
                dcrTopic.setTextColor(getResources().getColor(R.color.assist_color_1));
                dcrVideo.setTextColor(getResources().getColor(R.color.font_color_2));
                setChooseDiscover(BizConstants.ChooseDiscover.Topic);
                break;
            default:
                break;
        }
    }

    /**
     * Only the Recommend list is filtered. Rows without a dynamic detail, such as the hot topic
     * row, are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DontLookTaEvent event) {
        // Each handler acts only while the fragment is marked visible to the user. A hidden
        // instance keeps its current data.
        if (this.getUserVisibleHint()) {
            Iterator<ContactDynamicBean> iterator = recommendDynamics.iterator();
            while (iterator.hasNext()) {
                ContactDynamicBean temp = iterator.next();
                // Matching compares the post author's user id with the event's user code.
                if (temp.getDynamicDetail() != null && temp.getDynamicDetail().getDynamicVo().getUserId().equals(event.getUserCode())) {
                    iterator.remove();
                }
            }
            adapter.setData(recommendDynamics);
        }
    }

    /**
     * The reload waits 1 s after the event before it starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonDynamicRefreshEvent event) {
        if (this.getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //延时1s执行
                    initTabContent(chooseDiscover);
                }
            }, 1 * 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionRefreshEvent event) {
        if (this.getUserVisibleHint()) {
            initTabContent(chooseDiscover);
        }
    }

    /**
     * Only events posted by this fragment's own activity are handled. Other screens that hold a
     * DiscoverFragment also receive the event, and they ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicEvent event) {
        if (this.getUserVisibleHint() && event.getSource() == getActivity()) {
            hiddenBottomView();
            dynamicEvent = event;
            keyboardView.setDynamicEvent(dynamicEvent);
            int type = event.getType();
            // Type 4 opens the input as a reply and type 3 as a forward. Other types only hide the
            // floating button and store the event.
            if (type == 4) {
                keyboardView.eventReply();
            } else if (type == 3) {
                keyboardView.eventForward();
            }
        }
    }

    public void hiddenBottomView() {
        if (getActivity() instanceof MyContactsActivity) {
            //去掉悬浮按钮
            getActivity().getWindow().getDecorView().getRootView().findViewById(R.id.contacts_float_btn).setVisibility(View.GONE);
        }
    }

    public void showBottomView() {
        if (getActivity() instanceof MyContactsActivity) {
            getActivity().getWindow().getDecorView().getRootView().findViewById(R.id.contacts_float_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The context is kept for the adapter, the animations and the UI thread posts, and the
     * fragment registers for events. The fragment stays registered from attach until detach, so
     * events can arrive while no view exists.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * After detach mContext is null, and the list callbacks then drop their response instead of
     * casting it to an activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        EventBus.getDefault().unregister(this);
    }

    public BizConstants.ChooseDiscover getChooseDiscover() {
        return chooseDiscover;
    }

    /**
     * A tab whose page counter is still 0 has never loaded, so it is loaded now. A tab that has
     * loaded shows its cached list again from the top, with no request.
     */
    public void setChooseDiscover(BizConstants.ChooseDiscover chooseDiscoverSrc) {
        chooseDiscover = chooseDiscoverSrc;
        if (topicPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Topic) {
            initTabContent(chooseDiscover);
        } else if (imgTxtPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
            initTabContent(chooseDiscover);
        } else if (recommendPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Recommend) {
            initTabContent(chooseDiscover);
        } else if (videoPageNum == 0 && chooseDiscover == BizConstants.ChooseDiscover.Video) {
            initTabContent(chooseDiscover);
        } else {
            //这一步数据转换在子线程中，故需将setData放到主线程中
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dynamicRV.scrollToPosition(0);
                    if (chooseDiscover == BizConstants.ChooseDiscover.Topic) {
                        adapter.setData(topicDynamics);
                    } else if (chooseDiscover == BizConstants.ChooseDiscover.ImgText) {
                        adapter.setData(imgTxtDynamics);
                    } else if (chooseDiscover == BizConstants.ChooseDiscover.Recommend) {
                        adapter.setData(recommendDynamics);
                    } else if (chooseDiscover == BizConstants.ChooseDiscover.Video) {
                        adapter.setData(videoDynamics);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
