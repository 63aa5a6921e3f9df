/*
 * Plain data holder for one cell in the world grid; its type chooses how the adapter draws and
 * handles the cell.
 */
package com.meltavex.mobile.android.world;

public class WorldMessageItem{
    /**
     * The adapter draws cells with these two type values as special entries and draws any other
     * type as an ordinary account.
     */
    public static int TYPE_NEW_ACCOUNT_NOTIFY = -1;
    public static int TYPE_PUBLIC_ACCOUNTS = -11;

    public String name;

    public int type;    
    
    // 为1时用ReducableImageUtil加载内容图片
    public int style = 0;

    /**
     *  用户head地址
     */
    public String headUrl;

    /**
     * 最新内容地址
     */
    public String imageUrl;

    // 为false的普通账号长按时发送删除消息
    public boolean deletable = true;

    public String description;

    public int count;

    public String extra;

    /**
     * Passed as accountId and as key_delete_account_id by the adapter's click handlers.
     */
    public long id;

    public long timestamp;
    
    public String mainUrl;

    public int serviceType;

    public String title;

    public boolean hasNew;

}
