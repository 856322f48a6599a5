/*
 * Stand-in for the app's backend API gateway (BasisConfigConstant.SERVER_URL), which cannot be had
 * here. A plain in-memory server on 127.0.0.1 (JDK HttpServer + fastjson) that answers by path
 * family, not per path, in the envelope the app parses (HTTPResponseParseHandler, NetBaseResponse):
 * {result "ok"/"fail", rescode 200/202/500, msg, data}.
 * - save/update/add/create: keeps the posted body per collection (path without its last segment),
 *   merged by "id" (a new id is given when there is none); answers the whole record.
 *   A record a signed-in user saves carries the account's companyId, addUserId, addUserName and
 *   addTime; a posted text does not replace a stored boolean or number (the form's display text).
 * - list/query*List/queryPageList/search*: answers the signed-in company's records (and seed records
 *   without companyId), filtered by the scalar params (a *Flag a record lacks counts as 0), list
 *   params (the record's value in the list, or a list that meets it), minX/maxX ranges, mineFlag
 *   (added by me), keyword-searched also in nested fields, sorted by sortInfos and paged by pageNum
 *   (0-based) / pageSize; as a page {dataList, totalCount} or, for the lists the app reads as List<T>,
 *   as a bare array.
 * - queryCount: {totalCount}; query*Detail/queryById/detail, or query with an id: the record;
 *   query without an id: the signed-in account's own record (employee, shop, company), else the
 *   collection's last saved record (company-wide settings such as /b/template);
 *   delete/del*: removes; anything else: ok with data {}.
 * - /core/idcard/getIdCardBaseInfo: the birthday and sex an 18-digit ID number holds.
 * - Sign-in: /core/verify/appSend texts a random 6-digit code (printed, and read by lastSmsCode);
 *   /core/oauth/phoneLogin checks it; /core/oauth/nameLogin checks a password set by addAccount.
 *   The secret/password are RSA-decrypted with this stand-in's key (publicKey(), hand it to the
 *   app as -Dbm001.server.publicKey) or, when the app sent plain text, read as they are.
 * - Session: a business request without a token, or with one this server did not hand out, gets
 *   rescode 202 (session expired), as the gateway does; sign-in and what the login page asks before
 *   it (isPublic) are answered. /core/grant/appExplicit is refused: no WeChat code is issued here.
 * Usage: java com.bm001.stub.backend.StandInServer [port] [phone password]
 */
package com.bm001.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

public class StandInServer {
    /** keyId the app may send with the secret; not checked. */
    public static final String KEY_ID = "stand-in";
    private static final Set<String> CONTROL_KEYS = new HashSet<>(Arrays.asList(
            "pageNum", "pageNo", "pageSize", "sortInfos", "latitude", "longitude", "businessLeagueHttpUrl", "companyId"));
    static final Set<String> KEYWORD_KEYS = new HashSet<>(Arrays.asList(
            "keyword", "keyWord", "multi", "phoneAndName", "searchKey", "auntCustomerNamePhone"));
    /** A range param: minAddTime / maxAddTime bound the record's addTime. */
    private static final Pattern RANGE_KEY = Pattern.compile("(min|max)([A-Z]\\w*)");
    private static final String CANCELLED = "该账号已注销，无法再注册登录";
    private static final Pattern SECRET_PHONE = Pattern.compile("phone&(\\d{5,})@");
    private static KeyPair sKeys;

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final SecureRandom mRandom = new SecureRandom();
    /** collection path -> id -> record, in order of last change */
    private final Map<String, LinkedHashMap<String, JSONObject>> mData = new HashMap<>();
    /** the SMS inbox: phone -> last code sent */
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final Map<String, String> mPasswords = new HashMap<>();
    /** phone -> {collection path -> id} of the account's employee, shop and company */
    private final Map<String, Map<String, String>> mAccounts = new HashMap<>();
    /** token -> phone */
    private final Map<String, String> mTokens = new HashMap<>();
    /** phones whose account was cancelled: they may not sign in (or register) again */
    private final Set<String> mCancelled = new HashSet<>();
    private int mSeq = 1000;

    private StandInServer(int port) throws IOException {
        // What a company's server holds from the start: seed-data.json, {collection path: [records]}.
        try (java.io.InputStream in = StandInServer.class.getResourceAsStream("seed-data.json")) {
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String collection : seed.keySet()) {
                for (Object each : seed.getJSONArray(collection)) {
                    JSONObject record = (JSONObject) each;
                    record.putIfAbsent("id", nextId());
                    records(collection).put(record.getString("id"), record);
                }
            }
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
    }

    /** Starts a stand-in on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.mServer.start();
        return server;
    }

    /** Gateway URL for -Dbm001.server.url / BasisConfigConstant.switchEnv, e.g. http://127.0.0.1:8089 */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Last SMS code sent to this phone, or null when none is waiting. */
    public synchronized String lastSmsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    /** Sets the password of the account of this phone (created at its first sign-in) for nameLogin. */
    public synchronized void addAccount(String phone, String password) {
        mPasswords.put(phone, password);
    }

    /** Signs the phone in without a code and returns a session token (for tests that start signed in). */
    public synchronized String login(String phone) {
        return newSession(phone);
    }

    /** Signs the phone in without a code and returns the LoginData the app gets (token, user...). */
    public synchronized JSONObject signIn(String phone) {
        return loginData(phone, newSession(phone));
    }

    /** Base64 X.509 public key the app encrypts its login secret and password with (one key per JVM). */
    public static synchronized String publicKey() {
        return Base64.getEncoder().encodeToString(keys().getPublic().getEncoded());
    }

    private static synchronized KeyPair keys() {
        if (sKeys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                sKeys = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sKeys;
    }

    /** The app's RSA text (Base64 with line breaks) decrypted, or the text itself when it is plain. */
    private static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    /** One request as an area's paths see it: the signed-in phone and its account may be null/empty. */
    static final class Request {
        final String path;
        final boolean get;
        final JSONObject params;
        final String phone;
        final Map<String, String> account;
        final byte[] body;

        Request(String path, boolean get, JSONObject params, String phone, Map<String, String> account, byte[] body) {
            this.path = path;
            this.get = get;
            this.params = params;
            this.phone = phone;
            this.account = account;
            this.body = body;
        }
    }

    /** An area's paths: the answer (an envelope, or byte[] for a file), or null when the path is not its own. */
    interface Api {
        Object answer(StandInServer server, Request request);
    }

    private final List<Api> mApis = Arrays.asList(new WorkspaceApi(), new AuntApi(), new FileApi(),
            new OldSocialApi(), new OldContactsApi(), new ClueOrderApi());

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            JSONObject params = readParams(exchange, body);
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            boolean get = "GET".equalsIgnoreCase(exchange.getRequestMethod());
            synchronized (this) {
                answer = answer(path, get, token, params, body);
            }
        } catch (Exception e) {
            answer = fail(500, "stand-in error: " + e);
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : ((JSONObject) answer).toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
                : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query string plus a JSON or form body; gunzips the body when it says gzip and is gzip. */
    private static JSONObject readParams(HttpExchange exchange, byte[] body) throws IOException {
        JSONObject params = new JSONObject();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        // BizNetworkHelp sends "Content-Encoding: gzip" on plain JSON too, so look at the bytes.
        if (encoding != null && encoding.contains("gzip") && body.length > 1
                && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (text.startsWith("{")) {
            params.putAll(JSON.parseObject(text));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text, params);
        }
        return params;
    }

    private static void parseForm(String form, JSONObject params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Paths the gateway answers without a session: sign-in, what the login page and app update ask
     * before it, the stored files and QR codes (image loaders send no token), a microsite visitor's
     * visit, the old card page's read count (MyCardActivity.getCardPvCount sends no token), a text
     * drawn as a QR code (PacketsActivity.loadQrUrl sends no token) and the old screens' route table
     * and its pages.
     */
    private static boolean isPublic(String path) {
        return path.matches("/core/(verify|oauth|grant|appversion)/.*|/jwt/oauth/.*|/file/.*|(/fw)?/qrcode/.*|/fw/toQrCode|/api/app/version/check"
                + "|/api/map|/api/file/.*|(/fw)?/upload/file/.*")
                || path.matches("/b/microwebsitevisit/add|(/fw)?/communicationrecord/visit/queryThemeAgg")
                || path.equals("/core/systemconfig/getServicePhone") || path.equals("/b/company/queryById");
    }

    private Object answer(String path, boolean get, String token, JSONObject params, byte[] body) {
        if (path.startsWith("/core/verify/") || path.startsWith("/core/oauth/") || path.startsWith("/core/grant/")) {
            return signIn(path, token, params);
        }
        // A business request without a session (none, or a token not handed out here) is an expired
        // session, which the app answers by logging out.
        String phone = token == null || token.isEmpty() ? null : mTokens.get(token);
        if (phone == null && (token != null && !token.isEmpty() || !isPublic(path))) {
            return fail(202, "登录信息已过期，请重新登录");
        }
        Map<String, String> account = phone != null ? mAccounts.get(phone) : Collections.emptyMap();
        Request request = new Request(path, get, params, phone, account, body);
        if (path.equals("/b/employee/cancel")) {
            // Account cancel: the employee leaves the store, its sessions and password end, and the phone
            // may not sign in again (the app's dialog: 该账户将无法再注册登录).
            records("/b/employee").remove(account.get("/b/employee"));
            mAccounts.remove(phone);
            mPasswords.remove(phone);
            mTokens.values().removeIf(phone::equals);
            mCancelled.add(phone);
            return ok(null);
        }
        for (Api api : mApis) {
            Object answer = api.answer(this, request);
            if (answer != null) {
                return answer;
            }
        }
        int cut = path.lastIndexOf('/');
        String op = path.substring(cut + 1);
        // The aunt page's shop filter (/b/aunt/queryShopList) lists the shops.
        String collection = op.equals("queryShopList") ? "/b/shop" : path.substring(0, Math.max(cut, 0)).replaceAll("/v\\d+$", "");
        String name = collection.substring(collection.lastIndexOf('/') + 1);
        LinkedHashMap<String, JSONObject> records = mData.computeIfAbsent(collection, k -> new LinkedHashMap<>());
        String id = params.getString("id");
        if (id == null || id.isEmpty()) {
            id = params.getString(name + "Id");
        }

        String card = params.getString("idcard");
        if (path.equals("/core/idcard/getIdCardBaseInfo") && card != null && card.matches("\\d{17}[\\dXx]")) {
            // What an 18-digit ID number itself tells: birthday and sex.
            JSONObject info = new JSONObject();
            info.put("cardNo", card);
            info.put("birthday", card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14));
            info.put("sex", (card.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            return ok(info);
        }
        if (collection.equals("/core/systemconfig")) {
            // Company settings by name (auntCallName...): a value the company record holds, else none.
            JSONObject company = record("/b/company", account.get("/b/company"));
            return ok(company != null ? company.get(op) : null);
        }
        if (op.matches("(add|create|save|update|edit)|(save|update|add)[A-Z]\\w*") && !op.endsWith("Count")) {
            String ownId = params.getString("id");
            JSONObject record = ownId != null && !ownId.isEmpty() ? records.remove(ownId) : null;
            if (record == null) {
                record = new JSONObject();
                record.put("id", ownId != null && !ownId.isEmpty() ? ownId : String.valueOf(++mSeq));
                if (collection.equals("/b/aunt")) {
                    // An aunt's resume always has its album, as the edit form reads it, and no schedule yet.
                    record.put("photoVideo", new JSONObject());
                    record.put("existSchedule", false);
                }
                stamp(record, request);
            }
            Object companyId = record.get("companyId");
            // The form posts some fields as display text ("未设置"); a stored boolean or number stays.
            JSONObject stored = record;
            params.entrySet().removeIf(e -> e.getValue() instanceof String
                    && (stored.get(e.getKey()) instanceof Boolean || stored.get(e.getKey()) instanceof Number));
            birthdayToMillis(params);
            record.putAll(params);
            // The session, not the body, tells whose record it is.
            record.put("companyId", companyId);
            records.put(record.getString("id"), record);
            return ok(record);
        }
        if (op.matches("(delete|del|remove)([A-Z]\\w*)?")) {
            if (id != null) {
                records.remove(id);
            }
            JSONArray ids = params.getJSONArray("ids");
            if (ids != null) {
                for (Object each : ids) {
                    records.remove(String.valueOf(each));
                }
            }
            return ok(new JSONObject());
        }
        if (op.equals("queryCount")) {
            JSONObject count = new JSONObject();
            count.put("totalCount", select(collection, op, request).size());
            return ok(count);
        }
        if (op.matches("query\\w*Detail\\w*|queryById|detail")) {
            // Before sign-in (public paths only: the login page's company) any record may be read.
            JSONObject record = id != null && (phone == null || visible(records.get(id), request)) ? records.get(id) : null;
            return record != null ? ok(record) : fail(500, "数据不存在");
        }
        if (op.equals("query")) {
            JSONObject record = id != null ? (visible(records.get(id), request) ? records.get(id) : null)
                    : record(collection, account.get(collection));
            List<JSONObject> own = select(collection, op, new Request(path, get, new JSONObject(), phone, account, body));
            if (record == null && id == null && !own.isEmpty()) {
                // A company-wide setting (the resume template...): the last one saved.
                record = own.get(0);
            }
            return ok(record != null ? record : new JSONObject());
        }
        if (op.equals("list") || op.contains("List") || op.contains("Page") || op.startsWith("search")
                || op.contains("Dictionary")) {
            List<JSONObject> found = select(collection, op, request);
            // Lists the app reads as a bare array (Retrofit List<T>, GET lists); the rest are pages.
            if (get || path.equals("/b/toolad/queryPageList") || (op.startsWith("query") && op.contains("List")
                    && !op.contains("Page") && !op.equals("queryShopList"))) {
                return ok(new JSONArray(new ArrayList<>(found)));
            }
            return page(found, params);
        }
        return ok(new JSONObject());
    }

    /** A page {dataList, totalCount, pageNum, pageSize} by pageNum (0-based) or pageNo (1-based) and pageSize. */
    static JSONObject page(List<JSONObject> found, JSONObject params) {
        int size = params.getIntValue("pageSize");
        int page = params.containsKey("pageNum") ? params.getIntValue("pageNum")
                : Math.max(params.getIntValue("pageNo") - 1, 0);
        int from = size > 0 ? Math.min(page * size, found.size()) : 0;
        int to = size > 0 ? Math.min(from + size, found.size()) : found.size();
        JSONObject result = new JSONObject();
        result.put("dataList", new JSONArray(new ArrayList<>(found.subList(from, to))));
        result.put("totalCount", found.size());
        result.put("pageNum", page);
        result.put("pageSize", size);
        return ok(result);
    }

    /** The signed-in company's records (and shared seed records) of a collection matching the request's params. */
    List<JSONObject> select(String collection, String op, Request request) {
        JSONObject params = request.params;
        List<JSONObject> found = new ArrayList<>(records(collection).values());
        Collections.reverse(found);
        found.removeIf(r -> !visible(r, request));
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (CONTROL_KEYS.contains(key) || value == null || value instanceof Map || String.valueOf(value).isEmpty()) {
                continue;
            }
            String wanted = String.valueOf(value);
            Matcher range = RANGE_KEY.matcher(key);
            if (key.equals("mineFlag")) {
                // 我录入的: added by the signed-in employee.
                found.removeIf(r -> "1".equals(wanted) != String.valueOf(request.account.get("/b/employee")).equals(r.getString("addUserId")));
            } else if (value instanceof List) {
                List<String> wantedList = new ArrayList<>();
                ((List<?>) value).forEach(each -> wantedList.add(String.valueOf(each)));
                found.removeIf(r -> !wantedList.isEmpty() && (r.get(key) instanceof List
                        ? ((List<?>) r.get(key)).stream().noneMatch(each -> wantedList.contains(String.valueOf(each)))
                        : !wantedList.contains(String.valueOf(r.get(key)))));
            } else if (range.matches() && !found.isEmpty() && found.stream().noneMatch(r -> r.containsKey(key))) {
                String field = Character.toLowerCase(range.group(2).charAt(0)) + range.group(2).substring(1);
                int sign = range.group(1).equals("min") ? 1 : -1;
                // A record without the field is below any lower bound (never followed, never assigned).
                found.removeIf(r -> r.get(field) == null ? sign > 0 : sign * compare(r.get(field), value) < 0);
            } else if (KEYWORD_KEYS.contains(key) || (op.startsWith("search") && found.stream().noneMatch(r -> r.containsKey(key)))) {
                found.removeIf(r -> !contains(r, wanted));
            } else {
                // A flag the record lacks is 0; another field it lacks does not filter it out.
                found.removeIf(r -> r.get(key) != null ? !String.valueOf(r.get(key)).equals(wanted)
                        : key.endsWith("Flag") && wanted.matches("[1-9]\\d*"));
            }
        }
        sort(found, params.getJSONArray("sortInfos"));
        return found;
    }

    /** The aunt form posts identity.birthday as the day; the record keeps it as milliseconds, as the app reads it back. */
    static void birthdayToMillis(JSONObject params) {
        JSONObject identity = params.get("identity") instanceof JSONObject ? params.getJSONObject("identity") : null;
        if (identity != null && String.valueOf(identity.get("birthday")).matches("\\d{4}-\\d{2}-\\d{2}")) {
            identity.put("birthday", String.valueOf(java.time.LocalDate.parse(identity.getString("birthday"))
                    .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
        }
    }

    /** Sorts the records by sortInfos [{field, sort "asc"/"desc"}], the first one foremost. */
    static void sort(List<JSONObject> found, JSONArray sorts) {
        if (sorts != null) {
            for (int i = sorts.size() - 1; i >= 0; i--) {
                JSONObject sort = sorts.getJSONObject(i);
                String field = sort.getString("field");
                int sign = "asc".equalsIgnoreCase(sort.getString("sort")) ? 1 : -1;
                found.sort((a, b) -> sign * compare(a.get(field), b.get(field)));
            }
        }
    }

    /** Whether a text or a nested record/list holds the keyword. */
    static boolean contains(Object value, String keyword) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).values().stream().anyMatch(v -> contains(v, keyword));
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).stream().anyMatch(v -> contains(v, keyword));
        }
        return value instanceof String && ((String) value).contains(keyword);
    }

    /** A record the request may see: its company's, or shared (no companyId). */
    static boolean visible(JSONObject record, Request request) {
        Object companyId = record == null ? null : record.get("companyId");
        return record != null && (companyId == null || companyId.equals(request.account.get("/b/company")));
    }

    /** What the server notes on a record a signed-in user adds: company, who and when. */
    void stamp(JSONObject record, Request request) {
        JSONObject employee = record("/b/employee", request.account.get("/b/employee"));
        if (employee != null) {
            record.putIfAbsent("companyId", employee.get("companyId"));
            record.putIfAbsent("addUserId", employee.get("id"));
            record.putIfAbsent("addUserName", employee.get("name"));
        }
        record.putIfAbsent("addTime", System.currentTimeMillis());
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** The records kept under a collection path (e.g. "/b/aunt"), id -> record, in order of last change. */
    LinkedHashMap<String, JSONObject> records(String collection) {
        return mData.computeIfAbsent(collection, k -> new LinkedHashMap<>());
    }

    /** A new record id. */
    String nextId() {
        return String.valueOf(++mSeq);
    }

    JSONObject record(String collection, String id) {
        Map<String, JSONObject> records = mData.get(collection);
        return records == null || id == null ? null : records.get(id);
    }

    private JSONObject signIn(String path, String token, JSONObject params) {
        if (path.startsWith("/core/grant/")) {
            // WeChat sign-in trades a code issued by WeChat's server; nothing here issues one.
            return fail(500, "微信授权失败，请重新登录");
        }
        if (path.equals("/core/verify/appSend")) {
            Matcher matcher = SECRET_PHONE.matcher(String.valueOf(decrypt(params.getString("secret"))));
            if (!matcher.find()) {
                return fail(500, "验证码发送失败，请检查手机号");
            }
            if (mCancelled.contains(matcher.group(1))) {
                return fail(500, CANCELLED);
            }
            String code = String.format("%06d", mRandom.nextInt(1000000));
            mSmsCodes.put(matcher.group(1), code);
            System.out.println("StandInServer SMS to " + matcher.group(1) + ": " + code);
            return ok(new JSONObject());
        }
        if (path.equals("/core/oauth/phoneLogin")) {
            String phone = params.getString("phone");
            String code = params.getString("verifychkcode");
            if (mCancelled.contains(phone)) {
                return fail(500, CANCELLED);
            }
            if (phone == null || code == null || !code.equals(mSmsCodes.get(phone))) {
                return fail(500, "验证码错误或已失效");
            }
            mSmsCodes.remove(phone);
            return ok(loginData(phone, newSession(phone)));
        }
        if (path.equals("/core/oauth/nameLogin")) {
            String phone = params.getString("loginName");
            String password = decrypt(params.getString("loginPassword"));
            if (mCancelled.contains(phone)) {
                return fail(500, CANCELLED);
            }
            if (phone == null || password == null || !password.equals(mPasswords.get(phone))) {
                return fail(500, "账号或密码错误");
            }
            return ok(loginData(phone, newSession(phone)));
        }
        if (path.equals("/core/oauth/logout") && token != null) {
            mTokens.remove(token);
        }
        return ok(new JSONObject());
    }

    /** A new token for the phone's account; the first sign-in makes its company, shop and employee. */
    private String newSession(String phone) {
        Map<String, String> account = mAccounts.get(phone);
        if (account == null) {
            account = new HashMap<>();
            JSONObject company = keep("/b/company", new JSONObject(), account);
            company.put("companyId", company.get("id"));
            JSONObject shop = new JSONObject();
            shop.put("companyId", company.get("id"));
            // Its name (MainShop.name; shopName for the video watermark) until the company renames it,
            // and the company's share setting: a shared resume shows only the aunt's surname (0).
            shop.put("name", "家政门店" + phone.substring(Math.max(phone.length() - 4, 0)));
            shop.put("shopName", shop.get("name"));
            shop.put("auntShareResumeName", 0);
            keep("/b/shop", shop, account);
            JSONObject employee = new JSONObject();
            employee.put("name", phone);
            employee.put("phone", phone);
            employee.put("loginName", phone);
            employee.put("shopId", shop.get("id"));
            employee.put("companyId", company.get("id"));
            // The account that opens the company is its administrator.
            employee.put("adminFlag", 1);
            employee.put("managerFlag", 1);
            keep("/b/employee", employee, account);
            mAccounts.put(phone, account);
        }
        String token = new BigInteger(128, mRandom).toString(16);
        mTokens.put(token, phone);
        return token;
    }

    private JSONObject keep(String collection, JSONObject record, Map<String, String> account) {
        String id = String.valueOf(++mSeq);
        record.put("id", id);
        mData.computeIfAbsent(collection, k -> new LinkedHashMap<>()).put(id, record);
        account.put(collection, id);
        return record;
    }

    /** LoginData as LoginActivity reads it: loginResult "0", token, user. */
    private JSONObject loginData(String phone, String token) {
        JSONObject employee = record("/b/employee", mAccounts.get(phone).get("/b/employee"));
        JSONObject user = new JSONObject();
        for (String key : new String[]{"id", "name", "phone", "shopId", "companyId", "headImgUrl"}) {
            user.put(key, employee.get(key));
        }
        JSONObject data = new JSONObject();
        data.put("loginResult", "0");
        data.put("token", token);
        data.put("userId", employee.get("id"));
        data.put("userType", 3);
        data.put("user", user);
        return data;
    }

    static JSONObject ok(Object data) {
        JSONObject answer = fail(200, "");
        answer.put("result", "ok");
        answer.put("data", data);
        return answer;
    }

    static JSONObject fail(int rescode, String msg) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("result", "fail");
        answer.put("rescode", rescode);
        answer.put("msg", msg);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        if (args.length > 2) {
            server.addAccount(args[1], args[2]);
        }
        System.out.println(server.url());
        System.out.println("-Dbm001.server.url=" + server.url() + " -Dbm001.server.publicKey=" + publicKey()
                + " -Dbm001.server.keyId=" + KEY_ID);
    }
}
