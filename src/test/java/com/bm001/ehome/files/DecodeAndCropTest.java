/*
 * Runs two app flows against a StandInServer, with a user signed in before the app starts. The
 * first asks the server for a QR picture of a known text. It then calls BmRnKitModule's
 * util/decodeQrCode through a ReactApplicationContext whose host is a built RNFacadeActivity, and
 * expects the promise to resolve with that same text. The second picks a generated 640 x 640
 * picture as the article cover, runs it through the crop page and saves the article with tag,
 * title and body. It then downloads the stored cover to check its shape, and reopens the article
 * to edit and save again.
 */
package com.bm001.ehome.files;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.article.AddArticleActivity;
import com.bm001.arena.android.action.article.ArticleTag;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.rn.pg.bm.newarchitecture.BmRnKitModule;
import com.bm001.arena.rn.service.RNFacadeActivity;
import com.bm001.ehome.AppStartRunner;
import com.bm001.ehome.rn.RnNativeShadows;
import com.bm001.stub.backend.StandInServer;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR decode from a picture address and the article cover crop and edit, through the app's own path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
        RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
        RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
public class DecodeAndCropTest {
    private StandInServer mServer;
    private String mToken;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = StandInServer.start(0);
        // Signing in comes before AppStartRunner.run, so the app starts with this user; mToken
        // authorizes the direct posts.
        mToken = AppStartRunner.signIn(mServer, "13900000045");
        AppStartRunner.run("", "", mServer);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void rnPageReadsTheQrCodeOfAPictureAddress() throws Exception {
        // The expected decode result: the server address plus a query; the test compares the
        // decoded value with it exactly.
        String text = mServer.url() + "/s/45?shop=阳光家政";
        JSONObject qr = new JSONObject();
        qr.put("text", text);
        qr.put("size", 300);
        // The answer's data field is the address of the QR picture, which is then handed to the
        // decoder.
        String picture = AppStartRunner.post(mServer, mToken, "/core/qrcode/getQrCodeUrl", qr).getString("data");

        // An RN page over the main screen, opened with the extras RNOpenPageHandler gives it (its JS
        // engine does not run here); the RN host hands the page to its context when it resumes.
        AppStartRunner.run("/jzj/MainPage", "", mServer);
        Intent page = new Intent(mApp, RNFacadeActivity.class)
                .putExtra("intentUri", "CompanySetting")
                .putExtra("intentName", "公司设置")
                .putExtra("rnModuleName", ConfigConstant.getInstance().mRNMainModuleName);
        // The module name comes from ConfigConstant, so the page is opened with the same module
        // the app is configured for.
        Activity rnPage = Robolectric.buildActivity(RNFacadeActivity.class, page).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(mApp);
        // The context takes the RN page as its resumed host, which gives BmRnKitModule a current
        // activity.
        context.onHostResume(rnPage);

        // answer[0] holds the resolved value and answer[1] the rejection. The test waits for
        // either one, then requires the resolve, so a rejection shows its reason in the failure
        // message.
        Object[] answer = new Object[2];
        new BmRnKitModule(context).request("util", "decodeQrCode", "{\"url\":\"" + picture + "\"}",
                new PromiseImpl(a -> answer[0] = a[0], a -> answer[1] = a[0]));
        assertTrue(await(20, () -> answer[0] != null || answer[1] != null));
        assertNotNull("rejected: " + answer[1], answer[0]);
        // The decoded text comes back under the key "value" of the resolved map.
        assertEquals(text, ((ReadableMap) answer[0]).getString("value"));
    }

    @Test
    public void articleCoverIsCroppedUploadedAndSaved() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Activity article = AppStartRunner.run("/nativeAction/AddArticle", "", mServer);
        // The message names the class the route actually opened, if it is not AddArticleActivity.
        assertTrue(article.getClass().getName(), article instanceof AddArticleActivity);

        // 选择封面 → the gallery answers a square picture.
        article.findViewById(com.bm001.arena.R.id.btn_choose_cover).performClick();
        // Idling the main looper runs work posted by the click, so the gallery request is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(article).getNextStartedActivityForResult().intent;
        // The gallery result is a file Uri pointing at the generated square picture.
        shadowOf(article).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(squarePicture())));

        // The crop page opens on it; 裁剪 returns the framed part.
        Intent cropIntent = shadowOf(article).getNextStartedActivityForResult().intent;
        // AppStartRunner.follow builds the crop page from the intent the article page started.
        Activity crop = AppStartRunner.follow(mApp, cropIntent, 1);
        crop.findViewById(com.luck.picture.lib.R.id.tv_custom_crop).performClick();
        // The crop page finishes after 裁剪; the last toast is shown to explain a failure.
        assertTrue(String.valueOf(lastToast()), crop.isFinishing());
        shadowOf(article).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The toast appears only after the cropped picture has been taken and uploaded, hence the
        // longer wait.
        assertTrue(String.valueOf(lastToast()), await(20, () -> "添加封面图成功".equals(lastToast())));

        // Tag, title and text, then 保存.
        ArrayList<ArticleTag> tags = new ArrayList<>();
        ArticleTag tag = new ArticleTag();
        tag.id = 3;
        tag.name = "家务技巧";
        // Tag id 3 is what the edit page later has to show again as #家务技巧.
        tags.add(tag);
        article.findViewById(com.bm001.arena.R.id.tv_tag).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        // The chooser's answer carries the list of tags under the extra "tag".
        shadowOf(article).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("tag", tags));
        ((EditText) article.findViewById(com.bm001.arena.R.id.et_title)).setText("新手妈妈的第一周");
        ((jp.wasabeef.richeditor.RichEditor) article.findViewById(com.bm001.arena.R.id.editor)).setHtml("<p>月嫂陪伴的七天</p>");
        article.findViewById(com.bm001.arena.R.id.tv_save).performClick();
        assertTrue(String.valueOf(lastToast()), await(10, () -> "保存成功".equals(lastToast())));

        // The stored cover is the cropped picture: wider than high, narrower than the square picked.
        JSONObject saved = AppStartRunner.post(mServer, mToken, "/b/article/queryPageList", new JSONObject())
                .getJSONObject("data").getJSONArray("dataList").getJSONObject(0);
        byte[] bytes = get(saved.getString("coverImg"));
        Bitmap cover = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull(saved.getString("coverImg"), cover);
        float ratio = cover.getWidth() / (float) cover.getHeight();
        // The crop must narrow the 640-wide picture and frame it at a ratio between 1.7 and 1.85.
        // A 576 x 324 cover, for example, gives 1.78 and passes.
        assertTrue(cover.getWidth() + "x" + cover.getHeight(), cover.getWidth() < 640 && ratio > 1.7f && ratio < 1.85f);

        // Reopened to edit, the article shows its tag and saves again.
        Activity edit = AppStartRunner.run("/nativeAction/AddArticle", "id=" + saved.getString("id"), mServer);
        TextView tagText = edit.findViewById(com.bm001.arena.R.id.tv_tag);
        assertTrue(String.valueOf(tagText.getText()), await(10, () -> "#家务技巧".contentEquals(tagText.getText())));
        // Clears the toasts, so the earlier 保存成功 cannot satisfy the wait after the second save.
        ShadowToast.reset();
        edit.findViewById(com.bm001.arena.R.id.tv_save).performClick();
        assertTrue(String.valueOf(lastToast()), await(10, () -> "保存成功".equals(lastToast())));
    }

    /** A 640 x 640 picture in the cache folder, as a gallery would offer it. */
    private File squarePicture() throws Exception {
        // ARGB_8888 with a solid fill; native graphics mode makes compress write a real PNG that
        // the gallery path can decode.
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 120, 40));
        // The cache folder belongs to the app, so the file is readable through the file Uri
        // without further permissions.
        File file = new File(mApp.getCacheDir(), "gallery_cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] get(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads the whole body of the address into memory; the server's stored cover is fetched
        // directly, not through the app.
        try (InputStream in = new URL(url).openStream()) {
            in.transferTo(bytes);
        }
        return bytes.toByteArray();
    }
}
