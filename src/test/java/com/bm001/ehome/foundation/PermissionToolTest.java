package com.bm001.ehome.foundation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.permissionx.InvisibleFragment;
import com.bm001.arena.util.PermissionTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PermissionTool over permissionx: granted runs at once; denied asks, then explains or sends to settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionToolTest {
    private static final String[] PERMS = {Manifest.permission.CAMERA};
    private FragmentActivity activity;
    private final AtomicInteger granted = new AtomicInteger();
    private final AtomicInteger denied = new AtomicInteger();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BasisConfigConstant.setForegroundActivity(activity);
    }

    private void check() {
        PermissionTool.checkPermission(activity, "即将申请的权限是拍照需要的", "本功能需要相机权限",
                granted::incrementAndGet, denied::incrementAndGet, PERMS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int result) {
        InvisibleFragment f = (InvisibleFragment) activity.getSupportFragmentManager().findFragmentByTag("InvisibleFragment");
        assertNotNull("no permission request made", f);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        f.onRequestPermissionsResult(1, PERMS, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alreadyGrantedRunsWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        check();
        assertEquals(1, granted.get());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantedInSystemPromptRunsGrantedAction() {
        check();
        assertEquals("即将申请的权限是拍照需要的", ShadowToast.getTextOfLatestToast());
        assertEquals(0, granted.get());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, granted.get());
        assertEquals(0, denied.get());
    }

    @Test
    public void permanentlyDeniedOffersSettingsThenRunsDeniedAction() {
        check();
        answer(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("本功能需要相机权限，请在设置中开启", shadowOf(dialog).getMessage().toString());
        assertEquals(0, denied.get());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, denied.get());
        assertEquals(0, granted.get());
    }
}
