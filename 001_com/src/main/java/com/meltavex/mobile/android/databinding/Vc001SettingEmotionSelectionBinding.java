/*
 * Binds the emotion-selection settings layout. inflate builds the view tree from its layout
 * resource, optionally attaches it to a parent, and hands the root to bind. bind resolves five
 * required children once and stores them in final public fields, so callers read typed views from
 * those fields and the tree from getRoot without searching again.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.emotion.common.EmotionDragListview;

public final class Vc001SettingEmotionSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the id emotionpackagelist. The lookup result is assigned to the custom list type,
   * so a view of another class under that id makes bind throw ClassCastException before the null
   * check is reached.
   */
  @NonNull
  public final EmotionDragListview emotionPackageList;

  @NonNull
  public final RelativeLayout randomRl;

  @NonNull
  public final TextView randomTv;

  @NonNull
  public final ListView themePackageList;

  @NonNull
  public final TextView tvTitle;

  private Vc001SettingEmotionSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull EmotionDragListview emotionpackagelist, @NonNull RelativeLayout randomRl,
      @NonNull TextView randomTv, @NonNull ListView themepackagelist, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emotionPackageList = emotionpackagelist;
    this.randomRl = randomRl;
    this.randomTv = randomTv;
    this.themePackageList = themepackagelist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001SettingEmotionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001SettingEmotionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root takes layout params from the
    // parent without being added to it. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.vc_0_0_1_setting_emotion_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001SettingEmotionSelectionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception names the view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both random_rl and tv_title are
    // missing, the message names random_rl.
    missingId: {
      id = R.id.emotionpackagelist;
      EmotionDragListview emotionpackagelist = rootView.findViewById(id);
      if (emotionpackagelist == null) {
        break missingId;
      }

      id = R.id.random_rl;
      RelativeLayout randomRl = rootView.findViewById(id);
      if (randomRl == null) {
        break missingId;
      }

      id = R.id.random_tv;
      TextView randomTv = rootView.findViewById(id);
      if (randomTv == null) {
        break missingId;
      }

      id = R.id.themepackagelist;
      ListView themepackagelist = rootView.findViewById(id);
      if (themepackagelist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout. Any other root type fails this cast with
      // ClassCastException, even after every child was found.
      return new Vc001SettingEmotionSelectionBinding((RelativeLayout) rootView, emotionpackagelist,
          randomRl, randomTv, themepackagelist, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
