/*
 * Holds typed references to the views of the photo_stamp_gather_layout screen: a LinearLayout
 * root, three PhotoStampSelectedBarLayout bars, a ceiling RelativeLayout, a
 * PhotoStampGatherFrameLayout content container, two MultiColumnListView lists, and publish and
 * share buttons with the LinearLayout that holds them. Either inflate overload builds the layout
 * and passes the new root to bind. bind looks up each child by id and hands all of them to the
 * private constructor. The constructor is called only from bind, so every public field is non-null
 * in any instance that exists.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampGatherFrameLayout;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampSelectedBarLayout;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;

public final class PhotoStampGatherLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to LinearLayout, so a layout whose
   * root is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoStampSelectedBarLayout ceilingAll;

  @NonNull
  public final PhotoStampSelectedBarLayout ceilingHot;

  @NonNull
  public final PhotoStampSelectedBarLayout ceilingRanking;

  @NonNull
  public final RelativeLayout ceilingView;

  @NonNull
  public final PhotoStampGatherFrameLayout contentContainer;

  @NonNull
  public final MultiColumnListView listView;

  @NonNull
  public final RelativeLayout publishBtn;

  @NonNull
  public final LinearLayout publishOrShareLayout;

  @NonNull
  public final MultiColumnListView rankingListView;

  @NonNull
  public final RelativeLayout shareBtn;

  /**
   * Arguments are matched by position, so the call in bind must list the views in exactly this
   * order; three PhotoStampSelectedBarLayouts, three RelativeLayouts and two MultiColumnListViews
   * share types, so a swap among them would still compile.
   */
  private PhotoStampGatherLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoStampSelectedBarLayout ceilingAll,
      @NonNull PhotoStampSelectedBarLayout ceilingHot,
      @NonNull PhotoStampSelectedBarLayout ceilingRanking, @NonNull RelativeLayout ceilingView,
      @NonNull PhotoStampGatherFrameLayout contentContainer,
      @NonNull MultiColumnListView listView, @NonNull RelativeLayout publishBtn,
      @NonNull LinearLayout publishOrShareLayout, @NonNull MultiColumnListView rankingListView,
      @NonNull RelativeLayout shareBtn) {
    this.rootView = rootView;
    this.ceilingAll = ceilingAll;
    this.ceilingHot = ceilingHot;
    this.ceilingRanking = ceilingRanking;
    this.ceilingView = ceilingView;
    this.contentContainer = contentContainer;
    this.listView = listView;
    this.publishBtn = publishBtn;
    this.publishOrShareLayout = publishOrShareLayout;
    this.rankingListView = rankingListView;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to create layout params from, so the root's
   * layout_ attributes in the XML are not applied until the view is added somewhere.
   */
  @NonNull
  public static PhotoStampGatherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, is only used to create the root's layout params, because inflation always
   * passes false for attaching; any attachment is done afterwards by addView.
   */
  @NonNull
  public static PhotoStampGatherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_stamp_gather_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a required view is missing the exception is thrown with
    // the root already attached to parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants and returns the first match, and each
   * result is cast to its field's type, so an id on a view of another class throws
   * ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static PhotoStampGatherLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor call while id still
    // holds the failing id; only the first missing view in this order is reported, e.g. if both
    // ceiling_hot and share_btn are absent, only ceiling_hot is named.
    missingId: {
      id = R.id.photo_stamp_gather_ceiling_all;
      PhotoStampSelectedBarLayout ceilingAll = (PhotoStampSelectedBarLayout) rootView.findViewById(id);
      if (ceilingAll == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_ceiling_hot;
      PhotoStampSelectedBarLayout ceilingHot = (PhotoStampSelectedBarLayout) rootView.findViewById(id);
      if (ceilingHot == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_ceiling_ranking;
      PhotoStampSelectedBarLayout ceilingRanking = (PhotoStampSelectedBarLayout) rootView.findViewById(id);
      if (ceilingRanking == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_ceiling_view;
      RelativeLayout ceilingView = (RelativeLayout) rootView.findViewById(id);
      if (ceilingView == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_content_container;
      PhotoStampGatherFrameLayout contentContainer = (PhotoStampGatherFrameLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_list_view;
      MultiColumnListView listView = (MultiColumnListView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_publish_btn;
      RelativeLayout publishBtn = (RelativeLayout) rootView.findViewById(id);
      if (publishBtn == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_publish_or_share_layout;
      LinearLayout publishOrShareLayout = (LinearLayout) rootView.findViewById(id);
      if (publishOrShareLayout == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_ranking_list_view;
      MultiColumnListView rankingListView = (MultiColumnListView) rootView.findViewById(id);
      if (rankingListView == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_share_btn;
      RelativeLayout shareBtn = (RelativeLayout) rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new PhotoStampGatherLayoutBinding((LinearLayout) rootView, ceilingAll, ceilingHot,
          ceilingRanking, ceilingView, contentContainer, listView, publishBtn, publishOrShareLayout,
          rankingListView, shareBtn);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view as written in the XML rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
