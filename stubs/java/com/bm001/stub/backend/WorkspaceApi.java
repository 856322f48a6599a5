/*
 * Part of the backend stand-in (StandInServer): the workspace page's paths: app grid and permission tree, statistics, invite activities, notices.
 */
package com.bm001.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class WorkspaceApi implements StandInServer.Api {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        JSONObject params = request.params;
        switch (request.path) {
            case "/b/powergroup/queryTreeV3":
            case "/b/powergroup/queryTree": {
                // The power groups under pid, each with its children (HomeAppData), as far as the employee may see them.
                JSONObject data = new JSONObject();
                data.put("treeContainer", tree(server, request, params.getString("pid")));
                return StandInServer.ok(data);
            }
            case "/b/statistics/queryBusinessStatisticsCount": {
                JSONObject info = new JSONObject();
                info.put("auntCount", count(server, request, "/b/aunt", r -> true));
                info.put("clueCount", count(server, request, "/b/clue", r -> true));
                info.put("orderCount", count(server, request, "/b/order", r -> true));
                info.put("callPhoneCount", count(server, request, "/b/operatestatistics", r -> "2".equals(r.getString("operateType"))));
                info.put("browseCount", count(server, request, "/b/microwebsitevisit", r -> true));
                info.put("feedbackCount", count(server, request, "/b/collaorder", r -> r.get("feedback") != null));
                return StandInServer.ok(info);
            }
            case "/b/schoolcircle/isOpenTv": {
                JSONObject company = server.record("/b/company", request.account.get("/b/company"));
                return StandInServer.ok(company != null && Boolean.TRUE.equals(company.getBoolean("openTv")));
            }
            case "/b/activity/queryAction": {
                // The invite activity in progress (state 2) and the prizes this company already won in it.
                List<JSONObject> running = server.select("/b/activity", "list", scoped(request, "state", 2));
                if (running.isEmpty()) {
                    return StandInServer.ok(new JSONObject());
                }
                JSONObject activity = running.get(0).clone();
                activity.put("hadInvitePrize", count(server, request, "/b/activityprize", r -> activity.getString("id").equals(r.getString("activityId"))));
                return StandInServer.ok(activity);
            }
            case "/b/activity/prizedInfo": {
                // Prizes won and not yet taken (state 0).
                List<JSONObject> prizes = server.select("/b/activityprize", "list", scoped(request, "state", 0));
                JSONObject info = new JSONObject();
                info.put("prizeState", prizes.isEmpty() ? 0 : 1);
                info.put("prizeList", new JSONArray(new ArrayList<>(prizes)));
                return StandInServer.ok(info);
            }
            case "/b/taskremind/queryCount":
                // Read as a bare Integer.
                return StandInServer.ok(server.select("/b/taskremind", "queryCount", request).size());
            case "/b/contract/countIndexStatistics": {
                long now = System.currentTimeMillis();
                long until = now + params.getIntValue("day") * DAY;
                JSONObject info = new JSONObject();
                info.put("beExpireNum", count(server, request, "/b/contract", r -> within(r.getLongValue("expireTime"), now, until)));
                info.put("beServiceNum", count(server, request, "/b/contract", r -> within(r.getLongValue("effectTime"), now, until)));
                info.put("abnormalNum", count(server, request, "/b/contract", r -> r.getIntValue("insuranceAbnormalFlag") == 1));
                return StandInServer.ok(info);
            }
            case "/b/notice/queryData":
                return StandInServer.ok(runtimeNotice(server, request));
            case "/b/order/cancel": {
                // Only an unpaid order (combineState 0) can be closed; it becomes 3 (已取消).
                JSONObject order = server.record("/b/order", params.getString("id"));
                if (!StandInServer.visible(order, request)) {
                    return StandInServer.fail(500, "订单不存在");
                }
                if (order.getIntValue("combineState") != 0) {
                    return StandInServer.fail(500, "只有待支付的订单可以关闭");
                }
                order.put("combineState", 3);
                return StandInServer.ok(order);
            }
            case "/b/order/countStatistics": {
                List<JSONObject> orders = server.select("/b/order", "list", request);
                JSONObject info = new JSONObject();
                info.put("totalNum", orders.size());
                info.put("newNum", orders.stream().filter(r -> r.getIntValue("newFlag") == 1).count());
                String[] byState = {"unpaidNum", "paidNum", "completedNum", "cancelledNum"};
                for (int state = 0; state < byState.length; state++) {
                    int wanted = state;
                    info.put(byState[state], orders.stream().filter(r -> r.getIntValue("combineState") == wanted).count());
                }
                info.put("cancelNum", info.get("cancelledNum"));
                return StandInServer.ok(info);
            }
            case "/b/scanlogin/querySecret4Login": {
                // A web console's QR secret logs that console in once; this stand-in issues none, so
                // only a secret the store holds (unused) is taken.
                String secret = String.valueOf(params.get("secret"));
                List<JSONObject> issued = server.select("/b/scanlogin", "list", scoped(request));
                issued.removeIf(r -> !secret.equals(r.getString("secret")));
                if (issued.isEmpty() || issued.get(0).get("phone") != null) {
                    return StandInServer.fail(500, "二维码已失效，请刷新后重新扫码");
                }
                issued.get(0).put("phone", request.phone);
                return StandInServer.ok(null);
            }
            default:
                return null;
        }
    }

    /** The power groups under pid with their children; an administrator sees all, others what their powerIds hold. */
    private static JSONArray tree(StandInServer server, StandInServer.Request request, String pid) {
        JSONObject employee = server.record("/b/employee", request.account.get("/b/employee"));
        JSONArray powerIds = employee == null ? null : employee.getJSONArray("powerIds");
        boolean admin = employee != null && employee.getIntValue("adminFlag") == 1;
        JSONArray nodes = new JSONArray();
        JSONArray sorts = JSONArray.parseArray("[{\"field\":\"sortNum\",\"sort\":\"asc\"}]");
        for (JSONObject power : server.select("/b/powergroup", "list", scoped(request, "pid", pid, "sortInfos", sorts))) {
            if (!power.getString("pid").equals(pid) || !admin && (powerIds == null || !powerIds.contains(power.get("id")))) {
                continue;
            }
            JSONObject node = new JSONObject();
            node.put("tree", power);
            node.put("children", tree(server, request, power.getString("id")));
            nodes.add(node);
        }
        return nodes;
    }

    /** The runtime notification's counts (AppRuntimeNotificationData) from the company's clues, contracts and reminders. */
    private static JSONObject runtimeNotice(StandInServer server, StandInServer.Request request) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long now = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        data.put("todayClueCount", count(server, request, "/b/clue", r -> within(r.getLongValue("addTime"), today, today + DAY)));
        data.put("followCustomerCount", count(server, request, "/b/clue", r -> r.getJSONObject("lastFollow") != null
                && within(r.getJSONObject("lastFollow").getLongValue("nextFollowTime"), today, today + DAY)));
        data.put("expireContractCount", count(server, request, "/b/contract", r -> within(r.getLongValue("expireTime"), now, now + 7 * DAY)));
        data.put("taskRemindCount", count(server, request, "/b/taskremind", r -> r.getIntValue("state") == 0
                && within(r.getLongValue("appointTime"), today, today + DAY)));
        List<String> starting = new ArrayList<>();
        for (JSONObject contract : server.select("/b/contract", "list", scoped(request))) {
            if (within(contract.getLongValue("effectTime"), now, now + 7 * DAY)) {
                starting.add(contract.getString("customerName") + "（" + contract.getString("auntName") + "）");
            }
        }
        data.put("sevenDayContractContent", starting.isEmpty() ? null : "近7天需要上户的合同" + starting.size() + "份：" + String.join("、", starting));
        return data;
    }

    private static boolean within(long time, long from, long until) {
        return time >= from && time < until;
    }

    private static int count(StandInServer server, StandInServer.Request request, String collection, Predicate<JSONObject> which) {
        return (int) server.select(collection, "list", scoped(request)).stream().filter(which).count();
    }

    /** A request of the same account with only the given key/value params. */
    private static StandInServer.Request scoped(StandInServer.Request request, Object... keyValues) {
        JSONObject params = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new StandInServer.Request(request.path, false, params, request.phone, request.account, null);
    }
}
