package com.obvadex.renren.android.lib.base.providers;

import com.meltavex.mobile.android.utils.IMLoginInIt;

/**
 * 基础库用到的用户服务: IM 掉线(未登录)时重新初始化 IM 并用新的签名登录。
 */
public class UserProvider {

    public void initIm() {
        IMLoginInIt.getInstance().init();
        IMLoginInIt.getInstance().relogin();
    }
}
