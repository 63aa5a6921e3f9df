/*
 * Wraps the import_friends_head_image layout, whose root is a RelativeLayout, and exposes thirteen
 * of its descendants as typed final fields. Besides the button, grid, hint texts, icon, progress
 * bar and checkbox, the fields include the container layouts around them (scroll, top, text and
 * the two override groups). Callers can therefore reach the containers as well as the leaf
 * widgets. Both inflate overloads inflate the layout and pass its root to bind. bind resolves
 * every id in a fixed order, and the private constructor runs only after all of them succeed.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.view.GroupMembersGridView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ImportFriendsHeadImageBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind; getRoot hands back this exact view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button importFriendsHeadImageBtn;

  @NonNull
  public final GroupMembersGridView importFriendsHeadImageGrid;

  @NonNull
  public final TextView importFriendsHeadImageHint1;

  @NonNull
  public final TextView importFriendsHeadImageHint2;

  @NonNull
  public final AutoAttachRecyclingImageView importFriendsHeadImageIcon;

  @NonNull
  public final ProgressBar importFriendsHeadImageProgressbar;

  @NonNull
  public final ScrollView importFriendsHeadImageScroll;

  @NonNull
  public final LinearLayout importFriendsHeadImageText;

  @NonNull
  public final RelativeLayout importFriendsHeadImageTop;

  @NonNull
  public final LinearLayout overrideLocalCheckboxAndText;

  @NonNull
  public final CheckBox overrideLocalHeadImageCheckbox;

  @NonNull
  public final TextView overrideLocalHeadImageText;

  @NonNull
  public final RelativeLayout processbarAndOverrideLocalCheckbox;

  /**
   * Reached only from bind, after each of the thirteen lookups has returned a non-null view.
   */
  private ImportFriendsHeadImageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button importFriendsHeadImageBtn,
      @NonNull GroupMembersGridView importFriendsHeadImageGrid,
      @NonNull TextView importFriendsHeadImageHint1, @NonNull TextView importFriendsHeadImageHint2,
      @NonNull AutoAttachRecyclingImageView importFriendsHeadImageIcon,
      @NonNull ProgressBar importFriendsHeadImageProgressbar,
      @NonNull ScrollView importFriendsHeadImageScroll, @NonNull LinearLayout importFriendsHeadImageText,
      @NonNull RelativeLayout importFriendsHeadImageTop,
      @NonNull LinearLayout overrideLocalCheckboxAndText,
      @NonNull CheckBox overrideLocalHeadImageCheckbox, @NonNull TextView overrideLocalHeadImageText,
      @NonNull RelativeLayout processbarAndOverrideLocalCheckbox) {
    this.rootView = rootView;
    this.importFriendsHeadImageBtn = importFriendsHeadImageBtn;
    this.importFriendsHeadImageGrid = importFriendsHeadImageGrid;
    this.importFriendsHeadImageHint1 = importFriendsHeadImageHint1;
    this.importFriendsHeadImageHint2 = importFriendsHeadImageHint2;
    this.importFriendsHeadImageIcon = importFriendsHeadImageIcon;
    this.importFriendsHeadImageProgressbar = importFriendsHeadImageProgressbar;
    this.importFriendsHeadImageScroll = importFriendsHeadImageScroll;
    this.importFriendsHeadImageText = importFriendsHeadImageText;
    this.importFriendsHeadImageTop = importFriendsHeadImageTop;
    this.overrideLocalCheckboxAndText = overrideLocalCheckboxAndText;
    this.overrideLocalHeadImageCheckbox = overrideLocalHeadImageCheckbox;
    this.overrideLocalHeadImageText = overrideLocalHeadImageText;
    this.processbarAndOverrideLocalCheckbox = processbarAndOverrideLocalCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportFriendsHeadImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportFriendsHeadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; with true, LayoutInflater
    // would return parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.import_friends_head_image, parent, false);
    // A true attachToParent with a null parent fails on this addView call, so callers that ask for
    // attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportFriendsHeadImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in the order listed and stop at the first miss. For example, if
    // override_local_head_image_checkbox were absent, the first ten lookups would pass, id would
    // be left holding that checkbox's id, and the last two views would never be looked up.
    missingId: {
      id = R.id.import_friends_head_image_btn;
      // findViewById searches the whole subtree under rootView, so views nested inside the scroll
      // or top containers are still found from the root.
      Button importFriendsHeadImageBtn = rootView.findViewById(id);
      if (importFriendsHeadImageBtn == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_grid;
      // GroupMembersGridView is a custom view class, so the view under this id must be an instance
      // of it; the assignment to this typed local fails otherwise.
      GroupMembersGridView importFriendsHeadImageGrid = rootView.findViewById(id);
      if (importFriendsHeadImageGrid == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_hint_1;
      TextView importFriendsHeadImageHint1 = rootView.findViewById(id);
      if (importFriendsHeadImageHint1 == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_hint_2;
      TextView importFriendsHeadImageHint2 = rootView.findViewById(id);
      if (importFriendsHeadImageHint2 == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_icon;
      AutoAttachRecyclingImageView importFriendsHeadImageIcon = rootView.findViewById(id);
      if (importFriendsHeadImageIcon == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_progressbar;
      ProgressBar importFriendsHeadImageProgressbar = rootView.findViewById(id);
      if (importFriendsHeadImageProgressbar == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_scroll;
      ScrollView importFriendsHeadImageScroll = rootView.findViewById(id);
      if (importFriendsHeadImageScroll == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_text;
      LinearLayout importFriendsHeadImageText = rootView.findViewById(id);
      if (importFriendsHeadImageText == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_top;
      RelativeLayout importFriendsHeadImageTop = rootView.findViewById(id);
      if (importFriendsHeadImageTop == null) {
        break missingId;
      }

      id = R.id.override_local_checkbox_and_text;
      LinearLayout overrideLocalCheckboxAndText = rootView.findViewById(id);
      if (overrideLocalCheckboxAndText == null) {
        break missingId;
      }

      id = R.id.override_local_head_image_checkbox;
      CheckBox overrideLocalHeadImageCheckbox = rootView.findViewById(id);
      if (overrideLocalHeadImageCheckbox == null) {
        break missingId;
      }

      id = R.id.override_local_head_image_text;
      TextView overrideLocalHeadImageText = rootView.findViewById(id);
      if (overrideLocalHeadImageText == null) {
        break missingId;
      }

      id = R.id.processbar_and_override_local_checkbox;
      RelativeLayout processbarAndOverrideLocalCheckbox = rootView.findViewById(id);
      if (processbarAndOverrideLocalCheckbox == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a RelativeLayout; a different root
      // type throws ClassCastException only after all lookups have passed.
      return new ImportFriendsHeadImageBinding((RelativeLayout) rootView, importFriendsHeadImageBtn,
          importFriendsHeadImageGrid, importFriendsHeadImageHint1, importFriendsHeadImageHint2,
          importFriendsHeadImageIcon, importFriendsHeadImageProgressbar, importFriendsHeadImageScroll,
          importFriendsHeadImageText, importFriendsHeadImageTop, overrideLocalCheckboxAndText,
          overrideLocalHeadImageCheckbox, overrideLocalHeadImageText, processbarAndOverrideLocalCheckbox);
    }
    // Reached only through a break, so id holds the first missing view's id; resolving it to a
    // resource name happens only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
