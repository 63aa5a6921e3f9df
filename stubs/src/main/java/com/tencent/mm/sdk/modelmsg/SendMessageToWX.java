// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg): the share request and answer; the
// scene is a chat (WXSceneSession) or the moments timeline (WXSceneTimeline).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {
    public static final int TYPE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public WXMediaMessage message;
        public int scene = WXSceneSession;

        public int getType() {
            return TYPE;
        }

        public boolean checkArgs() {
            return message != null && message.checkArgs() && (scene == WXSceneSession || scene == WXSceneTimeline);
        }
    }

    public static class Resp extends BaseResp {
        public int getType() {
            return TYPE;
        }
    }
}
