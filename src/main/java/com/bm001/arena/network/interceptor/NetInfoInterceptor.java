package com.bm001.arena.network.interceptor;

import android.util.Log;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.debug.DebugNetworkData;
import com.bm001.arena.debug.DebugNetworkManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Records each request and response into DebugNetworkManager for in-app inspection. The response
 * it returns has its body still unread by this interceptor.
 */
public class NetInfoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            //这个chain里面包含了request和response，所以你要什么都可以从这里拿
            Request request = chain.request();
            String url = request.url().toString();
            // The request is sent first so the response is available. URLs that are skipped below
            // are returned as they came back, without their bodies being read.
            response = chain.proceed(request);
            if (url.contains("buildstation/queryHomeAnnotation")) {
                return response;
            }
            // Matches listed hosts and file-type fragments anywhere in the URL. For example,
            // ".json" also matches a path such as "/a.json?x=1".
            if (url.contains("oss.vendor.example") || url.contains("guard.vendor.example") || url.contains(".json") || url.contains(".jpg")
                    || url.contains(".bundle") || url.contains(".rar") || url.contains(".ttf") || url.contains(".pdf")
                    || url.endsWith(".bundle") || url.endsWith(".bundle.rar")) {
                return response;
            }
            String requestData = getRequestInfo(request);
            DebugNetworkData debugNetworkData = new DebugNetworkData();
            String respData = getResponseInfo(response);
            // For these two endpoints the response body is left out of the log line, and the
            // request body is left out of the debug record.
            boolean identityLookup = url.endsWith("core/idcard/getIdCardFullInfo") || url.endsWith("core/passport/getPassportInfo");
            if (url.contains("upload/batchUploadGuard") || url.startsWith("https://at.alicdn.com")
                    || identityLookup) {
                Log.i("okhttp", String.format("...\n请求链接：%s\n请求响应%s", url, identityLookup ? "" : respData));
                debugNetworkData.requestData = "";
            } else {
                debugNetworkData.requestData = requestData;
            }
            Headers headers = request.headers();
            // Holds one value per header name. Headers.get returns the last value when a name
            // repeats.
            Map<String, String> headerMap = new HashMap<>(headers.size());
            for (String key : headers.names()) {
                headerMap.put(key, headers.get(key));
            }
            // Stored relative to SERVER_URL so that entries stay short.
            debugNetworkData.url = url.replace(ConfigConstant.SERVER_URL, "");
            debugNetworkData.headData = headerMap;
            debugNetworkData.responseData = respData;
            debugNetworkData.code = response.code();
            debugNetworkData.sentRequestAtMillis = response.sentRequestAtMillis();
            debugNetworkData.receivedResponseAtMillis = response.receivedResponseAtMillis();
            // Round trip in milliseconds. For example, sent at 1000 and received at 1250 gives
            // 250.
            debugNetworkData.time = debugNetworkData.receivedResponseAtMillis - debugNetworkData.sentRequestAtMillis;
            DebugNetworkManager.getInstance().receiveNetworkData(debugNetworkData);
            return response;
        } catch (Throwable e) {
            if (response == null) {
                throw e;
            }
            return response;
        }
    }

    private String getRequestInfo(Request request) {
        if (request == null) {
            return "";
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return "";
        }
        String json = "";
        try {
            // Writes the body into a separate buffer, so the request that was already sent is not
            // consumed.
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("utf-8");
            json = buffer.readString(charset);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    private String getResponseInfo(Response response) {
        if (response == null) {
            return "";
        }
        String result = "";
        // Only 2xx responses are read. Other responses are recorded with an empty body.
        if (response.isSuccessful()) {

            ResponseBody body = response.body();
            long length = body.contentLength();
            BufferedSource source = body.source();
            try {
                // Pulls the whole body into the source's buffer before it is read.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("utf-8");
            // contentLength is -1 when the length is unknown, so such bodies are still read. Only
            // a declared length of 0 is skipped.
            if (length != 0) {
                // Reads a clone so the buffered bytes remain for whoever consumes the body later.
                result = buffer.clone().readString(charset);
            }
        }
        return result;
    }


    public static void printJson(String json) {
        String jsonResult = formatJson(json);
        System.out.println(jsonResult);
    }

    /**
     * Puts a line break and tab indentation after each bracket and comma. For example,
     * {"a":1,"b":2} becomes {, then a tab and "a":1, then a tab and "b":2, then }, each on its own
     * line. Null or empty input gives "".
     */
    public static String formatJson(String json) {
        if (json == null || "".equals(json)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        //遍历输出每一个字符
        for (int i = 0; i < json.length(); i++) {
            last = current;
            current = json.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    stringBuilder.append(current);
                    stringBuilder.append('\n');
                    indent++;
                    addIndentBlank(stringBuilder, indent);
                    break;
                case '}':
                case ']':
                    stringBuilder.append('\n');
                    indent--;
                    addIndentBlank(stringBuilder, indent);
                    stringBuilder.append(current);
                    break;
                case ',':
                    stringBuilder.append(current);
                    // A comma right after a backslash gets no line break.
                    if (last != '\\') {
                        stringBuilder.append('\n');
                        addIndentBlank(stringBuilder, indent);
                    }
                    break;
                default:
                    stringBuilder.append(current);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 添加缩进（tab）
     *
     * @param sb
     * @param indent
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

}
