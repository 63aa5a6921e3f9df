package com.obvadex.renren.android.lib.base.providers;

import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 基础库用到的用户服务: IM 掉线(未登录)时重新初始化 IM 并用新的签名登录。
 */
public class UserProvider {

    /** 当前登录用户的主播等级与用户等级, 载入自己的资料时写入 */
    public int vjLevel;
    public int userLevel;

    public void initIm() {
        IMLoginInIt.getInstance().init();
        IMLoginInIt.getInstance().relogin();
    }

    /** 当前登录用户是否为主播 */
    public boolean isVj() {
        return Variables.isVj;
    }

    public int getVjLevel() {
        return vjLevel;
    }

    public int getLevel() {
        return userLevel;
    }
}
