/*
 * Binds the tree inflated from live_video_over_info, whose root must be a FrameLayout, to fourteen
 * final fields, one per required child view. Both inflate overloads end in bind, and bind can also
 * be called on a tree inflated elsewhere. bind resolves the ids one by one and throws on the first
 * absent view, so every field of a constructed binding is non-null and fixed for its lifetime. The
 * constructor is private, so bind is the only way to create an instance.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveVideoOverInfoBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot; it is the same view that was given to bind.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final AutoAttachRecyclingImageView coverImage;

  @NonNull
  public final RelativeLayout coverImageLayout;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final RelativeLayout detailInfoLayout;

  @NonNull
  public final TextView likeUserSum;

  @NonNull
  public final LinearLayout liveCountTitle;

  @NonNull
  public final LinearLayout liveLikeView;

  @NonNull
  public final RelativeLayout livePreLayout;

  @NonNull
  public final TextView liveStarCountSum;

  @NonNull
  public final TextView liveTime;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final LinearLayout liveTitleTime;

  @NonNull
  public final TextView watchSum;

  private LiveVideoOverInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView closeBtn,
      @NonNull AutoAttachRecyclingImageView coverImage, @NonNull RelativeLayout coverImageLayout,
      @NonNull TextView deleteBtn, @NonNull RelativeLayout detailInfoLayout,
      @NonNull TextView likeUserSum, @NonNull LinearLayout liveCountTitle,
      @NonNull LinearLayout liveLikeView, @NonNull RelativeLayout livePreLayout,
      @NonNull TextView liveStarCountSum, @NonNull TextView liveTime, @NonNull TextView liveTitle,
      @NonNull LinearLayout liveTitleTime, @NonNull TextView watchSum) {
    this.root = rootView;
    this.closeBtn = closeBtn;
    this.coverImage = coverImage;
    this.coverImageLayout = coverImageLayout;
    this.deleteBtn = deleteBtn;
    this.detailInfoLayout = detailInfoLayout;
    this.likeUserSum = likeUserSum;
    this.liveCountTitle = liveCountTitle;
    this.liveLikeView = liveLikeView;
    this.livePreLayout = livePreLayout;
    this.liveStarCountSum = liveStarCountSum;
    this.liveTime = liveTime;
    this.liveTitle = liveTitle;
    this.liveTitleTime = liveTitleTime;
    this.watchSum = watchSum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveVideoOverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root comes back detached, and its XML layout_* attributes produce no
    // layout params until the caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoOverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true, inflate would return the parent, and bind would
    // then search the parent and cast it to FrameLayout. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.live_video_over_info, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoOverInfoBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the missing view's id for the error below.
    int id;
    // Any lookup that returns null breaks out of this block to the code that builds the error; the
    // only normal exit is the return at its end.
    missingId: {
      // id is reassigned before each findViewById so the failure path can report exactly which
      // view was not found. For example, it reports R.id.delete_btn if that is the first one
      // missing in this order.
      id = R.id.close_btn;
      TextView closeBtn = (TextView) rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.cover_image;
      // The cast requires the view under cover_image to be an AutoAttachRecyclingImageView or a
      // subclass. Any other type throws ClassCastException rather than the missing-view exception.
      AutoAttachRecyclingImageView coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_image_layout;
      RelativeLayout coverImageLayout = (RelativeLayout) rootView.findViewById(id);
      if (coverImageLayout == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = (TextView) rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.detail_info_layout;
      RelativeLayout detailInfoLayout = (RelativeLayout) rootView.findViewById(id);
      if (detailInfoLayout == null) {
        break missingId;
      }

      id = R.id.like_user_sum;
      TextView likeUserSum = (TextView) rootView.findViewById(id);
      if (likeUserSum == null) {
        break missingId;
      }

      id = R.id.live_count_title;
      LinearLayout liveCountTitle = (LinearLayout) rootView.findViewById(id);
      if (liveCountTitle == null) {
        break missingId;
      }

      id = R.id.live_like_view;
      LinearLayout liveLikeView = (LinearLayout) rootView.findViewById(id);
      if (liveLikeView == null) {
        break missingId;
      }

      id = R.id.live_pre_layout;
      RelativeLayout livePreLayout = (RelativeLayout) rootView.findViewById(id);
      if (livePreLayout == null) {
        break missingId;
      }

      id = R.id.live_star_count_sum;
      TextView liveStarCountSum = (TextView) rootView.findViewById(id);
      if (liveStarCountSum == null) {
        break missingId;
      }

      id = R.id.live_time;
      TextView liveTime = (TextView) rootView.findViewById(id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = (TextView) rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.live_title_time;
      LinearLayout liveTitleTime = (LinearLayout) rootView.findViewById(id);
      if (liveTitleTime == null) {
        break missingId;
      }

      id = R.id.watch_sum;
      TextView watchSum = (TextView) rootView.findViewById(id);
      if (watchSum == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after every lookup has passed, so a missing
      // child is reported before a wrong root type.
      return new LiveVideoOverInfoBinding((FrameLayout) rootView, closeBtn, coverImage,
          coverImageLayout, deleteBtn, detailInfoLayout, likeUserSum, liveCountTitle, liveLikeView,
          livePreLayout, liveStarCountSum, liveTime, liveTitle, liveTitleTime, watchSum);
    }
    // The resource name, such as package:id/watch_sum, is appended to the message. The thrown type
    // is NullPointerException even though no null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
