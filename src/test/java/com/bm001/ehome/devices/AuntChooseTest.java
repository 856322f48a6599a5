/*
 * Opens the aunt chooser through its ARouter route with the extras NTAuntChoose sends, taps rows
 * in its list and reads what the finished page hands back. setUp signs in, starts the app and
 * seeds two aunts, one named and one with an empty name, so every list check waits for exactly two
 * rows. rowOf finds a row by the name in the adapter's data rather than by screen text, which lets
 * the empty-named aunt be tapped too. answer checks that the page is finishing with RESULT_OK and
 * the expected action, then parses its AuntList extra as JSON.
 */
package com.bm001.ehome.devices;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bm001.ehome.AppStartRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The aunt chooser answers its caller with the chosen aunts and action 1 (use) or 2 (snapshot). */
@RunWith(RobolectricTestRunner.class)
public class AuntChooseTest {
    private static final String PHONE = "13900000021";
    private StandInServer mServer;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start(0);
        // Signs in a separate account, so only the two aunts seeded below are in its list.
        mToken = AppStartRunner.signIn(mServer, PHONE);
        AppStartRunner.run("", "", mServer);
        seedAunt("王秀兰", "13700000031");
        // The second aunt has an empty name, and rowOf finds her by that empty string.
        seedAunt("", "13700000032");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** RN's defaults (mode 2, no bottom buttons, no choose icon): rows are ticked, the chosen bar confirms with action 1. */
    @Test
    public void rnDefaultModeAnswersChosenAuntsWithUse() throws Exception {
        Activity chooser = open(2, "");
        RecyclerView list = chooser.findViewById(R.id.rv_list);
        // Both seeded aunts must be loaded before any row is tapped.
        assertTrue(await(10, () -> list.getAdapter().getItemCount() == 2));
        rowOf(list, "王秀兰").performClick();
        // Ticking one row in mode 2 shows the chosen bar, which holds the finish button.
        assertEquals(android.view.View.VISIBLE, chooser.findViewById(com.bm001.arena.R.id.ll_choose_container).getVisibility());
        chooser.findViewById(com.bm001.arena.R.id.tv_choose_finish).performClick();

        // Confirming from the chosen bar answers with action 1 and only the ticked aunt.
        JSONArray aunts = answer(chooser, 1);
        assertEquals(1, aunts.size());
        assertEquals("王秀兰", aunts.getJSONObject(0).getJSONObject("identity").getString("name"));
    }

    /** Choice rules: mode 1 answers on the first tap; selectedMaxCount refuses one more in mode 2. */
    @Test
    public void choiceRules() throws Exception {
        Activity single = open(1, "");
        RecyclerView singleList = single.findViewById(R.id.rv_list);
        assertTrue(await(10, () -> singleList.getAdapter().getItemCount() == 2));
        // In mode 1 this single tap finishes the page. There is no finish button to press, so
        // answer is called right away.
        rowOf(singleList, "王秀兰").performClick();
        assertEquals("王秀兰", answer(single, 1).getJSONObject(0).getJSONObject("identity").getString("name"));

        Application app = RuntimeEnvironment.getApplication();
        // Built here instead of with open, because open always sends selectedMaxCount 0.
        ARouter.getInstance().build("/jzj/AuntChoose").withInt("mode", 2).withInt("selectedMaxCount", 1).navigation(app);
        Activity limited = AppStartRunner.follow(app, shadowOf(app).getNextStartedActivity(), 1);
        RecyclerView list = limited.findViewById(R.id.rv_list);
        assertTrue(await(10, () -> list.getAdapter().getItemCount() == 2));
        rowOf(list, "王秀兰").performClick();
        // The second tick exceeds the limit of 1, so it is refused with a toast and the first
        // choice stays.
        rowOf(list, "").performClick();
        assertEquals("最多选择1个", AppStartRunner.lastToast());
        limited.findViewById(com.bm001.arena.R.id.tv_choose_finish).performClick();
        JSONArray aunts = answer(limited, 1);
        assertEquals(1, aunts.size());
        assertEquals("王秀兰", aunts.getJSONObject(0).getJSONObject("identity").getString("name"));
    }

    /** Opens the route with the extras NTAuntChoose sends. */
    private Activity open(int mode, String requestPageRoute) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sends the same set of extras as the RN call, including a null id list and no choose
        // icon.
        ARouter.getInstance().build("/jzj/AuntChoose")
                .withInt("mode", mode)
                .withBoolean("showAddAuntBtn", false)
                .withBoolean("showBottomBtn", false)
                .withString("title", "选择家政员")
                .withString("filterParam", "")
                .withString("requestPageRoute", requestPageRoute)
                .withStringArrayList("selectedAuntIds", null)
                .withInt("selectedMaxCount", 0)
                .withBoolean("showChooseIcon", false)
                .withInt("dataType", 0)
                .navigation(app);
        // Navigating from the application context records the start. follow then builds the
        // chooser from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return AppStartRunner.follow(app, intent, 1);
    }

    /** The row of the aunt with this name, scrolled into view: the part of it that takes the tap. */
    private static android.view.View rowOf(RecyclerView list, String name) throws InterruptedException {
        // The adapter's data is in adapter order, so an index here is also the row's adapter
        // position.
        java.util.List<?> aunts = ((RecyclerViewAdapter<?>) list.getAdapter()).getData();
        for (int i = 0; i < aunts.size(); i++) {
            AuntInfo aunt = (AuntInfo) aunts.get(i);
            if (aunt.identity != null && name.equals(aunt.identity.name)) {
                int row = i;
                // Scrolls first, because a row is bound to a view holder only once it is in view.
                list.scrollToPosition(i);
                await(1, () -> list.findViewHolderForAdapterPosition(row) != null);
                android.view.View view = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name);
                // Climbs from the name view to the nearest ancestor with a click listener, because
                // the name view itself may not be the part that takes the tap.
                while (!view.hasOnClickListeners()) {
                    view = (android.view.View) view.getParent();
                }
                return view;
            }
        }
        // Reached when no aunt has this name, including when the adapter's data is empty.
        throw new AssertionError("no row " + name);
    }

    private static JSONArray answer(Activity chooser, int action) {
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        // A missing action extra reads as 0, so it fails against both 1 and 2.
        assertEquals(action, result.getIntExtra("action", 0));
        // AuntList is a JSON string of the chosen aunts, each with an identity object holding the
        // name.
        return JSON.parseArray(result.getStringExtra("AuntList"));
    }

    private void seedAunt(String name, String phone) {
        JSONObject aunt = new JSONObject();
        JSONObject identity = new JSONObject();
        identity.put("name", name);
        aunt.put("identity", identity);
        aunt.put("phone", phone);
        // Posts the aunt with the token, so she belongs to the signed-in account's list.
        AppStartRunner.post(mServer, mToken, "/b/aunt/saveAuntByFirstStep", aunt);
    }
}
