/*
 * Gives typed access to the nine child views of the addresslist_item layout under a LinearLayout
 * root. The two inflate overloads build the tree and call bind. bind searches for each child by id
 * in a fixed order; only when every one is found does it pass them all to the private constructor,
 * which stores them in final fields. Because bind accepts any View, a caller can also wrap a row
 * view it already holds instead of inflating a new one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class AddresslistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorTextView addressListItemBtn;

  @NonNull
  public final RoundedImageView commonFriendsItemHead;

  @NonNull
  public final TextView commonFriendsItemName;

  @NonNull
  public final TextView contactItemName;

  /**
   * Both this and noIdNameLayout are required, so bind fails if either one is absent from the
   * layout.
   */
  @NonNull
  public final RelativeLayout hasIdNameLayout;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final TextView noIdName;

  @NonNull
  public final RelativeLayout noIdNameLayout;

  @NonNull
  public final HListView photoListView;

  private AddresslistItemBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorTextView addressListItemBtn,
      @NonNull RoundedImageView commonFriendsItemHead, @NonNull TextView commonFriendsItemName,
      @NonNull TextView contactItemName, @NonNull RelativeLayout hasIdNameLayout,
      @NonNull RelativeLayout headLayout, @NonNull TextView noIdName,
      @NonNull RelativeLayout noIdNameLayout, @NonNull HListView photoListView) {
    this.rootView = rootView;
    this.addressListItemBtn = addressListItemBtn;
    this.commonFriendsItemHead = commonFriendsItemHead;
    this.commonFriendsItemName = commonFriendsItemName;
    this.contactItemName = contactItemName;
    this.hasIdNameLayout = hasIdNameLayout;
    this.headLayout = headLayout;
    this.noIdName = noIdName;
    this.noIdNameLayout = noIdNameLayout;
    this.photoListView = photoListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddresslistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddresslistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout parameters, since attachToRoot is false. The
    // explicit addView below is the only attach step, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.addresslist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddresslistItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // The nine lookups follow the order of the constructor's parameters. The first missing view
    // stops the search, and its id is the one reported.
    missingId: {
      id = R.id.addressList_item_btn;
      SelectorTextView addressListItemBtn = rootView.findViewById(id);
      if (addressListItemBtn == null) {
        break missingId;
      }

      id = R.id.common_friends_item_head;
      RoundedImageView commonFriendsItemHead = rootView.findViewById(id);
      if (commonFriendsItemHead == null) {
        break missingId;
      }

      id = R.id.common_friends_item_name;
      TextView commonFriendsItemName = rootView.findViewById(id);
      if (commonFriendsItemName == null) {
        break missingId;
      }

      id = R.id.contact_item_name;
      TextView contactItemName = rootView.findViewById(id);
      if (contactItemName == null) {
        break missingId;
      }

      // Worked example: if has_id_name_layout is absent, the four lookups above succeed and this
      // one returns null. The exception then names has_id_name_layout, even if head_layout and the
      // views after it are absent too.
      id = R.id.has_id_name_layout;
      RelativeLayout hasIdNameLayout = rootView.findViewById(id);
      if (hasIdNameLayout == null) {
        break missingId;
      }

      id = R.id.head_layout;
      RelativeLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.no_id_name;
      TextView noIdName = rootView.findViewById(id);
      if (noIdName == null) {
        break missingId;
      }

      id = R.id.no_id_name_layout;
      RelativeLayout noIdNameLayout = rootView.findViewById(id);
      if (noIdNameLayout == null) {
        break missingId;
      }

      id = R.id.photo_list_view;
      HListView photoListView = rootView.findViewById(id);
      if (photoListView == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root that is not a LinearLayout
      // therefore fails with ClassCastException rather than with the missing-view message.
      return new AddresslistItemBinding((LinearLayout) rootView, addressListItemBtn,
          commonFriendsItemHead, commonFriendsItemName, contactItemName, hasIdNameLayout,
          headLayout, noIdName, noIdNameLayout, photoListView);
    }
    // The resolved resource name, not the raw int, goes into the message, so the log shows which
    // id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
