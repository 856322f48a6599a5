package com.bm001.arena.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
 * Every show call below passes the given context straight to Toast.makeText; showerror also writes
 * a framed block to the log under TAG.
 */
@Deprecated
public class ToastUtil {
    /**
     * All log output from this class uses this tag at info level, so filtering on it isolates the
     * framed error blocks.
     */
    public final static String TAG = "AMAP_ERROR";
    /**
     * Frame width in characters: LINE is this many '=' characters, and printLog fits text into
     * LENGTH - 2 = 78 columns between two borders.
     */
    final static int LENGTH = 80;
    final static String LINE_CHAR = "=";
    final static String BOARD_CHAR = "|";
    static String LINE;

    static {
        // Built once when the class loads, so every logError call reuses the same 80-character
        // separator.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(LINE_CHAR);
        }
        LINE = sb.toString();
    }

    @Deprecated
    public static void showLong(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    @Deprecated
    public static void showShort(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every code listed below ends in the catch block, which toasts and logs the thrown message.
     * Any other code toasts "查询失败：" plus the number and logs it. Exceptions thrown inside the try
     * never leave this method.
     */
    public static void showerror(Context context, int errorCode) {
        try {
            // These four codes are tested before the switches. A code matched here never reaches
            // them.
            if (errorCode == 2100) {
                throw (new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在"));
            } else if (errorCode == 2101) {
                throw (new AMapException("App key未开通“附近”功能,请注册附近KEY"));
            } else if (errorCode == 4000) {
                throw (new AMapException("短串分享认证失败"));
            } else if (errorCode == 4001) {
                throw (new AMapException("短串请求失败"));
            }
            // Each nested switch is reached only through the default of the one above it. A new
            // code can go in any level as long as it comes before the innermost default.
            switch (errorCode) {
                case 1001:
                    throw (new AMapException("用户签名未通过"));
                case 1002:
                    throw (new AMapException("用户key不正确或过期"));
                case 1003:
                    throw (new AMapException("请求服务不存在"));
                case 1004:
                    throw (new AMapException("访问已超出日访问量"));
                case 1005:
                    throw (new AMapException("用户访问过于频繁"));
                case 1006:
                    throw (new AMapException("用户IP无效"));
                case 1007:
                    throw (new AMapException("用户域名无效"));
                case 1008:
                    throw (new AMapException("用户MD5安全码未通过"));
                case 1009:
                    throw (new AMapException("请求key与绑定平台不符"));
                case 1010:
                    throw (new AMapException("IP访问超限"));
                case 1011:
                    throw (new AMapException("服务不支持https请求"));
                case 1012:
                    throw (new AMapException("权限不足，服务请求被拒绝"));
                case 1013:
                    throw (new AMapException("开发者删除了key，key被删除后无法正常使用"));
                case 1806:
                    throw (new AMapException("http或socket连接失败 - ConnectionException"));
                default:
                    switch (errorCode) {
                        case 1100:
                            throw (new AMapException("请求服务响应错误"));
                        case 1101:
                            throw (new AMapException("引擎返回数据异常"));
                        case 1102:
                            throw (new AMapException("服务端请求链接超时"));
                        case 1103:
                            throw (new AMapException("读取服务结果超时"));
                        default:
                            switch (errorCode) {
                                case 1200:
                                    throw (new AMapException("请求参数非法"));
                                case 1201:
                                    throw (new AMapException("缺少必填参数"));
                                case 1202:
                                    throw (new AMapException("请求协议非法"));
                                case 1203:
                                    throw (new AMapException("其他未知错误"));
                                default:
                                    switch (errorCode) {
                                        case 1800:
                                            throw (new AMapException("没有对应的错误"));
                                        case 1801:
                                            throw (new AMapException("协议解析错误 - ProtocolException"));
                                        case 1802:
                                            throw (new AMapException("socket 连接超时 - SocketTimeoutException"));
                                        case 1803:
                                            throw (new AMapException("url异常 - MalformedURLException"));
                                        case 1804:
                                            throw (new AMapException("未知主机 - UnKnowHostException"));
                                        default:
                                            switch (errorCode) {
                                                case 1900:
                                                    throw (new AMapException("未知错误"));
                                                case 1901:
                                                    throw (new AMapException("无效的参数 - IllegalArgumentException"));
                                                case 1902:
                                                    throw (new AMapException("IO 操作异常 - IOException"));
                                                case 1903:
                                                    throw (new AMapException("空指针异常 - NullPointException"));
                                                default:
                                                    switch (errorCode) {
                                                        case 2000:
                                                            throw (new AMapException("tableID格式不正确不存在"));
                                                        case 2001:
                                                            throw (new AMapException("ID不存在"));
                                                        case 2002:
                                                            throw (new AMapException("服务器维护中"));
                                                        case 2003:
                                                            throw (new AMapException("key对应的tableID不存在"));
                                                        default:
                                                            switch (errorCode) {
                                                                case 2200:
                                                                    throw (new AMapException("已开启自动上传"));
                                                                case 2201:
                                                                    throw (new AMapException("USERID非法"));
                                                                case 2202:
                                                                    throw (new AMapException("NearbyInfo对象为空"));
                                                                case 2203:
                                                                    throw (new AMapException("两次单次上传的间隔低于7秒"));
                                                                case 2204:
                                                                    throw (new AMapException("Point为空，或与前次上传的相同"));
                                                                default:
                                                                    switch (errorCode) {
                                                                        case 3000:
                                                                            throw (new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内"));
                                                                        case 3001:
                                                                            throw (new AMapException("规划点（起点、终点、途经点）附近搜不到路"));
                                                                        case 3002:
                                                                            throw (new AMapException("路线计算失败，通常是由于道路连通关系导致"));
                                                                        case 3003:
                                                                            throw (new AMapException("起点终点距离过长"));
                                                                        default:
                                                                            // Only codes unknown to every branch above get here.
                                                                            // This path logs directly instead of throwing.
                                                                            Toast.makeText(context, "查询失败：" + errorCode,
                                                                                    Toast.LENGTH_LONG).show();
                                                                            logError("查询失败", errorCode);
                                                                            break;
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                            }
                    }
            }

        } catch (Exception e) {
            // The message is the text given to the matched AMapException, so the toast and the log
            // show the same string.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            logError(e.getMessage(), errorCode);
        }
    }

    /**
     * Prints a fixed block: separator, header, separator, message, code, spacer, two hint lines,
     * closing separator. The header and spacer strings are already padded close to frame width.
     */
    private static void logError(String info, int errorCode) {
        print(LINE);
        print("                                   错误信息                                     ");
        print(LINE);
        print(info);
        print("错误码: " + errorCode);
        print("                                                                               ");
        print("如果需要更多信息，请根据错误码到以下地址进行查询");
        print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
        print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
        print(LINE);
    }


    /**
     * Info shorter than 78 characters is padded with spaces to exactly 78 and wrapped in '|'. For
     * example, "abc" becomes '|', "abc", 75 spaces, '|'. Longer text prints its first 78
     * characters framed and recurses on the rest. A 200-character string gives rows of 78, 78 and
     * 44 + 34 spaces. Exactly 78 characters yields one full row plus one all-space row. Null info
     * throws.
     */
    private static void printLog(String info) {
        if (info.length() < LENGTH - 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(BOARD_CHAR).append(info);
            for (int i = 0; i < LENGTH - 2 - info.length(); i++) {
                sb.append(" ");
            }
            sb.append(BOARD_CHAR);
            print(sb.toString());
        } else {
            print(BOARD_CHAR + info.substring(0, LENGTH - 2) + BOARD_CHAR);
            printLog(info.substring(LENGTH - 2));
        }

    }

    private static void print(String info) {
        Log.i(TAG, info);
    }
}
