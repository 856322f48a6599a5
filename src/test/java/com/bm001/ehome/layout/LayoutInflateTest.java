/*
 * Signs a phone number in against a local StandInServer, saves an aunt with two photo paths and
 * one certificate, then opens the aunt detail route with the returned id. It checks that the photo
 * list, a photo cell and the certificate list are shown with a non-zero size, and that the
 * certificate heading and name are visible. shownWithSize walks the decor view depth-first and
 * skips any subtree that is not shown, so a match under a hidden parent never counts.
 */
package com.bm001.ehome.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The new-era screens whose layouts were placeholders open with their key views laid out. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, stopped in tearDown, so aunts saved here never carry into
        // another test.
        mServer = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void auntDetailLaysItsViewsOut() throws Exception {
        String token = AppStartRunner.signIn(mServer, "13900000009");
        AppStartRunner.run("", "", mServer);
        JSONObject aunt = JSON.parseObject("{\"identity\":{\"name\":\"周美玲\"},\"phone\":\"13700000005\","
                + "\"photoVideo\":{\"photos\":[\"/tmp/a.jpg\",\"/tmp/b.jpg\"]},\"skills\":{\"auntCert\":[\"育婴师\"]}}");
        // The save reply carries the new aunt's id under data.id, and that id becomes the auntId
        // query of the detail route below.
        String id = AppStartRunner.post(mServer, token, "/b/aunt/saveAuntByFirstStep", aunt).getJSONObject("data").getString("id");

        // Aunt detail: the photo grid, its cells and the certificate grid are shown with a size.
        Activity detail = AppStartRunner.run("/jzj/AuntDetail", "auntId=" + id, mServer);
        View root = detail.getWindow().getDecorView();
        // Only this first check waits. Once the photo list has a size the layout pass has run, so
        // the checks after it read the same settled tree. The message is the visible texts, so a
        // failure shows what the screen held.
        assertTrue(AppStartRunner.visibleTexts(detail).toString(), AppStartRunner.await(10, () -> shownWithSize(root, R.id.rv_image_list) != null));
        assertTrue("photo cells", shownWithSize(root, R.id.iv_photo) != null);
        assertTrue("auth grid", shownWithSize(root, R.id.rv_auth_list) != null);
        assertTrue(AppStartRunner.visibleTexts(detail).toString(), AppStartRunner.visibleTexts(detail).contains("认证信息"));
        assertTrue(AppStartRunner.visibleTexts(detail).toString(), AppStartRunner.visibleTexts(detail).contains("育婴师"));
    }

    /** The first shown view with this id that has a width and a height, or null. */
    private static View shownWithSize(View view, int id) {
        // isShown is false when this view or any ancestor is not visible, so returning here drops
        // the whole subtree.
        if (!view.isShown()) {
            return null;
        }
        // A match with zero width or height is not returned. The search goes on into its children
        // and later siblings instead.
        if (view.getId() == id && view.getWidth() > 0 && view.getHeight() > 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are tried in order and the first sized match wins, so the photo check
                // passes as soon as any one cell is laid out.
                View found = shownWithSize(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
