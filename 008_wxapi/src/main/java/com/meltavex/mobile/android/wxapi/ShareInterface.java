/*
 * Declares three void hooks: sharing a ShareModel, receiving a WXEntryFragment, and a finish
 * notification.
 */
package com.meltavex.mobile.android.wxapi;

public interface ShareInterface {
    void notifyShareFinish();
    
    void onWxEntry(WXEntryFragment entry);
    
    /**
     * 分享
     * @param shareModel
     */
    void shareContent(ShareModel shareModel);
}
