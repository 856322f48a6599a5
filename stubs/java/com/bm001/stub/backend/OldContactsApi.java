/*
 * Part of the backend stand-in (StandInServer): the older screens' paths: cards, contacts and friends, search, verification, business, rewards.
 * The old screens call SERVER_URL and its "/fw" service; both are answered here without the "/fw".
 * Old users are OldSocialApi's ("/fw/user": userId, photo, phone, companyCode, shopCode...): the
 * signed-in phone's user (OldSocialApi.user) gets the account's company and shop at its first request here.
 * Follows ("/friend/care", also written by OldSocialApi's onboarding), likes, visits, phone books, exchange
 * requests and verifications are kept in their own collections, and the cards, pages and counts the screens read are composed from them.
 * A card's name is the user's current one (the employee record of its phone).
 * A card's number is left out for others while its owner hides it (phoneShow 0), until numbers are exchanged.
 * Verification reads no photos: the ID number and the licence's credit code are those the server holds
 * (employee idcard; company creditCode, masterName); without one the upload is refused as unreadable.
 */
package com.bm001.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;


/**
 * Returns null for any path outside PATHS, except a "/qrcode/" image, so such requests are left to
 * the server's other Api handlers. A request without a phone is refused unless it asks for the
 * card's read count. Every answer is built per request from the server's in-memory collections
 * through all, find and keep, and nothing is cached between calls. Nothing in this class moves a
 * person or company verification past waiting (state 2) or submitted (state 0). The shops listed
 * or switched to are only the signed-in user's company's "/b/shop" records.
 */
class OldContactsApi implements StandInServer.Api {
    private static final String USERS = "/fw/user";
    private static final String CARES = "/friend/care";
    private static final String LIKES = "/personcard/like";
    private static final String VISITS = "/visitor/user";
    private static final String TELBOOK = "/friend/telbook";
    private static final String EXCHANGES = "/user/exchangePhoneApply";
    private static final String REAL_AUTH = "/beetle/auth";
    private static final String COMPANY_AUTH = "/beetle/companyauth";
    /** The posts of the old feed, as the "/fw/dynamic" family keeps them. */
    private static final String DYNAMICS = "/fw/dynamic";
    /** The questions asked, as the "/fw/question" family keeps them. */
    private static final String QUESTIONS = "/fw/question";
    /** The old screens' person page; its link is what a card's QR code holds. */
    private static final String PERSONHOME = "https://h5.arena.example/personHome?userId=";
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "/personcard/querySimple",
            "/personcard/queryDetail",
            "/personcard/shakeCard",
            "/personcard/like",
            "/personcard/updatePhoneShow",
            "/personcard/queryAllTemplate",
            "/personcard/shareToDynamic",
            "/prestige/prestige/queryUserPrestige",
            "/communicationrecord/visit/queryThemeAgg",
            "/visitor/user/addVisitor",
            "/visitor/user/queryVisitorList",
            "/user/queryUserInfoByUserIdList",
            "/user/queryInfoCount",
            "/user/queryInfoCountById",
            "/company/queryCountDetail",
            "/company/updateRemark",
            "/user/queryFocusList",
            "/user/queryFocusWYYXList",
            "/friend/care",
            "/friend/cancelCare",
            "/invite/cash/queryLatestAct",
            "/toQrCode",
            "/friend/importTelbook",
            "/friend/queryPhoneListByUser",
            "/friend/queryTelbookByNamePhone",
            "/friend/sayNotice",
            "/friend/batchCareNotice",
            "/search/queryUserList",
            "/search/queryCommonDynamicList",
            "/search/queryExternalDynamicList",
            "/user/exchangePhoneApply",
            "/user/exchangePhone",
            "/beetle/auth/queryRealInfo",
            "/beetle/auth/addRealInfo",
            "/beetle/auth/addRealPersonUrl",
            "/beetle/auth/zhima",
            "/beetle/companyauth/queryCompanyAuthInfo",
            "/beetle/companyauth/addCompanyAuthInfo",
            "/beetle/companyauth/autoAuthCompany",
            "/commerce/queryShop",
            "/commerce/queryShopList",
            "/jwt/shop/switchShop",
            "/commerce/queryDetail",
            "/company/queryList",
            "/app/queryList",
            "/beetle/auth/queryCompanyAuthState",
            "/guide/importUserLocation"));

    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        String path = request.path.startsWith("/fw/") ? request.path.substring(3) : request.path;
        JSONObject p = request.params;
        if (path.startsWith("/qrcode/")) {
            return FileApi.qrCode(PERSONHOME + path.substring("/qrcode/".length()), 300, null);
        }
        if (!PATHS.contains(path)) {
            return null;
        }
        JSONObject me = request.phone != null ? me(server, request) : null;
        // The card's read count is asked for without a token (MyCardActivity.getCardPvCount).
        if (me == null && !path.equals("/communicationrecord/visit/queryThemeAgg")) {
            return StandInServer.fail(202, "登录信息已过期，请重新登录");
        }
        String myId = me != null ? me.getString("userId") : "";
        switch (path) {
            // Cards
            case "/personcard/querySimple":
            case "/personcard/queryDetail": {
                JSONObject user = user(server, p.getString("userCode"));
                return user != null ? StandInServer.ok(card(server, user, myId)) : StandInServer.fail(500, "用户不存在");
            }
            case "/personcard/shakeCard": {
                // Someone not yet followed, the most recently seen first.
                JSONObject found = null;
                for (JSONObject user : server.records(USERS).values()) {
                    if (!user.getString("userId").equals(myId) && focus(server, myId, user.getString("userId")) == 0) {
                        found = user;
                    }
                }
                return StandInServer.ok(found != null ? card(server, found, myId) : null);
            }
            case "/personcard/like": {
                String target = p.getString("userCode");
                if (user(server, target) == null) {
                    return StandInServer.fail(500, "用户不存在");
                }
                if (find(server, LIKES, r -> myId.equals(r.get("userCode")) && target.equals(r.get("targetUserCode"))) == null) {
                    keep(server, LIKES, link(myId, target));
                }
                return StandInServer.ok(new JSONObject());
            }
            case "/personcard/updatePhoneShow":
                me.put("phoneShow", p.getIntValue("phoneShow"));
                return StandInServer.ok(new JSONObject());
            case "/personcard/queryAllTemplate":
                return page(new ArrayList<>(server.records("/personcard/template").values()), p);
            case "/personcard/shareToDynamic": {
                JSONObject post = new JSONObject();
                post.put("userId", myId);
                post.put("dynamicType", 1);
                post.put("content", p.getString("content"));
                post.put("picUrlList", p.getJSONArray("picList"));
                post.put("themeIdList", new JSONArray());
                post.put("addTime", now());
                keep(server, DYNAMICS, post);
                return StandInServer.ok(post);
            }
            case "/prestige/prestige/queryUserPrestige": {
                String userId = p.getString("userId");
                JSONObject prestige = new JSONObject();
                prestige.put("userId", userId);
                int today = prestige(server, userId, now().substring(0, 10));
                prestige.put("prestige", today);
                prestige.put("lastPrestige", prestige(server, userId, null) - today);
                return StandInServer.ok(prestige);
            }
            case "/communicationrecord/visit/queryThemeAgg": {
                JSONObject agg = new JSONObject();
                String theme = p.getString("themeId");
                List<JSONObject> visits = all(server, VISITS, r -> theme.equals(r.get("toUserCode")));
                agg.put("themeId", theme);
                agg.put("uv", visits.size());
                agg.put("pv", visits.stream().mapToInt(r -> r.getIntValue("times")).sum());
                return StandInServer.ok(agg);
            }
            case "/visitor/user/addVisitor": {
                String target = p.getString("userCode");
                if (user(server, target) == null || target.equals(myId)) {
                    return StandInServer.fail(500, "用户不存在");
                }
                JSONObject visit = find(server, VISITS, r -> myId.equals(r.get("userCode")) && target.equals(r.get("toUserCode")));
                visit = visit != null ? server.records(VISITS).remove(visit.getString("id")) : new JSONObject();
                visit.put("userCode", myId);
                visit.put("toUserCode", target);
                visit.put("times", visit.getIntValue("times") + 1);
                visit.put("updateTime", now());
                keep(server, VISITS, visit);
                return StandInServer.ok(new JSONObject());
            }
            case "/visitor/user/queryVisitorList": {
                String target = p.getString("toUserCode");
                String since = p.getString("minUpdateTime") != null ? p.getString("minUpdateTime") : "";
                List<JSONObject> visits = all(server, VISITS, r -> target.equals(r.get("toUserCode"))
                        && r.getString("updateTime").compareTo(since) >= 0);
                JSONObject page = page(visits, p).getJSONObject("data");
                String today = now().substring(0, 10);
                page.put("todayVisitorNum", visits.stream().filter(r -> r.getString("updateTime").startsWith(today)).count());
                return StandInServer.ok(page);
            }
            case "/user/queryUserInfoByUserIdList": {
                List<JSONObject> cards = new ArrayList<>();
                JSONArray ids = p.getJSONArray("userIdList");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject user = user(server, ids.getString(i));
                    if (user != null) {
                        cards.add(card(server, user, myId));
                    }
                }
                return page(cards, new JSONObject());
            }
            case "/user/queryInfoCount": {
                // The 我的 tab: the signed-in user's card and counts; state 1 once bound to a company.
                JSONObject info = card(server, me, myId);
                info.put("state", me.get("companyCode") != null ? 1 : 0);
                return StandInServer.ok(info);
            }
            case "/user/queryInfoCountById": {
                // Another user's home page: that user's card and counts, as the viewer sees them.
                JSONObject user = user(server, p.getString("userCode"));
                return user != null ? StandInServer.ok(card(server, user, myId)) : StandInServer.fail(500, "用户不存在");
            }
            case "/company/queryCountDetail": {
                JSONObject company = server.record("/b/company", p.getString("companyCode"));
                return company != null ? StandInServer.ok(companyDetail(server, company, me))
                        : StandInServer.fail(500, "企业不存在");
            }
            case "/company/updateRemark": {
                JSONObject company = server.record("/b/company", p.getString("companyCode"));
                if (company == null || !company.getString("id").equals(me.getString("companyCode"))) {
                    return StandInServer.fail(500, "只能修改自己的企业");
                }
                company.put("remark", p.getString("companyRemark"));
                return StandInServer.ok(new JSONObject());
            }
            // Contacts and friends; the IM contact list
            case "/user/queryFocusList":
            case "/user/queryFocusWYYXList": {
                String userCode = p.getString("userCode") != null ? p.getString("userCode") : myId;
                List<JSONObject> cards = new ArrayList<>();
                for (JSONObject care : all(server, CARES, r -> userCode.equals(r.get("userCode")))) {
                    JSONObject user = user(server, care.getString("targetUserCode"));
                    if (user != null) {
                        cards.add(card(server, user, myId));
                    }
                }
                return page(cards, p);
            }
            case "/friend/care":
            case "/friend/cancelCare": {
                String target = p.getString("userCode");
                JSONObject user = user(server, target);
                if (user == null || target.equals(myId)) {
                    return StandInServer.fail(500, user == null ? "用户不存在" : "不能关注自己");
                }
                JSONObject care = find(server, CARES, r -> myId.equals(r.get("userCode")) && target.equals(r.get("targetUserCode")));
                if (path.endsWith("/care") && care == null) {
                    keep(server, CARES, link(myId, target));
                } else if (path.endsWith("/cancelCare") && care != null) {
                    server.records(CARES).remove(care.getString("id"));
                }
                JSONObject card = card(server, user, myId);
                card.put("focusSuccess", path.endsWith("/care"));
                return StandInServer.ok(card);
            }
            case "/invite/cash/queryLatestAct": {
                // The invite activity running now: the last one the company published, or none.
                List<JSONObject> acts = new ArrayList<>(server.records("/invite/cash").values());
                return StandInServer.ok(acts.isEmpty() ? null : acts.get(acts.size() - 1));
            }
            case "/toQrCode": {
                JSONObject info = new JSONObject();
                info.put("qrCodeUrl", server.url() + "/fw/qrcode/" + myId);
                return StandInServer.ok(info);
            }
            case "/friend/importTelbook": {
                JSONArray book = p.getJSONArray("telbookList");
                for (int i = 0; book != null && i < book.size(); i++) {
                    JSONObject entry = book.getJSONObject(i);
                    String phone = entry.getString("phone");
                    if (phone == null || phone.isEmpty() || find(server, TELBOOK, r -> myId.equals(r.get("ownerUserCode"))
                            && phone.equals(r.get("phone"))) != null) {
                        continue;
                    }
                    JSONObject row = new JSONObject();
                    row.put("ownerUserCode", myId);
                    row.put("phone", phone);
                    row.put("telName", entry.getString("name"));
                    row.put("sayState", 2);
                    keep(server, TELBOOK, row);
                }
                return StandInServer.ok(new JSONObject());
            }
            case "/friend/queryPhoneListByUser":
            case "/friend/queryTelbookByNamePhone": {
                String word = p.getString("multiple");
                return page(all(server, TELBOOK, r -> myId.equals(r.get("ownerUserCode")) && (word == null
                        || r.getString("phone").contains(word) || String.valueOf(r.get("telName")).contains(word))), p);
            }
            case "/friend/sayNotice":
            case "/friend/batchCareNotice": {
                String phone = p.getString("phone");
                List<JSONObject> rows = all(server, TELBOOK, r -> myId.equals(r.get("ownerUserCode"))
                        && r.getIntValue("sayState") == 2 && (path.endsWith("/batchCareNotice") || r.get("phone").equals(phone)));
                if (rows.isEmpty()) {
                    return StandInServer.fail(500, path.endsWith("/sayNotice") ? "已打过招呼" : "没有可以打招呼的人");
                }
                for (JSONObject row : rows) {
                    row.put("sayState", 1);
                    // Greeting someone who is here already follows them.
                    JSONObject user = find(server, USERS, r -> row.get("phone").equals(r.get("phone")));
                    if (user != null && !user.getString("userId").equals(myId) && focus(server, myId, user.getString("userId")) == 0) {
                        keep(server, CARES, link(myId, user.getString("userId")));
                    }
                }
                return page(rows, new JSONObject());
            }
            case "/search/queryUserList": {
                String word = p.getString("word") != null ? p.getString("word") : "";
                List<JSONObject> cards = new ArrayList<>();
                for (JSONObject user : all(server, USERS, r -> !myId.equals(r.get("userId")))) {
                    JSONObject card = card(server, user, myId);
                    if (contains(card.get("name"), word) || contains(card.get("phone"), word) || contains(card.get("companyName"), word)) {
                        cards.add(card);
                    }
                }
                return page(cards, p);
            }
            case "/search/queryCommonDynamicList":
            case "/search/queryExternalDynamicList": {
                String word = p.getString("word") != null ? p.getString("word") : "";
                JSONArray types = p.getJSONArray("dynamicTypeList");
                boolean external = path.endsWith("ExternalDynamicList");
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject post : all(server, DYNAMICS, r -> (r.get("externalLinkVo") != null) == external
                        && (types == null || types.contains(r.get("dynamicType")))
                        && (contains(r.get("content"), word) || (r.get("externalLinkVo") instanceof Map
                        && contains(((Map<?, ?>) r.get("externalLinkVo")).get("title"), word))))) {
                    found.add(dynamic(server, post, myId));
                }
                // The 问答 tab's rows: the questions asked that hold the word, as a post links them (dynamicType 5).
                for (JSONObject question : all(server, QUESTIONS, r -> external && (types == null || types.contains(5))
                        && (contains(r.get("title"), word) || contains(r.get("content"), word)))) {
                    JSONObject row = new JSONObject();
                    row.put("dynamicVo", OldSocialApi.linkVo(server, question, me));
                    found.add(row);
                }
                return page(found, p);
            }
            case "/user/exchangePhoneApply": {
                String target = p.getString("userCode");
                if (user(server, target) == null || target.equals(myId)) {
                    return StandInServer.fail(500, "用户不存在");
                }
                JSONObject apply = exchange(server, myId, target);
                if (apply == null) {
                    apply = link(myId, target);
                    apply.put("state", 0);
                    keep(server, EXCHANGES, apply);
                }
                return StandInServer.ok(apply);
            }
            case "/user/exchangePhone": {
                JSONObject apply = server.record(EXCHANGES, p.getString("applyId"));
                if (apply == null || !myId.equals(apply.get("targetUserCode"))) {
                    return StandInServer.fail(500, "交换请求不存在");
                }
                apply.put("state", 1);
                return StandInServer.ok(new JSONObject());
            }
            // Verification
            case "/beetle/auth/queryRealInfo":
                return StandInServer.ok(find(server, REAL_AUTH, r -> myId.equals(r.get("userId"))));
            case "/beetle/auth/addRealInfo": {
                if (empty(p.get("idcardFace")) || empty(p.get("idcardBack"))) {
                    return StandInServer.fail(500, "请上传身份证正反面照片");
                }
                // Nothing here reads the card photos: the number read is the one the server holds for this
                // person (the account's employee record); without one the card counts as unreadable.
                JSONObject employee = server.record("/b/employee", request.account.get("/b/employee"));
                if (employee == null || empty(employee.get("idcard"))) {
                    return StandInServer.fail(500, "身份证识别有误，请重新上传");
                }
                JSONObject auth = find(server, REAL_AUTH, r -> myId.equals(r.get("userId")));
                if (auth == null) {
                    auth = new JSONObject();
                    auth.put("userId", myId);
                    keep(server, REAL_AUTH, auth);
                }
                auth.put("name", OldSocialApi.name(server, me));
                auth.put("idcard", employee.get("idcard"));
                auth.put("idcardFace", p.get("idcardFace"));
                auth.put("idcardBack", p.get("idcardBack"));
                // Waits for a reviewer: nothing here reads the ID card photos.
                auth.put("state", 2);
                auth.put("addTime", now());
                return StandInServer.ok(auth);
            }
            case "/beetle/auth/addRealPersonUrl": {
                JSONObject auth = find(server, REAL_AUTH, r -> myId.equals(r.get("userId")));
                if (auth == null || empty(p.get("personUrl"))) {
                    return StandInServer.fail(500, auth == null ? "请先上传身份证" : "请上传本人照片");
                }
                auth.put("personUrl", p.get("personUrl"));
                // The photo waits for a reviewer, as the ID card photos do.
                auth.put("state", 2);
                return StandInServer.ok(auth);
            }
            case "/beetle/auth/zhima":
                // Zhima (Alipay) certification is a vendor service that cannot be had here.
                return StandInServer.fail(500, "芝麻认证暂不可用");
            case "/beetle/companyauth/queryCompanyAuthInfo": {
                String code = p.getString("companyCode");
                return StandInServer.ok(find(server, COMPANY_AUTH, r -> String.valueOf(code).equals(r.get("companyCode"))));
            }
            case "/beetle/companyauth/addCompanyAuthInfo":
            case "/beetle/companyauth/autoAuthCompany": {
                String code = p.getString("companyCode");
                JSONObject company = server.record("/b/company", code);
                if (company == null || !code.equals(me.getString("companyCode"))) {
                    return StandInServer.fail(500, "只能认证自己的企业");
                }
                JSONObject auth = find(server, COMPANY_AUTH, r -> code.equals(r.get("companyCode")));
                if (path.endsWith("/autoAuthCompany")) {
                    if (auth == null) {
                        return StandInServer.fail(500, "请先上传认证资料");
                    }
                    // No registry answers here: the request waits for a reviewer.
                    auth.put("state", 2);
                    auth.put("optTime", now());
                    return StandInServer.ok(auth);
                }
                if (empty(p.get("licensePic")) || empty(p.get("masterIdcardFace"))) {
                    return StandInServer.fail(500, "请上传营业执照和法人身份证");
                }
                // As with the ID card: the code read off the licence is the one the company's record holds.
                if (empty(company.get("creditCode"))) {
                    return StandInServer.fail(500, "营业执照识别有误，请重新上传");
                }
                if (auth == null) {
                    auth = new JSONObject();
                    keep(server, COMPANY_AUTH, auth);
                }
                auth.put("companyCode", code);
                auth.put("companyName", company.get("name"));
                auth.put("creditCode", company.get("creditCode"));
                auth.put("masterName", company.get("masterName"));
                auth.put("licensePic", p.get("licensePic"));
                auth.put("masterIdcardFace", p.get("masterIdcardFace"));
                auth.put("companyType", p.getIntValue("companyType"));
                auth.put("state", 0);
                auth.put("addTime", now());
                return StandInServer.ok(auth);
            }
            // My business
            case "/commerce/queryShop": {
                JSONObject shop = server.record("/b/shop", me.getString("shopCode"));
                return shop != null ? StandInServer.ok(mainShop(server, shop, me)) : StandInServer.fail(500, "暂无店铺");
            }
            case "/commerce/queryShopList":
            case "/jwt/shop/switchShop": {
                String company = me.getString("companyCode");
                List<JSONObject> shops = new ArrayList<>();
                for (JSONObject shop : all(server, "/b/shop", r -> company.equals(r.getString("companyId")))) {
                    shops.add(mainShop(server, shop, me));
                }
                if (path.endsWith("/switchShop")) {
                    String code = p.getString("shopCode");
                    if (shops.stream().noneMatch(s -> s.getString("shopCode").equals(code))) {
                        return StandInServer.fail(500, "店铺不存在");
                    }
                    me.put("shopCode", code);
                    request.account.put("/b/shop", code);
                }
                return page(shops, new JSONObject());
            }
            case "/commerce/queryDetail":
                return StandInServer.ok(commerce(server, me.getString("companyCode")));
            case "/company/queryList": {
                JSONObject company = server.record("/b/company", me.getString("companyCode"));
                List<JSONObject> companies = new ArrayList<>();
                if (company != null) {
                    companies.add(companyDetail(server, company, me));
                }
                return page(companies, p);
            }
            case "/app/queryList":
                return page(all(server, "/app", r -> StandInServer.visible(r, request)), p);
            case "/beetle/auth/queryCompanyAuthState": {
                JSONObject state = new JSONObject();
                String code = p.getString("companyCode") != null ? p.getString("companyCode") : me.getString("companyCode");
                JSONObject company = server.record("/b/company", code);
                JSONObject companyAuth = find(server, COMPANY_AUTH, r -> code.equals(r.get("companyCode")));
                JSONObject realAuth = find(server, REAL_AUTH, r -> myId.equals(r.get("userId")));
                state.put("companyAuthState", companyAuth != null ? companyAuth.getIntValue("state") : 0);
                state.put("companyDataState", company != null && !empty(company.get("name")) ? 1 : 0);
                state.put("realAuthState", realAuth != null ? realAuth.getIntValue("state") : 0);
                return StandInServer.ok(state);
            }
            // Location
            case "/guide/importUserLocation":
                for (String key : new String[]{"province", "city", "district", "longitude", "latitude"}) {
                    if (p.get(key) != null) {
                        me.put(key, p.get(key));
                    }
                }
                return StandInServer.ok(new JSONObject());
            default:
                return null;
        }
    }

    /** The signed-in phone's old user, made on the account's company and shop at its first request. */
    private static JSONObject me(StandInServer server, StandInServer.Request request) {
        JSONObject user = OldSocialApi.user(server, request.phone);
        user.putIfAbsent("phoneShow", 1);
        user.putIfAbsent("companyCode", request.account.get("/b/company"));
        user.putIfAbsent("shopCode", request.account.get("/b/shop"));
        return user;
    }

    private static JSONObject user(StandInServer server, String userId) {
        return userId == null ? null : find(server, USERS, r -> userId.equals(r.get("userId")));
    }

    /** 0 not followed, 1 followed, 2 following each other. */
    private static int focus(StandInServer server, String from, String to) {
        boolean there = find(server, CARES, r -> from.equals(r.get("userCode")) && to.equals(r.get("targetUserCode"))) != null;
        boolean back = find(server, CARES, r -> to.equals(r.get("userCode")) && from.equals(r.get("targetUserCode"))) != null;
        return there ? (back ? 2 : 1) : 0;
    }

    /** The exchange request between two users, either way round. */
    private static JSONObject exchange(StandInServer server, String a, String b) {
        return find(server, EXCHANGES, r -> (a.equals(r.get("userCode")) && b.equals(r.get("targetUserCode")))
                || (b.equals(r.get("userCode")) && a.equals(r.get("targetUserCode"))));
    }

    /** A user's card (UserInfo) as the viewer sees it. */
    private static JSONObject card(StandInServer server, JSONObject user, String viewer) {
        String userId = user.getString("userId");
        JSONObject card = new JSONObject();
        card.putAll(user);
        card.remove("id");
        card.remove("password");
        JSONObject company = server.record("/b/company", user.getString("companyCode"));
        if (company != null) {
            card.put("companyName", company.get("name"));
            card.put("companyLogo", company.get("logoUrl"));
            card.put("companyIntroduce", company.get("remark"));
            JSONObject auth = find(server, COMPANY_AUTH, r -> company.get("id").equals(r.get("companyCode")));
            card.put("companyAuthState", auth != null ? auth.getIntValue("state") : 0);
        }
        JSONObject employee = find(server, "/b/employee", r -> user.get("phone").equals(r.get("phone")));
        card.put("name", OldSocialApi.name(server, user));
        if (employee != null && card.get("position") == null) {
            card.put("position", employee.get("position"));
        }
        JSONObject realAuth = find(server, REAL_AUTH, r -> userId.equals(r.get("userId")));
        card.put("personAuthState", realAuth != null ? realAuth.getIntValue("state") : 0);
        card.put("authState", card.getIntValue("personAuthState"));
        card.put("isFocus", focus(server, viewer, userId));
        card.put("isLike", find(server, LIKES, r -> viewer.equals(r.get("userCode")) && userId.equals(r.get("targetUserCode"))) != null ? 1 : 0);
        card.put("likeNum", all(server, LIKES, r -> userId.equals(r.get("targetUserCode"))).size());
        card.put("fansCount", all(server, CARES, r -> userId.equals(r.get("targetUserCode"))).size());
        card.put("focusCount", all(server, CARES, r -> userId.equals(r.get("userCode"))).size());
        card.put("dynamicCount", all(server, DYNAMICS, r -> userId.equals(r.get("userId"))).size());
        card.put("companyCount", company != null ? 1 : 0);
        card.put("shopCount", all(server, "/b/shop", r -> user.get("companyCode") != null
                && user.get("companyCode").equals(r.getString("companyId"))).size());
        if (!viewer.equals(userId)) {
            // 1 once the viewer has asked to exchange numbers, 0 before; a hidden number shows once exchanged.
            JSONObject apply = exchange(server, viewer, userId);
            card.put("exchangePhoneStatus", apply != null && viewer.equals(apply.get("userCode")) ? 1 : 0);
            if (Integer.valueOf(0).equals(user.getInteger("phoneShow")) && (apply == null || apply.getIntValue("state") != 1)) {
                card.remove("phone");
            }
        }
        card.put("yxId", "yx_" + userId);
        return card;
    }

    /** A post as the old lists read it: {dynamicVo, userVos}. */
    private static JSONObject dynamic(StandInServer server, JSONObject post, String viewer) {
        JSONObject vo = new JSONObject();
        vo.putAll(post);
        OldSocialApi.topicLink(server, vo);
        JSONObject user = user(server, post.getString("userId"));
        if (user != null) {
            JSONObject card = card(server, user, viewer);
            for (String key : new String[]{"name", "photo", "position", "companyCode", "companyName", "companyAuthState",
                    "personAuthState", "vipState", "isFocus"}) {
                vo.put(key, card.get(key));
            }
        }
        JSONObject detail = new JSONObject();
        detail.put("dynamicVo", vo);
        detail.put("originDynamicVo", OldSocialApi.originVo(server, post.getString("originId"), user(server, viewer)));
        return detail;
    }

    /** Influence: one point per like, follower and visit (since the day given, or all). */
    private static int prestige(StandInServer server, String userId, String since) {
        String from = since != null ? since : "";
        return all(server, LIKES, r -> userId.equals(r.get("targetUserCode")) && r.getString("addTime").compareTo(from) >= 0).size()
                + all(server, CARES, r -> userId.equals(r.get("targetUserCode")) && r.getString("addTime").compareTo(from) >= 0).size()
                + all(server, VISITS, r -> userId.equals(r.get("toUserCode")) && r.getString("updateTime").compareTo(from) >= 0).size();
    }

    private static JSONObject companyDetail(StandInServer server, JSONObject company, JSONObject me) {
        JSONObject detail = new JSONObject();
        detail.put("userCode", company.get("id"));
        for (String key : new String[]{"name", "logoUrl", "tel", "province", "city", "district", "address", "houseNumber",
                "remark", "companyProVideo", "companyEnvPicList", "companyEvalPicList", "companyHonorPicList"}) {
            detail.put(key, company.get(key));
        }
        JSONObject auth = find(server, COMPANY_AUTH, r -> company.get("id").equals(r.get("companyCode")));
        detail.put("authState", auth != null ? auth.getIntValue("state") : 0);
        // Its own people may edit it.
        detail.put("editStatus", company.get("id").equals(me.get("companyCode")) ? 1 : 0);
        return detail;
    }

    private static JSONObject mainShop(StandInServer server, JSONObject shop, JSONObject me) {
        JSONObject company = server.record("/b/company", shop.getString("companyId"));
        // The shop record is the MainShop the new screens read from /b/shop/query.
        JSONObject main = new JSONObject();
        main.putAll(shop);
        main.put("shopCode", shop.get("id"));
        main.put("companyCode", shop.get("companyId"));
        main.put("companyLogo", company != null ? company.get("logoUrl") : null);
        main.put("showType", shop.get("id").equals(me.get("shopCode")) ? 1 : 0);
        return main;
    }

    /** Yesterday's business of the company: orders paid, new aunts and new clients. */
    private static JSONObject commerce(StandInServer server, String companyId) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = dayFormat.format(new Date(System.currentTimeMillis() - 86400000L));
        // Records keep their time as "yyyy-MM-dd ..." text (createTime) or milliseconds (addTime).
        Predicate<Object> onYesterday = t -> t instanceof Number ? dayFormat.format(new Date(((Number) t).longValue())).equals(yesterday)
                : String.valueOf(t).startsWith(yesterday);
        Predicate<JSONObject> ofYesterday = r -> companyId.equals(r.getString("companyId"))
                && (onYesterday.test(r.get("createTime")) || onYesterday.test(r.get("addTime")));
        List<JSONObject> orders = all(server, "/b/order", ofYesterday);
        double total = orders.stream().mapToDouble(r -> r.getDoubleValue("orderAmount")).sum();
        JSONObject detail = new JSONObject();
        detail.put("totalPrice", total);
        detail.put("totalTradeNum", orders.size());
        detail.put("avePrice", orders.isEmpty() ? 0 : total / orders.size());
        detail.put("newAuntCount", all(server, "/b/aunt", ofYesterday).size());
        detail.put("newCuserCount", all(server, "/b/clue", ofYesterday).size());
        return detail;
    }

    /** The records of a collection that match, in order of last change. */
    private static List<JSONObject> all(StandInServer server, String collection, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : server.records(collection).values()) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    private static JSONObject find(StandInServer server, String collection, Predicate<JSONObject> test) {
        List<JSONObject> found = all(server, collection, test);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void keep(StandInServer server, String collection, JSONObject record) {
        record.put("id", server.nextId());
        record.putIfAbsent("addTime", now());
        server.records(collection).put(record.getString("id"), record);
    }

    private static JSONObject link(String from, String to) {
        JSONObject link = new JSONObject();
        link.put("userCode", from);
        link.put("targetUserCode", to);
        return link;
    }

    /** A page as the old screens read it: {dataList, totalCount}, by pageNum (from 0) and pageSize. */
    private static JSONObject page(List<JSONObject> found, JSONObject p) {
        return StandInServer.ok(OldSocialApi.page(found, p));
    }

    private static boolean contains(Object value, String word) {
        return value instanceof String && ((String) value).contains(word);
    }

    private static boolean empty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
