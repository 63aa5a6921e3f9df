/*
 * Handles the reply to one page request of the nearby-user list. Each reply first posts a start
 * task to the UI thread, then classifies the reply with BaseNearbyUserFragment.parseResponse off
 * that thread. Every change to the list and views runs inside runnables posted to the fragment's
 * UI thread. On success, the page is merged into allUsers, the footer, empty view, page state and
 * title are updated, and a delayed success task follows. On network or other errors, the list
 * shows a message and the title's right icon becomes clickable again after 500 ms.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.util.Pair;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class UserListResponseHandler implements INetResponse
{
    final NearbyUsersFragment fragment;

    /**
     * When true, the reply ends the list's refresh state and replaces the user list instead of
     * appending to it.
     */
    final boolean refresh;

    /**
     * This page number is passed back to the fragment's updatePageState on success.
     */
    final int page;

    UserListResponseHandler(final NearbyUsersFragment fragment, final boolean refresh, final int page)
    {
        this.fragment = fragment;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void response(final INetRequest iNetRequest, final JsonValue jsonValue, final Throwable throwable)
    {
        // Posted before parsing, so the start task is queued ahead of whichever result runnable is
        // posted below.
        fragment.runOnUiThread(new ResponseStartTask(this));
        Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> pair = BaseNearbyUserFragment.parseResponse(jsonValue, iNetRequest);
        switch (pair.first)
        {
        case NOERROR:
            // Parsing runs on the calling thread; only the posted runnable touches fragment state.
            final NearbyUserResponseData data = NearbyUserResponseData.parse(pair.second);
            fragment.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    if (refresh)
                    {
                        fragment.mUserListView.refreshComplete();
                    }

                    // pageIndex2 advances on every successful reply, refreshes included.
                    fragment.pageIndex2++;

                    if (refresh)
                    {
                        fragment.allUsers.clear();
                    }

                    if (data.users != null)
                    {
                        // A user is appended only if no user with the same id is already in
                        // allUsers; canAdd turns true on a match. Existing ids 1, 2 with incoming
                        // ids 2, 3 leave 1, 2, 3. Each incoming user is checked by a linear scan
                        // of the whole list.
                        for (int i = 0; i < data.users.size(); i++)
                        {
                            // skip users that are already in the list
                            boolean canAdd = false;
                            for (int j = 0; j < fragment.allUsers.size(); j++)
                            {

                                if (fragment.allUsers.get(j).id == data.users.get(i).id)
                                {
                                    canAdd = true;
                                    break;
                                }
                            }
                            if (!canAdd)
                                fragment.allUsers.add(data.users.get(i));
                        }
                    }
                    
                    fragment.userAdapter.notifyDataSetChanged();

                    // If the server reports more pages, the load-more footer is kept. Otherwise
                    // auto-loading is turned off and the no-more footer is shown.
                    if (data.hasMore)
                    {
                        fragment.mUserListView.setShowFooter();
                    }
                    else
                    {
                        fragment.mUserListView.setAutoLoadMore(false, 1);
                        fragment.mUserListView.setShowFooterNoMoreComments();
                    }
                    fragment.mUserListView.notifyLoadMoreComplete();

                    // If the list is still empty after merging, for example a refresh that returns
                    // no users, the empty view is shown.
                    if (fragment.allUsers.size() == 0)
                    {
                        fragment.showEmptyView();
                    }
                    fragment.updatePageState(page);
                    fragment.setTitle(fragment.getTitleText());
                    // The success task runs 500 ms later on the application handler, not
                    // immediately.
                    RenrenApplication.getApplicationHandler().postDelayed(
                            new ResponseSuccessDelayTask(UserListResponseHandler.this), 500);
                }

            });
            return;
        // The network-error view replaces the list only when nothing is loaded; rows already shown
        // stay, with an error message on the list.
        case NETWORKERROR:
            fragment.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
            if (refresh)
            {
                fragment.mUserListView.refreshComplete();
            }
            if (fragment.allUsers.size() == 0)
            {
                fragment.showNetworkErrorView();
            }
            fragment.mUserListView.showError(RenrenApplication.getContext().getResources().getString(R.string.network_exception));
            fragment.mUserListView.notifyLoadMoreComplete();
            // The title's right icon is made clickable again half a second after the error is
            // shown.
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    fragment.titleRightIcon.setClickable(true);
                }
            }, 500);
                }
            });
            return;
        // Any other result shows the common error message, and shows the empty view only when no
        // users are loaded.
        default:
            fragment.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
            if (refresh)
            {
                fragment.mUserListView.refreshComplete();
            }
            fragment.mUserListView.showError(RenrenApplication.getContext().getResources().getString(R.string.common_network_exception));
            fragment.mUserListView.notifyLoadMoreComplete();
            if (fragment.allUsers.size() == 0)
            {
                fragment.showEmptyView();
            }
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    fragment.titleRightIcon.setClickable(true);
                }
            }, 500);
                }
            });
            return;
        }
    }
}
