package com.bm001.ehome.devices;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.print.R;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;
import com.bm001.stub.printer.PrinterStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.lastToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: a printer found and kept on the printer page prints the preview's image. */
@RunWith(RobolectricTestRunner.class)
public class PrintDeviceTest {
    private StandInServer mServer;
    private PrinterStandIn mPrinter;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        mPrinter = PrinterStandIn.start("CP4-A1B2");
        System.setProperty("cp4.discovery.address", mPrinter.discoveryAddress());
        Application app = RuntimeEnvironment.getApplication();
        // No Wi-Fi network object on this host: cp4lib then connects with plain sockets.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void tearDown() {
        System.clearProperty("cp4.discovery.address");
        mPrinter.stop();
        mServer.stop();
    }

    @Test
    public void printFromPreviewReachesThePrinter() throws Exception {
        CacheApplication.getInstance().refreshFastKVCache("PrintDeviceInfo", String.class, "");
        Activity manage = AppStartRunner.run("/print/PrintDeviceManage", "", mServer);
        manage.findViewById(R.id.tv_add_device).performClick();
        RecyclerView list = manage.findViewById(R.id.rv_list);
        assertTrue(await(10, () -> list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.tv_link).performClick();
        assertTrue(await(10, () -> CacheApplication.getInstance().readFastKVCache("PrintDeviceInfo", String.class, "").contains("CP4-A1B2")));

        File image = File.createTempFile("poster", ".jpg");
        byte[] bytes = "image bytes of the poster".getBytes();
        Files.write(image.toPath(), bytes);
        Activity preview = AppStartRunner.run("/print/PrintPreview", "imageUrl=" + image.getPath(), mServer);
        View printButton = preview.findViewById(R.id.ll_print_btn);
        assertTrue(await(20, printButton::isEnabled));
        printButton.performClick();
        View decor = preview.getWindow().getDecorView();
        assertTrue(await(10, () -> decor.findViewById(R.id.ll_print_prepare) != null
                && decor.findViewById(R.id.ll_print_prepare).getVisibility() == View.VISIBLE));
        decor.findViewById(R.id.tv_start_print).performClick();
        assertTrue(await(15, () -> !mPrinter.jobs().isEmpty()));

        assertEquals(1, mPrinter.jobs().size());
        assertArrayEquals(bytes, mPrinter.jobs().get(0));
    }

    /** A listed printer that no longer answers on its ports is not kept. */
    @Test
    public void printerThatDoesNotAnswerIsNotKept() throws Exception {
        CacheApplication.getInstance().refreshFastKVCache("PrintDeviceInfo", String.class, "");
        Activity manage = AppStartRunner.run("/print/PrintDeviceManage", "", mServer);
        manage.findViewById(R.id.tv_add_device).performClick();
        RecyclerView list = manage.findViewById(R.id.rv_list);
        assertTrue(await(10, () -> list.getChildCount() == 1));
        mPrinter.stop();
        list.getChildAt(0).findViewById(R.id.tv_link).performClick();

        assertTrue(await(10, () -> "连接打印机失败，请确保手机和打印机处于同一个WIFI网络".equals(lastToast())));
        assertEquals("", CacheApplication.getInstance().readFastKVCache("PrintDeviceInfo", String.class, ""));
    }
}
