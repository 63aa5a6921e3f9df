/*
 * Background thread that records a given time as the last pull-update time for the fragment's
 * current tab. It fetches the PULL_UPDATE_TIME DAO from DAOFactory and stores it in the fragment's
 * shared pullUpdateDao field. It then calls saveUpdateTime with a key chosen from tabKey.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;

class ProfileContentFragment$54 extends Thread {

    private ProfileContentFragment fragment;
    /**
     * Time handed in at construction and saved unchanged; the thread does not read the clock
     * itself.
     */
    private long updateTime;

    ProfileContentFragment$54(ProfileContentFragment profileContentFragment, long time) {
        this.fragment = profileContentFragment;
        this.updateTime = time;
    }

    @Override
    public void run() {
        // Any exception is caught and printed, including the NullPointerException that a null
        // tabKey causes in the equals calls below, so a failed save leaves only a stack trace.
        try {
            this.fragment.pullUpdateDao = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
            // These are separate ifs rather than else-ifs, but the tab keys differ, so at most one
            // matches. A tab key not listed saves nothing.
            if (this.fragment.tabKey.equals("profile_visitor")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                // The visitor tab is saved under "profile_visitors", with a trailing s, which
                // differs from its tab key.
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_visitors", this.updateTime);
            }
            if (this.fragment.tabKey.equals("profile_album")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_album", this.updateTime);
            }
            if (this.fragment.tabKey.equals("profile_blog")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_blog", this.updateTime);
            }
            if (this.fragment.tabKey.equals("profile_gossip")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_gossip", this.updateTime);
            }
            if (this.fragment.tabKey.equals("profile_minifeed")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_minifeed", this.updateTime);
            }
            if (this.fragment.tabKey.equals("profile_share")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_share", this.updateTime);
            }
            if (this.fragment.tabKey.equals("profile_collection")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_collection", this.updateTime);
            }
            if (this.fragment.tabKey.equals("profile_status")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_status", this.updateTime);
            }
            // The person and page info tabs share one stored key. For example, tabKey
            // "profile_pageinfo" saves the time under "profile_info".
            if (this.fragment.tabKey.equals("profile_personinfo") || this.fragment.tabKey.equals("profile_pageinfo")) {
                PullUpdateTimeDAO pullUpdateTimeDAO = this.fragment.pullUpdateDao;
                pullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_info", this.updateTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
