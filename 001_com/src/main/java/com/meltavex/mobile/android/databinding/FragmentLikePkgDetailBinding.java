/*
 * Binds the fragment_like_pkg_detail layout, a FrameLayout root with four text views and a
 * NoScrollGridView, to public final fields. Callers inflate through inflate or bind an existing
 * view. bind checks the five IDs in a fixed order and stops at the first absent one; otherwise it
 * returns a binding whose fields are all non-null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.NoScrollGridView;

public final class FragmentLikePkgDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final NoScrollGridView likeGv;

  @NonNull
  public final TextView limitPkgUsageTv;

  @NonNull
  public final TextView vipPkgTv;

  /**
   * Only bind calls this, after every view has been found. Several TextView parameters sit side by
   * side, so a swap in argument order would compile and put text in the wrong view.
   */
  private FragmentLikePkgDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView authorTv,
      @NonNull TextView descTv, @NonNull NoScrollGridView likeGv,
      @NonNull TextView limitPkgUsageTv, @NonNull TextView vipPkgTv) {
    this.rootView = rootView;
    this.authorTv = authorTv;
    this.descTv = descTv;
    this.likeGv = likeGv;
    this.limitPkgUsageTv = limitPkgUsageTv;
    this.vipPkgTv = vipPkgTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikePkgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikePkgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly
    // after inflating without attachment.
    View root = inflater.inflate(R.layout.fragment_like_pkg_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikePkgDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical order of ID here; if like_gv and vip_pkg_tv are both absent,
    // the error names like_gv because its check comes first.
    missingId: {
      id = R.id.author_tv;
      TextView authorTv = rootView.findViewById(id);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.like_gv;
      NoScrollGridView likeGv = rootView.findViewById(id);
      if (likeGv == null) {
        break missingId;
      }

      id = R.id.limit_pkg_usage_tv;
      TextView limitPkgUsageTv = rootView.findViewById(id);
      if (limitPkgUsageTv == null) {
        break missingId;
      }

      id = R.id.vip_pkg_tv;
      TextView vipPkgTv = rootView.findViewById(id);
      if (vipPkgTv == null) {
        break missingId;
      }

      // This cast succeeds only for a FrameLayout root; any other type throws ClassCastException
      // here.
      return new FragmentLikePkgDetailBinding((FrameLayout) rootView, authorTv, descTv, likeGv,
          limitPkgUsageTv, vipPkgTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
