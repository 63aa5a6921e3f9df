package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.ProfilePageDAO;

/**
 * Clears the cached profile pages (visitor, album, blog, gossip, share, collection, status and
 * minifeed) of the old account on its own thread.
 */
class DesktopService$6 extends Thread {
    private DesktopService service;

    DesktopService$6(DesktopService service) {this.service = service;}

    @Override
    public void run() {
        try {
            ProfilePageDAO pageDAO = (ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOTYPE.PROFILE_VISITOR);
            String[] pageTypes = {"profile_visitor", "profile_album", "profile_blog", "profile_gossip",
                    "profile_share", "profile_collection", "profile_status"};
            for (String pageType : pageTypes) {
                pageDAO.clearProfilePageList(service.context, pageType);
            }
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOTYPE.PROFILE_MINIFEED)).clearNewsfeed(
                    service.context, "profile_minifeed", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
