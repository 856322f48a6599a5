/*
 * Runs the app's feedback page and microsite page under Robolectric against a StandInServer
 * backend that is started and stopped around each test. setUp signs in, starts the app, and reads
 * the signed-in employee, whose shopId the microsite test needs. The feedback test submits text,
 * then reads the saved entry back through the backend and downloads the file its content links to.
 * The microsite test records visits, opens the page through the RN service, walks the share board,
 * and decodes the saved QR picture. NATIVE graphics mode gives Bitmap real pixel data, which
 * decodeQr needs.
 */
package com.bm001.ehome.files;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.microsite.MicrositeActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads (feedback), the microsite page and its QR code, run through the app's pages against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesAndMicrositeTest {
    /**
     * Account used for sign-in; the feedback test expects this same number inside the uploaded
     * account file.
     */
    private static final String PHONE = "13900000021";
    private StandInServer mServer;
    private String mToken;
    private JSONObject mEmployee;

    @Before
    public void setUp() throws Exception {
        // The server must exist before signIn and run, since both take it; the token from signIn
        // is reused for every backend call below.
        mServer = StandInServer.start(0);
        mToken = AppStartRunner.signIn(mServer, PHONE);
        AppStartRunner.run("", "", mServer);
        // The employee's shopId ties the visits posted in the microsite test to the shop whose
        // page is opened.
        mEmployee = AppStartRunner.post(mServer, mToken, "/b/employee/query", new JSONObject()).getJSONObject("data");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void feedbackUploadsItsFileAndIsSaved() throws Exception {
        // Opens the feedback page by its route and returns the live activity, so its views can be
        // filled and clicked.
        Activity feedback = AppStartRunner.run("/jzj/Feedback", "", mServer);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("保存阿姨时提示失败");
        feedback.findViewById(R.id.stv_save).performClick();

        // await polls until the success toast shows or 20 passes; on a timeout, the message
        // reports whatever toast was last shown.
        assertTrue(String.valueOf(lastToast()), await(20, () -> "提交成功！".equals(lastToast())));
        // A successful submit closes the feedback page.
        assertTrue(feedback.isFinishing());
        // Entry 0 of the page list is taken to be the feedback just submitted.
        JSONObject saved = AppStartRunner.post(mServer, mToken, "/b/feedback/queryPageList", new JSONObject()).getJSONObject("data")
                .getJSONArray("dataList").getJSONObject(0);
        String content = saved.getString("content");
        // The stored content is the typed text, a newline, then an account-info line ending in the
        // upload's http address.
        assertTrue(content, content.startsWith("保存阿姨时提示失败\n设备账号信息：http"));
        // The uploaded account file is served at the address the upload answered.
        String file = new String(get(content.substring(content.indexOf("http"))), StandardCharsets.UTF_8);
        // Checks that the downloaded file holds the login account for the signed-in phone.
        assertTrue(file, file.contains("loginAccout：" + PHONE));
    }

    @Test
    public void micrositeShowsTodaysVisitsAndSavesItsQrCode() throws Exception {
        // Two visitors of the shop's microsite today (visitors are not signed in).
        JSONObject visit = new JSONObject();
        visit.put("shop", mEmployee.getString("shopId"));
        // The same body is posted twice with no token, so the page should count exactly 2 visits.
        AppStartRunner.post(mServer, null, "/b/microwebsitevisit/add", visit);
        AppStartRunner.post(mServer, null, "/b/microwebsitevisit/add", visit);

        // The RN service starts the microsite page with an intent, which Robolectric records
        // rather than shows.
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        rnService.requestOpenPage("rn://microsite", "微官网");
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // Launches the recorded intent so the real MicrositeActivity is created.
        Activity site = AppStartRunner.follow(app, next, 1);
        assertTrue(site.getClass().getName(), site instanceof MicrositeActivity);
        TextView visitors = site.findViewById(R.id.stv_visitor_size);
        // The visitor count loads asynchronously; the check waits until the text is 2 and the view
        // is shown.
        assertTrue(await(10, () -> "2".equals(visitors.getText().toString()) && visitors.getVisibility() == View.VISIBLE));

        // The share button brings up a board whose items are labelled with two-line texts.
        site.findViewById(R.id.stv_share).performClick();
        assertTrue(AppStartRunner.visibleTexts(site).toString(),
                await(10, () -> AppStartRunner.visibleTexts(site).contains("保存网站\n二维码")));
        // Sharing to WeChat runs to the share stand-in (no WeChat on this device).
        click(site, "分享网站到\n微信");
        assertTrue(String.valueOf(lastToast()), await(5, () -> "分享失败没有安装应用".equals(lastToast())));
        // The board is opened again and awaited before the second choice, so the save item can be
        // found.
        site.findViewById(R.id.stv_share).performClick();
        assertTrue(await(10, () -> AppStartRunner.visibleTexts(site).contains("保存网站\n二维码")));
        click(site, "保存网站\n二维码");
        assertTrue(String.valueOf(lastToast()), await(20, () -> "保存成功".equals(lastToast())));

        // The saved picture is the QR code of the microsite's link for this shop.
        File[] saved = new File(app.getCacheDir(), "download").listFiles();
        // listFiles returns null when the download folder does not exist, so a save that wrote
        // nothing fails here.
        assertNotNull(saved);
        // Exactly one file, so one save produced one picture.
        assertEquals(1, saved.length);
        String link = decodeQr(saved[0]);
        assertTrue(link, link.startsWith("https://oss.vendor.example/static/ka/microsite"));
        // The shop id must sit between other query parameters, and the link must end with the
        // page's hash route.
        assertTrue(link, link.contains("&shop=" + mEmployee.getString("shopId") + "&") && link.endsWith("#/pages/index/index"));
    }

    /**
     * Reads the PNG bytes, decodes them into a Bitmap, and copies its ARGB pixels row by row, with
     * the width as stride, into RGBLuminanceSource. HybridBinarizer turns luminance into black and
     * white, and QRCodeReader returns the encoded text or throws when no code is found.
     */
    private static String decodeQr(File png) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(png.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Taps the share button showing this text (its item view takes the tap). */
    private static void click(Activity activity, String text) {
        // Searches the whole window for a TextView whose text matches exactly, newline included.
        View view = AppStartRunner.find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull(text, view);
        // The text view itself often has no listener, so the walk climbs parents until one does.
        // It stops at the root, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Reads the whole response body through URL.openStream; transferTo copies it until end of
     * stream.
     */
    private static byte[] get(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            in.transferTo(bytes);
        }
        return bytes.toByteArray();
    }
}
