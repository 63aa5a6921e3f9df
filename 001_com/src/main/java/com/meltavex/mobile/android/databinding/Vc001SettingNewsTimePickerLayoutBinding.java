/*
 * Binds the news time-picker settings layout, whose RelativeLayout root holds eight required
 * children: two arrow images, two nested RelativeLayouts, a LinearLayout and three TextViews.
 * inflate creates the tree from the layout resource, adds it to a parent only on request, and
 * passes the root to bind. bind resolves each child once and keeps it in a final public field, so
 * callers never repeat the findViewById calls. The constructor is private, so bind is the only way
 * an instance is made.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001SettingNewsTimePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView endTimeArrow;

  @NonNull
  public final RelativeLayout layoutAbove;

  @NonNull
  public final RelativeLayout layoutBelow;

  @NonNull
  public final LinearLayout layoutTimes;

  @NonNull
  public final ImageView startTimeArrow;

  @NonNull
  public final TextView textViewEnd;

  @NonNull
  public final TextView textViewStart;

  @NonNull
  public final TextView textViewTimesDescription;

  private Vc001SettingNewsTimePickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView endTimeArrow, @NonNull RelativeLayout layoutAbove,
      @NonNull RelativeLayout layoutBelow, @NonNull LinearLayout layoutTimes,
      @NonNull ImageView startTimeArrow, @NonNull TextView textViewEnd,
      @NonNull TextView textViewStart, @NonNull TextView textViewTimesDescription) {
    this.rootView = rootView;
    this.endTimeArrow = endTimeArrow;
    this.layoutAbove = layoutAbove;
    this.layoutBelow = layoutBelow;
    this.layoutTimes = layoutTimes;
    this.startTimeArrow = startTimeArrow;
    this.textViewEnd = textViewEnd;
    this.textViewStart = textViewStart;
    this.textViewTimesDescription = textViewTimesDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001SettingNewsTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001SettingNewsTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false supplies layout params only. Adding the root happens
    // separately below, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vc_0_0_1_setting_news_time_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001SettingNewsTimePickerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception names the view that is missing.
    int id;
    // findViewById searches the root and its descendants. The eight lookups follow the
    // constructor's parameter order. A view found under the right id but of another class fails
    // the implicit cast with ClassCastException instead of reaching the null check.
    missingId: {
      id = R.id.end_time_arrow;
      ImageView endTimeArrow = rootView.findViewById(id);
      if (endTimeArrow == null) {
        break missingId;
      }

      id = R.id.layout_above;
      RelativeLayout layoutAbove = rootView.findViewById(id);
      if (layoutAbove == null) {
        break missingId;
      }

      id = R.id.layout_below;
      RelativeLayout layoutBelow = rootView.findViewById(id);
      if (layoutBelow == null) {
        break missingId;
      }

      id = R.id.layout_times;
      LinearLayout layoutTimes = rootView.findViewById(id);
      if (layoutTimes == null) {
        break missingId;
      }

      id = R.id.start_time_arrow;
      ImageView startTimeArrow = rootView.findViewById(id);
      if (startTimeArrow == null) {
        break missingId;
      }

      // These ids are mixed case (textView_end, textView_start) while the fields are textViewEnd
      // and textViewStart. Renaming an id in the layout leaves R.id.textView_end unresolved here,
      // so this code no longer compiles.
      id = R.id.textView_end;
      TextView textViewEnd = rootView.findViewById(id);
      if (textViewEnd == null) {
        break missingId;
      }

      id = R.id.textView_start;
      TextView textViewStart = rootView.findViewById(id);
      if (textViewStart == null) {
        break missingId;
      }

      id = R.id.textView_times_description;
      TextView textViewTimesDescription = rootView.findViewById(id);
      if (textViewTimesDescription == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new Vc001SettingNewsTimePickerLayoutBinding((RelativeLayout) rootView, endTimeArrow,
          layoutAbove, layoutBelow, layoutTimes, startTimeArrow, textViewEnd, textViewStart,
          textViewTimesDescription);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns that number into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
