/*
 * Binds the profile screen layout that holds a view pager and a row of action controls for follow,
 * talk, send gift and open guard. The row items mostly come in pairs: a SelectorTextView and a
 * LinearLayout around it. inflate builds the tree from R.layout.profile_layout_with_viewpager and
 * passes it to bind. bind looks up every field by id and keeps a PhotoStampGatherFrameLayout as
 * the root. If any id is absent, no holder is created and a NullPointerException names the first
 * missing one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampGatherFrameLayout;
import com.meltavex.mobile.android.view.DiscoverViewPager;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class ProfileLayoutWithViewpagerBinding implements ViewBinding {
  /**
   * A custom frame layout rather than a LinearLayout, so the root cast in bind fails for any other
   * root type.
   */
  @NonNull
  private final PhotoStampGatherFrameLayout rootView;

  /**
   * The text control inside profile2015FollowLayoutParent; both views are required and stored
   * separately.
   */
  @NonNull
  public final SelectorTextView profile2015FollowLayout;

  @NonNull
  public final LinearLayout profile2015FollowLayoutParent;

  /**
   * Unlike the other actions, its LinearLayout field has no Parent suffix, and its text control is
   * the field named with a Text suffix.
   */
  @NonNull
  public final LinearLayout profile2015OpenGuardLayout;

  @NonNull
  public final SelectorTextView profile2015OpenGuardLayoutText;

  @NonNull
  public final SelectorTextView profile2015SendGiftLayout;

  @NonNull
  public final LinearLayout profile2015SendGiftLayoutParent;

  @NonNull
  public final SelectorTextView profile2015TalkLayout;

  @NonNull
  public final LinearLayout profile2015TalkLayoutParent;

  @NonNull
  public final LinearLayout profileTalkLayout;

  /**
   * The gift tip container, looked up like the other views, so bind fails if the layout leaves it
   * out.
   */
  @NonNull
  public final RelativeLayout sendGiftTip;

  /**
   * Custom pager type, so the view at view_pager must be a DiscoverViewPager or the assignment
   * fails when the lookup result is cast.
   */
  @NonNull
  public final DiscoverViewPager viewPager;

  private ProfileLayoutWithViewpagerBinding(@NonNull PhotoStampGatherFrameLayout rootView,
      @NonNull SelectorTextView profile2015FollowLayout,
      @NonNull LinearLayout profile2015FollowLayoutParent,
      @NonNull LinearLayout profile2015OpenGuardLayout,
      @NonNull SelectorTextView profile2015OpenGuardLayoutText,
      @NonNull SelectorTextView profile2015SendGiftLayout,
      @NonNull LinearLayout profile2015SendGiftLayoutParent,
      @NonNull SelectorTextView profile2015TalkLayout,
      @NonNull LinearLayout profile2015TalkLayoutParent,
      @NonNull LinearLayout profileTalkLayout, @NonNull RelativeLayout sendGiftTip,
      @NonNull DiscoverViewPager viewPager) {
    this.rootView = rootView;
    this.profile2015FollowLayout = profile2015FollowLayout;
    this.profile2015FollowLayoutParent = profile2015FollowLayoutParent;
    this.profile2015OpenGuardLayout = profile2015OpenGuardLayout;
    this.profile2015OpenGuardLayoutText = profile2015OpenGuardLayoutText;
    this.profile2015SendGiftLayout = profile2015SendGiftLayout;
    this.profile2015SendGiftLayoutParent = profile2015SendGiftLayoutParent;
    this.profile2015TalkLayout = profile2015TalkLayout;
    this.profile2015TalkLayoutParent = profile2015TalkLayoutParent;
    this.profileTalkLayout = profileTalkLayout;
    this.sendGiftTip = sendGiftTip;
    this.viewPager = viewPager;
  }

  /**
   * Returns the custom frame layout type directly, so callers can use its own methods without a
   * cast.
   */
  @Override
  @NonNull
  public PhotoStampGatherFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, leaving the screen root detached with no container-derived layout
   * params.
   */
  @NonNull
  public static ProfileLayoutWithViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params. addView attaches the
   * root when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ProfileLayoutWithViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_layout_with_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, every stored child here comes from an id lookup, so eleven ids must
   * resolve, checked in declaration order. Example: if profile_2015_talk_layout is missing, the
   * seven earlier lookups succeed, and id holds R.id.profile_2015_talk_layout when the block
   * exits.
   */
  @NonNull
  public static ProfileLayoutWithViewpagerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.profile_2015_follow_layout;
      SelectorTextView profile2015FollowLayout = rootView.findViewById(id);
      if (profile2015FollowLayout == null) {
        break missingId;
      }

      id = R.id.profile_2015_follow_layout_parent;
      LinearLayout profile2015FollowLayoutParent = rootView.findViewById(id);
      if (profile2015FollowLayoutParent == null) {
        break missingId;
      }

      id = R.id.profile_2015_open_guard_layout;
      LinearLayout profile2015OpenGuardLayout = rootView.findViewById(id);
      if (profile2015OpenGuardLayout == null) {
        break missingId;
      }

      id = R.id.profile_2015_open_guard_layout_text;
      SelectorTextView profile2015OpenGuardLayoutText = rootView.findViewById(id);
      if (profile2015OpenGuardLayoutText == null) {
        break missingId;
      }

      id = R.id.profile_2015_send_gift_layout;
      SelectorTextView profile2015SendGiftLayout = rootView.findViewById(id);
      if (profile2015SendGiftLayout == null) {
        break missingId;
      }

      id = R.id.profile_2015_send_gift_layout_parent;
      LinearLayout profile2015SendGiftLayoutParent = rootView.findViewById(id);
      if (profile2015SendGiftLayoutParent == null) {
        break missingId;
      }

      id = R.id.profile_2015_talk_layout;
      SelectorTextView profile2015TalkLayout = rootView.findViewById(id);
      if (profile2015TalkLayout == null) {
        break missingId;
      }

      id = R.id.profile_2015_talk_layout_parent;
      LinearLayout profile2015TalkLayoutParent = rootView.findViewById(id);
      if (profile2015TalkLayoutParent == null) {
        break missingId;
      }

      id = R.id.profile_talk_layout;
      LinearLayout profileTalkLayout = rootView.findViewById(id);
      if (profileTalkLayout == null) {
        break missingId;
      }

      id = R.id.send_gift_tip;
      RelativeLayout sendGiftTip = rootView.findViewById(id);
      if (sendGiftTip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      DiscoverViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups have passed, so a wrong root type
      // surfaces as ClassCastException only when no id is missing.
      return new ProfileLayoutWithViewpagerBinding((PhotoStampGatherFrameLayout) rootView,
          profile2015FollowLayout, profile2015FollowLayoutParent, profile2015OpenGuardLayout,
          profile2015OpenGuardLayoutText, profile2015SendGiftLayout, profile2015SendGiftLayoutParent,
          profile2015TalkLayout, profile2015TalkLayoutParent, profileTalkLayout, sendGiftTip,
          viewPager);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
