/*
 * Adds a newly created BaseFragment to the content holder in one fragment transaction. Afterwards
 * it posts a PushUiRunnable on the StackLayout, which appends the fragment to the stack's list.
 * The params arrive in the order fragment, Bundle, request-code field map, as push passes them.
 */
package com.meltavex.mobile.android.desktop;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.FragmentFieldsHelper;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

import java.util.HashMap;

class PushAsyncTask extends AsyncTask {
    BaseFragment fragment;

    final FlipperContentFragmentStack44 stack;

    PushAsyncTask(FlipperContentFragmentStack44 stack) {
        this.stack = stack;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        fragment = (BaseFragment) params[0];
        Bundle args = (Bundle) params[1];
        HashMap requestCodeFields = (HashMap) params[2];

        fragment.setArgs(args);
        FragmentFieldsHelper.restoreFields(fragment, requestCodeFields);
        FragmentTransaction tr = stack.fragmentManager.beginTransaction();
        tr.add(R.id.content_holder, fragment, "content");

        // When the stack is full, the entry at index 1 is removed in the same transaction, which
        // keeps the bottom entry; size is brought up to date when PushUiRunnable adds the new
        // entry.
        if (stack.isFull()) {
            tr.remove((BaseFragment) stack.fragments.remove(1));
        }

        // A finishing activity leaves the transaction uncommitted, yet PushUiRunnable still
        // records the fragment.
        if (!stack.activity.isFinishing()) {
            tr.commitAllowingStateLoss();
        }

        // topFragment still names the entry below the new one, because the new fragment is added
        // to the list only later.
        if ((Object) stack.topFragment instanceof NewsfeedContentFragment
                || (Object) stack.topFragment instanceof ProfileContentFragment) {
            Methods.onContentFragmentCovered();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        postPushUi();
    }

    /**
     * Posting to the StackLayout runs the list and header update on the view's thread at its next
     * message-loop turn.
     */
    private void postPushUi() {
        stack.stackLayout.post(new PushUiRunnable(this));
    }

}
