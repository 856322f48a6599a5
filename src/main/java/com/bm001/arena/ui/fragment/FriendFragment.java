package com.bm001.arena.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bm001.arena.CustomApplication;
import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.DynamicFriendAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.UserInfoListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.mycontact.MyContactsActivity;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.PinyinComparator;
import com.bm001.arena.util.PinyinUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Arguments are set on fields by getInstance rather than through a Bundle, so mTitle is not
 * restored if the system recreates this fragment.
 */
@SuppressLint("ValidFragment")
public class FriendFragment extends Fragment  {

    private String mTitle;
    Context mContext;
    View view;
    LinearLayoutManager manager;
    private RecyclerView mRecyclerView;

    private DynamicFriendAdapter adapter;
    private List<UserInfo> myFriends = new ArrayList<>();
    private EditText searchFriend;
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialog;


    public static FriendFragment getInstance(String title) {
        FriendFragment sf = new FriendFragment();
        sf.mTitle = title;
        return sf;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_two, null);
        initViews();
        return view;
    }

   private void initViews(){
       pinyinComparator = new PinyinComparator();
       sideBar = (SideBar) view.findViewById(R.id.sideBar);
       dialog = (TextView) view.findViewById(R.id.dialog);
       sideBar.setTextView(dialog);
       // The adapter is built before onAttach-independent views, using mContext set in onAttach;
       // it starts with the empty myFriends list and is refilled by updateList once the query
       // returns.
       adapter = new DynamicFriendAdapter(mContext, myFriends);
       sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
           @Override
           public void onTouchingLetterChanged(String s) {
               // The side bar hands over a letter string; only its first char is looked up, and -1
               // means no friend falls under that section, so no scroll happens.
               int position = adapter.getPositionForSection(s.charAt(0));
               if (position != -1) {
                   // manager is assigned later in this method, but this listener only runs on a
                   // touch, after initViews has finished.
                   manager.scrollToPositionWithOffset(position, 0);
               }
           }

        });
       mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
       mRecyclerView.setAdapter(adapter);
       manager = new LinearLayoutManager(mContext);
       manager.setOrientation(RecyclerView.VERTICAL);
       mRecyclerView.setLayoutManager(manager);
       queryFocusFriends();
       searchFriend = (EditText) view.findViewById(R.id.search_friend);
       searchFriend.addTextChangedListener(new TextWatcher() {
           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               // An empty query shows the full friend list again.
               if (StrUtils.isNotNull(s.toString())) {
                   filterData(s.toString());
               } else {
                   filterData("");
               }
           }

           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
       searchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                   if (getActivity() != null) {
                       //隐藏软键盘
                       InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(getActivity().getWindow().
                               getDecorView().getWindowToken(), 0);
                   }

               }
               // Returning false leaves the search action to the default handling after the
               // keyboard is hidden.
               return false;
           }
       });
   }
   //获取我关注的人
   public void queryFocusFriends() {
       String url = Constant.SERVER_FW_URL + "/user/queryFocusList";
       HashMap<String, Object> params = new HashMap<>();
       params.put("userCode", AppConfig.getUserId());
       // The response arrives off the UI thread, so list and adapter changes are posted to the
       // activity's UI thread.
       BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
           @Override
           public void onSuccess(Object obj) {
               final UserInfoListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserInfoListResponse.class);
               if ("ok".equals(res.getResult())) {
                   // mContext is cleared in onDetach; a reply that arrives after detaching is
                   // dropped here. The cast assumes the host is MyContactsActivity.
                   if (mContext != null) {
                       ((MyContactsActivity) mContext).runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               List<UserInfo> focusFriends = res.getData().getDataList();
                               // myFriends is replaced with a new list, so later filtering works
                               // on the sorted server data, not the list the adapter was built
                               // with.
                               myFriends = filledData(focusFriends);
                               // 根据a-z进行排序源数据
                               Collections.sort(myFriends, pinyinComparator);
                               adapter.updateList(myFriends);
                           }
                       });
                   }
               } else if (mContext != null) {
                   ((MyContactsActivity) mContext).runOnUiThread(new Runnable() {
                       public void run() {
                           ToastUtil.showShort(CustomApplication.getInstance(), res.getMsg());
                       }
                   });
               }
           }

           @Override
           public void onFailure(Object obj) {
               final String error = obj.toString();
               LogUtils.e(error);

           }
       });
   }
    /**
     * 为列表数据填充首字母
     */
    private List<UserInfo> filledData(List<UserInfo> date) {
        List<UserInfo> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            UserInfo sortModel = date.get(i);
            String sortString = null;
            if (StrUtils.isNotNull(date.get(i).getName())) {
                // 汉字转换成拼音
                sortString = PinyinUtils.getPingYin(date.get(i).getName()).substring(0, 1).toUpperCase();
            } else {
                sortModel.setName("#");
                sortString = "#";
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(String filterStr) {
        List<UserInfo> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // Reached when the search box is cleared.
            filterDateList = myFriends;
        } else {
            filterDateList.clear();
            for (UserInfo contactBean : myFriends) {
                String name = contactBean.getName();
                // Matches a name substring or a prefix of the first-letter spelling in its own,
                // lower or upper case, so "zs" and "ZS" both match. A null name would throw here;
                // filledData turns blank names into "#".
                if (name.contains(filterStr) || PinyinUtils.getFirstSpell(name).startsWith(filterStr)
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr)
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr)) {
                    filterDateList.add(contactBean);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateList(filterDateList);
    }
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;

    }


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the box fires onTextChanged with empty text, which shows the full list; the
        // fresh query then repopulates the full list on each resume.
        searchFriend.setText("");
        queryFocusFriends();

    }



}
