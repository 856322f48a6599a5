/*
 * Makes one parameterized case for each distinct com.bm001.arena.ui class that the app manifest
 * names, and starts each one as an activity under Robolectric. screens() reads the manifest as
 * plain text and keeps names in the order they first appear. Each case adds the extras its
 * screen's callers pass, runs the activity through setup, and drains the main looper so that
 * posted work runs. It fails when the activity is already finishing, except for the screens listed
 * in TRAMPOLINES.
 */
package com.bm001.ehome.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.domain.model.MsgTypeBean;
import com.bm001.arena.domain.model.TopicBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Every older screen (com.bm001.arena.ui.*) declared in the manifest starts without a crash. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OldScreensStartTest {

    /** Screens left out of the loop, with the reason. */
    /** Screens that hand on to another one and finish at once by design. */
    private static final List<String> TRAMPOLINES = Arrays.asList(
            "com.bm001.arena.ui.activity.push.MipushTestActivity");

    /**
     * name "{0}" labels each case with the class name it starts.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() throws Exception {
        // The path is relative, so the tests must run with the module directory as the working
        // directory.
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
        // Matches android:name values in the ui package and its subpackages, letters, digits,
        // underscores and dots only.
        Matcher m = Pattern.compile("android:name=\"(com\\.bm001\\.arena\\.ui\\.[\\w.]+)\"").matcher(manifest);
        List<Object[]> screens = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        while (m.find()) {
            String name = m.group(1);
            // A name declared twice would give two cases with the same label, so each name is kept
            // once, in first-seen order.
            if (!seen.contains(name)) {
                seen.add(name);
                screens.add(new Object[]{name});
            }
        }
        return screens;
    }

    private final String name;

    public OldScreensStartTest(String name) {
        this.name = name;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void starts() throws Exception {
        // Class.forName fails the case if the name is not on the classpath.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        putExtras(intent);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs work posted during creation before the check, so a finish() posted from
        // onCreate is seen.
        shadowOf(Looper.getMainLooper()).idle();
        // Listed screens are allowed to finish, but they must still start without throwing.
        if (!TRAMPOLINES.contains(name)) {
            assertFalse(name + " finished at start", activity.isFinishing());
        }
    }

    /** The extras a screen's callers always pass. */
    private void putExtras(Intent intent) {
        // Only the screens named here get extras; every other screen starts with a bare intent.
        if (name.endsWith(".AuthSuccessActivity")) {
            IdcardAuth auth = new IdcardAuth();
            auth.idcard = "110101199001011234";
            auth.state = 1;
            intent.putExtra("type", "1"); // AuthSuccessActivity.SuccessType.Person
            intent.putExtra("idcardAuth", auth);
        } else if (name.endsWith(".MsgListActivity")) {
            MsgTypeBean bean = new MsgTypeBean();
            bean.setSenderName("系统消息");
            // An anonymous P2P contact with fixed values, no attachment and no unread messages.
            bean.setRecentContact(new RecentContact() {
                public String getContactId() { return "st100"; }
                public String getFromAccount() { return "st100"; }
                public SessionTypeEnum getSessionType() { return SessionTypeEnum.P2P; }
                public String getContent() { return ""; }
                public MsgAttachment getAttachment() { return null; }
                public long getTime() { return 0; }
                public int getUnreadCount() { return 0; }
            });
            intent.putExtra("msgTypeBean", bean);
        } else if (name.endsWith(".ShareCardActivity")) {
            intent.putExtra("action", 0x9); // ShareCardActivity.SAVE_TO_ALBUM
            intent.putExtra("path", "card.png");
        } else if (name.endsWith(".NameCardDetailActivity")) {
            // Any non-empty user code works here, since no server is started for these cases.
            intent.putExtra("targetUserCode", "u100");
        } else if (name.endsWith(".TopicJoinActivity")) {
            TopicBean topic = new TopicBean();
            topic.setThemeName("育儿经验");
            intent.putExtra("topicBean", topic);
            intent.putExtra("source", "topicMainActivity");
        } else if (name.endsWith(".PacketsActivity")) {
            intent.putExtra("money", "8.88");
            intent.putExtra("source", "fromss");
        }
    }
}
