/*
 * Receives the Tencent SDK's share outcome for one QQThirdShare: each outcome shows a toast
 * prefixed with the channel name, then finishes the share activity if one is set. Success also
 * posts EventShare(true) on the default EventBus, and for some model types broadcasts or logs the
 * share.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.event.EventShare;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

class QQThirdShare$QQListener implements IUiListener {
    private String channelName;
    private QQThirdShare share;

    private QQThirdShare$QQListener(QQThirdShare share) {
        this.share = share;
        // The channel is fixed when the listener is built, so the static sharingToQQ flag must
        // already be set; both share methods set it before creating a listener.
        this.channelName = QQThirdShare.sharingToQQ ? QQThirdShare.fromQQ : QQThirdShare.fromQZone;
    }

    /**
     * The byte argument is ignored; this constructor only gives QQThirdShare a way to reach the
     * private one.
     */
    QQThirdShare$QQListener(QQThirdShare share, byte b) {
        this(share);
    }

    @Override // com.tencent.tauth.IUiListener
    public void onComplete(Object o) {
        if (this.share.shareModel != null && this.share.shareModel.getType().equals("live_video")) {
            ThirdShareUtil.broadcastShareSuccess(this.share.shareModel);
        }
        EventBus.getDefault().post(new EventShare(true));
        Methods.showToast(this.channelName + "分享成功", true);
        if (this.share.shareModel != null && "flash_chat".equals(this.share.shareModel.getType())) {
            OpLog.create("Ge").setType("Cb").setSubType("qq").send();
        }
        if (this.share.activity != null) {
            this.share.activity.finish();
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onError(UiError e) {
        Methods.showToast(this.channelName + "分享失败", true);
        if (this.share.activity != null) {
            this.share.activity.finish();
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onCancel() {
        Methods.showToast(this.channelName + "分享取消", true);
        if (this.share.activity != null) {
            this.share.activity.finish();
        }
    }
}
