package com.bm001.arena.ui.activity.topic;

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
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.UpLoadImageGridViewAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.domain.bean.UpLoadImageBean;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.PersonDynamicRefreshEvent;
import com.bm001.arena.domain.model.RObject;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.dynamic.PlusImageActivity;
import com.bm001.arena.ui.activity.locate.ChoosePositionActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.BrandUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.REditClickMethod;
import com.bm001.arena.widget.REditText;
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

public class TopicJoinActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back_new)
    public IconFontTextView title_back_new;
    @BindView(R.id.edittext)
    public REditText rEditText;
    @BindView(R.id.topic_select)
    public IconFontTextView topic_select;
    @BindView(R.id.img_add_button_0)
    public IconFontTextView img_add_button_0;
    @BindView(R.id.gridView)
    public GridView gridView;
    @BindView(R.id.goto_position)
    public FrameLayout goto_position;
    @BindView(R.id.join_topic)
    public TextView join_topic;
    @BindView(R.id.topic_key)
    public TextView topic_key;
    @BindView(R.id.choose_position)
    public TextView choosePosition;
    private View gotoPosition;
    private ResponseBeanGetLocation chooseLocation;
    private Context mContext;

    private static final int CODE_REQUEST = 113; //重新获取权限跳转设置

    MapLocation mapLocation = MapLocation.getInstance(AppContext.getInstance());

    private UpLoadImageGridViewAdapter mGridViewAddImgAdapter;
    private ArrayList<String> mPicList = new ArrayList<>(); //上传的图片路径数组
    private ArrayList<String> mPicUrlList = new ArrayList<>(); //上传图片的返回路径
    private ArrayMap<String, String> localRomoteMap = new ArrayMap<>(); //本地和远程的对应关系
    private ArrayMap<String, Integer> mUpLoadCountMap = new ArrayMap<>(); //本地图片上传次数统计
    private ArrayMap<String, LocalMedia> mSelectedMediasMap = new ArrayMap<>();

    private TopicBean topicBean;// 选择后的主题

    public static String activityName = "topicJoinActivity";
    private static final int TOPIC_REQUEST = 114; //主题选择
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_topic_join);
        ButterKnife.bind(this);
        mContext = this;
        title_back_new.setOnClickListener(this);
        topic_select.setOnClickListener(this);
        img_add_button_0.setOnClickListener(this);
        goto_position.setOnClickListener(this);
        // A location fetch starts on entry, before the user taps the position row.
        mapLocation.getLocation(null,false);
        join_topic.setOnClickListener(this);
        // The actionStart overload taking report arguments sets neither "topicBean" nor "source":
        // the screen then opens with no topic, which the user picks through topic_select.
        topicBean = (TopicBean)getIntent().getSerializableExtra("topicBean");
        if (topicBean != null) {
            topic_key.setText(topicBean.getThemeName());
        }
        source = getIntent().getStringExtra("source");
        // Opening from "topicMainActivity" hides topic switching, so the topic passed in stays
        // fixed.
        if("topicMainActivity".equals(source)){
            topic_select.setVisibility(View.GONE);
        }
        initGridView();
    }
    private void initGridView(){
        mGridViewAddImgAdapter = new UpLoadImageGridViewAdapter(mContext,mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid child is taken to be the add tile. Once nine pictures are present
                // it opens the preview instead of the picker.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 9) {
                        viewPluImg(position);
                    } else {
                        selectPic(9);
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
    }
    private void selectPic(int maxTotal){
        // The media already chosen are passed back so the picker shows them as selected; the
        // picker limit here is the nine total.
        PictureSelectorConfig.initMultiConfig(this, maxTotal, new ArrayList<>(mSelectedMediasMap.values()));
    }

    private void viewPluImg(int position){
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, UpLoadImageBean.REQUEST_CODE_MAIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_button_0:
                selectPic(9);
                break;
            case R.id.goto_position:
                requestLocationPermissions();
                break;
            case R.id.title_back_new:
                finish();
                break;
            case R.id.join_topic:
                publishDynamic();
                break;
            case R.id.topic_select:
                TopicSelectActivity.actionStartForResult(this,TOPIC_REQUEST, activityName);
                break;
            default:break;
        }
    }

    private void requestLocationPermissions(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //已经获取了权限，直接进入选择地址
            Intent toPosition = new Intent(this,ChoosePositionActivity.class);
            startActivityForResult(toPosition, 100);
        }else{
            //检测与获取权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
        }
    }

    /**
     * Only compressed media are used. Media already present, keyed by original path, are skipped,
     * so choosing the same picture again never uploads it twice. Each new picture starts its
     * upload count at 1.
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        if(picList.size() > 0){
            ((TextView)(findViewById(R.id.img_add_button_0))).setVisibility(View.INVISIBLE);
        }else{
            findViewById(R.id.img_add_button_0).setVisibility(View.VISIBLE);
        }
        for (LocalMedia localMedia : picList) {
            if(localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                String realPath = localMedia.getPath();
                // mSelectedMediasMap is keyed by original path here and in
                // refreshRemoteUrlAndMedias.
                if(!mSelectedMediasMap.containsKey(realPath)) {
                    mPicList.add(compressPath);
                    mUpLoadCountMap.put(compressPath, 1);
                    mSelectedMediasMap.put(realPath,localMedia);
                    upLoadImages(compressPath);
                }
            }
        }
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    public void upLoadImages(final String filePath){
        String url = Constant.SERVER_FW_URL + "/upload/img";
        BizNetworkHelp.getInstance().uploadAsyncHttp(url, "code", filePath, MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    /* 得到文件路径*/
                    String imageUrl = res.getData().toString();
                    // A result of five characters or fewer is treated as a failed upload.
                    // Otherwise the first five characters and the last one are cut off before the
                    // URL is stored.
                    if(imageUrl.length() > 5) { //对结果数据做一个简单的判断
                        imageUrl = imageUrl.substring(5, imageUrl.length()-1);
                        mPicUrlList.add(imageUrl);
                        localRomoteMap.put(filePath, imageUrl);
                    }else{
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

    private void retryUploadPic(String localPath){
        // Unboxing throws if localPath was never put into mUpLoadCountMap. Paths added in
        // refreshAdapter start at 1, so with the check at count <= 3 the upload is tried four
        // times before giving up.
        int count = mUpLoadCountMap.get(localPath);
        if(count <= 3){
            count = count + 1;
            mUpLoadCountMap.put(localPath, count);
            upLoadImages(localPath);
        }else{
            // This branch changes mPicList and the adapter, so it is posted to the UI thread; the
            // upload callback gives no thread guarantee here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort((TopicJoinActivity)mContext, "图片上传失败");
                    mPicList.remove(localPath);
                    String realPath = getRealPathByCachePath(localPath);
                    if(StrUtils.isNotNull(realPath))
                        mSelectedMediasMap.remove(realPath);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private String getRealPathByCachePath(String localPath){
        String path = null;
        List<LocalMedia> localMediaList = new ArrayList<>(mSelectedMediasMap.values());
        for (LocalMedia localMedia : localMediaList) {
            // The match uses endsWith on the compressed path, so a shorter path that shares the
            // same tail can match the wrong media. The result is null when nothing matches.
            if(localMedia.getCompressPath().endsWith(localPath)){
                path = localMedia.getPath();
                break;
            }
        }
        return path;
    }

    /**
     * This rebuilds mPicUrlList in the current order of mPicList, because uploads finish in any
     * order. Local paths with no remote URL yet are skipped.
     */
    private void sortRemoteUrl(){
        mPicUrlList.clear();
        for(int i=0;i<mPicList.size();i++){
            String localPath = mPicList.get(i);
            String remotePath = localRomoteMap.get(localPath);
            if(!StringUtil.isEmpty(remotePath)){
                mPicUrlList.add(mPicUrlList.size(), remotePath);
            }
        }
    }

    public void setTop(TopicBean topicBeantmp){
        RObject rObject = new RObject();
        rObject.setObjectText(topicBeantmp.getThemeName());
        rEditText.setClickableSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //主题跳转
                TopicSelectActivity.actionStartForResult(TopicJoinActivity.this,TOPIC_REQUEST,activityName);
            }
            /**
             * 改变其外观的更新,如颜色,字体等，就是对TextPaint做更改
             * @param ds
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.bgcolor_8));
                ds.setUnderlineText(false); //去掉下划线
                rEditText.setCursorVisible(true);
            }
        });
        // The theme name is placed at the start of the text as a clickable object. Tapping it
        // reopens topic selection for request TOPIC_REQUEST.
        rEditText.setOnTouchListener(REditClickMethod.newInstance(topicBeantmp.getThemeName()));
        rEditText.setObjectInbegin(rObject);
    }

    public static void actionStart(Activity context, String targetUserCode, String reportType,String dynamicId) {
        Intent intent= new Intent(context, TopicJoinActivity.class);
        intent.putExtra("targetUserCode", targetUserCode);
        intent.putExtra("reportType", reportType);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectList);
                    break;
                case 100:
                    //选择位置后的返回
                    ResponseBeanGetLocation location = (ResponseBeanGetLocation) data.getSerializableExtra("location");
                    if(location != null){
                        if(StrUtils.isNotNull(location.getTitle()) || StrUtils.isNotNull(location.getCity())){
                            chooseLocation = location;
                            choosePosition.setText(StrUtils.replaceNullWith(location.getTitle(),location.getCity()));
                        }else{
                            chooseLocation = null;
                            choosePosition.setText("所在位置");
                        }
                    }else{
                        chooseLocation = null;
                        choosePosition.setText("所在位置");
                    }
                    break;
                case TOPIC_REQUEST:
                    topicBean = (TopicBean)data.getSerializableExtra("topicBean");
                    topic_key.setText(topicBean.getThemeName());
                    break;
                default:
                    break;
            }
        } else if(requestCode == UpLoadImageBean.REQUEST_CODE_MAIN && resultCode == UpLoadImageBean.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            refreshRemoteUrlAndMedias(imgList);
            mPicList.clear();
            mPicList.addAll(imgList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }else if(requestCode == CODE_REQUEST && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            Intent toPosition = new Intent(this,ChoosePositionActivity.class);
            startActivityForResult(toPosition, 100);
        }
    }

    /**
     * Remote URLs are kept in the order of the returned local paths. Paths that have not finished
     * uploading are dropped from mPicUrlList.
     */
    private void refreshRemoteUrlAndMedias(ArrayList<String> localImagePath){
        ArrayList<String> tmpImageList = new ArrayList<>();
        Map<String,LocalMedia> temLocalMediaMap = new HashMap<>();
        for(String localPath : localImagePath){
            String remoteUrl = localRomoteMap.get(localPath);
            if(remoteUrl != null){
                tmpImageList.add(remoteUrl);
            }
            String realPath = getRealPathByCachePath(localPath);
            LocalMedia localMedia = mSelectedMediasMap.get(realPath);
            if(localMedia != null){
                temLocalMediaMap.put(realPath,localMedia);
            }
        }
        mSelectedMediasMap.clear();
        mSelectedMediasMap.putAll(temLocalMediaMap);
        mPicUrlList = tmpImageList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request 10 is shared with the preview result code but belongs to a separate
            // callback. Only the first permission's result decides between opening the picker and
            // showing the settings prompt.
            case 10: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 授权成功
                    Intent toPosition = new Intent(this,ChoosePositionActivity.class);
                    startActivityForResult(toPosition, 100);
                }else{
                    askPermission();
                }
                break;
            }
        }
    }

    private void askPermission(){
        final Dialog dialog = new Dialog(this,R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView content = dialog.findViewById(R.id.content);
        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        Button confirm = dialog.findViewById(R.id.dialog_confirm);
        content.setText("无定位权限，去设置中开启?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSetting();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void gotoSetting() {
        // On MIUI the vendor permission editor is used only if some activity resolves it.
        // Otherwise the standard app details settings page is opened.
        if (TextUtils.equals(BrandUtils.getSystemInfo().getOs(),"sys_miui")) {
            Intent miuiIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            miuiIntent.putExtra("extra_pkgname", getPackageName());
            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(miuiIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos.size() > 0)
                startActivityForResult(miuiIntent,CODE_REQUEST);
            else  {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent,CODE_REQUEST);
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent,CODE_REQUEST);
        }
    }
    public static void actionStart(Activity activity,TopicBean topicBean,String source){
        Intent join_topic = new Intent(activity,TopicJoinActivity.class);
        join_topic.putExtra("topicBean",topicBean);
        join_topic.putExtra("source", source);
        activity.startActivity(join_topic);
    }

    /**
     * 动态发布
     */
    public void publishDynamic() {
        String topicText = topicBean != null ? topicBean.getThemeName() : "";
        String dynamicContent = rEditText.getText().toString();
        // With no topic chosen yet, the user is asked to choose one.
        if (topicBean == null) {
            ToastUtil.showShort(AppContext.getInstance(), "请选择主题");
        } else if (StrUtils.isNull(dynamicContent.replace(topicText, "")) && mPicUrlList.size() == 0) {
            ToastUtil.showShort(AppContext.getInstance(), "请完善需要发表的内容");
        }  else if(mPicList.size() != mPicUrlList.size()){
            ToastUtil.showShort(this, "正在上传图片，请稍后");
        }else {
            sortRemoteUrl();
            String url = Constant.SERVER_FW_URL + "/dynamic/add";
            ArrayList<String> topicList = new ArrayList<>();
            topicList.add(topicBean.getId());
            HashMap<String, Object> params = new HashMap<>();
            params.put("content", dynamicContent);
            params.put("picList", mPicUrlList);
            params.put("dynamicType", "3");
            params.put("themeIdList",topicList);
            if(chooseLocation != null){
                if(StrUtils.isNotNull(chooseLocation.getCity())){
                    // The address is the city alone, or the city and title joined by U+30FB
                    // (katakana middle dot) when a title exists. A title without a city sends no
                    // address.
                    params.put("address",chooseLocation.getCity() + (StrUtils.isNotNull(chooseLocation.getTitle())?"\u30fb" + chooseLocation.getTitle():""));
                }
                // A longitude or latitude of exactly 0 is treated as unset and left out of the
                // request.
                if(chooseLocation.getLongitude() != 0){
                    params.put("longitude",chooseLocation.getLongitude());
                }
                if(chooseLocation.getLatitude() != 0){
                    params.put("latitude",chooseLocation.getLatitude());
                }
            }
            // The picker's cache is deleted before the request is sent, so the compressed files in
            // mPicList are gone even if publishing fails.
            PictureFileUtils.deleteCacheDirFile(this);
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                    if ("ok".equals(res.getResult())) {
                        TopicJoinActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(AppContext.getInstance(), "发布成功");
                                EventBus.getDefault().post(new PersonDynamicRefreshEvent());
                            }
                        });
                        // finish() runs on the callback's thread, outside the runOnUiThread block
                        // above it.
                        finish();
                    } else {
                        TopicJoinActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    TopicJoinActivity.this.dismissLoadingDialog();
                    String error = obj.toString();
                    LogUtils.e(error);
                }
            });
        }
    }
}
