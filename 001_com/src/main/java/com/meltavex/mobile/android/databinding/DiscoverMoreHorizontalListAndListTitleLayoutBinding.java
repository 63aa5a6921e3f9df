/*
 * Holds typed references to the children of one inflated layout whose root is a LinearLayout: four
 * TextViews, a title LinearLayout, an HListView and a RelativeLayout. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated tree to bind, and both
 * paths end in bind. bind looks up each child by id and hands the results to the private
 * constructor. A binding is built only after all seven lookups succeed, so every public field is
 * non-null and fixed for the object's lifetime.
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

public final class DiscoverMoreHorizontalListAndListTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView gotoPublishBtn;

  @NonNull
  public final TextView stampCount;

  @NonNull
  public final TextView stampDescription;

  @NonNull
  public final LinearLayout stampHlistTitleLayout;

  @NonNull
  public final HListView stampHorizontalList;

  @NonNull
  public final RelativeLayout stampInfoLayout;

  @NonNull
  public final TextView stampName;

  /**
   * Private, so bind is the only caller, and bind passes only views that were found.
   */
  private DiscoverMoreHorizontalListAndListTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gotoPublishBtn, @NonNull TextView stampCount,
      @NonNull TextView stampDescrption, @NonNull LinearLayout stampHlistTitleLayout,
      @NonNull HListView stampHorizontalList, @NonNull RelativeLayout stampInfoLayout,
      @NonNull TextView stampName) {
    this.rootLayout = rootView;
    this.gotoPublishBtn = gotoPublishBtn;
    this.stampCount = stampCount;
    this.stampDescription = stampDescrption;
    this.stampHlistTitleLayout = stampHlistTitleLayout;
    this.stampHorizontalList = stampHorizontalList;
    this.stampInfoLayout = stampInfoLayout;
    this.stampName = stampName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiscoverMoreHorizontalListAndListTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverMoreHorizontalListAndListTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root gets layout params that fit it, and attaching is done by hand
    // below. A true flag with a null parent therefore throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.discover_more_horizontal_list_and_list_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverMoreHorizontalListAndListTitleLayoutBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks to the code after this labeled block, with id still naming the view
    // that failed. Success can't fall through, because the block ends in a return.
    missingId: {
      id = R.id.goto_publish_btn;
      TextView gotoPublishBtn = rootView.findViewById(id);
      if (gotoPublishBtn == null) {
        break missingId;
      }

      id = R.id.stamp_count;
      TextView stampCount = rootView.findViewById(id);
      if (stampCount == null) {
        break missingId;
      }

      id = R.id.stamp_descrption;
      TextView stampDescrption = rootView.findViewById(id);
      if (stampDescrption == null) {
        break missingId;
      }

      id = R.id.stamp_hlist_title_layout;
      LinearLayout stampHlistTitleLayout = rootView.findViewById(id);
      if (stampHlistTitleLayout == null) {
        break missingId;
      }

      id = R.id.stamp_horizontal_list;
      HListView stampHorizontalList = rootView.findViewById(id);
      if (stampHorizontalList == null) {
        break missingId;
      }

      id = R.id.stamp_info_layout;
      RelativeLayout stampInfoLayout = rootView.findViewById(id);
      if (stampInfoLayout == null) {
        break missingId;
      }

      id = R.id.stamp_name;
      TextView stampName = rootView.findViewById(id);
      if (stampName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new DiscoverMoreHorizontalListAndListTitleLayoutBinding((LinearLayout) rootView,
          gotoPublishBtn, stampCount, stampDescrption, stampHlistTitleLayout, stampHorizontalList,
          stampInfoLayout, stampName);
    }
    // Reached only after a break. For example, if stamp_count is absent, id still holds that id
    // and the message ends with its full resource name. An id with no resource name raises
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
