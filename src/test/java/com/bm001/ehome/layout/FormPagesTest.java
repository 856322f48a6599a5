/*
 * Covers the aunt form's steps and the pages forms open, each reached as its real caller reaches
 * it and then typed into, tapped and checked. Every test gets its own stub server, signs in a
 * fixed phone for a backend token and starts the app once before opening any route. Route pages
 * open through AppStartRunner.run. RN-opened pages go through the Rn helper, which calls
 * BMNativeRouteModule.openUri from a host activity and feeds the page's result back to collect
 * RN's answer. RnNativeShadows replaces the RN bridge's native parts, so React Native classes work
 * without native code.
 */
package com.bm001.ehome.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.article.RichTextEditActivity;
import com.bm001.arena.android.action.selectFile.SelectFileActivity;
import com.bm001.arena.android.action.signature.SignatureActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntPhotoPreviewActivity;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.rn.pg.bm.module.BMNativeRouteModule;
import com.bm001.ehome.AppStartRunner;
import com.bm001.ehome.rn.RnNativeShadows;
import com.bm001.stub.backend.StandInServer;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.exoplayer2.ui.PlayerView;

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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bm001.ehome.AppStartRunner.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The aunt form's steps and the pages forms open (family member, photos, signature, file pick, rich
 * text): each is used as its caller uses it (route, RN call), typed into and tapped, and its result
 * checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
        RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
        RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
public class FormPagesTest {
    // The signed-in account's phone, kept apart from the numbers typed into forms.
    private static final String PHONE = "13900000071";
    private StandInServer mServer;
    // Used for direct backend calls, as in aunts() and the photo test.
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        mToken = AppStartRunner.signIn(mServer, PHONE);
        // An empty route and arguments start the app against this server before any test opens its
        // own page.
        AppStartRunner.run("", "", mServer);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Back from the aunt form's second step shows the saved first step; saving it again edits that aunt, adds none. */
    @Test
    public void auntFormBackArrowReturnsToTheSavedStep() throws Exception {
        Activity edit = AppStartRunner.run("/jzj/AuntEdit", "", mServer);
        // Fields are found by the hint text they show, not by id.
        input(edit, "请输入手机号码").setText("13700000071");
        input(edit, "请输入家政员姓名").setText("陈桂英");
        input(edit, "请输入正确的身份证号码").setText("110101198808082346");
        // the ID number fills the birthday
        assertTrue(AppStartRunner.await(5, () -> AppStartRunner.visibleTexts(edit).contains("1988-08-08")));
        edit.findViewById(R.id.stv_save).performClick();
        // The title and last toast make up the failure message, so a save that does not advance
        // shows why.
        assertTrue(title(edit) + " " + AppStartRunner.lastToast(), AppStartRunner.await(10, () -> title(edit).contains("(2/5)")));

        edit.findViewById(com.bm001.arena.basis.R.id.iv_page_back).performClick();
        // The title updates at once on going back, so it is checked without waiting.
        assertTrue(title(edit), title(edit).contains("(1/5)"));
        input(edit, "请输入家政员姓名").setText("陈桂英华");
        edit.findViewById(R.id.stv_save).performClick();
        assertTrue(title(edit) + " " + AppStartRunner.lastToast(), AppStartRunner.await(10, () -> title(edit).contains("(2/5)")));
        // The backend must still hold exactly one aunt, so the second save edited the aunt from
        // the first save and did not add another.
        JSONArray aunts = aunts();
        assertEquals(1, aunts.size());
        assertEquals("陈桂英华", aunts.getJSONObject(0).getJSONObject("identity").getString("name"));
    }

    /** A family member typed into the member page (relation tapped, work unit left empty) comes back to the form. */
    @Test
    public void familyMemberIsTypedAndReturned() throws Exception {
        // An array, so the lambda below can set it.
        boolean[] optionsLoaded = new boolean[1];
        // As the aunt form does before its steps: the form options from the backend.
        AuntEditFormDataConfigHelper.checkFormData(() -> optionsLoaded[0] = true);
        assertTrue(AppStartRunner.await(10, () -> optionsLoaded[0]));
        // An empty familyData opens the page for a new member, titled "添加家庭成员".
        Activity page = AppStartRunner.run("/jzj/AuntFamilyMemberEdit", "familyData=", mServer);
        assertEquals("添加家庭成员", title(page));
        tap(page, "母亲");
        input(page, "请输入姓名").setText("李兰");
        input(page, "请输入联系电话").setText("13700000072");
        page.findViewById(R.id.stv_save).performClick();

        // The work unit is left empty, so the page must finish with only relation, name and phone
        // filled in.
        assertTrue(AppStartRunner.await(5, page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JSONObject member = JSON.parseObject(shadowOf(page).getResultIntent().getStringExtra("familyData"));
        assertEquals("母亲", member.getString("relation"));
        assertEquals("李兰", member.getString("name"));
        assertEquals("13700000072", member.getString("phone"));
    }

    /** A tap on the aunt detail's head photo, with an intro video, opens the preview: the video in the player, the photo in the pager. */
    @Test
    public void photoPreviewPlaysTheVideoAndShowsThePhoto() throws Exception {
        String video = mServer.url() + "/file/intro.mp4";
        // Creates an aunt on the stub server with a head photo and one intro video, and takes its
        // id from data.id.
        String id = AppStartRunner.post(mServer, mToken, "/b/aunt/saveAuntByFirstStep", "{\"identity\":{\"name\":\"周美玲\"},\"auntHeadPhoto\":\""
                + mServer.url() + "/file/head.png\",\"photoVideo\":{\"introduceVideos\":[\"" + video + "\"]}}").getJSONObject("data").getString("id");
        Activity detail = AppStartRunner.run("/jzj/AuntDetail", "auntId=" + id, mServer);
        detail.findViewById(R.id.iv_head_photo).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent found by the poll for the next
        // step.
        assertTrue(AppStartRunner.await(10, () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null));
        Activity page = AppStartRunner.follow(RuntimeEnvironment.getApplication(), next[0], 0);
        assertTrue(page.getClass().getName(), page instanceof AuntPhotoPreviewActivity);
        PlayerView player = (PlayerView) AppStartRunner.find(page.findViewById(R.id.ll_container), v -> v instanceof PlayerView);
        assertEquals(video, player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        ViewPager photos = (ViewPager) AppStartRunner.find(page.findViewById(R.id.ll_container), v -> v instanceof ViewPager);
        // Only the head photo is given, so the pager has exactly one page.
        assertEquals(1, photos.getAdapter().getCount());
    }

    /** The form's 排序 opens the album order page: a tapped album moves up one place and 保存 returns the order. */
    @Test
    public void photoSortMovesTheTappedAlbumUp() throws Exception {
        // Albums are ordered 1,2,3; tapping "介绍视频" is expected to swap it with the album before
        // it, giving 1,3,2.
        Activity page = AppStartRunner.run("/jzj/AuntPhotoSortManager", "albumOrder=1,2,3;id=aunt-1", mServer);
        tap(page, "介绍视频");
        page.findViewById(R.id.stv_save).performClick();
        assertTrue(page.isFinishing());
        assertEquals("1,3,2", shadowOf(page).getResultIntent().getStringExtra("albumOrder"));
    }

    /** RN's NTSignature: 完成 with nothing drawn asks for a signature; a drawn one is uploaded and RN gets its address. */
    @Test
    public void signatureIsDrawnAndUploaded() throws Exception {
        // An empty value map, so the page starts blank.
        Rn rn = new Rn("NTSignature", JavaOnlyMap.of());
        SignatureActivity page = Robolectric.buildActivity(SignatureActivity.class, rn.opened.intent).setup().get();
        // With nothing drawn, 完成 only shows a toast and leaves the page open.
        page.findViewById(com.bm001.arena.android.action.R.id.stv_ok).performClick();
        assertEquals("请先签名", AppStartRunner.lastToast());
        assertFalse(page.isFinishing());

        View pad = page.findViewById(com.bm001.arena.android.action.R.id.paint_view);
        long now = SystemClock.uptimeMillis();
        // One stroke (down, move, up) from (20,20) to (120,80), sharing one down time so the pad
        // treats the events as a single gesture.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 120, 80, 0));
        page.findViewById(com.bm001.arena.android.action.R.id.stv_ok).performClick();
        // The upload is asynchronous, so finishing is awaited.
        assertTrue(AppStartRunner.await(10, page::isFinishing));

        // The value field holds the uploaded image's address on the stub server, which is fetched
        // back below.
        String url = rn.answer(page).getString("value");
        try (InputStream in = new URL(url).openStream()) {
            byte[] png = in.readAllBytes();
            // Bytes 1 to 3 of any PNG file read "PNG", which shows that an image was uploaded and
            // not an empty body.
            assertTrue(url, png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
        }
    }

    /** RN's NTSelectFile for pdf and docx lists just those files on the device; the tapped one goes back to RN. */
    @Test
    public void fileOfTheAskedTypesIsPicked() throws Exception {
        // Files go in Documents under Robolectric's external storage; the .txt file is there to
        // show it is filtered out.
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        Files.write(new File(docs, "体检报告.pdf").toPath(), "%PDF-1.4".getBytes());
        Files.write(new File(docs, "合同.docx").toPath(), "PK".getBytes());
        Files.write(new File(docs, "备注.txt").toPath(), "txt".getBytes());
        // The type list is comma-separated, and upload false makes the pick return the local path.
        Rn rn = new Rn("NTSelectFile", JavaOnlyMap.of("type", "pdf,docx", "upload", false));
        SelectFileActivity page = Robolectric.buildActivity(SelectFileActivity.class, rn.opened.intent).setup().get();
        TextView count = page.findViewById(com.bm001.arena.android.action.R.id.tv_file_number);
        // Only the pdf and the docx match, so the count reads 2; it is awaited because the scan is
        // asynchronous.
        assertTrue(count.getText().toString(), AppStartRunner.await(10, () -> "共2个文件".contentEquals(count.getText())));

        tap(page, "体检报告.pdf");
        JSONObject picked = JSON.parseObject(rn.answer(page).getString("data"));
        // The name comes back without its extension, and the path is the file's absolute path.
        assertEquals("体检报告", picked.getString("name"));
        assertEquals(new File(docs, "体检报告.pdf").getAbsolutePath(), picked.getString("path"));
    }

    /** RN's NTRichTextEdit: text over the limit is refused with its hint; within it, 完成 hands the HTML to RN. */
    @Test
    public void richTextIsTypedWithinTheLimitAndReturned() throws Exception {
        // The limit is 8 characters.
        Rn rn = new Rn("NTRichTextEdit", JavaOnlyMap.of("pageTitle", "服务介绍", "contentTitle", "请介绍服务内容",
                "richText", "<p>保洁</p>", "limitTextSize", 8));
        RichTextEditActivity page = Robolectric.buildActivity(RichTextEditActivity.class, rn.opened.intent).setup().get();
        assertTrue(AppStartRunner.visibleTexts(page).containsAll(Arrays.asList("服务介绍", "请介绍服务内容")));
        WebView editor = page.findViewById(com.bm001.arena.android.action.R.id.editor);

        // This text is 14 characters, over the limit of 8; the later 4-character input passes even
        // with its <p> tags, so tags are not counted.
        type(editor, "<p>日常保洁、深度保洁和收纳整理</p>");
        page.findViewById(com.bm001.arena.android.action.R.id.tv_finish).performClick();
        assertEquals("内容不能超过8字", AppStartRunner.lastToast());
        assertFalse(page.isFinishing());

        type(editor, "<p>日常保洁</p>");
        page.findViewById(com.bm001.arena.android.action.R.id.tv_finish).performClick();
        // The accepted HTML, tags included, is returned exactly as typed.
        assertEquals("<p>日常保洁</p>", rn.answer(page).getString("data"));
    }

    /** A page opened through BMNativeRouteModule.openUri from an RN page in front, and the answer RN gets back. */
    private static class Rn {
        /**
         * Stands for the RN page in front: the context is resumed with it, so openUri starts the
         * new page from this activity.
         */
        final Activity host = Robolectric.setupActivity(AppCompatActivity.class);
        final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        /**
         * The callback's arguments are copied here, and answer[1] is the map RN receives.
         */
        final Object[] answer = new Object[2];
        final ShadowActivity.IntentForResult opened;

        Rn(String key, JavaOnlyMap value) {
            context.onHostResume(host);
            new BMNativeRouteModule(context).openUri(JavaOnlyMap.of("key", key, "value", value),
                    (Callback) args -> System.arraycopy(args, 0, answer, 0, 2));
            // The page opened for a result, with the request code used later to deliver that
            // result.
            opened = shadowOf(host).getNextStartedActivityForResult();
        }

        ReadableMap answer(Activity page) {
            assertTrue(page.isFinishing());
            // Hands the page's result code and intent to the context under the original request
            // code, as Android would on returning, so the module's listener fires the callback.
            context.onActivityResult(host, opened.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            // The callback may be posted to the main thread, so pending work runs before the
            // answer is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(answer[1]);
            return (ReadableMap) answer[1];
        }
    }

    /** What the editor's script reports to the page as the user types: the HTML now in it. */
    private static void type(WebView editor, String html) {
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + html);
    }

    private JSONArray aunts() {
        // An empty filter body; the aunts are read from data.dataList.
        return AppStartRunner.post(mServer, mToken, "/b/aunt/list", new JSONObject()).getJSONObject("data").getJSONArray("dataList");
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(com.bm001.arena.basis.R.id.tv_page_title)).getText().toString();
    }

    private static EditText input(Activity page, String hint) {
        // Form steps render asynchronously, so the field is awaited first; a timeout is reported
        // by the assertion below, which lists the texts on screen.
        AppStartRunner.await(10, () -> findInput(page, hint) != null);
        EditText input = findInput(page, hint);
        assertNotNull("no input " + hint + " in " + AppStartRunner.visibleTexts(page), input);
        return input;
    }

    private static EditText findInput(Activity page, String hint) {
        // Only shown EditTexts whose hint matches exactly count, so hidden fields from other form
        // steps are never returned.
        return (EditText) AppStartRunner.find(page.getWindow().getDecorView(), v -> v instanceof EditText && v.isShown()
                && ((EditText) v).getHint() != null && hint.contentEquals(((EditText) v).getHint()));
    }
}
