/*
 * Part of the backend stand-in (StandInServer): the clue tab's counts, follow-ups and owner; the cleaning
 * tab's work-order counts and schedule table; the workspace counters (today's sign-ins, unread messages
 * and collaboration requests, platform balance, this month's operating index).
 * - /b/clue/countStatistics, /followStatistics: each count is the number of clues the tab's list (or the
 *   chip's list) shows under the same filters: state 1/3/5/9 per tab, the chip's time bounds per chip.
 * - /b/clue/createFollow: keeps the follow-up (/b/cluefollow) and puts it on its clue as lastFollow,
 *   with followTime, nextFollowTime and optTime; /b/clue/assign: the clue's new owner (belongUserId,
 *   belongUserName, assignTime), its note kept as a follow-up; a clue taken from the pools (8, 9) is a
 *   clue to follow again (1).
 * - /core/systemconfig/queryCompanyConfig: the company's config items (seed-data.json).
 * - /b/cleanserviceorder/countStatistics: per state tab (0 待派单, 1 未完成, 2 已完成, 3 已取消) the number
 *   of work orders its list shows; unSetComissionNum: those the 未设置提成 switch (commissionFlag 1) shows.
 * - /b/cleanserviceorder/auntCleanServiceScheduleStatistics: the company's aunts (the aunt list's
 *   filters), each with her own work orders (auntId) that run on the day, cancelled ones left out.
 */
package com.bm001.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class ClueOrderApi implements StandInServer.Api {
    private static final String CLUE = "/b/clue";
    private static final String ORDER = "/b/cleanserviceorder";

    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        JSONObject params = request.params;
        switch (request.path) {
            case "/b/clue/countStatistics": {
                JSONObject filter = params.clone();
                filter.remove("groupField");
                filter.remove("state");
                JSONObject info = new JSONObject();
                info.put("totalNum", count(server, request, CLUE, filter));
                String[] byState = {"1", "unContactNum", "3", "followingNum", "4", "interviewedNum", "5", "signedNum", "9", "cancelNum"};
                for (int i = 0; i < byState.length; i += 2) {
                    info.put(byState[i + 1], count(server, request, CLUE, with(filter, "state", byState[i])));
                }
                return StandInServer.ok(info);
            }
            case "/b/clue/followStatistics":
                return StandInServer.ok(followStatistics(server, request));
            case "/b/clue/createFollow": {
                JSONObject clue = server.record(CLUE, params.getString("clueId"));
                if (!StandInServer.visible(clue, request)) {
                    return StandInServer.fail(500, "线索不存在");
                }
                return StandInServer.ok(follow(server, request, clue, params));
            }
            case "/b/clue/assign":
                return assign(server, request);
            case "/core/systemconfig/queryCompanyConfig":
                // The company's config items ({configItem, valueJson}), as the clue list reads them.
                return StandInServer.ok(new JSONArray(new ArrayList<>(select(server, request, "/core/systemconfig/companyConfig", new JSONObject()))));
            case "/b/cleanserviceorder/countStatistics": {
                JSONObject filter = params.clone();
                filter.remove("state");
                JSONObject info = new JSONObject();
                info.put("totalNum", count(server, request, ORDER, filter));
                String[] byState = {"unAssignNum", "assignNum", "finishNum", "cancelNum"};
                for (int state = 0; state < byState.length; state++) {
                    info.put(byState[state], count(server, request, ORDER, with(filter, "state", state)));
                }
                info.put("unSetComissionNum", count(server, request, ORDER, with(params, "commissionFlag", 1)));
                return StandInServer.ok(info);
            }
            case "/b/cleanserviceorder/auntCleanServiceScheduleStatistics":
                return schedule(server, request);
            case "/b/sign/getTodaySignCount": {
                // The signed-in employee's sign records (/b/sign) of today.
                long today = startOf(LocalDate.now());
                JSONObject info = new JSONObject();
                info.put("todaySignCount", count(server, request, "/b/sign", new JSONObject(), r -> String.valueOf(request.account.get("/b/employee")).equals(r.getString("addUserId"))
                        && within(r.getLongValue("addTime"), today, startOf(LocalDate.now().plusDays(1)))));
                return StandInServer.ok(info);
            }
            case "/b/message/queryUnRead": {
                long today = startOf(LocalDate.now());
                Predicate<JSONObject> unread = r -> r.getIntValue("readFlag") != 1;
                JSONObject info = new JSONObject();
                info.put("siteMessageNum", count(server, request, "/b/message", new JSONObject(), unread));
                info.put("currentDayNum", count(server, request, "/b/message", new JSONObject(), unread.and(r -> r.getLongValue("addTime") >= today)));
                info.put("noticeNum", count(server, request, "/b/notice", new JSONObject(), unread));
                info.put("taskRemindNum", count(server, request, "/b/taskremind", new JSONObject(), r -> r.getIntValue("state") == 0));
                return StandInServer.ok(info);
            }
            case "/b/cluedemand/queryUnReadMessage": {
                // Collaboration requests not yet read, as a page of {id, title, content, addTime}.
                List<JSONObject> unread = select(server, request, "/b/cluedemand", new JSONObject());
                unread.removeIf(r -> r.getIntValue("readFlag") == 1);
                return StandInServer.page(unread, params);
            }
            case "/b/acct/queryPlatformBalance": {
                // What customers paid through the platform (payCash, in cents) on orders paid (1) or completed (2).
                long balance = 0;
                for (JSONObject order : select(server, request, "/b/order", new JSONObject())) {
                    if (order.getIntValue("combineState") == 1 || order.getIntValue("combineState") == 2) {
                        balance += order.getLongValue("payCash");
                    }
                }
                JSONObject info = new JSONObject();
                info.put("balance", balance);
                return StandInServer.ok(info);
            }
            case "/b/companyoperateindex/getOperateIndex": {
                // This month's business: aunts, clues and orders the company added since the 1st.
                long month = startOf(LocalDate.now().withDayOfMonth(1));
                Predicate<JSONObject> thisMonth = r -> r.getLongValue("addTime") >= month;
                JSONObject info = new JSONObject();
                info.put("index", count(server, request, "/b/aunt", new JSONObject(), thisMonth)
                        + count(server, request, CLUE, new JSONObject(), thisMonth)
                        + count(server, request, "/b/order", new JSONObject(), thisMonth));
                return StandInServer.ok(info);
            }
            default:
                return null;
        }
    }

    /** The chip counts of one clue tab: each chip's time bounds (or serviceState) as ClientClueHolder sends them. */
    private static JSONObject followStatistics(StandInServer server, StandInServer.Request request) {
        JSONObject filter = request.params;
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate lastMonth = today.withDayOfMonth(1).minusMonths(1);
        JSONObject info = new JSONObject();
        info.put("totalNum", count(server, request, CLUE, filter));
        info.put("unFollowNum", count(server, request, CLUE, with(filter, "maxFollowTime", startOf(today.minusDays(3)))));
        info.put("assignNum", count(server, request, CLUE, with(filter, "minAssignTime", startOf(today.minusDays(3)))));
        info.put("followNum", count(server, request, CLUE, with(filter, "minFollowTime", startOf(today.minusDays(5)))));
        info.put("todayContractNum", count(server, request, CLUE, with(filter, "minNextFollowTime", startOf(today), "maxNextFollowTime", startOf(today.plusDays(1)) - 1000)));
        info.put("currentMonthNum", count(server, request, CLUE, with(filter, "minAddTime", startOf(today.withDayOfMonth(1)))));
        info.put("preMonthNum", count(server, request, CLUE, with(filter, "minAddTime", startOf(lastMonth), "maxAddTime", startOf(today.withDayOfMonth(1)) - 1000)));
        info.put("currentWeekNum", count(server, request, CLUE, with(filter, "minAddTime", startOf(monday))));
        info.put("preWeekNum", count(server, request, CLUE, with(filter, "minAddTime", startOf(monday.minusWeeks(1)), "maxAddTime", startOf(monday) - 1000)));
        String[] byServiceState = {"inServiceNum", "willServiceNum", "expireServiceNum", "endServiceNum", "unregisteredServiceNum"};
        for (int i = 0; i < byServiceState.length; i++) {
            info.put(byServiceState[i], count(server, request, CLUE, with(filter, "serviceState", i + 1)));
        }
        return info;
    }

    /** Keeps a follow-up of the clue and makes it the clue's lastFollow. */
    private static JSONObject follow(StandInServer server, StandInServer.Request request, JSONObject clue, JSONObject params) {
        JSONObject follow = new JSONObject();
        follow.put("id", server.nextId());
        follow.put("clueId", clue.getString("id"));
        follow.put("content", params.getString("content"));
        follow.put("nextFollowTime", params.get("nextFollowTime"));
        follow.put("picUrlList", params.get("picUrlList"));
        server.stamp(follow, request);
        server.records("/b/cluefollow").put(follow.getString("id"), follow);
        clue.put("lastFollow", follow);
        clue.put("followTime", follow.get("addTime"));
        clue.put("optTime", follow.get("addTime"));
        clue.put("nextFollowTime", follow.get("nextFollowTime"));
        changed(server, clue);
        return follow;
    }

    /** The clue's new owner: the employee chosen (belongUserId) or, without one, the signed-in employee. */
    private static Object assign(StandInServer server, StandInServer.Request request) {
        JSONObject params = request.params;
        JSONObject clue = server.record(CLUE, params.getString("id"));
        if (!StandInServer.visible(clue, request)) {
            return StandInServer.fail(500, "线索不存在");
        }
        String ownerId = params.getString("belongUserId");
        JSONObject owner = server.record("/b/employee", ownerId != null && !ownerId.isEmpty() ? ownerId : request.account.get("/b/employee"));
        if (owner == null || !String.valueOf(owner.get("companyId")).equals(request.account.get("/b/company"))) {
            return StandInServer.fail(500, "员工不存在");
        }
        clue.put("belongUserId", owner.getString("id"));
        clue.put("belongUserName", owner.getString("name"));
        clue.put("assignTime", System.currentTimeMillis());
        clue.put("optTime", clue.get("assignTime"));
        if (clue.getIntValue("state") == 8 || clue.getIntValue("state") == 9) {
            clue.put("state", 1);
        }
        if (params.getString("content") != null && !params.getString("content").isEmpty()) {
            follow(server, request, clue, params);
        }
        changed(server, clue);
        return StandInServer.ok(clue);
    }

    /** One day of the schedule table: a page of {auntId, auntName, itemList} of the aunts the filters keep. */
    private static Object schedule(StandInServer server, StandInServer.Request request) {
        JSONObject params = request.params;
        long from = params.getLongValue("startTime");
        long until = params.getLongValue("endTime");
        String search = params.getString("phoneAndName");
        JSONObject auntFilter = params.clone();
        for (String key : new String[]{"startTime", "endTime", "hasPlan", "phoneAndName", "pageNum", "pageSize"}) {
            auntFilter.remove(key);
        }
        JSONObject aunts = (JSONObject) new AuntApi().answer(server, new StandInServer.Request("/b/aunt/list", false, auntFilter,
                request.phone, request.account, null));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JSONObject> rows = new ArrayList<>();
        for (Object each : aunts.getJSONObject("data").getJSONArray("dataList")) {
            JSONObject aunt = (JSONObject) each;
            JSONArray items = new JSONArray();
            boolean found = search == null || search.isEmpty() || StandInServer.contains(aunt, search);
            List<JSONObject> orders = select(server, request, ORDER, with(new JSONObject(), "auntId", aunt.getString("id"),
                    "sortInfos", JSONArray.parseArray("[{\"field\":\"serviceTime\",\"sort\":\"asc\"}]")));
            for (JSONObject order : orders) {
                long start = order.getLongValue("serviceTime");
                long end = Math.max(order.getLongValue("serviceEndTime"), start);
                if (!aunt.getString("id").equals(order.getString("auntId")) || order.getIntValue("state") == 3 || start == 0 || start > until || end < from) {
                    continue;
                }
                JSONObject item = new JSONObject();
                for (String key : new String[]{"id", "customerName", "province", "city", "district", "productName", "address"}) {
                    item.put(key, order.get(key));
                }
                item.put("startTime", format.format(new Date(start)));
                item.put("endTime", format.format(new Date(end)));
                items.add(item);
                found |= search != null && (StandInServer.contains(order.get("customerName"), search) || StandInServer.contains(order.get("customerPhone"), search));
            }
            String hasPlan = params.getString("hasPlan");
            if (!found || "1".equals(hasPlan) && items.isEmpty() || "0".equals(hasPlan) && !items.isEmpty()) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("auntId", aunt.getString("id"));
            row.put("auntName", aunt.getJSONObject("identity") != null ? aunt.getJSONObject("identity").getString("name") : aunt.getString("name"));
            row.put("itemList", items);
            rows.add(row);
        }
        JSONObject page = params.clone();
        // The day page shows 20 aunts a screen and asks for the next page when one is full.
        page.putIfAbsent("pageSize", 20);
        return StandInServer.page(rows, page);
    }

    /** Moves the record to the end of its collection, the order of last change. */
    private static void changed(StandInServer server, JSONObject record) {
        server.records(CLUE).remove(record.getString("id"));
        server.records(CLUE).put(record.getString("id"), record);
    }

    private static int count(StandInServer server, StandInServer.Request request, String collection, JSONObject params) {
        return select(server, request, collection, params).size();
    }

    private static int count(StandInServer server, StandInServer.Request request, String collection, JSONObject params, Predicate<JSONObject> which) {
        return (int) select(server, request, collection, params).stream().filter(which).count();
    }

    /** The company's records of the collection that a list under these params shows. */
    private static List<JSONObject> select(StandInServer server, StandInServer.Request request, String collection, JSONObject params) {
        return server.select(collection, "list", new StandInServer.Request(request.path, false, params, request.phone, request.account, null));
    }

    /** A copy of the params with the given key/value pairs set. */
    private static JSONObject with(JSONObject params, Object... keyValues) {
        JSONObject copy = params.clone();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            copy.put((String) keyValues[i], keyValues[i + 1]);
        }
        return copy;
    }

    private static long startOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static boolean within(long time, long from, long until) {
        return time >= from && time < until;
    }
}
