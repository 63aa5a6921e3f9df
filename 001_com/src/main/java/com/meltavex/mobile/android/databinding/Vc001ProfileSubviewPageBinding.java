/*
 * Binds the vc_0_0_1_profile_subview_page layout, whose root is a LinearLayout, to twenty-five
 * public view fields. Twenty-four of them are children found by ID, and one, pageViewLayout, is
 * the root itself. inflate creates the tree from the layout and passes it to bind, and bind can
 * also be called alone on a tree built elsewhere. bind checks each child ID in a fixed order and
 * builds an instance only when all are present, so no field is null afterwards. The first absent
 * ID ends the search with a NullPointerException naming it.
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

public final class Vc001ProfileSubviewPageBinding implements ViewBinding {
  /**
   * Holds the same object as pageViewLayout, and both are the view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView abovePageGroupLine;

  @NonNull
  public final TextView groupActionIcon;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final RelativeLayout idLayout;

  @NonNull
  public final TextView idPre;

  /**
   * The cast in bind means the view under page_album_image1 must be this class or a subclass, and
   * the same holds for pageAlbumImage2.
   */
  @NonNull
  public final AutoAttachRecyclingImageView pageAlbumImage1;

  @NonNull
  public final AutoAttachRecyclingImageView pageAlbumImage2;

  @NonNull
  public final LinearLayout pageAlbumImageLayout;

  @NonNull
  public final ImageView pageAlbumIndicator;

  @NonNull
  public final RelativeLayout pageAlbumLayout;

  @NonNull
  public final TextView pageDescription;

  @NonNull
  public final TextView pageFans;

  @NonNull
  public final RelativeLayout pageFeedLayout;

  @NonNull
  public final TextView pageFeedPre;

  @NonNull
  public final LinearLayout pageGroupLayout;

  @NonNull
  public final ImageView pageInfoIndicator;

  @NonNull
  public final TextView pageInfoPre;

  @NonNull
  public final RelativeLayout pageLeaveMessageLayout;

  @NonNull
  public final TextView pageLeaveMsgPre;

  @NonNull
  public final RelativeLayout pageLine1;

  /**
   * Not looked up by ID. bind stores the root here, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout pageViewLayout;

  @NonNull
  public final TextView pageAlbumText;

  @NonNull
  public final ImageView pageDescIcon;

  @NonNull
  public final RelativeLayout pageDescriptionLine;

  @NonNull
  public final TextView pageIdView;

  /**
   * Private, so instances come only from bind, which has already rejected every null child. The
   * parameter order must match the argument list in bind, because many neighbouring parameters
   * share a type, such as TextView, and a swap would still compile.
   */
  private Vc001ProfileSubviewPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView abovePageGroupLine, @NonNull TextView groupActionIcon,
      @NonNull TextView groupName, @NonNull RelativeLayout idLayout, @NonNull TextView idPre,
      @NonNull AutoAttachRecyclingImageView pageAlbumImage1,
      @NonNull AutoAttachRecyclingImageView pageAlbumImage2,
      @NonNull LinearLayout pageAlbumImageLayout, @NonNull ImageView pageAlbumIndicator,
      @NonNull RelativeLayout pageAlbumLayout, @NonNull TextView pageDescription,
      @NonNull TextView pageFans, @NonNull RelativeLayout pageFeedLayout,
      @NonNull TextView pageFeedPre, @NonNull LinearLayout pageGroupLayout,
      @NonNull ImageView pageInfoIndicator, @NonNull TextView pageInfoPre,
      @NonNull RelativeLayout pageLeaveMessageLayout, @NonNull TextView pageLeaveMsgPre,
      @NonNull RelativeLayout pageLine1, @NonNull LinearLayout pageViewLayout,
      @NonNull TextView pageAlbumText, @NonNull ImageView pageDescIcon,
      @NonNull RelativeLayout pageDescriptionLine, @NonNull TextView pageIdView) {
    this.rootView = rootView;
    this.abovePageGroupLine = abovePageGroupLine;
    this.groupActionIcon = groupActionIcon;
    this.groupName = groupName;
    this.idLayout = idLayout;
    this.idPre = idPre;
    this.pageAlbumImage1 = pageAlbumImage1;
    this.pageAlbumImage2 = pageAlbumImage2;
    this.pageAlbumImageLayout = pageAlbumImageLayout;
    this.pageAlbumIndicator = pageAlbumIndicator;
    this.pageAlbumLayout = pageAlbumLayout;
    this.pageDescription = pageDescription;
    this.pageFans = pageFans;
    this.pageFeedLayout = pageFeedLayout;
    this.pageFeedPre = pageFeedPre;
    this.pageGroupLayout = pageGroupLayout;
    this.pageInfoIndicator = pageInfoIndicator;
    this.pageInfoPre = pageInfoPre;
    this.pageLeaveMessageLayout = pageLeaveMessageLayout;
    this.pageLeaveMsgPre = pageLeaveMsgPre;
    this.pageLine1 = pageLine1;
    this.pageViewLayout = pageViewLayout;
    this.pageAlbumText = pageAlbumText;
    this.pageDescIcon = pageDescIcon;
    this.pageDescriptionLine = pageDescriptionLine;
    this.pageIdView = pageIdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileSubviewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileSubviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params when non-null, but attachment is done by hand.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_subview_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileSubviewPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id holds the ID that failed, and the
    // code after the block turns it into the message. Any added child must follow the same
    // set-then-check pattern, or the error would name the wrong view.
    missingId: {
      // findViewById searches the root and its descendants, so a view with this ID anywhere in the
      // tree passes. If an ID repeats, the first match found is the one kept.
      id = R.id.abovepagegroupline;
      ImageView abovePageGroupLine = (ImageView) rootView.findViewById(id);
      if (abovePageGroupLine == null) {
        break missingId;
      }

      id = R.id.group_action_icon;
      TextView groupActionIcon = (TextView) rootView.findViewById(id);
      if (groupActionIcon == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = (TextView) rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.idlayout;
      RelativeLayout idLayout = (RelativeLayout) rootView.findViewById(id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.idpre;
      TextView idPre = (TextView) rootView.findViewById(id);
      if (idPre == null) {
        break missingId;
      }

      id = R.id.page_album_image1;
      // A view of another class under this ID throws ClassCastException here instead of reaching
      // the missing-view message.
      AutoAttachRecyclingImageView pageAlbumImage1 =
          (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (pageAlbumImage1 == null) {
        break missingId;
      }

      id = R.id.page_album_image2;
      AutoAttachRecyclingImageView pageAlbumImage2 =
          (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (pageAlbumImage2 == null) {
        break missingId;
      }

      id = R.id.page_album_image_layout;
      LinearLayout pageAlbumImageLayout = (LinearLayout) rootView.findViewById(id);
      if (pageAlbumImageLayout == null) {
        break missingId;
      }

      id = R.id.page_album_indicator;
      ImageView pageAlbumIndicator = (ImageView) rootView.findViewById(id);
      if (pageAlbumIndicator == null) {
        break missingId;
      }

      id = R.id.page_album_layout;
      RelativeLayout pageAlbumLayout = (RelativeLayout) rootView.findViewById(id);
      if (pageAlbumLayout == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextView pageDescription = (TextView) rootView.findViewById(id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.page_fans;
      TextView pageFans = (TextView) rootView.findViewById(id);
      if (pageFans == null) {
        break missingId;
      }

      id = R.id.page_feed_layout;
      RelativeLayout pageFeedLayout = (RelativeLayout) rootView.findViewById(id);
      if (pageFeedLayout == null) {
        break missingId;
      }

      id = R.id.page_feed_pre;
      TextView pageFeedPre = (TextView) rootView.findViewById(id);
      if (pageFeedPre == null) {
        break missingId;
      }

      id = R.id.page_group_layout;
      LinearLayout pageGroupLayout = (LinearLayout) rootView.findViewById(id);
      if (pageGroupLayout == null) {
        break missingId;
      }

      id = R.id.page_info_indicator;
      ImageView pageInfoIndicator = (ImageView) rootView.findViewById(id);
      if (pageInfoIndicator == null) {
        break missingId;
      }

      id = R.id.page_info_pre;
      TextView pageInfoPre = (TextView) rootView.findViewById(id);
      if (pageInfoPre == null) {
        break missingId;
      }

      id = R.id.page_leave_message_layout;
      RelativeLayout pageLeaveMessageLayout = (RelativeLayout) rootView.findViewById(id);
      if (pageLeaveMessageLayout == null) {
        break missingId;
      }

      id = R.id.page_leave_msg_pre;
      TextView pageLeaveMsgPre = (TextView) rootView.findViewById(id);
      if (pageLeaveMsgPre == null) {
        break missingId;
      }

      id = R.id.page_line1;
      RelativeLayout pageLine1 = (RelativeLayout) rootView.findViewById(id);
      if (pageLine1 == null) {
        break missingId;
      }

      // The root fills pageViewLayout with no lookup and no null check, and id is left as
      // page_line1. A root that is not a LinearLayout throws ClassCastException here, before
      // pagealbumtext, pagedescicon, pagedescriptionline and pageidview are tried.
      LinearLayout pageViewLayout = (LinearLayout) rootView;

      // The four remaining lookups come after the root assignment. If, say, only pagedescicon is
      // missing, pagealbumtext is found first and the exception names pagedescicon.
      id = R.id.pagealbumtext;
      TextView pageAlbumText = (TextView) rootView.findViewById(id);
      if (pageAlbumText == null) {
        break missingId;
      }

      id = R.id.pagedescicon;
      ImageView pageDescIcon = (ImageView) rootView.findViewById(id);
      if (pageDescIcon == null) {
        break missingId;
      }

      id = R.id.pagedescriptionline;
      RelativeLayout pageDescriptionLine = (RelativeLayout) rootView.findViewById(id);
      if (pageDescriptionLine == null) {
        break missingId;
      }

      id = R.id.pageidview;
      TextView pageIdView = (TextView) rootView.findViewById(id);
      if (pageIdView == null) {
        break missingId;
      }

      // This root cast repeats the one made for pageViewLayout, so it cannot fail once that one
      // passed. The argument order must line up with the constructor's parameters.
      return new Vc001ProfileSubviewPageBinding((LinearLayout) rootView, abovePageGroupLine,
          groupActionIcon, groupName, idLayout, idPre, pageAlbumImage1, pageAlbumImage2,
          pageAlbumImageLayout, pageAlbumIndicator, pageAlbumLayout, pageDescription, pageFans,
          pageFeedLayout, pageFeedPre, pageGroupLayout, pageInfoIndicator, pageInfoPre,
          pageLeaveMessageLayout, pageLeaveMsgPre, pageLine1, pageViewLayout, pageAlbumText,
          pageDescIcon, pageDescriptionLine, pageIdView);
    }
    // getResourceName gives the full package:type/entry form, so a missing page_fans is reported
    // as a name ending in id/page_fans. An ID unknown to these resources would make
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
