package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.SanInfo;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.QrcodeResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Full-screen dialog showing the user's avatar, name, company and a QR code fetched from the
 * server; tapping anywhere dismisses it.
 */
public class QrCodeDialogFragment extends DialogFragment {
    private Activity mActivity;

    @BindView(R.id.my_photo)
    ImageView avatarImg;

    @BindView(R.id.my_name)
    TextView nameText;

    @BindView(R.id.my_company_info)
    TextView companyText;

    @BindView(R.id.scan_image)
    ImageView qrCodeImg;

    public static QrCodeDialogFragment newInstance() {
        Bundle args = new Bundle();

        QrCodeDialogFragment fragment = new QrCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qrcode_dialog, container, false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must run before super.onActivityCreated, which sets the dialog's content view, since
        // window features cannot be requested afterwards.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // FILL_PARENT in both directions lets the transparent root cover the screen, so
                // any tap hits the dismiss listener.
                int ww = WindowManager.LayoutParams.FILL_PARENT;
                int hh = WindowManager.LayoutParams.FILL_PARENT;
                window.setLayout(ww, hh);// 设置布局
                dialog.setCanceledOnTouchOutside(true);// 设置touch dialog 以外的区域实现dismiss
            }
        }
        initUserInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept so that network callbacks can post to the UI thread; it is cleared
        // in onDetach so late callbacks skip the update.
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * 获取自己的信息
     */
    private void initUserInfo() {
        UserInfo userInfo = AppConfig.getUserInfo();
        if (userInfo != null) {
            nameText.setText(userInfo.getName());
            // Company and position are joined directly with no separator; null parts are passed
            // through StrUtils.replaceNull.
            companyText.setText(StrUtils.replaceNull(userInfo.getCompanyName()) + StrUtils.replaceNull(userInfo.getPosition()));

            //头像
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .dontAnimate()
                    .circleCrop();
            Glide.with(this).load(
                    StrUtils.replaceOssImgNullWith(userInfo.getPhoto(), "https://cdn.example/arena/arenaimg/prod/frame/defaultuser.png")
            ).apply(options).into(avatarImg);
        }

        // Runs even when there is no user info, so the QR code is still requested.
        getQrcodeUrl();
    }

    /**
     * 获取二维码图片地址
     */
    private void getQrcodeUrl() {
        // Two-step load: this request returns the QR image URL, and loadCode then fetches the
        // image bytes from it.
        String url = Constant.SERVER_FW_URL + "/toQrCode";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Failures are ignored in onFailure, so the QR image stays empty if the request
                // fails.
                QrcodeResponse res = GsonHelper.getInstance().fromJson(obj.toString(), QrcodeResponse.class);
                SanInfo sanInfo = res.getData();
                if (sanInfo != null) {
                    loadCode(sanInfo.getQrCodeUrl());
                }
            }

            @Override
            public void onFailure(Object obj) {
            }
        });
    }

    /**
     * 获取二维码图片
     */
    private void loadCode(final String url) {
        HashMap<String, String> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttp(url, params, new NetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                Response response = (Response) obj;
                ResponseBody body = response.body();
                final InputStream inputStream = body.byteStream();
                // The image is decoded on the callback thread; only setting the bitmap is posted
                // to the UI thread.
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (null != mActivity) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // UI操作
                            qrCodeImg.setImageBitmap(bitmap);
                        }
                    });
                }

            }

            @Override
            public void onFailure(Object obj) {
            }
        });
    }

}
