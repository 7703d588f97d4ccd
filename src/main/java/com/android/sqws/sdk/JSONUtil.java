/*
 * Parses a JSON object text and returns one top-level field as a string, turning every parse
 * failure or missing value into null.
 */
package com.android.sqws.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具：读取应答中的单个字段
 */
public class JSONUtil {

    /**
     * 取 json 对象中 key 的值（文本形式）；json 无法解析或没有该字段时返回 null
     */
    public static String getString(String json, String key) {
        if (json == null || key == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.has(key) || obj.isNull(key)) {
                return null;
            }
            // This returns the field's text whatever its JSON type, so a number 1 becomes "1" and
            // a nested object becomes its JSON text.
            return obj.get(key).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
