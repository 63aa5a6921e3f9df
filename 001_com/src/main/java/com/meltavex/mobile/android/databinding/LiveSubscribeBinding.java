/*
 * Binds the live_subscribe layout to public final fields. Its RelativeLayout root holds sixteen
 * required children, among them the confirm and select-time buttons, a text editor, cover image
 * views, a fan-notice check and two divider views. inflate builds the view tree without attaching
 * it, optionally adds it to the parent, then passes it to bind. bind checks every child in a fixed
 * order, then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first absent id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveSubscribeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView coverImageTxt;

  @NonNull
  public final ImageView coverImgDefault;

  @NonNull
  public final RelativeLayout coverImgLayout;

  /**
   * Typed as a plain View, so any widget carrying down_line_divide satisfies the lookup without a
   * narrowing cast; the same holds for upLineDivide.
   */
  @NonNull
  public final View downLineDivide;

  @NonNull
  public final EditText inputEditor;

  @NonNull
  public final TextView modifyImageTxt;

  @NonNull
  public final ImageView noticeFanCheck;

  @NonNull
  public final LinearLayout notifyFanLayout;

  @NonNull
  public final AutoAttachRecyclingImageView selectCoverImg;

  @NonNull
  public final Button selectTime;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final View upLineDivide;

  /**
   * Private, so bind is the only way to build an instance, and by then every argument has passed
   * its null check.
   */
  private LiveSubscribeBinding(@NonNull RelativeLayout rootView, @NonNull Button confirm,
      @NonNull TextView coverImageTxt, @NonNull ImageView coverImgDefault,
      @NonNull RelativeLayout coverImgLayout, @NonNull View downLineDivide,
      @NonNull EditText inputEditor, @NonNull TextView modifyImageTxt,
      @NonNull ImageView noticeFanCheck, @NonNull LinearLayout notifyFanLayout,
      @NonNull AutoAttachRecyclingImageView selectCoverImg, @NonNull Button selectTime,
      @NonNull TextView time, @NonNull RelativeLayout timeLayout, @NonNull TextView timeTitle,
      @NonNull TextView tipTitle, @NonNull View upLineDivide) {
    this.root = rootView;
    this.confirm = confirm;
    this.coverImageTxt = coverImageTxt;
    this.coverImgDefault = coverImgDefault;
    this.coverImgLayout = coverImgLayout;
    this.downLineDivide = downLineDivide;
    this.inputEditor = inputEditor;
    this.modifyImageTxt = modifyImageTxt;
    this.noticeFanCheck = noticeFanCheck;
    this.notifyFanLayout = notifyFanLayout;
    this.selectCoverImg = selectCoverImg;
    this.selectTime = selectTime;
    this.time = time;
    this.timeLayout = timeLayout;
    this.timeTitle = timeTitle;
    this.tipTitle = tipTitle;
    this.upLineDivide = upLineDivide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout parameters computed
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters here. Attaching happens below, so
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.live_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSubscribeBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so a break leaves id pointing at the missing view.
      // For example, if confirm through input_editor are found but modify_image_txt is absent, the
      // thrown message names modify_image_txt and no later ids are checked.
      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cover_image_txt;
      TextView coverImageTxt = rootView.findViewById(id);
      if (coverImageTxt == null) {
        break missingId;
      }

      id = R.id.cover_img_default;
      ImageView coverImgDefault = rootView.findViewById(id);
      if (coverImgDefault == null) {
        break missingId;
      }

      id = R.id.cover_img_layout;
      RelativeLayout coverImgLayout = rootView.findViewById(id);
      if (coverImgLayout == null) {
        break missingId;
      }

      id = R.id.down_line_divide;
      View downLineDivide = rootView.findViewById(id);
      if (downLineDivide == null) {
        break missingId;
      }

      id = R.id.input_editor;
      // findViewById returns whatever view carries the id. If that view is not an EditText, the
      // assignment throws ClassCastException rather than the named NullPointerException; the same
      // applies to every typed lookup here.
      EditText inputEditor = rootView.findViewById(id);
      if (inputEditor == null) {
        break missingId;
      }

      id = R.id.modify_image_txt;
      TextView modifyImageTxt = rootView.findViewById(id);
      if (modifyImageTxt == null) {
        break missingId;
      }

      id = R.id.notice_fan_check;
      ImageView noticeFanCheck = rootView.findViewById(id);
      if (noticeFanCheck == null) {
        break missingId;
      }

      id = R.id.notify_fan_layout;
      LinearLayout notifyFanLayout = rootView.findViewById(id);
      if (notifyFanLayout == null) {
        break missingId;
      }

      id = R.id.select_cover_img;
      AutoAttachRecyclingImageView selectCoverImg = rootView.findViewById(id);
      if (selectCoverImg == null) {
        break missingId;
      }

      id = R.id.select_time;
      Button selectTime = rootView.findViewById(id);
      if (selectTime == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = rootView.findViewById(id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = rootView.findViewById(id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.up_line_divide;
      View upLineDivide = rootView.findViewById(id);
      if (upLineDivide == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all sixteen children are found, so a root of
      // another type surfaces as ClassCastException only when every child is present.
      return new LiveSubscribeBinding((RelativeLayout) rootView, confirm, coverImageTxt,
          coverImgDefault, coverImgLayout, downLineDivide, inputEditor, modifyImageTxt,
          noticeFanCheck, notifyFanLayout, selectCoverImg, selectTime, time, timeLayout, timeTitle,
          tipTitle, upLineDivide);
    }
    // getResourceName gives the full package:type/entry name, so the message names the layout id
    // as it appears in resources rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
