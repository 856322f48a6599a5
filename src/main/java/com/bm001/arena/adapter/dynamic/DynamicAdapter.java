package com.bm001.arena.adapter.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.BannerAdapter;
import com.bm001.arena.adapter.TopicItemAdapter;
import com.bm001.arena.adapter.dynamic.viewholder.BaseViewHolder;
import com.bm001.arena.adapter.dynamic.viewholder.ComeInAppHolder;
import com.bm001.arena.adapter.dynamic.viewholder.CreateStoreHolder;
import com.bm001.arena.adapter.dynamic.viewholder.GrowUrlHolder;
import com.bm001.arena.adapter.dynamic.viewholder.HotArticleHolder;
import com.bm001.arena.adapter.dynamic.viewholder.HotFourTopic;
import com.bm001.arena.adapter.dynamic.viewholder.HotTopicHolder;
import com.bm001.arena.adapter.dynamic.viewholder.ImageTextHolder;
import com.bm001.arena.adapter.dynamic.viewholder.MayPeopleHolder;
import com.bm001.arena.adapter.dynamic.viewholder.NewFriendHolder;
import com.bm001.arena.adapter.dynamic.viewholder.QaUrlHolder;
import com.bm001.arena.adapter.dynamic.viewholder.SearchUserContainerHolder;
import com.bm001.arena.adapter.dynamic.viewholder.StickBannerHolder;
import com.bm001.arena.adapter.dynamic.viewholder.TopicViewHolder;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.BizConstants;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.StickBanner;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.DynamicLikeListResponse;
import com.bm001.arena.domain.reponse.DynamicReplyListResponse;
import com.bm001.arena.domain.reponse.UserInfoListResponse;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.dynamic.AddQuestionActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.bm001.arena.widget.ScrollGridLayoutManager;
import com.bm001.arena.widget.autoviewpager.AutoScrollViewPager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DynamicAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<ContactDynamicBean> contactDynamicBeans = new ArrayList<>();
    private Context context;
    /**
     * Page for the suggested-people "more" request. It starts at 1 and is never reset, even when
     * setData replaces the feed.
     */
    private int pageNum = 1;
    List<Integer> chooseArr = new ArrayList<>();
    TextView filterTitle;
    CustomTextView filterOne;
    CustomTextView filterTwo;
    CustomTextView filterThree;
    CustomTextView filterFour;
    CustomTextView filterFive;
    CustomTextView filterSix;
    CustomTextView filterBtn;
    public boolean showFlag = true;
    private List<TopicBean> topicList;
    private TopicViewHolder topicViewHolder;

    /**
     * The beans are copied into the adapter's own list. context is cast to Activity by the network
     * callbacks and by the topic click, so it must be an Activity.
     */
    public DynamicAdapter(Context context, List<ContactDynamicBean> beans) {
        this.context = context;
        contactDynamicBeans.addAll(beans);
    }


    /**
     * Replaces every row and redraws the whole list. The list passed in is copied, so later
     * changes to it do not reach the adapter.
     */
    public void setData(List<ContactDynamicBean> roleBeans) {
        contactDynamicBeans.clear();
        contactDynamicBeans.addAll(roleBeans);
        notifyDataSetChanged();
    }

    /**
     * Appends rows. It redraws the whole list, not just the new range.
     */
    public void addData(List<ContactDynamicBean> roleBeans) {
        contactDynamicBeans.addAll(roleBeans);
        notifyDataSetChanged();
    }


    /**
     * Builds the holder for a view type, which is a combine type as returned by getItemViewType.
     * Types 5 to 9 all use QaUrlHolder with their own type number; 7 and 8 share the article
     * layout, and 5 and 9 share the question layout. Any unknown type falls back to the
     * picture-and-text layout with holder type 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_pic_text, parent, false);
            viewHolder = new ImageTextHolder(view, 0, context, imageTextHolderCallback);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_forward, parent, false);
            viewHolder = new ImageTextHolder(view, 1, context, imageTextHolderCallback);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_new_friend, parent, false);
            viewHolder = new NewFriendHolder(view);
        } else if (viewType == -1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_may_people, parent, false);
            viewHolder = new MayPeopleHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_comein_app, parent, false);
            viewHolder = new ComeInAppHolder(view, context, imageTextHolderCallback);
        } else if (viewType == -2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_create_store, parent, false);
            viewHolder = new CreateStoreHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_hot_topic, parent, false);
            viewHolder = new HotTopicHolder(view);
        } else if (viewType == -3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_stick_banner, parent, false);
            viewHolder = new StickBannerHolder(view);
        } else if (viewType == -4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_container, parent, false);
            viewHolder = new TopicViewHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_qa_url, parent, false);
            viewHolder = new QaUrlHolder(view, 5, context, imageTextHolderCallback);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_article, parent, false);
            viewHolder = new QaUrlHolder(view, 7, context, imageTextHolderCallback);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_forward_qa_url, parent, false);
            viewHolder = new QaUrlHolder(view, 6, context, imageTextHolderCallback);
        } else if (viewType == 8) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_article, parent, false);
            viewHolder = new QaUrlHolder(view, 8, context, imageTextHolderCallback);
        } else if (viewType == 9) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_qa_url, parent, false);
            viewHolder = new QaUrlHolder(view, 9, context, imageTextHolderCallback);
        } else if (viewType == 10) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_grow_url, parent, false);
            viewHolder = new GrowUrlHolder(view, 10, context, imageTextHolderCallback);
        } else if (viewType == 11) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user_container, parent, false);
            viewHolder = new SearchUserContainerHolder(view);
        } else if (viewType == 12) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_article_container, parent, false);
            viewHolder = new HotArticleHolder(view);
        } else if (viewType == 13) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_four_topic_container, parent, false);
            viewHolder = new HotFourTopic(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_pic_text, parent, false);
            viewHolder = new ImageTextHolder(view, 0, context, imageTextHolderCallback);
        }

        return viewHolder;
    }


    /**
     * Casts the holder by the bean's combine type. This only works while the combine type of the
     * bean at a position is the same value getItemViewType returned when the holder was created,
     * which is true because both read the same bean.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContactDynamicBean bean = contactDynamicBeans.get(position);
        int combineType = bean.getCombineType();
        DynamicDetail dynamicDetail = bean.getDynamicDetail();
        List<UserInfo> wantsUserList = bean.getWantsUserList();
        List<TopicBean> topicBeanList = bean.getTopicBeanList();
        List<StickBanner> stickBannerList = bean.getStickBannerList();
        // Any exception while binding, including a failed cast, is caught here. The stack trace is
        // printed and also reported to Bugly, so one bad row leaves that item unrendered instead
        // of crashing the list.
        try {
            if (combineType == 0) {
                ImageTextHolder imageTextHolder = (ImageTextHolder) holder;
                imageTextHolder.renderImageTextHolder(dynamicDetail);
            } else if (combineType == 1) {
                ImageTextHolder dynamicForwardHolder = (ImageTextHolder) holder;
                dynamicForwardHolder.renderForwardHolder(dynamicDetail);
            } else if (combineType == -1) {
                MayPeopleHolder mayPeopleHolder = (MayPeopleHolder) holder;
                renderMayPeopleHolder(dynamicDetail, mayPeopleHolder, wantsUserList);
            } else if (combineType == 3) {
                NewFriendHolder newFriendHolder = (NewFriendHolder) holder;
                renderNewFriend(dynamicDetail, newFriendHolder);
            } else if (combineType == 2) {
                ComeInAppHolder comeInAppHolder = (ComeInAppHolder) holder;
                comeInAppHolder.renderComeInApp(dynamicDetail);
            } else if (combineType == -2) {
                CreateStoreHolder createStoreHolder = (CreateStoreHolder) holder;
                renderCreateStoreHolder(createStoreHolder);
            } else if (combineType == 4) {
                HotTopicHolder hotTopicHolder = (HotTopicHolder) holder;
                renderHotTopicHolder(dynamicDetail, hotTopicHolder, topicBeanList);
            } else if (combineType == -3) {
                StickBannerHolder stickBannerHolder = (StickBannerHolder) holder;
                renderStickBannerHolder(stickBannerList, stickBannerHolder);
            } else if (combineType == -4) {
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                renderTopicHolder(topicBeanList, topicViewHolder);
            } else if (combineType == 5) {
                QaUrlHolder qaUrlHolder = (QaUrlHolder) holder;
                qaUrlHolder.renderQaUrl(dynamicDetail);
            } else if (combineType == 7) {
                QaUrlHolder qaUrlHolder = (QaUrlHolder) holder;
                qaUrlHolder.renderQaUrl(dynamicDetail);
            } else if (combineType == 6) {
                QaUrlHolder qaUrlHolder = (QaUrlHolder) holder;
                qaUrlHolder.renderQaUrl(dynamicDetail);
            } else if (combineType == 8) {
                QaUrlHolder qaUrlHolder = (QaUrlHolder) holder;
                qaUrlHolder.renderQaUrl(dynamicDetail);
            } else if (combineType == 9) {
                QaUrlHolder qaUrlHolder = (QaUrlHolder) holder;
                qaUrlHolder.renderQaUrl(dynamicDetail);
            } else if (combineType == 10) {
                GrowUrlHolder growUrlHolder = (GrowUrlHolder) holder;
                growUrlHolder.renderGrowUrl(dynamicDetail);
            } else if (combineType == 11) {
                SearchUserContainerHolder searchUserHolder = (SearchUserContainerHolder) holder;
                renderSearchUserHolder(dynamicDetail, searchUserHolder, wantsUserList);
            } else if (combineType == 12) {
                HotArticleHolder hotArticleHolder = (HotArticleHolder) holder;
                hotArticleHolder.render(bean, context);
            } else if (combineType == 13) {
                HotFourTopic hotFourTopic = (HotFourTopic) holder;
                hotFourTopic.render(bean, context);
            } else {
                ImageTextHolder imageTextHolder = (ImageTextHolder) holder;
                imageTextHolder.renderImageTextHolder(dynamicDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
        }

    }

    /**
     * Each bind makes a new BannerAdapter and restarts auto scroll with a 3000 ms interval. Four
     * pages are kept off screen, and the scroll factor of 5 slows the page change animation.
     */
    private void renderStickBannerHolder(List<StickBanner> bannerList, StickBannerHolder holder) {
        BannerAdapter mBannerAdapter = new BannerAdapter(bannerList);
        holder.viewPager.setAdapter(mBannerAdapter);
        holder.indicator.setViewPager(holder.viewPager);
        holder.viewPager.setScrollFactor(5d);
        holder.viewPager.setOffscreenPageLimit(4);
        holder.viewPager.startAutoScroll(3000);
        holder.viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollViewPager, int position) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("userId", AppConfig.getUserId());
                hashMap.put("userName", AppConfig.getUserName());
                UMUtil.onEvent(context, "activityBanner", hashMap);
                // The click position indexes the same list that was handed to the BannerAdapter,
                // so the tapped page and the banner that opens are the same one.
                StickBanner stickBanner = bannerList.get(position);
                stickBanner.goToWhere(context);
            }
        });
    }

    /**
     * Keeps the last topic list and holder in fields, then builds a 4-column grid with scrolling
     * turned off so the outer list does all the scrolling. While showFlag is true the grid shows
     * only the first 8 topics, which is two full rows.
     */
    private void renderTopicHolder(List<TopicBean> topicList, TopicViewHolder topicViewHolder) {
        this.topicList = topicList;
        this.topicViewHolder = topicViewHolder;
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(context, 4);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.offsetChildrenHorizontal(20);
        TopicItemAdapter topicItemAdapter = new TopicItemAdapter(context);
        // showFlag is a public adapter field, so the collapsed or expanded state survives
        // rebinding this row and is shared by every topic row in the list.
        topicItemAdapter.setData(showFlag ? topicList.subList(0, 8) : topicList);
        topicItemAdapter.setOnItemClickListener(new TopicItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TopicBean bean) {
                // Item 7 is the last cell of the 8-cell collapsed view. Tapping it switches
                // between the first 8 topics and the full list. showFlag is flipped after the new
                // data is set, so the ternary reads the state from before the tap.
                if (position == 7) {
                    topicItemAdapter.setData(showFlag ? topicList : topicList.subList(0, 8));
                    showFlag = !showFlag;
                } else {
                    TopicMainActivity.actionStart((Activity) context, "", bean, bean.getThemeName());
                }
            }
        });
        topicViewHolder.topicView.setLayoutManager(gridLayoutManager);
        topicViewHolder.topicView.setAdapter(topicItemAdapter);
    }

    // 渲染创建店铺
    private void renderCreateStoreHolder(final CreateStoreHolder createStoreHolder) {
        createStoreHolder.createStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("toAssignRoute", "StoreType");
                Dispatcher.getInstance().dispatcher(context, "StoreManage", params, "店铺管理");
            }
        });
    }

    // 渲染新朋友(认识新朋友)
    private void renderNewFriend(DynamicDetail dynamicDetail, NewFriendHolder newFriendHolder) {
        final DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
        newFriendHolder.yourfriendName.setText(dynamicVo != null ? StrUtils.replaceNullWith(dynamicVo.getName(), "--") : "");
        newFriendHolder.yourfriendName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicVo != null) {
                    AppUtils.toPersionHome(context, dynamicVo.getUserId());
                }
            }
        });
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        newFriendHolder.newFriends.setLayoutManager(layoutManager);
        newFriendHolder.newFriends.setNestedScrollingEnabled(false);
        List<UserInfo> peopleList = new ArrayList<>();
        DynamicNewFriendAdapter newFriendAdapter = new DynamicNewFriendAdapter(context, peopleList);
        newFriendHolder.newFriends.setAdapter(newFriendAdapter);
        if (dynamicDetail.getUserVos() != null && dynamicDetail.getUserVos().size() > 0) {
            peopleList.addAll(dynamicDetail.getUserVos());
        }
        // peopleList is the same list the adapter was built with, so setData here is handed its
        // own backing list.
        newFriendAdapter.setData(peopleList);
        newFriendHolder.yourfriendNewSome.setText(" 认识了" + peopleList.size() + "个新朋友");
    }

    /**
     * Each bind builds a fresh horizontal list with 500 ms add and remove animations. The
     * adapter's dataChanged callback removes the whole suggestion row from the feed.
     */
    private void renderMayPeopleHolder(DynamicDetail dynamicDetail, final MayPeopleHolder mayPeopleHolder, List<UserInfo> wantsUserList) {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mayPeopleHolder.manyPeople.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mayPeopleHolder.manyPeople.setLayoutManager(layoutManager);
        mayPeopleHolder.manyPeople.setNestedScrollingEnabled(false);
        List<UserInfo> userInfos = new ArrayList<>();
        final DynamicMaybePeopleAdapter maybePeopleAdapter = new DynamicMaybePeopleAdapter(context, userInfos, new DynamicCallback() {
            @Override
            public void dataChanged() {
                removeWantsUsers();
            }
        });
        mayPeopleHolder.manyPeople.setAdapter(maybePeopleAdapter);
        if (wantsUserList != null && wantsUserList.size() > 0) {
            userInfos.addAll(wantsUserList);
            // setData is called only when there are people, so an empty or null list leaves the
            // new adapter empty.
            maybePeopleAdapter.setData(userInfos);
        }
        //查看更多
        mayPeopleHolder.wantsUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callWantsUsers(maybePeopleAdapter, mayPeopleHolder);

            }
        });

    }

    // 渲染 你可能在这里
    private void renderSearchUserHolder(DynamicDetail dynamicDetail, final SearchUserContainerHolder searchUserContainerHolder, List<UserInfo> wantsUserList) {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        searchUserContainerHolder.manyPeople.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        searchUserContainerHolder.manyPeople.setLayoutManager(layoutManager);
        searchUserContainerHolder.manyPeople.setNestedScrollingEnabled(false);
        List<UserInfo> userInfos = new ArrayList<>();
        final SearchUserAdapter searchUserAdapter = new SearchUserAdapter(context, userInfos);
        searchUserContainerHolder.manyPeople.setAdapter(searchUserAdapter);
        if (wantsUserList != null && wantsUserList.size() > 0) {
            userInfos.addAll(wantsUserList);
            searchUserAdapter.setData(userInfos);
        }
        searchUserContainerHolder.wantsUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    // 为你推荐热门话题
    private void renderHotTopicHolder(DynamicDetail dynamicDetail, HotTopicHolder hotTopicHolder, List<TopicBean> topicBeanList) {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        hotTopicHolder.manyPeople.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        hotTopicHolder.manyPeople.setLayoutManager(layoutManager);
        hotTopicHolder.manyPeople.setNestedScrollingEnabled(false);
        List<TopicBean> topicBeans = new ArrayList<>();
        final DynamicHotTopicAdapter maybePeopleAdapter = new DynamicHotTopicAdapter(context, topicBeans);
        hotTopicHolder.manyPeople.setAdapter(maybePeopleAdapter);
        if (topicBeanList != null && topicBeanList.size() > 0) {
            topicBeans.addAll(topicBeanList);
            maybePeopleAdapter.setData(topicBeans);
        }
    }

    private void askDeleteDynamic(final BaseViewHolder imageTextHolder, final DynamicDetail.DynamicVo dynamicVo) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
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
                // The position is read when the user confirms, not when the dialog opens. The row
                // is found again by its dynamic id when the server answers, so a moved row is still the one removed.
                confirmDeleteDynamic(imageTextHolder.getAdapterPosition(), dynamicVo.getId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the delete request for a dynamic. The list row is removed only after the server
     * answers "ok", and the removal is posted to the UI thread because the callback can arrive off
     * it. The row is looked up by its dynamic id at that moment, since the list may have changed.
     */
    private void confirmDeleteDynamic(final int position, final String id) {
        String url = Constant.SERVER_FW_URL + "/dynamic/delete";
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", id);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The response is parsed as a BaseResponse, and only its result field decides
                // between removing the row and showing the server message.
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list and the notifyItemRemoved call must use the same index so
                            // the RecyclerView stays in step with the data.
                            for (int i = 0; i < contactDynamicBeans.size(); i++) {
                                DynamicDetail detail = contactDynamicBeans.get(i).getDynamicDetail();
                                if (id != null && detail != null && detail.getDynamicVo() != null
                                        && id.equals(detail.getDynamicVo().getId())) {
                                    contactDynamicBeans.remove(i);
                                    notifyItemRemoved(i);
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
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
     * Opens the filter sheet just above the close button. If the space below is less than the 235
     * dp dialog height, the sheet is moved up by that height and the arrow is flipped to point
     * down.
     */
    private void deleteOrFilterDynamic(final IconFontTextView btn_close) {
        final Dialog filterDialog = new Dialog(context, R.style.ActionSheetDialogTransparentStyle);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_filter_dynamic, null);
        final ImageView triangle = (ImageView) inflate.findViewById(R.id.triangle);
        final ImageView reverseTriangle = (ImageView) inflate.findViewById(R.id.reverse_triangle);
        filterTitle = (TextView) inflate.findViewById(R.id.filter_title);
        filterBtn = (CustomTextView) inflate.findViewById(R.id.filter_btn);
        filterOne = (CustomTextView) inflate.findViewById(R.id.filter_one);
        filterTwo = (CustomTextView) inflate.findViewById(R.id.filter_two);
        filterThree = (CustomTextView) inflate.findViewById(R.id.filter_three);
        filterFour = (CustomTextView) inflate.findViewById(R.id.filter_four);
        filterFive = (CustomTextView) inflate.findViewById(R.id.filter_five);
        filterSix = (CustomTextView) inflate.findViewById(R.id.filter_six);

        filterOne.setText(BizConstants.filterTypeMap.get(1));
        filterTwo.setText(BizConstants.filterTypeMap.get(2));
        filterThree.setText(BizConstants.filterTypeMap.get(3));
        filterFour.setText(BizConstants.filterTypeMap.get(4));
        filterFive.setText(BizConstants.filterTypeMap.get(5));
        filterSix.setText(BizConstants.filterTypeMap.get(6));

        filterBtn.setOnClickListener(this);
        filterOne.setOnClickListener(this);
        filterTwo.setOnClickListener(this);
        filterThree.setOnClickListener(this);
        filterFour.setOnClickListener(this);
        filterFive.setOnClickListener(this);
        filterSix.setOnClickListener(this);


        filterDialog.setContentView(inflate);
        Window dialogWindow = filterDialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        int[] location2 = new int[2];
        btn_close.getLocationOnScreen(location2);
        // The sheet is placed 10 dp above the button's top on screen, so its arrow lines up with
        // the button.
        lp.y = location2[1] - ScreenUtils.dip2px(context, 10); // y坐标
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // For example, on a 1920 px screen with lp.y at 1600, remainY is 320. At 3x density the
        // dialog needs 705 px, so the sheet moves up to 895.
        int remainY = ScreenUtils.getScreenHeight(context) - lp.y;
        int dialogHeight = ScreenUtils.dip2px(context, 235);
        if (remainY < dialogHeight) {
            // lp.y is changed after setAttributes has already been called, and nothing in this
            // method applies it again.
            lp.y = lp.y - dialogHeight;
            triangle.setVisibility(View.GONE);
            reverseTriangle.setVisibility(View.VISIBLE);
        }
        filterDialog.show();

    }

    @Override
    public int getItemCount() {
        return contactDynamicBeans.size();
    }

    /**
     * The view type is the bean's combine type itself. onCreateViewHolder and onBindViewHolder
     * branch on the same numbers, so a new combine type has to be added to both, or it gets the
     * picture-and-text holder from the fallback branch.
     */
    @Override
    public int getItemViewType(int position) {
        ContactDynamicBean bean = contactDynamicBeans.get(position);
        return bean.getCombineType();
    }

    /**
     * Chooses between the like and cancel-like endpoints from the current isLike flag. The flag is
     * flipped locally only after the server answers "ok", and the like list from the response
     * replaces the old one before the holder redraws.
     */
    private void callClickZan(final DynamicDetail dynamicDetail, final BaseViewHolder imageTextHolder) {
        String url = Constant.SERVER_FW_URL + "/dynamic/like";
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
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<DynamicDetail.DynamicLike> dynamicLikes = res.getData().getDataList();
                            dynamicDetail.setDynamicLikes(dynamicLikes);
                            DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
                            // The local flag is flipped instead of being read from the server, so
                            // it stays correct only as long as each request starts from the flag
                            // the previous request left behind.
                            dynamicVo.setLike(!dynamicVo.isLike());
                            dynamicDetail.setDynamicVo(dynamicVo);
                            imageTextHolder.renderTextHolder(dynamicDetail);
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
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
     * Deletes one of the user's own replies. The reply list from the server replaces the local
     * one, so the holder redraws from the server's view of the replies.
     */
    private void deleteSelfReply(final DynamicDetail dynamicDetail, final BaseViewHolder imageTextHolder, DynamicDetail.DynamicReply reply) {
        String url = Constant.SERVER_FW_URL + "/dynamic/delReply";
        HashMap<String, Object> params = new HashMap<>();
        params.put("replyId", reply.getId());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final DynamicReplyListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicReplyListResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<DynamicDetail.DynamicReply> replies = res.getData().getDataList();
                            dynamicDetail.setDynamicReplys(replies);
                            imageTextHolder.renderTextHolder(dynamicDetail);
                            ToastUtil.showShort(AppContext.getInstance(), "评论删除成功");
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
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
     * sendType 0 posts a comment and sendType 1 forwards. Any other value does nothing. On success
     * both branches delete the draft text saved in SPUtils under a key, so the key built here has
     * to match the one used when the draft was saved.
     */
    public void callReplyKeyboard(final DynamicDetail dynamicDetail, final BaseViewHolder imageTextHolder, String content, int sendType, String replyCode) {
        if (sendType == 0) {  //主动评论
            String url = Constant.SERVER_FW_URL + "/dynamic/reply";
            HashMap<String, Object> params = new HashMap<>();
            params.put("dynamicId", dynamicDetail.getDynamicVo().getId()); //动态id
            params.put("content", content); //评论内容
            String repStr = "";
            if (StrUtils.isNotNull(replyCode)) {
                params.put("replyCode", replyCode); //被评论的回复Code
                repStr = "," + replyCode;
            }
            // The draft key is the dynamic id, plus ",replyCode" when replying to a comment. For
            // example, replying with code R1 to dynamic 42 uses the key "42,R1", and a plain
            // comment uses "42".
            final String key = dynamicDetail.getDynamicVo().getId() + repStr;
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    final DynamicReplyListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicReplyListResponse.class);
                    if ("ok".equals(res.getResult())) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<DynamicDetail.DynamicReply> replies = res.getData().getDataList();
                                dynamicDetail.setDynamicReplys(replies);
                                imageTextHolder.renderTextHolder(dynamicDetail);
                            }
                        });
                        // The draft is removed only when the result is "ok", so on a server
                        // refusal or a network failure the saved input stays.
                        SPUtils.remove(context, key);  //评论成功移除输入保存在本地的返回
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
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
        } else if (sendType == 1) {  //转发 分两种
            HashMap<String, Object> params = new HashMap<>();
            String sendId = "";
            String url;
            // The default of 1 matters when the type is none of 0, 1 or 2, or when a forward has
            // no origin. In that case the call falls through to the /dynamic/send endpoint.
            int dynamicType = 1;
            if (dynamicDetail.getDynamicVo().getType() == 0) { //自带动态
                dynamicType = dynamicDetail.getDynamicVo().getDynamicType();
                if (dynamicType == 5 || dynamicType == 4) {
                    sendId = dynamicDetail.getDynamicVo().getExternalLinkVo().getId();
                } else {
                    sendId = dynamicDetail.getDynamicVo().getId();
                }
            } else if (dynamicDetail.getDynamicVo().getType() == 1) {  //转发
                if (dynamicDetail.getOriginDynamicVo() != null) {
                    dynamicType = dynamicDetail.getOriginDynamicVo().getDynamicType();
                    if (dynamicType == 5 || dynamicType == 4) {
                        sendId = dynamicDetail.getOriginDynamicVo().getExternalLinkVo().getId();
                    } else {
                        sendId = dynamicDetail.getOriginDynamicVo().getId();
                    }
                }
            } else if (dynamicDetail.getDynamicVo().getType() == 2) {
                sendId = dynamicDetail.getDynamicVo().getId();
                dynamicType = dynamicDetail.getDynamicVo().getDynamicType();
            }
            if (dynamicType == 5) {
                url = Constant.SERVER_FW_URL + "/question/shareToDynamic";  //根据id 转发
            } else if (dynamicType == 4) {
                url = Constant.SERVER_FW_URL + "/article/shareToDynamic";
            } else if (dynamicType == 7) { // 分享名片转发
                url = Constant.SERVER_FW_URL + "/personcard/shareToDynamic";
                params.put("picList", dynamicDetail.getDynamicVo().getPicUrlList());
                sendId = dynamicDetail.getDynamicVo().getUserId();
            } else {
                url = Constant.SERVER_FW_URL + "/dynamic/send";  //根据动态id
            }
            // An empty sendId means the dynamic could not be resolved, for example a forward whose
            // origin is gone. The user is told it was deleted and no request is sent.
            if (StrUtils.isNull(sendId)) {
                ToastUtil.showShort(AppContext.getInstance(), "该动态已删除");//该动态已删除
                return;
            }
            params.put("sendId", sendId); //转发的动态id
            params.put("content", content); //转发内容
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                    if ("ok".equals(res.getResult())) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AppContext.getInstance(), "转发成功");
                            }
                        });
                        // The forward draft key is the bare dynamic id, with no reply code added.
                        SPUtils.remove(context, dynamicDetail.getDynamicVo().getId());
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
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


    /**
     * Follows a user. The analytics call goes out before the request, so it is counted even if the
     * request fails. When the server reports the follow did not succeed, FollowDialog is shown
     * with the returned data instead of a toast.
     */
    private void callAttention(String userCode) {
        String url = Constant.SERVER_FW_URL + "/friend/care";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        Utils.focusAnalyze(context);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);
                if ("ok".equals(res.getResult())) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserinfoWithType tmp = res.getData();
                            if (tmp.isFocusSuccess()) {
                                ToastUtil.showShort(AppContext.getInstance(), "已关注");
                                // Posted only on a real follow, so listeners refresh the attention
                                // state once per success.
                                EventBus.getDefault().post(new AttentionRefreshEvent());
                            } else {                // 显示关注弹窗
                                FollowDialog.showDialog(context, tmp);
                            }
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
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
     * Loads the next page of ten suggested people and replaces what the card shows. pageNum is
     * shared by the whole adapter and goes up only after a non-empty page, so every tap asks for
     * the following page. An empty page removes the card.
     */
    private void callWantsUsers(final DynamicMaybePeopleAdapter maybePeopleAdapter, final MayPeopleHolder mayPeopleHolder) {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryWantsUserList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final UserInfoListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserInfoListResponse.class);
                if ("ok".equals(res.getResult())) {
                    final List<UserInfo> wantsUsers = res.getData().getDataList();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null list is ignored, which leaves both the card and pageNum as
                            // they were.
                            if (wantsUsers != null) {
                                if (wantsUsers.size() == 0) {
                                    removeWantsUsers();
                                } else {
                                    maybePeopleAdapter.clearData();
                                    maybePeopleAdapter.setData(wantsUsers);
                                    pageNum++;
                                }
                            }
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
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
     * Removes only the first row whose combine type is -1 from the list and from the RecyclerView.
     * The loop calls remove on the list directly rather than through the iterator, so the break
     * that follows must stay: iterating again after the list changed would throw a
     * ConcurrentModificationException.
     */
    private void removeWantsUsers() {
        Iterator<ContactDynamicBean> iterator = contactDynamicBeans.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            ContactDynamicBean temp = iterator.next();
            if (temp.getCombineType() == -1) {
                //你可能认识的人
                contactDynamicBeans.remove(position);
                notifyItemRemoved(position);
                // Leaving straight after the removal keeps the iterator from being used on a
                // changed list.
                break;
            }
            position++;
        }

    }

    /**
     * Holds the selected state for filter reasons 1 to 6, which are the same keys used for
     * filterTypeMap labels. Every key must be present, because onClick unboxes get(...) into a
     * boolean and a missing key would throw.
     */
    HashMap<Integer, Boolean> chooseFilter = new HashMap<Integer, Boolean>() {{
        put(1, false);
        put(2, false);
        put(3, false);
        put(4, false);
        put(5, false);
        put(6, false);
    }};

    /**
     * Handles the filter sheet buttons. Each reason button flips its entry in chooseFilter,
     * switches its colour and background between blue (selected) and white, and then rebuilds the
     * title and button text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_btn:
                // chooseArr is rebuilt on every toggle, so its size here is always the number of
                // reasons currently selected.
                if (chooseArr.size() > 0) {
                    ToastUtil.showShort(context, "完成");
                    Integer[] integers = chooseArr.toArray(new Integer[0]);
                } else {
                    ToastUtil.showShort(context, "不感兴趣");
                }

                break;
            case R.id.filter_one:
                boolean chooseOne = chooseFilter.get(1);
                if (!chooseOne) {
                    filterOne.setTextColor(context.getResources().getColor(R.color.main_bule));
                    filterOne.setBackground(context.getResources().getDrawable(R.drawable.bg_border_blue_corner));
                    chooseFilter.put(1, true);
                } else {
                    filterOne.setTextColor(context.getResources().getColor(R.color.main_white));
                    filterOne.setBackground(context.getResources().getDrawable(R.drawable.bg_border_white_corner));
                    chooseFilter.put(1, false);
                }
                changeFilterTitleAndBtn();

                break;
            case R.id.filter_two:
                boolean chooseTwo = chooseFilter.get(2);
                if (!chooseTwo) {
                    filterTwo.setTextColor(context.getResources().getColor(R.color.main_bule));
                    filterTwo.setBackground(context.getResources().getDrawable(R.drawable.bg_border_blue_corner));
                    chooseFilter.put(2, true);
                } else {
                    filterTwo.setTextColor(context.getResources().getColor(R.color.main_white));
                    filterTwo.setBackground(context.getResources().getDrawable(R.drawable.bg_border_white_corner));
                    chooseFilter.put(2, false);
                }
                changeFilterTitleAndBtn();

                break;

            case R.id.filter_three:
                boolean chooseThree = chooseFilter.get(3);
                if (!chooseThree) {
                    filterThree.setTextColor(context.getResources().getColor(R.color.main_bule));
                    filterThree.setBackground(context.getResources().getDrawable(R.drawable.bg_border_blue_corner));
                    chooseFilter.put(3, true);
                } else {
                    filterThree.setTextColor(context.getResources().getColor(R.color.main_white));
                    filterThree.setBackground(context.getResources().getDrawable(R.drawable.bg_border_white_corner));
                    chooseFilter.put(3, false);
                }
                changeFilterTitleAndBtn();
                break;
            case R.id.filter_four:
                boolean chooseFour = chooseFilter.get(4);
                if (!chooseFour) {
                    filterFour.setTextColor(context.getResources().getColor(R.color.main_bule));
                    filterFour.setBackground(context.getResources().getDrawable(R.drawable.bg_border_blue_corner));
                    chooseFilter.put(4, true);
                } else {
                    filterFour.setTextColor(context.getResources().getColor(R.color.main_white));
                    filterFour.setBackground(context.getResources().getDrawable(R.drawable.bg_border_white_corner));
                    chooseFilter.put(4, false);
                }
                changeFilterTitleAndBtn();
                break;

            case R.id.filter_five:
                boolean chooseFive = chooseFilter.get(5);
                if (!chooseFive) {
                    filterFive.setTextColor(context.getResources().getColor(R.color.main_bule));
                    filterFive.setBackground(context.getResources().getDrawable(R.drawable.bg_border_blue_corner));
                    chooseFilter.put(5, true);
                } else {
                    filterFive.setTextColor(context.getResources().getColor(R.color.main_white));
                    filterFive.setBackground(context.getResources().getDrawable(R.drawable.bg_border_white_corner));
                    chooseFilter.put(5, false);
                }
                changeFilterTitleAndBtn();

                break;

            case R.id.filter_six:

                boolean chooseSix = chooseFilter.get(6);
                if (!chooseSix) {
                    filterSix.setTextColor(context.getResources().getColor(R.color.main_bule));
                    filterSix.setBackground(context.getResources().getDrawable(R.drawable.bg_border_blue_corner));
                    chooseFilter.put(6, true);
                } else {
                    filterSix.setTextColor(context.getResources().getColor(R.color.main_white));
                    filterSix.setBackground(context.getResources().getDrawable(R.drawable.bg_border_white_corner));
                    chooseFilter.put(6, false);
                }
                changeFilterTitleAndBtn();
                break;
        }
    }

    /**
     * Rebuilds chooseArr from chooseFilter and updates the title and button together. For example,
     * with reasons 2 and 5 selected, the title shows 2 reasons chosen and the button reads "完成".
     */
    private void changeFilterTitleAndBtn() {
        Iterator<Integer> iterator = chooseFilter.keySet().iterator();
        // Cleared before the loop so a reason that was unselected does not stay in the list.
        chooseArr.clear();
        while (iterator.hasNext()) {
            int temp = iterator.next();
            if (chooseFilter.get(temp)) {
                chooseArr.add(temp);
            }
        }
        if (chooseArr.size() > 0) {
            filterTitle.setText("已选" + chooseArr.size() + "个屏蔽理由");
        } else {
            filterTitle.setText("可选屏蔽理由，推荐更精准");
        }
        if (chooseArr.size() > 0) {
            filterBtn.setText("完成");
        } else {
            filterBtn.setText("不感兴趣");
        }
    }


    /**
     * Lets a child adapter tell this adapter that its row should be taken out of the feed.
     */
    public interface DynamicCallback {
        public void dataChanged();
    }

    /**
     * One shared callback that every holder type using it gets. It sends network actions to this
     * adapter and posts input requests to EventBus with the adapter's context as the source.
     */
    public ImageTextHolder.ImageTextHolderCallback imageTextHolderCallback = new ImageTextHolder.ImageTextHolderCallback() {
        @Override
        public void callAttention(String userCode) {
            DynamicAdapter.this.callAttention(userCode);
        }

        @Override
        public void callClickZan(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder) {
            DynamicAdapter.this.callClickZan(dynamicDetail, imageTextHolder);
        }

        // A forward whose origin is missing cannot be shared again, so the user is told it was
        // deleted and no event is posted.
        @Override
        public void processForward(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder) {
            if (dynamicDetail.getDynamicVo().getType() == 1
                    && dynamicDetail.getOriginDynamicVo() == null) {
                ToastUtil.showShort(AppContext.getInstance(), "该动态已删除");//该动态已删除
            } else {
                // Code 3 asks the listener to open the forward input for this dynamic. The holder
                // is passed along so the result can be rendered back into it.
                DynamicEvent dynamicEvent = new DynamicEvent(3);
                dynamicEvent.setDynamicDetail(dynamicDetail);
                dynamicEvent.setImageTextHolder(imageTextHolder);
                dynamicEvent.setSource(context);
                EventBus.getDefault().post(dynamicEvent);
            }

        }

        @Override
        public void processReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder) {
            // Code 4 opens the comment input. This overload has no target reply, so the comment
            // goes to the dynamic itself.
            DynamicEvent dynamicEvent = new DynamicEvent(4);
            dynamicEvent.setDynamicDetail(dynamicDetail);
            dynamicEvent.setImageTextHolder(imageTextHolder);
            dynamicEvent.setSource(context);
            EventBus.getDefault().post(dynamicEvent);
        }

        @Override
        public void processReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder, DynamicDetail.DynamicReply dynamicReply) {
            // Same as the other overload, but carries the reply being answered, so the listener
            // can send its code as replyCode.
            DynamicEvent dynamicEvent = new DynamicEvent(4);
            dynamicEvent.setDynamicDetail(dynamicDetail);
            dynamicEvent.setImageTextHolder(imageTextHolder);
            dynamicEvent.setCurDynamicReply(dynamicReply);
            dynamicEvent.setSource(context);
            EventBus.getDefault().post(dynamicEvent);
        }

        @Override
        public void processAnswer(DynamicDetail.ExternalLinkVo externalLinkVo, BaseViewHolder baseViewHolder) {
            // A null link does nothing, so no answer screen is opened without a question id.
            if (externalLinkVo != null) {
                AddQuestionActivity.actionStart(context, externalLinkVo.getId(), true);
            }
        }

        @Override
        public void askDeleteDynamic(final BaseViewHolder imageTextHolder, final DynamicDetail.DynamicVo dynamicVo) {
            DynamicAdapter.this.askDeleteDynamic(imageTextHolder, dynamicVo);
        }

        @Override
        public void deleteSelfReply(DynamicDetail dynamicDetail, BaseViewHolder imageTextHolder, DynamicDetail.DynamicReply reply) {
            DynamicAdapter.this.deleteSelfReply(dynamicDetail, imageTextHolder, reply);
        }
    };
}
