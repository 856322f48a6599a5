/*
 * Turns a recognizer result into plain text and never throws.
 */
package com.bm001.arena.service.recognizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果 JSON：ws[].cw[0].w 依次拼接
 */
public class JsonParser {
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        // Bad input stops the loop but keeps the text built so far. If the third segment has no
        // cw, the first two words are returned; null or invalid JSON gives an empty string.
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
