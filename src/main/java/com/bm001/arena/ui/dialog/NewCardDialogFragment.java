package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.ReceiveCardEvent;
import com.bm001.arena.domain.model.Prestige;
import com.bm001.arena.domain.model.PvCount;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.PrestigeResponse;
import com.bm001.arena.domain.reponse.PvCountResponse;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.MobileTextView;
import com.bm001.arena.widget.SwipeLayout;
import com.bm001.arena.widget.animation.BounceInAnimator;
import com.bm001.arena.widget.likenum.LikeView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：新中心页名片弹窗.
 */

public class NewCardDialogFragment extends DialogFragment {
    private static final String ARG_USER = "arg_user";
    @BindView(R.id.drag_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.container)
    ConstraintLayout containerCardLayout;
    @BindView(R.id.img_avatar)
    SimpleDraweeView imgAvatar;
    @BindView(R.id.text_shake)
    TextView textShake;
    @BindView(R.id.text_zan_count)
    TextView textZanCount;
    @BindView(R.id.text_pv_count)
    TextView textPvCount;
    @BindView(R.id.text_username)
    TextView textUsername;
    @BindView(R.id.text_phone)
    MobileTextView textPhone;
    @BindView(R.id.text_position)
    TextView textPosition;
    @BindView(R.id.card_container)
    CardView cardContainer;
    @BindView(R.id.close_dialog)
    IconFontTextView closeDialog;
    @BindView(R.id.text_hot_score)
    CustomTextView textPrestige;

    private BounceInAnimator bounceInAnimator;
    private UserInfo mUserInfo;
    private Activity mActivity;

    /**
     * @param user 要展示的用户信息
     * @return new NewCardDialogFragment instance
     */
    public static NewCardDialogFragment newInstance(UserInfo user) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);
        NewCardDialogFragment fragment = new NewCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the network callbacks can check isFinishing and post to the UI thread; it stays
        // null until the fragment is attached.
        this.mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_card, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textShake.setText(getString(R.string.card_shake_switch));
        // The right edge is left out, so a drag to the right never opens the layout.
        swipeLayout.setDragEdges(SwipeLayout.DragEdge.Bottom, SwipeLayout.DragEdge.Left, SwipeLayout.DragEdge.Top);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onHandRelease(SwipeLayout layout, int leftOffset, int topOffset, boolean opened) {
                // Any drag that ends opened closes the dialog; only one whose top offset is over
                // 200 pixels also follows the user.
                if (opened) {
                    if (topOffset > 200) {
                        // mUserInfo is set in onActivityCreated, so it is null here if the Bundle
                        // held no user.
                        receiveCardToFollowUser(mUserInfo.getUserId());
                    }
                    dismiss();
                }
            }
        });
        bounceInAnimator = new BounceInAnimator();
        // Prepared now, while the view exists, and started in onStart so the bounce plays each
        // time the dialog becomes visible.
        bounceInAnimator.prepare(swipeLayout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window feature must be requested before super.onActivityCreated, which sets the
        // dialog's content view; asking afterwards throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A colour resource drawn over the whole window and kept for every show, per the
                // existing comment.
                window.setBackgroundDrawable(ContextCompat.getDrawable(AppContext.getInstance(), R.color.assist_color_23));//设置永远背景透明
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                // Touches outside the card still fall inside the full-screen window, so this only
                // works where the layout leaves space around the card.
                dialog.setCanceledOnTouchOutside(true);
            }
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserInfo = (UserInfo) bundle.getSerializable(ARG_USER);
            // The prestige and read-count requests go out only when a user is present; otherwise
            // the card stays unfilled.
            if (mUserInfo != null) {
                initUserInfo(mUserInfo);
                getUserPrestige();
                getCardPvCount();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bounceInAnimator != null) {
            bounceInAnimator.start();
        }
    }

    @OnClick(R.id.text_zan_count)
    void onLikeClick() {
        // 0 means not yet liked. A liked card replays the +1 animation locally and sends no
        // request.
        if (mUserInfo.getIsLike() == 0) {
            sendLikeCardRequest(mUserInfo.getUserId());
        } else {
            showLikeView(false);
        }
    }

    /**
     * 使用传递过来的UserId获取当前用户的影响力
     */
    private void getUserPrestige() {
        String url = Constant.SERVER_URL + "/prestige/prestige/queryUserPrestige";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", mUserInfo.getUserId());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                PrestigeResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        PrestigeResponse.class);
                // The response is parsed before this check, so a reply with no body still fails
                // even after the activity has gone.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if ("ok".equals(res.getResult())) {
                    // Network callbacks may run off the main thread, and views may only be changed
                    // on it.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Prestige prestige = res.getData();
                            if (prestige != null) {
                                textPrestige.setText("影响力:" + prestige.prestige);
                            }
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
     * 获取名片阅读数
     */
    private void getCardPvCount() {
        String url = Constant.SERVER_URL + "/communicationrecord/visit/queryThemeAgg";
        HashMap<String, String> params = new HashMap<>();
        // The read count is looked up by the user id, sent as themeId in a GET query.
        params.put("themeId", mUserInfo.getUserId());
        BizNetworkHelp.getInstance().getAsyncHttp(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                PvCountResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        PvCountResponse.class);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if ("ok".equals(res.getResult())) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PvCount pvCount = res.getData();

                            if (pvCount != null) {
                                textPvCount.setText(pvCount.pv + "阅读");
                            }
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
     * 给好友名片点赞
     */
    private void sendLikeCardRequest(String userCode) {
        String url = Constant.SERVER_FW_URL + "/personcard/like";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        BaseResponse.class);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // The like count on screen changes only after the server answers ok, never
                // optimistically.
                if ("ok".equals(res.getResult())) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLikeView(true);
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

    private void receiveCardToFollowUser(String userCode) {
        String url = Constant.SERVER_FW_URL + "/friend/care";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        // Counted as soon as the drag starts the follow, before the server answers.
        com.bm001.arena.util.Utils.focusAnalyze(AppContext.getInstance());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);
                // Like the other callbacks, this one returns once the activity is finishing and
                // acts only on an ok result that carries data.
                if (mActivity == null || mActivity.isFinishing() || !"ok".equals(res.getResult())) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserinfoWithType tmp = res.getData();
                        if (tmp == null) {
                            return;
                        }
                        //检查是否关注成功，弹出弹框
                        if (tmp.isFocusSuccess()) {
                            EventBus.getDefault().post(new ReceiveCardEvent(res));
                        } else {
                            FollowDialog.showDialog(mActivity, tmp);
                        }
                    }
                });


            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }


    /**
     * count true means a confirmed new like: mark it liked and show likeNum + 1, e.g. 41 becomes
     * "42点赞". false only plays the animation.
     */
    private void showLikeView(boolean count) {
        LikeView likeView = new LikeView(mActivity);
        likeView.setText("+1");
        likeView.show(textZanCount);
        if (count) {
            mUserInfo.setIsLike(1);
            long likeNum = mUserInfo.getLikeNum() + 1;
            textZanCount.setText(likeNum + "点赞");
        }
    }

    /**
     * 填充数据
     *
     * @param userInfo 数据源
     */
    private void initUserInfo(UserInfo userInfo) {
        textUsername.setText(userInfo.getName());
        textPosition.setText(StrUtils.replaceNull(userInfo.getCompanyName()) + " " + StrUtils.replaceNull(userInfo.getPosition()));
        // A phone-show flag of 0 is passed as true to MobileTextView.
        textPhone.setPhoneNumber(userInfo.getPhone(), userInfo.getPhoneShow() == 0, false);
        textPvCount.setText("0阅读");
        textZanCount.setText(userInfo.getLikeNum() + "点赞");
        // An already liked card cannot be clicked, so onLikeClick mostly runs for unliked users.
        textZanCount.setClickable(userInfo.getIsLike() == 0);
        imgAvatar.setImageURI(userInfo.getPhoto());
    }

    @OnClick(R.id.card_container)
    void onCardContainerClick() {
        NameCardDetailActivity.actionStart(getContext(), mUserInfo.getUserId());
    }

    @OnClick(R.id.close_dialog)
    void onCloseClick() {
        dismiss();
    }

    public boolean isShowing() {
        // getDialog() is null once the dialog is torn down or when the fragment is used without
        // one.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bounceInAnimator != null && bounceInAnimator.isStarted()) {
            bounceInAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here closes a still-visible dialog instead of leaving it tied to a dying
        // fragment.
        if (isShowing()) {
            dismiss();
        }

        super.onDestroy();
    }
}
