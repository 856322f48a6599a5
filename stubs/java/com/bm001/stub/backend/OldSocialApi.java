/*
 * Part of the backend stand-in (StandInServer): the older screens' paths: sign-in, posts, questions, topics, image upload.
 * The older screens (com.bm001.arena.ui.*) read the envelope {result, rescode, msg, data} through
 * com.bm001.arena.domain.BaseResponse and their lists as pages {dataList, totalCount} (BaseListModel).
 * - /jwt/oauth/sendMsg texts a 6-digit code (printed, read by lastSmsCode); /jwt/oauth/phoneLoginApp
 *   takes that code, or the password set by setPassword, and answers LoginUser
 *   {token, isGuide, user{userId,name,photo,phone}, yxUser{accid,token}}; the first sign-in makes the user.
 * - /fw/upload/img keeps the posted image and answers {url}, served back by GET on that url; /upload/img
 *   (Constant.UPLOAD_IMG) answers the url itself; /fw/toQrCode {text} draws the text as a QR code image
 *   and answers its url, also without a session (PacketsActivity sends none).
 * - /fw/user/queryIndustryList: the industries (seed-data.json "/fw/industry"); people to follow
 *   (/fw/guide/queryInterestList, /fw/dynamic/queryWantsUserList, by industry) are the users not followed yet.
 * - Posts (/fw/dynamic/*, the 圈子 feed queryHotThemeDynamicList: the posts in a topic), topics
 *   (/fw/dynamic/*Theme*, the first ones from seed-data.json), questions (/fw/question/*) are separate
 *   collections; details and list items are composed with their author (user), likes and replies.
 * - Forwards (/fw/dynamic/send, /fw/question/shareToDynamic, /fw/article/shareToDynamic by sendId) are posts of
 *   type 1 with their text, of the original's dynamicType, keeping its id (originId); lists and details
 *   answer them with the original (originDynamicVo): a post's dynamicVo, or the question or article as a
 *   post links it (dynamicType 5 or 4, externalLinkVo); once deleted, a post none, a question or article as
 *   it stood at its last forward (a tap opens its detail, which answers it deleted), forwarded no more.
 * - Articles: the hot categories are the platform's ("/b/article/cate" in seed-data.json); a category's
 *   hot articles are the company's studio articles ("/b/article") of that category, by their adder's old user,
 *   who alone may delete one (/fw/article/delete {articleId}).
 * - Blocking (/fw/friend/*BlackList*), reports, follows made by onboarding (/fw/friend/mutilCare).
 * - Users ("/fw/user", made by user(server, phone)) and follows ("/friend/care") are shared with OldContactsApi.
 * - Rewards: share rewards by typeId and the new user's reward flow, from the rules in seed-data.json.
 * - /api/map: the route table of the older screens (seed-data.json "/api/map"), files at /api/file/<name>.
 */
package com.bm001.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class OldSocialApi implements StandInServer.Api {
    private static final String CODES = "/jwt/oauth/code";
    private static final String USERS = "/fw/user";
    private static final String FILES = "/fw/upload/file";
    private static final String POSTS = "/fw/dynamic";
    private static final String LIKES = "/fw/dynamic/like";
    private static final String REPLIES = "/fw/dynamic/reply";
    private static final String THEMES = "/fw/dynamic/theme";
    private static final String THEME_FOCUS = "/fw/dynamic/themeFocus";
    private static final String QUESTIONS = "/fw/question";
    private static final String ANSWERS = "/fw/question/answer";
    private static final String ANSWER_LIKES = "/fw/question/answerLike";
    private static final String INVITES = "/fw/question/invite";
    /** Follows {userCode, targetUserCode, addTime}: who follows whom (kept with OldContactsApi). */
    private static final String FOLLOWS = "/friend/care";
    private static final String BLOCKS = "/fw/friend/blackList";
    private static final String REPORTS = "/fw/report";
    private static final String SHARE_RULES = "/rewardmanage/behavior/share";
    private static final String SHARE_RECEIPTS = "/rewardmanage/behavior/share/receipt";
    private static final String FLOWS = "/rewardmanage/receive";
    private static final String ROUTES = "/api/map";
    private static final String INDUSTRIES = "/fw/industry";
    private static final String ARTICLES = "/b/article";
    /** The question or article as it stood at its last forward, by its id: originVo answers it once deleted. */
    private static final String FORWARDED = "/fw/dynamic/forwarded";
    private final SecureRandom mRandom = new SecureRandom();

    /** Last code texted to this phone by /jwt/oauth/sendMsg, or null when none is waiting. */
    public static String lastSmsCode(StandInServer server, String phone) {
        synchronized (server) {
            JSONObject code = server.record(CODES, phone);
            return code == null ? null : code.getString("code");
        }
    }

    /** Sets the password an older-screens user signs in with (the user is made when new). */
    public static void setPassword(StandInServer server, String phone, String password) {
        synchronized (server) {
            user(server, phone).put("password", password);
        }
    }

    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        String path = request.path;
        JSONObject p = request.params;
        if (path.equals("/jwt/oauth/sendMsg")) {
            String phone = p.getString("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StandInServer.fail(500, "请输入正确的手机号");
            }
            JSONObject code = new JSONObject();
            code.put("id", phone);
            code.put("code", String.format("%06d", mRandom.nextInt(1000000)));
            server.records(CODES).put(phone, code);
            System.out.println("StandInServer SMS to " + phone + ": " + code.getString("code"));
            return StandInServer.ok(new JSONObject());
        }
        if (path.equals("/jwt/oauth/phoneLoginApp")) {
            return login(server, p.getString("phone"), p.getString("verifychkcode"));
        }
        if (path.startsWith(FILES + "/") && request.get) {
            JSONObject file = server.record(FILES, path.substring(FILES.length() + 1));
            return file == null ? StandInServer.fail(500, "文件不存在") : Base64.getDecoder().decode(file.getString("bytes"));
        }
        if (path.equals(ROUTES)) {
            return routeTable(server);
        }
        if (path.startsWith("/api/file/")) {
            String name = path.substring("/api/file/".length());
            for (JSONObject route : server.records(ROUTES).values()) {
                if (name.equals(route.getString("file_name")) && route.getString("file_body") != null) {
                    return route.getString("file_body").getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        }
        if (path.equals("/fw/toQrCode") && p.getString("text") != null) {
            return StandInServer.ok(keepFile(server, FileApi.qrCode(p.getString("text"), 300, null)));
        }
        JSONObject me = request.phone == null ? null : user(server, request.phone);
        if (me == null && path.matches("/fw/(upload/img|toQrCode|dynamic/.*|question/.*|theme/queryRecommendThemeList|(user|article)/report|article/delete|friend/(mutilCare|.*BlackList.*|queryWantsUserListByIndustry)"
                + "|guide/(queryInterestList|guideState)|user/(updatePhoto|queryIndustryList))|/upload/img|/rewardmanage/.*")) {
            return StandInServer.fail(202, "登录信息已过期，请重新登录");
        }
        if (path.equals("/fw/upload/img")) {
            return StandInServer.ok(url(keepFile(server, filePart(request.body))));
        }
        if (path.equals("/upload/img")) {
            return StandInServer.ok(keepFile(server, filePart(request.body)));
        }
        if (path.equals("/fw/user/queryIndustryList")) {
            return StandInServer.ok(page(new ArrayList<>(server.records(INDUSTRIES).values()), p));
        }
        if (path.startsWith("/fw/dynamic/") && path.contains("Theme") && !path.endsWith("DynamicList")) {
            return themes(server, path.substring("/fw/dynamic/".length()), p, me);
        }
        if (path.equals("/fw/theme/queryRecommendThemeList")) {
            // The feed's row of four topics to join (ContactDynamicBean.topicFourList).
            JSONObject four = new JSONObject(p);
            four.putIfAbsent("pageSize", 4);
            return themes(server, "queryRecommendThemeList", four, me);
        }
        if (path.matches("/fw/(dynamic/send|question/shareToDynamic|article/shareToDynamic)")) {
            return forward(server, p.getString("sendId"), p.getString("content"), me);
        }
        if (path.startsWith("/fw/dynamic/")) {
            return posts(server, path.substring("/fw/dynamic/".length()), p, me);
        }
        if (path.startsWith("/fw/question/")) {
            return questions(server, path.substring("/fw/question/".length()), p, me);
        }
        if (path.matches("/fw/(user|article)/report")) {
            return report(server, path, p.containsKey("userCode") ? p.getString("userCode") : p.getString("articleId"), p, me);
        }
        if (path.equals("/fw/article/queryHotCateList")) {
            // ArticleCateListResponse: a page of the categories {id, name}.
            return StandInServer.ok(page(new ArrayList<>(server.records(ARTICLES + "/cate").values()), p));
        }
        if (path.equals("/fw/article/queryHotArticlePageList")) {
            String cate = p.getString("hotCate");
            return StandInServer.ok(page(newestFirst(server, ARTICLES, a -> StandInServer.visible(a, request) && (cate == null
                    || a.getJSONArray("cateIds") != null && a.getJSONArray("cateIds").contains(p.getIntValue("hotCate"))))
                    .stream().map(a -> article(server, a, me)).collect(Collectors.toList()), p));
        }
        if (path.equals("/fw/article/delete")) {
            JSONObject record = server.record(ARTICLES, p.getString("articleId"));
            JSONObject author = record == null ? null : author(server, record);
            if (author == null || !me.getString("userId").equals(author.getString("userId"))) {
                return StandInServer.fail(500, "只能删除自己的文章");
            }
            server.records(ARTICLES).remove(record.getString("id"));
            return StandInServer.ok(new JSONObject());
        }
        if (path.startsWith("/fw/friend/") && path.contains("BlackList")) {
            return blackList(server, path.substring("/fw/friend/".length()), p.getString("userCode"), me);
        }
        if (path.equals("/fw/friend/mutilCare")) {
            for (Object each : p.getJSONArray("userIdList")) {
                if (each != null && server.record(USERS, String.valueOf(each)) != null && !follows(server, me, String.valueOf(each))) {
                    JSONObject follow = new JSONObject();
                    follow.put("id", server.nextId());
                    follow.put("userCode", me.getString("userId"));
                    follow.put("targetUserCode", String.valueOf(each));
                    follow.put("addTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                    server.records(FOLLOWS).put(follow.getString("id"), follow);
                }
            }
            me.put("onboarded", 1);
            return StandInServer.ok(new JSONObject());
        }
        if (path.equals("/fw/guide/queryInterestList") || path.equals("/fw/friend/queryWantsUserListByIndustry")) {
            return StandInServer.ok(page(peopleToFollow(server, me, p.getString("industryId")), p));
        }
        if (path.equals("/fw/guide/guideState")) {
            JSONObject state = new JSONObject();
            state.put("guideState", guideState(me));
            return StandInServer.ok(state);
        }
        if (path.equals("/fw/user/updatePhoto")) {
            me.put("photo", p.getString("photo"));
            return StandInServer.ok(userVo(server, me, me));
        }
        if (path.startsWith("/rewardmanage/")) {
            return rewards(server, path.substring("/rewardmanage/".length()), p, me);
        }
        return null;
    }

    private Object login(StandInServer server, String phone, String secret) {
        JSONObject code = phone == null ? null : server.record(CODES, phone);
        JSONObject user = phone == null ? null : server.record(USERS, userIdOf(server, phone));
        boolean byCode = code != null && code.getString("code").equals(secret);
        boolean byPassword = user != null && user.getString("password") != null && user.getString("password").equals(secret);
        if (secret == null || (!byCode && !byPassword)) {
            return StandInServer.fail(500, "验证码错误或已失效");
        }
        if (byCode) {
            server.records(CODES).remove(phone);
        }
        if (user == null) {
            user = user(server, phone);
            // A new user gets the new-user rewards of the seed rules, to be received by flow id.
            for (JSONObject rule : server.records("/rewardmanage/newPerson").values()) {
                JSONObject flow = new JSONObject();
                flow.put("id", server.nextId());
                flow.put("userId", user.getString("userId"));
                flow.put("cash", rule.getBigDecimal("cash"));
                flow.put("state", 0);
                server.records(FLOWS).put(flow.getString("id"), flow);
            }
        }
        JSONObject yx = new JSONObject();
        yx.put("accid", "yx_" + user.getString("userId"));
        yx.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject data = new JSONObject();
        data.put("token", server.login(phone));
        data.put("isGuide", guideState(user));
        data.put("user", userVo(server, user, user));
        data.put("yxUser", yx);
        return StandInServer.ok(data);
    }

    /** People to follow: the other users not followed yet (of that industry, when one is given). */
    private static List<JSONObject> peopleToFollow(StandInServer server, JSONObject me, String industryId) {
        return server.records(USERS).values().stream()
                .filter(u -> !u.getString("userId").equals(me.getString("userId")) && !follows(server, me, u.getString("userId"))
                        && (industryId == null || (u.getJSONArray("industryList") != null && u.getJSONArray("industryList").stream()
                        .anyMatch(i -> industryId.equals(((JSONObject) i).getString("industryId"))))))
                .map(u -> userVo(server, u, me)).collect(Collectors.toList());
    }

    /** The onboarding is done (1) once the user has passed its follow step and has a photo, else 0. */
    private static int guideState(JSONObject user) {
        return user.getString("photo") != null && user.getIntValue("onboarded") == 1 ? 1 : 0;
    }

    private static String userIdOf(StandInServer server, String phone) {
        for (JSONObject user : server.records(USERS).values()) {
            if (phone.equals(user.getString("phone"))) {
                return user.getString("userId");
            }
        }
        return null;
    }

    /** The user of this phone, made at its first use. */
    static JSONObject user(StandInServer server, String phone) {
        String id = userIdOf(server, phone);
        if (id != null) {
            return server.record(USERS, id);
        }
        JSONObject user = new JSONObject();
        user.put("id", server.nextId());
        user.put("userId", user.getString("id"));
        user.put("phone", phone);
        server.records(USERS).put(user.getString("id"), user);
        return user;
    }

    /** A user as the older screens read UserInfo, seen by the viewer (isFocus: the viewer follows). */
    private static JSONObject userVo(StandInServer server, JSONObject user, JSONObject viewer) {
        JSONObject vo = new JSONObject();
        if (user == null) {
            return vo;
        }
        vo.putAll(user);
        vo.remove("password");
        vo.remove("onboarded");
        vo.put("name", name(server, user));
        String userId = user.getString("userId");
        vo.put("isFocus", viewer != null && follows(server, viewer, userId) ? 1 : 0);
        vo.put("fansCount", server.records(FOLLOWS).values().stream().filter(f -> userId.equals(f.getString("targetUserCode"))).count());
        vo.put("focusCount", server.records(FOLLOWS).values().stream().filter(f -> userId.equals(f.getString("userCode"))).count());
        vo.put("dynamicCount", server.records(POSTS).values().stream().filter(d -> userId.equals(d.getString("userId"))).count());
        return vo;
    }

    /** A user's name: its phone's employee record's (renamed there), else the phone. */
    static String name(StandInServer server, JSONObject user) {
        return server.records("/b/employee").values().stream().filter(e -> user.get("phone").equals(e.get("phone")))
                .map(e -> e.getString("name")).reduce((a, b) -> b).orElse(user.getString("phone"));
    }

    private static boolean follows(StandInServer server, JSONObject viewer, String userId) {
        return viewer != null && server.records(FOLLOWS).values().stream()
                .anyMatch(f -> viewer.getString("userId").equals(f.getString("userCode")) && userId.equals(f.getString("targetUserCode")));
    }

    /** A page {dataList, totalCount} of the records, newest first, by pageNum (0-based) and pageSize. */
    static JSONObject page(List<JSONObject> found, JSONObject p) {
        int size = p.getIntValue("pageSize");
        int from = size > 0 ? Math.min(p.getIntValue("pageNum") * size, found.size()) : 0;
        int to = size > 0 ? Math.min(from + size, found.size()) : found.size();
        JSONObject page = new JSONObject();
        page.put("dataList", new JSONArray(new ArrayList<>(found.subList(from, to))));
        page.put("totalCount", found.size());
        return page;
    }

    /** Drops the user's mark (like, follow) on the item; when on, keeps a new one {id, itemKey, userKey}. */
    private static void mark(StandInServer server, String collection, String itemKey, String itemId, String userKey, JSONObject me, boolean on) {
        server.records(collection).values().removeIf(m -> itemId.equals(m.getString(itemKey)) && me.getString("userId").equals(m.getString(userKey)));
        if (on) {
            JSONObject mark = new JSONObject();
            mark.put("id", server.nextId());
            mark.put(itemKey, itemId);
            mark.put(userKey, me.getString("userId"));
            server.records(collection).put(mark.getString("id"), mark);
        }
    }

    private static JSONObject all(JSONArray items) {
        JSONObject page = new JSONObject();
        page.put("dataList", items);
        page.put("totalCount", items.size());
        return page;
    }

    private static List<JSONObject> newestFirst(StandInServer server, String collection, Predicate<JSONObject> filter) {
        List<JSONObject> found = server.records(collection).values().stream().filter(filter).collect(Collectors.toList());
        Collections.reverse(found);
        return found;
    }

    // ---- posts ----

    private Object posts(StandInServer server, String op, JSONObject p, JSONObject me) {
        String id = p.getString("dynamicId");
        JSONObject post = id == null ? null : server.record(POSTS, id);
        switch (op) {
            case "add": {
                JSONObject record = new JSONObject();
                record.put("id", server.nextId());
                record.put("type", 0);
                record.put("dynamicType", p.getIntValue("dynamicType"));
                record.put("userId", me.getString("userId"));
                record.put("content", p.getString("content"));
                record.put("picUrlList", p.getJSONArray("picList") != null ? p.getJSONArray("picList") : new JSONArray());
                record.put("address", p.getString("address"));
                record.put("longitude", p.get("longitude"));
                record.put("latitude", p.get("latitude"));
                record.put("themeIdList", p.getJSONArray("themeIdList") != null ? p.getJSONArray("themeIdList") : new JSONArray());
                record.put("createTime", System.currentTimeMillis());
                server.records(POSTS).put(record.getString("id"), record);
                return StandInServer.ok(post(server, record, me));
            }
            case "queryDynamicList":
            case "queryDynamicPage":
            case "queryHotThemeDynamicList":
            case "queryHotList":
            case "queryUserDyList": {
                String dynamicType = p.getString("dynamicType");
                String themeId = p.getString("themeId");
                String author = p.getString("userCode");
                List<JSONObject> found = newestFirst(server, POSTS, d -> (dynamicType == null || dynamicType.equals(d.getString("dynamicType")))
                        && (themeId == null || d.getJSONArray("themeIdList").contains(themeId))
                        && (!op.equals("queryHotThemeDynamicList") || !d.getJSONArray("themeIdList").isEmpty())
                        && (author == null || author.equals(d.getString("userId")))
                        && !blocked(server, me, d.getString("userId"), "dynamic"))
                        .stream().map(d -> post(server, d, me)).collect(Collectors.toList());
                if (op.equals("queryHotList")) {
                    // Hot: the most liked first.
                    found.sort((a, b) -> b.getJSONArray("dynamicLikes").size() - a.getJSONArray("dynamicLikes").size());
                }
                JSONObject page = page(found, p);
                if (op.equals("queryDynamicPage")) {
                    page.put("userInfo", userVo(server, me, me));
                }
                return StandInServer.ok(page);
            }
            case "queryWantsUserList":
                return StandInServer.ok(page(peopleToFollow(server, me, null), p));
            case "queryDetail":
                return post == null ? StandInServer.fail(500, "该动态已被删除") : StandInServer.ok(post(server, post, me));
            case "like":
            case "cancelLike": {
                if (post == null) {
                    return StandInServer.fail(500, "该动态已被删除");
                }
                mark(server, LIKES, "dynamicId", id, "userCode", me, op.equals("like"));
                // DynamicLikeListResponse: the post's likes now.
                return StandInServer.ok(all(post(server, post, me).getJSONArray("dynamicLikes")));
            }
            case "reply": {
                if (post == null) {
                    return StandInServer.fail(500, "该动态已被删除");
                }
                if (p.getString("content") == null || p.getString("content").trim().isEmpty()) {
                    return StandInServer.fail(500, "请输入评论内容");
                }
                JSONObject reply = new JSONObject();
                reply.put("id", server.nextId());
                reply.put("dynamicId", id);
                reply.put("content", p.getString("content"));
                reply.put("userCode", me.getString("userId"));
                reply.put("replyCode", p.getString("replyCode"));
                server.records(REPLIES).put(reply.getString("id"), reply);
                // DynamicReplyListResponse: the post's replies now.
                return StandInServer.ok(all(post(server, post, me).getJSONArray("dynamicReplys")));
            }
            case "delReply": {
                JSONObject reply = server.record(REPLIES, p.getString("replyId"));
                if (reply == null || !me.getString("userId").equals(reply.getString("userCode"))) {
                    return StandInServer.fail(500, "只能删除自己的评论");
                }
                server.records(REPLIES).remove(reply.getString("id"));
                return StandInServer.ok(new JSONObject());
            }
            case "delete": {
                if (post == null || !me.getString("userId").equals(post.getString("userId"))) {
                    return StandInServer.fail(500, "只能删除自己的动态");
                }
                server.records(POSTS).remove(id);
                server.records(LIKES).values().removeIf(l -> id.equals(l.getString("dynamicId")));
                server.records(REPLIES).values().removeIf(r -> id.equals(r.getString("dynamicId")));
                return StandInServer.ok(new JSONObject());
            }
            case "report":
                return report(server, "/fw/dynamic/report", id, p, me);
            default:
                return null;
        }
    }

    /** DynamicDetail: the post's dynamicVo with its author, its likes and replies; themes as themeVo. */
    private static JSONObject post(StandInServer server, JSONObject record, JSONObject me) {
        String id = record.getString("id");
        JSONObject author = server.record(USERS, record.getString("userId"));
        JSONObject user = userVo(server, author, me);
        JSONObject vo = new JSONObject();
        vo.putAll(record);
        for (String key : new String[]{"name", "photo", "position", "companyName", "companyCode", "isFocus"}) {
            vo.put(key, user.get(key));
        }
        List<JSONObject> likes = newestFirst(server, LIKES, l -> id.equals(l.getString("dynamicId")));
        vo.put("like", me != null && likes.stream().anyMatch(l -> me.getString("userId").equals(l.getString("userCode"))));
        JSONArray themes = record.getJSONArray("themeIdList");
        if (themes != null && !themes.isEmpty() && server.record(THEMES, themes.getString(0)) != null) {
            vo.put("themeVo", theme(server, server.record(THEMES, themes.getString(0)), me));
        }
        topicLink(server, vo);
        JSONArray dynamicLikes = new JSONArray();
        for (JSONObject like : likes) {
            JSONObject liker = server.record(USERS, like.getString("userCode"));
            JSONObject each = new JSONObject();
            each.put("userCode", like.getString("userCode"));
            each.put("userName", liker == null ? null : name(server, liker));
            each.put("userPhoto", liker == null ? null : liker.getString("photo"));
            dynamicLikes.add(each);
        }
        JSONArray replies = new JSONArray();
        for (JSONObject reply : server.records(REPLIES).values()) {
            if (id.equals(reply.getString("dynamicId"))) {
                JSONObject writer = userVo(server, server.record(USERS, reply.getString("userCode")), me);
                JSONObject replied = reply.getString("replyCode") == null ? null : server.record(USERS, reply.getString("replyCode"));
                JSONObject each = new JSONObject();
                each.putAll(reply);
                each.put("userName", writer.getString("name"));
                each.put("photo", writer.getString("photo"));
                each.put("replyUserName", replied == null ? null : name(server, replied));
                each.put("user", writer);
                replies.add(each);
            }
        }
        JSONObject detail = new JSONObject();
        detail.put("dynamicVo", vo);
        detail.put("originDynamicVo", record.getIntValue("type") == 1 ? originVo(server, record.getString("originId"), me) : null);
        detail.put("dynamicLikes", dynamicLikes);
        detail.put("dynamicReplys", replies);
        detail.put("userVos", new JSONArray());
        detail.put("user", user);
        return detail;
    }

    /** Forwards the post, question or article: a post of type 1 with the text, of the original's dynamicType. */
    private static Object forward(StandInServer server, String sendId, String content, JSONObject me) {
        JSONObject origin = originVo(server, sendId, me);
        if (origin == null || origin == server.record(FORWARDED, sendId)) {
            return StandInServer.fail(500, "该动态已被删除");
        }
        JSONObject record = new JSONObject();
        record.put("id", server.nextId());
        record.put("type", 1);
        record.put("dynamicType", origin.getIntValue("dynamicType"));
        record.put("originId", sendId);
        record.put("userId", me.getString("userId"));
        record.put("content", content);
        record.put("picUrlList", new JSONArray());
        record.put("themeIdList", new JSONArray());
        record.put("createTime", System.currentTimeMillis());
        server.records(POSTS).put(record.getString("id"), record);
        if (server.record(POSTS, sendId) == null) {
            server.records(FORWARDED).put(sendId, originVo(server, sendId, me));
        }
        return StandInServer.ok(post(server, record, me));
    }

    /**
     * What a forward shows of its original: the post's dynamicVo, or the question or article as a post links
     * it, its text its title (the forward's detail shows the original's text); once deleted, a post null, a
     * question or article as it stood at its last forward.
     */
    static JSONObject originVo(StandInServer server, String id, JSONObject me) {
        if (id == null) {
            return null;
        }
        JSONObject post = server.record(POSTS, id);
        if (post != null) {
            return post(server, post, me).getJSONObject("dynamicVo");
        }
        JSONObject linked = server.record(QUESTIONS, id) != null ? server.record(QUESTIONS, id) : server.record(ARTICLES, id);
        if (linked == null) {
            return server.record(FORWARDED, id);
        }
        JSONObject vo = linkVo(server, linked, me);
        vo.put("content", linked.getString("title"));
        return vo;
    }

    /**
     * A question (dynamicType 5) or an article (4) as a post links it: by its asker or author, its text the
     * question's details, and externalLinkVo {id, title, img, userId, pvNum, replyNum (answers), shareNum (forwards)}.
     */
    static JSONObject linkVo(StandInServer server, JSONObject record, JSONObject me) {
        String id = record.getString("id");
        boolean question = server.record(QUESTIONS, id) != null;
        JSONObject user = userVo(server, question ? server.record(USERS, record.getString("userId")) : author(server, record), me);
        JSONObject vo = new JSONObject();
        for (String key : new String[]{"userId", "name", "photo", "position", "companyName", "companyCode", "isFocus"}) {
            vo.put(key, user.get(key));
        }
        vo.put("id", id);
        vo.put("type", 0);
        vo.put("dynamicType", question ? 5 : 4);
        vo.put("content", question ? record.getString("content") : null);
        JSONArray pics = record.getJSONArray("picUrls");
        JSONObject link = new JSONObject();
        link.put("id", id);
        link.put("title", record.getString("title"));
        link.put("img", question ? (pics == null || pics.isEmpty() ? null : pics.getString(0)) : record.getString("coverImg"));
        link.put("userId", user.get("userId"));
        link.put("pvNum", record.getIntValue("pvNum"));
        link.put("replyNum", server.records(ANSWERS).values().stream().filter(a -> id.equals(a.getString("questionId"))).count());
        link.put("shareNum", server.records(POSTS).values().stream().filter(d -> id.equals(d.getString("originId"))).count());
        vo.put("externalLinkVo", link);
        return vo;
    }

    /** A studio article as the old lists read Article {id, title, coverImg, pvNum, shareNum, userId, user}. */
    private static JSONObject article(StandInServer server, JSONObject record, JSONObject me) {
        JSONObject link = linkVo(server, record, me).getJSONObject("externalLinkVo");
        JSONObject vo = new JSONObject();
        vo.put("id", link.get("id"));
        vo.put("title", link.get("title"));
        vo.put("coverImg", link.get("img"));
        vo.put("pvNum", link.get("pvNum"));
        vo.put("shareNum", link.get("shareNum"));
        vo.put("userId", link.get("userId"));
        vo.put("user", userVo(server, author(server, record), me));
        return vo;
    }

    /** An article's author: the old user of the phone of the employee who added it, or null. */
    private static JSONObject author(StandInServer server, JSONObject article) {
        JSONObject employee = server.record("/b/employee", article.getString("addUserId"));
        String userId = employee == null ? null : userIdOf(server, employee.getString("phone"));
        return userId == null ? null : server.record(USERS, userId);
    }

    /** A post made in a topic (dynamicType 3) links its first topic: {id, title}. */
    static void topicLink(StandInServer server, JSONObject vo) {
        JSONArray themes = vo.getJSONArray("themeIdList");
        JSONObject theme = themes.isEmpty() ? null : server.record(THEMES, themes.getString(0));
        if (vo.getIntValue("dynamicType") == 3 && theme != null) {
            JSONObject link = new JSONObject();
            link.put("id", theme.get("id"));
            link.put("title", theme.get("themeName"));
            vo.put("externalLinkVo", link);
        }
    }

    // ---- topics ----

    private Object themes(StandInServer server, String op, JSONObject p, JSONObject me) {
        String id = p.getString("themeId");
        JSONObject theme = id == null ? null : server.record(THEMES, id);
        switch (op) {
            case "addTheme": {
                String name = p.getString("themeName");
                if (name == null || name.trim().isEmpty()) {
                    return StandInServer.fail(500, "请输入话题名称");
                }
                if (server.records(THEMES).values().stream().anyMatch(t -> name.equals(t.getString("themeName")))) {
                    return StandInServer.fail(500, "话题已存在");
                }
                JSONObject record = new JSONObject();
                record.put("id", server.nextId());
                record.put("themeName", name);
                record.put("photoUrl", p.getString("photoUrl"));
                record.put("desc", p.getString("desc"));
                record.put("userId", me.getString("userId"));
                server.records(THEMES).put(record.getString("id"), record);
                return StandInServer.ok(theme(server, record, me));
            }
            case "queryThemeById":
                return theme == null ? StandInServer.fail(500, "话题不存在") : StandInServer.ok(theme(server, theme, me));
            case "queryTheme": {
                String name = p.getString("themeName");
                for (JSONObject each : server.records(THEMES).values()) {
                    if (each.getString("themeName").equals(name)) {
                        return StandInServer.ok(theme(server, each, me));
                    }
                }
                return StandInServer.fail(500, "话题不存在");
            }
            case "queryThemeList":
            case "queryRecommendThemeList":
            case "queryHotThemeList": {
                List<JSONObject> found = newestFirst(server, THEMES, t -> true).stream().map(t -> theme(server, t, me)).collect(Collectors.toList());
                if (!op.equals("queryThemeList")) {
                    // Recommended and hot: the topics with most posts first.
                    found.sort((a, b) -> b.getIntValue("dynamicNum") - a.getIntValue("dynamicNum"));
                    return StandInServer.ok(page(found, p));
                }
                JSONObject list = new JSONObject();
                list.put("canAddTheme", 1);
                list.put("themeVoList", page(found, p).getJSONArray("dataList"));
                return StandInServer.ok(list);
            }
            case "focusTheme":
            case "cancelFocusTheme": {
                if (theme == null) {
                    return StandInServer.fail(500, "话题不存在");
                }
                mark(server, THEME_FOCUS, "themeId", id, "userId", me, op.equals("focusTheme"));
                return StandInServer.ok(theme(server, theme, me));
            }
            default:
                return null;
        }
    }

    /** TopicBean: the topic with its post and follower counts and whether the viewer follows it. */
    private static JSONObject theme(StandInServer server, JSONObject record, JSONObject me) {
        String id = record.getString("id");
        JSONObject vo = new JSONObject();
        vo.putAll(record);
        vo.put("dynamicNum", server.records(POSTS).values().stream().filter(d -> d.getJSONArray("themeIdList").contains(id)).count());
        vo.put("focusCount", server.records(THEME_FOCUS).values().stream().filter(f -> id.equals(f.getString("themeId"))).count());
        vo.put("focusState", me != null && server.records(THEME_FOCUS).values().stream()
                .anyMatch(f -> id.equals(f.getString("themeId")) && me.getString("userId").equals(f.getString("userId"))) ? 1 : 0);
        return vo;
    }

    // ---- questions ----

    private Object questions(StandInServer server, String op, JSONObject p, JSONObject me) {
        String id = p.getString("id");
        switch (op) {
            case "add": {
                if (p.getString("title") == null || p.getString("title").trim().isEmpty()) {
                    return StandInServer.fail(500, "请输入问题标题");
                }
                JSONObject record = new JSONObject();
                record.put("id", server.nextId());
                record.put("questionId", record.getString("id"));
                record.put("title", p.getString("title"));
                record.put("content", p.getString("content"));
                record.put("picUrls", p.getJSONArray("picUrls") != null ? p.getJSONArray("picUrls") : new JSONArray());
                record.put("address", p.getString("address"));
                record.put("userId", me.getString("userId"));
                record.put("pvNum", 0);
                server.records(QUESTIONS).put(record.getString("id"), record);
                return StandInServer.ok(question(server, record, me));
            }
            case "detail": {
                JSONObject record = id == null ? null : server.record(QUESTIONS, id);
                if (record == null) {
                    return StandInServer.fail(500, "该问题已被删除");
                }
                record.put("pvNum", record.getIntValue("pvNum") + 1);
                return StandInServer.ok(question(server, record, me));
            }
            case "answerList":
                return StandInServer.ok(page(answers(server, id, me), p));
            case "answer": {
                if (id == null || server.record(QUESTIONS, id) == null) {
                    return StandInServer.fail(500, "该问题已被删除");
                }
                JSONObject answer = new JSONObject();
                answer.put("id", server.nextId());
                answer.put("questionId", id);
                answer.put("content", p.getString("reply"));
                answer.put("picUrlList", p.getJSONArray("picUrls") != null ? p.getJSONArray("picUrls") : new JSONArray());
                answer.put("userCode", me.getString("userId"));
                answer.put("replyCode", p.getString("replyCode"));
                server.records(ANSWERS).put(answer.getString("id"), answer);
                return StandInServer.ok(new JSONObject());
            }
            case "inviteAnswer": {
                if (id == null || server.record(QUESTIONS, id) == null) {
                    return StandInServer.fail(500, "该问题已被删除");
                }
                JSONArray invited = p.getJSONArray("inviteAnswers");
                for (Object each : invited == null ? new JSONArray() : invited) {
                    String userCode = each instanceof JSONObject ? ((JSONObject) each).getString("userId") : String.valueOf(each);
                    JSONObject invite = new JSONObject();
                    invite.put("id", server.nextId());
                    invite.put("questionId", id);
                    invite.put("userCode", userCode);
                    invite.put("inviter", me.getString("userId"));
                    server.records(INVITES).put(invite.getString("id"), invite);
                }
                return StandInServer.ok(new JSONObject());
            }
            case "delete": {
                JSONObject record = id == null ? null : server.record(QUESTIONS, id);
                if (record == null || !me.getString("userId").equals(record.getString("userId"))) {
                    return StandInServer.fail(500, "只能删除自己的问题");
                }
                server.records(QUESTIONS).remove(id);
                server.records(ANSWERS).values().removeIf(a -> id.equals(a.getString("questionId")));
                return StandInServer.ok(new JSONObject());
            }
            case "likeReply":
            case "cancelLikeReply": {
                JSONObject answer = id == null ? null : server.record(ANSWERS, id);
                if (answer == null) {
                    return StandInServer.fail(500, "该回答已被删除");
                }
                mark(server, ANSWER_LIKES, "answerId", id, "userCode", me, op.equals("likeReply"));
                // QuestionAnswerResponse: the answer as the answer list gives it, liked or not now.
                return StandInServer.ok(answerVo(server, answer, me));
            }
            case "deleteAnswer": {
                JSONObject answer = id == null ? null : server.record(ANSWERS, id);
                if (answer == null || !me.getString("userId").equals(answer.getString("userCode"))) {
                    return StandInServer.fail(500, "只能删除自己的回答");
                }
                server.records(ANSWERS).remove(id);
                return StandInServer.ok(new JSONObject());
            }
            default:
                return null;
        }
    }

    /** QuestionDetail: the question with its author (user) and answers. */
    private static JSONObject question(StandInServer server, JSONObject record, JSONObject me) {
        List<JSONObject> answers = answers(server, record.getString("id"), me);
        JSONObject vo = new JSONObject();
        vo.putAll(record);
        vo.put("user", userVo(server, server.record(USERS, record.getString("userId")), me));
        vo.put("answerNum", answers.size());
        vo.put("answerList", new JSONArray(new ArrayList<>(answers)));
        return vo;
    }

    private static List<JSONObject> answers(StandInServer server, String questionId, JSONObject me) {
        return newestFirst(server, ANSWERS, a -> a.getString("questionId").equals(questionId)).stream()
                .map(a -> answerVo(server, a, me)).collect(Collectors.toList());
    }

    /** An answer as the answer list and the like's reply give it: its writer, likes and whether I like it. */
    private static JSONObject answerVo(StandInServer server, JSONObject answer, JSONObject me) {
        String id = answer.getString("id");
        JSONObject vo = new JSONObject();
        vo.putAll(answer);
        JSONObject writer = userVo(server, server.record(USERS, answer.getString("userCode")), me);
        JSONObject replied = answer.getString("replyCode") == null ? null : server.record(USERS, answer.getString("replyCode"));
        vo.put("user", writer);
        vo.put("replyUserName", replied == null ? null : name(server, replied));
        vo.put("likeNum", server.records(ANSWER_LIKES).values().stream().filter(l -> id.equals(l.getString("answerId"))).count());
        vo.put("like", me != null && server.records(ANSWER_LIKES).values().stream()
                .anyMatch(l -> id.equals(l.getString("answerId")) && me.getString("userId").equals(l.getString("userCode"))));
        return vo;
    }

    // ---- reports, blocking ----

    private static Object report(StandInServer server, String path, String targetId, JSONObject p, JSONObject me) {
        JSONArray reasons = p.getJSONArray("contentList");
        if (targetId == null || reasons == null || reasons.isEmpty()) {
            return StandInServer.fail(500, "请选择一条原因才能举报");
        }
        JSONObject report = new JSONObject();
        report.put("id", server.nextId());
        report.put("type", path.substring("/fw/".length(), path.lastIndexOf('/')));
        report.put("targetId", targetId);
        report.put("contentList", reasons);
        report.put("userId", me.getString("userId"));
        server.records(REPORTS).put(report.getString("id"), report);
        return StandInServer.ok(new JSONObject());
    }

    /** True when viewer has blocked the user's posts ("dynamic") or following ("focus"). */
    private static boolean blocked(StandInServer server, JSONObject viewer, String userId, String what) {
        JSONObject block = viewer == null ? null : server.record(BLOCKS, viewer.getString("userId") + "-" + userId);
        return block != null && block.getBooleanValue(what);
    }

    private static Object blackList(StandInServer server, String op, String userCode, JSONObject me) {
        if (userCode == null || server.record(USERS, userCode) == null) {
            return StandInServer.fail(500, "用户不存在");
        }
        String key = me.getString("userId") + "-" + userCode;
        JSONObject block = server.records(BLOCKS).computeIfAbsent(key, k -> new JSONObject());
        block.put("id", key);
        if (op.equals("queryBlackListByUser")) {
            // BlackSetting: 1 is the normal state, 0 blocked.
            JSONObject setting = new JSONObject();
            setting.put("dynamicState", block.getBooleanValue("dynamic") ? 0 : 1);
            setting.put("focusState", block.getBooleanValue("focus") ? 0 : 1);
            setting.put("socialState", 1);
            return StandInServer.ok(setting);
        }
        boolean make = op.startsWith("make");
        if (op.endsWith("ByDynamic")) {
            block.put("dynamic", make);
        } else if (op.endsWith("ByFocus")) {
            block.put("focus", make);
            if (make) {
                // Blocking by follow ends the follows both ways.
                server.records(FOLLOWS).values().removeIf(f -> (me.getString("userId").equals(f.getString("userCode")) && userCode.equals(f.getString("targetUserCode")))
                        || (userCode.equals(f.getString("userCode")) && me.getString("userId").equals(f.getString("targetUserCode"))));
            }
        } else {
            return null;
        }
        return StandInServer.ok(new JSONObject());
    }

    // ---- rewards ----

    private static Object rewards(StandInServer server, String op, JSONObject p, JSONObject me) {
        switch (op) {
            case "behavior/share/query":
            case "behavior/share/receiveByType": {
                JSONObject rule = null;
                for (JSONObject each : server.records(SHARE_RULES).values()) {
                    if (each.getIntValue("typeId") == p.getIntValue("typeId")) {
                        rule = each;
                    }
                }
                if (rule == null) {
                    return StandInServer.fail(500, "暂无此奖励");
                }
                String today = java.time.LocalDate.now().toString();
                String typeId = rule.getString("typeId");
                List<JSONObject> receipts = newestFirst(server, SHARE_RECEIPTS,
                        r -> typeId.equals(r.getString("typeId")) && me.getString("userId").equals(r.getString("userId")));
                boolean doneToday = receipts.stream().anyMatch(r -> today.equals(r.getString("day")));
                if (op.endsWith("query")) {
                    JSONObject bean = new JSONObject();
                    bean.put("typeId", rule.getIntValue("typeId"));
                    bean.put("name", rule.getString("name"));
                    bean.put("cash", rule.getBigDecimal("cash"));
                    bean.put("first", receipts.isEmpty());
                    bean.put("doableToday", !doneToday);
                    return StandInServer.ok(bean);
                }
                if (doneToday) {
                    return StandInServer.fail(500, "今天已领取过");
                }
                JSONObject receipt = new JSONObject();
                receipt.put("id", server.nextId());
                receipt.put("typeId", typeId);
                receipt.put("userId", me.getString("userId"));
                receipt.put("day", today);
                receipt.put("cash", rule.getBigDecimal("cash"));
                server.records(SHARE_RECEIPTS).put(receipt.getString("id"), receipt);
                return StandInServer.ok(new JSONObject());
            }
            case "receive/receiveByFlowId": {
                JSONObject flow = server.record(FLOWS, p.getString("flowId"));
                if (flow == null || !me.getString("userId").equals(flow.getString("userId"))) {
                    return StandInServer.fail(500, "红包不存在");
                }
                if (flow.getIntValue("state") == 1) {
                    return StandInServer.fail(500, "红包已领取");
                }
                flow.put("state", 1);
                return StandInServer.ok(flow);
            }
            default:
                return null;
        }
    }

    /** Ids of the user's rewards not received yet (what the server's reward notice carries). */
    public static List<String> rewardFlowIds(StandInServer server, String phone) {
        synchronized (server) {
            String userId = userIdOf(server, phone);
            return server.records(FLOWS).values().stream().filter(f -> f.getString("userId").equals(userId)
                    && f.getIntValue("state") == 0).map(f -> f.getString("id")).collect(Collectors.toList());
        }
    }

    // ---- files, route table ----

    /** The file part of a multipart body (the bytes between its headers and the closing boundary). */
    private static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String keepFile(StandInServer server, byte[] bytes) {
        JSONObject file = new JSONObject();
        file.put("id", server.nextId());
        file.put("bytes", Base64.getEncoder().encodeToString(bytes));
        server.records(FILES).put(file.getString("id"), file);
        return server.url() + FILES + "/" + file.getString("id");
    }

    private static JSONObject url(String address) {
        JSONObject url = new JSONObject();
        url.put("url", address);
        return url;
    }

    /** RouterResponse {status, data{routes}}: the seeded routes, a route's file served by this server. */
    private static byte[] routeTable(StandInServer server) {
        JSONArray routes = new JSONArray();
        for (JSONObject seed : server.records(ROUTES).values()) {
            JSONObject route = new JSONObject();
            route.put("uri", seed.getString("uri"));
            route.put("properties", seed.getJSONObject("properties"));
            if (seed.getString("file_name") != null) {
                route.put("remote_file", server.url() + "/api/file/" + seed.getString("file_name"));
            }
            routes.add(route);
        }
        JSONObject data = new JSONObject();
        data.put("routes", routes);
        JSONObject table = new JSONObject();
        table.put("status", 1);
        table.put("data", data);
        return table.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
