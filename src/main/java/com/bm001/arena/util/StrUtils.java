/*
 * String helpers for null checks, conversion and styled text. isNull is the shared test behind the
 * replace helpers: null, blank and the literal "null" all count as empty. The span builders
 * produce text for TextViews, either coloring a forward prefix or joining CilckString items into
 * one string with a clickable span for each.
 */
package com.bm001.arena.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bm001.arena.domain.bean.CilckString;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StrUtils {
    private static final Pattern SPAN_TAG = Pattern.compile("<[^>]+>");

    public static boolean isNull(Object str) {
        // Trimming first means " null " and whitespace-only values are treated as empty too.
        return str == null || TextUtils.isEmpty(str.toString().trim()) || "null".equals(str.toString().trim());
    }

    public static boolean isNotNull(Object str) {
        return !isNull(str);
    }

    public static String replaceNull(Object str) {
        return replaceNullWith(str, "");
    }

    public static String replaceNullWith(Object str, String def) {
        // Unlike replaceOssImgNullWith, a non-empty value is returned untrimmed.
        return isNull(str) ? def : str.toString();
    }

    /**
     * OSS 图片地址为空时用默认图
     */
    public static String replaceOssImgNullWith(Object url, String def) {
        return isNull(url) ? def : url.toString().trim();
    }

    public static boolean checkPhone(String phone) {
        // Accepts exactly 11 digits starting with 1; spaces or a country prefix fail.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Other values go through Double, so "3.9" gives 3 (truncated); unparseable text gives
            // 0.
            return (int) Double.parseDouble(value.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 未读数，超过99显示99+
     */
    public static String showMsgNum(int num) {
        return num > 99 ? "99+" : String.valueOf(num);
    }

    /**
     * 去掉内容里的标签（如话题、@的html片段），只留文字
     */
    public static String delSpanString(String content) {
        if (content == null) {
            return "";
        }
        // Removes every <...> run, e.g. "<a>#tag#</a>hi" becomes "#tag#hi".
        return SPAN_TAG.matcher(content).replaceAll("");
    }

    /**
     * 转发内容："名字:内容"，名字部分着色
     */
    public static CharSequence getClickableSpanByForward(String content, Context context) {
        if (content == null) {
            return "";
        }
        SpannableString ss = new SpannableString(content);
        int index = content.indexOf(":");
        // Colors up to and including the first colon; a colon at index 0, or none, leaves the text
        // plain.
        if (index > 0) {
            ss.setSpan(new android.text.style.ForegroundColorSpan(0xFF5AA9FA), 0, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static SpannableString getSpanableString(ArrayList<CilckString> list, final Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (list != null) {
            for (final CilckString item : list) {
                String text = replaceNull(item.getText());
                // Each item's span covers only its own appended text, from the length before
                // appending to the length after.
                int start = builder.length();
                builder.append(text);
                final int colorRes = item.getColor();
                final View.OnClickListener listener = item.getListener();
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Color 0 keeps the paint's existing color; the underline is always
                        // removed.
                        if (colorRes != 0) {
                            ds.setColor(ContextCompat.getColor(context, colorRes));
                        }
                        ds.setUnderlineText(false);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A null list yields an empty string.
        return new SpannableString(builder);
    }
}
