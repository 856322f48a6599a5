package com.bm001.arena.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.SearchFriendResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomStateView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加好友搜索
 */
public class SearchFriendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clear button; visible only while the search box holds text.
     */
    @BindView(R.id.empty_text)
    public RelativeLayout empty_text;
    /**
     * Tappable "search for ..." row that mirrors the typed text. Tapping it starts the search.
     */
    @BindView(R.id.search_container)
    public LinearLayout search_container;
    @BindView(R.id.cancal)
    public TextView cancal;

    @BindView(R.id.show_user_info)
    public LinearLayout show_user_info;
    @BindView(R.id.user_list_view)
    public ListView user_list_view;
    @BindView(R.id.no_user)
    public LinearLayout no_user;


    @BindView(R.id.search_friend)
    public EditText search_friend;
    @BindView(R.id.search_text)
    public TextView search_text;
    SearchAdapter searchAdapter;
    private List<UserInfo> userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_search_friend);

        ButterKnife.bind(this);

        cancal.setOnClickListener(this);
        empty_text.setOnClickListener(this);
        search_container.setOnClickListener(this);


        search_friend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empty text hides the search row and clear button; otherwise both are
                        // shown, and search_text copies the query.
                        if ("".equals(text)) {
                            search_container.setVisibility(View.GONE);
                            empty_text.setVisibility(View.INVISIBLE);
                        } else {
                            empty_text.setVisibility(View.VISIBLE);
                            if (search_container.getVisibility() == View.GONE) {
                                search_container.setVisibility(View.VISIBLE);
                            }
                           search_text.setText(text);

                        }
                        // Any edit hides earlier results, so a result list never sits under a
                        // query it does not belong to.
                        if (show_user_info.getVisibility() == View.VISIBLE) {
                            show_user_info.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        // 延迟弹出软键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        search_friend.setFocusable(true);
                        search_friend.setFocusableInTouchMode(true);
                        search_friend.requestFocus();
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(search_friend, 0);
                    }
                });
            }
        }, 500);
        init();
    }

    private void init() {
        user_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes userList, which holds the same rows in the same order as the
                // adapter (see initList).
                UserInfo simpleUserInfo = userList.get(position);

                Intent toPersonHomeV5 = new Intent(SearchFriendActivity.this, NameCardDetailActivity.class);
                toPersonHomeV5.putExtra("targetUserCode", simpleUserInfo.getUserId());
                startActivity(toPersonHomeV5);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_text:
                // Clears both the box and its mirror, and hides the search row, the results and
                // the "no user" view together.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        search_text.setText("");
                        search_friend.setText("");

                        search_container.setVisibility(View.GONE);
                        show_user_info.setVisibility(View.GONE);
                        no_user.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.cancal:
                finish();
                break;
            case R.id.search_container:
               beginSearch();
                break;
            default:
                break;
        }
    }

    private void beginSearch() {
        // Reads the mirrored text in search_text rather than the edit box; the watcher keeps the
        // two equal.
        final String text = search_text.getText().toString();

        String requestUrl = Constant.SERVER_FW_URL + "/user/queryGlobalUserPage";

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("vagueText", text);
        // One large page, so no paging UI is needed.
        params.put("pageSize", 1000);


        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(requestUrl, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // 解析
                initList(obj);
            }

            @Override
            public void onFailure(Object obj) {
            }
        });
    }

    /**
     * 解析
     */
    private void initList(Object obj) {

        SearchFriendResponse res = GsonHelper.getInstance().fromJson(obj.toString(),
                SearchFriendResponse.class);
        // userList is replaced on each search. Item clicks always use the latest list.
        userList = res.getData().getDataList();


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               search_container.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //隐藏键盘

                // A null or empty list shows the "no user" view. show_user_info was already hidden
                // by the text watcher on the last edit.
                if (userList != null && userList.size() > 0) {
                    no_user.setVisibility(View.GONE);
                    show_user_info.setVisibility(View.VISIBLE);
                    // The first adapter wraps the first userList object. Later searches clear that
                    // backing list and refill it, so the adapter's rows match the new userList row
                    // for row.
                    if (searchAdapter == null) {
                        searchAdapter = new SearchAdapter(SearchFriendActivity.this,
                                R.layout.search_user_item,
                                userList);
                        user_list_view.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.clear();
                        searchAdapter.addAll(userList);
                    }

                } else {
                    no_user.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public class SearchAdapter extends ArrayAdapter<UserInfo> {
        private int resourceId;
        private Context context;

        public SearchAdapter(Context context, int resourceId, List<UserInfo> data) {
            super(context, resourceId, data);
            this.context = context;
            this.resourceId = resourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserInfo simpleUserInfo = getItem(position);
            View view;
            final ViewHolder viewHolder;
            if (convertView == null) {
                // Inflated without a parent, so the root layout params of the row layout are not
                // applied.
                view = LayoutInflater.from(context).inflate(resourceId, null);
                viewHolder = new ViewHolder();
                viewHolder.photo = (ImageView) view.findViewById(R.id.photo);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.position = (TextView) view.findViewById(R.id.position);
                viewHolder.customstateview = (CustomStateView) view.findViewById(R.id.customstateview);
                viewHolder.address = (TextView) view.findViewById(R.id.address);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.customstateview.setStateVisble(simpleUserInfo);
            viewHolder.name.setText(dealString(simpleUserInfo.getName()));
            // Company and position are joined with no separator, and a null part becomes "". For
            // example "Acme" + null gives "Acme".
            String positionS = StrUtils.replaceNullWith(simpleUserInfo.getCompanyName(), "") + StrUtils.replaceNullWith(simpleUserInfo.getPosition(), "");
            viewHolder.position.setText(dealString(positionS));
            String address = StrUtils.replaceNullWith(simpleUserInfo.getProvince(), "") + StrUtils.replaceNullWith(simpleUserInfo.getCity(), "") + StrUtils.replaceNullWith(simpleUserInfo.getDistrict(), "");
            viewHolder.address.setText(dealString(address));

            //glide加载图片
            RequestOptions options = new RequestOptions().fitCenter().dontAnimate().circleCrop();
            String defaultUser = "https://images.example/frame/defaultuser.png";
            Glide.with(context)
                    .load(StrUtils.replaceOssImgNullWith(simpleUserInfo.getPhoto(), defaultUser))
                    .apply(options)
                    .into(viewHolder.photo);


            return view;
        }

        class ViewHolder {
            ImageView photo;
            TextView name;
            TextView position;
            CustomStateView customstateview;
            TextView address;
        }
    }

    /**
     * 高亮显示搜索关键字
     */
    private CharSequence dealString(String source) {

        String text = search_text.getText().toString();

        // Wraps only the first literal occurrence of the query in a blue font tag, then parses the
        // result as HTML. Pattern.quote treats characters such as '.' or '(' literally, and
        // quoteReplacement stops '$' or '\' in the query from being read as group references. For
        // example, source "Li Ming" with query "Ming" gives "Li <font
        // color='#5AA9FA'>Ming</font>".
        return Html.fromHtml(StrUtils.replaceNullWith(source, "").replaceFirst(Pattern.quote(text), Matcher.quoteReplacement("<font color='#5AA9FA'>" + text + "</font>")));
    }

}
