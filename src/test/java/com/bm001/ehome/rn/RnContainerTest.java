package com.bm001.ehome.rn;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.na.app.jzj.page.SplashActivity;
import com.bm001.arena.rn.CustomReactMarkerConstants;
import com.bm001.arena.rn.R;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.cache.DownloadReceiver;
import com.bm001.arena.rn.cache.DownloadSinglePackageBundleFileTask;
import com.bm001.arena.rn.preload.RNPreLoaderManager;
import com.bm001.arena.rn.pg.bm.newarchitecture.BmRnKitModule;
import com.bm001.arena.rn.service.RNFacadeActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.rn.RNService;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The RN page container, opened with the extras RNOpenPageHandler gives it once the RN host has
 * started as the splash page starts it (the JS engine itself does not run here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RnNativeShadows.NoBridge.class, RnNativeShadows.NativeMapShadow.class,
        RnNativeShadows.WritableMapShadow.class, RnNativeShadows.NativeArrayShadow.class,
        RnNativeShadows.WritableArrayShadow.class}, instrumentedPackages = "com.facebook.react.bridge")
public class RnContainerTest {
    private Application app;

    @Before
    public void startRnHost() {
        app = RuntimeEnvironment.getApplication();
        RNService rnService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        rnService.preInit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private RNFacadeActivity openHome(boolean mainPageAlive) {
        AppLifeMonitorService monitor = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_LIFE_MONITOR);
        monitor.setMainPageLife(mainPageAlive);
        Intent intent = new Intent(app, RNFacadeActivity.class)
                .putExtra("intentUri", "Home")
                .putExtra("intentName", "首页")
                .putExtra("intentMaps", "{\"token\":\"t\"}")
                .putExtra("rnModuleName", ConfigConstant.getInstance().mRNMainModuleName);
        RNFacadeActivity page = Robolectric.buildActivity(RNFacadeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return page;
    }

    @Test
    public void containerShowsLoadingUntilJsReportsRenderFinish() {
        RNFacadeActivity page = openHome(true);
        View loading = page.findViewById(R.id.fl_root_loading);
        assertFalse(page.isFinishing());
        assertEquals("Home", page.key);
        assertEquals(View.VISIBLE, loading.getVisibility());

        BmRnKitModule module = new BmRnKitModule(new ReactApplicationContext(app));
        module.request("BMRNKitRNAction", "notificationNativeRenderFinish", "{\"key\":\"androidPreLoadInitPageHome\"}",
                new PromiseImpl(a -> { }, a -> { }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the layer fades out
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void bootFinishedAfterAnotherModuleIsNotRebuilt() {
        RNPreLoaderManager.mMainPackageHandPreFlag = false;
        RnApplication.logMarker(CustomReactMarkerConstants.PRE_LOAD_FINISH, "OtherModule");
        RnApplication.logMarker(CustomReactMarkerConstants.PRE_LOAD_FINISH, ConfigConstant.getInstance().mRNMainModuleName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8)); // the boot's delayed checks
        assertFalse(RNPreLoaderManager.mMainPackageHandPreFlag); // set only by a teardown and rebuild
    }

    @Test
    public void containerWithoutLiveMainPageRestartsFromSplash() {
        RNFacadeActivity page = openHome(false);
        assertTrue(page.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bundleDownloadCutOffMidwayIsReportedAndLeavesNoBundle() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> { // the connection drops after the first part of the bundle
            ex.sendResponseHeaders(200, 100_000);
            OutputStream body = ex.getResponseBody();
            body.write("var ehome = 1;".getBytes(StandardCharsets.UTF_8));
            body.flush();
            ex.getHttpContext().getServer().stop(0);
        });
        server.start();
        List<Integer> results = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getIntExtra(DownloadReceiver.EXTENDED_DATA_TYPE, -1));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(DownloadReceiver.ACTION_DOWNLOAD_RESULT));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rn/ehome_2.1.0_bundle.bundle";
        new DownloadSinglePackageBundleFileTask().doDownloadBundleFile(url, "2.1.0", "platform.android.bundle");
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        assertEquals(1, results.size()); // the result the waiting update hears
        assertFalse(new File(RnApplication.getBundlePath()).exists()); // a later start uses the built-in bundle
    }
}
