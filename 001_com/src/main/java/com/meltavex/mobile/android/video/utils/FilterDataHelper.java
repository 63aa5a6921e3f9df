/*
 * Builds the filter entries shown for recording by joining five parallel arrays, index by index,
 * into FilterModel objects, and maps a filter's string form back to its FilterType. The single
 * instance keeps two lazily built lists: the full list and a short list of the five entries after
 * the first. Both public lookups pick a list by a number, where 0 means the full list and any
 * other value means the short one. Each list is built on first use and reused while its size stays
 * as expected.
 */
package com.meltavex.mobile.android.video.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.video.recorder.FilterModel;

import java.util.ArrayList;

public class FilterDataHelper {
    /**
     * Position defines each filter: entry i here pairs with entry i of the color, name,
     * description and drawable arrays. All five arrays must keep the same order and length (22
     * each), or the build loops will mismatch fields or throw ArrayIndexOutOfBoundsException.
     */
    private FilterType[] filterTypes = {
            FilterType.R000,
            FilterType.F1, FilterType.R1,  FilterType.S1,  FilterType.L1,  FilterType.V1,
            FilterType.R303, FilterType.R202, FilterType.R301,   FilterType.R401, FilterType.L2,
            FilterType.R501, FilterType.R102,  FilterType.B1,  FilterType.YOUNG, FilterType.ELEGANCE,
            FilterType.EVERYDAY,  FilterType.F2, FilterType.NATURE, FilterType.LOLITA, FilterType.B2,
            FilterType.R901 };
    private String[] filterColors = {
            "#8c8c8c",
            "#ff6934", "#0c9c1a", "#ff2f60", "#d56c05", "#ab8aa7",
            "#ffc600", "#ffa500", "#ffa500", "#305552", "#cf84c6",
            "#cf84c6", "#a6acb1", "#ce5e43", "#d37148", "#9d3c2e",
            "#4c94ff", "#305552", "#92baf5", "#b8cae5", "#565658",
            "#565658" };
    private String[] filterNames = {
            "OR",
            "F1", "F2", "F3", "F4", "F5", "Y1",
            "Y2", "Y3", "T1", "T2", "T3", "D1",
            "D2", "D3", "D4", "G1", "G2", "G3",
            "G4", "B1", "B2" };

    private String[] filterDescriptions = { "原片", "花样年华", "菊次郎", "城南旧事", "午夜巴黎", "浮城谜事",
            "明亮", "暮色", "重彩", "浪漫派", "粉红豹", "元气少女", "淡雅", "莉莉周",
            "拍立得", "清新", "活力日常", "小森林", "自然清新", "洛丽塔", "黑白配",
            "老照片"
    };
    private int[] filterResIds = {
            R.drawable.filter_normal_new,
            R.drawable.filter_huayangnianhua_normal, R.drawable.filter_juciliang_normal3, R.drawable.filter_chengnanjiushi_normal, R.drawable.filter_wuyebalei_normal,
            R.drawable.filter_fuchengzhuishi_normal, R.drawable.filter_mingliang_normal_new, R.drawable.filter_reshan_normal_new, R.drawable.filter_chongcai_normal_new, R.drawable.filter_langmanpai_normal_new,
            R.drawable.filter_fenhongbao_normal_new, R.drawable.filter_yuanqishaonv_normal_new, R.drawable.filter_danya_normal_new, R.drawable.filter_liliyi_normal_new, R.drawable.filter_oupianli_normal_new,
            R.drawable.filter_qingliang_normal_new, R.drawable.filter_huoli_normal_new, R.drawable.filter_xiaosenlin_normal_new, R.drawable.filter_ziran_normal_new, R.drawable.filter_luoliduo_normal_new,
            R.drawable.filter_blackandwhite_normal, R.drawable.filter_laozhaopian_normal_new
    };

    /**
     * Cached full list, handed out directly. A caller that adds or removes items changes its size,
     * so the next build clears and refills it.
     */
    private ArrayList<FilterModel> allFilterModels = new ArrayList<FilterModel>();
    /**
     * Cached short list built from array indices 1 to 5.
     */
    private ArrayList<FilterModel> subFilterModels = new ArrayList<FilterModel>();

    private FilterDataHelper() {
    }

    private static class InstanceGen {
        /**
         * Created when InstanceGen is first touched, on the first getInstance call; the JVM
         * initializes the class once, so every caller gets the same object.
         */
        static FilterDataHelper instance = new FilterDataHelper();

        private InstanceGen() {
        }
    }

    public static FilterDataHelper getInstance() {
        return InstanceGen.instance;
    }

    private ArrayList<FilterModel> buildAllFilterModels() {
        // A size equal to the array length counts as already built; any other size, including
        // empty, triggers a full rebuild.
        if (allFilterModels.size() == filterTypes.length) {
            return allFilterModels;
        }
        allFilterModels.clear();
        for (int i = 0; i < filterTypes.length; i++) {
            FilterModel filterModel = new FilterModel();
            filterModel.filterType = filterTypes[i];
            filterModel.filterName = filterNames[i];
            filterModel.description = filterDescriptions[i];
            filterModel.setColor(filterColors[i]);
            filterModel.resId = filterResIds[i];
            allFilterModels.add(filterModel);
        }
        return allFilterModels;
    }

    private ArrayList<FilterModel> buildSubFilterModels() {
        if (subFilterModels.size() == 5) {
            return subFilterModels;
        }
        subFilterModels.clear();
        // Indices 1 through 5 give F1, R1, S1, L1 and V1, leaving out R000 at index 0.
        for (int i = 1; i < 6; i++) {
            FilterModel filterModel = new FilterModel();
            filterModel.filterType = filterTypes[i];
            filterModel.filterName = filterNames[i];
            filterModel.description = filterDescriptions[i];
            filterModel.setColor(filterColors[i]);
            filterModel.resId = filterResIds[i];
            subFilterModels.add(filterModel);
        }
        return subFilterModels;
    }

    public final ArrayList<FilterModel> getFilterModels(int type) {
        if (type == 0) {
            return buildAllFilterModels();
        }
        return buildSubFilterModels();
    }

    private static int indexOfFilterType(ArrayList<FilterModel> filterModels, FilterType filterType) {
        for (int i = 0; i < filterModels.size(); i++) {
            if (filterModels.get(i).filterType == filterType) {
                return i;
            }
        }
        // A type that is not in the list yields 0, the same result as a match on the first entry,
        // so a miss and the first item look alike; on the full list that item is R000, on the
        // short list F1.
        return 0;
    }

    public final int indexOfFilterType(int page, FilterType filterType) {
        if (page == 0) {
            return indexOfFilterType(buildAllFilterModels(), filterType);
        }
        return indexOfFilterType(buildSubFilterModels(), filterType);
    }

    public final FilterType parseFilterType(String filterTypeString) {
        // Null or empty input, and a string equal to no type's toString(), both fall back to R000
        // at index 0; the first match in array order wins.
        FilterType filterType = FilterType.R000;
        if (TextUtils.isEmpty(filterTypeString)) {
            return filterType;
        }
        int targetIndex = 0;
        for (int j = 0; j < filterTypes.length; j++) {
            if (filterTypeString.equals(filterTypes[j].toString())) {
                targetIndex = j;
                break;
            }
        }
        return filterTypes[targetIndex];
    }
}
