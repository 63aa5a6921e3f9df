/*
 * Binds the newsfeed_item_region_head layout, a FrameLayout root holding a ViewStub, a text
 * button, a SelectorImageView and a NewsfeedHeadView. bind looks these four up in order and throws
 * with the resource name of the first one missing. Otherwise it builds the binding, storing the
 * root both as rootView and as headLayout. The inflate overloads only inflate and, if asked,
 * attach before delegating to bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedHeadView;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class NewsfeedItemRegionHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the ViewStub found at bind time. Once the stub is inflated it removes itself from the
   * hierarchy, so later work goes through the view its inflate call returns, not through this
   * stub.
   */
  @NonNull
  public final ViewStub focusStub;

  @NonNull
  public final TextView focusWithoutLoginBtn;

  @NonNull
  public final SelectorImageView headMoreBtn;

  @NonNull
  public final NewsfeedHeadView headRegion;

  @NonNull
  public final FrameLayout headLayout;

  private NewsfeedItemRegionHeadBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub focusStub, @NonNull TextView foucusWithoutLoginBtn,
      @NonNull SelectorImageView headMoreBtn, @NonNull NewsfeedHeadView newsfeedHeadRegion,
      @NonNull FrameLayout newsfeedItemRegionHeadLayout) {
    this.rootView = rootView;
    this.focusStub = focusStub;
    this.focusWithoutLoginBtn = foucusWithoutLoginBtn;
    this.headMoreBtn = headMoreBtn;
    this.headRegion = newsfeedHeadRegion;
    this.headLayout = newsfeedItemRegionHeadLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is nullable in the signature, but attachToParent true with a null parent fails at
    // addView; pass a parent whenever asking for attachment.
    View root = inflater.inflate(R.layout.newsfeed_item_region_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionHeadBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.focus_stub;
      // The stub must still be in the tree when bind runs. If it has already been inflated and
      // replaced, this lookup can fail and bind throws for focus_stub.
      ViewStub focusStub = rootView.findViewById(id);
      if (focusStub == null) {
        break missingId;
      }

      id = R.id.foucus_without_login_btn;
      TextView foucusWithoutLoginBtn = rootView.findViewById(id);
      if (foucusWithoutLoginBtn == null) {
        break missingId;
      }

      id = R.id.head_more_btn;
      SelectorImageView headMoreBtn = rootView.findViewById(id);
      if (headMoreBtn == null) {
        break missingId;
      }

      id = R.id.newsfeed_head_region;
      NewsfeedHeadView newsfeedHeadRegion = rootView.findViewById(id);
      if (newsfeedHeadRegion == null) {
        break missingId;
      }

      // headLayout is the root cast to FrameLayout, made after all lookups, so a root of another
      // type throws ClassCastException only once every child has been found.
      FrameLayout newsfeedItemRegionHeadLayout = (FrameLayout) rootView;

      return new NewsfeedItemRegionHeadBinding((FrameLayout) rootView, focusStub,
          foucusWithoutLoginBtn, headMoreBtn, newsfeedHeadRegion, newsfeedItemRegionHeadLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
