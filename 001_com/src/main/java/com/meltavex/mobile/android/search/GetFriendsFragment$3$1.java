/*
 * Handles one friend search reply on the UI thread. For a successful JsonObject reply, it clears
 * the list when refreshing, uses the server's total count to decide whether to show the footer,
 * and appends the parsed page. If nothing was found, it switches to an empty view. A network error
 * or any other error hides the footer and shows the matching message. The progress bar is
 * dismissed at the end unless the list view was already released.
 */
package com.meltavex.mobile.android.search;

import android.view.View;
import android.view.ViewStub;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class GetFriendsFragment$3$1 implements Runnable {
    private INetRequest request;
    private JsonValue value;
    private GetFriendsFragment$3 callback;

     GetFriendsFragment$3$1(GetFriendsFragment$3 callback, JsonValue jsonValue, INetRequest iNetRequest) {
        this.callback = callback;
        value = jsonValue;
        request = iNetRequest;
    }
    
    @Override
    public final void run() {
        // Clears any earlier error first, so only the outcome of this reply is shown.
        ErrorMessageUtils.setVisible(false);
        if (value instanceof JsonObject) {
            JsonObject json;
            json = (JsonObject) value;
            if (Methods.noError(request, json)) {
                if (callback.fragment.listView == null) {
                    return;
                }
                // On a first load or refresh, the old items are dropped before this page is added,
                // so friends.size() below is the count before appending.
                if (callback.fragment. refreshing) {
                    callback.fragment.clearFriends();
                }
                callback.fragment.listView.refreshComplete();
                GetFriendsFragment getFriendsFragment = callback.fragment ;
                boolean hasMore;
                // count is the server's total. hasMore compares it with the items held before this
                // page plus 10, the page size. With count 25 and 10 items held, 25 > 20, so the
                // footer stays. With 20 held, 25 > 30 fails and the footer is hidden.
                long count=json.getLong("count");
                if(callback.fragment. friends == null){
                    hasMore = count > (0 + 10);
                }else{
                    hasMore= count > (callback.fragment. friends.size() + 10);
                }
              
                getFriendsFragment.setFooterShown(hasMore);
                JsonArray friendArray=json.getJsonArray("friend_list");
                if (friendArray != null && friendArray.size() > 0) {
                    callback.fragment.emptyText.setText(callback.fragment. resources.getString(R.string.searchfragment_string));
                    callback.fragment.appendFriends(friendArray);
                }
                // An empty list after appending means nothing matched. The no-friends stub is
                // inflated and made the empty view, the adapter is detached and the footer is
                // hidden.
                if ((callback.fragment.friends != null) && callback.fragment. friends.size() == 0) {
                    callback.fragment.emptyText.setText(callback.fragment.resources.getString(R.string.searchfragment_string_1));
                    ViewStub viewStub= (ViewStub) callback.fragment.rootView.findViewById(R.id.no_friends_stub);
                    viewStub.inflate();        
                    callback.fragment.listView.setAdapter(null);
                    callback.fragment.listView.setEmptyView(viewStub);
                    callback.fragment.setFooterShown(false);
                }
            } else if (Methods.isNetworkError(json)) {
                // The network error replaces the content only when the list is empty; items
                // already loaded stay visible.
                if((callback.fragment.  friends != null) && callback.fragment.  friends.size() == 0) {
                   
                    callback.fragment.emptyText.setVisibility(View.GONE);
                    ErrorMessageUtils.showNetworkError(true);
                }
               callback.fragment
                 .setFooterShown(false);
            } else {
                callback.fragment.emptyText.setVisibility(View.GONE);
                ErrorMessageUtils.showServerError(true);
               callback.fragment
                 .setFooterShown(false);
            }
        }
        // Runs for every reply, including when value is not a JsonObject, unless the early return
        // for a null listView fired above.
        if (
           callback.fragment
            .isProgressBarShowing()) {
          callback.fragment
          .dismissProgressBar();
        }
    }
}
