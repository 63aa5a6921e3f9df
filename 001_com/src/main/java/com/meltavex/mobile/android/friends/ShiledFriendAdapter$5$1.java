/*
 * Applies the result of a cancel-shield request on the UI thread and refreshes the list in every
 * outcome.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ShiledFriendAdapter$5$1 implements Runnable {
    private ShiledFriendAdapter$5 owner;
    private JsonValue value;
    private INetRequest request;

    ShiledFriendAdapter$5$1(ShiledFriendAdapter$5 owner, JsonValue value, INetRequest request) {
        this.owner = owner;
        this.value = value;
        this.request = request;
    }

    @Override
    public void run() {
        // A null or non-object response only redraws the list, and the item stays.
        if (this.value == null || !(this.value instanceof JsonObject)) {
            this.owner.adapter.notifyDataSetChanged();
            return;
        }
        JsonObject jsoObj = (JsonObject) this.value;
        if (Methods.noError(this.request, jsoObj)) {
            int result = (int) jsoObj.getNum("result");
            if (result == 1) {
                // ShiledFriendMode does not override equals, so this removes the exact object the
                // row was bound to.
                owner.adapter.items.remove(owner.mode);
                owner.adapter.setItems(owner.adapter.items);
                owner.adapter.notifyDataSetChanged();
                Methods.showToast(owner.mode.getName()
                        + "取消屏蔽成功", true);
                // Called after each successful removal, not only when the list has just become
                // empty, so the listener must check the count itself.
                owner.adapter.emptyListener.onListEmpty();
            } else {
                owner.adapter.notifyDataSetChanged();
            }
        } else {
            owner.adapter.notifyDataSetChanged();
            // On an error, the server's error_msg is shown as the toast text.
            Methods.showToast(jsoObj.getString("error_msg"), true);
        }
    }
}
