package com.bm001.ehome.aunt;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.stub.backend.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in and backend helpers shared by the aunt tests. */
final class AuntTestSupport {
    static final String PHONE = "13900000001";

    private AuntTestSupport() {
    }

    /** Signs in at the stand-in and stores the session the way LoginActivity does after login. */
    static String signIn(StandInServer server) {
        String token = server.login(PHONE);
        JSONObject employee = post(server, token, "/b/employee/query", new JSONObject()).getJSONObject("data");
        JZJUserInfo user = new JZJUserInfo();
        user.token = token;
        user.id = employee.getString("id");
        user.name = employee.getString("name");
        user.phone = PHONE;
        user.loginName = PHONE;
        user.shopId = employee.getString("shopId");
        user.companyId = employee.getString("companyId");
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        userInfoService.setToken(token);
        userInfoService.loginSuccess(user);
        return token;
    }

    /** Posts JSON to the stand-in as the app would; answers its envelope. */
    static JSONObject post(StandInServer server, String token, String path, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("Authorization", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(bytes);
            }
            return JSON.parseObject(bytes.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types into the identity step the way a user does: each input found by its hint. */
    static void fillStepOne(Activity activity, String phone, String name, String idcard) {
        input(activity, "请输入手机号码").setText(phone);
        input(activity, "请输入家政员姓名").setText(name);
        input(activity, "请输入正确的身份证号码").setText(idcard);
    }

    static EditText input(Activity activity, String hint) {
        // the form shows once its options are loaded
        await(10, () -> find(activity.getWindow().getDecorView(), v -> v instanceof EditText && ((EditText) v).getHint() != null
                && hint.equals(((EditText) v).getHint().toString())) != null);
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof EditText && ((EditText) v).getHint() != null
                && hint.equals(((EditText) v).getHint().toString()));
        if (view == null) {
            throw new AssertionError("no input " + hint);
        }
        return (EditText) view;
    }

    static View button(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof Button && text.equals(((Button) v).getText().toString()));
        if (view == null) {
            throw new AssertionError("no button " + text);
        }
        return view;
    }

    /** Taps the shown text the way a user does: its view, or the nearest clickable one holding it. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
        if (view == null) {
            throw new AssertionError("no text " + text + " in " + com.bm001.ehome.AppStartRunner.visibleTexts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper run until the condition holds or the seconds pass. */
    static boolean await(int seconds, BooleanSupplier condition) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
}
