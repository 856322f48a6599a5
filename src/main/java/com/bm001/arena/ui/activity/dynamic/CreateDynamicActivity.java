package com.bm001.arena.ui.activity.dynamic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.UpLoadImageGridViewAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.domain.bean.UpLoadImageBean;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.PersonDynamicRefreshEvent;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.locate.ChoosePositionActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.BrandUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class CreateDynamicActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private Context mContext;

    MapLocation mapLocation = MapLocation.getInstance(AppContext.getInstance());
    private String dynamicContent = "";
    //上传的照片集合
    private ArrayList<String> mPicList = new ArrayList<>();
    //上传图片成功后 原始url集合
    private ArrayList<String> mPicUrlList = new ArrayList<>();
    //缓存图片路径和远程路径对应
    private ArrayMap<String, String> localRomoteMap = new ArrayMap<>();
    //上传图片的容错数
    private ArrayMap<String, Integer> mUpLoadCountMap = new ArrayMap<>();
    private ArrayMap<String, LocalMedia> mSelectedMediasMap = new ArrayMap<>();

    private UpLoadImageGridViewAdapter mGridViewAddImgAdapter;
    private GridView gridView;
    private EditText editText;
    private TextView choosePosition;
    private View gotoPosition;
    private ResponseBeanGetLocation chooseLocation;

    public static final int REQUEST_CHOOSE_POSITION = 100;
    private static final int CODE_REQUEST = 113;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(
                R.color.main_bule), true);
        setContentView(R.layout.activity_create_dynamic);
        mContext = this;
        editText = (EditText) findViewById(R.id.dynamic_content);
        editText.addTextChangedListener(this);
        gridView = (GridView) findViewById(R.id.gridView);
        gotoPosition = findViewById(R.id.goto_position);
        choosePosition = (TextView) findViewById(R.id.choose_position);
        findViewById(R.id.publish_page_back).setOnClickListener(this);
        findViewById(R.id.img_add_button_0).setOnClickListener(this);
        findViewById(R.id.save_dynamic).setOnClickListener(this);
        gotoPosition.setOnClickListener(this);
        // Starts a location fetch on entry. The result is not used directly on this screen.
        mapLocation.getLocation(null, false);
        initGridView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text over 1000 characters is not stored. dynamicContent keeps its last accepted value
        // and a toast is shown.
        if (editable.toString().length() <= 1000) {
            dynamicContent = editable.toString();
        } else {
            ToastUtil.showShort(AppContext.getInstance(), "您输入的内容过长！");
        }
    }

    private void initGridView() {
        mGridViewAddImgAdapter = new UpLoadImageGridViewAdapter(mContext, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add button while fewer than 9 images are shown. At 9 it is
                // a real image, so it opens the preview.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 9) {
                        viewPluImg(position);
                    } else {
                        // Passes 9 as the maximum and hands over the current selection so the
                        // picker starts with it ticked.
                        selectPic(9);
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    private void viewPluImg(int position) {
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, UpLoadImageBean.REQUEST_CODE_MAIN);
    }

    private void selectPic(int maxTotal) {
        // The already-selected media are passed in as a new list built from the map's values.
        PictureSelectorConfig.initMultiConfig(this, maxTotal,new ArrayList<>(mSelectedMediasMap.values()));
    }

    private void refreshAdapter(List<LocalMedia> picList) {
        if (picList.size() > 0) {
            ((TextView) findViewById(R.id.img_add_button_0)).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.img_add_button_0).setVisibility(View.VISIBLE);
        }
        //本地路径和选择的图片路径一一映射
        //只处理已压缩的图片，上传压缩后的路径
        for (LocalMedia localMedia : picList) {
            // Media that was not compressed is skipped entirely. It is neither shown nor uploaded.
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                String realPath = localMedia.getPath();
                //不存在缓存才去上传
                if (!mSelectedMediasMap.containsKey(realPath)) {
                    mPicList.add(compressPath);
                    mUpLoadCountMap.put(compressPath, 1);
                    mSelectedMediasMap.put(realPath, localMedia);
                    upLoadImages(compressPath);
                }
            }
        }
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(picList);
                    break;
                case REQUEST_CHOOSE_POSITION:
                    ResponseBeanGetLocation location = (ResponseBeanGetLocation) data.getSerializableExtra("location");
                    if (location != null) {
                        // A location counts only if it has a title or a city. Otherwise the choice
                        // is cleared and the placeholder label comes back.
                        if (StrUtils.isNotNull(location.getTitle()) || StrUtils.isNotNull(location.getCity())) {
                            chooseLocation = location;
                            // Shows the title, or the city when the title is null.
                            choosePosition.setText(StrUtils.replaceNullWith(location.getTitle(), location.getCity()));
                        } else {
                            chooseLocation = null;
                            choosePosition.setText("所在位置");
                        }
                    }else {
                        chooseLocation = null;
                        choosePosition.setText("所在位置");
                    }
                    break;

                default:
                    break;
            }
        } else if (requestCode == UpLoadImageBean.REQUEST_CODE_MAIN && resultCode == UpLoadImageBean.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            refreshRemoteUrlAndLocalMedias(imgList);
            mPicList.clear();
            mPicList.addAll(imgList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        } else if (requestCode == CODE_REQUEST && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Intent toPosition = new Intent(this, ChoosePositionActivity.class);
            startActivityForResult(toPosition, REQUEST_CHOOSE_POSITION);
        }
    }

    //按预览页返回的图片列表同步远程地址和已选图片
    private void refreshRemoteUrlAndLocalMedias(ArrayList<String> localImagePath) {
        // Only paths that still appear in the returned list keep their remote URL and LocalMedia.
        // Everything else is discarded.
        ArrayList<String> tmpImageList = new ArrayList<>();
        Map<String, LocalMedia> temLocalMediaMap = new HashMap<>();
        for (String localPath : localImagePath) {
            String remoteUrl = localRomoteMap.get(localPath);
            if (remoteUrl != null) {
                tmpImageList.add(remoteUrl);
            }
            // Must run before the selection map is cleared below, because the lookup walks that
            // map.
            String realPath = getRealPathByCachePath(localPath);
            LocalMedia localMedia = mSelectedMediasMap.get(realPath);
            if (localMedia != null) {
                temLocalMediaMap.put(realPath, localMedia);
            }
        }
        mSelectedMediasMap.clear();
        mSelectedMediasMap.putAll(temLocalMediaMap);
        mPicUrlList = tmpImageList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_page_back:
                finish();
                break;
            case R.id.save_dynamic:
                publishDynamic();
                break;
            case R.id.img_add_button_0:
                selectPic(9);
                break;
            case R.id.goto_position:
                requestLocationPermissions();
                break;
        }

    }

    public void upLoadImages(String filePath) {
        String url = Constant.SERVER_FW_URL + "/upload/img";
        BizNetworkHelp.getInstance().uploadAsyncHttp(url, "code", filePath, MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    String imageUrl = res.getData().toString();
                    //排除=》url=
                    if (imageUrl.length() > 5) {
                        // Drops the first five characters and the last one from the returned data,
                        // keeping what sits between them. For example, a 12-character string keeps
                        // the six characters at indices 5 to 10. Data of five characters or fewer
                        // counts as a failed upload and is retried.
                        imageUrl = imageUrl.substring(5, imageUrl.length() - 1);
                        mPicUrlList.add(imageUrl);
                        //保存远程路径和本地路径映射
                        localRomoteMap.put(filePath, imageUrl);
                    } else {
                        retryUploadPic(filePath);
                    }
                } else {
                    retryUploadPic(filePath);
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
                retryUploadPic(filePath);
            }
        });
    }

    //重传
    private void retryUploadPic(String localPath) {
        // The count starts at 1 in refreshAdapter and goes up before each retry while it is 3 or
        // less. That gives at most three retries, four attempts in total, before the image is
        // dropped.
        int count = mUpLoadCountMap.get(localPath);
        if (count <= 3) {
            ++count;
            mUpLoadCountMap.put(localPath, count);
            upLoadImages(localPath);
        } else {
            // Upload callbacks may arrive off the UI thread, so the list and adapter changes are
            // posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(CreateDynamicActivity.this, "图片上传失败");
                    //移除本地图片
                    mPicList.remove(localPath);
                    //移除已选图片
                    String realPath = getRealPathByCachePath(localPath);
                    if (StrUtils.isNotNull(realPath)) {
                        mSelectedMediasMap.remove(realPath);
                    }
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    //重新排序
    private void sortRemoteUrl() {
        mPicUrlList.clear();
        for (int i = 0; i < mPicList.size(); i++) {
            String localPath = mPicList.get(i);
            String remotePath = localRomoteMap.get(localPath);
            if (!StringUtil.isEmpty(remotePath)) {
                mPicUrlList.add(mPicUrlList.size(), remotePath);
            }
        }
    }

    private String getRealPathByCachePath(String localPath) {
        List<LocalMedia> localMediaList = new ArrayList<>(mSelectedMediasMap.values());
        for (LocalMedia localMedia : localMediaList) {
            // Matches by suffix against the compressed path. It returns the original path of the
            // first hit, or null when no selected media matches.
            if (localMedia.getCompressPath().endsWith(localPath)) {
                return localMedia.getPath();
            }
        }
        return null;
    }

    /**
     * 发表动态
     */
    public void publishDynamic() {

        sortRemoteUrl();
        // A post needs either text or at least one uploaded image URL.
        if (StrUtils.isNull(dynamicContent) && mPicUrlList.size() == 0) {
            ToastUtil.showShort(AppContext.getInstance(), "请完善需要发表的内容");
            return;
        }
        // Uploads run in parallel, so unequal sizes mean some images have no remote URL yet.
        // Publishing waits until every shown image has one.
        if (mPicList.size() != mPicUrlList.size()) {
            ToastUtil.showShort(this, "正在上传图片，请稍后");
            return;
        }
        // Uploads finish in any order, so mPicUrlList is rebuilt in the order of mPicList from the
        // local-to-remote map before it is sent.
        sortRemoteUrl();
        String url = Constant.SERVER_FW_URL + "/dynamic/add";
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", dynamicContent);
        params.put("picList", mPicUrlList);
        params.put("dynamicType", "1");
        if (chooseLocation != null) {
            if (StrUtils.isNotNull(chooseLocation.getCity())) {
                // The address is the city, then a middle dot and the title when there is one. With
                // no city, no address is sent even if a title exists.
                params.put("address", chooseLocation.getCity() + (StrUtils.isNotNull(chooseLocation.getTitle()) ? "\u30fb" + chooseLocation.getTitle() : ""));
            }
            // A coordinate of exactly 0 is treated as absent and left out of the request.
            if (chooseLocation.getLongitude() != 0) {
                params.put("longitude", chooseLocation.getLongitude());
            }

            if (chooseLocation.getLatitude() != 0) {
                params.put("latitude", chooseLocation.getLatitude());
            }
        }
        // The picker's cache directory is deleted before the request is sent, whatever the
        // request's outcome.
        PictureFileUtils.deleteCacheDirFile(this);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    // Tells listeners to reload their dynamic lists before this screen closes.
                    EventBus.getDefault().post(new PersonDynamicRefreshEvent());
                    finish();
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
                dismissLoadingDialog();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void requestLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Intent toPosition = new Intent(this, ChoosePositionActivity.class);
            startActivityForResult(toPosition, REQUEST_CHOOSE_POSITION);
        } else {
            // Request code 10 is handled in onRequestPermissionsResult. It is separate from the
            // preview's request code 10, which is handled in onActivityResult.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            }, 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first result, fine location, is checked, although both location
                // permissions were requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent toPosition = new Intent(this, ChoosePositionActivity.class);
                    startActivityForResult(toPosition, REQUEST_CHOOSE_POSITION);
                } else {
                    askPermission();
                }
                break;
            default:
                break;
        }
    }


    private void askPermission() {
        final Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView content = (TextView) dialog
                .findViewById(R.id.content);
        Button cancel = (Button) dialog
                .findViewById(R.id.dialog_cancel);
        Button confirm = (Button) dialog
                .findViewById(R.id.dialog_confirm);
        content.setText("无定位权限，去设置中开启?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSetting();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void gotoSetting() {
        // On MIUI, its own permission editor is used when something resolves the intent. Otherwise
        // the standard app-details settings screen opens.
        if (TextUtils.equals(BrandUtils.getSystemInfo().getOs(), "sys_miui")) {
            Intent miuiIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            miuiIntent.putExtra("extra_pkgname", getPackageName());
            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(miuiIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos.size() > 0) {
                // CODE_REQUEST brings the result back to onActivityResult so the permission can be
                // checked again.
                startActivityForResult(miuiIntent, CODE_REQUEST);
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, CODE_REQUEST);
    }

    /**
     * Starts this screen from another activity without expecting a result.
     */
    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, CreateDynamicActivity.class);
        context.startActivity(intent);
    }
}
