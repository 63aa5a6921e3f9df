package com.meltavex.mobile.android.friends;

/**
 * 查看数据是否不为空
 */
public interface ShiledFriendAdapter$CheckEmptyListener {
    /**
     * 当有取消屏蔽的操作后，listview中可能空掉.
     */
    void onListEmpty();

}
