package com.bm001.arena.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.FocusPeopleAdapter;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.ContactNewResponse;
import com.bm001.arena.domain.reponse.UserInfoListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Guide step that lists recommended people, posts the chosen ids as a batch follow, optionally
 * sends a batch notice, then moves on to GuidePhotoActivity.
 */
public class FocusPeopleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.focus_people_next)
    TextView next;
    @BindView(R.id.focus_people_vp)
    RecyclerView focusPeopleVp;
    @BindView(R.id.focus_linker)
    LinearLayout focusLinker;
    FocusPeopleAdapter adapter;

    IconFontTextView checkFocusView;
    boolean checkFocus = true;

    List<UserInfo> allFocusPeople = new ArrayList<>();
    public Set<String> choosedUserIds = new HashSet<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_people);
        // Records this class name as the guide's second step before anything else happens on
        // screen.
        AppConfig.setGuideTwo(FocusPeopleActivity.class.getName());
        // Binding must come after setContentView, because the bindings look views up from the
        // decor view.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        focusPeopleVp.setLayoutManager(layoutManager);
        adapter = new FocusPeopleAdapter(this,allFocusPeople);
        focusPeopleVp.setAdapter(adapter);
        next.setOnClickListener(this);
        focusLinker.setOnClickListener(this);
        // Assumes the first child of focusLinker is the IconFontTextView used as the checkbox
        // icon; any other first child makes this cast throw.
        checkFocusView = (IconFontTextView) (focusLinker.getChildAt(0));
        getFocusPeopleData();
    }

    private void getFocusPeopleData(){
        String url = Constant.SERVER_FW_URL + "/guide/queryInterestList";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Runs on the network callback thread, so list and id-set changes happen off the
                // UI thread while only the adapter refresh is posted to it.
                final UserInfoListResponse res = GsonHelper.getInstance().fromJson(object.toString(),UserInfoListResponse.class);
                if ("ok".equals(res.getResult())){
                    allFocusPeople.clear();
                    // The list is replaced, but choosedUserIds is only added to, so ids from an
                    // earlier load stay selected.
                    allFocusPeople.addAll(res.getData().getDataList());
                    // Everyone recommended starts out selected
                    for (UserInfo bean: allFocusPeople) {
                        bean.setChoosed(true);
                        choosedUserIds.add(bean.getUserId());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(allFocusPeople);
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object object) {
                String error = object.toString();
                LogUtils.e(error);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.focus_people_next:
                // The notice request is sent before the follow request and neither waits for the
                // other, so their completion order is not fixed.
                sayHelloAll();
                UMUtil.onEvent(this,"guideRecommend");
                processChoosedPeoples();
                break;
            case R.id.focus_linker:
                // Toggles whether the batch notice is sent on "next"; the icon glyph code follows
                // the flag, starting checked.
                checkFocus = !checkFocus;
                if (checkFocus){
                    checkFocusView.setTextImg("e608");
                }else {
                    checkFocusView.setTextImg("e6ef");
                }
                break;
        }
    }

    private void processChoosedPeoples() {
        String url = Constant.SERVER_FW_URL + "/friend/mutilCare";
        HashMap<String, Object> params = new HashMap<>();
        // With nothing selected, a one-element array holding null is sent instead of an empty
        // list.
        if (choosedUserIds != null && choosedUserIds.size() > 0){
            params.put("userIdList",choosedUserIds.toArray());
        }else {
            params.put("userIdList", new String[1]);
        }

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object object) {
                final BaseResponse res = GsonHelper.getInstance().fromJson(object.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    // Only a result of "ok" leaves this screen; failures show the server message
                    // or are only logged, and the user stays here.
                    Intent focus = new Intent(FocusPeopleActivity.this,GuidePhotoActivity.class);
                    startActivity(focus);
                    // Finishing removes this step from the back stack, so back from the photo step
                    // does not return here.
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(),res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object object) {
                String error = object.toString();
                LogUtils.e(error);
            }
        });
    }

    private void sayHelloAll() {
        // Does nothing when the checkbox is off, so no analytics event or notice request happens
        // then.
        if (checkFocus) {
            Utils.sayHelloAllAnalyze(this);
            String url = Constant.SERVER_FW_URL + "/friend/batchCareNotice";
            HashMap<String, Object> params = new HashMap<>();
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object object) {
                    final ContactNewResponse res = GsonHelper.getInstance().fromJson(object.toString(), ContactNewResponse.class);
                    if ("ok".equals(res.getResult())) {
                    }
                }

                @Override
                public void onFailure(Object object) {
                    String error = object.toString();
                    LogUtils.e(error);
                }
            });
        }
    }
}
