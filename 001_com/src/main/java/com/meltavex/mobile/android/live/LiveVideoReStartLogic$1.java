/*
 * Receives the IP list that LivePlayIPDispatcher resolves for the stream's host, fills the owning
 * LiveVideoReStartLogic's backup address queue, and asks its play callback to start on the
 * original URL; a null list clears canRetry and reports failure.
 */
package com.meltavex.mobile.android.live;

final class LiveVideoReStartLogic$1 implements LivePlayIPDispatcher.ResultCallBack {
    private LiveVideoReStartLogic logic;

    LiveVideoReStartLogic$1(LiveVideoReStartLogic logic ) {
        this.logic = logic;
    }
    @Override
    public final void onIpsResult(String[] address) {
        CaculateTimeUtil.lap("回调地址");
        if (address != null) {
            if (LiveVideoReStartLogic.lastServerIp != null) {
                String lastIp = LiveVideoReStartLogic.lastServerIp;
                // The static last server IP, when set, is queued first, so pollAddress returns it
                // ahead of the dispatched IPs.
                logic.backupAddresses.add(LiveVideoReStartLogic.lastServerIp);
            }
            for (int i = 0; i < address.length; i++) {
                logic.backupAddresses.add(address[i]);
            }
            // The plain host is queued last; replaceDomain with it gives back the original URL
            // unchanged.
            logic.backupAddresses.add(logic.mDomain);
            if (logic.backupAddresses.size() > 0) {
                if (logic.playCallback != null) {
                    logic.playCallback.onPlayUrl(logic.originalUrl);
                }
            } else if (logic.playCallback != null && logic.originalUrl != null) {
                logic.playCallback.onPlayUrl(logic.originalUrl);
            }
        } else {
            logic.canRetry = false;
            logic.playCallback.onPlayFailed();
        }
    }
}
