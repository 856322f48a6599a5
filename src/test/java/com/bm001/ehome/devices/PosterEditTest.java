package com.bm001.ehome.devices;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.action.R;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import static com.bm001.ehome.AppStartRunner.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: a text added on the poster edit page is in the poster the share popup saves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterEditTest {
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        AppStartRunner.run("", "", mServer);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void addedTextIsInThePosterTheSharePopupSaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File template = File.createTempFile("template", ".png");
        Bitmap white = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(template)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the extras NTPosterEdit sends (userPhone left empty)
        ARouter.getInstance().build("/nativeAction/PosterEdit")
                .withString("userName", "张店长").withString("shopName", "好家政").withString("userPhone", "")
                .withString("pageTitle", "海报").withBoolean("needUserInfo", true)
                .withStringArrayList("imageUrl", new ArrayList<>(Arrays.asList(template.getPath())))
                .withStringArrayList("shareTextList", new ArrayList<>(Arrays.asList("新春保洁特惠")))
                .withString("rightBtnName", "分享").withBoolean("needShare", true).withInt("startIndex", 0)
                .withString("stickerConfig", "").withString("id", "poster1")
                .navigation(app);
        Activity page = AppStartRunner.follow(app, shadowOf(app).getNextStartedActivity(), 1);

        click(page.getWindow().getDecorView(), "添加文字");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("立减五十元");
        input.findViewById(R.id.tv_finish).performClick();
        await(1, () -> false);

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        click(page.getWindow().getDecorView(), "分享");
        assertTrue(await(5, () -> find(page.getWindow().getDecorView(), v -> v instanceof TextView
                && "保存到本地".equals(((TextView) v).getText().toString())) != null));
        click(page.getWindow().getDecorView(), "保存到本地");
        assertTrue(await(10, () -> saved.size() > 0));

        Bitmap poster = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertNotNull(poster);
        int inked = 0;
        for (int x = poster.getWidth() / 4; x < poster.getWidth() * 3 / 4; x++) {
            if (poster.getPixel(x, poster.getHeight() / 2) != Color.WHITE) {
                inked++;
            }
        }
        assertTrue("the added text is drawn across the poster's middle", inked > 0);
    }

    /** Clicks the view showing this text, or the nearest parent of it that takes clicks. */
    private static void click(View root, String text) {
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, Predicate<View> test) {
        return AppStartRunner.find(view, test.and(View::isShown));
    }
}
