package com.bm001.arena.android.action.pdf;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.R;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.network.task.IHTTPDownloadTaskCallback;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.text.SuperTextView;
import com.githang.statusbar.StatusBarCompat;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

/**
 * Shows PDFs from the url list one at a time, downloading each into the cache directory first.
 * Left and right buttons switch between URLs, and optional bottom buttons share content described
 * by PdfPreviewBottonConfig.
 */
public class PdfPreviewActivity extends ArenaBaseActivity implements OnPageErrorListener {

    /**
     * Public so the ARouter injector can set it from the "url" extra. It is null when that extra
     * is absent.
     */
    public ArrayList<String> url;

    private PDFView mPdfView;
    public String title;
    public String desc;
    public boolean share;
    public String bottonConfigValue;
    public List<PdfPreviewBottonConfig> pdfPreviewBottonConfigList;
    /**
     * Index into url. The switch handlers keep it between 0 and url.size() - 1.
     */
    private int mSelectIndex = 0;

    private View mTvSwtichLeft;
    private View mTvSwtichRight;
    private int mSwitchEnableColor;
    private int mSwitchDefaultColor;

    private SuperTextView mTvSwtichLeftBg;

    private SuperTextView mTvSwtichRightBg;
    // 正在加载PDF的标记
    private boolean mLoadingFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 沉浸式状态栏
            StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        } catch (Throwable tho) {
            tho.printStackTrace();
        }

        setContentView(R.layout.activity_pdf_preview);
        mPdfView = (PDFView) findViewById(R.id.pdfView);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (share) {
            findViewById(R.id.tv_share_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_share_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final UMShareHandler shareHandler = new UMShareHandler(PdfPreviewActivity.this);
                    // Shares the URL of the document currently selected, not a fixed one.
                    shareHandler.sharedURL(url.get(mSelectIndex), title, desc, "", "WEIXIN");
                }
            });
        }

        // The switch views and their backgrounds are only looked up here. With zero or one URL
        // they stay null and changeSwtichBtn must not run.
        if (url != null && url.size() > 1) {
            mTvSwtichLeft = findViewById(R.id.rl_switch_left);
            mTvSwtichLeft.setVisibility(View.VISIBLE);

            mTvSwtichLeftBg = (SuperTextView) findViewById(R.id.stv_switch_left_bg);

            mTvSwtichRight = findViewById(R.id.rl_switch_right);
            mTvSwtichRight.setVisibility(View.VISIBLE);

            mTvSwtichRightBg = (SuperTextView) findViewById(R.id.stv_switch_right_bg);

            // The lighter default color marks an end that cannot be moved past. With 3 URLs at
            // index 0, left is E9E9E9 and right is CCCCCC.
            mSwitchDefaultColor = Color.parseColor("#E9E9E9");
            mSwitchEnableColor = Color.parseColor("#CCCCCC");

            changeSwtichBtn();

            mTvSwtichLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is ignored while a load is running. Without this, the index and
                    // button colors would move while switchPreviewUrl returns early, so the shown
                    // PDF would no longer match mSelectIndex.
                    if (mSelectIndex == 0 || mLoadingFlag) {
                        return;
                    }
                    mSelectIndex -= 1;
                    mSelectIndex = mSelectIndex < 0 ? 0 : mSelectIndex;

                    changeSwtichBtn();
                    switchPreviewUrl();
                }
            });

            mTvSwtichRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelectIndex == url.size() - 1 || mLoadingFlag) {
                        return;
                    }
                    mSelectIndex += 1;
                    mSelectIndex = mSelectIndex >= url.size() ? url.size() - 1 : mSelectIndex;

                    changeSwtichBtn();
                    switchPreviewUrl();
                }
            });
        }

        // Runs before the first download, so the bottom buttons appear even if loading fails.
        configShareBtn();

        if (url != null && url.size() != 0) {
            switchPreviewUrl();
        }
    }

    /**
     * Precondition: url.size() > 1, because the background views are only set in that case.
     */
    private void changeSwtichBtn() {
        mTvSwtichLeftBg.setSolid(mSelectIndex == 0 ? mSwitchDefaultColor : mSwitchEnableColor);
        mTvSwtichRightBg.setSolid(mSelectIndex == url.size() - 1 ? mSwitchDefaultColor : mSwitchEnableColor);
    }

    private void switchPreviewUrl() {
        // Only one download runs at a time. The flag is cleared in both callbacks, or at once for
        // an empty URL.
        if (mLoadingFlag) {
            return;
        }
        mLoadingFlag = true;
        String fileUrl = url.get(mSelectIndex);

        if (!TextUtils.isEmpty(fileUrl)) {

            // The cache file is named after FileUtil.getFileName of the URL, so two URLs giving
            // the same name write the same file and the later one overwrites it.
            final String fileName = FileUtil.getFileName(fileUrl);
            MessageManager.showProgressDialog("加载中...");
            BizNetworkHelp.getInstance().downloadAsyncHttp(fileUrl, new IHTTPDownloadTaskCallback() {

                @Override
                public void finish(InputStream inputStream) {
                    MessageManager.closeProgressDialog();
                    final String saveFilePath = UIUtils.getContext().getCacheDir().getPath() + File.separator + fileName;

                    BufferedSink fileSink = null;
                    try {
                        fileSink = Okio.buffer(Okio.sink(new File(saveFilePath)));
                        // The whole stream is written out before displaying, so PDFView always
                        // opens a complete file.
                        fileSink.writeAll(Okio.source(inputStream));
                        fileSink.close();
                        // PDFView is touched only through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                displayFromUri(saveFilePath, fileName);
                            }
                        });

                    } catch (FileNotFoundException fe) {
                        fe.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fileSink != null) {
                            try {
                                fileSink.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Cleared in finally, so a failed write still lets the user switch again.
                        // The failure is only printed and the current view stays unchanged.
                        mLoadingFlag = false;
                    }

                }

                @Override
                public void error(String errStr) {
                    MessageManager.closeProgressDialog();
                    // No message is shown. Clearing the flag lets the user retry by switching.
                    mLoadingFlag = false;

                }
            });
        } else {
            mLoadingFlag = false;
        }
    }

    private void configShareBtn() {

        // A parse failure is ignored, leaving whatever list the injector set. A successful parse
        // replaces that list.
        if (!TextUtils.isEmpty(bottonConfigValue)) {
            try {
                pdfPreviewBottonConfigList = JSON.parseArray(bottonConfigValue, PdfPreviewBottonConfig.class);
            } catch (Exception e) {

            }
        }

        if (pdfPreviewBottonConfigList == null || pdfPreviewBottonConfigList.size() == 0) {
            return;
        }
        TextView mBtn1 = (TextView) findViewById(R.id.stv_share_btn1);
        TextView mBtn2 = (TextView) findViewById(R.id.stv_share_btn2);

        final int btnSize = pdfPreviewBottonConfigList.size();

        findViewById(R.id.ll_share_btn_container).setVisibility(View.VISIBLE);


        // Exactly two configs fill both buttons. Any other count labels only mBtn2 with the first
        // config, so with 3 configs the second and third are never used.
        if (btnSize == 2) {
            mBtn1.setVisibility(View.VISIBLE);
            mBtn1.setText(pdfPreviewBottonConfigList.get(0).name);
            mBtn2.setText(pdfPreviewBottonConfigList.get(1).name);

        } else {
            mBtn2.setText(pdfPreviewBottonConfigList.get(0).name);
        }

        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PdfPreviewBottonConfig pdfPreviewBottonConfig = pdfPreviewBottonConfigList.get(0);
                doShare(pdfPreviewBottonConfig);

            }
        });
        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBtn2 maps to config 1 only when there are two configs. Otherwise it maps to
                // config 0.
                PdfPreviewBottonConfig pdfPreviewBottonConfig = pdfPreviewBottonConfigList.get(0);
                if (btnSize == 2) {
                    pdfPreviewBottonConfig = pdfPreviewBottonConfigList.get(1);
                }
                doShare(pdfPreviewBottonConfig);

            }
        });

    }

    private void doShare(PdfPreviewBottonConfig pdfPreviewBottonConfig) {
        // Uses the foreground activity, not this one, as the share context.
        final UMShareHandler sharedHandler = new UMShareHandler(ArenaBaseActivity.getForegroundActivity());
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(pdfPreviewBottonConfig.title);
        shareInfo.setContent(pdfPreviewBottonConfig.content);
        shareInfo.setImage(pdfPreviewBottonConfig.image);
        shareInfo.setUrl(pdfPreviewBottonConfig.url);
        sharedHandler.sharedURL(pdfPreviewBottonConfig.platform, shareInfo, false);
    }

    private void displayFromUri(String filePath, String fileName) {

        try {
            // Opens at page 0 with 10 dp between pages. A thrown exception shows a retry toast
            // instead.
            mPdfView.fromFile(new File(filePath))
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .spacing(10) // in dp
                    .onPageError(this)
                    .load();
        } catch (Exception e) {
            UIUtils.showToastShort("预览PDF异常，请重试");
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        UIUtils.showToastShort("无法预览当前PDF文件");
    }
}
