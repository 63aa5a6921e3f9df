/*
 * Binds a view tree whose root is a LinearLayout and exposes twelve required children as final
 * fields: seven ImageViews, one LinearLayout, three RelativeLayouts and one SelectorImageView.
 * Both inflate overloads inflate the layout and then hand the root to bind. bind searches for
 * every child by id and builds the binding only if none is missing. Callers read the fields
 * directly afterwards, and no other state is kept.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class VisitorProfile2016Binding implements ViewBinding {
  /**
   * The root here is a LinearLayout, so getRoot returns that type and bind casts the given view to
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView phoneLogin;

  @NonNull
  public final ImageView qqLogin;

  @NonNull
  public final LinearLayout renrenFruitNumLayout;

  @NonNull
  public final RelativeLayout renrenNumLayout;

  @NonNull
  public final ImageView renrenRewardNum;

  @NonNull
  public final SelectorImageView settingTV;

  @NonNull
  public final ImageView visitorBecomeVjIcon;

  @NonNull
  public final RelativeLayout visitorBecomeVjLayout;

  @NonNull
  public final ImageView visitorWatchHistoryIcon;

  @NonNull
  public final RelativeLayout visitorWatchHistoryLayout;

  @NonNull
  public final ImageView wbLogin;

  @NonNull
  public final ImageView wxLogin;

  /**
   * Parameter order mirrors the lookups in bind, and each argument has already been checked
   * non-null there.
   */
  private VisitorProfile2016Binding(@NonNull LinearLayout rootView, @NonNull ImageView phoneLogin,
      @NonNull ImageView qqLogin, @NonNull LinearLayout renrenFruitNumLayout,
      @NonNull RelativeLayout renrenNumLayout, @NonNull ImageView renrenRewardNum,
      @NonNull SelectorImageView settingTV, @NonNull ImageView visitorBecomeVjIcon,
      @NonNull RelativeLayout visitorBecomeVjLayout, @NonNull ImageView visitorWatchHistoryIcon,
      @NonNull RelativeLayout visitorWatchHistoryLayout, @NonNull ImageView wbLogin,
      @NonNull ImageView wxLogin) {
    this.rootView = rootView;
    this.phoneLogin = phoneLogin;
    this.qqLogin = qqLogin;
    this.renrenFruitNumLayout = renrenFruitNumLayout;
    this.renrenNumLayout = renrenNumLayout;
    this.renrenRewardNum = renrenRewardNum;
    this.settingTV = settingTV;
    this.visitorBecomeVjIcon = visitorBecomeVjIcon;
    this.visitorBecomeVjLayout = visitorBecomeVjLayout;
    this.visitorWatchHistoryIcon = visitorWatchHistoryIcon;
    this.visitorWatchHistoryLayout = visitorWatchHistoryLayout;
    this.wbLogin = wbLogin;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorProfile2016Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorProfile2016Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied only so the inflater can create layout params that suit it; attaching
    // always happens by hand afterwards. This requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.visitor_profile_2016, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorProfile2016Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Twelve lookups run in a fixed order. Each sets id before it searches, so a break always
    // leaves id pointing at the child that was not found.
    missingId: {
      id = R.id.phone_login;
      ImageView phoneLogin = rootView.findViewById(id);
      if (phoneLogin == null) {
        break missingId;
      }

      id = R.id.qq_login;
      ImageView qqLogin = rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.renrenFruitNum_layout;
      LinearLayout renrenFruitNumLayout = rootView.findViewById(id);
      if (renrenFruitNumLayout == null) {
        break missingId;
      }

      id = R.id.renrenNum_layout;
      RelativeLayout renrenNumLayout = rootView.findViewById(id);
      if (renrenNumLayout == null) {
        break missingId;
      }

      id = R.id.renrenRewardNum;
      ImageView renrenRewardNum = rootView.findViewById(id);
      if (renrenRewardNum == null) {
        break missingId;
      }

      id = R.id.settingTV;
      // findViewById returns a generic type, so if the view at settingTV is not a
      // SelectorImageView, this assignment throws ClassCastException instead of breaking to the
      // missing-view message.
      SelectorImageView settingTV = rootView.findViewById(id);
      if (settingTV == null) {
        break missingId;
      }

      id = R.id.visitor_become_vj_icon;
      ImageView visitorBecomeVjIcon = rootView.findViewById(id);
      if (visitorBecomeVjIcon == null) {
        break missingId;
      }

      id = R.id.visitor_become_vj_layout;
      RelativeLayout visitorBecomeVjLayout = rootView.findViewById(id);
      if (visitorBecomeVjLayout == null) {
        break missingId;
      }

      id = R.id.visitor_watch_history_icon;
      ImageView visitorWatchHistoryIcon = rootView.findViewById(id);
      if (visitorWatchHistoryIcon == null) {
        break missingId;
      }

      id = R.id.visitor_watch_history_layout;
      RelativeLayout visitorWatchHistoryLayout = rootView.findViewById(id);
      if (visitorWatchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.wb_login;
      ImageView wbLogin = rootView.findViewById(id);
      if (wbLogin == null) {
        break missingId;
      }

      id = R.id.wx_login;
      ImageView wxLogin = rootView.findViewById(id);
      if (wxLogin == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout, even when all
      // twelve children were found.
      return new VisitorProfile2016Binding((LinearLayout) rootView, phoneLogin, qqLogin,
          renrenFruitNumLayout, renrenNumLayout, renrenRewardNum, settingTV, visitorBecomeVjIcon,
          visitorBecomeVjLayout, visitorWatchHistoryIcon, visitorWatchHistoryLayout, wbLogin,
          wxLogin);
    }
    // For example, if phone_login through renrenRewardNum are found but settingTV is not, id is
    // R.id.settingTV, the message carries its full resource name, and the five lookups after it
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
