package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView;

/**
 * Typed view references for R.layout.activity_search_user_result_list. bind() sets every field
 * to a non-null view from one inflated tree, or throws.
 */
public final class ActivitySearchUserResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flSearchRecommend;

  @NonNull
  public final RefreshRecyclerView rvSearchUserResult;

  @NonNull
  public final TextView tvCancel;

  private ActivitySearchUserResultListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull FrameLayout flSearchRecommend,
      @NonNull RefreshRecyclerView rvSearchUserResult, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flSearchRecommend = flSearchRecommend;
    this.rvSearchUserResult = rvSearchUserResult;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchUserResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchUserResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_user_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchUserResultListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_search_recommend;
      FrameLayout flSearchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (flSearchRecommend == null) {
        break missingId;
      }

      id = R.id.rv_search_user_result;
      RefreshRecyclerView rvSearchUserResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchUserResult == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ActivitySearchUserResultListBinding((LinearLayout) rootView, etSearch, flSearchRecommend, rvSearchUserResult, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
