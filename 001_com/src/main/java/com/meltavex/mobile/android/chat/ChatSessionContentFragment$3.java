/*
 * Click listener that turns on the fragment's search state and opens the search screen. It passes
 * a merged friend list with the session contacts first, then the fragment's own, holder and static
 * friend groups. Any friend already in a session is removed from the other groups. Friends that
 * repeat within those other groups are not removed.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;

import java.util.ArrayList;
import java.util.Iterator;

class ChatSessionContentFragment$3
  implements View.OnClickListener
{
  private ChatSessionContentFragment fragment;

  ChatSessionContentFragment$3(ChatSessionContentFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    ChatSessionContentFragment.setSearchState(this.fragment, true);
    ArrayList friendList = new ArrayList();
    // The search manager is given the fragment's data holder before the search view is shown.
    SearchFriendManager.getInstance().setFriendsDataHolder(this.fragment.friendsDataHolder);
    friendList.addAll(this.fragment.myFriendItems);
    friendList.addAll(this.fragment.holderFriendItems);
    friendList.addAll(this.fragment.staticFriendItems);
    // drop friends that are already in the session list, they are put at the front below
    Iterator iterator = friendList.iterator();
    while (iterator.hasNext())
    {
      FriendItem friendItem = (FriendItem)iterator.next();
      for (FriendItem sessionFriendItem : this.fragment.friendItems)
      {
        // Matching uses userId alone. For example, userId 42 in both holderFriendItems and
        // friendItems leaves only the session copy.
        if (friendItem.userId == sessionFriendItem.userId)
        {
          iterator.remove();
          break;
        }
      }
    }
    // Inserting at index 0 keeps the session contacts in their own order ahead of the rest. The
    // rest stay in my, holder, static order.
    friendList.addAll(0, this.fragment.friendItems);
    SearchFriendManager.getInstance().setSearchHint(this.fragment.getResources().getString(2131756903));
    // The animation helper receives mode 7, the fragment's root and title bar views, and the
    // merged list.
    SearchFriendAnimationUtil.showSearchAnimation(this.fragment.activity, this.fragment.view, this.fragment.titleBarView, 7, friendList);
  }
}
