/*
 * Binds the trailer info dialog layout to typed fields. inflate builds the view tree from
 * live_video_trailer_info_dialog_view and hands it to bind, which finds fifteen child views by id
 * and passes them, with the root, to the private constructor. bind is also the entry point when
 * the tree was already inflated elsewhere. Either way, an instance exists only when every listed
 * view was found, so callers can read each public field without null checks. The first id that
 * fails to resolve aborts the whole bind with an exception naming it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Holds view references only: it creates no views of its own, and its state is the final fields
 * set once in the constructor.
 */
public final class LiveVideoTrailerInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button concern;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView floatImg;

  @NonNull
  public final RoundedImageView headImage;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final TextView liveMonth;

  @NonNull
  public final TextView liveName;

  @NonNull
  public final TextView liveTime;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final Button loadBtn;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final AutoAttachRecyclingImageView mark;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progresstip;

  /**
   * Private, so instances come only through bind, which has already checked that every argument is
   * non-null.
   */
  private LiveVideoTrailerInfoDialogViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeBtn, @NonNull Button concern, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView floatImg, @NonNull RoundedImageView headImage,
      @NonNull FrameLayout headLayout, @NonNull TextView liveMonth, @NonNull TextView liveName,
      @NonNull TextView liveTime, @NonNull TextView liveTitle, @NonNull Button loadBtn,
      @NonNull LinearLayout loadLayout, @NonNull AutoAttachRecyclingImageView mark,
      @NonNull LinearLayout progressLayout, @NonNull TextView progresstip) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.concern = concern;
    this.contentLayout = contentLayout;
    this.floatImg = floatImg;
    this.headImage = headImage;
    this.headLayout = headLayout;
    this.liveMonth = liveMonth;
    this.liveName = liveName;
    this.liveTime = liveTime;
    this.liveTitle = liveTitle;
    this.loadBtn = loadBtn;
    this.loadLayout = loadLayout;
    this.mark = mark;
    this.progressLayout = progressLayout;
    this.progresstip = progresstip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoTrailerInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoTrailerInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become layout params for that parent
    // type. Attach stays false so that inflate returns the layout's own root rather than the
    // parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.live_video_trailer_info_dialog_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoTrailerInfoDialogViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was null. For example, if
    // close_btn is found but concern is not, the block exits with id = R.id.concern, and the
    // thirteen lookups after it never run.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.concern;
      Button concern = rootView.findViewById(id);
      if (concern == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.float_img;
      ImageView floatImg = rootView.findViewById(id);
      if (floatImg == null) {
        break missingId;
      }

      id = R.id.head_image;
      RoundedImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.live_month;
      TextView liveMonth = rootView.findViewById(id);
      if (liveMonth == null) {
        break missingId;
      }

      id = R.id.live_name;
      TextView liveName = rootView.findViewById(id);
      if (liveName == null) {
        break missingId;
      }

      id = R.id.live_time;
      TextView liveTime = rootView.findViewById(id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.load_btn;
      Button loadBtn = rootView.findViewById(id);
      if (loadBtn == null) {
        break missingId;
      }

      id = R.id.load_layout;
      LinearLayout loadLayout = rootView.findViewById(id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.mark;
      AutoAttachRecyclingImageView mark = rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progresstip;
      TextView progresstip = rootView.findViewById(id);
      if (progresstip == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new LiveVideoTrailerInfoDialogViewBinding((FrameLayout) rootView, closeBtn, concern,
          contentLayout, floatImg, headImage, headLayout, liveMonth, liveName, liveTime, liveTitle,
          loadBtn, loadLayout, mark, progressLayout, progresstip);
    }
    // Runs only after a break. getResourceName gives the qualified name, in the form
    // package:id/entry, so the message identifies the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
