/*
 * Checks the date, string, JSON and pinyin helpers against fixed inputs under Robolectric. Every
 * date is built by the local `at` helper, and the relative texts are measured from an explicit
 * "now" rather than the clock, so the expected strings hold on any run day. The pinyin test
 * reaches the private filledData through reflection and then sorts its result with
 * PinyinComparator, as the friend list does.
 */
package com.bm001.ehome.foundation;

import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.ui.fragment.FriendFragment;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.PinyinComparator;
import com.bm001.arena.util.PinyinUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.time.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Date texts, string checks, JSON and pinyin sorting the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    /**
     * Builds a local-time Date from a 1-based month; clear() first zeroes every field, seconds and
     * milliseconds included, so the same arguments always give the same instant.
     */
    private static Date at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are 0-based, so March (3) is stored as 2.
        c.set(y, m - 1, d, h, min, 0);
        return c.getTime();
    }

    @Test
    public void listTimeTextsRelativeToNow() {
        // Every call below gets this fixed "now" (15 March 2024, 10:00), so today, yesterday and
        // tomorrow are judged from it.
        Date now = at(2024, 3, 15, 10, 0);
        // aunt list "更新" time: " HH:mm" for near days, " MM-dd" otherwise, year added across years
        assertEquals(" 08:05", DateUtil.getNewChatTimeSketchy(at(2024, 3, 15, 8, 5).getTime(), false, true, " HH:mm", " MM-dd", now));
        assertEquals("昨天 23:59", DateUtil.getNewChatTimeSketchy(at(2024, 3, 14, 23, 59).getTime(), false, true, " HH:mm", " MM-dd", now));
        // Midnight of the next day already counts as tomorrow and gets the "明天" prefix.
        assertEquals("明天 00:00", DateUtil.getNewChatTimeSketchy(at(2024, 3, 16, 0, 0).getTime(), false, true, " HH:mm", " MM-dd", now));
        assertEquals(" 03-01", DateUtil.getNewChatTimeSketchy(at(2024, 3, 1, 9, 0).getTime(), false, true, " HH:mm", " MM-dd", now));
        // A date in an earlier year uses neither pattern and is shown as a full year-month-day
        // date.
        assertEquals("2023-12-31", DateUtil.getNewChatTimeSketchy(at(2023, 12, 31, 9, 0).getTime(), false, true, " HH:mm", " MM-dd", now));
        // client clue "下次跟进"
        assertEquals("今天 08:05", DateUtil.getNewChatTimeSketchy(at(2024, 3, 15, 8, 5).getTime(), true, false, " HH:mm", "yyyy-MM-dd HH:mm", now));
        // With both flags false, yesterday gets no label and the second pattern is used in full.
        assertEquals("2024-03-14 08:05", DateUtil.getNewChatTimeSketchy(at(2024, 3, 14, 8, 5).getTime(), false, false, " HH:mm", "yyyy-MM-dd HH:mm", now));
        // getTime takes seconds: 3725 = 1 h 2 min 5 s gives "01:02:05", and under an hour (65 = 1
        // min 5 s) the hours field is dropped.
        assertEquals("01:02:05", DateUtil.getTime(3725));
        assertEquals("01:05", DateUtil.getTime(65));
    }

    @Test
    public void searchRangesOfClientClues() {
        // "上月录入" run in March of a leap year: 1 Feb 00:00:00 … 29 Feb 23:59:59
        Date start = DateUtil.setTime(DateUtil.addMonth(at(2024, 3, 31, 15, 30), -1), -1, 1, 0, 0, 0);
        assertEquals("2024-02-01 00:00:00", DateUtil.DATE_FORMATER_FULL.format(start));
        Date end = DateUtil.getLastDayOfMonth(start);
        // The range ends on the last day of that month, read back with getDay, at 23:59:59;
        // leap-year 2024 gives the 29th.
        assertEquals("2024-02-29 23:59:59", DateUtil.DATE_FORMATER_FULL.format(DateUtil.setTime(end, -1, DateUtil.getDay(end), 23, 59, 59)));
        // "本周录入" starts Monday; Sunday belongs to the week before it
        assertEquals("2024-03-11", DateUtil.formatDate(DateUtil.getThisWeekMonday(at(2024, 3, 17, 12, 0))));
        assertEquals("2024-03-18", DateUtil.formatDate(DateUtil.getThisWeekMonday(at(2024, 3, 18, 0, 0))));
        assertEquals("周日", DateUtil.getWeekText(at(2024, 3, 17, 12, 0)));
        // The two times are only an hour apart but fall on different dates, so the count is by
        // calendar day; with the later date first the result is -1.
        assertEquals(-1, DateUtil.getIntervalDays(at(2024, 3, 15, 0, 30), at(2024, 3, 14, 23, 30)));
    }

    @Test
    public void stringChecks() {
        assertTrue(StrUtils.checkPhone("13800138000"));
        // A valid number is exactly 11 digits and starts with 1; a wrong first digit, 10 or 12
        // digits, or null all fail.
        assertFalse(StrUtils.checkPhone("23800138000"));
        assertFalse(StrUtils.checkPhone("1380013800"));
        assertFalse(StrUtils.checkPhone("138001380001"));
        assertFalse(StrUtils.checkPhone(null));
        assertTrue(StrUtils.isNull(null));
        assertTrue(StrUtils.isNull("  "));
        // The literal text "null" and blank strings count as empty, while "0" does not.
        assertTrue(StrUtils.isNull("null"));
        assertFalse(StrUtils.isNull("0"));
        assertEquals("-", StrUtils.replaceNullWith("null", "-"));
        // toInt drops the fraction (12.7 gives 12) and returns 0 for text that is not a number.
        assertEquals(12, StrUtils.toInt("12.7"));
        assertEquals(0, StrUtils.toInt("x"));
        // Counts over 99 are capped as "99+".
        assertEquals("99+", StrUtils.showMsgNum(100));
    }

    @Test
    public void jsonBodiesKeepUrlAndHtmlCharacters() {
        Map<String, Object> params = new HashMap<>();
        params.put("url", "https://a.example/p?x=1&y=<2>'");
        // Plain Gson escapes &, <, > and ' by default, so this raw expected string shows that the
        // helper's instance keeps them as typed.
        assertEquals("{\"url\":\"https://a.example/p?x=1&y=<2>'\"}", GsonHelper.getInstance().toJson(params));
    }

    private static UserInfo user(String name) {
        UserInfo u = new UserInfo();
        u.setName(name);
        return u;
    }

    @Test
    public void friendListSortsByPinyinInitialWithHashLast() throws Exception {
        List<UserInfo> list = new ArrayList<>();
        // Mixes Chinese names, digits, a lowercase Latin name and null; 40 entries give each of
        // the 8 names five times.
        String[] names = {"张三", "阿姨", "李四", "123", "bob", null, "王五", "艾米"};
        for (int i = 0; i < 40; i++) {
            list.add(user(names[i % names.length]));
        }
        // filledData is private, so it is reached by reflection; the test relies on it returning
        // the list with each user's letters filled in.
        Method filled = FriendFragment.class.getDeclaredMethod("filledData", List.class);
        filled.setAccessible(true);
        List<UserInfo> sorted = (List<UserInfo>) filled.invoke(new FriendFragment(), list);
        Collections.sort(sorted, new PinyinComparator());
        StringBuilder letters = new StringBuilder();
        for (UserInfo u : sorted) {
            // Appends a letter only when it differs from the last one appended, so the string
            // lists each group once, in sorted order.
            if (letters.length() == 0 || letters.charAt(letters.length() - 1) != u.getLetters().charAt(0)) {
                letters.append(u.getLetters());
            }
        }
        // 阿姨 and 艾米 both go under A, "bob" under B, and "123" and the null name go under "#",
        // which sorts after every letter.
        assertEquals("ABLWZ#", letters.toString());
        // The last two entries, both in the "#" group, compare as equal.
        assertEquals(0, new PinyinComparator().compare(sorted.get(39), sorted.get(38)));
        assertEquals("zs", PinyinUtils.getFirstSpell("张三"));
    }
}
