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
import com.google.gson.internal.LinkedTreeMap;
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

/**
 * 发布问答
 * 最大图片数量 9
 */

public class CreateQaActivity extends BaseActivity implements View.OnClickListener {
    private EditText qaContent;

    private EditText qaTitle;
    private TextView numberLimitText;
    public static final int REQUEST_CHOOSE_POSITION = 100;
    private GridView gridView;
    private UpLoadImageGridViewAdapter mGridViewAddImgAdapter;
    private View gotoPosition;
    private TextView choosePosition;
    MapLocation mapLocation = MapLocation.getInstance(AppContext.getInstance());
    private Context mContext; // 上下文

    private String qaTitleStr = "";
    private String qaContentStr = "";

    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<String> mPicUrlList = new ArrayList<>();
    private ArrayMap<String, String> localRomoteMap = new ArrayMap<>();
    private ArrayMap<String, Integer> mUpLoadCountMap = new ArrayMap<>();
    private ArrayMap<String, LocalMedia> mSelectedMediasMap = new ArrayMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_create_qa);
        mContext = this;
        qaTitle = findViewById(R.id.qa_title);
        qaContent = findViewById(R.id.qa_content);

        // The title and content are mirrored into plain strings on every edit, and those strings
        // are what validation and publishing read.
        qaTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                qaTitleStr = s.toString();
            }
        });
        qaContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                qaContentStr = s.toString();
            }
        });
        numberLimitText = (TextView) findViewById(R.id.tv_number_limit);
        gridView = (GridView) findViewById(R.id.gridView);

        gotoPosition = findViewById(R.id.goto_position);
        choosePosition = findViewById(R.id.choose_position);
        findViewById(R.id.publish_page_back).setOnClickListener(this);
        findViewById(R.id.img_add_button_0).setOnClickListener(this);
        findViewById(R.id.save_dynamic).setOnClickListener(this);
        gotoPosition.setOnClickListener(this);
        // A location fix is requested early, before the user opens the position picker.
        mapLocation.getLocation(null, false);
        initGridView();
    }

    private void initGridView() {
        mGridViewAddImgAdapter = new UpLoadImageGridViewAdapter(mContext, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child is the add tile unless the grid already holds 9 pictures. With 9
                // pictures it is a real image, so the preview opens instead.
                if (position == (parent.getChildCount() - 1)) {
                    if (mPicList.size() == 9) {
                        viewPluImg(position);
                    } else {
                        selectPic(9); // 选择图片或视频,需要传入最大值
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    // 查看大图
    private void viewPluImg(int position) {
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, UpLoadImageBean.REQUEST_CODE_MAIN);
    }

    // 从相册里面取照片或视频
    private void selectPic(int maxTotal) {
        // The current selection is passed back to the picker so it opens with those items
        // pre-checked.
        PictureSelectorConfig.initMultiConfig(this, maxTotal, new ArrayList<>(mSelectedMediasMap.values()));
    }

    // 相册返回结果后，刷新数据
    private void refreshAdapter(List<LocalMedia> picList) {
        if (picList.size() > 0) {
            ((TextView) findViewById(R.id.img_add_button_0)).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.img_add_button_0).setVisibility(View.VISIBLE);
        }
        // 处理各类操作
        for (LocalMedia localMedia : picList) {
            if (localMedia.isCompressed()) {

                String compressPath = localMedia.getCompressPath();
                String realPath = localMedia.getPath();
                // The selection is keyed by the original path, so media re-returned by the picker
                // that were already chosen are not added or uploaded again. Only compressed items
                // are taken, and the grid shows and uploads the compressed path.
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
                case REQUEST_CHOOSE_POSITION:
                    ResponseBeanGetLocation location = ((ResponseBeanGetLocation) data.getSerializableExtra("location"));
                    if (location != null) {
                        // A location is kept only if it has a title or a city. Otherwise the label
                        // resets to its default text.
                        if (StrUtils.isNotNull(location.getTitle()) || StrUtils.isNotNull(location.getCity())) {
                            chooseLocation = location;
                            choosePosition.setText(StrUtils.replaceNullWith(location.getTitle(), location.getCity()));
                        } else {
                            chooseLocation = null;
                            choosePosition.setText("所在位置");
                        }

                    } else {
                        chooseLocation = null;
                        choosePosition.setText("所在位置");
                    }
                    break;
                // The picker result arrives with this request code.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectList);
                    break;
                default:
                    break;
            }
        } else if (requestCode == UpLoadImageBean.REQUEST_CODE_MAIN && resultCode == UpLoadImageBean.RESULT_CODE_VIEW_IMG) {
            //返回
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            //保存现在的远程路径

            refreshRemoteUrlAndMedias(imgList);
            mPicList.clear();
            mPicList.addAll(imgList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        } else if (requestCode == CODE_REQUEST && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, ChoosePositionActivity.class);
            startActivityForResult(intent, REQUEST_CHOOSE_POSITION);
        }


    }

    /**
     * The preview screen returns the surviving local paths in their new order. Remote URLs and
     * selected media are rebuilt from that list, so deleted pictures leave both.
     */
    private void refreshRemoteUrlAndMedias(ArrayList<String> localImagePath) {
        //保存路径信息

        ArrayList<String> tmpImageList = new ArrayList<>();
        Map<String, LocalMedia> temLocalMediaMap = new HashMap<>();
        for (String localPath : localImagePath) {

            String remoteUrl = localRomoteMap.get(localPath);
            if (remoteUrl != null) {
                tmpImageList.add(remoteUrl);
            }
            //针对压缩后的图片兼容
            String realPath = getRealPathByCachePath(localPath);
            LocalMedia localMedia = mSelectedMediasMap.get(realPath);
            if (localMedia != null) {
                // The key here is the original path, matching how refreshAdapter keys the same map.
                temLocalMediaMap.put(realPath, localMedia);
            }
        }

        //清空已选择的图片集合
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
                publishQuestion();
                break;
            case R.id.img_add_button_0:
                selectPic(9);
                break;
            case R.id.goto_position:
                requestLocationPermissions();
            default:
                break;
        }
    }

    public void upLoadImages(final String filePath) {
        //代表需要上传到服务器
        String url = Constant.SERVER_FW_URL + "/upload/img";
        MediaType mt = MediaType.parse("");
        BizNetworkHelp.getInstance().uploadAsyncHttp(url, "code", filePath, mt, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    String imageUrl = res.getData().toString();
                    if (imageUrl.length() > 5) {
                        // This keeps the characters from index 5 up to, but not including, the
                        // last one. For example, a 12-character data string yields the 6
                        // characters at indexes 5 to 10. A string of 5 characters or fewer counts
                        // as a failed upload and is retried.
                        imageUrl = imageUrl.substring(5, imageUrl.length() - 1);
                        // This add follows completion order, not grid order. sortRemoteUrl
                        // rebuilds the list in mPicList order before publishing.
                        mPicUrlList.add(imageUrl);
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

    private void retryUploadPic(String localPath) {
        // Every path reaching here was seeded with 1 in refreshAdapter. The count may go up to 4
        // before the check fails, so one path is tried at most five times in total. After that it
        // is dropped from the grid and from the selection map.
        int count = mUpLoadCountMap.get(localPath);
        final String path = localPath;
        if (count <= 3) {
            count++;
            mUpLoadCountMap.put(localPath, count);
            upLoadImages(localPath);
        } else {
            // Upload callbacks may arrive off the main thread. The grid list and adapter are only
            // touched inside runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(CreateQaActivity.this, "图片上传失败");
                    mPicList.remove(path);
                    String realPath = getRealPathByCachePath(path);
                    if (StrUtils.isNotNull(realPath)) {
                        mSelectedMediasMap.remove(realPath);
                    }
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * @param localPath 本地路径
     * @return 通过查找内存中的集合，找回原始路径
     */
    private String getRealPathByCachePath(String localPath) {
        List<LocalMedia> localMediaList = new ArrayList<>(mSelectedMediasMap.values());
        for (LocalMedia localMedia : localMediaList) {
            // This returns the first media whose compressed path ends with the given path. It
            // returns null when nothing matches, and callers must allow for that.
            if (localMedia.getCompressPath().endsWith(localPath)) {
                return localMedia.getPath();
            }
        }
        return null;
    }

    /**
     * The list is rebuilt in the current grid order. Pictures without a stored remote URL are left
     * out.
     */
    private void sortRemoteUrl() {
        mPicUrlList.clear();
        for (int i = 0; i < mPicList.size(); i++) {
            final String localPath = mPicList.get(i);
            String remotePath = localRomoteMap.get(localPath);
            if (!StringUtil.isEmpty(remotePath)) {
                mPicUrlList.add(mPicUrlList.size(), remotePath);
            }
        }
    }
    public void publishQuestion() {
        // The title length is checked first, so an empty title never gets as far as the emptiness
        // check below.
        if (!(qaTitleStr.length() >= 8 && qaTitleStr.length() <= 30)) {
            ToastUtil.showShort(AppContext.getInstance(), "问题标题应在8~30字之间");
            return;
        }
        if (qaContentStr.length() > 2000) {
            ToastUtil.showShort(AppContext.getInstance(), "问题详情应在2000字内");
            return;
        }
        sortRemoteUrl();
        if (StrUtils.isNull(qaTitleStr) && mPicUrlList.size() == 0) {
            ToastUtil.showShort(AppContext.getInstance(), "请完善需要发表的内容");
            return;
        }
        // Every picture in mPicList gets a URL added only after its upload succeeds, so matching
        // sizes means no upload is still pending. Until then the post is held back with a toast
        // instead of being sent.
        if (mPicList.size() != mPicUrlList.size()) {
            ToastUtil.showShort(this, "正在上传图片，请稍后");
        } else {
            sortRemoteUrl();
            String url = Constant.SERVER_FW_URL + "/question/add";
            HashMap<String, Object> params = new HashMap<>();
            // 新增帖子接口
            params.put("title", qaTitleStr);
            params.put("content", qaContentStr);
            params.put("picUrls", mPicUrlList);
            if (chooseLocation != null) {
                if (StrUtils.isNotNull(chooseLocation.getCity())) {
                    // The address is the city, optionally followed by a separator and the place
                    // title. It is only sent when a city is present.
                    params.put("address", chooseLocation.getCity() + (StrUtils .isNotNull(chooseLocation.getTitle())? ("\u30fb" + chooseLocation.getTitle()) : ""));
                }
                // Zero is treated as "no coordinate", so a value of exactly 0 is never sent.
                if (chooseLocation.getLongitude() != 0d) {
                    params.put("longitude", chooseLocation.getLongitude());
                }
                if (chooseLocation.getLatitude() != 0d) {
                    params.put("latitude", chooseLocation.getLatitude());

                }
            }
            // The picker's cache directory is cleared only once every upload has finished. The
            // compressed files are no longer needed at that point.
            PictureFileUtils.deleteCacheDirFile(this);

            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                    //发表之后关闭当前Activity
                    if ("ok".equals(res.getResult())) {
                        //通知用户主页刷新
                        EventBus.getDefault().post(new PersonDynamicRefreshEvent());
                        try {
                            // The new question id is read from the response data map. If that
                            // lookup fails, the page still closes below, but no detail screen is
                            // opened.
                            QaDetailActivity.actionStart(CreateQaActivity.this, (((LinkedTreeMap) res.getData()).get("questionId").toString()), true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        CreateQaActivity.this.finish();
                    } else {
                        // The error toast is posted to the UI thread because the callback's thread
                        // is not guaranteed.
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

    }

    private ResponseBeanGetLocation chooseLocation;

    private static final int CODE_REQUEST = 113;

    private void requestLocationPermissions() {
        int fineGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // The picker opens directly only when both the fine and coarse permissions are held.
        // Otherwise both are requested under code 10.
        if (fineGranted == PackageManager.PERMISSION_GRANTED && coarseGranted == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, ChoosePositionActivity.class);
            startActivityForResult(intent, REQUEST_CHOOSE_POSITION);
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first result, fine location, decides. A denial offers a route to the
                // app's settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ChoosePositionActivity.class);
                    startActivityForResult(intent, REQUEST_CHOOSE_POSITION);
                } else {
                    askPermission();
                }
                break;
            default:

        }
    }

    private void askPermission() {
        final Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView content = ((TextView) dialog.findViewById(R.id.content));

        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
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

    private void gotoSetting(){
        // On MIUI, its own permission editor is used when some activity resolves the intent.
        // Otherwise this falls back to the standard app details screen.
        if (TextUtils.equals(BrandUtils.getSystemInfo().getOs(), "sys_miui")) {
            Intent appIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            appIntent.putExtra("extra_pkgname", getPackageName());
            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(appIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos.size() > 0) {
                startActivityForResult(appIntent, CODE_REQUEST);
                return;
            }
        }
        //用来跳转到应用的详细设置界面
        Intent intent = new Intent();
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        startActivityForResult(intent, CODE_REQUEST);
    }


    /**
     * The source is put into the intent, but nothing in this class reads it.
     */
    public static void actionStart(Activity context, String source){
        Intent intent = new Intent(context, CreateQaActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
