/*
 * Handles the reply to the viewed notice sent by markViewed and notifyViewed. When the request
 * succeeds and the reply's result flag is true, the item is written back through
 * updateFlashChatMessageInfo. The listener is not called on any path.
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

class FlashChatDataManager$6 implements INetResponse {
    private FlashChatDataManager manager;
    private FlashChatMessageItem item;

    FlashChatDataManager$6(FlashChatDataManager manager, FlashChatMessageItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void response(INetRequest req, JsonValue response, Throwable error) {
        JsonObject result = (JsonObject) response;
        if (LiveMethods.noError(req, result)) {
            // A null result, a failed request and a false result all end the handling without a
            // local update.
            if (result == null) {
                return;
            }
            final boolean isSuc = result.getBool("result");
            if (isSuc) {
                try { // 本地已读用
                    ((FlashChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FLASH_CHAT))
                            .updateFlashChatMessageInfo(manager.mActivity, item);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
