/*
 * Background thread that replaces the stored copy of the current tab's list. For a known tabKey it
 * fetches that tab's DAO from DAOFactory, clears the rows stored under the tab key, and writes
 * fragment.feedItems under the same key. It then empties feedItems. The fragment's tabKey,
 * activity and feedItems are read from the shared fragment while the thread runs.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

class ProfileContentFragment$5 extends Thread {

    private ProfileContentFragment fragment;

    ProfileContentFragment$5(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void run() {
        // A NotFoundDAOException from any call in this block skips the remaining steps, including
        // feedItems.clear, so the list stays filled.
        try {
            // Each branch clears before inserting, so the stored list for the key holds only the
            // new items. For example, tabKey "profile_gossip" clears the gossip rows, then inserts
            // feedItems under "profile_gossip". The minifeed tab uses NewsfeedDAO clearNewsfeed
            // and saveNewsfeed with a false flag instead of ProfilePageDAO. Keys not listed, such
            // as "profile_personinfo", match no branch, and neither does a null tabKey, since the
            // literal is on the left of equals.
            if ("profile_visitor".equals(this.fragment.tabKey)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_VISITOR)).clearProfilePageList(this.fragment.activity, "profile_visitor");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_VISITOR)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_visitor");
            } else if ("profile_album".equals(this.fragment.tabKey)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM)).clearProfilePageList(this.fragment.activity, "profile_album");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_album");
            } else if ("profile_blog".equals(this.fragment.tabKey)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_BLOG)).clearProfilePageList(this.fragment.activity, "profile_blog");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_BLOG)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_blog");
            } else if ("profile_gossip".equals(this.fragment.tabKey)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP)).clearProfilePageList(this.fragment.activity, "profile_gossip");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_gossip");
            } else if ("profile_minifeed".equals(this.fragment.tabKey)) {
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).clearNewsfeed(this.fragment.activity, "profile_minifeed", false);
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).saveNewsfeed(this.fragment.feedItems, this.fragment.activity, "profile_minifeed", false);
            } else if ("profile_share".equals(this.fragment.tabKey)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE)).clearProfilePageList(this.fragment.activity, "profile_share");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_share");
            } else if ("profile_collection".equals(this.fragment.tabKey)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION)).clearProfilePageList(this.fragment.activity, "profile_collection");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_collection");
            } else if ("profile_status".equals(this.fragment.tabKey)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS)).clearProfilePageList(this.fragment.activity, "profile_status");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_status");
            }
            // This runs for every tab key, matched or not, so feedItems ends empty even when
            // nothing was saved. The DAO calls above must finish first because they are given this
            // same list.
            this.fragment.feedItems.clear();
        } catch (NotFoundDAOException e) {
            // The failure is only printed; the thread ends without retrying or telling the
            // fragment.
            e.printStackTrace();
        }
    }
}
