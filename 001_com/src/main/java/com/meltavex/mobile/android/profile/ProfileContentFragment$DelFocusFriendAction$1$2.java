/*
 * Runnable that shows a toast from a string resource, then clears one flag on the fragment's
 * model. These are the same flags that ProfileContentFragment$AddFocusFriendAction$1$2 sets.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$DelFocusFriendAction$1$2 implements Runnable {
    private ProfileContentFragment$DelFocusFriendAction$1 listener;
    
    ProfileContentFragment$DelFocusFriendAction$1$2(final ProfileContentFragment$DelFocusFriendAction$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.action.fragment.showToast(this.listener.action.fragment.activity.getResources().getString(2131101370), false);
        // Methods.isPageId(model.b) picks the flag. When it is true, model.x is cleared; otherwise
        // model.y is cleared. The other flag keeps its value.
        if (Methods.isPageId(this.listener.action.fragment.model.b)) {
            this.listener.action.fragment.model.x = false;
        }
        else {
            this.listener.action.fragment.model.y = false;
        }
    }
}
