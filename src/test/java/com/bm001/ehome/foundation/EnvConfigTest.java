package com.bm001.ehome.foundation;

import android.app.Application;
import android.content.Context;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Environment → server URL: build default, the env switch's SP setting, the system property. */
@RunWith(RobolectricTestRunner.class)
public class EnvConfigTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        System.clearProperty(BasisConfigConstant.PROP_SERVER_URL);
        app.getSharedPreferences(BasisConfigConstant.ENV_SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void tearDown() {
        setUp();
        BasisConfigConstant.initEnv(app);
    }

    @Test
    public void buildDefaultAppliesWhenNothingIsStored() {
        BasisConfigConstant.switchEnv(app, BasisConfigConstant.ENV_TEST, null, null, null);
        app.getSharedPreferences(BasisConfigConstant.ENV_SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        BasisConfigConstant.initEnv(app);
        assertEquals(BuildConfig.PRODUCTION_ENV ? BuildConfig.RELEASE_ENV_API : BuildConfig.TEST_ENV_API,
                BasisConfigConstant.SERVER_URL);
        assertEquals(!BuildConfig.PRODUCTION_ENV, BasisConfigConstant.isTestEnv());
        assertEquals(BasisConfigConstant.SERVER_URL + "/a/b", BizNetworkHelp.getUrl("/a/b", null));
    }

    @Test
    public void switchEnvIsStoredAndReadAtNextStart() {
        BasisConfigConstant.switchEnv(app, BasisConfigConstant.ENV_TEST, null, null, null);
        assertEquals(BuildConfig.TEST_ENV_API, BasisConfigConstant.SERVER_URL);
        assertTrue(BasisConfigConstant.isTestEnv());

        // develop gateway has a path: the Retrofit rebuild must not fail on it
        BasisConfigConstant.switchEnv(app, BasisConfigConstant.ENV_DEV, null, null, null);
        assertEquals(BuildConfig.DEVELOP_ENV_API, BasisConfigConstant.SERVER_URL);
        RetrofitServiceManager.getInstance().resetBaseUrl();

        BasisConfigConstant.switchEnv(app, BasisConfigConstant.ENV_RELEASE, "http://127.0.0.1:9/", "pk", "kid");
        BasisConfigConstant.initEnv(app);
        assertEquals("http://127.0.0.1:9", BasisConfigConstant.SERVER_URL);
        assertEquals("pk", BasisConfigConstant.mPublicKey);
        assertEquals("kid", BasisConfigConstant.mKeyId);
        assertFalse(BasisConfigConstant.isTestEnv());
        assertEquals("http://127.0.0.1:9/x?a=1", BizNetworkHelp.getUrl("x", java.util.Collections.singletonMap("a", 1)));
    }

    @Test
    public void systemPropertyOverridesStoredSetting() {
        BasisConfigConstant.switchEnv(app, BasisConfigConstant.ENV_TEST, "http://stored.example", null, null);
        System.setProperty(BasisConfigConstant.PROP_SERVER_URL, "http://localhost:1234/");
        BasisConfigConstant.initEnv(app);
        assertEquals("http://localhost:1234", BasisConfigConstant.SERVER_URL);
        assertTrue(BasisConfigConstant.isTestEnv());
    }
}
