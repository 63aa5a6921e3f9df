/*
 * Wraps the import_friends_head_image_setting layout, a LinearLayout root with four rows. Each row
 * is a LinearLayout paired with a SlipButton switch, and all eight are exposed as final fields.
 * inflate creates the tree and passes its root to bind. bind checks the views in pairs, each row
 * before its switch, and builds the binding through the private constructor only when all eight
 * are found. A caller can therefore use any row container or switch without null checks once it
 * holds a binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SlipButton;

public final class ImportFriendsHeadImageSettingBinding implements ViewBinding {
  /**
   * Stored as LinearLayout because bind casts the supplied root to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout importFriendsHeadImageSettingHometown;

  @NonNull
  public final SlipButton importFriendsHeadImageSettingHometownSwitch;

  @NonNull
  public final LinearLayout importFriendsHeadImageSettingQq;

  @NonNull
  public final SlipButton importFriendsHeadImageSettingQqSwitch;

  @NonNull
  public final LinearLayout importFriendsHeadImageSettingRrWebsite;

  @NonNull
  public final SlipButton importFriendsHeadImageSettingRrWebsiteSwitch;

  @NonNull
  public final LinearLayout importFriendsHeadImageSettingSchool;

  @NonNull
  public final SlipButton importFriendsHeadImageSettingSchoolSwitch;

  /**
   * Arguments come in row-then-switch pairs, in the same order that bind looks them up.
   */
  private ImportFriendsHeadImageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout importFriendsHeadImageSettingHometown,
      @NonNull SlipButton importFriendsHeadImageSettingHometownSwitch,
      @NonNull LinearLayout importFriendsHeadImageSettingQq,
      @NonNull SlipButton importFriendsHeadImageSettingQqSwitch,
      @NonNull LinearLayout importFriendsHeadImageSettingRrWebsite,
      @NonNull SlipButton importFriendsHeadImageSettingRrWebsiteSwitch,
      @NonNull LinearLayout importFriendsHeadImageSettingSchool,
      @NonNull SlipButton importFriendsHeadImageSettingSchoolSwitch) {
    this.rootView = rootView;
    this.importFriendsHeadImageSettingHometown = importFriendsHeadImageSettingHometown;
    this.importFriendsHeadImageSettingHometownSwitch = importFriendsHeadImageSettingHometownSwitch;
    this.importFriendsHeadImageSettingQq = importFriendsHeadImageSettingQq;
    this.importFriendsHeadImageSettingQqSwitch = importFriendsHeadImageSettingQqSwitch;
    this.importFriendsHeadImageSettingRrWebsite = importFriendsHeadImageSettingRrWebsite;
    this.importFriendsHeadImageSettingRrWebsiteSwitch = importFriendsHeadImageSettingRrWebsiteSwitch;
    this.importFriendsHeadImageSettingSchool = importFriendsHeadImageSettingSchool;
    this.importFriendsHeadImageSettingSchoolSwitch = importFriendsHeadImageSettingSchoolSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportFriendsHeadImageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and its root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportFriendsHeadImageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the return value, which is the view bind must search
    // from; parent is used only to build LayoutParams.
    View root = inflater.inflate(R.layout.import_friends_head_image_setting, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws at addView, so attaching
      // needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportFriendsHeadImageSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // A missing view ends the checks at once. For example, if the school row exists but its switch
    // does not, the first seven lookups pass, id ends at school_switch's id, and the exception
    // names that view.
    missingId: {
      id = R.id.import_friends_head_image_setting_hometown;
      // findViewById walks rootView and its descendants, so a row may be nested below the root
      // rather than being a direct child.
      LinearLayout importFriendsHeadImageSettingHometown = rootView.findViewById(id);
      if (importFriendsHeadImageSettingHometown == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_setting_hometown_switch;
      // The view under this id must be a SlipButton instance for the assignment to this typed
      // local to succeed.
      SlipButton importFriendsHeadImageSettingHometownSwitch = rootView.findViewById(id);
      if (importFriendsHeadImageSettingHometownSwitch == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_setting_qq;
      LinearLayout importFriendsHeadImageSettingQq = rootView.findViewById(id);
      if (importFriendsHeadImageSettingQq == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_setting_qq_switch;
      SlipButton importFriendsHeadImageSettingQqSwitch = rootView.findViewById(id);
      if (importFriendsHeadImageSettingQqSwitch == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_setting_rr_website;
      LinearLayout importFriendsHeadImageSettingRrWebsite = rootView.findViewById(id);
      if (importFriendsHeadImageSettingRrWebsite == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_setting_rr_website_switch;
      SlipButton importFriendsHeadImageSettingRrWebsiteSwitch = rootView.findViewById(id);
      if (importFriendsHeadImageSettingRrWebsiteSwitch == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_setting_school;
      LinearLayout importFriendsHeadImageSettingSchool = rootView.findViewById(id);
      if (importFriendsHeadImageSettingSchool == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_setting_school_switch;
      SlipButton importFriendsHeadImageSettingSchoolSwitch = rootView.findViewById(id);
      if (importFriendsHeadImageSettingSchoolSwitch == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types pass every lookup and then throw
      // ClassCastException here.
      return new ImportFriendsHeadImageSettingBinding((LinearLayout) rootView,
          importFriendsHeadImageSettingHometown, importFriendsHeadImageSettingHometownSwitch,
          importFriendsHeadImageSettingQq, importFriendsHeadImageSettingQqSwitch,
          importFriendsHeadImageSettingRrWebsite, importFriendsHeadImageSettingRrWebsiteSwitch,
          importFriendsHeadImageSettingSchool, importFriendsHeadImageSettingSchoolSwitch);
    }
    // The message carries the full resource name, for example
    // "com.meltavex.mobile.android:id/import_friends_head_image_setting_qq_switch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
