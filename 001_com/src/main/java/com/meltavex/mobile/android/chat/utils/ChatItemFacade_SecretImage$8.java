/*
 * A touch listener shared by the content area of every received secret row. When the finger lifts
 * or the gesture is cancelled, it checks for a screenshot and, if the popup is showing, fades it
 * out and consumes the event. Other events return false, so long-press detection still sees them.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.MotionEvent;
import android.view.View;

class ChatItemFacade_SecretImage$8 implements View.OnTouchListener {
    private ChatItemFacade_SecretImage owner;

    ChatItemFacade_SecretImage$8(ChatItemFacade_SecretImage owner) {

        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            ScreenshotDetector.getInstance().checkScreenshot();
            if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
                // Only the touched view is passed; $7 then clears its focus instead of finishing
                // the viewing.
                owner.animateDismiss(null, null, null, null, null, v);
                return true;
            }
        }
        return false;
    }
}
