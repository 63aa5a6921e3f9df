package com.obvadex.renren.android.lib.net.configs;

/**
 * 座驾商城与座驾碎片相关接口
 */
public class NetWoekUrlConstantsForMount {
    /** 座驾分类 */
    public static final String getMountCategoryList = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/getCategoryList";
    /** 某一分类下的座驾 */
    public static final String getMountListByCategory = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/getCarListByCategory";
    /** 用户拥有的座驾碎片 */
    public static final String getMountListForUser = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/getUserCarChips";
    /** 购买座驾 */
    public static final String buyMount = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/buyCar";
    /** 使用座驾 */
    public static final String useMount = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/useCar";
    /** 卸下座驾 */
    public static final String disUseMount = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/disUseCar";
    /** 添加座驾碎片 */
    public static final String addMountPatch = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/addCarChip";
    /** 碎片兑换座驾 */
    public static final String exchangeMountPatch = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/exchangeCarChip";
    /** 碎片获得记录 */
    public static final String getMountPatchList = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/getCarChipRecord";
    /** 碎片兑换记录 */
    public static final String getMountPatchExchangeList = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/car/getCarChipExchangeRecord";
}
