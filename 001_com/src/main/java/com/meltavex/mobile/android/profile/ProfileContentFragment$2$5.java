/*
 * Shows cached feeds on the UI thread by passing an empty JsonObject and the cached array to
 * handleFeedPage, then ends any refresh.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

class ProfileContentFragment$2$5
  implements Runnable
{
  private JsonArray array;
  private ProfileContentFragment$2 outer;

  ProfileContentFragment$2$5(ProfileContentFragment$2 outer, JsonArray array)
  {
    this.outer = outer;
    this.array = array;
  }

  @Override
  public void run()
  {
    this.outer.fragment.handleFeedPage(new JsonObject(), this.array);
    if (this.outer.fragment.listView.isRefreshing())
      this.outer.fragment.listView.refreshComplete();
    // More than 15 cached items enables loading more. For example, 16 gives true and 15 gives
    // false.
    if (this.array.size() > 15)
      this.outer.fragment.setHasMore(true);
    else
      this.outer.fragment.setHasMore(false);
  }
}
