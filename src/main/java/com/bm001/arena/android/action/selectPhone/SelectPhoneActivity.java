package com.bm001.arena.android.action.selectPhone;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bm001.arena.android.action.R;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.PagerAdapter;
import com.bm001.arena.basis.holder.IViewHolder;
import com.bm001.arena.util.PermissionTool;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择号码
 */
public class SelectPhoneActivity extends ArenaBaseActivity {

    /**
     * Extra keys the caller reads from the result intent on RESULT_OK.
     */
    public static final String PARAM_KEY_NAME = "name";
    public static final String PARAM_KEY_PHONE = "phone";

    /**
     * Request code used by ContactsHolder. onRequestPermissionsResult loads contacts on it without
     * checking grantResults.
     */
    public static final int REQUESTPERMISSIONS_READ_CONTACTS = 100;
    protected List<IViewHolder> mListPages;
    private ViewPager mVpPageContainer;
    private PagerAdapter mAdapter;

    private CallHistoryHolder mCallHistoryHolder;
    private ContactsHolder mContactsHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throwable is caught so a status bar failure does not stop the screen from opening.
        try {
            StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_select_phone);

        findViewById(R.id.iv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED with no extras.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        SegmentTabLayout tabLayout = (SegmentTabLayout) findViewById(R.id.tl_1);
        tabLayout.setTabData(new String[]{"通话记录", "联系人"});
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches pages without animation. Tab indexes must match the page order in
                // initList: 0 is call log, 1 is contacts.
                mVpPageContainer.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mVpPageContainer = (ViewPager) findViewById(R.id.vp_page_container);

        // The pages are built only when both permissions are granted. On denial nothing runs, so
        // the pager stays without an adapter.
        PermissionTool.checkPermission(this, "即将申请的权限是必须依赖的权限", "本功能需要读取通话记录和联系人权限",
                new Runnable() {
                    @Override
                    public void run() {

                        initList();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                }, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);

    }

    private void initList() {
        mListPages = new ArrayList<>(2);
        ISelectPhoneCallback selectPhoneCallback = new ISelectPhoneCallback() {
            @Override
            public void selectPhone(String phone, String name) {

                // Either tab ends the activity through here with RESULT_OK.
                selectPhoneFinish(phone, name);
            }
        };

        //-----------通话记录初始化--------------
        mCallHistoryHolder = new CallHistoryHolder(selectPhoneCallback);
        // Added first to match the "通话记录" tab at index 0.
        mListPages.add(mCallHistoryHolder);
        //-----------------------------------

        //-----------联系人初始化--------------
        mContactsHolder = new ContactsHolder(selectPhoneCallback);
        mListPages.add(mContactsHolder);
        //-----------------------------------

        mAdapter = new PagerAdapter(mListPages);
        mVpPageContainer.setAdapter(mAdapter);
    }

    public void selectPhoneFinish(String phone, String name) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(PARAM_KEY_PHONE, phone);
        resultIntent.putExtra(PARAM_KEY_NAME, name);
        SelectPhoneActivity.this.setResult(RESULT_OK, resultIntent);
        SelectPhoneActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUESTPERMISSIONS_READ_CONTACTS:
                // mContactsHolder is null when initList never ran, for example when the
                // permissions were denied.
                if (mContactsHolder != null) {
                    mContactsHolder.initContactsData();
                }

                break;
        }
    }

    public interface ISelectPhoneCallback {
        void selectPhone(String phone, String name);
    }
}
