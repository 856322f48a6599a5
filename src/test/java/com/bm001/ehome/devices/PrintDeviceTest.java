/*
 * Pairs a printer reached over Bluetooth (a PrinterStandIn) with the printer management page:
 * scan, link, give it Wi-Fi, then print from the preview page. The PrinterStandIn's addresses
 * reach the app through system properties, and tearDown clears them. scanAndLink and enterWifi
 * must run in that order. The link tap starts the Wi-Fi page for a result, and enterWifi builds
 * that page, submits, destroys it and hands its result back to the management page before resuming
 * it. setUp empties the cached PrintDeviceInfo so no printer from a previous test is already
 * known; the failure test relies on it staying empty.
 */
package com.bm001.ehome.devices;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bm001.arena.android.print.ConfigPrintDeviceWiFiActivity;
import com.bm001.arena.android.print.R;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;
import com.bm001.stub.printer.PrinterStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A printer found over Bluetooth on the printer page gets the Wi-Fi, then prints the preview's image on it. */
@RunWith(RobolectricTestRunner.class)
public class PrintDeviceTest {
    private StandInServer mServer;
    private PrinterStandIn mPrinter;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        // The name given here is the one scanAndLink expects to see in the list row.
        mPrinter = PrinterStandIn.start("CP4-A1B2");
        System.setProperty("fastble.devices", mPrinter.bluetoothAddress());
        System.setProperty("cp4.discovery.address", mPrinter.discoveryAddress());
        Application app = RuntimeEnvironment.getApplication();
        // No Wi-Fi network object on this host: cp4lib then connects with plain sockets.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        // Bluetooth must report enabled, or the scan started by tv_add_device has nothing to
        // search with.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Writes "" as the stored printer info; the failure test compares against that same empty
        // value.
        CacheApplication.getInstance().refreshFastKVCache("PrintDeviceInfo", String.class, "");
    }

    @After
    public void tearDown() {
        System.clearProperty("fastble.devices");
        System.clearProperty("cp4.discovery.address");
        mPrinter.stop();
        mServer.stop();
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lists the printers over Bluetooth and taps 连接 on the one listed. */
    private static View scanAndLink(Activity manage) {
        manage.findViewById(R.id.tv_add_device).performClick();
        RecyclerView list = manage.findViewById(R.id.rv_list);
        // Exactly one row is expected, because only one printer is offered to the scan.
        assertTrue(await(10, () -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        assertEquals("CP4-A1B2", text(row, R.id.tv_name));
        row.findViewById(R.id.tv_link).performClick();
        return row;
    }

    /** On the Wi-Fi page 连接 opened: types the name and each password in turn, taps 连接, then is back on the printer page. */
    private static void enterWifi(Activity manage, String name, String... passwords) {
        // The link tap started the Wi-Fi page for a result; the check at application level also
        // takes that same start off the app's queue, so it is not read again later.
        ShadowActivity.IntentForResult forResult = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(forResult.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityController<ConfigPrintDeviceWiFiActivity> controller = Robolectric.buildActivity(ConfigPrintDeviceWiFiActivity.class, forResult.intent).setup();
        Activity wifi = controller.get();
        ((EditText) wifi.findViewById(R.id.et_name)).setText(name);
        // Each password is typed and submitted in turn, so the last one is the one the printer
        // gets. For "", "secret123", the first tap only shows the empty-password toast and the
        // second submits.
        for (String password : passwords) {
            ((EditText) wifi.findViewById(R.id.et_pwd)).setText(password);
            wifi.findViewById(R.id.tv_link).performClick();
            if (password.isEmpty()) {
                assertEquals("请输入WiFi密码", lastToast());
            }
        }
        // The Wi-Fi page is taken down first, and its result code and intent are read from its
        // shadow afterwards.
        controller.pause().stop().destroy();
        shadowOf(manage).receiveResult(forResult.intent, shadowOf(wifi).getResultCode(), shadowOf(wifi).getResultIntent());
        // Resuming the management page is what makes it act as if it had just come back from the
        // Wi-Fi page.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manage);
    }

    @Test
    public void printerSetUpOverBluetoothPrintsThePreview() throws Exception {
        Activity manage = AppStartRunner.run("/print/PrintDeviceManage", "", mServer);
        View row = scanAndLink(manage);
        enterWifi(manage, "home-wifi", "", "secret123");

        // The row's button turns to 断开 only once the printer has joined the Wi-Fi.
        assertTrue(await(10, () -> "断开".equals(text(row, R.id.tv_link))));
        assertEquals("WIFI：home-wifi", text(row, R.id.tv_wifi));
        // The MAC shown must be the PrinterStandIn's own, which shows the row is bound to that
        // device.
        assertEquals(mPrinter.mac(), text(row, R.id.tv_mac));

        File image = File.createTempFile("poster", ".jpg");
        // The bytes are not a real JPEG; the print job must still carry them unchanged, as the
        // last assertion checks.
        byte[] bytes = "image bytes of the poster".getBytes();
        Files.write(image.toPath(), bytes);
        // The preview is given the local file path as its imageUrl.
        Activity preview = AppStartRunner.run("/print/PrintPreview", "imageUrl=" + image.getPath(), mServer);
        View printButton = preview.findViewById(R.id.ll_print_btn);
        // The print button stays disabled until the preview is ready, hence the longer wait.
        assertTrue(await(20, printButton::isEnabled));
        printButton.performClick();
        View decor = preview.getWindow().getDecorView();
        // The prepare panel is looked up from the decor view on each poll, because it may not be
        // in the tree until after the tap, and it must also be visible.
        assertTrue(await(10, () -> decor.findViewById(R.id.ll_print_prepare) != null
                && decor.findViewById(R.id.ll_print_prepare).getVisibility() == View.VISIBLE));
        TextView hint = decor.findViewById(R.id.tv_print_hint);
        decor.findViewById(R.id.tv_start_print).performClick();

        assertTrue(hint.getText().toString(), await(30, () -> "打印完成".equals(hint.getText().toString())));
        // Exactly one job must reach the printer, holding the file's bytes unchanged.
        assertEquals(1, mPrinter.jobs().size());
        assertArrayEquals(bytes, mPrinter.jobs().get(0));
    }

    /** A password too short for a secured Wi-Fi: the printer does not join it, the page says so and keeps nothing. */
    @Test
    public void printerThatCannotJoinTheWifiIsNotKept() throws Exception {
        Activity manage = AppStartRunner.run("/print/PrintDeviceManage", "", mServer);
        View row = scanAndLink(manage);
        // A single four-character password is submitted, which the printer refuses to join with.
        enterWifi(manage, "home-wifi", "1234");

        View decor = manage.getWindow().getDecorView();
        // The failure text is searched across the whole window, since it may sit outside the row.
        assertTrue(await(10, () -> AppStartRunner.find(decor, v -> v instanceof TextView && "连接失败".equals(((TextView) v).getText().toString())) != null));
        assertEquals("连接", text(row, R.id.tv_link));
        // The cache still holds the "" written in setUp, so the failed printer was not kept.
        assertEquals("", CacheApplication.getInstance().readFastKVCache("PrintDeviceInfo", String.class, ""));
    }
}
