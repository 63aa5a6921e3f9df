/*
 * Background task that turns a load type into a database request for the fragment and posts it
 * with DBEvent.sendDbRequest. Type 3 queues a read that fills groupInfo from the stored Room. Type
 * 4 first derives initialPage, editMode and isSendNotification from groupInfo, then queues a write
 * of groupInfo. Any other type, or a task already cancelled, sends nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.os.AsyncTask;

import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class LbsGroupInfoFragment$DataLoadTask extends AsyncTask<Integer, Void, Void> {
    final LbsGroupInfoFragment fragment;
    
    LbsGroupInfoFragment$DataLoadTask(final LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    protected Void doInBackground(final Integer... array) {
        // Only array[0] is read, so execute needs at least one Integer; a cancelled task returns
        // before reading it.
        final boolean cancelled = this.isCancelled();
        Object o = null;
        if (cancelled) {
            return null;
        }
        // 3 reads the room from the database, 4 writes the group info to it
        switch (array[0]) {
            default: {
                return null;
            }
            case 3: {
                o = new LbsGroupInfoFragment$DataLoadTask$1(this, null);
                break;
            }
            case 4: {
                this.fragment.initialPage = this.fragment.groupInfo.notifyType;
                this.fragment.editMode = this.fragment.groupInfo.groupType;
                // notifyType 1 turns notifications on and 2 turns them off. Any other value leaves
                // isSendNotification as it was, and the write then stores that earlier value.
                switch (this.fragment.initialPage) {
                    case 1: {
                        this.fragment.isSendNotification = true;
                        break;
                    }
                    case 2: {
                        this.fragment.isSendNotification = false;
                        break;
                    }
                }
                o = new LbsGroupInfoFragment$DataLoadTask$2(this);
                break;
            }
        }
        DBEvent.sendDbRequest((DBInUiRequest)o);
        return null;
    }
    
    @Override
    protected void onPostExecute(final Void void1) {
        if (this.isCancelled()) {
            return;
        }
        // Calling cancel(true) after normal completion marks the task as cancelled, so isCancelled
        // is true from then on. A task that was already cancelled returns before reaching this
        // line.
        this.cancel(true);
        super.onPostExecute(void1);
    }
}
