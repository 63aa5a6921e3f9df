package com.meltavex.mobile.android.contact;

/**
 * 可发起加好友、并显示加好友状态的条目(好友、通讯录联系人、免登录推荐的人)。
 */
public interface AddFriendState {
}
