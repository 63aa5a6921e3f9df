package com.meltavex.mobile.android.contact;

/**
 * <b>功能描述：RRAPP中联系人同步部分的相关数据结构及其结构中的列</b>
 */
public class RRSyncContactColumns {

    // 自定义类型

    /**
     * 人人联系人信息在系统通讯录中的type
     */
    private static String PROFILE_MIME_TYPE                  = "vnd.android.cursor.item/vnd.renren.profile";
    /**
     * 在系统通讯录中人人联系人信息对应的data1列
     */
    private static String DATA1_COLUMN                       = "data1";

    /**
     * 在系统通讯录中人人联系人信息对应的data2列
     */
    private static String DATA2_COLUMN                       = "data2";

    /**
     * 在系统通讯录中人人联系人信息对应的data3列
     */
    private static String DATA3_COLUMN                       = "data3";

}
