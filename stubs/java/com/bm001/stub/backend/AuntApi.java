/*
 * Part of the backend stand-in (StandInServer): the aunt pages' paths: detail with its health reports, form options and dictionaries, credit report, share token, schedule flag.
 * - /b/aunt/saveAuntBy*Step: merges each step into the aunt (nested parts by key), keeps who entered
 *   her and when; existSchedule is the server's own (the form posts its display text).
 * - /b/aunt/list, /queryCount: the company's aunts; 我收藏的 (followFlag, per employee via
 *   /b/aunt/updateFollow), 我录入的 (mineFlag: entered by the signed-in employee), list-valued filters.
 * - /b/aunt/queryAuntDetail: the aunt with her health reports (/b/bodyinspectionreport/*).
 * - Form options (seed-data.json): /core/auntcommonoption (the body is the options), /b/product/dictionary
 *   (queryDictionary by cateId), /core/region (region.js: the body is the region tree), /b/shoplibrary presets plus
 *   the company's own labels.
 * - /b/report/queryCreditByIdCard: from the aunts kept for that ID number.
 * - /b/aunt/createShareToken: a token for the resume-edit link, kept with the aunt it opens for 24 hours;
 *   /b/auntworkschedule/queryAuntSchedule: whether the aunt has schedule entries.
 */
package com.bm001.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AuntApi implements StandInServer.Api {
    private static final String AUNT = "/b/aunt";
    private static final String REPORT = "/b/bodyinspectionreport";
    private static final String FOLLOW = "/b/aunt/follow";
    private static final String LIBRARY = "/b/shoplibrary";
    private static final String SHARE_TOKEN = "/b/aunt/shareToken";
    private static final String SCHEDULE = "/b/auntworkschedule";
    private static final Set<String> CONTROL_KEYS = new java.util.HashSet<>(Arrays.asList(
            "pageNum", "pageNo", "pageSize", "sortInfos", "latitude", "longitude", "followFlag", "mineFlag"));
    /** the parts of an aunt's record the save steps fill piece by piece */
    private static final List<String> PARTS = Arrays.asList("identity", "skills", "address", "photoVideo", "description", "detail");

    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        String path = request.path;
        JSONObject params = request.params;
        String company = request.account.get("/b/company");
        String employee = request.account.get("/b/employee");
        if (path.equals("/core/auntcommonoption/getCommonOption")) {
            // The app reads the body itself as the options (getHttp with its raw-body flag).
            JSONObject options = first(server.records("/core/auntcommonoption").values()).clone();
            options.remove("id");
            return options.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("/core/region/region.js")) {
            // A file: the region tree as a JSON array (BusDataCache reads the raw body, or the array as the list).
            return new JSONArray(new ArrayList<>(server.records("/core/region").values())).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("/b/product/queryDictionary")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject type : server.records("/b/product/dictionary").values()) {
                if (same(type.get("cateId"), params.get("cateId"))
                        && (!type.containsKey("showCateId") || !params.containsKey("showCateId") || same(type.get("showCateId"), params.get("showCateId")))) {
                    found.add(type);
                }
            }
            return StandInServer.page(found, params);
        }
        if (path.equals("/core/idcard/getIdCardFullInfo") || path.equals("/core/passport/getPassportInfo")) {
            // Reading a photo of a document takes an OCR service this stand-in does not have.
            return StandInServer.fail(500, "未能识别证件信息，请手动填写");
        }
        if (path.startsWith(LIBRARY + "/")) {
            return library(server, path, params, company);
        }
        if (path.startsWith(REPORT + "/") || path.equals("/b/aunt/updateBodyInspectionReportAgreeFlag")) {
            return report(server, path, params, company);
        }
        if (path.equals("/b/report/queryCreditByIdCard")) {
            return credit(server, params.getString("idCard"));
        }
        if (path.equals(SCHEDULE + "/queryAuntSchedule")) {
            String auntId = params.containsKey("auntId") ? params.getString("auntId") : params.getString("id");
            return StandInServer.ok(server.records(SCHEDULE).values().stream().anyMatch(s -> same(s.get("auntId"), auntId)));
        }
        if (!path.startsWith(AUNT + "/")) {
            return null;
        }
        String op = path.substring(AUNT.length() + 1);
        if (op.equals("createShareToken")) {
            // The resume-edit link (AuntDetailActivity.getShareUrl) carries the token; it opens this aunt for 24 hours.
            JSONObject aunt = server.record(AUNT, params.getString("id"));
            if (aunt == null || !StandInServer.visible(aunt, request)) {
                return StandInServer.fail(500, "数据不存在");
            }
            JSONObject share = new JSONObject();
            share.put("id", java.util.UUID.randomUUID().toString().replace("-", ""));
            share.put("auntId", aunt.getString("id"));
            share.put("companyId", company);
            share.put("addUserId", employee);
            share.put("expireTime", System.currentTimeMillis() + 24 * 3600 * 1000L);
            server.records(SHARE_TOKEN).put(share.getString("id"), share);
            return StandInServer.ok(share.getString("id"));
        }
        if (op.matches("saveAuntBy(First|Second|Third|Fourth|Fifth)Step|saveAuntPassportByFirstStep")) {
            return save(server, params, company, employee);
        }
        if (op.equals("updateFollow")) {
            JSONObject aunt = server.record(AUNT, params.getString("id"));
            if (aunt == null) {
                return StandInServer.fail(500, "数据不存在");
            }
            String key = employee + ":" + aunt.getString("id");
            if (params.getIntValue("followFlag") == 1) {
                JSONObject follow = new JSONObject();
                follow.put("id", key);
                follow.put("auntId", aunt.getString("id"));
                follow.put("employeeId", employee);
                server.records(FOLLOW).put(key, follow);
            } else {
                server.records(FOLLOW).remove(key);
            }
            return StandInServer.ok(view(server, aunt, employee));
        }
        if (op.equals("queryAuntDetail")) {
            JSONObject aunt = server.record(AUNT, params.getString("id"));
            return aunt != null ? StandInServer.ok(view(server, aunt, employee)) : StandInServer.fail(500, "数据不存在");
        }
        if (op.equals("list")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject aunt : select(server, params, company, employee)) {
                found.add(view(server, aunt, employee));
            }
            return StandInServer.page(found, params);
        }
        if (op.equals("queryCount")) {
            // The tabs 全部 / 我收藏的 / 我录入的 under the same filters.
            JSONObject count = new JSONObject();
            count.put("totalCount", select(server, params, company, employee).size());
            JSONObject follow = params.clone();
            follow.put("followFlag", 1);
            count.put("followCount", select(server, follow, company, employee).size());
            JSONObject mine = params.clone();
            mine.put("mineFlag", 1);
            count.put("mineCount", select(server, mine, company, employee).size());
            return StandInServer.ok(count);
        }
        return null;
    }

    /** One step of the aunt form: a new aunt (first step without id) or her record with the step merged in. */
    private Object save(StandInServer server, JSONObject params, String company, String employee) {
        String id = params.getString("id");
        JSONObject aunt = id != null && !id.isEmpty() ? server.record(AUNT, id) : null;
        if (aunt == null) {
            aunt = new JSONObject();
            aunt.put("id", id != null && !id.isEmpty() ? id : server.nextId());
            // An aunt's resume always has its album and personal details, as the edit form and the share cards read them.
            aunt.put("photoVideo", new JSONObject());
            aunt.put("detail", new JSONObject());
            JSONObject user = server.record("/b/employee", employee);
            aunt.put("companyId", company);
            aunt.put("addUserId", employee);
            aunt.put("addUserName", user != null ? user.getString("name") : null);
            aunt.put("shopId", user != null ? user.getString("shopId") : null);
            aunt.put("addTime", System.currentTimeMillis());
        }
        StandInServer.birthdayToMillis(params);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key.equals("id") || key.equals("existSchedule")) {
                // existSchedule: the form posts the text it shows; whether a schedule exists is the server's.
                continue;
            }
            if (PARTS.contains(key) && entry.getValue() instanceof JSONObject && aunt.get(key) instanceof JSONObject) {
                aunt.getJSONObject(key).putAll((JSONObject) entry.getValue());
            } else {
                aunt.put(key, entry.getValue());
            }
        }
        aunt.put("updateTime", System.currentTimeMillis());
        server.records(AUNT).remove(aunt.getString("id"));
        server.records(AUNT).put(aunt.getString("id"), aunt);
        return StandInServer.ok(view(server, aunt, employee));
    }

    /** The aunt as the app reads her: with the employee's follow, her schedule flag and her health reports. */
    private static JSONObject view(StandInServer server, JSONObject aunt, String employee) {
        JSONObject view = new JSONObject(new java.util.LinkedHashMap<>(aunt));
        String id = aunt.getString("id");
        view.put("followFlag", server.record(FOLLOW, employee + ":" + id) != null ? 1 : 0);
        view.put("existSchedule", server.records(SCHEDULE).values().stream().anyMatch(s -> id.equals(s.getString("auntId"))));
        // The shop she was entered in, by its current name ("由<shop>的<employee>录入").
        JSONObject shop = server.record("/b/shop", aunt.getString("shopId"));
        if (shop != null) {
            view.put("shopName", shop.getString("name"));
        }
        JSONArray reports = new JSONArray();
        for (JSONObject report : server.records(REPORT).values()) {
            // all of them: the edit form lists them with their shown-in-resume switch
            if (id.equals(report.getString("auntId"))) {
                reports.add(0, report);
            }
        }
        view.put("bodyInspectionReportList", reports);
        // The detail page's ID check (credit item 9): 1 passed, 2 failed; 0 without a number.
        String idCard = aunt.getJSONObject("identity") != null ? aunt.getJSONObject("identity").getString("idcard") : null;
        view.put("idCardVerify", idCard == null || idCard.isEmpty() ? 0 : idCardChecked(server, idCard) ? 1 : 2);
        return view;
    }

    /** The company's aunts matching the list filters, sorted by sortInfos. */
    private static List<JSONObject> select(StandInServer server, JSONObject params, String company, String employee) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject aunt : server.records(AUNT).values()) {
            if (company != null && !company.equals(aunt.getString("companyId"))) {
                continue;
            }
            if (params.getIntValue("followFlag") == 1 && server.record(FOLLOW, employee + ":" + aunt.getString("id")) == null) {
                continue;
            }
            if (params.getIntValue("mineFlag") == 1 && (employee == null || !employee.equals(aunt.getString("addUserId")))) {
                continue;
            }
            if (matches(aunt, params)) {
                found.add(aunt);
            }
        }
        Collections.reverse(found);
        StandInServer.sort(found, params.getJSONArray("sortInfos"));
        return found;
    }

    /** Scalar filters on the aunt or her parts (a record without the field passes), list filters by any match, keywords. */
    private static boolean matches(JSONObject aunt, JSONObject params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object wanted = entry.getValue();
            if (CONTROL_KEYS.contains(key) || wanted == null || wanted instanceof Map || String.valueOf(wanted).isEmpty()) {
                continue;
            }
            if (StandInServer.KEYWORD_KEYS.contains(key)) {
                if (!StandInServer.contains(aunt, String.valueOf(wanted))) {
                    return false;
                }
                continue;
            }
            if (wanted instanceof Collection) {
                // jobIntensionsList: any of the wanted; jobStatusList: the aunt's jobStatus among them.
                if (((Collection<?>) wanted).isEmpty()) {
                    continue;
                }
                Object has = field(aunt, key);
                if (has == null && key.endsWith("List")) {
                    has = field(aunt, key.substring(0, key.length() - 4));
                }
                if (has == null) {
                    continue;
                }
                Collection<?> values = has instanceof Collection ? (Collection<?>) has : Collections.singleton(has);
                if (values.stream().noneMatch(v -> ((Collection<?>) wanted).stream().anyMatch(w -> same(v, w)))) {
                    return false;
                }
                continue;
            }
            Object has = field(aunt, key);
            if (has != null && !same(has, wanted)) {
                return false;
            }
        }
        return true;
    }

    /** A field of the aunt or of one of her parts (identity.name, detail.education...). */
    private static Object field(JSONObject aunt, String key) {
        if (aunt.containsKey(key)) {
            return aunt.get(key);
        }
        for (String part : PARTS) {
            if (aunt.get(part) instanceof JSONObject && aunt.getJSONObject(part).containsKey(key)) {
                return aunt.getJSONObject(part).get(key);
            }
        }
        return null;
    }

    /** Health reports: add/delete/list per aunt, report names, shown-in-resume flag; the aunt's agree flag. */
    private static Object report(StandInServer server, String path, JSONObject params, String company) {
        String op = path.substring(path.lastIndexOf('/') + 1);
        Map<String, JSONObject> reports = server.records(REPORT);
        switch (op) {
            case "add": {
                if (server.record(AUNT, params.getString("auntId")) == null) {
                    return StandInServer.fail(500, "请先保存家政员信息");
                }
                JSONObject report = new JSONObject();
                report.putAll(params);
                report.put("id", server.nextId());
                report.put("companyId", company);
                // Added by hand (1), shown in the resume until switched off.
                report.put("source", 1);
                report.put("auntShowFlag", 1);
                reports.put(report.getString("id"), report);
                return StandInServer.ok(report);
            }
            case "delete":
                reports.remove(params.getString("id"));
                return StandInServer.ok(new JSONObject());
            case "queryListByAuntId": {
                JSONArray list = new JSONArray();
                for (JSONObject report : reports.values()) {
                    if (report.getString("auntId") != null && report.getString("auntId").equals(params.getString("auntId"))) {
                        list.add(0, report);
                    }
                }
                return StandInServer.ok(list);
            }
            case "queryReportNameList": {
                // The names this company has given its reports, for the name picker.
                Set<String> names = new LinkedHashSet<>();
                for (JSONObject report : reports.values()) {
                    if (company == null || company.equals(report.getString("companyId"))) {
                        names.add(report.getString("reportName"));
                    }
                }
                names.remove(null);
                return StandInServer.ok(new JSONArray(new ArrayList<>(names)));
            }
            case "updateAuntShowFlag": {
                JSONObject report = reports.get(params.getString("id"));
                if (report == null) {
                    return StandInServer.fail(500, "数据不存在");
                }
                report.put("auntShowFlag", params.getIntValue("auntShowFlag"));
                return StandInServer.ok(report);
            }
            case "updateBodyInspectionReportAgreeFlag": {
                JSONObject aunt = server.record(AUNT, params.getString("id"));
                if (aunt == null) {
                    return StandInServer.fail(500, "数据不存在");
                }
                aunt.put("bodyInspectionReportAgreeFlag", params.getIntValue("flag"));
                return StandInServer.ok(new JSONObject());
            }
            default:
                return null;
        }
    }

    /** Form labels by type: the preset ones every company starts with, then the company's own. */
    private static Object library(StandInServer server, String path, JSONObject params, String company) {
        String op = path.substring(path.lastIndexOf('/') + 1);
        Map<String, JSONObject> labels = server.records(LIBRARY);
        if (op.equals("add")) {
            JSONObject label = new JSONObject();
            label.put("id", server.nextId());
            label.put("type", params.getIntValue("type"));
            label.put("content", params.getString("content"));
            label.put("customFlag", params.getString("customFlag"));
            label.put("companyId", company);
            label.put("addTime", System.currentTimeMillis());
            labels.put(label.getString("id"), label);
            return StandInServer.ok(label);
        }
        if (op.equals("delete")) {
            JSONObject label = labels.get(params.getString("id"));
            if (label == null || label.getString("companyId") == null || !label.getString("companyId").equals(company)) {
                return StandInServer.fail(500, "预设标签不能删除");
            }
            labels.remove(params.getString("id"));
            return StandInServer.ok(new JSONObject());
        }
        if (op.equals("queryPageList")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject label : labels.values()) {
                if (same(label.get("type"), params.get("type"))
                        && (label.getString("companyId") == null || label.getString("companyId").equals(company))) {
                    found.add(label);
                }
            }
            found.sort((a, b) -> StandInServer.compare(a.get("addTime"), b.get("addTime")));
            return StandInServer.page(found, params);
        }
        return null;
    }

    /**
     * A credit report for an ID number: identity check (item 9) passes when the number is a valid
     * 18-digit one that an aunt is kept under with her name; bad records (item 4) are aunts under that
     * number put on a blacklist; lawsuits, defaulters, court executions and consumption limits
     * (5, 6, 11, 12) are clear as no court records are kept here.
     */
    private static Object credit(StandInServer server, String idCard) {
        if (idCard == null || idCard.isEmpty()) {
            return StandInServer.fail(500, "身份证号不能为空");
        }
        boolean blacklisted = false;
        for (JSONObject aunt : server.records(AUNT).values()) {
            JSONObject identity = aunt.getJSONObject("identity");
            if (identity != null && idCard.equalsIgnoreCase(identity.getString("idcard"))) {
                blacklisted |= "黑名单".equals(aunt.getString("jobStatus"));
            }
        }
        JSONArray items = new JSONArray();
        items.add(creditItem(9, idCardChecked(server, idCard)));
        items.add(creditItem(4, !blacklisted));
        for (int itemId : new int[]{5, 6, 11, 12}) {
            items.add(creditItem(itemId, true));
        }
        JSONObject report = new JSONObject();
        report.put("idCard", idCard);
        report.put("apiBillPoList", items);
        return StandInServer.ok(report);
    }

    /** Credit item 9: the number is a valid one and an aunt holding it has a name. */
    private static boolean idCardChecked(StandInServer server, String idCard) {
        return validIdCard(idCard) && server.records(AUNT).values().stream().map(a -> a.getJSONObject("identity"))
                .anyMatch(i -> i != null && idCard.equalsIgnoreCase(i.getString("idcard")) && i.getString("name") != null && !i.getString("name").isEmpty());
    }

    private static JSONObject creditItem(int itemId, boolean passed) {
        JSONObject common = new JSONObject();
        common.put("checkResult", passed ? 1 : 2);
        JSONObject item = new JSONObject();
        item.put("itemId", itemId);
        item.put("commonBo", common);
        return item;
    }

    /** GB 11643: 17 digits and a check character. */
    static boolean validIdCard(String idCard) {
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    private static JSONObject first(Collection<JSONObject> records) {
        return records.isEmpty() ? new JSONObject() : records.iterator().next();
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
