/*
 * Gives the aunt tests one phone to sign in with, and lookups of form views under the activity's
 * decor view by an input's hint or a button's text. input waits for its field before fetching it,
 * while button looks only once, so button is to be called after the form has shown. Both throw an
 * AssertionError that names the missing text.
 */
package com.bm001.ehome.aunt;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import static com.bm001.ehome.AppStartRunner.await;
import static com.bm001.ehome.AppStartRunner.find;

/** Sign-in and backend helpers shared by the aunt tests. */
final class AuntTestSupport {
    /**
     * The account signInuses, which the detail test also expects as the account that entered the
     * aunt.
     */
    static final String PHONE = "13900000001";

    /**
     * Never instantiated; the class only holds static helpers.
     */
    private AuntTestSupport() {
    }

    /** Signs in at the stand-in and stores the session the way LoginActivity does after login. */
    static String signIn(StandInServer server) {
        return AppStartRunner.signIn(server, PHONE);
    }

    /** Types into the identity step the way a user does: each input found by its hint. */
    static void fillStepOne(Activity activity, String phone, String name, String idcard) {
        input(activity, "请输入手机号码").setText(phone);
        input(activity, "请输入家政员姓名").setText(name);
        input(activity, "请输入正确的身份证号码").setText(idcard);
    }

    /**
     * Returns the first EditText whose hint equals the text exactly. An input without a hint never
     * matches.
     */
    static EditText input(Activity activity, String hint) {
        // the form shows once its options are loaded
        await(10, () -> find(activity.getWindow().getDecorView(), v -> v instanceof EditText && ((EditText) v).getHint() != null
                && hint.equals(((EditText) v).getHint().toString())) != null);
        // Searches again after the wait, because await reports only whether the field appeared and
        // does not return it.
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof EditText && ((EditText) v).getHint() != null
                && hint.equals(((EditText) v).getHint().toString()));
        // Null here means the 10-second wait ran out without the field appearing.
        if (view == null) {
            throw new AssertionError("no input " + hint);
        }
        return (EditText) view;
    }

    static View button(Activity activity, String text) {
        // Only Button views match, so a clickable TextView with the same label is not found.
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof Button && text.equals(((Button) v).getText().toString()));
        if (view == null) {
            throw new AssertionError("no button " + text);
        }
        return view;
    }
}
