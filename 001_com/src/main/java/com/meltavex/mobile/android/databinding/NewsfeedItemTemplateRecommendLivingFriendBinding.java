/*
 * Wraps the newsfeed_item_template_recommend_living_friend layout, exposing three item
 * LinearLayouts and a fourth, bound as threeLayout, beneath a NewsfeedItemLayout root. Both
 * inflate overloads delegate to bind. bind requires all four views and throws on the first that is
 * absent, so a returned binding always has every field set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;

public final class NewsfeedItemTemplateRecommendLivingFriendBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  /**
   * item1 to item3 come from IDs ending in _item_1, _item_2 and _item_3, so the field numbers
   * match the resource suffixes.
   */
  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final LinearLayout threeLayout;

  private NewsfeedItemTemplateRecommendLivingFriendBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull LinearLayout item1, @NonNull LinearLayout item2, @NonNull LinearLayout item3,
      @NonNull LinearLayout threeLayout) {
    this.root = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.threeLayout = threeLayout;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendLivingFriendBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendLivingFriendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_template_recommend_living_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendLivingFriendBinding bind(@NonNull View rootView) {
    // 要绑定的资源集合.
    int id;
    // Worked case: if item2 is absent, item1 is found and id becomes the item_2 resource. The
    // break then skips item3 and threeLayout, and the thrown message names the item_2 resource.
    missingId: {
      id = R.id.newsfeed_item_template_recommend_living_friend_item_1;
      LinearLayout item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.newsfeed_item_template_recommend_living_friend_item_2;
      LinearLayout item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.newsfeed_item_template_recommend_living_friend_item_3;
      LinearLayout item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.newsfeed_item_template_recommend_living_friend_three_layout;
      LinearLayout threeLayout = rootView.findViewById(id);
      if (threeLayout == null) {
        break missingId;
      }

      // All four fields are final and assigned only here, so a binding always refers to the views
      // of the single root it was built from.
      return new NewsfeedItemTemplateRecommendLivingFriendBinding((NewsfeedItemLayout) rootView,
          item1, item2, item3, threeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
