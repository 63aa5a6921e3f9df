package com.meltavex.mobile.android.base.pinyin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 汉字到拼音的对照表（pinyin4j 的 pinyindb/unicode_to_hanyu_pinyin.txt），第一次查询时读入，
 * clearInstance 释放以节省内存，下次查询再读。
 */
public class ChineseToPinyinResource {

    private static final String TABLE = "/pinyindb/unicode_to_hanyu_pinyin.txt";

    private static ChineseToPinyinResource instance;

    private final HashMap<Character, String[]> table = new HashMap<Character, String[]>();

    private ChineseToPinyinResource() {
        InputStream in = ChineseToPinyinResource.class.getResourceAsStream(TABLE);
        if (in == null) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // "4E01 (ding1,zheng1)"; "(none0)" marks a character without pinyin.
                int space = line.indexOf(' ');
                int open = line.indexOf('(');
                int close = line.lastIndexOf(')');
                if (space <= 0 || open < 0 || close <= open) {
                    continue;
                }
                String body = line.substring(open + 1, close);
                if (body.startsWith("none")) {
                    continue;
                }
                try {
                    char c = (char) Integer.parseInt(line.substring(0, space).trim(), 16);
                    table.put(c, body.split(","));
                } catch (NumberFormatException e) {
                    // a malformed line is skipped
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static synchronized ChineseToPinyinResource getInstance() {
        if (instance == null) {
            instance = new ChineseToPinyinResource();
        }
        return instance;
    }

    /**
     * The readings of c with tone digits and "u:" (e.g. "lu:3"), or null for no Chinese character.
     */
    String[] getHanyuPinyinStringArray(char c) {
        String[] readings = table.get(c);
        return readings == null ? null : readings.clone();
    }

    /**
     * Frees the table; the next lookup reads it again.
     */
    public static synchronized void clearInstance() {
        instance = null;
    }

}
