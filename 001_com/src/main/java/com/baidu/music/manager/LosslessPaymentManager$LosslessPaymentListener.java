// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.manager): LosslessPaymentManager.LosslessPaymentListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.manager;

/**
 * 购买无损歌曲的结果: 1 成功, -6 未登录, -7 网络错误, -8 失败, -9 用户取消
 */
public interface LosslessPaymentManager$LosslessPaymentListener {
    void onGetResult(int result);
}
