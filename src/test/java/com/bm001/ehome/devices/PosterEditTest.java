/*
 * Exercises the poster edit page the way the RN bridge reaches it. BMNativeRouteModule.openUri is
 * called on a ReactApplicationContext hosted by a bare AppCompatActivity, and the start-for-result
 * it records is built into the real page by its class name. The inputs are QR images made by the
 * server's QR endpoint and temporary PNG files of a known colour, so results can be checked pixel
 * by pixel or by decoding the QR code with ZXing. Drawing runs with native graphics at xxhdpi. The
 * RN bridge classes are swapped for the RnNativeShadows ones, so maps and arrays work without a JS
 * runtime. Each test reads either the callback answers in mAnswers or the page's result intent.
 */
package com.bm001.ehome.devices;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.poster.stickerview.StickerView;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.rn.pg.bm.module.BMNativeRouteModule;
import com.bm001.ehome.AppStartRunner;
import com.bm001.ehome.rn.RnNativeShadows;
import com.bm001.stub.backend.StandInServer;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.bm001.ehome.AppStartRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A poster made on the poster edit page, opened by the RN call NTPosterEdit (from the RN
 * page the call is made in) and answered to that call; then the page's parameter branches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi", shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
        RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
        RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
public class PosterEditTest {
    // Fills every template, so any pixel of another colour was drawn by the page. Color.rgb is
    // fully opaque, so it compares equal to getPixel on an ARGB_8888 bitmap.
    private static final int TEMPLATE_COLOR = Color.rgb(255, 240, 200);

    private StandInServer mServer;
    private String mToken;
    // The application every page, permission grant and content resolver registration in this class
    // goes through.
    private Application app;
    // The React context the module lives in. The page's result is handed back through it.
    private ReactApplicationContext mReactContext;
    // The host activity the module starts the page from, so the start is recorded on its shadow.
    private Activity mRnPage;
    private BMNativeRouteModule mModule;
    /** What the JS callback of the last call received (its second argument). */
    private final List<ReadableMap> mAnswers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before anything else, because the sign-in, the app start and the
        // QR requests all go to it.
        mServer = StandInServer.start(0);
        // A user of the page has agreed to the privacy terms at the first start (the location SDK starts after it).
        System.setProperty("privacy", "agree");
        mToken = AppStartRunner.signIn(mServer, "13900000001");
        AppStartRunner.run("", "", mServer);
        app = RuntimeEnvironment.getApplication();
        // Media and location permissions are granted up front, so the page's image picking and
        // location request find them held.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The RN page JS runs in, as the React host sees it.
        mRnPage = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mReactContext = new ReactApplicationContext(app);
        // onHostResume makes mRnPage the context's current activity, which is the activity openUri
        // starts the page from.
        mReactContext.onHostResume(mRnPage);
        mModule = new BMNativeRouteModule(mReactContext);
    }

    @After
    public void tearDown() {
        System.clearProperty("privacy");
        mServer.stop();
    }

    @Test
    public void posterWithAnAddedTextIsUploadedAndAnsweredToTheRnCall() throws Exception {
        // The QR image's address on the server, passed to the page as its qrcode parameter.
        String qrcode = qrFromStandIn("https://m.example.com/shop/1");
        ShadowActivity.IntentForResult call = callNtPosterEdit(JavaOnlyMap.of(
                "imageUrl", JavaOnlyArray.of(templateFile()), "qrcode", qrcode, "pageTitle", "新春海报",
                "needUserInfo", true, "userName", "张店长", "shopName", "好家政", "userPhone", "13900000001",
                "rightBtnName", "完成", "needShare", false, "needUploadImage", true, "id", "poster1"));
        // setup() runs the whole lifecycle up to visible, so the page is laid out and its images
        // can be drawn.
        Activity page = Robolectric.buildActivity(Class.forName(call.intent.getComponent().getClassName()).asSubclass(Activity.class), call.intent).setup().get();
        assertEquals("新春海报", ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        ImageView bg = page.findViewById(R.id.iv_bg);
        // The centre of the background matching TEMPLATE_COLOR proves that the template file was
        // loaded.
        assertTrue(await(10, () -> bg.getDrawable() != null && centerPixel(bg) == TEMPLATE_COLOR));
        ImageView qr = page.findViewById(R.id.iv_qrcode);
        // Decodes what the QR view draws, so the check passes only once the server's QR image is
        // shown and readable.
        assertTrue(await(10, () -> "https://m.example.com/shop/1".equals(decodeQr(qr))));
        // needUserInfo shows the contact row with the phone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_phone_container).getVisibility());

        addText(page, "立减五十元");

        // Pressing the right button with needUploadImage set makes the page upload the poster and
        // then finish.
        page.findViewById(R.id.tv_share).performClick();
        assertTrue(await(10, page::isFinishing));
        // The RN host hands the page's result to the React context, as its activity delegate does.
        mReactContext.onActivityResult(mRnPage, call.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(1, mAnswers.size());
        // With needUploadImage set, the answer's value is the uploaded poster's address on the
        // server.
        String uploaded = mAnswers.get(0).getString("value");
        assertTrue(uploaded, uploaded.startsWith(mServer.url()));
        Bitmap poster = decode(readUrl(uploaded));
        int inked = 0;
        // Scans the middle row across the centre half. For a 300-pixel-wide poster that is x from
        // 75 to 224. It counts pixels that differ from the template colour.
        for (int x = poster.getWidth() / 4; x < poster.getWidth() * 3 / 4; x++) {
            inked += poster.getPixel(x, poster.getHeight() / 2) != TEMPLATE_COLOR ? 1 : 0;
        }
        assertTrue("the added text is drawn across the poster's middle", inked > 0);
    }

    @Test
    public void againCreateQrcodeUrlMakesTheQrAtTheStandInWithTheLocation() throws Exception {
        // With againCreateQrcodeUrl and requestLocation, the page makes a new QR code at the
        // server from that address plus the device's position.
        ShadowActivity.IntentForResult call = callNtPosterEdit(JavaOnlyMap.of(
                "qrcode", qrFromStandIn("https://m.example.com/poster?id=9"),
                "againCreateQrcodeUrl", "https://m.example.com/poster?id=9", "requestLocation", 1));
        Activity page = Robolectric.buildActivity(Class.forName(call.intent.getComponent().getClassName()).asSubclass(Activity.class), call.intent).setup().get();
        // The device's fix, as the location SDK reports it to the app's location helper.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(120.13);
        fix.setLatitude(30.28);
        // The fix is fed straight into MapLocation's listener, as the location SDK would report
        // it, so the page gets a known position.
        MapLocation.getInstance(app).mLocationListener.onLocationChanged(fix);
        ImageView qr = page.findViewById(R.id.iv_qrcode);
        // Waits until the QR code carries the address with longitude and latitude appended as
        // query parameters, joined by & because the address already has a query. The failure
        // message is the last decoded text.
        assertTrue(String.valueOf(decodeQr(qr)), await(10,
                () -> "https://m.example.com/poster?id=9&longitude=120.13&latitude=30.28".equals(decodeQr(qr))));
    }

    @Test
    public void personSettingTakesThePhoneOffThePosterAndTheShareText() throws Exception {
        ShadowActivity.IntentForResult call = callNtPosterEdit(JavaOnlyMap.of(
                "qrcode", qrFromStandIn("https://m.example.com/shop/1"), "needUserInfo", true, "userName", "张店长",
                "shopName", "好家政", "userPhone", "13900000001", "needPersonSetting", true,
                "shareTextList", JavaOnlyArray.of("新春保洁特惠")));
        Activity page = Robolectric.buildActivity(Class.forName(call.intent.getComponent().getClassName()).asSubclass(Activity.class), call.intent).setup().get();
        // The toggles are tapped only once the QR code is shown, so they act on a loaded page.
        assertTrue(await(10, () -> page.findViewById(R.id.iv_qrcode).isShown()));
        // With needPersonSetting set, these rows switch the phone and the QR code on and off.
        page.findViewById(R.id.ll_need_phone).performClick();
        page.findViewById(R.id.ll_need_qrcode).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.ll_phone_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_qrcode).getVisibility());

        page.findViewById(R.id.tv_share).performClick();
        // The share text field is in the share popup, which appears only after the tap.
        assertTrue(await(5, () -> find(page, R.id.et_share_text) != null));
        // The first entry of shareTextList fills the share text.
        assertEquals("新春保洁特惠", ((EditText) find(page, R.id.et_share_text)).getText().toString());
    }

    @Test
    public void galleryPictureIsPlacedInTheClipFrameOfTheSavedPoster() throws Exception {
        // The clip frame is 200 by 100, and the saved poster is expected at exactly that size.
        ShadowActivity.IntentForResult call = callNtPosterEdit(JavaOnlyMap.of(
                "imageUrl", JavaOnlyArray.of(templateFile()), "needGallerySelectImage", true,
                "clipWidth", 200, "clipHeight", 100, "clipBgPercent", 60, "needShare", false));
        Activity page = Robolectric.buildActivity(Class.forName(call.intent.getComponent().getClassName()).asSubclass(Activity.class), call.intent).setup().get();
        page.findViewById(R.id.ll_add_image).performClick();
        // The gallery answers with the picture the user picked.
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        // The add-image button asks the system picker for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The picture's bytes are registered before the result is delivered, so the page can open
        // the picked URI.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(Color.RED, 120, 120)));
        // receiveResult calls the page's onActivityResult with the picked URI, as the picker
        // would.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        StickerView stickers = page.findViewById(R.id.sl_sticker_layout);
        assertTrue(await(10, () -> stickers.getStickers().size() == 1));

        page.findViewById(R.id.tv_share).performClick();
        assertTrue(await(5, page::isFinishing));
        // With needShare false, the result intent carries the saved file's path in its filePath
        // extra.
        Bitmap poster = decode(Files.readAllBytes(new File(shadowOf(page).getResultIntent().getStringExtra("filePath")).toPath()));
        assertEquals(200, poster.getWidth());
        assertEquals(100, poster.getHeight());
        // The centre of the 200 by 100 frame, (100, 50), is red, so the picked picture fills the
        // frame's middle.
        assertEquals(Color.RED, poster.getPixel(100, 50));
    }

    @Test
    public void pinchingAnAddedTextDoesNotOpenItsEditing() throws Exception {
        ShadowActivity.IntentForResult call = callNtPosterEdit(JavaOnlyMap.of(
                "imageUrl", JavaOnlyArray.of(templateFile()), "needShare", false));
        Activity page = Robolectric.buildActivity(Class.forName(call.intent.getComponent().getClassName()).asSubclass(Activity.class), call.intent).setup().get();
        // The input call is kept, so its component can be compared against anything the gesture
        // starts.
        ShadowActivity.IntentForResult input = addText(page, "立减五十元");
        StickerView stickers = page.findViewById(R.id.sl_sticker_layout);
        assertTrue(await(10, () -> stickers.getStickers().size() == 1));

        // Drains the starts recorded so far, so the loop after the gesture sees only what the
        // gesture opened.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // what was opened before the gesture
        }
        // The first finger holds the text still while a second one spreads from it, then both lift.
        float x = stickers.getStickers().get(0).centerX, y = stickers.getStickers().get(0).centerY;
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // The pointer index 1 is shifted into the action, marking the second finger as the one
        // that went down. It starts 20 px to the right of the first.
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 20, y));
        // The second finger moves to 80 px away, so the distance between the fingers grows from 20
        // to 80.
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, x + 80, y));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 80, y));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        // The spread enlarged the text. Only growth is checked, not the exact factor.
        assertTrue(stickers.getStickers().get(0).scale > 1f);
        // Any start recorded after the gesture must not be the text input page.
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertNotEquals(input.intent.getComponent(), started.getComponent());
        }
    }

    /** A touch event with one finger per pair of coordinates given, its ids counting from 0. */
    private static MotionEvent touch(int action, float... xy) {
        // Integer division means each pair gives one pointer, so 4 values make 2 fingers and an
        // odd last value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0. Meta state, button state, device, edge flags,
        // source and flags are all 0, and precision is 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** JS's call: BMRNKitNativeRoute.openUri({key: "NTPosterEdit", value}); answers the page it starts. */
    private ShadowActivity.IntentForResult callNtPosterEdit(JavaOnlyMap value) {
        // The callback keeps only its second argument, as the JS side reads it.
        mModule.openUri(JavaOnlyMap.of("key", "NTPosterEdit", "value", value), args -> mAnswers.add((ReadableMap) args[1]));
        // The page's start is recorded on mRnPage, because it is the context's current activity.
        ShadowActivity.IntentForResult call = shadowOf(mRnPage).getNextStartedActivityForResult();
        assertNotNull(call);
        return call;
    }

    /** The QR picture of the text, as the backend makes it; answers its address. */
    private String qrFromStandIn(String text) {
        JSONObject body = new JSONObject();
        body.put("text", text);
        body.put("size", 300);
        // The size field asks for a 300-pixel code. The reply's data field is the image's address
        // on the server.
        return AppStartRunner.post(mServer, mToken, "/core/qrcode/getQrCodeUrl", body).getString("data");
    }

    private String templateFile() throws Exception {
        // Written to a temporary file, and the path is passed to the page as an entry of imageUrl.
        File template = File.createTempFile("template", ".png");
        try (FileOutputStream out = new FileOutputStream(template)) {
            out.write(png(TEMPLATE_COLOR, 300, 400));
        }
        return template.getPath();
    }

    private static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so a decoded pixel keeps the exact colour. The quality argument has no
        // effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] readUrl(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Bitmap decode(byte[] bytes) {
        // decodeByteArray returns null when it cannot read the bytes, so this asserts instead of
        // failing later on a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull(bitmap);
        return bitmap;
    }

    private static Bitmap drawn(ImageView view) {
        // Bitmap.createBitmap rejects a width or height of 0, so a view that is not yet measured
        // is drawn into 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int centerPixel(ImageView view) {
        // Draws the view as it appears, scaling included, and takes its centre pixel.
        return drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The text of the QR code the view shows, or null. */
    private static String decodeQr(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Decodes what the view draws rather than the drawable's own bitmap, so the view's scaling
        // must still leave a readable code.
        Bitmap bitmap = drawn(view);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** The view with this id in the page or in the popup above it. */
    private static View find(Activity page, int id) {
        // isShown skips views with the same id that are hidden, so only the popup's visible field
        // matches.
        return AppStartRunner.find(page.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }

    /** Taps the add-text button, types the text on the input page, finishes it and hands its result back. */
    private static ShadowActivity.IntentForResult addText(Activity page, String text) throws Exception {
        // Tapping add-text starts the text input page for a result. Its intent is taken from the
        // edit page's shadow.
        page.findViewById(R.id.ll_add_text).performClick();
        ShadowActivity.IntentForResult input = shadowOf(page).getNextStartedActivityForResult();
        Activity inputPage = Robolectric.buildActivity(Class.forName(input.intent.getComponent().getClassName()).asSubclass(Activity.class), input.intent).setup().get();
        ((EditText) inputPage.findViewById(R.id.et_input)).setText(text);
        // Finishing the input page sets the result that is handed back to the edit page.
        inputPage.findViewById(R.id.tv_finish).performClick();
        // The input page's own result code and intent are passed back, as the system would when it
        // finishes.
        shadowOf(page).receiveResult(input.intent, shadowOf(inputPage).getResultCode(), shadowOf(inputPage).getResultIntent());
        return input;
    }
}
