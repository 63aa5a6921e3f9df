/*
 * Gives typed access to the recommend-user card: a header text view, three FrameLayout slots,
 * their LinearLayout container and two divider views. inflate builds the layout and passes its
 * root to bind. bind looks up the seven children in a fixed order and builds the binding only when
 * every lookup returns a view. Any missing child ends the lookup early and raises a
 * NullPointerException naming the resource id that failed. The root must be a NewsfeedItemLayout,
 * since both getRoot and the constructor use that type.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;

public final class NewsfeedItemTemplateRecommendUserNewBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  @NonNull
  public final TextView allRecommendUsersTv;

  /**
   * The three slots are separate fields, so changing the slot count means editing the layout,
   * these fields, the constructor and bind together.
   */
  @NonNull
  public final FrameLayout recommendUserSlot0;

  @NonNull
  public final FrameLayout recommendUserSlot1;

  @NonNull
  public final FrameLayout recommendUserSlot2;

  @NonNull
  public final LinearLayout recommendUserSlotContainerLl;

  /**
   * There are two dividers for three slots, and bind requires both ids to be present in the
   * layout.
   */
  @NonNull
  public final View slotDivider0;

  @NonNull
  public final View slotDivider1;

  private NewsfeedItemTemplateRecommendUserNewBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull TextView allRecommendUsersTv, @NonNull FrameLayout recommendUserSlot0,
      @NonNull FrameLayout recommendUserSlot1, @NonNull FrameLayout recommendUserSlot2,
      @NonNull LinearLayout recommendUserSlotContainerLl, @NonNull View slotDivider0,
      @NonNull View slotDivider1) {
    this.rootView = rootView;
    this.allRecommendUsersTv = allRecommendUsersTv;
    this.recommendUserSlot0 = recommendUserSlot0;
    this.recommendUserSlot1 = recommendUserSlot1;
    this.recommendUserSlot2 = recommendUserSlot2;
    this.recommendUserSlotContainerLl = recommendUserSlotContainerLl;
    this.slotDivider0 = slotDivider0;
    this.slotDivider1 = slotDivider1;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendUserNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendUserNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.newsfeed_item_template_recommend_user_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendUserNewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.all_recommend_users_tv;
      TextView allRecommendUsersTv = rootView.findViewById(id);
      if (allRecommendUsersTv == null) {
        break missingId;
      }

      id = R.id.recommend_user_slot_0;
      FrameLayout recommendUserSlot0 = rootView.findViewById(id);
      if (recommendUserSlot0 == null) {
        break missingId;
      }

      // Lookup order decides the error text: if slot_1 and slot_2 are both absent, id is left at
      // recommend_user_slot_1 and only that name appears in the message.
      id = R.id.recommend_user_slot_1;
      FrameLayout recommendUserSlot1 = rootView.findViewById(id);
      if (recommendUserSlot1 == null) {
        break missingId;
      }

      id = R.id.recommend_user_slot_2;
      FrameLayout recommendUserSlot2 = rootView.findViewById(id);
      if (recommendUserSlot2 == null) {
        break missingId;
      }

      id = R.id.recommend_user_slot_container_ll;
      LinearLayout recommendUserSlotContainerLl = rootView.findViewById(id);
      if (recommendUserSlotContainerLl == null) {
        break missingId;
      }

      id = R.id.slot_divider_0;
      View slotDivider0 = rootView.findViewById(id);
      if (slotDivider0 == null) {
        break missingId;
      }

      id = R.id.slot_divider_1;
      View slotDivider1 = rootView.findViewById(id);
      if (slotDivider1 == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view error.
      return new NewsfeedItemTemplateRecommendUserNewBinding((NewsfeedItemLayout) rootView,
          allRecommendUsersTv, recommendUserSlot0, recommendUserSlot1, recommendUserSlot2,
          recommendUserSlotContainerLl, slotDivider0, slotDivider1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
