package com.bm001.ehome.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** MessageManager's overlay (basis_message_dialog) inside the foreground activity's decor view. */
@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        System.setProperty("bm001.server.publicKey", StandInServer.publicKey());
        System.setProperty("bm001.server.keyId", StandInServer.KEY_ID);
    }

    @After
    public void tearDown() {
        System.clearProperty("bm001.server.publicKey");
        System.clearProperty("bm001.server.keyId");
        mServer.stop();
    }

    /** Login shows "登录中..." as a progress overlay; a later message reuses the container and closes by itself. */
    @Test
    public void loginProgressThenMessageShowInDecorView() throws Exception {
        Activity login = AppStartRunner.run("/jzj/Login", "", mServer);
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13900000007");
        ((EditText) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.ll_agree_btn).performClick();
        login.findViewById(R.id.login_bind_btn).performClick();

        View decor = login.getWindow().getDecorView();
        View container = decor.findViewById(com.bm001.arena.basis.R.id.rl_system_msg_container);
        assertNotNull(container);
        assertSame(decor, container.getParent());
        assertEquals(true, container.isShown());
        assertEquals(View.VISIBLE, container.findViewById(com.bm001.arena.basis.R.id.rl_progress).getVisibility());
        assertEquals("登录中...", ((TextView) container.findViewById(com.bm001.arena.basis.R.id.tv_progress_message)).getText().toString());
        MessageManager.closeProgressDialog();
        assertEquals(View.GONE, container.getVisibility());

        MessageManager.showMessage("已保存", MessageManager.SingleMessageType.SUCCESS);
        assertSame(container, decor.findViewById(com.bm001.arena.basis.R.id.rl_system_msg_container));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, container.findViewById(com.bm001.arena.basis.R.id.rl_progress).getVisibility());
        assertEquals("已保存", ((TextView) container.findViewById(com.bm001.arena.basis.R.id.tv_single_message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, container.getVisibility());
    }
}
