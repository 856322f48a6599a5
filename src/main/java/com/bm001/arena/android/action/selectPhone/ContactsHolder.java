package com.bm001.arena.android.action.selectPhone;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.selectPhone.bean.Contacts;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 联系人
 */
public class ContactsHolder extends BaseHolder implements SlideView.OnTouchListener {

    /**
     * Contacts tab. Rows are grouped under letter headers, and the SlideView index jumps to those
     * headers.
     */
    private SelectPhoneActivity.ISelectPhoneCallback mSelectPhoneCallback;

    private SlideView mSlideView;
    private RecyclerView mRecyclerView;

    private List<Contacts> mContactsList;
    private LinearLayoutManager linearLayoutManager;

    public ContactsHolder(SelectPhoneActivity.ISelectPhoneCallback selectPhoneCallback) {
        mSelectPhoneCallback = selectPhoneCallback;
        // childCallInitHolder returns true, so the holder initialises itself here, after the
        // callback is stored.
        initHolder(null);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_select_phone_contacts;
    }

    @Override
    protected void initViewConfig() {
        mSlideView = (SlideView) findViewById(R.id.slide);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mSlideView.setPromptBox((TextView) findViewById(R.id.tv_select_tag_box));
        mSlideView.setOnTouchListener(this);

        //权限判断（部分手机获取权限需要自己在权限管理界面手动设置）
        ActivityCompat.requestPermissions(
                ArenaBaseActivity.getForegroundActivity(),
                new String[]{Manifest.permission.READ_CONTACTS},
                SelectPhoneActivity.REQUESTPERMISSIONS_READ_CONTACTS
        );
    }

    @Override
    public void refreshView() {

    }

    public void initContactsData() {
        // The provider is queried and grouped on a pool thread. Only the adapter setup runs on the
        // main thread.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                List contactInformation = getContactInformation(ArenaBaseActivity.getForegroundActivity());
                // Collections.sort needs Contacts to be Comparable. The grouping below relies on
                // equal tags ending up next to each other.
                Collections.sort(contactInformation);
                // The field is replaced from the worker thread. onTouch returns early while it is
                // still null.
                mContactsList = new ArrayList<>();
                Contacts tem = null;
                for (Iterator iterator = contactInformation.iterator(); iterator.hasNext(); ) {
                    Contacts contacts = (Contacts) iterator.next();
                    // A header is added before the first contact and whenever the tag changes. For
                    // example, tags A, A, B give A-header, A1, A2, B-header, B1. If the previous
                    // tag is null or empty, no header is added.
                    if (tem == null) {
                        mContactsList.add(new Contacts(contacts.tag));
                    } else {
                        if (!TextUtils.isEmpty(tem.tag)) {
                            if (!tem.tag.equals(contacts.tag)) {
                                mContactsList.add(new Contacts(contacts.tag));
                            }
                        }
                    }
                    mContactsList.add(contacts);
                    tem = contacts;
                }

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerViewAdapter adapter = new RecyclerViewAdapter(mContactsList, mSelectPhoneCallback);
                        linearLayoutManager = new LinearLayoutManager(ArenaBaseActivity.getForegroundActivity());
                        mRecyclerView.setLayoutManager(linearLayoutManager);
                        mRecyclerView.setAdapter(adapter);
                    }
                });
            }
        });
    }
    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    public List getContactInformation(Activity context) {
        /*联系人的Uri，也就是content://com.android.contacts/data/phones*/
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        /*查询联系人的姓名和电话号码*/
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                , ContactsContract.CommonDataKinds.Phone.NUMBER};
        /*query函数会返回查询结果的游标*/
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        List<Contacts> contactsList = new ArrayList<>();

        if (cursor != null) {
            // Rows without a number are skipped entirely.
            while (cursor.moveToNext()) {
                Contacts contacts = new Contacts();
                //获取联系人电话号码
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                //获得联系人姓名
                String name = cursor.getString(0);

                contacts.name = name;
                if (!TextUtils.isEmpty(number)) {
                    contacts.phone = number.replace(" ", "");
                }

                if (!TextUtils.isEmpty(contacts.name)) {
                    // The tag comes from the pinyin of the first character. An empty name leaves
                    // the tag null.
                    contacts.tag = getSortKey(Pinyin.toPinyin(contacts.name.charAt(0)));
                }
                contactsList.add(contacts);
            }
            cursor.close();
        }
        return contactsList;
    }

    /**
     * The input must be non-empty, because substring(0, 1) throws otherwise. For example, "zhang"
     * gives "Z", and "1" or "é" give "#".
     */
    public final String getSortKey(String sortKeyString) {
        String key = sortKeyString.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        } else {
            return "#";
        }
    }

    @Override
    public void onTouch(String key) {
        if (mContactsList == null) {
            return;
        }

        // Only header rows are matched. Offset 0 puts the matching header at the very top.
        for (int i = 0; i < mContactsList.size(); i++) {
            Contacts contacts = mContactsList.get(i);

            if (!contacts.isTag) {
                continue;
            }

            if (key.equals(contacts.tag)) {
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
            }
        }
    }

    /**
     * 滑动到指定位置
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * 平滑滚动到指定位置
     */
    private void smoothMoveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(n);
        }
    }
}
