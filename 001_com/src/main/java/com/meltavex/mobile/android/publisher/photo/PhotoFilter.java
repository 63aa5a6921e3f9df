/*
 * Lists the photo filters offered in the editor. Each constant pairs a FilterType with a label and
 * isNew and isVip flags, all false here. values() follows the declaration order, with NORMAL, the
 * unfiltered original, at index 0, and getRandomFilter relies on that order. getInitRandomFilter
 * draws from a fixed subset of five filters, and getPhotoFilterList returns every constant in
 * order.
 */
package com.meltavex.mobile.android.publisher.photo;

import com.meltavex.mobile.android.photo.FilterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public enum PhotoFilter {
    NORMAL(FilterType.NORMAL, "原图",false,false),
    MUMU(FilterType.MUMU, "穆穆",false,false),
    LIUSANGEN(FilterType.LIUSANGEN_JIAJIA, "刘三根",false,false),
    MATUANZHANG(FilterType.MATUANZHANG, "麻团张",false,false),
    WULIANGQIU(FilterType.QIUJIANIING, "无良球",false,false),
    QINGJI(FilterType.KAICHENG, "青寂",false,false),
    WIZARDOFOZ(FilterType.R402, "绿野仙踪",false,false),
    ELEGANT(FilterType.R102, "ELEGANT",false,false),
    TREEHILL(FilterType.R302, "森山",false,false),
    SPRING(FilterType.R001, "SPRING",false,false),
    MAYDAY(FilterType.R303, "MAYDAY",false,false),
    LOMO(FilterType.SHARPEN, "LOMO",false,false),
    DEEP(FilterType.L100, "深邃",false,false),
    COOL(FilterType.P100, "清凉",false,false),
    FACE(FilterType.FACE, "美颜",false,false),
    CITYLIGHT(FilterType.CITYLIGHT, "TWILIGHT",false,false),
    GALAXY(FilterType.C001, "GALAXY",false,false),
    DAWN(FilterType.C002, "DAWN",false,false),
    LAUREL(FilterType.C003, "LAUREL",false,false),
    SUNSET(FilterType.C004, "SUNSET",false,false),
    CANDLE(FilterType.C005, "CANDLE",false,false),
    AURORA(FilterType.C006, "AURORA",false,false),
    MOJITO(FilterType.MOJITO, "莫吉托",false,false),
    BLUES(FilterType.AMARO, "BLUES",false,false),
    HEFE(FilterType.HEFE, "电影感",false,false),
    GREENFEILD(FilterType.LARK, "淡雅",false,false),
    BLACKWHITESTYLE(FilterType.BLACKWHITESTYLE, "MOON",false,false),
    LITERATURE(FilterType.RISE, "文艺",false,false),
    BRIGHT(FilterType.A100, "BRIGHT",false,false),
    MAYPAIR(FilterType.MAYPAIR, "街头",false,false),
    JUNO(FilterType.JUNO, "SUNRISE",false,false),
    XPROII(FilterType.XPROII, "胶片",false,false),
    YEARS(FilterType.YEARS, "复古",false,false),
    KYOTO(FilterType.WALDEN, "KYOTO",false,false);

    public FilterType filterType;
    public String name;
    public boolean isNew;
    public boolean isVip;

    PhotoFilter(FilterType filterType, String name,boolean isNew,boolean isVip) {
        this.filterType = filterType;
        this.name = name;
        this.isNew = isNew;
        this.isVip = isVip;
    }

    /**
     * The pool used by getInitRandomFilter, so the first filter picked is always one of these
     * five.
     */
    private static final PhotoFilter[] INIT_RANDOM_FILTERS = { MUMU, LIUSANGEN, QINGJI, GALAXY, MOJITO };

    public static PhotoFilter getInitRandomFilter() {
        // A new Random is created on every call.
        Random ran = new Random();
        int index = ran.nextInt(INIT_RANDOM_FILTERS.length);
        return INIT_RANDOM_FILTERS[index];
    }

    public static PhotoFilter getRandomFilter() {
        Random ran = new Random();
        // With 34 constants nextInt yields 0 to 32. Index 0 is moved to 1 so that NORMAL is never
        // returned, so results span indices 1 to 32, and MUMU is returned for both 0 and 1.
        int index = ran.nextInt(values().length - 1);
        return index == 0 ? values()[index + 1] : values()[index]; // 0 原片，不随机
    }

    /**
     * Builds a new mutable list holding every constant in declaration order, so callers can change
     * it without touching the enum.
     */
    public static List<PhotoFilter> getPhotoFilterList(boolean isVip) {
        List<PhotoFilter> filterList = new ArrayList<PhotoFilter>();
        PhotoFilter[] filters = PhotoFilter.values();
        for (PhotoFilter filter : filters) {
            filterList.add(filter);
        }

        return filterList;
    }
}
