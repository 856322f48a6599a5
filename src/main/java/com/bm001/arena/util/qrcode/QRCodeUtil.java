package com.bm001.arena.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.bm001.arena.util.UIUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.FileOutputStream;

public class QRCodeUtil {

    //生成普通二维码
    public static Bitmap createQRImage(String content, int width, int height, int margin) {
        // Black modules on white, QR format, no logo.
        Bitmap bitmap = QRCodeUtil.createQRImageBitmap(content, width, height, margin,
                Color.BLACK, Color.WHITE, HmsScan.QRCODE_SCAN_TYPE, null);
        return bitmap;
    }

    /**
     * Generates a QR code and stores it in a specified file.
     * 生成二维码并且保存到文件
     *
     * @param content         QR code content
     * @param width           QR code width
     * @param height          QR code height
     * @param margin          QR code margin
     * @param color           QR code color
     * @param backgroundColor QR code background color
     * @param qrLogoBitmap    QR code logo
     * @param path            QR code path
     */
    public static boolean createQRImage(String content, int width, int height, int margin, int color, int backgroundColor,
                                        int codeFormat, Bitmap qrLogoBitmap, String path) {
        try {
            Bitmap createQRImageBitmap = createQRImageBitmap(content, width, height, margin, color, backgroundColor,
                    codeFormat, qrLogoBitmap);
            if (createQRImageBitmap == null) {
                return false;
            }

            // Written as JPEG at quality 100, and the stream is closed by try-with-resources. The
            // result is false when the bitmap is null, compression fails, or anything throws;
            // throwing also shows a toast.
            try (FileOutputStream out = new FileOutputStream(path)) {
                if (createQRImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Throwable e) {
            UIUtils.showToastShort("生成二维码异常");
            return false;
        }
    }

    /**
     * 生成二维码
     *
     * @param content         二维码内容
     * @param width           二维码宽度
     * @param height          二维码高度
     * @param margin          二维码边距
     * @param color           二维码颜色
     * @param backgroundColor 二维码背景颜色
     * @param qrLogoBitmap    二维码Logo
     * @return 生成二维码的图片，如果失败则返回null
     */
    public static Bitmap createQRImageBitmap(String content, int width, int height, int margin, int color, int backgroundColor,
                                             int codeFormat, Bitmap qrLogoBitmap) {
        // If either size is not positive, both become 500. For example, 300 x 0 gives 500 x 500.
        if (width <= 0 || height <= 0) {
            width = 500;
            height = 500;
        }
        // Null or empty content shows a toast and returns null before any encoding.
        if (TextUtils.isEmpty(content)) {
            UIUtils.showToastShort("二维码内容为空");
            return null;
        }
        // Any failure in encoding or in drawing the logo returns null instead of throwing.
        try {
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                    .setBitmapMargin(margin)
                    .setBitmapColor(color)
                    .setBitmapBackgroundColor(backgroundColor)
                    .create();
            Bitmap createBitmap = ScanUtil.buildBitmap(content, codeFormat, width, height, options);
            if (qrLogoBitmap != null) {
                return QRCodeUtil.addLogo(createBitmap, qrLogoBitmap);
            } else {
                return createBitmap;
            }
        } catch (Throwable w) {
            return null;
        }
    }

    /**
     * 在二维码中间添加Logo图案
     *
     * @param src     原始图片
     * @param logoBmp logo图片
     * @return 拼接后的图片
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logoBmp) {
        if (src == null) {
            return null;
        }

        if (logoBmp == null) {
            return src;
        }

        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logoBmp.getWidth();
        int logoHeight = logoBmp.getHeight();

        // A zero-size code yields null. A zero-size logo returns the code without a logo.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        // logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5f / logoWidth;
        // The logo scale uses the code's width for both axes, so the logo keeps its aspect ratio.
        // For example, a 500 px code and a 200 px logo give 0.5, and the logo is drawn 100 px
        // wide. Drawing onto a new bitmap leaves src unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre, then drawing the logo at the centred offset, keeps the
            // logo's centre on the code's centre.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logoBmp, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Throwable t) {
            bitmap = null;
            t.getStackTrace();
        }

        return bitmap;
    }

}
