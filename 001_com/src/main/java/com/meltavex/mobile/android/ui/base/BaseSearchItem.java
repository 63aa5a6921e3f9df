package com.meltavex.mobile.android.ui.base;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 可按名字和拼音搜索的列表项。fillPinyin填好拼音后调用onPinyinFilled；
 * 搜索时按字标记高亮(setHighlight)，未命中时bleach清掉。
 */
public abstract class BaseSearchItem implements Serializable {

    public String name;
    /** 全拼，排序用 */
    public String pinyin;
    /** 排序键(全拼小写，无名字为"zz") */
    public String sortIndex;
    /** 每个字的各种读音 */
    public String[][] pinyins;
    /** 每个字各读音的首字母 */
    public char[][] polyphones;
    /** 每个字(去掉空格后)是否高亮 */
    public boolean[] highlightFlags;
    /** 有字被标成高亮 */
    public boolean isDyed;
    /** 上次搜索命中 */
    public boolean isMatched;
    public boolean matched;
    public boolean[] matchFlags;
    public boolean[] pinyinMatchFlags;

    /** 标记第index个字是否高亮 */
    public void setHighlight(int index, boolean highlight) {
        if (highlightFlags == null || index < 0 || index >= highlightFlags.length) {
            return;
        }
        highlightFlags[index] = highlight;
        if (highlight) {
            isDyed = true;
        }
    }

    public boolean canHighlight() {
        return highlightFlags != null;
    }

    /** 清掉所有高亮 */
    public void bleach() {
        if (highlightFlags != null) {
            Arrays.fill(highlightFlags, false);
        }
        isDyed = false;
    }

    /** 拼音填好后按名字长度准备高亮标记，并重置匹配状态 */
    public void onPinyinFilled() {
        int length = name == null ? 0 : name.replace(" ", "").replace("\u3000", "").length();
        highlightFlags = new boolean[length];
        isDyed = false;
        if (pinyin == null) {
            pinyin = sortIndex;
        }
        resetMatchState();
    }

    /** 重置匹配状态；子类按自己的标记方式覆盖这个或resetSearchState */
    public void resetMatchState() {
        resetSearchState();
    }

    public void resetSearchState() {
        matched = false;
        isMatched = false;
    }
}
