package com.bm001.arena.ui.activity.topic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.ImageUrl;
import com.bm001.arena.domain.reponse.ImageUrlResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.corelibs.photo.util.PhotoParams;
import com.bm001.corelibs.photo.util.PhotoUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;

import okhttp3.MediaType;

/**
 * Screen for creating a topic from a required title, an optional description and an optional cover
 * image uploaded before saving.
 */
public class TopicCreateActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_back_new)
    public IconFontTextView title_back_new;
    @BindView(R.id.upload_image)
    public FrameLayout upload_image;
    @BindView(R.id.topic_image)
    public ImageView topic_image;
    @BindView(R.id.upload_text)
    public TextView upload_text;
    @BindView(R.id.topic_title)
    public EditText topic_title;
    @BindView(R.id.topic_remark)
    public EditText topic_remark;
    @BindView(R.id.save)
    public TextView save;

    private PhotoUtil photoUtil;
    private String user_imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_topic_create);
        // Binding must follow setContentView, because the bound fields are looked up in the layout
        // just inflated.
        ButterKnife.bind(this);
        title_back_new.setOnClickListener(this);
        upload_image.setOnClickListener(this);
        save.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_new:
                finish();
                break;
            case R.id.save:
                createTopic();
                break;
            case R.id.upload_image:
                // The PhotoUtil instance is kept in a field so onActivityResult can hand the
                // picker result back to it; until the image area is tapped it stays null and
                // results are ignored.
                photoUtil = PhotoUtil.getInstance();
                photoUtil.showDialog(this, new PhotoParams(false, 500, 0));
                break;
            default:
                break;

        }
    }

    /**
     * Only targetUserCode and reportType are put on the intent; dynamicId is accepted but not
     * passed on.
     */
    public static void actionStart(Activity context, String targetUserCode, String reportType, String dynamicId){
        Intent intent = new Intent(context, TopicCreateActivity.class);
        intent.putExtra("targetUserCode", targetUserCode);
        intent.putExtra("reportType", reportType);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(photoUtil != null){
            // The handler is created on the main thread, so its messages arrive there and can
            // touch views and show dialogs directly.
            photoUtil.onActivityResult(requestCode, resultCode, data, this, new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // This message code carries the chosen file path; any other code is treated as
                    // an error whose text is shown in a dialog.
                    if(message.what == PhotoUtil.MESSAGEOK){
                        Bundle b = message.getData();
                        upLoadImage(b.getString("filePath"));
                    }else {
                        String str = message.getData().getString("msg");
                        new AlertDialog.Builder(TopicCreateActivity.this)
                                .setTitle("提示")
                                .setMessage(str)
                                .show();
                    }

                }
            });
        }
    }


    /**
     * Uploads the chosen file, and on an "ok" result stores the returned URL so the next save
     * sends it as the cover.
     */
    private void upLoadImage(String filePath) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传话题封面中，请稍等......");
        // The dialog can be cancelled by the user, but that does not cancel the upload itself.
        progressDialog.setCancelable(true);
        progressDialog.show();
        //服务器路径
        String url =  Constant.SERVER_FW_URL+"/upload/img";
        String paramName = "code";
        BizNetworkHelp.getInstance().uploadAsyncHttp(url, paramName, filePath,  MediaType.parse(""), new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                ImageUrlResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ImageUrlResponse.class);
                if ("ok".equals(res.getResult())) {
                    ImageUrl imageUrl = res.getData();
                    user_imgUrl = imageUrl.getUrl();
                    // The callback may run off the main thread, so the dialog and image views are
                    // only touched inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            RequestOptions options = new RequestOptions()
                                    .dontAnimate()
                                    .circleCrop();
                            Glide.with(TopicCreateActivity.this).load(user_imgUrl).apply(options).into(topic_image);
                            topic_image.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the prompt's space, so the frame
                            // does not change size when the image appears.
                            upload_text.setVisibility(View.INVISIBLE);

                        }
                    });
                }else {
                    TopicCreateActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                progressDialog.dismiss();
                String error = obj.toString();
                LogUtils.e(error);

            }
        });
    }

    /**
     * Sends the new topic and closes the screen on an "ok" result; otherwise the server message is
     * shown and the form stays open.
     */
    private void createTopic(){
        String title = topic_title.getText().toString();
        // A blank title stops here with a prompt, and no request is sent.
        if (StrUtils.isNull(title)){
            ToastUtil.showShort(AppContext.getInstance(), "请输入话题标题");
            return;
        }else {
            String remark = topic_remark.getText().toString();
            String url = Constant.SERVER_FW_URL +"/dynamic/addTheme";
            HashMap<String, Object> params = new HashMap<>();
            params.put("themeName", title);
            // Holds null if no image was uploaded or the upload did not return "ok", so the topic
            // is sent without a cover.
            params.put("photoUrl", user_imgUrl);
            params.put("desc", remark);
            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                    if ("ok".equals(res.getResult()))
                        TopicCreateActivity.this.finish();
                    else {
                        TopicCreateActivity.this.runOnUiThread(new Runnable() {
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
                    // A network failure is only logged, so the user sees no message and can tap
                    // save again.
                    LogUtils.e(error);
                }
            });
        }
    }




}
