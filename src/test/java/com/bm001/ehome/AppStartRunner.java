/*
 * Runs the app under Robolectric against a StandInServer on this machine. run points the app's
 * env, Retrofit and ARouter at that server and can sign in first. It then builds the start intent
 * and passes it to follow, which starts each activity the app opens while it advances the main
 * looper. The other static helpers are shared by the aunt tests: they post to the server as the
 * app would, wait on the looper, find and tap views by text, and check where views lie. The start
 * test prints the final activity, the signed-in account and the visible texts, then renders the
 * screen to a PNG.
 */
package com.bm001.ehome;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.SplashActivity;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.stub.backend.OldSocialApi;
import com.bm001.stub.backend.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in Robolectric from its Application and launcher, or
 * from the activity class or ARouter path given as -Dstart=..., with -Dextras=k=v;k2=v2, follows the
 * activities it opens, prints the current activity and its visible texts and saves a PNG of the
 * screen (-Dpng=..., default target/screen.png). The backend stand-in runs on this machine.
 * -Dlogin=<phone> signs that phone in at the stand-in and stores the session as the login page does;
 * -Dprivacy=agree taps 同意 on the privacy dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRunner {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            // Empty start and extras properties mean SplashActivity with no extras, as chosen in
            // run.
            Activity activity = run(System.getProperty("start", ""), System.getProperty("extras", ""), server);
            System.out.println("Current activity: " + activity.getClass().getName());
            // The account is read back from the app's own user service, so it shows what the
            // started flow left behind and not just what -Dlogin asked for.
            UserInfoService users = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
            // getUserInfo() is null when no session is held, and that prints "nobody".
            System.out.println("Signed in: " + (users.getUserInfo() != null ? users.getUserInfo().getLoginAccout() : "nobody"));
            for (String text : visibleTexts(activity)) {
                System.out.println("  " + text);
            }
            // A relative path resolves against the JVM's working directory.
            File png = new File(System.getProperty("png", "target/screen.png"));
            savePng(activity, png);
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } finally {
            // The server is stopped in finally, so it also ends when run or savePng throws.
            server.stop();
        }
    }

    /** Points the app's env setting at the stand-in server. */
    public static void pointAt(StandInServer server) {
        // The property is set before initEnv runs, so it is already in place when the env is
        // initialised again on the current Application.
        System.setProperty("bm001.server.url", server.url());
        BasisConfigConstant.initEnv(RuntimeEnvironment.getApplication());
    }

    /**
     * Points the app at the stand-in server and starts the target, then follows what it opens.
     * Sign in first: replies to the previous test's requests still reach the main looper, and at this
     * run's first idle their callbacks send to this stand-in (auntCallName after employee/query) with
     * the session the app holds; one this stand-in did not issue is answered 202, which signs out.
     */
    public static Activity run(String target, String extras, StandInServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The key properties are set before pointAt, because pointAt calls initEnv.
        System.setProperty("bm001.server.publicKey", StandInServer.publicKey());
        System.setProperty("bm001.server.keyId", StandInServer.KEY_ID);
        pointAt(server);
        // A new process builds its Retrofit on this URL; here the singleton outlives earlier runs.
        RetrofitServiceManager.getInstance().resetBaseUrl();
        // ARouter inits once per JVM: its context-less navigation() is to use this run's Application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // mContext is a static field of _ARouter, so set takes null as its target; setAccessible
        // lets reflection write a field that is not public.
        context.setAccessible(true);
        context.set(null, app);
        // Any non-empty -Dlogin signs in; an empty value behaves like no login at all.
        if (!System.getProperty("login", "").isEmpty()) {
            // The login page comes after the guide, so a signed-in user has seen it.
            CacheApplication.getInstance().refreshSpCache("GUIDE_ONE", boolean.class, true, true);
            // Signing in happens before any activity starts. That way the first looper idle, which
            // also runs callbacks left over from earlier runs, already sees a session that this
            // server issued.
            signIn(server, System.getProperty("login"));
        }
        Intent intent;
        // An empty target starts the way the launcher does, from SplashActivity.
        if (target.isEmpty()) {
            intent = new Intent(app, SplashActivity.class);
        } else if (target.startsWith("/")) {
            Postcard postcard = ARouter.getInstance().build(target);
            for (String[] pair : pairs(extras)) {
                postcard.withString(pair[0], pair[1]);
            }
            postcard.navigation(app);
            intent = shadowOf(app).getNextStartedActivity();
        } else {
            // Any other target is taken as a fully qualified activity class name.
            intent = new Intent(app, Class.forName(target));
        }
        // A route's intent already carries its extras from the Postcard. Only splash and class
        // targets get the pairs added here, as String extras.
        if (!target.startsWith("/")) {
            for (String[] pair : pairs(extras)) {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        // Follows the started activities for 12 one-second looper steps.
        return follow(app, intent, 12);
    }

    /** Signs the phone in at the stand-in and stores the session as LoginActivity.afterLoginSuccess does; answers the token. */
    public static String signIn(StandInServer server, String phone) {
        // server.signIn answers the login data: a "user" object plus a "token" string beside it.
        JSONObject loginData = server.signIn(phone);
        JZJUserInfo user = loginData.getJSONObject("user").toJavaObject(JZJUserInfo.class);
        // The token and the login name are not part of the user object, so they are copied in from
        // the envelope and the phone.
        user.token = loginData.getString("token");
        user.loginName = phone;
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        // The token and company id are stored before loginSuccess receives the user.
        userInfoService.setToken(user.token);
        userInfoService.refreshCompanyId(user.companyId);
        userInfoService.loginSuccess(user);
        return user.token;
    }

    /** Signs the phone in on the older screens (code, then login) and stores the session as GuideActivity.afterLogin does; answers the user id. */
    public static String oldSignIn(StandInServer server, String phone) {
        // The empty token is not null, so post sends an empty Authorization header. sendMsg must
        // come first, because lastSmsCode reads the code that this request made the server record
        // for the phone.
        post(server, "", "/jwt/oauth/sendMsg?phone=" + phone + "&behaviour=5", new JSONObject());
        JSONObject code = new JSONObject();
        code.put("phone", phone);
        code.put("verifychkcode", OldSocialApi.lastSmsCode(server, phone));
        // The session sits under "data" in the envelope; user id, token and the yxUser accid are
        // taken from it.
        JSONObject login = post(server, "", "/jwt/oauth/phoneLoginApp", code).getJSONObject("data");
        String userId = login.getJSONObject("user").getString("userId");
        AppConfig.setIsLogin(true);
        AppConfig.setToken(login.getString("token"));
        AppConfig.setUserId(userId);
        AppConfig.setUserName(phone);
        // The avatar and the yx token are stored empty.
        AppConfig.setUserAvatar("");
        AppConfig.setAccid(login.getJSONObject("yxUser").getString("accid"));
        AppConfig.setYxToken("");
        return userId;
    }

    /** Posts JSON (a String or an object) to the stand-in as the app does, with the token when given; answers its envelope. */
    public static JSONObject post(StandInServer server, String token, String path, Object body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // A null token sends no Authorization header at all, while an empty string still sends
            // the header.
            if (token != null) {
                connection.setRequestProperty("Authorization", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                // A String body is sent exactly as given, which lets a test post raw JSON text;
                // any other object is serialised by fastjson.
                out.write((body instanceof String ? (String) body : JSON.toJSONString(body)).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // HttpURLConnection throws from getInputStream on an error status. That failure, like
            // any other here, is rethrown as IllegalStateException.
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(bytes);
            }
            // The reply is decoded as UTF-8 and parsed as a single JSON object.
            return JSON.parseObject(bytes.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run until the condition holds or the seconds pass (at most that much app time; real time for network work). */
    public static boolean await(int seconds, BooleanSupplier condition) {
        // The first seconds*10 passes each advance 100 ms of app time, so app time totals exactly
        // the given seconds. Later passes use idleFor(0), which only runs tasks that are already
        // due, until wall-clock time reaches end. The 20 ms sleeps give background network threads
        // real time to answer. Example, seconds=5: 50 passes add 5 s of app time in about 1 s of
        // real time, and zero-length idles then continue until 5 real seconds have passed. The
        // condition is checked after every idle; an interrupt gives false.
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int i = 0; i < seconds * 10 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < seconds * 10 ? 100 : 0));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Lets late replies run their callbacks while this test's Application exists: one that lays out a window at
     * the next test's start, before its Application is made, throws in Robolectric's own setup.
     */
    public static void settle() throws InterruptedException {
        // The half-second sleep is real time, so replies can arrive; idle then runs their
        // callbacks on the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the last toast shown (the app's styled toast carries it in its view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // When the toast's view is a TextView, its text is read from that view; otherwise
        // Robolectric's recorded toast text is used.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The first view under this one (itself included) that passes the test, or null. */
    public static View find(View view, Predicate<View> test) {
        // Depth-first and pre-order: a view is tested before its children, and children are tested
        // in index order, so the first match in that order wins.
        if (test.test(view)) {
            return view;
        }
        // The instanceof check in the loop condition makes a plain View end the search with no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the intent's activity, then for a while lets time pass and starts what it opened. */
    public static Activity follow(Application app, Intent intent, int seconds) throws Exception {
        // Each pass advances one second of looper time and then drains every intent started so
        // far. Each started activity becomes current, so the last one wins. Intents with no
        // component (implicit ones) are consumed but not started.
        Activity current = start(intent);
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View agree = current.findViewById(R.id.tv_ok);
            // The privacy tap happens only on SplashActivity while its tv_ok is shown, and only
            // with -Dprivacy=agree.
            if ("agree".equals(System.getProperty("privacy")) && current instanceof SplashActivity && agree != null && agree.isShown()) {
                agree.performClick();
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    current = start(next);
                }
            }
        }
        return current;
    }

    /**
     * The intent needs an explicit component. setup() drives the activity through create, start,
     * postCreate, resume and visible.
     */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The extras are split on ";". An entry is kept only when its first '=' comes after at least
     * one character, and the value is everything after that '=', further '=' signs included.
     * Example: "a=1;=x;b;c=d=e" gives [a,1] and [c,d=e]. An empty string gives no pairs.
     */
    private static List<String[]> pairs(String extras) {
        List<String[]> pairs = new ArrayList<>();
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.add(new String[]{pair.substring(0, eq), pair.substring(eq + 1)});
            }
        }
        return pairs;
    }

    /** Texts of the shown TextViews of the activity and of a dialog above it. */
    public static List<String> visibleTexts(Activity activity) {
        // The activity's texts come first; then the newest dialog's texts follow, if that dialog
        // is still showing.
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Taps the shown text the way a user does: its view, or the nearest clickable one holding it. */
    public static void tap(Activity activity, String text) {
        // Idling first lets pending layout and binding finish, so the search sees current texts.
        shadowOf(Looper.getMainLooper()).idle();
        // The text must match exactly, after toString, and the first match in depth-first order is
        // used.
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
        if (view == null) {
            throw new AssertionError("no text " + text + " in " + visibleTexts(activity));
        }
        // The search climbs to the nearest clickable ancestor. The climb stops when the parent is
        // not a View (the window root), and then the topmost view is clicked even if it is not
        // clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling afterwards runs the work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under a view, its window laid out again at 1080x1920 first, so lists show their rows. */
    public static List<String> laidOutTexts(View view) {
        View root = view.getRootView();
        // The whole window is measured exactly at 1080x1920 and laid out, so lists bind the rows
        // that fit. Only texts under the given view are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** A finger drag through the activity's window across the middle of the view, dy pixels (up when negative), in 10 moves 20 ms apart. */
    public static void drag(Activity activity, View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            // Events run from i=0 (DOWN) through 1..10 (MOVE) to 11 (UP). The y offset is
            // dy*(min(i,10)/10 - 0.5), so the finger moves dy in total, centred on the view's
            // middle. Example, dy=-400: it starts 200 px below the centre and ends, at MOVE 10 and
            // UP, 200 px above it.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f + dy * (Math.min(i, 10) / 10f - 0.5f), 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Whether the view is there and on the screen at its whole size, where a user can tap it. */
    public static boolean onScreen(View view) {
        Rect shown = new Rect();
        // The visible rect equals the view's size only when no parent or window edge clips it.
        return view != null && view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** Whether the view shows all of its text: on screen at its whole size, every line inside its box. */
    public static boolean shownWhole(TextView view) {
        Layout layout = view.getLayout();
        // With no Layout yet, whole is false and the line loop does not run. The text block must
        // fit inside the height left after the top and bottom padding.
        boolean whole = layout != null && onScreen(view)
                && layout.getHeight() <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
        for (int i = 0; whole && i < layout.getLineCount(); i++) {
            // Each line must fit the width left after padding, with 0.5 px of slack for float
            // rounding.
            whole = layout.getLineWidth(i) <= view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight() + 0.5f;
        }
        return whole;
    }

    /**
     * Gathers trimmed, non-blank TextView texts in depth-first order. isShown is false when the
     * view or any ancestor is hidden, so hidden subtrees are skipped whole.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the window's decor view onto a white ARGB bitmap and writes it as PNG.
     */
    public static void savePng(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Both sizes are kept at least 1, because Bitmap.createBitmap rejects a zero width or
        // height, for example before the first layout.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill first gives a transparent window an opaque background in the image.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // A translucent black wash goes over the activity, and the dialog's decor is then
            // drawn centred at its own size; save and restore undo the translation.
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
