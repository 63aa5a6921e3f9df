/*
 * Gives typed access to the two child views of the red_envelope_abnormal_ranking_layout resource,
 * whose root is a FrameLayout. Both inflate overloads build the view tree and then hand it to
 * bind. bind can also be called directly on a tree that already exists; it looks up each required
 * child by id and constructs the binding only when all are found. getRoot returns the root so the
 * caller can place it in a window or container.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class RedEnvelopeAbnormalRankingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView abnormalClose;

  @NonNull
  public final RelativeLayout redEnvelopeAbnormalRankingLayout;

  private RedEnvelopeAbnormalRankingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView abnormalClose,
      @NonNull RelativeLayout redEnvelopeAbnormalRankingLayout) {
    this.rootView = rootView;
    this.abnormalClose = abnormalClose;
    this.redEnvelopeAbnormalRankingLayout = redEnvelopeAbnormalRankingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeAbnormalRankingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeAbnormalRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attaching
    // happens separately below; setting attachToParent to true needs a non-null parent.
    View root = inflater.inflate(R.layout.red_envelope_abnormal_ranking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeAbnormalRankingLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.abnormal_close;
      ImageView abnormalClose = rootView.findViewById(id);
      if (abnormalClose == null) {
        break missingId;
      }

      id = R.id.red_envelope_abnormal_ranking_layout;
      RelativeLayout redEnvelopeAbnormalRankingLayout = rootView.findViewById(id);
      if (redEnvelopeAbnormalRankingLayout == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a FrameLayout, and any other root type throws
      // ClassCastException here.
      return new RedEnvelopeAbnormalRankingLayoutBinding((FrameLayout) rootView, abnormalClose,
          redEnvelopeAbnormalRankingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
