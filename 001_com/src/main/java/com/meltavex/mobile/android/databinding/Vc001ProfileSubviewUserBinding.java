/*
 * Holds typed references to every view with an id in the profile subview layout, so callers look
 * each view up once instead of calling findViewById repeatedly. The two inflate methods build the
 * hierarchy from the layout resource, optionally attach it to a parent, and then hand the new root
 * to bind. bind looks up the ids one at a time in a fixed order. It then either passes every found
 * view to the private constructor or throws an exception naming the first id it could not find.
 * Each field is final and set only by that constructor, so a binding's references never change
 * after it is created.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Instances come only from bind, directly or through inflate, so a caller never sees a partly
 * filled binding.
 */
public final class Vc001ProfileSubviewUserBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind passes the same object in as
   * userViewLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field, this is checked non-null in bind before the constructor runs, so
   * callers can use it without a null test.
   */
  @NonNull
  public final ImageView albumIndicator;

  @NonNull
  public final RelativeLayout albumLayout;

  @NonNull
  public final TextView albumprefix;

  @NonNull
  public final ImageView feedIndicator;

  @NonNull
  public final TextView feedText;

  @NonNull
  public final RelativeLayout feedcell;

  @NonNull
  public final RelativeLayout feeddetailayout;

  /**
   * One of several fields of the custom AutoAttachRecyclingImageView type. bind assigns it
   * straight from findViewById, so the layout element with this id must be of that class or a
   * subclass.
   */
  @NonNull
  public final AutoAttachRecyclingImageView feedimage;

  @NonNull
  public final TextView feedprefix;

  @NonNull
  public final RelativeLayout feedtextlayout;

  @NonNull
  public final TextView feedtime;

  @NonNull
  public final ImageView friendsIndicator;

  @NonNull
  public final RelativeLayout friendsLayout;

  @NonNull
  public final TextView friendscount;

  @NonNull
  public final TextView friendsprefix;

  /**
   * gift1, gift2 and gift3 are three separate RoundedImageView references with no array or list
   * joining them; each one is looked up by its own id.
   */
  @NonNull
  public final RoundedImageView gift1;

  @NonNull
  public final RoundedImageView gift2;

  @NonNull
  public final RoundedImageView gift3;

  @NonNull
  public final ImageView giftBelowLine;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final ImageView giftIndicator;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final TextView giftPrefix;

  /**
   * The group1, group2 and group3 containers each have their own image and name fields, and each
   * triple is found independently in bind.
   */
  @NonNull
  public final LinearLayout group1;

  @NonNull
  public final RoundedImageView group1Image;

  @NonNull
  public final TextView group1Name;

  @NonNull
  public final LinearLayout group2;

  @NonNull
  public final RoundedImageView group2Image;

  @NonNull
  public final TextView group2Name;

  @NonNull
  public final LinearLayout group3;

  @NonNull
  public final RoundedImageView group3Image;

  @NonNull
  public final TextView group3Name;

  @NonNull
  public final ImageView groupBelowLine;

  @NonNull
  public final LinearLayout groupDetail;

  @NonNull
  public final ImageView groupIndicator;

  @NonNull
  public final TextView groups;

  @NonNull
  public final RelativeLayout idlayout;

  @NonNull
  public final TextView idview;

  /**
   * image1 through image3 have the same type as feedimage and vipview. bind requires all three ids
   * to be present even if a screen uses only some of them.
   */
  @NonNull
  public final AutoAttachRecyclingImageView image1;

  @NonNull
  public final AutoAttachRecyclingImageView image2;

  @NonNull
  public final AutoAttachRecyclingImageView image3;

  @NonNull
  public final RelativeLayout line1;

  @NonNull
  public final RelativeLayout line5;

  @NonNull
  public final RoundedImageView people1;

  @NonNull
  public final RoundedImageView people2;

  @NonNull
  public final RoundedImageView people3;

  @NonNull
  public final TextView prefixone;

  @NonNull
  public final LinearLayout profileDetail;

  @NonNull
  public final ImageView profileIndicator;

  @NonNull
  public final TextView profiledetail1;

  @NonNull
  public final TextView profiledetail2;

  @NonNull
  public final TextView profilepre;

  /**
   * Not found by id. bind sets it to the root view itself, so it and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout userViewLayout;

  @NonNull
  public final AutoAttachRecyclingImageView vipview;

  @NonNull
  public final ImageView visitorFriendIndicator;

  @NonNull
  public final ImageView visitorFriendUpLine;

  @NonNull
  public final RelativeLayout visitorFriendsLayout;

  @NonNull
  public final TextView visitorFriendsPrefix;

  @NonNull
  public final TextView visitorOrFriendCount;

  /**
   * Private and called only from bind, which passes its arguments by position. Many neighbouring
   * parameters share a type, such as the TextViews. Swapping two of them in either the signature
   * or the call would still compile but would wire the wrong view to a field.
   */
  private Vc001ProfileSubviewUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView albumIndicator, @NonNull RelativeLayout albumLayout,
      @NonNull TextView albumprefix, @NonNull ImageView feedIndicator, @NonNull TextView feedText,
      @NonNull RelativeLayout feedcell, @NonNull RelativeLayout feeddetailayout,
      @NonNull AutoAttachRecyclingImageView feedimage, @NonNull TextView feedprefix,
      @NonNull RelativeLayout feedtextlayout, @NonNull TextView feedtime,
      @NonNull ImageView friendsIndicator, @NonNull RelativeLayout friendsLayout,
      @NonNull TextView friendscount, @NonNull TextView friendsprefix, @NonNull RoundedImageView gift1,
      @NonNull RoundedImageView gift2, @NonNull RoundedImageView gift3,
      @NonNull ImageView giftBelowLine, @NonNull TextView giftCount,
      @NonNull ImageView giftIndicator, @NonNull RelativeLayout giftLayout,
      @NonNull TextView giftPrefix, @NonNull LinearLayout group1,
      @NonNull RoundedImageView group1Image, @NonNull TextView group1Name,
      @NonNull LinearLayout group2, @NonNull RoundedImageView group2Image,
      @NonNull TextView group2Name, @NonNull LinearLayout group3,
      @NonNull RoundedImageView group3Image, @NonNull TextView group3Name,
      @NonNull ImageView groupBelowLine, @NonNull LinearLayout groupDetail,
      @NonNull ImageView groupIndicator, @NonNull TextView groups, @NonNull RelativeLayout idlayout,
      @NonNull TextView idview, @NonNull AutoAttachRecyclingImageView image1,
      @NonNull AutoAttachRecyclingImageView image2, @NonNull AutoAttachRecyclingImageView image3,
      @NonNull RelativeLayout line1, @NonNull RelativeLayout line5,
      @NonNull RoundedImageView people1, @NonNull RoundedImageView people2,
      @NonNull RoundedImageView people3, @NonNull TextView prefixone,
      @NonNull LinearLayout profileDetail, @NonNull ImageView profileIndicator,
      @NonNull TextView profiledetail1, @NonNull TextView profiledetail2,
      @NonNull TextView profilepre, @NonNull LinearLayout userViewLayout,
      @NonNull AutoAttachRecyclingImageView vipview, @NonNull ImageView visitorFriendIndicator,
      @NonNull ImageView visitorFriendUpLine, @NonNull RelativeLayout visitorFriendsLayout,
      @NonNull TextView visitorFriendsPrefix, @NonNull TextView visitorOrFriendCount) {
    // Plain assignments with no checks. The non-null guarantee comes entirely from bind testing
    // each lookup before it gets here.
    this.rootView = rootView;
    this.albumIndicator = albumIndicator;
    this.albumLayout = albumLayout;
    this.albumprefix = albumprefix;
    this.feedIndicator = feedIndicator;
    this.feedText = feedText;
    this.feedcell = feedcell;
    this.feeddetailayout = feeddetailayout;
    this.feedimage = feedimage;
    this.feedprefix = feedprefix;
    this.feedtextlayout = feedtextlayout;
    this.feedtime = feedtime;
    this.friendsIndicator = friendsIndicator;
    this.friendsLayout = friendsLayout;
    this.friendscount = friendscount;
    this.friendsprefix = friendsprefix;
    this.gift1 = gift1;
    this.gift2 = gift2;
    this.gift3 = gift3;
    this.giftBelowLine = giftBelowLine;
    this.giftCount = giftCount;
    this.giftIndicator = giftIndicator;
    this.giftLayout = giftLayout;
    this.giftPrefix = giftPrefix;
    this.group1 = group1;
    this.group1Image = group1Image;
    this.group1Name = group1Name;
    this.group2 = group2;
    this.group2Image = group2Image;
    this.group2Name = group2Name;
    this.group3 = group3;
    this.group3Image = group3Image;
    this.group3Name = group3Name;
    this.groupBelowLine = groupBelowLine;
    this.groupDetail = groupDetail;
    this.groupIndicator = groupIndicator;
    this.groups = groups;
    this.idlayout = idlayout;
    this.idview = idview;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.line1 = line1;
    this.line5 = line5;
    this.people1 = people1;
    this.people2 = people2;
    this.people3 = people3;
    this.prefixone = prefixone;
    this.profileDetail = profileDetail;
    this.profileIndicator = profileIndicator;
    this.profiledetail1 = profiledetail1;
    this.profiledetail2 = profiledetail2;
    this.profilepre = profilepre;
    this.userViewLayout = userViewLayout;
    this.vipview = vipview;
    this.visitorFriendIndicator = visitorFriendIndicator;
    this.visitorFriendUpLine = visitorFriendUpLine;
    this.visitorFriendsLayout = visitorFriendsLayout;
    this.visitorFriendsPrefix = visitorFriendsPrefix;
    this.visitorOrFriendCount = visitorOrFriendCount;
  }

  /**
   * Satisfies ViewBinding. The result is the layout's own root LinearLayout, not any parent it may
   * have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The layout_ attributes on the XML root then
   * have no parent to be resolved against, and the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static Vc001ProfileSubviewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used only to build layout params for the root and, if
   * attachToParent is true, to add the root to it.
   */
  @NonNull
  public static Vc001ProfileSubviewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. With true,
    // LayoutInflater would return the parent instead of the layout's root, and bind needs the
    // layout's root.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_subview_user, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id found here throws after the view may already have been added to parent, since
    // attachment happens before binding.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout, a LinearLayout holding all the ids
   * below. findViewById searches rootView and all its descendants, so nesting depth does not
   * matter, only the presence of each id somewhere in the tree.
   */
  @NonNull
  public static Vc001ProfileSubviewUserBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // Labelled block used as an early exit. Each failed lookup breaks out with id still holding
    // the id it just tried, and control falls to the error code after the block. The only way to
    // leave the block normally is the return, so reaching the code after it always means a view
    // was missing.
    missingId: {
      id = R.id.album_indicator;
      // findViewById is generic, so the result is cast to ImageView at this assignment. If a view
      // with this id exists but has an incompatible class, the result is a ClassCastException
      // here, not the missing-view error.
      ImageView albumIndicator = rootView.findViewById(id);
      if (albumIndicator == null) {
        // Stops at the first missing view, so only that id is reported. Views later in the order
        // are not checked, and fixing one missing id may reveal the next one on a later run.
        break missingId;
      }

      id = R.id.album_layout;
      RelativeLayout albumLayout = rootView.findViewById(id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.albumprefix;
      TextView albumprefix = rootView.findViewById(id);
      if (albumprefix == null) {
        break missingId;
      }

      id = R.id.feed_indicator;
      ImageView feedIndicator = rootView.findViewById(id);
      if (feedIndicator == null) {
        break missingId;
      }

      id = R.id.feedText;
      TextView feedText = rootView.findViewById(id);
      if (feedText == null) {
        break missingId;
      }

      id = R.id.feedcell;
      RelativeLayout feedcell = rootView.findViewById(id);
      if (feedcell == null) {
        break missingId;
      }

      id = R.id.feeddetailayout;
      RelativeLayout feeddetailayout = rootView.findViewById(id);
      if (feeddetailayout == null) {
        break missingId;
      }

      id = R.id.feedimage;
      AutoAttachRecyclingImageView feedimage = rootView.findViewById(id);
      if (feedimage == null) {
        break missingId;
      }

      id = R.id.feedprefix;
      TextView feedprefix = rootView.findViewById(id);
      if (feedprefix == null) {
        break missingId;
      }

      id = R.id.feedtextlayout;
      RelativeLayout feedtextlayout = rootView.findViewById(id);
      if (feedtextlayout == null) {
        break missingId;
      }

      id = R.id.feedtime;
      TextView feedtime = rootView.findViewById(id);
      if (feedtime == null) {
        break missingId;
      }

      id = R.id.friends_indicator;
      ImageView friendsIndicator = rootView.findViewById(id);
      if (friendsIndicator == null) {
        break missingId;
      }

      id = R.id.friendsLayout;
      RelativeLayout friendsLayout = rootView.findViewById(id);
      if (friendsLayout == null) {
        break missingId;
      }

      id = R.id.friendscount;
      TextView friendscount = rootView.findViewById(id);
      if (friendscount == null) {
        break missingId;
      }

      id = R.id.friendsprefix;
      TextView friendsprefix = rootView.findViewById(id);
      if (friendsprefix == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor parameters. For example, if R.id.gift1 is
      // present but R.id.gift2 is absent, the break happens with id equal to R.id.gift2, and the
      // exception names gift2's resource entry.
      id = R.id.gift1;
      RoundedImageView gift1 = rootView.findViewById(id);
      if (gift1 == null) {
        break missingId;
      }

      id = R.id.gift2;
      RoundedImageView gift2 = rootView.findViewById(id);
      if (gift2 == null) {
        break missingId;
      }

      id = R.id.gift3;
      RoundedImageView gift3 = rootView.findViewById(id);
      if (gift3 == null) {
        break missingId;
      }

      id = R.id.gift_below_line;
      ImageView giftBelowLine = rootView.findViewById(id);
      if (giftBelowLine == null) {
        break missingId;
      }

      id = R.id.gift_count;
      TextView giftCount = rootView.findViewById(id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.gift_indicator;
      ImageView giftIndicator = rootView.findViewById(id);
      if (giftIndicator == null) {
        break missingId;
      }

      // The id name here keeps its capital L (gift_Layout), which differs from the field name
      // giftLayout, so a search for the field name will not find the id.
      id = R.id.gift_Layout;
      RelativeLayout giftLayout = rootView.findViewById(id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.gift_prefix;
      TextView giftPrefix = rootView.findViewById(id);
      if (giftPrefix == null) {
        break missingId;
      }

      id = R.id.group1;
      LinearLayout group1 = rootView.findViewById(id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group1_image;
      RoundedImageView group1Image = rootView.findViewById(id);
      if (group1Image == null) {
        break missingId;
      }

      id = R.id.group1_name;
      TextView group1Name = rootView.findViewById(id);
      if (group1Name == null) {
        break missingId;
      }

      id = R.id.group2;
      LinearLayout group2 = rootView.findViewById(id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group2_image;
      RoundedImageView group2Image = rootView.findViewById(id);
      if (group2Image == null) {
        break missingId;
      }

      id = R.id.group2_name;
      TextView group2Name = rootView.findViewById(id);
      if (group2Name == null) {
        break missingId;
      }

      id = R.id.group3;
      LinearLayout group3 = rootView.findViewById(id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group3_image;
      RoundedImageView group3Image = rootView.findViewById(id);
      if (group3Image == null) {
        break missingId;
      }

      id = R.id.group3_name;
      TextView group3Name = rootView.findViewById(id);
      if (group3Name == null) {
        break missingId;
      }

      id = R.id.group_below_line;
      ImageView groupBelowLine = rootView.findViewById(id);
      if (groupBelowLine == null) {
        break missingId;
      }

      id = R.id.group_detail;
      LinearLayout groupDetail = rootView.findViewById(id);
      if (groupDetail == null) {
        break missingId;
      }

      id = R.id.group_indicator;
      ImageView groupIndicator = rootView.findViewById(id);
      if (groupIndicator == null) {
        break missingId;
      }

      id = R.id.groups;
      TextView groups = rootView.findViewById(id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.idlayout;
      RelativeLayout idlayout = rootView.findViewById(id);
      if (idlayout == null) {
        break missingId;
      }

      id = R.id.idview;
      TextView idview = rootView.findViewById(id);
      if (idview == null) {
        break missingId;
      }

      id = R.id.image1;
      AutoAttachRecyclingImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      AutoAttachRecyclingImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      AutoAttachRecyclingImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.line1;
      RelativeLayout line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line5;
      RelativeLayout line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.people1;
      RoundedImageView people1 = rootView.findViewById(id);
      if (people1 == null) {
        break missingId;
      }

      id = R.id.people2;
      RoundedImageView people2 = rootView.findViewById(id);
      if (people2 == null) {
        break missingId;
      }

      id = R.id.people3;
      RoundedImageView people3 = rootView.findViewById(id);
      if (people3 == null) {
        break missingId;
      }

      id = R.id.prefixone;
      TextView prefixone = rootView.findViewById(id);
      if (prefixone == null) {
        break missingId;
      }

      id = R.id.profile_detail;
      LinearLayout profileDetail = rootView.findViewById(id);
      if (profileDetail == null) {
        break missingId;
      }

      id = R.id.profile_indicator;
      ImageView profileIndicator = rootView.findViewById(id);
      if (profileIndicator == null) {
        break missingId;
      }

      id = R.id.profiledetail1;
      TextView profiledetail1 = rootView.findViewById(id);
      if (profiledetail1 == null) {
        break missingId;
      }

      id = R.id.profiledetail2;
      TextView profiledetail2 = rootView.findViewById(id);
      if (profiledetail2 == null) {
        break missingId;
      }

      id = R.id.profilepre;
      TextView profilepre = rootView.findViewById(id);
      if (profilepre == null) {
        break missingId;
      }

      // No lookup and no null test: the root itself is cast. Because of that, id keeps the value
      // R.id.profilepre across this step. A root that is not a LinearLayout throws
      // ClassCastException here rather than reporting a missing view.
      LinearLayout userViewLayout = (LinearLayout) rootView;

      // Lookups resume after the root cast. From here on, a break again reports the id just
      // assigned.
      id = R.id.vipview;
      AutoAttachRecyclingImageView vipview = rootView.findViewById(id);
      if (vipview == null) {
        break missingId;
      }

      id = R.id.visitor_friend_indicator;
      ImageView visitorFriendIndicator = rootView.findViewById(id);
      if (visitorFriendIndicator == null) {
        break missingId;
      }

      id = R.id.visitor_friend_up_line;
      ImageView visitorFriendUpLine = rootView.findViewById(id);
      if (visitorFriendUpLine == null) {
        break missingId;
      }

      // Like gift_Layout, this id name ends in a capital L, while the field is
      // visitorFriendsLayout.
      id = R.id.visitor_friends_Layout;
      RelativeLayout visitorFriendsLayout = rootView.findViewById(id);
      if (visitorFriendsLayout == null) {
        break missingId;
      }

      id = R.id.visitor_friends_prefix;
      TextView visitorFriendsPrefix = rootView.findViewById(id);
      if (visitorFriendsPrefix == null) {
        break missingId;
      }

      // Last lookup. Passing this check means every one of the 58 looked-up views is non-null, and
      // together with the root these are the 59 references the constructor stores.
      id = R.id.visitor_or_friend_count;
      TextView visitorOrFriendCount = rootView.findViewById(id);
      if (visitorOrFriendCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time for the rootView argument, so rootView and
      // userViewLayout end up referring to the same object. The arguments are positional and must
      // stay in step with the constructor's parameter order.
      return new Vc001ProfileSubviewUserBinding((LinearLayout) rootView, albumIndicator,
          albumLayout, albumprefix, feedIndicator, feedText, feedcell, feeddetailayout, feedimage,
          feedprefix, feedtextlayout, feedtime, friendsIndicator, friendsLayout, friendscount,
          friendsprefix, gift1, gift2, gift3, giftBelowLine, giftCount, giftIndicator, giftLayout,
          giftPrefix, group1, group1Image, group1Name, group2, group2Image, group2Name, group3,
          group3Image, group3Name, groupBelowLine, groupDetail, groupIndicator, groups, idlayout,
          idview, image1, image2, image3, line1, line5, people1, people2, people3, prefixone,
          profileDetail, profileIndicator, profiledetail1, profiledetail2, profilepre,
          userViewLayout, vipview, visitorFriendIndicator, visitorFriendUpLine,
          visitorFriendsLayout, visitorFriendsPrefix, visitorOrFriendCount);
    }
    // Turns the numeric id saved at the break into its readable resource name, in the
    // "package:type/entry" form returned by Resources.getResourceName. That method throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null. Callers therefore either get a
    // fully populated binding or an exception, and the message says which view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
