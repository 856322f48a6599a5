package com.bm001.arena.ui.activity.mycontact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseRefreshActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.UserinfoWithTypeListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.corelibs.adapter.BaseRecyclerAdapter;
import com.bm001.corelibs.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Picks one followed contact and returns it to the caller through the result intent extras below.
 */
public class ContactListActivity extends BaseRefreshActivity {
    public static final String EXTRA_USERID = "userId";
    public static final String EXTRA_COMPANY = "company";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PHOTO = "photo";

    private volatile List<UserinfoWithType> mContactData = new ArrayList<>();
    private BaseRecyclerAdapter<UserinfoWithType> mAdapter;
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * All contacts are requested as one page of up to 10000 with load-more turned off, so the
     * local filter works on the full list.
     */
    private int mPage = 0;
    private int mSize = 10000;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.viewStub_search)
    ViewStub viewStub;
    /**
     * These two views come from the inflated search stub rather than from field binding, so they
     * stay null until initSearchView runs.
     */
    EditText editSearch;
    RelativeLayout iconClear;

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        setEnableLoadMore(false);
        textTitle.setText(getString(R.string.select_contact));
        mAdapter = new BaseRecyclerAdapter<UserinfoWithType>(R.layout.item_contact_list) {
            @Override
            protected void onBindViewHolder(BaseViewHolder viewHolder, UserinfoWithType object, int position) {
                SimpleDraweeView avatar = (SimpleDraweeView) viewHolder.findViewById(R.id.img_avatar);
                CustomStateView stateView = (CustomStateView) viewHolder.findViewById(R.id.customStateView);
                // Null company or position becomes an empty string here, so the line shows at most
                // a stray space instead of "null".
                String company = StrUtils.replaceNull(object.getCompanyName()) + " " + StrUtils.replaceNull(object.getPosition());
                viewHolder.text(R.id.text_username, object.getName());
                viewHolder.text(R.id.text_position, company);
                avatar.setImageURI(object.getPhoto());
                stateView.setStateVisble(object);
            }
        };
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.hideKeyBoard(ContactListActivity.this);
                UserinfoWithType userInfo = mAdapter.get(position);
                setItemResult(userInfo);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        initSearchView();
    }

    /**
     * The stub can be inflated only once, so this must run a single time, from initUiAndListener.
     */
    private void initSearchView() {
        View searchView = viewStub.inflate();
        editSearch = searchView.findViewById(R.id.edit_search);
        iconClear = searchView.findViewById(R.id.icon_clear);
        // Typing is debounced by 200 ms. The clear icon is updated on the main thread, filtering
        // runs on the io scheduler, and the adapter is refilled on the main thread.
        disposable.add(RxTextView.textChanges(editSearch)
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) {
                        String searchText = charSequence.toString();
                        iconClear.setVisibility(StrUtils.isNotNull(searchText) ? View.VISIBLE : View.INVISIBLE);
                        return searchText;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, List<UserinfoWithType>>() {
                    @Override
                    public List<UserinfoWithType> apply(String text) {
                        // This reads mContactData off the main thread while initContactData may
                        // replace it on the main thread.
                        return getFilterData(text);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserinfoWithType>>() {
                    @Override
                    public void accept(List<UserinfoWithType> list) {
                        // Each emission replaces the whole list, so the result of an empty query
                        // is every loaded contact.
                        mAdapter.clear();
                        mAdapter.addAll(list);
                    }
                }));

        iconClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearch.getText().clear();
            }
        });
    }

    @Override
    public void onRefresh() {
        getContactList();
    }

    private void getContactList() {
        String url = Constant.SERVER_FW_URL + "/user/queryFocusList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", mPage);           //页数
        params.put("pageSize", mSize);          //条数
        params.put("userCode", AppConfig.getUserId());  //用户ID
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The response is parsed on the callback thread; only the UI update is posted to
                // the main thread.
                final UserinfoWithTypeListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypeListResponse.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh();
                        // Any result other than "ok" leaves the current list as it is.
                        if (res.getResult().equals("ok")) {
                            initContactData(res.getData().getDataList());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {
                // This runs on whatever thread the callback uses; it is not posted to the UI
                // thread.
                finishRefresh();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    //初始化列表
    private void initContactData(List<UserinfoWithType> contactList) {
        // The adapter is cleared and the backing list replaced by a fresh one, so a null list from
        // the server leaves both empty.
        mAdapter.clear();
        List<UserinfoWithType> data = new ArrayList<>();
        if (contactList!=null){
            data.addAll(contactList);
            mAdapter.addAll(contactList);
        }
        mContactData = data;
    }

    //返回设置
    private void setItemResult(UserinfoWithType userInfo) {
        // The company text stays empty only if both parts are blank. With one part null, the
        // result keeps the literal "null", e.g. "null Manager".
        String position = "";
        if (StrUtils.isNotNull(userInfo.getCompanyName()) || StrUtils.isNotNull(userInfo.getPosition())) {
            position = userInfo.getCompanyName() + " " + userInfo.getPosition();
        }
        // The launching intent is reused as the result, so any extras it came with are returned
        // too.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_USERID, userInfo.getUserId());
        intent.putExtra(EXTRA_COMPANY, position);
        intent.putExtra(EXTRA_NAME, userInfo.getName());
        intent.putExtra(EXTRA_PHOTO, userInfo.getPhoto());
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        finish();
    }

    /**
     * 根据搜索关键字 过滤
     */
    private List<UserinfoWithType> getFilterData(String name) {
        List<UserinfoWithType> tempList = new ArrayList<>();
        // An empty query copies every contact. Otherwise the match is a case-insensitive substring
        // of the name, and contacts without a name are skipped.
        if (StrUtils.isNull(name)) {
            tempList.addAll(mContactData);
        } else {
            for (UserinfoWithType simpleUserInfo : mContactData) {
                if (simpleUserInfo.getName() != null && simpleUserInfo.getName().toLowerCase().contains(name.toLowerCase())) {
                    tempList.add(simpleUserInfo);
                }
            }
        }
        return tempList;
    }

    /**
     * Callers read the EXTRA_* keys from the result delivered with requestCode.
     */
    public static void actionStart(Activity context, int requestCode) {
        Intent intent = new Intent(context, ContactListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

}
