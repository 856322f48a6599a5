package com.bm001.ehome.foundation;

import android.app.Application;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.network.BizHTTPURLConfig;
import com.bm001.arena.network.DownloadFileTask;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the app's two HTTP stacks put on the wire: BizNetworkHelp's headers and Retrofit's interceptor. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {
    interface Api {
        @POST("/r/empty")
        Call<ResponseBody> empty();

        @POST("/r/own")
        Call<ResponseBody> own(@Header("Authorization") String auth, @Body Map<String, Object> body);
    }

    private LocalHttp http;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        http = new LocalHttp();
        System.setProperty(BasisConfigConstant.PROP_SERVER_URL, http.url());
        BasisConfigConstant.initEnv(app);
        RetrofitServiceManager.getInstance().resetBaseUrl();
        CacheApplication.getInstance().refreshSpCache(ArenaBaseConstant.TOKEN, String.class, "tok-1", false);
        BizNetworkHelp.TOKEN = "";
    }

    @After
    public void tearDown() {
        http.stop();
        System.clearProperty(BasisConfigConstant.PROP_SERVER_URL);
    }

    @Test
    public void bizPostAndGetCarryAppHeadersAndStoredToken() throws Exception {
        SimpleResponseData r = BizNetworkHelp.getInstance().postHttp("/p/q");
        assertEquals("ok", r.result);
        LocalHttp.Seen s = http.next();
        assertEquals("POST", s.method);
        assertEquals("/p/q", s.path);
        assertEquals("{}", s.body);
        assertTrue(s.header("Content-Type").startsWith("application/json"));
        assertEquals("tok-1", s.header("Authorization"));
        assertEquals("JZJ_B_APP", s.header("AppName"));
        assertEquals("2.2.0", s.header("app-version"));
        assertEquals("2", s.header("systemSourceId"));
        assertEquals("bm", s.header("platform"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 2);
        BizNetworkHelp.getInstance().getHttp("g/list", params);
        s = http.next();
        assertEquals("GET", s.method);
        assertEquals("/g/list", s.path);
        assertEquals("page=2", s.query);
        assertEquals("tok-1", s.header("Authorization"));
        assertEquals("JZJ_B_APP", s.header("AppName"));
    }

    @Test
    public void getParameterWithQuerySignsReachesServerWhole() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", "a&b=c#d+e");
        BizNetworkHelp.getInstance().getHttp("g/search", params);
        LocalHttp.Seen s = http.next();
        assertEquals("/g/search", s.path);
        assertEquals("keyword=a%26b%3Dc%23d%2Be", s.query);
    }

    @Test
    public void successfulRequestFlagsEveryRelatedKeyOfItsConfig() throws Exception {
        BusDataOperationHandler.getInstance().addBizHTTPURLConfig(
                new BizHTTPURLConfig().setUrl("/p/follow").addDataRelativeKeys("KeyA", "KeyB"));
        BizNetworkHelp.getInstance().postHttp("/p/follow", new HashMap<String, Object>());
        assertTrue(BusDataOperationHandler.getInstance().existDataModifgFlag("KeyA"));
        assertTrue(BusDataOperationHandler.getInstance().existDataModifgFlag("KeyB"));
    }

    @Test
    public void bizRequestToAllianceUnderCloudGoesToGatewayRoot() throws Exception {
        BizNetworkHelp.getInstance().postHttp("/ehome-cloud/league-business/b/q", new HashMap<String, Object>());
        LocalHttp.Seen s = http.next();
        assertEquals("/league-business/b/q", s.path);
    }

    @Test
    public void retrofitAddsTokenAndTurnsEmptyPostIntoJson() throws Exception {
        Api api = RetrofitServiceManager.getInstance().create(Api.class);
        api.empty().execute().body().close();
        LocalHttp.Seen s = http.next();
        assertEquals("/r/empty", s.path);
        assertEquals("{}", s.body);
        assertTrue(s.header("Content-Type").startsWith("application/json"));
        assertEquals("tok-1", s.header("Authorization"));

        Map<String, Object> body = new HashMap<>();
        body.put("k", "v");
        api.own("caller-token", body).execute().body().close();
        s = http.next();
        assertEquals("caller-token", s.header("Authorization"));
        assertEquals("{\"k\":\"v\"}", s.body);
    }

    @Test
    public void fontDownloadThatTheServerRefusesSavesNothingAndAnswersNull() throws Exception {
        http.status = 404;
        http.reply = "<html>Not Found</html>";
        File font = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hksl.ttf");
        String[] got = {"no answer"};
        new DownloadFileTask("hksl.ttf", http.url() + "/font/hksl.ttf", path -> got[0] = path).run();
        assertNull(got[0]);
        assertFalse(font.exists());
    }

    @Test
    public void unreadableAnswerReachesOnFailureNotOnSuccess() throws Exception {
        http.reply = "{\"result\":\"ok\",\"rescode\":200,\"data\":{\"name\":\"A\",\"age\":\"three\"}}";
        CountDownLatch done = new CountDownLatch(2);
        List<String> calls = new CopyOnWriteArrayList<>();
        BizNetworkHelp.HttpCallBack<ResponseParseTest.Item> callBack = new BizNetworkHelp.HttpCallBack<ResponseParseTest.Item>() {
            @Override
            public void onSuccess(SimpleResponseData<ResponseParseTest.Item> entity) {
                calls.add("success");
                done.countDown();
            }

            @Override
            public void onFailure() {
                calls.add("failure");
                done.countDown();
            }
        };
        BizNetworkHelp.getInstance().postAsyncHttp("/p/item", new HashMap<String, Object>(), ResponseParseTest.Item.class, callBack);
        BizNetworkHelp.getInstance().getAsyncHttp("/g/item", new HashMap<String, Object>(), ResponseParseTest.Item.class, callBack);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("failure", "failure"), calls);
    }
}
