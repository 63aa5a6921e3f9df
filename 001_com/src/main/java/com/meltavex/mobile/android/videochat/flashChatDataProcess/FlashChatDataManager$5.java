/*
 * Handles the reply to deleteFlashChat and deleteMessage. After a successful request the reply's
 * result flag goes to the listener through FlashChatDataManager$5$1. When the flag is true, the
 * item is removed from the local store by its sendTime and all four markers are reloaded from the
 * database. A failed request or a null result only reports false through FlashChatDataManager$5$2.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FlashChatDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FlashChatDataManager$5 implements INetResponse {
    final FlashChatDataManager manager;
    final FlashChatMessageItem item;

    FlashChatDataManager$5(FlashChatDataManager manager, FlashChatMessageItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void response(INetRequest req, JsonValue response, Throwable error) {
        JsonObject result = (JsonObject) response;
        if (LiveMethods.noError(req, result) && result != null) {
            // The listener learns the server's answer before any local change is made, whichever
            // way it went.
            boolean isSuc = result.getBool("result");
            manager.mActivity.runOnUiThread(new FlashChatDataManager$5$1(this, isSuc));
            if (isSuc) {
                try {
                    // 根据服务端删除了，本地也要保持 一致
                    ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                            .deleteFlashChatMessageById(manager.mActivity, item.sendTime);
                    // 删除后数据库查询
                    long[] ids = ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                            .getLocalMaxAndMinMsgId(manager.mActivity, manager.userId, manager.toId, manager.msgType);
                    // ids is read in the same layout the constructor uses: localMinLastMsgId,
                    // localMinMsgId, localMaxMsgId. Reloading keeps the markers correct when the
                    // deleted item was the oldest or newest stored one, so later joins and
                    // older-page fetches start from surviving items.
                    manager.localMinLastMsgId = ids[0];
                    manager.localMinMsgId = ids[1];
                    manager.localMaxMsgId = ids[2];
                    manager.maxPendingMsgId = manager.localMaxMsgId;
                    new StringBuilder("删除闪聊调用deleteFlashChat接口成功后更新：(mLocalMinLastMsgId:")
                            .append(manager.localMinLastMsgId).append("  mLocalMinMsgId:").append(manager.localMinMsgId)
                            .append("  mLocalMaxMsgId:").append(manager.localMaxMsgId).append(" mMaxPendingMsgId:")
                            .append(manager.maxPendingMsgId);
                } catch (NotFoundDAOException e) {
                    // If the DAO is missing, the item has already been reported deleted, but it
                    // stays stored and the markers keep their old values.
                    e.printStackTrace();
                }
            }
        } else {
            manager.mActivity.runOnUiThread(new FlashChatDataManager$5$2(this));

        }
    }
}
