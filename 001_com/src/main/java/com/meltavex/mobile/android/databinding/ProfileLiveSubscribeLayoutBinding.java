/*
 * Holds direct references to the child views of the profile_live_subscribe_layout tree, so callers
 * do not need to look them up again. Both inflate overloads build the tree from that layout
 * resource, add it to a parent only when asked, and pass the root to bind. bind looks up each
 * required child by id and hands them to the private constructor, which sets every final field
 * once. bind can also wrap a tree that was inflated elsewhere. The root must be a LinearLayout,
 * and it is stored twice: once as the value getRoot() returns and once as
 * profileLiveSubscribeLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.MarqueeTextView;

public final class ProfileLiveSubscribeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarqueeTextView liveSubscribeContent;

  @NonNull
  public final RelativeLayout liveSubscribeContentLayout;

  @NonNull
  public final FrameLayout liveSubscribeNotice;

  @NonNull
  public final RoundedImageView liveSubscribeNoticeHeader;

  @NonNull
  public final TextView liveSubscribePre;

  @NonNull
  public final TextView liveSubscribeTime;

  @NonNull
  public final LinearLayout profileLiveSubscribeLayout;

  private ProfileLiveSubscribeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeTextView liveSubscribeContent,
      @NonNull RelativeLayout liveSubscribeContentLayout, @NonNull FrameLayout liveSubscribeNotice,
      @NonNull RoundedImageView liveSubscribeNoticeHeader, @NonNull TextView liveSubscribePre,
      @NonNull TextView liveSubscribeTime, @NonNull LinearLayout profileLiveSubscribeLayout) {
    this.rootView = rootView;
    this.liveSubscribeContent = liveSubscribeContent;
    this.liveSubscribeContentLayout = liveSubscribeContentLayout;
    this.liveSubscribeNotice = liveSubscribeNotice;
    this.liveSubscribeNoticeHeader = liveSubscribeNoticeHeader;
    this.liveSubscribePre = liveSubscribePre;
    this.liveSubscribeTime = liveSubscribeTime;
    this.profileLiveSubscribeLayout = profileLiveSubscribeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, which is the layout's top-level LinearLayout.
    return rootView;
  }

  @NonNull
  public static ProfileLiveSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller has to add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLiveSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can still create layout
    // params for the root. Whether the root is added is then decided only by attachToParent, just
    // below.
    View root = inflater.inflate(R.layout.profile_live_subscribe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLiveSubscribeLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, so the constructor
    // runs only when all six children are found. Lookups run in a fixed order, so if several ids
    // are missing, the first one in that order is reported.
    missingId: {
      id = R.id.live_subscribe_content;
      MarqueeTextView liveSubscribeContent = rootView.findViewById(id);
      if (liveSubscribeContent == null) {
        break missingId;
      }

      id = R.id.live_subscribe_content_layout;
      RelativeLayout liveSubscribeContentLayout = rootView.findViewById(id);
      if (liveSubscribeContentLayout == null) {
        break missingId;
      }

      id = R.id.live_subscribe_notice;
      FrameLayout liveSubscribeNotice = rootView.findViewById(id);
      if (liveSubscribeNotice == null) {
        break missingId;
      }

      id = R.id.live_subscribe_notice_header;
      RoundedImageView liveSubscribeNoticeHeader = rootView.findViewById(id);
      if (liveSubscribeNoticeHeader == null) {
        break missingId;
      }

      id = R.id.live_subscribe_pre;
      TextView liveSubscribePre = rootView.findViewById(id);
      if (liveSubscribePre == null) {
        break missingId;
      }

      id = R.id.live_subscribe_time;
      TextView liveSubscribeTime = rootView.findViewById(id);
      if (liveSubscribeTime == null) {
        break missingId;
      }

      // The root is the profile_live_subscribe_layout view itself, so it is cast rather than
      // looked up. A root that is not a LinearLayout throws ClassCastException here, after all six
      // children were found.
      LinearLayout profileLiveSubscribeLayout = (LinearLayout) rootView;

      return new ProfileLiveSubscribeLayoutBinding((LinearLayout) rootView, liveSubscribeContent,
          liveSubscribeContentLayout, liveSubscribeNotice, liveSubscribeNoticeHeader,
          liveSubscribePre, liveSubscribeTime, profileLiveSubscribeLayout);
    }
    // getResourceName turns the int id into its full resource name, so a missing
    // live_subscribe_time is reported as package:id/live_subscribe_time instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
