/*
 * Background thread that replaces the stored profile head. Through the ProfileHeadDAO from
 * DAOFactory, it clears the entry under the key "profile_userhead" and then inserts the fragment's
 * current model under the same key.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.ProfileHeadDAO;

class ProfileContentFragment$9 extends Thread
{
    private ProfileContentFragment fragment;
    
    ProfileContentFragment$9(final ProfileContentFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // The clear runs before the insert. If the insert throws after the clear succeeded, the
        // entry stays cleared, because the exception is only printed.
        try {
            ((ProfileHeadDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_USERHEAD)).clearProfileHead(this.fragment.activity, "profile_userhead");
            ((ProfileHeadDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_USERHEAD)).insertProfileHead(this.fragment.model, this.fragment.activity, "profile_userhead");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
