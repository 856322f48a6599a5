package com.bm001.ehome.old;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.R;
import com.bm001.arena.domain.event.DynamicMsgEvent;
import com.bm001.arena.domain.event.VisitorEvent;
import com.bm001.arena.im.action.LessonAction;
import com.bm001.arena.ui.activity.msg.PersonMsgActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.util.SPUtils;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older message screens' rules: the conversation list built from recent contacts, and the IM notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    private final List<Class<?>> injected = new ArrayList<>();

    /** Puts a service of the IM SDK in place, as the SDK would answer with a signed-in account. */
    @SuppressWarnings("unchecked")
    private <T> void inject(Class<T> type, T service) throws Exception {
        Field field = NIMClient.class.getDeclaredField("SERVICES");
        field.setAccessible(true);
        ((Map<Class<?>, Object>) field.get(null)).put(type, service);
        injected.add(type);
    }

    @After
    @SuppressWarnings("unchecked")
    public void tearDown() throws Exception {
        Field field = NIMClient.class.getDeclaredField("SERVICES");
        field.setAccessible(true);
        for (Class<?> type : injected) {
            ((Map<Class<?>, Object>) field.get(null)).remove(type);
        }
    }

    private static RecentContact contact(String id, String from, SessionTypeEnum type, String content, int unread) {
        return new RecentContact() {
            public String getContactId() { return id; }
            public String getFromAccount() { return from; }
            public SessionTypeEnum getSessionType() { return type; }
            public String getContent() { return content; }
            public MsgAttachment getAttachment() { return null; }
            public long getTime() { return 0; }
            public int getUnreadCount() { return unread; }
        };
    }

    private static NimUserInfo user(String account, String name) {
        return new NimUserInfo() {
            public String getAccount() { return account; }
            public String getName() { return name; }
            public String getAvatar() { return null; }
        };
    }

    @Test
    public void conversationListGroupsContactsBySessionKind() throws Exception {
        List<RecentContact> recents = Arrays.asList(
                contact("sys1", "st100", SessionTypeEnum.P2P, "审核通过", 0),
                contact("u2", "u2", SessionTypeEnum.P2P, "你好", 2),
                contact("t1", "u2", SessionTypeEnum.Team, "开会", 5));
        inject(MsgService.class, new MsgService() {
            @Override
            public InvocationFuture<List<RecentContact>> queryRecentContacts() {
                return new InvocationFuture<>(InvocationFuture.OK, recents);
            }
        });
        inject(UserService.class, new UserService() {
            @Override
            public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
                return new InvocationFuture<>(InvocationFuture.OK, Arrays.asList(user("sys1", "系统消息"), user("u2", "张阿姨")));
            }
        });
        inject(TeamService.class, new TeamService() {
            @Override
            public Team queryTeamBlock(String teamId) {
                return new Team() {
                    public String getId() { return teamId; }
                    public String getName() { return "家政群"; }
                    public String getIcon() { return null; }
                    public int getMemberCount() { return 3; }
                };
            }
        });

        PersonMsgActivity activity = Robolectric.buildActivity(PersonMsgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.msg_type_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        String[][] expected = {{"系统消息", "审核通过", "0"}, {"张阿姨", "你好", "1"}, {"家政群", "开会", "3"}};
        for (int i = 0; i < expected.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            assertEquals(expected[i][0], ((TextView) holder.itemView.findViewById(R.id.msg_type_title)).getText().toString());
            assertEquals(expected[i][1], ((TextView) holder.itemView.findViewById(R.id.msg_type_desc)).getText().toString());
        }
    }

    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(VisitorEvent event) {
            seen.add("visitor " + event.getVisitorNum());
        }

        @Subscribe
        public void on(DynamicMsgEvent event) {
            seen.add("dynamic " + event.getIndex());
        }
    }

    private static CustomNotification notification(String from, String content) {
        return new CustomNotification() {
            public String getContent() { return content; }
            public String getFromAccount() { return from; }
        };
    }

    @Test
    public void notificationsRouteByTypeAndSender() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        Events events = new Events();
        EventBus.getDefault().register(events);
        MainTabActivity.isComeIn = false;
        try {
            observe.custom.onEvent(notification("bmplus-sys", "{\"type\":\"visitor\",\"visitorNum\":7}"));
            observe.custom.onEvent(notification("bmplus-sys", "{\"type\":\"jzj_dy_recommend\"}"));
            observe.custom.onEvent(notification("someone", "{\"type\":\"visitor\",\"visitorNum\":9}"));
            assertEquals(Arrays.asList("visitor 7", "dynamic 1"), events.seen);

            // Red packets are kept in a list, one entry per notification.
            observe.custom.onEvent(notification("bmplus-sys", "{\"type\":\"redPackage\",\"flowId\":\"f1\"}"));
            observe.custom.onEvent(notification("bmplus-sys", "{\"type\":\"registerRedPackage\",\"flowId\":\"f2\"}"));
            assertEquals(2, SPUtils.getDataList(app, "CUSTOM_NOTIFICATION_CONTENT_KEY").size());

            // Other types raise their red point; a broadcast raises only a known one.
            observe.custom.onEvent(notification("bmplus-sys", "{\"type\":\"jzj_fans\"}"));
            // The same key within 100 ms is dropped: the broadcast counts once past that.
            assertTrue(AppStartRunner.await(1, () -> {
                observe.broadcast.onEvent(() -> "{\"type\":\"jzj_fans\"}");
                return (int) SPUtils.get(app, "jzj_fans", 0) == 2;
            }));
            observe.broadcast.onEvent(() -> "{\"type\":\"not_a_key\"}");
            assertEquals(false, SPUtils.contains(app, "not_a_key"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    // The chat's 课程 action opens the course list with its own request code, which the chat hands its result back by; the pick is sent.
    @Test
    public void courseActionOpensTheListWithItsRequestCode() throws Exception {
        StandInServer server = StandInServer.start(0);
        AppStartRunner.pointAt(server);
        try {
            List<IMMessage> sent = new ArrayList<>();
            inject(MsgService.class, new MsgService() {
                @Override
                public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
                    sent.add(msg);
                    return super.sendMessage(msg, resend);
                }
            });
            Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
            LessonAction action = new LessonAction();
            Field activity = BaseAction.class.getDeclaredField("activity");
            activity.setAccessible(true);
            activity.set(action, chat);
            action.onClick();
            ShadowActivity.IntentForResult[] list = {null};
            assertTrue(AppStartRunner.await(10, () -> (list[0] = shadowOf(chat).getNextStartedActivityForResult()) != null));
            Method code = BaseAction.class.getDeclaredMethod("makeRequestCode", int.class);
            code.setAccessible(true);
            assertEquals(code.invoke(action, LessonAction.PICK_LESSON), list[0].requestCode);
            action.onActivityResult(LessonAction.PICK_LESSON, Activity.RESULT_OK, new Intent().putExtra("localJSdata", "{\"id\":\"c1\",\"name\":\"育婴入门\"}"));
            assertEquals(1, sent.size());
        } finally {
            System.clearProperty("bm001.server.url");
            server.stop();
        }
    }
}
