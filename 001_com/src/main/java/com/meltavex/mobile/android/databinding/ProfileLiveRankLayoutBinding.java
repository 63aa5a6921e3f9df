/*
 * Binds a profile live-rank block: two text values, an inner LinearLayout and a "more" image.
 * inflate builds R.layout.profile_live_rank_layout and passes it to bind. bind checks four ids in
 * order and uses the root itself for profileContributeLayout. A missing id stops construction with
 * an exception that names it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileLiveRankLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profile2015CoincideIncome;

  @NonNull
  public final TextView profile2015CoincideOutcome;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final LinearLayout profileContributeLayout;

  /**
   * A separate inner layout found by id profile_live_rank_Layout, not the root.
   */
  @NonNull
  public final LinearLayout profileLiveRankLayout;

  @NonNull
  public final ImageView profileLiveRankMore;

  private ProfileLiveRankLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profile2015CoincideIncome,
      @NonNull TextView profile2015CoincideOutcome,
      @NonNull LinearLayout profileContributeLayout,
      @NonNull LinearLayout profileLiveRankLayout,
      @NonNull ImageView profileLiveRankMore) {
    this.rootView = rootView;
    this.profile2015CoincideIncome = profile2015CoincideIncome;
    this.profile2015CoincideOutcome = profile2015CoincideOutcome;
    this.profileContributeLayout = profileContributeLayout;
    this.profileLiveRankLayout = profileLiveRankLayout;
    this.profileLiveRankMore = profileLiveRankMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and gets no container layout
   * params.
   */
  @NonNull
  public static ProfileLiveRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; addView then attaches the root when asked, which
   * requires a non-null parent.
   */
  @NonNull
  public static ProfileLiveRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_live_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in declaration order, and the first missing one is reported. Example: if
   * profile_2015_coincide_outcome is absent, the income check has already passed, id equals
   * R.id.profile_2015_coincide_outcome at the break, and the rank layout and more icon are never
   * looked up.
   */
  @NonNull
  public static ProfileLiveRankLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.profile_2015_coincide_income;
      TextView profile2015CoincideIncome = rootView.findViewById(id);
      if (profile2015CoincideIncome == null) {
        break missingId;
      }

      id = R.id.profile_2015_coincide_outcome;
      TextView profile2015CoincideOutcome = rootView.findViewById(id);
      if (profile2015CoincideOutcome == null) {
        break missingId;
      }

      // The root cast happens after the two text lookups, so a missing text id is reported before
      // a wrong root type throws ClassCastException.
      LinearLayout profileContributeLayout = (LinearLayout) rootView;

      id = R.id.profile_live_rank_Layout;
      LinearLayout profileLiveRankLayout = rootView.findViewById(id);
      if (profileLiveRankLayout == null) {
        break missingId;
      }

      id = R.id.profile_live_rank_more;
      ImageView profileLiveRankMore = rootView.findViewById(id);
      if (profileLiveRankMore == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as profileContributeLayout, so both
      // fields point to the same view.
      return new ProfileLiveRankLayoutBinding((LinearLayout) rootView, profile2015CoincideIncome,
          profile2015CoincideOutcome, profileContributeLayout, profileLiveRankLayout,
          profileLiveRankMore);
    }
    // Runs only after a failed lookup, turning the stored id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
