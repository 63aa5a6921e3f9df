/*
 * Binds the horizontal relation menu layout to typed, final fields for its fourteen child views
 * plus the root. The inflate overloads inflate that layout and hand the root to bind. bind finds
 * each child by id in a fixed order and passes all fourteen to the private constructor, which
 * stores them unchanged. If any child is absent, no binding is created and bind throws a
 * NullPointerException naming the first missing id. A binding therefore always holds a complete
 * set of views, so callers never need null checks on its fields.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001RelationHMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blogIcon;

  /**
   * Declared as a LinearLayout, not a TextView; the matching findViewById result is assigned to
   * this type, so the view with this id in the layout must be a LinearLayout or binding fails with
   * a ClassCastException.
   */
  @NonNull
  public final LinearLayout friendsContentNewFriendsCount;

  @NonNull
  public final LinearLayout friendsContentNewFriendsView;

  @NonNull
  public final TextView friendsContentNewsCount;

  @NonNull
  public final HorizontalScrollView hmenu;

  @NonNull
  public final LinearLayout myConcern;

  @NonNull
  public final LinearLayout myGroup;

  @NonNull
  public final RelativeLayout myRelationLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView profileBlogCount;

  @NonNull
  public final TextView profileStatusCount;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Typed as a plain View, so any kind of view carrying the top_gap id satisfies the lookup.
   */
  @NonNull
  public final View topGap;

  @NonNull
  public final TextView tvMyFriendsCount;

  /**
   * Only bind calls this constructor, and it passes arguments in parameter order. The parameters
   * myrelationLayout and optionslayout are stored in myRelationLayout and optionsLayout, so
   * reordering either list shifts views into the wrong fields without a compile error wherever two
   * neighbouring parameters share a type.
   */
  private Vc001RelationHMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView blogIcon,
      @NonNull LinearLayout friendsContentNewFriendsCount,
      @NonNull LinearLayout friendsContentNewFriendsView,
      @NonNull TextView friendsContentNewsCount, @NonNull HorizontalScrollView hmenu,
      @NonNull LinearLayout myConcern, @NonNull LinearLayout myGroup,
      @NonNull RelativeLayout myrelationLayout, @NonNull LinearLayout optionslayout,
      @NonNull TextView profileBlogCount, @NonNull TextView profileStatusCount,
      @NonNull ImageView statusIcon, @NonNull View topGap, @NonNull TextView tvMyFriendsCount) {
    this.rootView = rootView;
    this.blogIcon = blogIcon;
    this.friendsContentNewFriendsCount = friendsContentNewFriendsCount;
    this.friendsContentNewFriendsView = friendsContentNewFriendsView;
    this.friendsContentNewsCount = friendsContentNewsCount;
    this.hmenu = hmenu;
    this.myConcern = myConcern;
    this.myGroup = myGroup;
    this.myRelationLayout = myrelationLayout;
    this.optionsLayout = optionslayout;
    this.profileBlogCount = profileBlogCount;
    this.profileStatusCount = profileStatusCount;
    this.statusIcon = statusIcon;
    this.topGap = topGap;
    this.tvMyFriendsCount = tvMyFriendsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001RelationHMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001RelationHMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind always runs on the inflated root
    // itself. Attaching first would hand back the parent, and the cast to LinearLayout would then
    // apply to the wrong view.
    View root = inflater.inflate(R.layout.vc_0_0_1_relation_h_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001RelationHMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The fourteen lookups run top to bottom, and the first null breaks out with id still set to
    // that view's resource. For example, if hmenu is missing, the four views before it were found,
    // the nine after it are never searched, and the message names hmenu.
    missingId: {
      id = R.id.blog_icon;
      ImageView blogIcon = rootView.findViewById(id);
      if (blogIcon == null) {
        break missingId;
      }

      id = R.id.friends_content_new_friends_count;
      LinearLayout friendsContentNewFriendsCount = rootView.findViewById(id);
      if (friendsContentNewFriendsCount == null) {
        break missingId;
      }

      id = R.id.friends_content_new_friends_view;
      LinearLayout friendsContentNewFriendsView = rootView.findViewById(id);
      if (friendsContentNewFriendsView == null) {
        break missingId;
      }

      id = R.id.friends_content_news_count;
      TextView friendsContentNewsCount = rootView.findViewById(id);
      if (friendsContentNewsCount == null) {
        break missingId;
      }

      id = R.id.hmenu;
      HorizontalScrollView hmenu = rootView.findViewById(id);
      if (hmenu == null) {
        break missingId;
      }

      id = R.id.myConcern;
      LinearLayout myConcern = rootView.findViewById(id);
      if (myConcern == null) {
        break missingId;
      }

      id = R.id.myGroup;
      LinearLayout myGroup = rootView.findViewById(id);
      if (myGroup == null) {
        break missingId;
      }

      // The resource ids myrelation_layout and optionslayout differ in spelling from the fields
      // they fill, so search for these ids, not the field names, when renaming views in the
      // layout.
      id = R.id.myrelation_layout;
      RelativeLayout myRelationLayout = rootView.findViewById(id);
      if (myRelationLayout == null) {
        break missingId;
      }

      id = R.id.optionslayout;
      LinearLayout optionsLayout = rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.profile_blog_count;
      TextView profileBlogCount = rootView.findViewById(id);
      if (profileBlogCount == null) {
        break missingId;
      }

      id = R.id.profile_status_count;
      TextView profileStatusCount = rootView.findViewById(id);
      if (profileStatusCount == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.top_gap;
      View topGap = rootView.findViewById(id);
      if (topGap == null) {
        break missingId;
      }

      id = R.id.tv_my_friends_count;
      TextView tvMyFriendsCount = rootView.findViewById(id);
      if (tvMyFriendsCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to LinearLayout here, so a
      // layout whose top-level view has another type fails with a ClassCastException.
      return new Vc001RelationHMenuBinding((LinearLayout) rootView, blogIcon,
          friendsContentNewFriendsCount, friendsContentNewFriendsView, friendsContentNewsCount,
          hmenu, myConcern, myGroup, myRelationLayout, optionsLayout, profileBlogCount,
          profileStatusCount, statusIcon, topGap, tvMyFriendsCount);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
