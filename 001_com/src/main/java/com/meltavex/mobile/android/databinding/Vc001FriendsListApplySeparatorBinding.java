/*
 * Holds the views of the vc_0_0_1_friends_list_apply_separator row: under a LinearLayout root, an
 * ImageView, two TextViews and a SelectorTextView. Both inflate overloads end in bind, the single
 * place that resolves children. bind checks the four ids in order and leaves the labeled block on
 * the first null result with that id still stored. It then turns the id into a resource name for
 * the NullPointerException message.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class Vc001FriendsListApplySeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonFriendsItemDivider;

  @NonNull
  public final TextView friendListTagSeparatorTextView;

  @NonNull
  public final TextView friendsApplyCountContent;

  /**
   * Declared as SelectorTextView, so the findViewById result in bind is cast to it; a view of
   * another class at ignore_all_item_btn fails with ClassCastException at that assignment.
   */
  @NonNull
  public final SelectorTextView ignoreAllItemBtn;

  private Vc001FriendsListApplySeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonFriendsItemDivider,
      @NonNull TextView friendListTagSeparatorTextView,
      @NonNull TextView friendsApplyCountContent, @NonNull SelectorTextView ignoreAllItemBtn) {
    this.rootView = rootView;
    this.commonFriendsItemDivider = commonFriendsItemDivider;
    this.friendListTagSeparatorTextView = friendListTagSeparatorTextView;
    this.friendsApplyCountContent = friendsApplyCountContent;
    this.ignoreAllItemBtn = ignoreAllItemBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001FriendsListApplySeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither sized by nor added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001FriendsListApplySeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_friends_list_apply_separator, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001FriendsListApplySeparatorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.common_friends_item_divider;
      ImageView commonFriendsItemDivider = rootView.findViewById(id);
      if (commonFriendsItemDivider == null) {
        break missingId;
      }

      id = R.id.friend_list_tag_separator_text_view;
      TextView friendListTagSeparatorTextView = rootView.findViewById(id);
      if (friendListTagSeparatorTextView == null) {
        break missingId;
      }

      // Worked case: if the divider and tag separator are found but friends_apply_count_content is
      // absent, the break leaves id at this value and ignore_all_item_btn is never searched.
      id = R.id.friends_apply_count_content;
      TextView friendsApplyCountContent = rootView.findViewById(id);
      if (friendsApplyCountContent == null) {
        break missingId;
      }

      id = R.id.ignore_all_item_btn;
      SelectorTextView ignoreAllItemBtn = rootView.findViewById(id);
      if (ignoreAllItemBtn == null) {
        break missingId;
      }

      // The fields keep the references found above and the holder never re-queries the tree, so
      // views replaced later are not reflected.
      return new Vc001FriendsListApplySeparatorBinding((LinearLayout) rootView,
          commonFriendsItemDivider, friendListTagSeparatorTextView, friendsApplyCountContent,
          ignoreAllItemBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
