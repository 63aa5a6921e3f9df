package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_about_renren: the five entry rows (tv_about_renren_title01..05, kept
 * as title01..title05) and the copyright line (tv_about_renren, kept as copyright).
 */
public final class ActivityAboutRenrenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView title01;

  @NonNull
  public final TextView title02;

  @NonNull
  public final TextView title03;

  @NonNull
  public final TextView title04;

  @NonNull
  public final TextView title05;

  private ActivityAboutRenrenBinding(@NonNull LinearLayout rootView, @NonNull TextView copyright, @NonNull TextView title01, @NonNull TextView title02, @NonNull TextView title03, @NonNull TextView title04, @NonNull TextView title05) {
    this.rootView = rootView;
    this.copyright = copyright;
    this.title01 = title01;
    this.title02 = title02;
    this.title03 = title03;
    this.title04 = title04;
    this.title05 = title05;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutRenrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutRenrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_renren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutRenrenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_about_renren;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.tv_about_renren_title01;
      TextView title01 = ViewBindings.findChildViewById(rootView, id);
      if (title01 == null) {
        break missingId;
      }

      id = R.id.tv_about_renren_title02;
      TextView title02 = ViewBindings.findChildViewById(rootView, id);
      if (title02 == null) {
        break missingId;
      }

      id = R.id.tv_about_renren_title03;
      TextView title03 = ViewBindings.findChildViewById(rootView, id);
      if (title03 == null) {
        break missingId;
      }

      id = R.id.tv_about_renren_title04;
      TextView title04 = ViewBindings.findChildViewById(rootView, id);
      if (title04 == null) {
        break missingId;
      }

      id = R.id.tv_about_renren_title05;
      TextView title05 = ViewBindings.findChildViewById(rootView, id);
      if (title05 == null) {
        break missingId;
      }

      return new ActivityAboutRenrenBinding((LinearLayout) rootView, copyright, title01, title02, title03, title04, title05);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
