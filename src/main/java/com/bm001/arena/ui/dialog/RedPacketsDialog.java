package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.network.neteaseim.CustomNotificationContent;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.util.FastBitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * Full-screen red packet notice built from one stored notification; closing it removes that
 * notification from the saved list.
 */
public class RedPacketsDialog extends Dialog {

    public Activity activity;
    private CustomNotificationContent customNotification;
    private List<CustomNotificationContent> contentList;

    @BindView(R.id.bg_img)
    ImageView bgImg;

    @BindView(R.id.invite_cash)
    TextView inviteCash;

    @BindView(R.id.shai_name)
    TextView shaiName;

    @BindView(R.id.close_relative)
    RelativeLayout closeRelative;

    @BindView(R.id.withdrawCash_btn)
    CustomTextView withdrawCashBtn;

    @BindView(R.id.recommend_btn)
    CustomTextView recommendBtn;

    @BindView(R.id.close_dialog)
    IconFontTextView closeDialog;

    public RedPacketsDialog(Context context, CustomNotificationContent customNotification, List<CustomNotificationContent> contentList) {
        super(context, R.style.common_dialog_style);
        // The context must be an Activity, because it is used for Glide and runOnUiThread, and the
        // cast fails otherwise.
        activity = (Activity) context;
        this.customNotification = customNotification;
        this.contentList = contentList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_100_packets);

        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Match-parent size makes the closeRelative area cover the screen so that tapping outside
        // the card closes the dialog.
        this.getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        //网络图片
        String imgSrc = "https://cdn.example/arena/arenaimg/prod/frame/redpack/intive_100unit.png";
        Glide.with(activity).load(imgSrc).into(bgImg);

        imgSrc = "https://cdn.example/arena/arenaimg/prod/frame/redpack/intive_yellowbtn.png";
        // The button background is downloaded on a separate thread instead of through Glide
        // because it is set as a view background, not an image.
        beginDownImage(imgSrc, recommendBtn);

        if (customNotification != null) {
            // Text fields are read from fixed indexes 1, 3 and 4. A shorter array stops at the
            // first missing index, and the fields after it keep their layout text.
            try {
                shaiName.setText(customNotification.getText()[1]);
                inviteCash.setText(customNotification.getCash().toString() + "元");
                recommendBtn.setText(customNotification.getText()[3]);
                withdrawCashBtn.setText(customNotification.getText()[4]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                LogUtils.e(e.getMessage());
            }
        }
        withdrawCashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                Dispatcher.getInstance().dispatcher(activity, "redPackets", params, "我的红包");
            }
        });

        recommendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessDispatcher.openInvitePackets(activity);
            }
        });
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketsDialog.this.dismiss();
            }
        });
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketsDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //删除本地存储的这条通知记录
        if (contentList != null && contentList.size() > 0) {
            // Every dismiss path, including both close views, removes this notification and
            // persists the list, so it is not shown again.
            contentList.remove(customNotification);
            SPUtils.setDataList(AppContext.getInstance(), "CUSTOM_NOTIFICATION_CONTENT_KEY", contentList);
        }
    }

    private void beginDownImage(final String url, final CustomTextView customTextView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getImageBitmap(url);
                // The result is posted to the UI thread even when the download failed and bitmap
                // is null.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customTextView.setBackground(new FastBitmapDrawable(bitmap));
                    }
                });
            }
        }).start();
    }

    /**
     * 通过url地址获取网络图片并转化成bitmap对象
     *
     * @param url
     * @return Bitmap
     */
    public Bitmap getImageBitmap(String url) {
        // Returns null on any connection or decode failure; exceptions are printed and not
        // rethrown.
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
            // 使用HttpURLConnection打开连接
            HttpURLConnection urlConn = (HttpURLConnection) imgUrl.openConnection();
            urlConn.setDoInput(true);
            urlConn.connect();
            // 将得到的数据转化成InputStream
            InputStream is = urlConn.getInputStream();
            // 将InputStream转换成bitmap
            bitmap = BitmapFactory.decodeStream(is);
            // 关闭inputStream
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
