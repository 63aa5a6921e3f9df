/*
 * Bundle key strings for contact sync; the sync, import, update and recommend values equal the
 * keys the result fragment uses.
 */
package com.meltavex.mobile.android.contact;

public interface SyncContactConstants {

    /**
     * 下载头像的数量
     */
    public static final String DOWNLOAD_HEAD_PHOTO_COUNT = "downloadHeadPhotoCount";
    public static final String SYNC = "sync";

    public static final String IMPORT = "import";

    public static final String UPDATE = "update";

    public static final String RECOMMEND = "recommend";

}
