/*
 * Runnable that shows a toast from a string resource, then records the result of the request as a
 * flag on the fragment's model.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$AddFocusFriendAction$1$2 implements Runnable {
    private ProfileContentFragment$AddFocusFriendAction$1 listener;
    
    ProfileContentFragment$AddFocusFriendAction$1$2(final ProfileContentFragment$AddFocusFriendAction$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.action.fragment.showToast(this.listener.action.fragment.activity.getResources().getString(2131101369), false);
        // Methods.isPageId(model.b) picks the flag. When it is true, model.x is set to true;
        // otherwise model.y is set to true. The other flag keeps its value.
        if (Methods.isPageId(this.listener.action.fragment.model.b)) {
            this.listener.action.fragment.model.x = true;
        }
        else {
            this.listener.action.fragment.model.y = true;
        }
    }
}
