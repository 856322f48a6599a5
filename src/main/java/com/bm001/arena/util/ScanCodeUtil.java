package com.bm001.arena.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.bm001.arena.R;
import com.bm001.arena.qrcode.ScanQrCodeActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * @ClassName: ScanCodeUtil
 */
public class ScanCodeUtil {
    /**
     * Intent extra keys for scan results.
     */
    public static final String QRCODE_RESULT = "qrCodeResult";
    public static final String QRCODE_DEBUG = "qrCodeDebug";
    public static final String QRCODE_SPLIT = "isSplit";

    //扫碼
    public static void scan(final Activity activity) {
        // Scanner on the app's own activity with all formats, no prompt, free rotation and a beep.
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setCaptureActivity(ScanQrCodeActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(""); //底部的提示文字，设为""可以置空
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(true);
        integrator.initiateScan();
    }

    //扫碼
    public static void scan(Fragment fragment) {
        // Fragment variant: results come back to the fragment, and it adds an empty "data" extra
        // and no beep.
        IntentIntegrator integrator = new IntentIntegrator(fragment.requireActivity());
        integrator.setCaptureActivity(ScanQrCodeActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(""); //底部的提示文字，设为""可以置空
        integrator.addExtra("data", "");
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        fragment.startActivityForResult(integrator.createScanIntent(), IntentIntegrator.REQUEST_CODE);
    }

    // 获取二维码结果
    public static String decodeResult(Activity activity, int requestCode, int resultCode, Intent data) {
        String result = "";
        // Non-scan results or empty contents yield "", never null.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null && !TextUtils.isEmpty(scanResult.getContents())) {
            result = scanResult.getContents();
        }
        return result;
    }

    public static void parseCodeUrl(Activity activity, String result) {
        // Any text containing "http" counts as a link; other text shows a login-error toast.
        if (result.contains("http")) {
            Intent intent = new Intent();
            // WeChat links open the WeChat launcher only when that app is installed; otherwise the
            // URL goes to the scan activity.
            if (result.contains("weixin.qq.com/r/") && AppUtils.isAppAvilible(activity, "com.tencent.mm")) {
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
            } else {
                intent.setClass(activity, ScanQrCodeActivity.class);
                intent.putExtra("scan_code_url", result);
            }
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.scan_code_login_error), Toast.LENGTH_SHORT).show();
        }
    }
}
