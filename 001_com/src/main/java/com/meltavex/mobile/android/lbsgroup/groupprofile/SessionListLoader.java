/*
 * UI-thread runnable that rebuilds fragment.allSessions from a loaded session list. It keeps only
 * single-source sessions that are not public accounts and whose sid is not "-1", then refreshes
 * the adapter.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;

import java.util.List;

class SessionListLoader implements Runnable {
    private LbsInviteTypeSelectFragment fragment;
    private List sessions;

    SessionListLoader(LbsInviteTypeSelectFragment fragment, List sessions) {
        this.fragment = fragment;
        this.sessions = sessions;
    }

    @Override
    public void run() {
        // Clearing first replaces the earlier list instead of adding to it. The unchecked cast
        // below expects every element to be a Session.
        fragment.allSessions.clear();
        for (Session session : (List<Session>) sessions) {
            if (session.sid.equals("-1")) {
                continue;
            }

            if (session.contactType == ContactType.PUBLIC_ACCOUNT) {
                continue;
            }
            if (session.source == MessageSource.SINGLE) {
                fragment.allSessions.add(session);
            }
        }
        
        fragment.sessionAdapter.notifyDataSetChanged();
    }
}
