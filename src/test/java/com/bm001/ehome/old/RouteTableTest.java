/*
 * Checks the older route table against a JDK HttpServer on loopback. It serves /api/map with
 * TABLE, its %s filled with the server's base address so file routes point back here, and every
 * other path with a fixed body. setUp points the app's environment at this server through the
 * bm001.server.url property and empties RouterManager's in-memory routes, so each test starts with
 * nothing loaded. Center's callbacks are made synchronous by lookup and waitFor, which poll a flag
 * while idling the main looper. Tests flip tableStatus to make the download fail and rely on the
 * stored copy once memory is cleared.
 */
package com.bm001.ehome.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bm001.arena.R;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.base.Constant;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.Center;
import com.bm001.arena.network.routercenter.DownloadManager;
import com.bm001.arena.network.routercenter.RouterManager;
import com.bm001.arena.ui.activity.commonhome.MyCardActivity;
import com.bm001.arena.ui.activity.debug.SwitchEnvActivity;
import com.bm001.arena.ui.activity.frame.ReactActivity;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.friend.AddFriendActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route table of the older screens: download, lookups by name, the Dispatcher's branches, cached
 * copies, and the debug environment switch that downloads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {

    /**
     * Four routes, one of each kind the Dispatcher test opens, wrapped in a status-1 reply.
     */
    private static final String TABLE = "{\"status\":1,\"data\":{\"routes\":["
            + "{\"uri\":\"rn://orderList\",\"remote_file\":\"%s/bundle/order.bundle\"},"
            + "{\"uri\":\"h5://news\",\"properties\":{\"isUseRemoteUrl\":true,\"remoteUrl\":\"https://h5.example/news\",\"isWholeWebView\":true}},"
            + "{\"uri\":\"nt://NTToAddFriend\"},{\"uri\":\"nt://NTMyCard\"}]}}";

    private HttpServer server;
    /**
     * Volatile because the test thread sets it while the server's handler thread reads it.
     */
    private volatile int tableStatus = 200;
    /**
     * Written by the handler thread and read by the test thread.
     */
    private volatile String tableQuery;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the base address is built from the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // Only the exact path /api/map gets the table and tableStatus; all other paths get
            // "bundle-body" with 200.
            boolean table = exchange.getRequestURI().getPath().equals("/api/map");
            if (table) {
                tableQuery = exchange.getRequestURI().getQuery();
            }
            byte[] body = (table ? String.format(TABLE, base) : "bundle-body").getBytes("UTF-8");
            exchange.sendResponseHeaders(table ? tableStatus : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The app's environment setting names the gateway; each route download asks it for the table.
        System.setProperty("bm001.server.url", base);
        // Read again after the property is set, so the app's environment names this server.
        BasisConfigConstant.initEnv(RuntimeEnvironment.getApplication());
        clearRoutes();
    }

    @After
    public void tearDown() {
        System.clearProperty("bm001.server.url");
        server.stop(0);
    }

    /** Drops the routes held in memory, as a new start of the app has none. */
    private static void clearRoutes() throws Exception {
        // Swaps the singleton's private list for an empty one; anything stored outside memory is
        // left as it is.
        Field routes = RouterManager.class.getDeclaredField("mRouters");
        routes.setAccessible(true);
        routes.set(RouterManager.getInstance(), new ArrayList<Router>());
    }

    /**
     * Waits up to 200 × 50 ms = 10 s, idling the main looper each round so callbacks posted to it
     * run.
     */
    private static void waitFor(boolean[] done) throws Exception {
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done[0]);
    }

    /**
     * Returns the route's uri in slot 0 on success or the failure message in slot 1; the other
     * slot stays null.
     */
    private static String[] lookup(String key) throws Exception {
        String[] result = new String[2];
        boolean[] done = {false};
        Center.getInstance().getRouter(key, new DownloadManager.DownloadRouterCallBack() {
            @Override
            public void onSuccess(Router router) {
                result[0] = router.getUri();
                done[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                result[1] = msg;
                done[0] = true;
            }
        });
        waitFor(done);
        return result;
    }

    @Test
    public void environmentSwitchDownloadsTheTableFromTheSetGateway() throws Exception {
        // Saved so the chosen environment can be checked and put back afterwards.
        boolean production = Constant.isProductionEnv;
        SwitchEnvActivity page = Robolectric.buildActivity(SwitchEnvActivity.class).setup().get();
        ((android.widget.RadioGroup) page.findViewById(R.id.radioGroup)).check(production ? R.id.test1 : R.id.production);
        page.findViewById(R.id.submit).performClick();
        // Waits up to 100 × 50 ms = 5 s for the screen to finish after the download.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // On failure the message is the toast actually shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("切换环境成功,下载路由地址为:" + base + "/api/map"));
        assertEquals(!production, Constant.isProductionEnv);
        // The download asked for the environment just chosen.
        assertTrue(tableQuery, tableQuery.contains("eid=" + (production ? 2 : 1)));
        Constant.isProductionEnv = production;
    }

    @Test
    public void failedDownloadReportsNetworkErrorThenTableAnswersLookups() throws Exception {
        // A 500 from the table address fails the lookup with "网络错误".
        tableStatus = 500;
        assertEquals("网络错误", lookup("orderList")[1]);

        tableStatus = 200;
        assertEquals("rn://orderList", lookup("orderList")[0]);
        assertEquals("h5://news", lookup("news")[0]);
        // A name the table lacks fails with "此功能敬请期待" rather than a network error.
        assertEquals("此功能敬请期待", lookup("unknown")[1]);

        // The table is kept: after a restart with the server down, lookups read the stored copy.
        tableStatus = 500;
        // Memory is emptied while the table returns 500, so only the stored copy can answer.
        clearRoutes();
        assertEquals("nt://NTToAddFriend", lookup("NTToAddFriend")[0]);
    }

    @Test
    public void dispatcherOpensTheScreenOfEachRouteKind() throws Exception {
        // Loads the table first; the Dispatcher reads routes already held.
        lookup("orderList");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The three-argument call passes a display name, carried as intentName next to the route
        // key.
        Dispatcher.getInstance().dispatcher(activity, "orderList", "订单");
        Intent rn = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("orderList", rn.getStringExtra("intentUri"));
        assertEquals("订单", rn.getStringExtra("intentName"));

        Dispatcher.getInstance().dispatcher(activity, "news", "资讯");
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), h5.getComponent().getClassName());
        // The h5 route's properties become the isRemoteUrl, remoteUrl and iswholewebview extras.
        assertEquals("news", h5.getStringExtra("intent_url"));
        assertTrue(h5.getBooleanExtra("isRemoteUrl", false));
        assertEquals("https://h5.example/news", h5.getStringExtra("remoteUrl"));
        assertTrue(h5.getBooleanExtra("iswholewebview", false));

        Dispatcher.getInstance().dispatcher(activity, "NTToAddFriend");
        assertEquals(AddFriendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An unknown name shows a toast and starts no screen.
        Dispatcher.getInstance().dispatcher(activity, "unknown");
        assertEquals("此功能敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myCardRouteWithoutParamsOpensTheOwnCard() throws Exception {
        // Loads the table so NTMyCard resolves.
        lookup("NTMyCard");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two-argument dispatcher passes no params: the own card opens with no source.
        Dispatcher.getInstance().dispatcher(activity, "NTMyCard");
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertNotNull(card);
        assertEquals(MyCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("", card.getStringExtra("source"));
    }

    @Test
    public void routeFileIsDownloadedOnceIntoTheCache() throws Exception {
        // Loads the table, which gives orderList its remote_file on this server.
        lookup("orderList");
        String[] path = new String[1];
        boolean[] done = {false};
        DownloadManager.DownloadRouterCallBack callBack = new DownloadManager.DownloadRouterCallBack() {
            @Override
            public void onSuccess(Router router) {
                path[0] = router.getLocal_remote_file();
                done[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                done[0] = true;
            }
        };
        // Downloads the route's remote_file and reports where the local copy was saved.
        Center.getInstance().getRouterLocalFile("orderList", callBack);
        waitFor(done);
        assertNotNull(path[0]);
        File file = new File(path[0]);
        assertEquals("bundle-body", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // A second request is answered from the cache at once.
        server.stop(0);
        done[0] = false;
        Center.getInstance().getRouterLocalFile("orderList", callBack);
        // No waitFor here: a cache hit calls back before getRouterLocalFile returns.
        assertTrue(done[0]);
        assertEquals(file.getPath(), path[0]);
    }
}
