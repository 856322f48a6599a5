/*
 * Part of the backend stand-in (StandInServer): uploads and the files they serve, QR codes, the microsite's mini-program codes and visit counts.
 * Files (uploads and the QR images made here) are kept in "/file" and served by GET /file/<id>/<name>.
 * The version check (AppManager, the update server's shape {status, data}) reads "/api/app/version"; the
 * settings page's download QR code is drawn from its newest Android release.
 * Video interviews are charged by the minute from the company's stored balance (minutes are never bought
 * here: the payment stand-in never pays): without minutes joining a room is refused. A room keeps the aunt
 * whose resume it shows; a dissolved room takes no one in and ends its calls.
 * Poster share counts and publicity video use counts go on the stored records ("/b/poster", "/b/publicityvideo").
 * The studio's article categories are the platform's ("/b/article/cate" in seed-data.json); an article's detail
 * names its own (cateVos) from its cateIds.
 * Outside services that cannot be had here refuse: the privacy-number call, OSS upload keys.
 */
package com.bm001.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * Answers backend requests by path: a GET under /file/ returns a stored file's decoded bytes, and
 * any path not listed returns null. Uploads, QR codes, share pictures and the download code all go
 * through keepFile, which stores the content as Base64 under a new id and returns its served
 * address. For interviews, joinRoom adds an actor, checkLimitTime takes whole minutes from the
 * company's time record, and dissolveRoom sets the room's state to 2, which the other two read.
 * room() makes a room the first time any key is looked up, and find lets short links and content
 * mappings reuse an existing record.
 */
class FileApi implements StandInServer.Api {
    private static final String FILES = "/file";
    private static final String INTERVIEW_TIME = "/b/videoInterview/time";
    private static final String INTERVIEW_ACTOR = "/b/videoInterview/actor";
    private static final String INTERVIEW_ROOM = "/b/videoInterview/room";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    @Override
    public Object answer(StandInServer server, StandInServer.Request request) {
        String path = request.path;
        JSONObject params = request.params;
        Map<String, String> account = request.account;
        if (path.startsWith(FILES + "/") && request.get) {
            JSONObject file = server.record(FILES, path.split("/")[2]);
            return file != null ? Base64.getDecoder().decode(file.getString("content"))
                    : StandInServer.fail(404, "文件不存在");
        }
        switch (path) {
            case "/core/upload/batchUploadGuard": {
                // Multipart: each file part is kept; the answer lists their addresses (HTTPUploadTask reads dataList).
                JSONArray urls = new JSONArray();
                for (String[] part : parts(request.body)) {
                    urls.add(keepFile(server, account, part[0], part[1].getBytes(StandardCharsets.ISO_8859_1)));
                }
                return urls.isEmpty() ? StandInServer.fail(500, "没有上传的文件") : StandInServer.ok(urls);
            }
            case "/core/qrcode/getQrCodeUrl": {
                String text = params.getString("text");
                if (text == null || text.isEmpty()) {
                    return StandInServer.fail(500, "二维码内容不能为空");
                }
                int size = params.getIntValue("size") > 0 ? params.getIntValue("size") : 430;
                return StandInServer.ok(keepFile(server, account, "qrcode.png", qrCode(text, size, "UTF-8")));
            }
            case "/b/wechatminiwxa/getWxaCodeUnlimit": {
                // The mini-program code of page + scene, drawn as a QR code of that path.
                String page = params.getString("page") + "?" + params.getString("scene");
                JSONObject code = new JSONObject();
                code.put("miniUrl", keepFile(server, account, "wxacode.png", qrCode(page, 430, "UTF-8")));
                return StandInServer.ok(code);
            }
            case "/core/wechatminiwxa/generateUrlLink": {
                JSONObject link = new JSONObject(params);
                link.put("id", server.nextId());
                link.put("urlLink", server.url() + "/wxaurl/" + link.getString("id"));
                link.put("createTime", System.currentTimeMillis());
                server.records("/core/wechatminiwxa/urlLink").put(link.getString("id"), link);
                return StandInServer.ok(link);
            }
            case "/core/shorturl/create": {
                String url = params.getString("url");
                if (url == null || url.isEmpty()) {
                    return StandInServer.fail(500, "链接不能为空");
                }
                if (!url.matches("https?://.+")) {
                    // A short link leads to a web address; anything else is refused.
                    return StandInServer.fail(500, "链接格式不正确");
                }
                JSONObject shortUrl = find(server, "/core/shorturl", "originalUrl", url);
                if (shortUrl == null) {
                    shortUrl = new JSONObject();
                    shortUrl.put("id", server.nextId());
                    shortUrl.put("originalUrl", url);
                    shortUrl.put("url", server.url() + "/s/" + shortUrl.getString("id"));
                    server.records("/core/shorturl").put(shortUrl.getString("id"), shortUrl);
                }
                return StandInServer.ok(shortUrl);
            }
            case "/core/contentmapping/add": {
                // One id per content: the same parameters map to the id they already have.
                JSONObject mapping = find(server, "/core/contentmapping", "content", params.getString("content"));
                if (mapping == null) {
                    mapping = new JSONObject(params);
                    mapping.put("id", server.nextId());
                    server.records("/core/contentmapping").put(mapping.getString("id"), mapping);
                }
                return StandInServer.ok(mapping);
            }
            case "/b/shop/queryPicInfo": {
                // The signed-in shop's record, with the share text the microsite settings saved into it.
                JSONObject shop = server.record("/b/shop", account.get("/b/shop"));
                return StandInServer.ok(shop != null ? shop : new JSONObject());
            }
            case "/core/oss/weiSiteAppletSharePic": {
                JSONObject shop = server.record("/b/shop", params.getString("shopId"));
                if (shop == null) {
                    return StandInServer.fail(500, "门店不存在");
                }
                return StandInServer.ok(keepFile(server, account, "share.png", qrCode("pages/index/index?shop=" + shop.getString("id"), 500, "UTF-8")));
            }
            case "/b/microwebsitevisit/add": {
                // A visit to a shop's microsite (made by its visitors, so no sign-in): kept with the shop's company.
                JSONObject visit = new JSONObject(params);
                JSONObject shop = server.record("/b/shop", params.getString("shop"));
                visit.put("id", server.nextId());
                visit.put("companyId", shop != null ? shop.get("companyId") : account.get("/b/company"));
                visit.put("visitTime", System.currentTimeMillis());
                server.records("/b/microwebsitevisit").put(visit.getString("id"), visit);
                return StandInServer.ok(visit);
            }
            case "/b/microwebsitevisit/queryCount": {
                String companyId = account.get("/b/company");
                LocalDate today = LocalDate.now();
                int total = 0;
                int currentDay = 0;
                for (JSONObject visit : server.records("/b/microwebsitevisit").values()) {
                    if (companyId != null && companyId.equals(visit.getString("companyId"))) {
                        total++;
                        if (Instant.ofEpochMilli(visit.getLongValue("visitTime")).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) {
                            currentDay++;
                        }
                    }
                }
                JSONObject count = new JSONObject();
                count.put("currentDayNum", currentDay);
                count.put("totalNum", total);
                return StandInServer.ok(count);
            }
            case "/b/videoInterview/queryTime": {
                // The company's video interview minutes (VideoInterviewTime); none bought yet: 0, charged by time.
                JSONObject time = find(server, INTERVIEW_TIME, "companyId", account.get("/b/company"));
                JSONObject answer = new JSONObject();
                answer.put("timeBalance", time != null ? time.getIntValue("timeBalance") : 0);
                answer.put("type", time != null ? time.getIntValue("type") : 0);
                return StandInServer.ok(answer);
            }
            case "/b/videoInterview/joinRoom": {
                // Charged by time (type 0) with no minutes left: the purchase check refuses the room.
                JSONObject time = find(server, INTERVIEW_TIME, "companyId", account.get("/b/company"));
                if (room(server, request, "roomId", params.getString("roomId")).getIntValue("state") == 2) {
                    return StandInServer.fail(500, "面试房间已解散");
                }
                if (time == null || time.getIntValue("type") == 0 && time.getIntValue("timeBalance") <= 0) {
                    return StandInServer.fail(500, "视频面试时长不足，请先充值");
                }
                JSONObject actor = new JSONObject(params);
                actor.put("id", server.nextId());
                actor.put("companyId", account.get("/b/company"));
                actor.put("joinTime", System.currentTimeMillis());
                actor.put("chargedMinutes", 0);
                server.records(INTERVIEW_ACTOR).put(actor.getString("id"), actor);
                return StandInServer.ok(actor);
            }
            case "/b/videoInterview/checkLimitTime": {
                // Seconds in the room; each whole minute is taken from the balance once; none left ends the room (state 2).
                JSONObject actor = server.record(INTERVIEW_ACTOR, params.getString("actorId"));
                if (actor == null || !StandInServer.visible(actor, request)) {
                    return StandInServer.fail(500, "面试记录不存在");
                }
                JSONObject time = find(server, INTERVIEW_TIME, "companyId", account.get("/b/company"));
                long seconds = (System.currentTimeMillis() - actor.getLongValue("joinTime")) / 1000;
                boolean byTime = time == null || time.getIntValue("type") == 0;
                if (time != null && byTime) {
                    int minutes = (int) (seconds / 60);
                    time.put("timeBalance", Math.max(time.getIntValue("timeBalance") - (minutes - actor.getIntValue("chargedMinutes")), 0));
                    actor.put("chargedMinutes", minutes);
                }
                int remain = time != null ? time.getIntValue("timeBalance") : 0;
                JSONObject limit = new JSONObject();
                limit.put("timePeriod", seconds);
                limit.put("remainTime", remain);
                boolean dissolved = room(server, request, "roomId", actor.getString("roomId")).getIntValue("state") == 2;
                limit.put("state", dissolved || byTime && remain <= 0 ? 2 : 1);
                return StandInServer.ok(limit);
            }
            case "/b/poster/addShareCount":
            case "/b/publicityvideo/addUsedCount": {
                // A poster (video) shared, a publicity video used: one more on the stored record, answered whole (PosterVideoData).
                JSONObject video = server.record(path.substring(0, path.lastIndexOf('/')), params.getString("id"));
                if (video == null || !StandInServer.visible(video, request)) {
                    return StandInServer.fail(500, "视频不存在");
                }
                String count = path.endsWith("addShareCount") ? "shareCount" : "usedCount";
                video.put(count, video.getIntValue(count) + 1);
                return StandInServer.ok(video);
            }
            case "/b/videoInterview/selectAunt":
            case "/b/videoInterview/delAunt": {
                // The resume shown in the room (id: the room's trtcId); delAunt takes it down.
                JSONObject room = room(server, request, "id", params.getString("id"));
                JSONObject aunt = server.record("/b/aunt", params.getString("showAuntId"));
                room.put("showAuntId", params.getString("showAuntId"));
                room.put("showAuntType", params.get("showAuntType"));
                room.put("showAuntName", aunt != null && aunt.getJSONObject("identity") != null ? aunt.getJSONObject("identity").getString("name") : null);
                return StandInServer.ok(room);
            }
            case "/b/videoInterview/queryShowAunt":
                return StandInServer.ok(room(server, request, "id", params.getString("id")));
            case "/b/videoInterview/dissolveRoom": {
                // Everyone's next time check (checkLimitTime) reads state 2 and leaves; the room takes no one in.
                JSONObject room = room(server, request, "roomId", params.getString("roomId"));
                room.put("state", 2);
                return StandInServer.ok(room);
            }
            case "/b/clueorderpool/genPrivacyCall4Clue":
                // A telecom privacy-number service, which this stand-in does not have.
                return StandInServer.fail(500, "隐私号服务暂不可用，请直接拨打");
            case "/core/oss/tempAK":
                // Aliyun OSS upload keys: no OSS account here (uploads go to /core/upload/batchUploadGuard).
                return StandInServer.fail(500, "文件存储服务暂不可用");
            case "/b/article/queryCateList": {
                // The platform's categories (ChooseArticleTagActivity reads a list of {id, name}).
                JSONArray categories = new JSONArray();
                for (JSONObject category : server.records("/b/article/cate").values()) {
                    if (StandInServer.visible(category, request)) {
                        categories.add(category);
                    }
                }
                return StandInServer.ok(categories);
            }
            case "/b/article/queryDetail": {
                // The article with its categories (cateVos {id, name}) read from its cateIds and the platform's categories.
                JSONObject article = server.record("/b/article", params.getString("articleId"));
                if (article == null || !StandInServer.visible(article, request)) {
                    return StandInServer.fail(500, "数据不存在");
                }
                JSONObject detail = article.clone();
                JSONArray cateIds = article.getJSONArray("cateIds");
                JSONArray cateVos = new JSONArray();
                for (JSONObject category : server.records("/b/article/cate").values()) {
                    if (cateIds != null && cateIds.contains(category.getIntValue("id"))) {
                        cateVos.add(category);
                    }
                }
                detail.put("cateVos", cateVos);
                return StandInServer.ok(detail);
            }
            case "/core/appversion/downloadUrl": {
                // SettingMoreAcitivity shows the answer as an image: the QR code of the newest Android release's download.
                JSONObject latest = null;
                for (JSONObject version : server.records("/api/app/version").values()) {
                    if ("a".equals(version.getString("platform")) && !version.getBooleanValue("debug") && version.getString("apkUrl") != null
                            && (latest == null || version.getIntValue("versionCode") > latest.getIntValue("versionCode"))) {
                        latest = version;
                    }
                }
                if (latest == null) {
                    return StandInServer.fail(500, "暂无可下载的版本");
                }
                JSONObject code = server.record("/core/appversion/qrcode", latest.getString("apkUrl"));
                if (code == null) {
                    code = new JSONObject();
                    code.put("id", latest.getString("apkUrl"));
                    code.put("url", keepFile(server, Collections.emptyMap(), "download.png", qrCode(latest.getString("apkUrl"), 430, "UTF-8")));
                    server.records("/core/appversion/qrcode").put(code.getString("id"), code);
                }
                return StandInServer.ok(code.getString("url"));
            }
            case "/api/app/version/check": {
                // The newest version stored for the project and platform (debug builds apart), in the update server's shape.
                JSONObject latest = null;
                boolean force = false;
                for (JSONObject version : server.records("/api/app/version").values()) {
                    if (String.valueOf(params.get("pid")).equals(version.getString("pid")) && String.valueOf(params.get("platform")).equals(version.getString("platform"))
                            && "1".equals(params.getString("debug")) == version.getBooleanValue("debug")) {
                        if (latest == null || version.getIntValue("versionCode") > latest.getIntValue("versionCode")) {
                            latest = version;
                        }
                        force |= version.getBooleanValue("forceUpdate") && version.getIntValue("versionCode") > params.getIntValue("versionCode");
                    }
                }
                JSONObject data = new JSONObject();
                data.put("needforceUpdate", force);
                data.put("lastestVersion", latest);
                JSONObject answer = new JSONObject();
                answer.put("status", 1);
                answer.put("data", data);
                return answer;
            }
            default:
                return null;
        }
    }

    private static JSONObject find(StandInServer server, String collection, String key, String value) {
        for (JSONObject record : server.records(collection).values()) {
            if (value != null && value.equals(record.getString(key))) {
                return record;
            }
        }
        return null;
    }

    /** The company's interview room whose key is value, made on first use. */
    private static JSONObject room(StandInServer server, StandInServer.Request request, String key, String value) {
        for (JSONObject room : server.records(INTERVIEW_ROOM).values()) {
            if (value != null && value.equals(room.getString(key)) && StandInServer.visible(room, request)) {
                return room;
            }
        }
        JSONObject room = new JSONObject();
        room.put("id", key.equals("id") ? value : server.nextId());
        room.put(key, value);
        room.put("companyId", request.account.get("/b/company"));
        server.records(INTERVIEW_ROOM).put(room.getString("id"), room);
        return room;
    }

    /** Keeps the bytes as a file of the signed-in company and answers the address it is served at. */
    private static String keepFile(StandInServer server, Map<String, String> account, String name, byte[] content) {
        JSONObject file = new JSONObject();
        file.put("id", server.nextId());
        file.put("name", name);
        file.put("size", content.length);
        file.put("companyId", account.get("/b/company"));
        file.put("content", Base64.getEncoder().encodeToString(content));
        file.put("url", server.url() + FILES + "/" + file.getString("id") + "/" + name.replaceAll("[^\\w.-]", "_"));
        server.records(FILES).put(file.getString("id"), file);
        return file.getString("url");
    }

    /** The file parts of a multipart/form-data body: {file name, content as ISO-8859-1 text}. */
    private static java.util.List<String[]> parts(byte[] body) {
        java.util.List<String[]> files = new java.util.ArrayList<>();
        try {
            if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
        } catch (java.io.IOException e) {
            return Collections.emptyList();
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0) {
            return files;
        }
        String boundary = "\r\n" + text.substring(0, lineEnd);
        for (String part : ("\r\n" + text).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = FILE_NAME.matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (name.find()) {
                files.add(new String[]{new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        part.substring(headEnd + 4)});
            }
        }
        return files;
    }

    /** A PNG QR code of the text, size pixels square (charset null: ZXing's default). Also drawn for the old screens. */
    static byte[] qrCode(String text, int size, String charset) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    charset == null ? null : Collections.singletonMap(EncodeHintType.CHARACTER_SET, charset));
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
