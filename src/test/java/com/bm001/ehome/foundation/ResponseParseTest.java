/*
 * Checks the rules HTTPResponseParseHandler and the Retrofit converter follow when reading the
 * JSON response envelope, and the logout triggered by rescode 202. The parse tests wrap a literal
 * body in a built okhttp Response and parse it directly, with no network. The logout tests send
 * real requests to a LocalHttp that answers 202 by default, with a plain activity in front, then
 * check that the token is cleared and the login page replaces that activity.
 */
package com.bm001.ehome.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.retrofit.ServerResponseException;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.HTTPResponseParseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The response envelope rules (HTTPResponseParseHandler, GsonResponseBodyConverter) and the 202 logout. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParseTest {
    /**
     * Public fields so the parser can bind data into them; age is an int, so text there fails to
     * bind.
     */
    public static class Item {
        public String name;
        public int age;
    }

    interface Api {
        @POST("/r/base")
        Call<NetBaseResponse> base();
    }

    /**
     * Builds a 200 response around the body for the given method. GET gets a null request body
     * because okhttp refuses a body on GET; other methods get an empty one.
     */
    private static SimpleResponseData parse(String method, String body, Class<?> clazz) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1/x")
                .method(method, "GET".equals(method) ? null : okhttp3.RequestBody.create(new byte[0])).build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body, MediaType.parse("application/json"))).build();
        return new HTTPResponseParseHandler().parseHandler(response, clazz);
    }

    @Test
    public void envelopeOkFailAndData() throws Exception {
        SimpleResponseData r = parse("POST", "{\"result\":\"ok\",\"rescode\":200,\"data\":{\"name\":\"A\",\"age\":3}}", Item.class);
        assertTrue(r.isSuccess());
        assertEquals("A", ((Item) r.data).name);
        assertEquals(3, ((Item) r.data).age);

        // With no rescode, status is read as the code; with no class, data stays as the raw value.
        r = parse("POST", "{\"result\":\"ok\",\"status\":201,\"data\":\"token-text\"}", null);
        assertEquals(201, r.rescode);
        assertEquals("token-text", r.data);

        // When result is fail, data is dropped even though the body carries it.
        r = parse("POST", "{\"result\":\"fail\",\"rescode\":500,\"msg\":\"bad\",\"data\":{\"name\":\"A\"}}", Item.class);
        assertEquals("fail", r.result);
        assertEquals(500, r.rescode);
        assertEquals("bad", r.msg);
        assertNull(r.data);

        // An array in data is bound into dataList, one Item per element.
        r = parse("POST", "{\"result\":\"ok\",\"rescode\":200,\"data\":[{\"name\":\"A\"},{\"name\":\"B\"}]}", Item.class);
        assertEquals("B", ((Item) r.dataList.get(1)).name);
    }

    @Test
    public void pagedDataListAndTotal() throws Exception {
        // A paged data object is unwrapped: totalCount is copied and its inner dataList bound,
        // here 42 and 2 items.
        SimpleResponseData r = parse("POST", "{\"result\":\"ok\",\"rescode\":200,\"data\":{\"totalCount\":42,"
                + "\"dataList\":[{\"name\":\"A\",\"age\":1},{\"name\":\"B\",\"age\":2}]}}", Item.class);
        assertEquals(42, r.totalCount);
        assertEquals(2, r.dataList.size());
        assertEquals(2, ((Item) r.dataList.get(1)).age);

        // With no class, a paged data object stays a JSONObject.
        r = parse("POST", "{\"result\":\"ok\",\"data\":{\"dataList\":[]}}", null);
        assertTrue(r.data instanceof JSONObject);
    }

    @Test
    public void topLevelArrayAndBareObjectOnlyForGet() throws Exception {
        // A bare array from GET is wrapped as result ok with rescode 200.
        SimpleResponseData r = parse("GET", "[{\"name\":\"A\"}]", Item.class);
        assertEquals(200, r.rescode);
        assertEquals("ok", r.result);
        assertEquals("A", ((Item) r.dataList.get(0)).name);

        r = parse("GET", "[1,2]", null);
        assertEquals(2, ((JSONArray) r.data).size());

        // The same bare array from POST is not wrapped: dataList stays null and rescode 0.
        r = parse("POST", "[{\"name\":\"A\"}]", Item.class);
        assertNull(r.dataList);
        assertEquals(0, r.rescode);

        // A bare object from GET becomes data with result ok.
        r = parse("GET", "{\"name\":\"C\",\"age\":5}", Item.class);
        assertEquals("ok", r.result);
        assertEquals(5, ((Item) r.data).age);

        // A body that is not JSON leaves result null.
        r = parse("GET", "not json", Item.class);
        assertNull(r.result);
    }

    private LocalHttp http;
    private Application app;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A plain activity is set as the foreground page, so the logout has a page to finish and
        // to start the login page from.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        ArenaBaseActivity.setForegroundActivity(page);
        http = new LocalHttp();
        System.setProperty(BasisConfigConstant.PROP_SERVER_URL, http.url());
        BasisConfigConstant.initEnv(app);
        RetrofitServiceManager.getInstance().resetBaseUrl();
        // Both flags and mLoginPageShow are reset, so each logout test starts from the same state.
        CacheApplication.getInstance().refreshFastKVCache("logout202Code", boolean.class, false);
        CacheApplication.getInstance().refreshFastKVCache("requestOpenLoginPage", boolean.class, false);
        BasisConfigConstant.mLoginPageShow = false;
        // The static token is cleared, so getToken must read tok-202 from the stored cache.
        CacheApplication.getInstance().refreshSpCache(ArenaBaseConstant.TOKEN, String.class, "tok-202", false);
        BizNetworkHelp.TOKEN = "";
        // By default every request gets the 202 envelope.
        http.reply = "{\"result\":\"fail\",\"rescode\":202,\"msg\":\"expired\"}";
    }

    @After
    public void tearDown() {
        http.stop();
        System.clearProperty(BasisConfigConstant.PROP_SERVER_URL);
    }

    /** 202: the session has expired; the token is dropped and the login page replaces the page in front. */
    private void assertLoggedOut() {
        // The logout work is posted to the main looper, so it is run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", CacheApplication.getInstance().readSpCache(ArenaBaseConstant.TOKEN, String.class, ""));
        assertEquals("", BizNetworkHelp.getToken());
        Intent login = shadowOf(page).getNextStartedActivity();
        assertNotNull("login page not opened", login);
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        // The login intent carries logout=true, and the foreground page is finished.
        assertTrue(login.getBooleanExtra("logout", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bizRescode202LogsOut() throws Exception {
        assertEquals("tok-202", BizNetworkHelp.getToken());
        SimpleResponseData r = BizNetworkHelp.getInstance().postHttp("/any");
        assertEquals(202, r.rescode);
        assertEquals("fail", r.result);
        assertLoggedOut();
    }

    @Test
    public void retrofitConverterPassesOkAndRescode202LogsOut() throws Exception {
        Api api = RetrofitServiceManager.getInstance().create(Api.class);
        http.reply = "{\"result\":\"ok\",\"rescode\":200,\"data\":{\"a\":1}}";
        // getParamValue reads a from data, with 0 as the default, so 1 proves the ok body passed
        // through.
        assertEquals(1, (int) api.base().execute().body().getParamValue("a", 0));
        // An ok reply must not open the login page.
        assertNull(shadowOf(page).getNextStartedActivity());

        http.reply = "{\"result\":\"fail\",\"rescode\":202,\"msg\":\"expired\"}";
        try {
            api.base().execute();
            fail("202 must raise");
        } catch (ServerResponseException e) {
            // The exception message joins a fixed prefix, the code and the server's msg with
            // hyphens.
            assertEquals("请求错误-202-expired", e.getMessage());
        }
        assertLoggedOut();
    }
}
