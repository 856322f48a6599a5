package com.bm001.ehome.old;

import android.content.Intent;

import com.bm001.arena.R;
import com.bm001.arena.android.action.lelink.LelinkScanCodeActivity;
import com.bm001.arena.android.action.lelink.manager.DeviceManager;
import com.bm001.arena.base.Constant;
import com.bm001.arena.qrcode.ScanQrCodeActivity;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.friend.AddFriendActivity;
import com.bm001.ehome.AppStartRunner;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 扫一扫 on 添加好友 opens the scanner, and a scanned card link opens that user's card. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {

    @Test
    public void scannedCardLinkOpensTheCard() {
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.add_scan).performClick();
        ShadowActivity shadow = shadowOf(add);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(ScanQrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        Robolectric.buildActivity(ScanQrCodeActivity.class, scan.intent).setup();

        Intent result = new Intent(Intents.Scan.ACTION);
        result.putExtra(Intents.Scan.RESULT, Constant.PERSONHOME + "u123");
        shadow.receiveResult(scan.intent, RESULT_OK, result);
        Intent card = shadow.getNextStartedActivity();
        assertEquals(NameCardDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("u123", card.getStringExtra("targetUserCode"));
        NameCardDetailActivity page = Robolectric.buildActivity(NameCardDetailActivity.class, card).setup().get();
        assertTrue(AppStartRunner.onScreen(page.findViewById(R.id.start_im)) && AppStartRunner.onScreen(page.findViewById(R.id.go_back)));
        AppStartRunner.tap(page, "返回");
        assertTrue(page.isFinishing());
    }

    // A code read whose cast device is not found, the cast scanner is left: the cast SDK's later connect or
    // disconnect no longer reaches the closed screen.
    @Test
    public void closedCastScannerIsNoLongerTheDeviceListener() throws Exception {
        ActivityController<LelinkScanCodeActivity> scan = Robolectric.buildActivity(LelinkScanCodeActivity.class).setup();
        // As the camera view hands a code over (it finds none here).
        Method read = LelinkScanCodeActivity.class.getDeclaredMethod("readQrUrl", String.class);
        read.setAccessible(true);
        read.invoke(scan.get(), "cast-receiver-1");
        Field listener = DeviceManager.class.getDeclaredField("mUIListener");
        listener.setAccessible(true);
        assertNotNull(listener.get(DeviceManager.getInstance()));
        AppStartRunner.tap(scan.get(), "返回");
        scan.pause().stop().destroy();
        assertNull(listener.get(DeviceManager.getInstance()));
    }
}
