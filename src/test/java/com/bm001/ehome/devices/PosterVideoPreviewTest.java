/*
 * Drives two RN-triggered flows under Robolectric against a StandInServer started fresh for each
 * test: the poster video page and the map route page. setUp signs the user in and gets a token,
 * then builds a plain AppCompatActivity that a new ReactApplicationContext takes as its resumed
 * host. The RN modules start their pages from that host, so each test reads the intent back from
 * mRnPage and builds the page itself. The poster test first uploads a video and saves a poster,
 * then checks the share count and the gallery copy. tearDown clears the system properties and
 * stops the server, so nothing carries into the next test.
 */
package com.bm001.ehome.devices;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.R;
import com.bm001.arena.rn.pg.bm.module.BMMapModule;
import com.bm001.arena.rn.pg.bm.module.BMNativeRouteModule;
import com.bm001.ehome.AppStartRunner;
import com.bm001.ehome.rn.RnNativeShadows;
import com.bm001.stub.backend.StandInServer;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Poster video: the RN call NTPosterVideoPreview opens the poster video page, whose shares
 * are counted at the backend and shown, and whose save runs to the gallery. The route page from
 * the RN map module.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
        RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
        RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
public class PosterVideoPreviewTest {
    // The same number feeds the login property and mServer.login, so the token belongs to the user
    // the app starts signed in as.
    private static final String PHONE = "13900000001";

    private StandInServer mServer;
    private String mToken;
    private Application app;
    private ReactApplicationContext mReactContext;
    private Activity mRnPage;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; every later address comes from mServer.url().
        mServer = StandInServer.start(0);
        // A signed-in user who agreed to the privacy terms reaches the main page (its shop loaded).
        System.setProperty("privacy", "agree");
        System.setProperty("login", PHONE);
        AppStartRunner.run("", "", mServer);
        // The token is sent as Authorization by upload and by AppStartRunner.post, so both act as
        // this user.
        mToken = mServer.login(PHONE);
        app = RuntimeEnvironment.getApplication();
        // Granted on the application's shadow before any page opens, so the save step later in the
        // test finds the media permissions already held.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The RN page JS runs in, as the React host sees it.
        mRnPage = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mReactContext = new ReactApplicationContext(app);
        // Resuming the context with mRnPage makes it the activity the modules start pages from;
        // this is why both tests read getNextStartedActivity from mRnPage.
        mReactContext.onHostResume(mRnPage);
    }

    @After
    public void tearDown() {
        // Cleared so the sign-in properties do not reach test classes that run later in the same
        // JVM.
        System.clearProperty("privacy");
        System.clearProperty("login");
        mServer.stop();
    }

    @Test
    public void posterVideoSharesAreCountedAndShownAndItSavesToTheGallery() throws Exception {
        // Fixed bytes, so the copy that reaches the gallery can be compared byte for byte at the
        // end.
        byte[] video = "poster video bytes".getBytes(StandardCharsets.UTF_8);
        String videoUrl = upload("spring.mp4", video);
        JSONObject poster = new JSONObject();
        poster.put("title", "春季保洁视频");
        poster.put("url", videoUrl);
        // The server's saved poster replaces the local object, so the JSON handed to RN carries
        // whatever fields the server added to it.
        poster = AppStartRunner.post(mServer, mToken, "/b/poster/save", poster).getJSONObject("data");

        // The key picks the page, and the value carries the video address plus the poster as a
        // JSON string; the callback is ignored because the test checks the started intent instead.
        new BMNativeRouteModule(mReactContext).openUri(JavaOnlyMap.of("key", "NTPosterVideoPreview",
                "value", JavaOnlyMap.of("url", videoUrl, "data", poster.toJSONString())), args -> { });
        Intent intent = shadowOf(mRnPage).getNextStartedActivity();
        assertNotNull(intent);
        // The page class is loaded by name from the intent's component, and setup() runs it
        // through create, start and resume.
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertEquals("春季保洁视频", ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        TextView shares = page.findViewById(R.id.tv_video_desc);
        // A newly saved poster starts at zero shares.
        assertEquals("已分享0次", shares.getText().toString());

        page.findViewById(R.id.ll_share_weixin).performClick();
        // Tapping ll_share_weixin shows a further view, ll_share_wxcircle; find only accepts it
        // once it is shown.
        assertTrue(await(5, () -> find(page, R.id.ll_share_wxcircle) != null));
        find(page, R.id.ll_share_wxcircle).performClick();
        // The count only changes after the share is counted at the backend and the page refreshes;
        // on failure the message shows the text that was last seen.
        assertTrue(shares.getText().toString(), await(10, () -> "已分享1次".equals(shares.getText().toString())));

        // The gallery (MediaStore) keeps what is written to the first video entry inserted.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Registered before the click, so the write the page makes to that entry lands in gallery
        // rather than being lost.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        page.findViewById(R.id.ll_download).performClick();
        // The failure message carries whatever toast appeared instead.
        assertTrue(String.valueOf(lastToast()), await(15, () -> "视频已保存到系统相册".equals(lastToast())));
        // Equal bytes show the uploaded video went through download and save unchanged.
        assertArrayEquals(video, gallery.toByteArray());
    }

    @Test
    public void routeFromTheRnMapModuleHandsTheChosenModeToTheMapApp() throws Exception {
        // Only coordinates are passed and no name, which is why dname is empty in the route URI
        // below.
        new BMMapModule(mReactContext).route(JavaOnlyMap.of("latitude", 30.28, "longitude", 120.13), args -> { });
        Intent intent = shadowOf(mRnPage).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The page formats each coordinate to six decimals: 30.28 becomes "30.280000".
        assertEquals("30.280000, 120.130000", ((TextView) page.findViewById(com.bm001.arena.map.R.id.address)).getText().toString());

        // Choosing walk starts the next activity from the route page itself, so it is read from
        // page and not from mRnPage.
        page.findViewById(com.bm001.arena.map.R.id.walk).performClick();
        Intent route = shadowOf(page).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // dlat and dlon repeat the six-decimal form, and t=2 is what the walk button produces
        // here.
        assertEquals("amapuri://route/plan/?dlat=30.280000&dlon=120.130000&dname=&dev=0&t=2", route.getDataString());
    }

    /** Uploads the bytes as a file to the stand-in, as the app's uploads do; answers its address. */
    private String upload(String name, byte[] content) throws Exception {
        // nanoTime makes a fresh boundary on each call, and the fixed prefix keeps it from
        // clashing with the content.
        String boundary = "----poster" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(mServer.url() + "/core/upload/batchUploadGuard").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", mToken);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            // The part header ends with a blank line (CRLF CRLF), after which the raw file bytes
            // follow directly.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: video/mp4\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            // The closing boundary carries the trailing "--" that ends the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // HttpURLConnection throws here on an error status, so a rejected upload fails the test at
        // this point.
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(answer);
        }
        // The server answers with a data array; the address of the single file sent is its first
        // entry.
        return JSONObject.parseObject(answer.toString(StandardCharsets.UTF_8)).getJSONArray("data").getString(0);
    }

    /** The view with this id in the page or in the popup above it. */
    private static View find(Activity page, int id) {
        // A view only matches with both the id and isShown(), so a copy that is present but hidden
        // is skipped; callers compare the result with null while waiting.
        return AppStartRunner.find(page.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }
}
