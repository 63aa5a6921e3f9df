/*
 * Binds a friend-news list row holding ten child views under a LinearLayout root: a middle
 * container, a check box, name, content and reason texts, a rounded head image, two dividers, a
 * star icon and a watch label. inflate builds the row and passes its root to bind; bind walks the
 * ids in a fixed order, and the first one not found ends the walk with a NullPointerException
 * naming that id. A returned instance therefore has every field non-null, so callers can set text
 * or visibility on any of them without null checks.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class V501NewsFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RoundedImageView headImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView dividerRight;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final SelectorTextView watchText;

  /**
   * Argument order must match the order bind passes them; several are TextView or ImageView, so
   * swapping two of the same type still compiles yet wires the wrong view to a field.
   */
  private V501NewsFriendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout middleLl,
      @NonNull CheckBox newFriendCheckbox, @NonNull TextView newFriendContent,
      @NonNull RoundedImageView newFriendHead, @NonNull TextView newFriendName,
      @NonNull TextView newFriendReason, @NonNull ImageView newsDivider,
      @NonNull ImageView newsDividerRight, @NonNull ImageView starIcon,
      @NonNull SelectorTextView watchTv) {
    this.root = rootView;
    this.middleLayout = middleLl;
    this.checkBox = newFriendCheckbox;
    this.contentText = newFriendContent;
    this.headImage = newFriendHead;
    this.nameText = newFriendName;
    this.reasonText = newFriendReason;
    this.divider = newsDivider;
    this.dividerRight = newsDividerRight;
    this.starIcon = starIcon;
    this.watchText = watchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static V501NewsFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501NewsFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the parent's layout parameters apply; attachment then
    // happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.v5_0_1_news_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501NewsFriendBinding bind(@NonNull View rootView) {
    // id holds the resource id of the most recent lookup, which is what the failure message at the
    // end reports.
    int id;
    missingId: {
      id = R.id.middle_ll;
      LinearLayout middleLl = (LinearLayout) rootView.findViewById(id);
      if (middleLl == null) {
        break missingId;
      }

      id = R.id.new_friend_checkbox;
      CheckBox newFriendCheckbox = (CheckBox) rootView.findViewById(id);
      if (newFriendCheckbox == null) {
        break missingId;
      }

      id = R.id.new_friend_content;
      TextView newFriendContent = (TextView) rootView.findViewById(id);
      if (newFriendContent == null) {
        break missingId;
      }

      id = R.id.new_friend_head;
      // Custom view types are cast directly, so if the element with this id is another class the
      // result is a ClassCastException instead of the missing-view error.
      RoundedImageView newFriendHead = (RoundedImageView) rootView.findViewById(id);
      if (newFriendHead == null) {
        break missingId;
      }

      id = R.id.new_friend_name;
      TextView newFriendName = (TextView) rootView.findViewById(id);
      if (newFriendName == null) {
        break missingId;
      }

      id = R.id.new_friend_reason;
      TextView newFriendReason = (TextView) rootView.findViewById(id);
      if (newFriendReason == null) {
        break missingId;
      }

      // The two dividers come from separate ids, news_divider and news_divider_right, stored as
      // divider and dividerRight.
      id = R.id.news_divider;
      ImageView newsDivider = (ImageView) rootView.findViewById(id);
      if (newsDivider == null) {
        break missingId;
      }

      id = R.id.news_divider_right;
      ImageView newsDividerRight = (ImageView) rootView.findViewById(id);
      if (newsDividerRight == null) {
        break missingId;
      }

      id = R.id.star_icon;
      ImageView starIcon = (ImageView) rootView.findViewById(id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.watch_tv;
      SelectorTextView watchTv = (SelectorTextView) rootView.findViewById(id);
      if (watchTv == null) {
        break missingId;
      }

      return new V501NewsFriendBinding((LinearLayout) rootView, middleLl, newFriendCheckbox,
          newFriendContent, newFriendHead, newFriendName, newFriendReason, newsDivider,
          newsDividerRight, starIcon, watchTv);
    }
    // Reached only through a break; for example, a missing watch_tv after nine successful lookups
    // reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
