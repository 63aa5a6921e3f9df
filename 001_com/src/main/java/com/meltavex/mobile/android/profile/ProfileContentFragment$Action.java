package com.meltavex.mobile.android.profile;

/**
 * 个人主页上的一个操作(加好友、关注、取消关注等)，execute 发出请求并更新界面
 */
interface ProfileContentFragment$Action {
    void execute();
}
