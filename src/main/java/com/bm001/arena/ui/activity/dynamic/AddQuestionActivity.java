package com.bm001.arena.ui.activity.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Answer screen for a question. Each picked image is uploaded as soon as it is selected, and
 * publishing waits until every local image has a remote URL.
 */
public class AddQuestionActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private GridView gridView;
    private UpLoadImageGridViewAdapter mGridViewAddImgAdapter;
    private EditText editText;
    //答案内容
    private String dynamicContent = "";
    //图片路径
    private ArrayList<String> mPicList = new ArrayList<>();
    //服务器图片路径
    private ArrayList<String> mPicUrlList = new ArrayList<>();
    //图片本地路径和服务器路径对应表
    private HashMap<String, String> localRomoteMap = new HashMap<>();
    //上传图片到服务器次数统计
    private HashMap<String, Integer> mUpLoadCountMap = new HashMap<>();
    //已选图片map
    private Map<String, LocalMedia> mSelectedMediasMap = new HashMap<>();

    //问题Id
    private String questionId;

    //是否跳回问题详情页面
    private boolean mBackToQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_add_question);
        Intent intent = getIntent();
        questionId = intent.getStringExtra("questionId");
        mBackToQuestion = intent.getBooleanExtra("backToQuestion", false);

        initView();
        initGridView();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.dynamic_content);
        editText.addTextChangedListener(this);
        gridView = (GridView) findViewById(R.id.gridView);
        findViewById(R.id.publish_page_back).setOnClickListener(this);
        findViewById(R.id.img_add_button_0).setOnClickListener(this);
        findViewById(R.id.save_dynamic).setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        dynamicContent = editable.toString();
    }

    private void initGridView() {
        mGridViewAddImgAdapter = new UpLoadImageGridViewAdapter(this, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid cell is the add slot. Once 9 images are present, that cell shows
                // an image instead, so it opens the viewer.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 9) {
                        viewPluImg(position);
                    } else {
                        //上传图片
                        selectPic(9);
                    }
                } else {
                    //查看大图
                    viewPluImg(position);
                }
            }
        });
    }

    /*
     * 查看大图
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(AddQuestionActivity.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, UpLoadImageBean.REQUEST_CODE_MAIN);
    }

    /*
     * 选择图片
     */
    private void selectPic(int max) {
        // Passes the current selections so the picker shows them as already chosen; max is the
        // total limit, not the number left.
        PictureSelectorConfig.initMultiConfig(this, max, new ArrayList<>(mSelectedMediasMap.values()));
    }

    /**
     * 刷新adapter
     */
    private void refreshAdapter(List<LocalMedia> lists) {
        // The standalone add button is only needed while the list is empty.
        if (lists.size() > 0) {
            ((TextView) findViewById(R.id.img_add_button_0)).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.img_add_button_0).setVisibility(View.VISIBLE);
        }
        for (LocalMedia localMedia : lists) {
            // Only compressed media are used; the compress path is what gets shown and uploaded,
            // while the original path is the key used to skip duplicates.
            if (localMedia.isCompressed()) {
                String path = localMedia.getCompressPath();
                String realPath = localMedia.getPath();
                if (!mSelectedMediasMap.containsKey(realPath)) {
                    mPicList.add(path);
                    // Starts the upload attempt counter at 1 for this path; retryUploadPic reads
                    // it.
                    mUpLoadCountMap.put(path, 1);
                    mSelectedMediasMap.put(realPath, localMedia);
                    upLoadImages(path);
                }
            }
        }
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 188 is the picker's request code, handled on RESULT_OK. The viewer returns result code
        // 11 after deletions, so that case is checked separately.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectList);
                    break;
            }

        } else if (requestCode == UpLoadImageBean.REQUEST_CODE_MAIN && resultCode == UpLoadImageBean.RESULT_CODE_VIEW_IMG) {
            // 查看大图页面删除图片后返回
            ArrayList<String> picL = data.getStringArrayListExtra("img_list");
            // Must run before mPicList is replaced, while the old selections are still available
            // to map cache paths back to original paths.
            refreshRemoteUrlAndMedias(picL);
            mPicList.clear();
            mPicList.addAll(picL);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新云服务器路径和LocalMedia
     */
    private void refreshRemoteUrlAndMedias(ArrayList<String> localImagePath) {
        ArrayList<String> tmpImageList = new ArrayList<>();
        Map<String, LocalMedia> temLocalMediaMap = new HashMap<>();
        //创建新的MediaMap
        for (String localPath : localImagePath) {
            // Rebuilds the URL list from the images that are left. An image that is still
            // uploading has no URL yet and is simply left out.
            String remoteUrl = localRomoteMap.get(localPath);
            if (remoteUrl != null) {
                tmpImageList.add(remoteUrl);
            }
            //添加新的图片map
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
    public void onClick(View view) {
        switch (view.getId()) {
            //点击返回键
            case R.id.publish_page_back:
                finish();
                break;
            case R.id.save_dynamic:
                publishAnswer();
                break;
            case R.id.img_add_button_0:
                selectPic(9);
                break;
            default:
                break;
        }
    }

    //关闭页面
    @Override
    public void finish() {
        // When asked to go back to the question, the detail page is opened before this one closes,
        // including after a successful publish.
        if (mBackToQuestion) {
            QaDetailActivity.actionStart(this, questionId);
        }
        super.finish();
    }


    /*
     * 上传图片到服务器
     */
    public void upLoadImages(String filePath) {
        final String localPath = filePath;
        String androidUpLoadUrl = Constant.SERVER_FW_URL + "/upload/img";
        // The callbacks may run off the UI thread; here they change lists without posting to the
        // UI thread.
        BizNetworkHelp.getInstance().uploadAsyncHttp(androidUpLoadUrl, "code", localPath, MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse res = GsonHelper.getInstance().fromJson(o.toString(), BaseResponse.class);
                LogUtils.v("res===>" + res.toString());
                if ("ok".equals(res.getResult())) { //上传成功
                    String object = res.getData().toString();
                    // Strips the first 5 characters and the last one from the data string. For
                    // example, "{url=abc}" becomes "abc". A string of 5 characters or fewer is
                    // treated as a failure and retried.
                    if (object.length() > 5) {
                        object = object.substring(5, object.length() - 1);
                        mPicUrlList.add(object);
                        localRomoteMap.put(localPath, object);
                    } else {
                        retryUploadPic(localPath);
                    }
                } else {  //上传失败
                    retryUploadPic(localPath);
                }
            }

            @Override
            public void onFailure(Object o) {
                String reason = o.toString();
                LogUtils.e(reason);
                retryUploadPic(localPath);
            }
        });
    }

    /**
     * 上传失败重试上传图片
     */
    private void retryUploadPic(String path) {
        // Unboxes the counter set in refreshAdapter. The check allows attempts up to a count of 4,
        // so one image is tried at most 4 times.
        int count = mUpLoadCountMap.get(path);
        if (count <= 3) {
            count++;
            mUpLoadCountMap.put(path, count);
            upLoadImages(path);
        } else {
            final String localPath = path;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(AddQuestionActivity.this, "图片上传失败");
                    // After the last attempt fails, the image is dropped from both the grid and
                    // the selections so it can be picked again.
                    mPicList.remove(localPath);
                    //移除对应的本地图片
                    String realPath = getRealPathByCachePath(localPath);
                    if (StrUtils.isNotNull(realPath)) {
                        mSelectedMediasMap.remove(realPath);
                    }
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 根据PicList对云端照片路径进行排序
     */
    private void sortRemoteUrl() {
        // Rebuilds the URL list in grid order. Images without a URL yet are skipped, so the size
        // check in publishAnswer sees them as still uploading.
        mPicUrlList.clear();
        for (int i = 0; i < mPicList.size(); i++) {
            String local = mPicList.get(i);
            String remote = localRomoteMap.get(local);
            if (!StringUtil.isEmpty(remote)) {
                mPicUrlList.add(remote);
            }
        }
    }

    private String getRealPathByCachePath(String cachePath) {
        List<LocalMedia> selectedMediaList = new ArrayList<>(mSelectedMediasMap.values());
        String realPath = null;
        for (LocalMedia media : selectedMediaList) {
            // Matches by suffix on the compress path and returns null if nothing matches.
            if (media.getCompressPath().endsWith(cachePath)) {
                realPath = media.getPath();
                break;
            }
        }
        return realPath;
    }

    public void publishAnswer() {
        // Checks the 5000-character limit before anything else.
        if (dynamicContent.length() > 5000) {
            ToastUtil.showShort(AppContext.getInstance(), "您输入的内容过长！");
            return;
        }

        String androidSubmitUrl = Constant.SERVER_FW_URL + "/question/answer";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", questionId);
        // The map holds the list object itself, so reordering it later in sortRemoteUrl still
        // changes what is sent.
        params.put("picUrls", mPicUrlList);
        params.put("reply", dynamicContent);
        sortRemoteUrl();

        if (StrUtils.isNull(dynamicContent) && mPicUrlList.size() == 0) {
            ToastUtil.showShort(AppContext.getInstance(), "请完善需要回答的内容");
            return;
        }

        //等待图片上传成功
        if (mPicList.size() != mPicUrlList.size()) {
            ToastUtil.showShort(this, "正在上传图片，请稍后");
            return;
        }
        //根据本地图片列表排序
        sortRemoteUrl();

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(androidSubmitUrl, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse res = GsonHelper.getInstance().fromJson(o.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    // finish() is called from the callback thread; when mBackToQuestion is set, it
                    // also opens the question detail page.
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
            public void onFailure(Object o) {
                String reason = o.toString();
                LogUtils.e(reason);
            }
        });
    }

    /**
     * 进入发布回答页
     *
     * @param context    当前上下文
     * @param questionId 问题Id
     */
    public static void actionStart(Activity context, String questionId) {
        Intent intent = new Intent(context, AddQuestionActivity.class);
        intent.putExtra("questionId", questionId);
        context.startActivity(intent);
    }

    /**
     * 进入发布回答页
     *
     * @param context         当前上下文
     * @param questionId      问题Id
     * @param isBackToQuestion 发布完成后是否返回问题详情界面
     */
    public static void actionStart(Context context, String questionId, boolean isBackToQuestion) {
        Intent intent = new Intent(context, AddQuestionActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("backToQuestion", isBackToQuestion);
        context.startActivity(intent);
    }
}
