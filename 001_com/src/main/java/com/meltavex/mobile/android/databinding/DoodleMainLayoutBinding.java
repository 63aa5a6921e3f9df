/*
 * Binds the views of the doodle_main_layout resource into one object whose final fields hold typed
 * references, so callers reach each view without repeated lookups. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each required child by id in a
 * fixed order, stops at the first one absent and throws with that id's resource name. The root
 * must be a RelativeLayout, and it is stored twice: as the private rootView returned by getRoot
 * and as the public parentLayout. Once built, an instance's references never change, since every
 * field is final.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.emotion.privacyimage.CanvasView;
import com.meltavex.mobile.android.ui.emotion.privacyimage.DoodleInputTextView;
import com.meltavex.mobile.android.ui.emotion.privacyimage.DoodlePreViewImage;

public final class DoodleMainLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CanvasView canvasView;

  @NonNull
  public final ImageView colorImageView;

  @NonNull
  public final ImageView colorSelector;

  @NonNull
  public final DoodlePreViewImage imagePreview;

  @NonNull
  public final FrameLayout imageShowLayout;

  @NonNull
  public final DoodleInputTextView inputTextEdit;

  @NonNull
  public final FrameLayout putImageLayout;

  @NonNull
  public final LinearLayout selectPaintColorLayout;

  @NonNull
  public final ImageButton setPaintBack;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final ImageView settingNextText;

  @NonNull
  public final TextView settingTimeText;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final ImageView switchInputText;

  @NonNull
  public final ImageView switchPaintButton;

  /**
   * Same object as rootView, not a child found by id; bind fills it by casting the root itself.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView pinnedBack;

  @NonNull
  public final TextView pinnedRight;

  /**
   * Private, so instances come only from bind, which has already checked that every looked-up
   * argument is non-null.
   */
  private DoodleMainLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CanvasView canvasView,
      @NonNull ImageView colorImageView, @NonNull ImageView colorSelector,
      @NonNull DoodlePreViewImage imagePreview, @NonNull FrameLayout imageShowLayout,
      @NonNull DoodleInputTextView inputTextEdit, @NonNull FrameLayout putImageLayout,
      @NonNull LinearLayout selectPaintColorLayout, @NonNull ImageButton setPaintBack,
      @NonNull LinearLayout settingLayout, @NonNull ImageView settingNextText,
      @NonNull TextView settingTimeText, @NonNull LinearLayout switchContainer,
      @NonNull ImageView switchInputText, @NonNull ImageView switchPaintButton,
      @NonNull RelativeLayout parentLayout, @NonNull ImageView pinnedBack,
      @NonNull TextView pinnedRight) {
    this.rootView = rootView;
    this.canvasView = canvasView;
    this.colorImageView = colorImageView;
    this.colorSelector = colorSelector;
    this.imagePreview = imagePreview;
    this.imageShowLayout = imageShowLayout;
    this.inputTextEdit = inputTextEdit;
    this.putImageLayout = putImageLayout;
    this.selectPaintColorLayout = selectPaintColorLayout;
    this.setPaintBack = setPaintBack;
    this.settingLayout = settingLayout;
    this.settingNextText = settingNextText;
    this.settingTimeText = settingTimeText;
    this.switchContainer = switchContainer;
    this.switchInputText = switchInputText;
    this.switchPaintButton = switchPaintButton;
    this.parentLayout = parentLayout;
    this.pinnedBack = pinnedBack;
    this.pinnedRight = pinnedRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; with a null parent the inflater has no container from
   * which to build the root's layout params.
   */
  @NonNull
  public static DoodleMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoodleMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here, and
    // attaching is done by hand below. With attachToParent true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.doodle_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only once the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DoodleMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still set to the id just tried, so the
    // code after it knows which view was absent. Lookups run in the order below, so if several
    // views are missing only the first in that order is reported.
    missingId: {
      id = R.id.doodle_canvasview;
      CanvasView canvasView = rootView.findViewById(id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.doodle_color_imageview;
      ImageView colorImageView = rootView.findViewById(id);
      if (colorImageView == null) {
        break missingId;
      }

      id = R.id.doodle_color_selector;
      ImageView colorSelector = rootView.findViewById(id);
      if (colorSelector == null) {
        break missingId;
      }

      id = R.id.doodle_image_preview;
      DoodlePreViewImage imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.doodle_image_show_layout;
      FrameLayout imageShowLayout = rootView.findViewById(id);
      if (imageShowLayout == null) {
        break missingId;
      }

      id = R.id.doodle_inputtext_edittext;
      DoodleInputTextView inputTextEdit = rootView.findViewById(id);
      if (inputTextEdit == null) {
        break missingId;
      }

      id = R.id.doodle_putImageView;
      FrameLayout putImageLayout = rootView.findViewById(id);
      if (putImageLayout == null) {
        break missingId;
      }

      id = R.id.doodle_select_paintcolor_layout;
      LinearLayout selectPaintColorLayout = rootView.findViewById(id);
      if (selectPaintColorLayout == null) {
        break missingId;
      }

      id = R.id.doodle_setpaint_back;
      ImageButton setPaintBack = rootView.findViewById(id);
      if (setPaintBack == null) {
        break missingId;
      }

      id = R.id.doodle_setting_layout;
      LinearLayout settingLayout = rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.doodle_setting_next_text;
      ImageView settingNextText = rootView.findViewById(id);
      if (settingNextText == null) {
        break missingId;
      }

      id = R.id.doodle_setting_time_text;
      TextView settingTimeText = rootView.findViewById(id);
      if (settingTimeText == null) {
        break missingId;
      }

      id = R.id.doodle_switch_container;
      LinearLayout switchContainer = rootView.findViewById(id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.doodle_switchinputtext;
      ImageView switchInputText = rootView.findViewById(id);
      if (switchInputText == null) {
        break missingId;
      }

      id = R.id.doodle_switchpaintbutton;
      ImageView switchPaintButton = rootView.findViewById(id);
      if (switchPaintButton == null) {
        break missingId;
      }

      // The root itself serves as parentLayout; if the root is not a RelativeLayout this cast
      // throws ClassCastException rather than the missing-view exception.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.pinnedback;
      ImageView pinnedBack = rootView.findViewById(id);
      if (pinnedBack == null) {
        break missingId;
      }

      id = R.id.pinnedright;
      TextView pinnedRight = rootView.findViewById(id);
      if (pinnedRight == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is cast to RelativeLayout
      // again for the private field.
      return new DoodleMainLayoutBinding((RelativeLayout) rootView, canvasView, colorImageView,
          colorSelector, imagePreview, imageShowLayout, inputTextEdit, putImageLayout,
          selectPaintColorLayout, setPaintBack, settingLayout, settingNextText, settingTimeText,
          switchContainer, switchInputText, switchPaintButton, parentLayout, pinnedBack,
          pinnedRight);
    }
    // getResourceName returns the full package:type/entry form, so a missing pinnedright view
    // yields a message ending in id/pinnedright. This line is reachable only through a break, so
    // id always holds an id that was actually looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
