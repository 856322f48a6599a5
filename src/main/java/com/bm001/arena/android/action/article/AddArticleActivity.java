package com.bm001.arena.android.action.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.R;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.compress.Luban;
import com.bm001.arena.compress.bean.LocalMedia;
import com.bm001.arena.multimedia.picture.PictureSelectorConfig;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.MediaUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.MessageManager;
import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.crop.CustomUCropActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.richeditor.RichEditor;

/**
 * <p/>
 * 工作室文章编辑
 * <p>
 */
public class AddArticleActivity extends ArenaBaseActivity {
    /**
     * Request codes are matched in onActivityResult. REQUEST_CODE_PICK_VIDEO is never used to
     * start a request; video results arriving under 188 are relabelled with it so
     * handleSelectMedia uploads them as video.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 100;
    private final static int REQUEST_CODE_PICK_VIDEO = 101;
    private final static int REQUEST_CODE_CHOOSE_TAG = 102;
    private final static int REQUEST_CODE_CHOOSE_COVER = 103;

    public String id;

    public ArrayList<Integer> action;
    public boolean needPublicShare = true;   //是否显示公开/分享等选择项
    public boolean needTag = true;   //是否显示文章标签分类项
    public String category; //文章分类

    private ArticleInfo mArticleInfo;//传入的文章信息（编辑状态）

    private EditText mEtTitle;
    private LinearLayout mLlTools;//富文本编辑器下方的工具条


    private RichEditor mEditor; //富文本编辑器
    private ImageView mIvCover;
    private String mCoverImage;

    private List<ArticleTag> mChooseArticleTag = new ArrayList<>(10);

    private TextView tvAtricleTag;
    private IconFontTextView mIftvPublicShareIcon;
    /**
     * Starts checked. It is toggled by the share row and sent as privateShareFlag, 1 for checked
     * and 0 for not.
     */
    private boolean mPublicShare = true;

    public static final String TAG = "AddArticle";

    private RecyclerViewAdapter mAdapter;
    public String mSelectCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure to tint the status bar is only logged, so the screen still opens.
        try {
            StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        setContentView(R.layout.activity_add_atricle);

        // needTag, needPublicShare and category are read during onCreate, so they must already be
        // set when it runs.
        if (!needTag) {
            findViewById(R.id.ll_tag_container).setVisibility(View.GONE);
        }

        // category must be a non-empty JSON array whose entries carry "value". The first entry is
        // preselected, and an empty array throws at getJSONObject(0).
        if (!TextUtils.isEmpty(category)) {
            JSONArray jsonArray = JSON.parseArray(category);
            JSONObject objectSelect = jsonArray.getJSONObject(0);
            mSelectCategoryId = objectSelect.getString("value");
            LinearLayout ll_category_container = findViewById(R.id.ll_category_container);
            ll_category_container.setVisibility(View.VISIBLE);

            //设置网格布局
            RecyclerView rvCategory = findViewById(R.id.rv_category_list);
            // Items fill their column's width and wrap their height instead of taking the grid's
            // default params.
            GridLayoutManager layoutManager = new GridLayoutManager(UIUtils.getContext(), 2) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            rvCategory.setLayoutManager(layoutManager);
            mAdapter = new RecyclerViewAdapter(jsonArray, false, null, 0, null) {
                @Override
                protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                    AddArticleCategoryHolder addArticleCategoryHolder = new AddArticleCategoryHolder(parent);
                    addArticleCategoryHolder.mAddArticleActivity = AddArticleActivity.this;
                    addArticleCategoryHolder.setListViewHolder(null);

                    addArticleCategoryHolder.getRootView().setOnClickListener(view -> {
                        // The holder's current data is read at click time. notifyDataSetChanged
                        // then rebinds every row so holders, which hold this activity, can reread
                        // mSelectCategoryId.
                        mSelectCategoryId = addArticleCategoryHolder.data.getString("value");
                        mAdapter.notifyDataSetChanged();
                    });
                    return addArticleCategoryHolder.getViewHolder();
                }

                @Override
                protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder addArticleCategoryHolder) {
                    return null;
                }
            };
            rvCategory.addItemDecoration(new GridSpacingItemDecoration(jsonArray.size(), (int) (UIUtils.getDip10() * 0.8), false));
            rvCategory.setAdapter(mAdapter);
        }

        tvAtricleTag = findViewById(R.id.tv_tag);
        mEtTitle = findViewById(R.id.et_title);
        mLlTools = findViewById(R.id.ll_tools);
        mEditor = findViewById(R.id.editor);
        mIvCover = findViewById(R.id.iv_cover);
        mEditor.setEditorHeight(200);
        mEditor.setFontSize(3);
        mEditor.setEditorFontColor(Color.parseColor("#333333"));
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入");
        // Text changes are only logged; the body is read once, in save().
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                Log.i("mEditor", text);
            }
        });

        mEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The editor toolbar is hidden while the title has focus and shown otherwise.
                mLlTools.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.iv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_CANCELED tells the caller nothing was saved.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        View.OnClickListener chooseCoverListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.hideIME(mEtTitle);
                MediaUtil.checkPermission(AddArticleActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // Picks one item under REQUEST_CODE_CHOOSE_COVER, so the result goes
                        // through cropping before it is uploaded.
                        PictureSelectorConfig.initMultiConfigWithRequestCode(AddArticleActivity.this, 1, new ArrayList<LocalMedia>(), REQUEST_CODE_CHOOSE_COVER);
                    }
                }, null);
            }
        };
        findViewById(R.id.btn_choose_cover).setOnClickListener(chooseCoverListener);
        mIvCover.setOnClickListener(chooseCoverListener);

        tvAtricleTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideIME(mEtTitle);
                Intent intent = new Intent(AddArticleActivity.this, ChooseArticleTagActivity.class);
                // Sends the current tag ids so the chooser can pre-check them, plus the selected
                // category, which may be null.
                ArrayList<Integer> tags = new ArrayList<>();
                if (mChooseArticleTag != null && mChooseArticleTag.size() != 0) {
                    for (ArticleTag articleTag : mChooseArticleTag) {
                        tags.add(articleTag.id);
                    }
                }
                intent.putIntegerArrayListExtra("select_tag_ids", tags);
                intent.putExtra("channel", mSelectCategoryId);

                startActivityForResult(intent, REQUEST_CODE_CHOOSE_TAG);
            }
        });

        mIftvPublicShareIcon = (IconFontTextView) findViewById(R.id.iftv_public_share_icon);
        configIconState();
        View ll_public_share = findViewById(R.id.ll_public_share);
        ll_public_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPublicShare = !mPublicShare;
                configIconState();
            }
        });
        if (!needPublicShare) {
            ll_public_share.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        //根据 action 配置工具条
        List<ToolActionItem> tools = RichTextEditConfig.config(action, this, new Runnable() {
            @Override
            public void run() {
                //选择/插入图片
                MediaUtil.checkPermission(AddArticleActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        PictureSelectorConfig.initMultiConfigWithRequestCode(AddArticleActivity.this, 1, new ArrayList<LocalMedia>(), REQUEST_CODE_PICK_IMAGE);
                    }
                }, null);
            }
        }, new Runnable() {
            @Override
            public void run() {
                //选择/插入视频
                MediaUtil.checkPermission(AddArticleActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        PictureSelectorConfig.initPhotoVideoConfig(AddArticleActivity.this, 2, false, 0, false, 0, 0);
                    }
                }, null);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (mEditor != null) {
                    mEditor.loadUrl("javascript:RE.insertHTML('<hr/>');");
                }
            }
        });

        //设置工具条
        RecyclerView rvTool1 = findViewById(R.id.rv_tool_1);
        RecyclerView rvTool2 = findViewById(R.id.rv_tool_2);

        //第二行工具条
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTool2.setLayoutManager(layoutManager2);
        ToolAdapter adapter2 = new ToolAdapter(new ArrayList<>(), mEditor);
        rvTool2.setAdapter(adapter2);

        //第一行工具条
        //设置横向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTool1.setLayoutManager(layoutManager);
        ToolAdapter adapter = new ToolAdapter(tools, adapter2);
        rvTool1.setAdapter(adapter);

        // An id set before onCreate wins over the "id" extra. A non-empty id opens edit mode and
        // loads the article.
        if (TextUtils.isEmpty(id)) {
            id = getIntent().getStringExtra("id");
        }
        if (!TextUtils.isEmpty(id)) {
            queryArticle(id);
        }
    }

    private void configIconState() {
        //e9a7-勾选,e9a6-勾一下
        mIftvPublicShareIcon.setTextImg2(mPublicShare ? "e9a7" : "e9a6");
        mIftvPublicShareIcon.setTextColor(Color.parseColor(mPublicShare ? ConfigConstant.getInstance().mMainThemeColor : "#CCCCCC"));
    }

    /**
     * The progress dialog shown here is closed on every path: success, unsuccessful response and
     * failure. Callbacks post view work to the UI thread.
     */
    private void queryArticle(String id) {
        MessageManager.showProgressDialog("加载中...");
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("articleId", id);
        params.put("companyId", ConfigConstant.getInstance().mCompanyId);

        BizNetworkHelp.getInstance().postAsyncHttp("/b/article/queryDetail", params, ArticleInfo.class, new BizNetworkHelp.HttpCallBack<ArticleInfo>() {
            @Override
            public void onSuccess(SimpleResponseData<ArticleInfo> response) {
                if (response.isSuccess() && response.data != null) {
                    AddArticleActivity.this.mArticleInfo = response.data; //传入的文章信息（编辑状态）
                    if (AddArticleActivity.this.mArticleInfo.cateVos != null && AddArticleActivity.this.mArticleInfo.cateVos.size() != 0) {
                        // Loaded tags are appended to any already chosen. This runs on the
                        // callback thread before the UI post.
                        mChooseArticleTag.addAll(AddArticleActivity.this.mArticleInfo.cateVos);
                    }
                    AddArticleActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSelectTagText(mChooseArticleTag);
                            showArticleInfo();
                            MessageManager.closeProgressDialog();
                        }
                    });
                } else {
                    AddArticleActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                AddArticleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * privateShareFlag 1 maps to checked, the same mapping save() writes back. mCoverImage is
     * copied even when empty, so save() still requires a cover.
     */
    private void showArticleInfo() {
        if (mArticleInfo == null) return;
        mPublicShare = mArticleInfo.privateShareFlag == 1;
        configIconState();
        mEtTitle.setText(mArticleInfo.title);
        mCoverImage = mArticleInfo.coverImg;
        mEditor.setHtml(mArticleInfo.content);
        if (!TextUtils.isEmpty(mArticleInfo.coverImg)) {
            Glide.with(this).load(mCoverImage).into(mIvCover);
        }
    }

    /**
     * Checks run in order: tags, title, cover, content. The first failure shows its hint and stops
     * without sending. A blank title reuses the title field's hint as the message.
     */
    private void save() {
        if (mChooseArticleTag == null || mChooseArticleTag.size() == 0) {
            hint("请选择文章标签");
            return;
        }
        final String title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(title.trim())) {
            hint(mEtTitle.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mCoverImage)) {
            hint("请选择文章封面图");
            return;
        }
        final String contentHtml = mEditor.getHtml();
        // getHtml can be null before any content is set, so null is checked before trim.
        if (contentHtml == null || TextUtils.isEmpty(contentHtml.trim())) {
            hint("请输入文章内容");
            return;
        }

        UIUtils.hideIME(mEtTitle);
        MessageManager.showProgressDialog("保存中...");

        HashMap<String, Object> params = new HashMap<>();
        List<Integer> cids = new ArrayList<>();
        for (ArticleTag articleTag : mChooseArticleTag) {
            cids.add(articleTag.id);
        }
        params.put("cateIds", cids);
        params.put("privateShareFlag", mPublicShare ? 1 : 0);
        int isPublic = 0;
        params.put("isPublic", isPublic);
        params.put("content", contentHtml);
        params.put("coverImg", mCoverImage);
        params.put("title", title);
        params.put("companyId", ConfigConstant.getInstance().mCompanyId);
        if (!TextUtils.isEmpty(mSelectCategoryId)) {
            params.put("channel", mSelectCategoryId);
        }
        // Only an article loaded by queryArticle with a non-empty id switches to update and sends
        // "id". The id field alone never does.
        boolean hasId = false;
        if (mArticleInfo != null && !TextUtils.isEmpty(mArticleInfo.id)) {
            hasId = true;
        }
        if (hasId) {
            params.put("id", mArticleInfo.id);
        }

        String addArticleUrl = hasId ? "/b/article/updateArticle" : "/b/article/addArticle";
        BizNetworkHelp.getInstance().postAsyncHttp(addArticleUrl, params, JSONObject.class, new BizNetworkHelp.HttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(SimpleResponseData<JSONObject> response) {
                if (response.isSuccess()) {
                    JSONObject data = response.data;
                    // When the server returns no data, the result is rebuilt from mArticleInfo
                    // with the saved values. Any exception there is ignored, and data stays as
                    // returned.
                    if (data == null || data.size() == 0) {
                        try {
                            mArticleInfo.coverImg = mCoverImage;
                            mArticleInfo.title = title;
                            mArticleInfo.content = contentHtml;
                            mArticleInfo.cateIds = cids;
                            data = JSON.parseObject(JSON.toJSONString(mArticleInfo));
                        } catch (Exception e) {

                        }
                    }
                    JSONObject finalData = data;
                    AddArticleActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                            hint("保存成功");
                            Intent result = new Intent();
                            // Callers read the saved article under the key TAG, as a Serializable
                            // JSONObject that may be null.
                            result.putExtra(TAG, finalData);
                            setResult(RESULT_OK, result);
                            finish();
                        }
                    });
                } else {
                    AddArticleActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                            hint(response.msg);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                AddArticleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        hint("保存失败");
                    }
                });
            }
        });
    }

    private void hint(String text) {
        UIUtils.showToastShort(text);
    }

    /**
     * Rounds to the nearest pixel, e.g. 7dp at density 1.5 gives 10.5 + 0.5 = 11.
     */
    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Create temp directory to process images
     *
     * @return Absolute temp path
     */
    private String getTmpDir(Activity activity) {
        // mkdir creates only the last segment under the cache dir. Its result is ignored, so an
        // existing directory is fine.
        String tmpDir = activity.getCacheDir() + "/react-native-image-crop-picker";
        new File(tmpDir).mkdir();

        return tmpDir;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_COVER:
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    if (medias != null) {
                        handleSelectMedia(requestCode, medias);
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                // Video results (188) are relabelled as REQUEST_CODE_PICK_VIDEO; image results
                // keep their own code.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        handleSelectMedia(requestCode == PictureConfig.CHOOSE_REQUEST ? REQUEST_CODE_PICK_VIDEO : requestCode, selectList);
                    }
                    break;
                // The crop output is always uploaded as the cover, on a new thread. The cropped
                // file is deleted after the upload ends.
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        final Uri resultUri = UCrop.getOutput(data);
                        final String path = resultUri.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadFile(path, REQUEST_CODE_CHOOSE_COVER, true);
                                }
                            }).start();
                        }
                    }
                    break;
                case REQUEST_CODE_CHOOSE_TAG:
                    // The chooser's list replaces the current tags wholesale; a missing "tag"
                    // extra keeps them.
                    Serializable tag = data.getSerializableExtra("tag");
                    if (tag != null) {
                        mChooseArticleTag = (List<ArticleTag>) tag;
                        showSelectTagText(mChooseArticleTag);
                    }
                    break;
            }
        }
    }

    /**
     * Joins names as "#" plus a comma-separated list, e.g. tags A and B give "#A,B". An empty or
     * null list clears the text.
     */
    private void showSelectTagText(List<ArticleTag> checkTags) {
        String text = "";
        if (checkTags != null && checkTags.size() != 0) {
            text += "#";
            for (int i = 0; i < checkTags.size(); i++) {
                text += checkTags.get(i).name;
                if (i < checkTags.size() - 1) {
                    text += ",";
                }
            }
        }

        tvAtricleTag.setText(text);
    }

    /**
     * Only the first selected item is used. Covers are cropped before upload; images are
     * compressed if needed and uploaded; videos are uploaded as picked.
     */
    private void handleSelectMedia(int requestCode, List<LocalMedia> localMediaList) {
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_CHOOSE_COVER:
                if (requestCode == REQUEST_CODE_CHOOSE_COVER) {
                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(100);
                    options.setCircleDimmedLayer(false);//是否是圆形头像裁切
                    options.setFreeStyleCropEnabled(false);
                    options.setShowCropGrid(true);//网格
                    options.setShowCropFrame(true);//线框
                    options.setHideBottomControls(true);//是否隐藏底部组件（如：旋转、缩放）
                    int color = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);
                    options.setToolbarColor(color);
                    options.setStatusBarColor(color);

                    // Crops from the selector's compressPath into a fresh UUID-named JPEG in the
                    // temp dir, so repeated crops never overwrite each other.
                    UCrop uCropInstance = UCrop.of(Uri.fromFile(new File(localMediaList.get(0).compressPath)),
                            Uri.fromFile(new File(getTmpDir(AddArticleActivity.this), UUID.randomUUID().toString() + ".jpg"))
                    ).withOptions(options);

                    int screenWidth = UIUtils.getScreenWidth();
                    // Integer division happens before multiplying, e.g. width 1080 gives 1080 / 16
                    // = 67, then 67 * 9 = 603.
                    uCropInstance.withAspectRatio(screenWidth, screenWidth / 16 * 9);//指定 宽高比（未指定情况下需用户手动滑动缩放）
                    uCropInstance.start(AddArticleActivity.this, CustomUCropActivity.class);
                    // Returns here; the upload starts from the crop result in onActivityResult.
                    return;
                }
                ThreadManager.getLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final LocalMedia localMedia = localMediaList.get(0);
                        // An existing compressed file is uploaded as is. Otherwise Luban
                        // compresses, skipping files under 100kb. Either file is deleted after
                        // upload.
                        if (!TextUtils.isEmpty(localMedia.compressPath)) {
                            File compressFile = new File(localMedia.compressPath);
                            if (compressFile.exists() && compressFile.isFile()) {
                                uploadFile(localMedia.compressPath, requestCode, true);
                                return;
                            }
                        }
                        try {
                            List<File> files = Luban.with(AddArticleActivity.this)
                                    .ignoreBy(100)//100kb以下不压缩
                                    .setQuality(80)/*压缩质量*/
                                    .loadLocalMedia(localMediaList)
                                    .get();
                            if (files != null && files.size() != 0) {
                                uploadFile(files.get(0).getAbsolutePath(), requestCode, true);
                            }
                        } catch (OutOfMemoryError e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Toast.makeText(AddArticleActivity.this, "系统内存不足！", Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case REQUEST_CODE_PICK_VIDEO:
                // The original video path is uploaded and never deleted, since it is the user's
                // own file.
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (localMediaList == null || localMediaList.size() == 0)
                            return;
                        LocalMedia media = localMediaList.get(0);
                        uploadFile(media.getPath(), requestCode, false);
                    }
                });
                break;
        }
    }

    /**
     * Called from worker threads, so the dialog is shown via the UI thread. requestCode decides
     * where the first returned URL goes: editor image, cover, or editor video.
     */
    private void uploadFile(String path, int requestCode, boolean needDeleteCompress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageManager.showProgressDialog("上传中...");
            }
        });
        BizNetworkHelp.getInstance().uploadAsync(path, false, false, new IUploadFileCallback() {
            @Override
            public void success(List<String> imageList) {
                AddArticleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String imageUrl = imageList.get(0);
                        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                            mEditor.insertImage(imageUrl, "文章图片", 375);
                            hint("添加文章图片成功");
                        } else if (requestCode == REQUEST_CODE_CHOOSE_COVER) {
                            mCoverImage = imageUrl;
                            hint("添加封面图成功");
                            Glide.with(AddArticleActivity.this).load(mCoverImage).into(mIvCover);
                        } else if (requestCode == REQUEST_CODE_PICK_VIDEO) {
                            mEditor.insertVideo(imageUrl, 375);
                            hint("添加文章视频成功");
                        }
                        MessageManager.closeProgressDialog();
                    }
                });
                // Deletion runs on this callback thread and does not wait for the UI post. The UI
                // only needs the URL, not the file.
                if (needDeleteCompress) {
                    BasisToolFile.deleteFile(new File(path));
                }
            }

            @Override
            public void error(String msg) {
                AddArticleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        hint(msg);
                    }
                });
                // The temporary file is deleted on failure as well, so retries never reuse it.
                if (needDeleteCompress) {
                    BasisToolFile.deleteFile(new File(path));
                }
            }
        });
    }

    /**
     * Reads the "_data" column of the first row. A null cursor falls back to the Uri's own path,
     * and any exception returns null. The cursor is always closed.
     */
    public String getRealPathFromURI(Uri contentUri, Context context) {
        Cursor cursor = null;
        String realPath;
        try {
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                realPath = contentUri.getPath();
                return realPath;
            }

            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex("_data");
            realPath = cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return realPath;
    }

}
