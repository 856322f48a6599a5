package com.bm001.arena.ui.activity.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.ImgNineAdapter;
import com.bm001.arena.adapter.QuestionNoAnswerAdapter;
import com.bm001.arena.adapter.dynamic.QuestionAnswerAdapter;
import com.bm001.arena.adapter.dynamic.viewholder.ImageTextHolder;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.QuestionEvent;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.QuestionDetail;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.AnswerListResponse;
import com.bm001.arena.domain.reponse.QuestionDetailResponse;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.ui.activity.commonhome.CompanyHomeActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.PopWindowHelper;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomGridView;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.ListenedScrollView;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class QaDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.authenticate_logo)
    public ImageView authLogo;
    @BindView(R.id.dynamic_pic_text_headerimg)
    public ImageView headerImg;
    @BindView(R.id.vip_icon)
    public ImageView vipIcon;
    @BindView(R.id.dynamic_pic_text_name)
    public TextView name;
    @BindView(R.id.dynamic_pic_text_company_position)
    public TextView companyPosition;

    @BindView(R.id.qa_title)
    public TextView qaTitle;
    @BindView(R.id.qa_content)
    public TextView qaContent;
    @BindView(R.id.img_show_details_nine)
    public CustomGridView img_nine;
    @BindView(R.id.img_show_details)
    public ImageView img_one;

    @BindView(R.id.read_num)
    public TextView readNum;
    @BindView(R.id.dynamic_pic_text_attention)
    public TextView attention;
    @BindView(R.id.dynamic_detail_reply)
    public RecyclerView replyRV;
    @BindView(R.id.add_answer)
    public TextView addAnswer;
    @BindView(R.id.invite_answer)
    public TextView inviteAnswer;

    @BindView(R.id.dynamic_pic_text_close)
    public IconFontTextView btn_close;
    @BindView(R.id.more)
    public IconFontTextView more;
    @BindView(R.id.share_container)
    public View shareContainer;

    @BindView(R.id.look_more_answer)
    public View lookMoreAnswer;

    @BindView(R.id.detail_scroll)
    public ListenedScrollView nestedScrollView;

    @BindView(R.id.answer_area)
    public TextView answerArea;
    @BindView(R.id.answer_num)
    public TextView answerNum;

    @BindView(R.id.customstateview)
    CustomStateView customStateView;
    @BindView(R.id.stub_empty_layout)
    ViewStub mEmptyLayoutStub;
    @BindView(R.id.layout_bottom_action)
    LinearLayout mBottomActionLayout;

    private int bottom;
    private QuestionDetail.Answer answer;

    ArrayList<String> inviters = new ArrayList<>();

    boolean isNeedDialogShare;
    /** 返回箭头按钮 */
    @BindView(R.id.go_back)
    IconFontTextView back;

    /*被点击的图片，用于查看大图*/
    public static ImageView photoView;

    QuestionAnswerAdapter adapter;

    String questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_qa_detail);
        ButterKnife.bind(this);

        initViews();
        Intent intent = getIntent();
        questionId = intent.getStringExtra("questionId");

        isNeedDialogShare = intent.getBooleanExtra("isNeedDialogShare", false);

        keyboardListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so the question, answer count and follow state
        // are re-read after returning from answering, inviting or the picture viewer.
        queryQaDetail(questionId);
    }

    private void initViews() {
        back.setOnClickListener(this);
        inviteAnswer.setOnClickListener(this);
        addAnswer.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        more.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
        attention.setOnClickListener(this);
        lookMoreAnswer.setOnClickListener(this);

        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(this, RVNoBugLinearLayoutManager.VERTICAL, false);
        replyRV.setLayoutManager(layoutManager);
        replyRV.setNestedScrollingEnabled(false);

        adapter = new QuestionAnswerAdapter(this, new ArrayList<>());
        replyRV.setAdapter(adapter);
    }

    /*查询问题详情*/
    private void queryQaDetail(String qaId) {
        final String url = Constant.SERVER_FW_URL + "/question/detail";
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", qaId);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final QuestionDetailResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        QuestionDetailResponse.class);
                // Any result other than "ok" is taken to mean the question is gone, and the page
                // switches to the empty layout.
                if ("ok".equals(res.getResult())) {
                    questionDetail = res.getData();

                    // The callback may arrive off the main thread, so all view work is posted with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renderQuestionDetail();
                            askShare();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setQuestionDeletedView();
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
     * Hides the menu, the content and the bottom actions and shows the empty layout in their
     * place.
     */
    private void setQuestionDeletedView() {
        more.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
        mBottomActionLayout.setVisibility(View.GONE);
        mEmptyLayoutStub.setVisibility(View.VISIBLE);
    }


    /*渲染问题的详情*/
    private void renderQuestionDetail() {
        qaTitle.setText(questionDetail.getTitle());
        renderPersonInfo(questionDetail.getUser());

        if (StrUtils.isNotNull(questionDetail.getContent())) {
            qaContent.setText(questionDetail.getContent());
        } else {
            qaContent.setVisibility(View.GONE);
        }

        renderImages(questionDetail.getPicUrls());

        readNum.setText(questionDetail.getPvNum() + "阅读");
        // Called before the answer list is bound, so with zero answers the placeholder adapter is
        // installed first.
        countQuestion(questionDetail.getAnswerNum());

        // The adapter is set again here because countQuestion may have swapped in
        // QuestionNoAnswerAdapter during an earlier render. An empty list leaves that placeholder
        // adapter in place.
        if (questionDetail.getAnswerList() != null && questionDetail.getAnswerList().size() > 0) {
            replyRV.setAdapter(adapter);
            adapter.setData(questionDetail.getAnswerList(), questionDetail);
        }

        // An isFocus of 0 means the viewer does not follow the asker yet, so the follow button is
        // shown. Any other value hides it.
        if (questionDetail.getUser().getIsFocus() == 0) {
            attention.setVisibility(View.VISIBLE);
        } else {
            attention.setVisibility(View.GONE);//已关注
        }
    }

    /*发布成功后询问是否分享*/
    private void askShare() {
        // Only a start with isNeedDialogShare true asks; actionStart(Activity, String) always
        // passes false.
        if (!isNeedDialogShare) {
            return;
        }

        final Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView content = dialog.findViewById(R.id.content);
        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        Button confirm = dialog.findViewById(R.id.dialog_confirm);

        content.setText("问题发布成功\n快快邀请好友来讨论！");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showShare();
            }
        });
        dialog.show();

        // Cleared after the first showing so later resumes, which re-query and call askShare
        // again, never ask twice.
        isNeedDialogShare = false;
    }

    private void askDeleteQuestion() {
        final Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView content = dialog.findViewById(R.id.content);
        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        Button confirm = dialog.findViewById(R.id.dialog_confirm);

        content.setText("是否要删除这条问题");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteQuestion();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /*渲染问题详情的图片*/
    private void renderImages(final List<String> picUrls) {
        final ArrayList<String> nineImgs = new ArrayList<>();
        nineImgs.clear();

        // Width of one grid cell: screen width minus 42dp of padding and spacing, split into 3. On
        // a 1080px screen at density 3, 42dp is 126px, so each cell is (1080 - 126) / 3 = 318px.
        int columnWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 42)) / 3;

        if (picUrls != null && picUrls.size() > 0) {
            nineImgs.addAll(picUrls);
        } else {
            nineImgs.addAll(nineImgs);
        }

        // Layout by count: 2, 3 or 5 and more images use a 3-column grid, exactly 4 uses a 2×2
        // grid, 1 uses the single large view, and 0 hides both.
        if (nineImgs.size() > 1 && nineImgs.size() != 4) {  //9宫格
            img_nine.setVisibility(View.VISIBLE);
            img_one.setVisibility(View.GONE);
            img_nine.setNumColumns(3);

            img_nine.setColumnWidth(columnWidth);
            ImgNineAdapter imgNineAdapter = new ImgNineAdapter(this, R.layout.item_grid_nine_img, nineImgs);
            img_nine.setAdapter(imgNineAdapter);
            imgNineAdapter.setGridData(nineImgs);

        } else if (nineImgs.size() == 1) { //单张图
            img_nine.setVisibility(View.GONE);
            img_one.setVisibility(View.VISIBLE);
            String imgUrl = nineImgs.get(0);
            ImageTextHolder.renderSingleImg(img_one, imgUrl);
        } else if (nineImgs.size() == 4) { //4张

            img_nine.setVisibility(View.VISIBLE);
            img_one.setVisibility(View.GONE);
            img_nine.setNumColumns(2);

            // The 2-column grid keeps the 3-column cell width, so four images stay the same size
            // as in a larger grid.
            img_nine.setColumnWidth(columnWidth);
            ImgNineAdapter imgNineAdapter = new ImgNineAdapter(this, R.layout.item_grid_nine_img, nineImgs);
            img_nine.setAdapter(imgNineAdapter);
            imgNineAdapter.setGridData(nineImgs);

        } else { //0张图
            img_nine.setVisibility(View.GONE);
            img_one.setVisibility(View.GONE);
        }


        // The click listeners are set even when both views are hidden. The captured list is the
        // one this render built, so a later render does not change what an earlier listener opens.
        img_nine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a static field so the picture activity can find the tapped thumbnail. It
                // holds a view of this activity until it is replaced.
                photoView = (ImageView) view.findViewById(R.id.micro_app_img);

                DynamicDetail.DynamicVo dynamicVo = new DynamicDetail.DynamicVo();
                // Only the asker's user id is filled in. The picture viewer receives nothing else
                // about the question.
                dynamicVo.setUserId(questionDetail.getUserId());

                ImageTextHolder.startPictureActivity(QaDetailActivity.this, nineImgs, position, view, dynamicVo);
            }
        }); //处理点击宫格中的图片


        img_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoView = (ImageView) v;

                DynamicDetail.DynamicVo dynamicVo = new DynamicDetail.DynamicVo();
                dynamicVo.setUserId(questionDetail.getUserId());

                // The single-image view always opens the list at index 0.
                ImageTextHolder.startPictureActivity(QaDetailActivity.this, nineImgs, 0, v, dynamicVo);
            }
        });
    }

    private void renderPersonInfo(final UserInfo userInfo){
        //设置头像
        if(isDestroyed() || isFinishing()) {
            return ;
        }
        RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
        // A missing avatar is replaced by the default user image before loading and cropped to a
        // circle.
        Glide.with(this)
                .load(StrUtils.replaceOssImgNullWith(userInfo.getPhoto(),
                        "https://static.example/arena/img/frame/defaultuser.png"))
                .apply(options)
                .into(headerImg);
        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toPersionHome(QaDetailActivity.this, userInfo.getUserId());
            }
        });



        //设置用户姓名
        name.setText(StrUtils.replaceNullWith(userInfo.getName(),"--"));

        //设置用户公司和职位信息
        companyPosition.setText(StrUtils.replaceNull(userInfo.getCompanyName())+" "+
                StrUtils.replaceNull(userInfo.getPosition()));
        companyPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyHomeActivity.actionStart(QaDetailActivity.this, userInfo.getUserId(), userInfo.getCompanyCode(), "");
            }
        });

        // The state view decides its own visibility from the same user record.
        customStateView.setStateVisble(userInfo);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.go_back:
                finish();
                break;
            case R.id.more:
                showShare();
                break;

            case R.id.dynamic_pic_text_attention:
                callAttention();
                break;
            case R.id.dynamic_pic_text_close:
                askDeleteQuestion();
                break;
            case R.id.share_container:
                showShare();
                break;
            case R.id.look_more_answer:
                queryQuestionAnswers();
                break;
            case R.id.invite_answer:
                HashMap<String, Object> params = new HashMap<>();
                params.put("toAssignRoute", "InviteToAnswer");
                params.put("userCode", AppConfig.getUserId());
                Dispatcher.getInstance().dispatcher(this, "setting", params, "邀请回答");

                // Leaving to invite turns the share prompt off, so it does not appear when the
                // detail reloads on return.
                isNeedDialogShare = false;
                break;
            case R.id.add_answer:
                AddQuestionActivity.actionStart(this, questionId);
                // Same as for inviting: the reload after answering must not bring up the share
                // prompt.
                isNeedDialogShare = false;
                break;
            default:
        }
    }

    /*查询问题的回答列表*/
    private void queryQuestionAnswers() {
        final String url = Constant.SERVER_FW_URL + "/question/answerList";
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", questionId);
        // Asks for page 0 with a size of 10000, so in practice one request returns every answer.
        // Afterwards the "look more" entry is hidden.
        params.put("pageNum", 0);
        params.put("pageSize", 10000);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {

                final AnswerListResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        AnswerListResponse.class);

                if ("ok".equals(res.getResult())) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(res.getData().getDataList(), questionDetail);
                            lookMoreAnswer.setVisibility(View.GONE);
                            // Both labels take the server's total count, which may differ from the
                            // count in the detail reply.
                            answerNum.setText(res.getData().getTotalCount() + "回答");
                            answerArea.setText("全部" + res.getData().getTotalCount() + "个回答");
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

    private void showShare() {
        if (questionDetail == null) {
            return;
        }
        final ShareInfo shareInfo = new ShareInfo();
        // The share text and URL need a logged-in user. The name is URL-encoded as UTF-8 with null
        // replaced, so spaces and non-ASCII names stay valid in the query string.
        shareInfo.setContent(AppConfig.getUserInfo().getName() + "邀请你来回答");
        shareInfo.setImage("https://images.example/share/cover.jpg?x-oss-process=image/quality,q_50");
        shareInfo.setTitle(questionDetail.getTitle());
        try {
            shareInfo.setUrl(Constant.QADETAILURL + questionDetail.getQuestionId() + "&userName="
                    + URLEncoder.encode(StrUtils.replaceNull(AppConfig.getUserInfo().getName()), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        showReportDig(shareInfo);
    }

    /**
     * Builds the bottom sheet with a share row and an optional second row, passing the share info
     * under the key "shareInfo".
     */
    public void showReportDig(final ShareInfo shareInfo) {
        MyDialog.Builder builder = new MyDialog.Builder(this);
        ArrayList<MyDialog.ActionType> arrayList = new ArrayList<>();
        // The delete action is offered only when the current user is the asker.
        if (AppConfig.getUserInfo().getUserId().equals(questionDetail.getUserId())) {
            arrayList.add(MyDialog.ActionType.Delete);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("shareInfo", shareInfo);
        try {
            builder.setShareActionType(MyDialog.ActionType.ShareUrl)
                    .setRowTwoActionType(arrayList)
                    .setParams(params)
                    .setCallBack(null)
                    .build()
                    .show();

            // Maps each dialog action to its handler: Delete removes the question, and ShareUrl
            // records a share on the server.
            HashMap<MyDialog.ActionType, Object> deleteCallback = new HashMap<MyDialog.ActionType, Object>();
            deleteCallback.put(MyDialog.ActionType.Delete, new MyDialog.CallBack() {

                @Override
                public void success(MyDialog.Result result) {
                    deleteQuestion();
                }

                @Override
                public void fail(MyDialog.Result result) {
                }
            });

            setShareCallBack(deleteCallback);

            builder.setCallBack(deleteCallback);
        } catch (MyDialog.Builder.NoparamsException e) {
            e.printStackTrace();
        }
    }

    private void setShareCallBack(HashMap<MyDialog.ActionType, Object> deleteCallback) {
        deleteCallback.put(MyDialog.ActionType.ShareUrl, new MyDialog.CallBack() {

            @Override
            public void success(MyDialog.Result result) {
                updateShareNum();
            }

            @Override
            public void fail(MyDialog.Result result) {
            }
        });
    }

    /*添加问题分享记录*/
    private void updateShareNum() {
        // Only adds a share record. A reply of "ok" leaves the screen unchanged and a failure is
        // just logged.
        final String url = Constant.SERVER_FW_URL + "/question/addShare";
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", questionId);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {

                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /*邀请回答*/
    private void inviteAnswer(final ArrayList<String> inviters) {
        final String url = Constant.SERVER_FW_URL + "/question/inviteAnswer";
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", questionId);
        params.put("inviteAnswers", inviters);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "邀请成功");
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

    /*删除自己发布的问题*/
    private void deleteQuestion() {
        final String url = Constant.SERVER_FW_URL + "/question/delete";
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", questionId);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                // The page closes whether or not the delete succeeded. On failure the server
                // message is shown first.
                if ("ok".equals(res.getResult())) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                            finish();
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case ArenaBaseConstant.FINISH_FOR_RESULT:
                // The picker returns JSON whose "selectArray" holds the chosen user ids as strings.
                if (resultCode == RESULT_OK) {
                    String jsData = intent.getStringExtra("localJSdata");
                    try {
                        JSONObject jsonObject = new JSONObject(jsData);
                        JSONArray selectArray = jsonObject.getJSONArray("selectArray");
                        for (int i = 0; i < selectArray.length(); i++) {
                            // Ids are appended to a field that is never cleared, so an earlier
                            // invitation's ids are sent again with the next one. Each item must be
                            // a String or the cast throws and the batch is skipped.
                            inviters.add((String) selectArray.get(i));
                        }

                        inviteAnswer(inviters);

                    } catch (Exception e) {
                    }
                }
                break;

            default:
                break;
        }
    }

    /*处理提问者关注状态*/
    private void callAttention() {
        final String url = Constant.SERVER_FW_URL + "/friend/care";
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", questionDetail.getUserId());

        // The follow is recorded for analytics before the request goes out, so it is counted even
        // if the request fails.
        Utils.focusAnalyze(this);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                        UserinfoWithTypetResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserinfoWithType tmp = res.getData();
                            // If the follow is not confirmed, FollowDialog is shown with the
                            // returned data instead of a toast.
                            if (tmp.isFocusSuccess()) { //关注成功
                                ToastUtil.showShort(AppContext.getInstance(), "已关注");
                                attention.setVisibility(View.GONE);
                            } else {
                                FollowDialog.showDialog(QaDetailActivity.this, tmp);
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


    /*回答别人的问题*/
    private void answerQuestion(String comment) {
        final String url = Constant.SERVER_FW_URL + "/question/answer";
        final HashMap<String, Object> params = new HashMap<>();

        // The question id and the reply target are sent only when a reply event set answer; a
        // plain reply carries just the text.
        if (answer != null) {
            params.put("id", questionId);
            params.put("replyCode", answer.getUserCode());
        }
        params.put("reply", comment);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {

                    // On success the full answer list is reloaded, which also updates the counts
                    // and hides "look more".
                    queryQuestionAnswers();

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

    PopWindowHelper.CommentResult commentResult = new PopWindowHelper.CommentResult() {

        @Override
        public void onSaveContentToLocal(boolean isSaveToLocal, String comment) {

        }

        @Override
        public void onResult(boolean isSend, String reply) {
            if (isSend) {
                answerQuestion(reply);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionEvent questionEvent) {
        QuestionDetail.Answer answer = questionEvent.getAnswer();
        bottom = questionEvent.getBottom();
        this.answer= questionEvent.getAnswer();
        final PopWindowHelper helper = new PopWindowHelper(this);
        helper.setCommentResult(commentResult);
        helper.showPopDialog("");
        // The answer must have a user, or getName throws here.
        helper.eventReply(answer.getUser().getName());
        helper.setShowHighLight(true);
    }

    private void keyboardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(final int height) {
                if (nestedScrollView != null) {
                    // A new Timer thread is started per keyboard show. The 200 ms delay lets the
                    // layout shrink first, so scrolling to the bottom lands above the keyboard.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            dealScroll(height);
                        }
                    }, 200);
                }
            }

            @Override
            public void keyBoardHide(final int height) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
        });
    }

    public void dealScroll(final int height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scrolls to the full height of the first child, which is the bottom of the
                // content.
                nestedScrollView.scrollTo(0, nestedScrollView.getChildAt(0).getHeight());//滚动到底部
            }
        });
    }

    QuestionDetail questionDetail;
    /**
     * Updates both answer labels. Above 5 answers it shows "look more", because the detail reply
     * carries only part of the list. At 0 it puts the no-answer adapter on the list instead.
     */
    public void countQuestion(int count){
        answerNum.setText(count+"回答");
        answerArea.setText("全部"+count+"个回答");
        if(count>0){
            if(count>5){
                lookMoreAnswer.setVisibility(View.VISIBLE);
            }else{
                lookMoreAnswer.setVisibility(View.GONE);
            }
        }else {
            QuestionNoAnswerAdapter questionNoAnswerAdapter = new QuestionNoAnswerAdapter(this,questionId);
            replyRV.setAdapter(questionNoAnswerAdapter);
        }
    }



    /**
     * Opens without the share prompt, for callers that are not just after publishing.
     */
    public static void actionStart(Activity activity, String dynamicId) {

        actionStart(activity, dynamicId, false);

    }

    public static void actionStart(Context activity, String dynamicId, boolean isNeedDialogShare) {

        Intent intent = new Intent(activity, QaDetailActivity.class);

        intent.putExtra("questionId", dynamicId);
        intent.putExtra("isNeedDialogShare", isNeedDialogShare);

        // NEW_TASK is set because the overload accepts any Context, and starting an activity from
        // a non-activity context needs it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so reply events are received only
        // while the page is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
