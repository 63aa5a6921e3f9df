/*
 * Collects typed references to the views of the profile_complete_fragment_layout layout. It is a
 * FrameLayout tree with a portrait area, birthday, emotion and school choices, a work text field,
 * progress indicators and a confirm button. Both inflate overloads feed the inflated root into
 * bind, and bind also accepts a view inflated elsewhere. bind checks the thirty-three required
 * child views one after another, then either builds the holder through the private constructor or
 * throws for the first id it cannot find. A returned instance therefore never has a null field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Instances are created only through bind, so a holder is never built with a partial set of views.
 * Unlike the other binding holders here, none of its fields is the root itself.
 */
public final class ProfileCompleteFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This and emotionLoadProgressBar come from different ids, load_progressbar and
   * profile_complete_emotion_load_progressbar, so they are separate views.
   */
  @NonNull
  public final ProgressBar loadProgressBar;

  @NonNull
  public final TextView birthdayDateText;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final RadioButton emotionDubiousRadio;

  @NonNull
  public final LinearLayout emotionLayout;

  @NonNull
  public final ProgressBar emotionLoadProgressBar;

  @NonNull
  public final RadioButton emotionLovingRadio;

  @NonNull
  public final RelativeLayout emotionProgressBarLayout;

  /**
   * bind checks only that each id exists somewhere under the root. It does not check that the five
   * emotion RadioButton fields actually sit inside this group.
   */
  @NonNull
  public final RadioGroup emotionRadioGroup;

  @NonNull
  public final RadioButton emotionSecrecyRadio;

  @NonNull
  public final RadioButton emotionSeduceRadio;

  @NonNull
  public final RadioButton emotionSingleRadio;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final ImageView portraitEditIcon;

  @NonNull
  public final RoundedImageView portraitImage;

  @NonNull
  public final RelativeLayout portraitLayout;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView schoolClosestContentText;

  @NonNull
  public final RadioButton schoolClosestRadio;

  @NonNull
  public final TextView schoolClosestText;

  @NonNull
  public final RelativeLayout schoolLayout;

  @NonNull
  public final TextView schoolMostContentText;

  @NonNull
  public final RelativeLayout schoolMostLayout;

  /**
   * Declared as a plain View, so any widget class carrying profile_complete_school_most_line
   * passes the lookup; only its presence is checked.
   */
  @NonNull
  public final View schoolMostLine;

  @NonNull
  public final RadioButton schoolMostRadio;

  @NonNull
  public final TextView schoolMostText;

  @NonNull
  public final RadioButton schoolOtherRadio;

  @NonNull
  public final TextView schoolOtherText;

  /**
   * The same holds as for the emotion group: bind does not check that the closest, most and other
   * radio buttons are children of this group.
   */
  @NonNull
  public final RadioGroup schoolRadioGroup;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final EditText workEdit;

  @NonNull
  public final LinearLayout workLayout;

  /**
   * Parameters arrive in the same order as the lookups in bind, which is alphabetical by id name.
   * A new view must be added to the parameter list, the field assignments and the call at the end
   * of bind together.
   */
  private ProfileCompleteFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadProgressBar, @NonNull TextView birthdayDateText,
      @NonNull LinearLayout birthdayLayout, @NonNull RadioButton emotionDubiousRadio,
      @NonNull LinearLayout emotionLayout, @NonNull ProgressBar emotionLoadProgressBar,
      @NonNull RadioButton emotionLovingRadio,
      @NonNull RelativeLayout emotionProgressBarLayout, @NonNull RadioGroup emotionRadioGroup,
      @NonNull RadioButton emotionSecrecyRadio, @NonNull RadioButton emotionSeduceRadio,
      @NonNull RadioButton emotionSingleRadio, @NonNull Button okButton,
      @NonNull TextView percentageText, @NonNull ImageView portraitEditIcon,
      @NonNull RoundedImageView portraitImage, @NonNull RelativeLayout portraitLayout,
      @NonNull RelativeLayout progressBarLayout, @NonNull TextView schoolClosestContentText,
      @NonNull RadioButton schoolClosestRadio, @NonNull TextView schoolClosestText,
      @NonNull RelativeLayout schoolLayout, @NonNull TextView schoolMostContentText,
      @NonNull RelativeLayout schoolMostLayout, @NonNull View schoolMostLine,
      @NonNull RadioButton schoolMostRadio, @NonNull TextView schoolMostText,
      @NonNull RadioButton schoolOtherRadio, @NonNull TextView schoolOtherText,
      @NonNull RadioGroup schoolRadioGroup, @NonNull TextView typeText,
      @NonNull EditText workEdit, @NonNull LinearLayout workLayout) {
    this.rootView = rootView;
    this.loadProgressBar = loadProgressBar;
    this.birthdayDateText = birthdayDateText;
    this.birthdayLayout = birthdayLayout;
    this.emotionDubiousRadio = emotionDubiousRadio;
    this.emotionLayout = emotionLayout;
    this.emotionLoadProgressBar = emotionLoadProgressBar;
    this.emotionLovingRadio = emotionLovingRadio;
    this.emotionProgressBarLayout = emotionProgressBarLayout;
    this.emotionRadioGroup = emotionRadioGroup;
    this.emotionSecrecyRadio = emotionSecrecyRadio;
    this.emotionSeduceRadio = emotionSeduceRadio;
    this.emotionSingleRadio = emotionSingleRadio;
    this.okButton = okButton;
    this.percentageText = percentageText;
    this.portraitEditIcon = portraitEditIcon;
    this.portraitImage = portraitImage;
    this.portraitLayout = portraitLayout;
    this.progressBarLayout = progressBarLayout;
    this.schoolClosestContentText = schoolClosestContentText;
    this.schoolClosestRadio = schoolClosestRadio;
    this.schoolClosestText = schoolClosestText;
    this.schoolLayout = schoolLayout;
    this.schoolMostContentText = schoolMostContentText;
    this.schoolMostLayout = schoolMostLayout;
    this.schoolMostLine = schoolMostLine;
    this.schoolMostRadio = schoolMostRadio;
    this.schoolMostText = schoolMostText;
    this.schoolOtherRadio = schoolOtherRadio;
    this.schoolOtherText = schoolOtherText;
    this.schoolRadioGroup = schoolRadioGroup;
    this.typeText = typeText;
    this.workEdit = workEdit;
    this.workLayout = workLayout;
  }

  /**
   * Returns the same FrameLayout that bind received. Nothing here attaches it, so when inflate ran
   * with attachToParent false, the caller must place it in a view tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root gets no layout params from a container and is never attached.
   */
  @NonNull
  public static ProfileCompleteFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCompleteFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than parent,
    // and bind needs that root for its final cast; parent still supplies layout params. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.profile_complete_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCompleteFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each step stores the id before looking it up, so a break leaves id at the view that failed.
    // Lookups follow the alphabetical order of the id names, not screen order. For example, with
    // both profile_complete_ok_btn and profile_complete_work_edit missing, only ok_btn is
    // reported, because it is checked first.
    missingId: {
      id = R.id.load_progressbar;
      // findViewById searches the root and all its descendants, and its generic result is cast on
      // assignment. A view with this id but another class throws ClassCastException here instead
      // of reaching the null check.
      ProgressBar loadProgressBar = rootView.findViewById(id);
      if (loadProgressBar == null) {
        break missingId;
      }

      id = R.id.profile_complete_birthday_date_tv;
      TextView birthdayDateText = rootView.findViewById(id);
      if (birthdayDateText == null) {
        break missingId;
      }

      id = R.id.profile_complete_birthday_layout;
      LinearLayout birthdayLayout = rootView.findViewById(id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_dubious_radio;
      RadioButton emotionDubiousRadio = rootView.findViewById(id);
      if (emotionDubiousRadio == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_layout;
      LinearLayout emotionLayout = rootView.findViewById(id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_load_progressbar;
      ProgressBar emotionLoadProgressBar = rootView.findViewById(id);
      if (emotionLoadProgressBar == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_loving_radio;
      RadioButton emotionLovingRadio = rootView.findViewById(id);
      if (emotionLovingRadio == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_progressbar_layout;
      RelativeLayout emotionProgressBarLayout = rootView.findViewById(id);
      if (emotionProgressBarLayout == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_radiogroup;
      RadioGroup emotionRadioGroup = rootView.findViewById(id);
      if (emotionRadioGroup == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_secrecy_radio;
      RadioButton emotionSecrecyRadio = rootView.findViewById(id);
      if (emotionSecrecyRadio == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_seduce_radio;
      RadioButton emotionSeduceRadio = rootView.findViewById(id);
      if (emotionSeduceRadio == null) {
        break missingId;
      }

      id = R.id.profile_complete_emotion_single_radio;
      RadioButton emotionSingleRadio = rootView.findViewById(id);
      if (emotionSingleRadio == null) {
        break missingId;
      }

      id = R.id.profile_complete_ok_btn;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.profile_complete_percentage_tv;
      TextView percentageText = rootView.findViewById(id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.profile_complete_portrait_edit_icon_iv;
      ImageView portraitEditIcon = rootView.findViewById(id);
      if (portraitEditIcon == null) {
        break missingId;
      }

      id = R.id.profile_complete_portrait_iv;
      // The view with this id must be a RoundedImageView or a subclass of it; a plain ImageView
      // fails the assignment cast.
      RoundedImageView portraitImage = rootView.findViewById(id);
      if (portraitImage == null) {
        break missingId;
      }

      id = R.id.profile_complete_portrait_layout;
      RelativeLayout portraitLayout = rootView.findViewById(id);
      if (portraitLayout == null) {
        break missingId;
      }

      id = R.id.profile_complete_progressbar_layout;
      RelativeLayout progressBarLayout = rootView.findViewById(id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_closest_content_tv;
      TextView schoolClosestContentText = rootView.findViewById(id);
      if (schoolClosestContentText == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_closest_radio;
      RadioButton schoolClosestRadio = rootView.findViewById(id);
      if (schoolClosestRadio == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_closest_tv;
      TextView schoolClosestText = rootView.findViewById(id);
      if (schoolClosestText == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_layout;
      RelativeLayout schoolLayout = rootView.findViewById(id);
      if (schoolLayout == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_most_content_tv;
      TextView schoolMostContentText = rootView.findViewById(id);
      if (schoolMostContentText == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_most_layout;
      RelativeLayout schoolMostLayout = rootView.findViewById(id);
      if (schoolMostLayout == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_most_line;
      View schoolMostLine = rootView.findViewById(id);
      if (schoolMostLine == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_most_radio;
      RadioButton schoolMostRadio = rootView.findViewById(id);
      if (schoolMostRadio == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_most_tv;
      TextView schoolMostText = rootView.findViewById(id);
      if (schoolMostText == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_other_radio;
      RadioButton schoolOtherRadio = rootView.findViewById(id);
      if (schoolOtherRadio == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_other_tv;
      TextView schoolOtherText = rootView.findViewById(id);
      if (schoolOtherText == null) {
        break missingId;
      }

      id = R.id.profile_complete_school_radiogroup;
      RadioGroup schoolRadioGroup = rootView.findViewById(id);
      if (schoolRadioGroup == null) {
        break missingId;
      }

      id = R.id.profile_complete_type_tv;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.profile_complete_work_edit;
      // The view with profile_complete_work_edit must be an EditText or a subclass of it, or the
      // assignment throws ClassCastException.
      EditText workEdit = rootView.findViewById(id);
      if (workEdit == null) {
        break missingId;
      }

      id = R.id.profile_complete_work_layout;
      LinearLayout workLayout = rootView.findViewById(id);
      if (workLayout == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups found a view. The root cast comes last, so a
      // root that is not a FrameLayout passes every id check and then fails with
      // ClassCastException instead of the missing-view error.
      return new ProfileCompleteFragmentLayoutBinding((FrameLayout) rootView, loadProgressBar,
          birthdayDateText, birthdayLayout, emotionDubiousRadio, emotionLayout,
          emotionLoadProgressBar, emotionLovingRadio, emotionProgressBarLayout,
          emotionRadioGroup, emotionSecrecyRadio, emotionSeduceRadio, emotionSingleRadio,
          okButton, percentageText, portraitEditIcon, portraitImage, portraitLayout,
          progressBarLayout, schoolClosestContentText, schoolClosestRadio, schoolClosestText,
          schoolLayout, schoolMostContentText, schoolMostLayout, schoolMostLine, schoolMostRadio,
          schoolMostText, schoolOtherRadio, schoolOtherText, schoolRadioGroup, typeText, workEdit,
          workLayout);
    }
    // Example: if only profile_complete_type_tv is absent, the thirty checks before it pass and
    // the break leaves id equal to R.id.profile_complete_type_tv. The message then becomes the
    // fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
