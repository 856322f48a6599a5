package com.bm001.arena.na.app.jzj.page.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.wechat.UsedAccessibilityServicePopup;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.PermissionTool;
import com.bm001.ehome.sendOrder.service.WxAccessibilityService;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists system permissions with their current state. Runtime permissions are checked with
 * PermissionTool. The overlay and accessibility rows are checked by their own calls and checked
 * again on return from their settings screens.
 */
public class AppPermissionManageActivity extends ArenaBaseActivity {
    private RecyclerViewAdapter mAdapter;
    private List<AppPermissionData> mPermissionDataList = new ArrayList<>();
    private AppPermissionData mAccessibilityServiceItem;
    private AppPermissionData mDrawOverlays;
    private Class accessibilityServiceCalss = WxAccessibilityService.class;
    /**
     * Distinct request codes let onActivityResult tell which settings screen returned.
     */
    private final static int REQUEST_ACCESSIBILITY_SERVICE = 10;
    private final static int REQUEST_MANAGE_OVERLAY_PERMISSION = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_permission_manage);

        configTitleAndBackBtn("系统权限管理");
        // initView must run first: initData ends with mAdapter.updateData, and mAdapter is created
        // in initView.
        initView();
        initData();
    }

    private void initData() {
        mPermissionDataList.add(
                new AppPermissionData("读写手机存储", "用于发送图片，保存图片到手机相册等", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
        );
        // Null permissions: this row has its own handler, so the grant loop below skips it.
        mDrawOverlays = new AppPermissionData("悬浮窗", "用于自动发单功能等",
                null,
                ()->{
                    Intent intentOverlays = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    startActivityForResult(intentOverlays, REQUEST_MANAGE_OVERLAY_PERMISSION);
                });

        // canDrawOverlays exists from API 23 (M); below that allow keeps its default false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDrawOverlays.allow = Settings.canDrawOverlays(this);
        }
        mPermissionDataList.add(mDrawOverlays);
        mAccessibilityServiceItem = new AppPermissionData("无障碍", "用于自动发单时实现自动化操作等"
                , "(查看指引)",
                null,
                ()->{
                    // The guide popup shows first; the accessibility settings screen opens only
                    // from the popup's callback.
                    Activity currentActivity = ArenaBaseActivity.getForegroundActivity();
                    new XPopup.Builder(currentActivity)
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                            .asCustom(new UsedAccessibilityServicePopup(currentActivity, ()->{
                                Intent intentAccessibility = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                startActivityForResult(intentAccessibility, REQUEST_ACCESSIBILITY_SERVICE);
                            }))
                            .show();
        });

        mAccessibilityServiceItem.allow = PermissionTool.isAccessibilitySettingsOn(this, accessibilityServiceCalss);

        mPermissionDataList.add(mAccessibilityServiceItem);

        mPermissionDataList.add(
                new AppPermissionData("电话", "用户客户通话录音功能等", new String[]{Manifest.permission.READ_PHONE_STATE})
        );
        mPermissionDataList.add(
                new AppPermissionData("读写手机联系人", "用于客户通话录音、选择通讯录中联系人等", new String[]{Manifest.permission.READ_CONTACTS})
        );
        mPermissionDataList.add(
                new AppPermissionData("读取通话记录", "用于客户通话录音、选择通讯录中联系人等", new String[]{Manifest.permission.READ_CALL_LOG})
        );
        mPermissionDataList.add(
                new AppPermissionData("相机", "用于拍摄图片和视频，进行视频通话等", new String[]{Manifest.permission.CAMERA})
        );
        mPermissionDataList.add(
                new AppPermissionData("麦克风", "用于发送语音转文字，进行语音通话等", new String[]{Manifest.permission.RECORD_AUDIO})
        );
        mPermissionDataList.add(
                new AppPermissionData("位置", "用于获取定位，根据位置推荐体检机构等", new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
        );
        mPermissionDataList.add(
                new AppPermissionData("读取日历", "用于将日程添加到系统日历中等", new String[]{Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR})
        );
        // Only rows without a click handler carry a permission array. The handler rows had allow
        // set above, and this check also keeps their null array out of the inner loop.
        for (AppPermissionData data: mPermissionDataList) {
            if(data.click == null){
                data.allow = true;
                for (String permission: data.permission) {
                    data.allow = data.allow && PermissionTool.isGranted(this, permission);
                }
            }

        }
        mAdapter.updateData(mPermissionDataList);
    }

    private void initView() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter = new RecyclerViewAdapter(new ArrayList(), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup) {
                AppPermissionItemHolder holder = new AppPermissionItemHolder(viewGroup);
                // The holder calls back into this activity to request ungranted permissions.
                holder.mAppPermissionManageActivity = AppPermissionManageActivity.this;
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        });
    }


    /**
     * On grant the row is marked allowed and the list redrawn. On denial nothing changes, so allow
     * stays false.
     */
    public void requestPermission(AppPermissionData data) {
        PermissionTool.checkPermission(
                AppPermissionManageActivity.this,
                String.format("即将申请的%s权限%s", data.name, data.desc),
                String.format("%s权限%s", data.name, data.desc), () -> {
                    //允许
                    data.allow = true;
                    mAdapter.notifyDataSetChanged();
                }, () -> {
                    //不允许

                },
                data.permission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored and the service state is queried again instead. If the service is
        // still off, a toast shows and allow keeps its old value.
        if(REQUEST_ACCESSIBILITY_SERVICE == requestCode){
            if(!PermissionTool.isAccessibilitySettingsOn(this, accessibilityServiceCalss)){
                Toast.makeText(this,"服务未开启，请重试",Toast.LENGTH_SHORT).show();
                return;
            }
            mAccessibilityServiceItem.allow = true;
            mAdapter.notifyDataSetChanged();

        }else if(REQUEST_MANAGE_OVERLAY_PERMISSION == requestCode){
            // The overlay row takes whatever state the system now reports, so allow can go back to
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean canDrawOverlays = Settings.canDrawOverlays(this);
                mDrawOverlays.allow = canDrawOverlays;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
