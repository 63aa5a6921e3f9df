/*
 * Clears cached newsfeed data in eight categories on its own thread.
 * DesktopService.clearNewsfeedCache starts it, and the caller does not wait for it. Each
 * category's NewsfeedDAO is fetched from the DAOFactory singleton and given the service's context,
 * a comma-separated list of type codes and a flag. The lists differ by category, and only the
 * special-concern call passes true. All eight calls share one try block, so the first exception
 * skips the calls after it.
 */
package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsfeedDAO;

class DesktopService$4 extends Thread {
    /**
     * The owning service; only its package-private context field is read, to hand to each DAO
     * call.
     */
    private DesktopService service;

    DesktopService$4(DesktopService service) {this.service = service;}

    @Override
    public void run() {
        // The order matters on failure: a NotFoundDAOException or any other exception from one
        // category leaves every later category uncleared, because the catch is outside the
        // sequence.
        try {
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.NEWSFEED_ALL)).clearNewsfeed(
                            service.context, "102,103,104,107,110,501,502,504,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8001,8002,8003,8004,8906,411,8197,8020,1209,1213,1215,1221", false);
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.NEWSFEED_FRIENDCONTENT)).clearNewsfeed(
                            service.context, "102,103,104,107,110,501,502,504,601,701,709,1101,1104", false);
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.NEWSFEED_SPECIALCONCERN)).clearNewsfeed(
                            service.context, "102,103,104,107,110,501,502,504,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8020", true);
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.NEWSFEED_STATUS)).clearNewsfeed(
                            service.context, "502,2008", false);
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.NEWSFEED_PHOTO)).clearNewsfeed(
                            service.context, "701,709,2013", false);
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.NEWSFEED_PLACE)).clearNewsfeed(
                            service.context, "1101,1104", false);
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.NEWSFEED_SHARE)).clearNewsfeed(
                            service.context, "102,103,104,107,110,2003,2004,2005,2006,2009,8020", false);
            ((NewsfeedDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.NEWSFEED_BLOG)).clearNewsfeed(
                            service.context, "601,2012", false);
        } catch (Exception e) {
            // The failure is only printed, so the thread ends quietly and the starter never learns
            // that the clearing was partial.
            e.printStackTrace();
        }
    }

}
