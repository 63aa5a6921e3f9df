package com.meltavex.mobile.utils.json;

import java.io.Serializable;

/**
 * 所有 JSON 值的基类：对象、数组、字符串、数字、布尔值。可放进 Bundle（Serializable）。
 */
public abstract class JsonValue implements Serializable {

    /**
     * 按 JSON 语法写出该值（字符串带引号并转义）。
     */
    public abstract String toJsonString();

    /**
     * 对象和数组给出 JSON 文本；字符串、数字、布尔值给出其原始文本（不加引号）。
     */
    @Override
    public String toString() {
        return toJsonString();
    }

    /**
     * Writes s as a quoted JSON string, escaping quotes, backslashes and control characters.
     */
    static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0, n = s.length(); i < n; i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
