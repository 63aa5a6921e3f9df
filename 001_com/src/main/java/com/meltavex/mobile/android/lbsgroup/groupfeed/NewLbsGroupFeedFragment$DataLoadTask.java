/*
 * AsyncTask that turns one load mode into a database request. Mode 3 sends $DataLoadTask$1 to
 * rebuild group info from the stored room. Mode 4 copies notify and group type from groupInfo and
 * sends $DataLoadTask$2 to store it. Any other mode sends nothing. Callers cancel the previous
 * task before starting a new one.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.os.AsyncTask;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class NewLbsGroupFeedFragment$DataLoadTask extends AsyncTask<Integer, Void, Void> {
    final NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$DataLoadTask(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    private void finishTask(Void result) {
        if(!this.isCancelled()) {
            this.cancel(true);
            super.onPostExecute(result);
        }
    }

    private Void loadData(Integer feedMode) {
        // A task cancelled before this check sends no request at all.
        if (!isCancelled()) {
            switch (feedMode) {
                case 3:
                    DBEvent.sendDbRequest(new NewLbsGroupFeedFragment$DataLoadTask$1(this, null));
                    break;
                case 4:
                    fragment.notifyType = fragment.groupInfo.notifyType;
                    fragment.groupType = fragment.groupInfo.groupType;
                    DBEvent.sendDbRequest(new NewLbsGroupFeedFragment$DataLoadTask$2(this));
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // Only the first parameter is read, so execute must be given at least one mode.
        this.loadData(params[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        this.finishTask(result);
    }
}
