/*
 * Holds direct references to the views of the live_aggregate_star_tag layout, so callers reach its
 * radio group, pager, "more" text and title row without repeated id lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind checks that each of the four child ids
 * resolves, then builds the holder. getRoot returns the LinearLayout that bind was given.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;

public final class LiveAggregateStarTagBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout. The cast runs only after all four
   * lookups succeed, so a missing child is reported before a wrong root type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView personMore;

  @NonNull
  public final LinearLayout tagTitleLayout;

  private LiveAggregateStarTagBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup liveAggregateStarTagRadiogroup,
      @NonNull ViewPager liveAggregateStarTagViewpager, @NonNull TextView liveStarPersonMore,
      @NonNull LinearLayout liveStarTagTitleLayout) {
    this.root = rootView;
    this.radioGroup = liveAggregateStarTagRadiogroup;
    this.viewPager = liveAggregateStarTagViewpager;
    this.personMore = liveStarPersonMore;
    this.tagTitleLayout = liveStarTagTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveAggregateStarTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregateStarTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.live_aggregate_star_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregateStarTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup below must succeed for control to reach the return. Any break skips straight to
    // the throw after the block.
    missingId: {
      id = R.id.live_aggregate_star_tag_radiogroup;
      RadioGroup liveAggregateStarTagRadiogroup = rootView.findViewById(id);
      if (liveAggregateStarTagRadiogroup == null) {
        break missingId;
      }

      id = R.id.live_aggregate_star_tag_viewpager;
      ViewPager liveAggregateStarTagViewpager = rootView.findViewById(id);
      if (liveAggregateStarTagViewpager == null) {
        break missingId;
      }

      id = R.id.live_star_person_more;
      TextView liveStarPersonMore = rootView.findViewById(id);
      if (liveStarPersonMore == null) {
        break missingId;
      }

      id = R.id.live_star_tag_title_layout;
      LinearLayout liveStarTagTitleLayout = rootView.findViewById(id);
      if (liveStarTagTitleLayout == null) {
        break missingId;
      }

      return new LiveAggregateStarTagBinding((LinearLayout) rootView, liveAggregateStarTagRadiogroup,
          liveAggregateStarTagViewpager, liveStarPersonMore, liveStarTagTitleLayout);
    }
    // Reached only through a break. Example: if the radio group is found but the pager is not, id
    // still holds R.id.live_aggregate_star_tag_viewpager, so the message ends with that entry's
    // package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
