/*
 * Wraps one inflated profile-info layout and exposes its child views as typed, non-null final
 * fields, so callers need no repeated lookups. Control flows one way: either inflate overload
 * turns R.layout.vc_0_0_1_profile_info_other into a view tree and hands its root to bind. bind
 * looks up every required id under that root in a fixed order and stops at the first one that is
 * absent. On success bind passes all views positionally to the private constructor; on failure it
 * throws a NullPointerException naming the missing id. After construction the binding holds no
 * mutable state, only references into the view tree it was built from.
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
import com.meltavex.mobile.android.discover.DiscoverContentHeadView;

/**
 * Instances exist only through bind, because the constructor is private. Each field is assigned
 * once there and never changes, so a binding keeps pointing at the views it found even if the tree
 * is later rearranged.
 */
public final class Vc001ProfileInfoOtherBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind sets this field and scrollcontent to the
   * same object, so changes made through either reference affect the same view.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Views sharing the appear prefix: one RelativeLayout, two TextViews and two ImageViews. bind
   * finds each by its own id and does not assume how they nest, so moving one within the tree
   * keeps the lookup working as long as it stays under the root.
   */
  @NonNull
  public final ImageView appearIndicator;

  @NonNull
  public final RelativeLayout appearcell;

  @NonNull
  public final ImageView appearcellBottomLine;

  @NonNull
  public final TextView appeartip;

  @NonNull
  public final TextView appearview;

  /**
   * The birth group has the same five members and types as the appear group. The pattern repeats
   * for gender, home, industry, school and work; city, dimen, emotion, id, name and sig differ and
   * are noted where they are declared.
   */
  @NonNull
  public final ImageView birthIndicator;

  @NonNull
  public final RelativeLayout birthcell;

  @NonNull
  public final ImageView birthcellBottomLine;

  @NonNull
  public final TextView birthtip;

  @NonNull
  public final TextView birthview;

  /**
   * The city group has two members beyond the common five, citycellBottomView and
   * citycellBottomViewBottomLine, both ImageViews. All seven must exist or bind fails.
   */
  @NonNull
  public final ImageView cityIndicator;

  @NonNull
  public final RelativeLayout citycell;

  @NonNull
  public final ImageView citycellBottomLine;

  @NonNull
  public final ImageView citycellBottomView;

  @NonNull
  public final ImageView citycellBottomViewBottomLine;

  @NonNull
  public final TextView citytip;

  @NonNull
  public final TextView cityview;

  /**
   * The dimen group holds only three views: an indicator, a cell and a single TextView named
   * dimentext. It has no tip, view or bottom-line member.
   */
  @NonNull
  public final ImageView dimenIndicator;

  @NonNull
  public final RelativeLayout dimencell;

  @NonNull
  public final TextView dimentext;

  /**
   * The emotion group lacks a bottom-line ImageView, so it has four members: indicator, cell, tip
   * and view.
   */
  @NonNull
  public final ImageView emotionIndicator;

  @NonNull
  public final RelativeLayout emotioncell;

  @NonNull
  public final TextView emotiontip;

  @NonNull
  public final TextView emotionview;

  @NonNull
  public final ImageView genderIndicator;

  @NonNull
  public final RelativeLayout gendercell;

  @NonNull
  public final ImageView gendercellBottomLine;

  @NonNull
  public final TextView gendertip;

  @NonNull
  public final TextView genderview;

  @NonNull
  public final ImageView homeIndicator;

  @NonNull
  public final RelativeLayout homecell;

  @NonNull
  public final ImageView homecellBottomLine;

  @NonNull
  public final TextView hometip;

  @NonNull
  public final TextView homeview;

  /**
   * The hotIdentify members mix types. hotIdentifyIcon is a TextView rather than an ImageView, and
   * hotIdentifyBottomLine is typed as plain View, so any view class at that id is accepted without
   * a cast failure.
   */
  @NonNull
  public final TextView hotIdentify;

  @NonNull
  public final View hotIdentifyBottomLine;

  @NonNull
  public final TextView hotIdentifyIcon;

  @NonNull
  public final LinearLayout hotIdentifyLayout;

  /**
   * The id group, like emotion, has four members and no bottom line. uidDivider and lineBelowId
   * are separate ImageView fields declared further down.
   */
  @NonNull
  public final ImageView idIndicator;

  @NonNull
  public final RelativeLayout idcell;

  @NonNull
  public final TextView idtip;

  @NonNull
  public final TextView idview;

  @NonNull
  public final ImageView industryIndicator;

  @NonNull
  public final RelativeLayout industrycell;

  @NonNull
  public final ImageView industrycellBottomLine;

  @NonNull
  public final TextView industrytip;

  @NonNull
  public final TextView industryview;

  /**
   * Two standalone ImageViews with no cell of their own. Each is a required lookup like every
   * other field.
   */
  @NonNull
  public final ImageView lineBelowId;

  @NonNull
  public final ImageView lineBelowSig;

  /**
   * The name group has five members but no bottom line. Its extra TextView is nameName, looked up
   * by R.id.name_name and separate from nametip and nameview.
   */
  @NonNull
  public final ImageView nameIndicator;

  @NonNull
  public final TextView nameName;

  @NonNull
  public final RelativeLayout namecell;

  @NonNull
  public final TextView nametip;

  @NonNull
  public final TextView nameview;

  /**
   * Views with the profile_2015 id prefix: one TextView, one LinearLayout and two ImageViews.
   * profile2015View is looked up by profile_2015_View with a capital V, and ids are
   * case-sensitive, so the layout must use exactly that spelling.
   */
  @NonNull
  public final TextView profile2015BirthdayAndConstellationTextView;

  @NonNull
  public final LinearLayout profile2015GenderBirthdayLayout;

  @NonNull
  public final ImageView profile2015Male;

  @NonNull
  public final ImageView profile2015View;

  /**
   * Typed as plain View, like profileInfoBirthLine below, so no cast to a narrower class can fail
   * for it.
   */
  @NonNull
  public final View profileFocusFriendsLine;

  /**
   * The three DiscoverContentHeadView fields are declared in the order One, Three, Two, and the
   * constructor parameters and the arguments in bind follow the same order. All three must stay in
   * step: the types are identical, so a mismatch would still compile.
   */
  @NonNull
  public final DiscoverContentHeadView profileFocusFriendsOne;

  @NonNull
  public final DiscoverContentHeadView profileFocusFriendsThree;

  @NonNull
  public final DiscoverContentHeadView profileFocusFriendsTwo;

  @NonNull
  public final TextView profileFriendsFocusHimCount;

  @NonNull
  public final View profileInfoBirthLine;

  @NonNull
  public final LinearLayout profileInfoFriendsFocusHim;

  @NonNull
  public final LinearLayout profileNameLayout;

  @NonNull
  public final LinearLayout profileWithoutPermissionLayout;

  @NonNull
  public final ImageView schoolIndicator;

  @NonNull
  public final RelativeLayout schoolcell;

  @NonNull
  public final ImageView schoolcellBottomLine;

  @NonNull
  public final TextView schooltip;

  @NonNull
  public final TextView schoolview;

  /**
   * Unlike every other field, scrollcontent is not found by id. bind casts the root view itself,
   * so scrollcontent and root are always the same LinearLayout.
   */
  @NonNull
  public final LinearLayout scrollcontent;

  /**
   * The sig group has five members, with sigviewtitle as its extra TextView and no bottom line;
   * lineBelowSig is a separate field.
   */
  @NonNull
  public final ImageView sigIndicator;

  @NonNull
  public final RelativeLayout sigcell;

  @NonNull
  public final TextView sigtip;

  @NonNull
  public final TextView sigview;

  @NonNull
  public final TextView sigviewtitle;

  @NonNull
  public final ImageView uidDivider;

  @NonNull
  public final ImageView workIndicator;

  @NonNull
  public final RelativeLayout workcell;

  @NonNull
  public final ImageView workcellBottomLine;

  @NonNull
  public final TextView worktip;

  @NonNull
  public final TextView workview;

  /**
   * Receives every view positionally, in the same order as the fields are declared. Many
   * neighbouring parameters share a type, so reordering arguments in bind without reordering here
   * still compiles but wires views to the wrong fields. A new field must be added in the same
   * position in both places.
   */
  private Vc001ProfileInfoOtherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appearIndicator, @NonNull RelativeLayout appearcell,
      @NonNull ImageView appearcellBottomLine, @NonNull TextView appeartip,
      @NonNull TextView appearview, @NonNull ImageView birthIndicator,
      @NonNull RelativeLayout birthcell, @NonNull ImageView birthcellBottomLine,
      @NonNull TextView birthtip, @NonNull TextView birthview, @NonNull ImageView cityIndicator,
      @NonNull RelativeLayout citycell, @NonNull ImageView citycellBottomLine,
      @NonNull ImageView citycellBottomView, @NonNull ImageView citycellBottomViewBottomLine,
      @NonNull TextView citytip, @NonNull TextView cityview, @NonNull ImageView dimenIndicator,
      @NonNull RelativeLayout dimencell, @NonNull TextView dimentext,
      @NonNull ImageView emotionIndicator, @NonNull RelativeLayout emotioncell,
      @NonNull TextView emotiontip, @NonNull TextView emotionview,
      @NonNull ImageView genderIndicator, @NonNull RelativeLayout gendercell,
      @NonNull ImageView gendercellBottomLine, @NonNull TextView gendertip,
      @NonNull TextView genderview, @NonNull ImageView homeIndicator,
      @NonNull RelativeLayout homecell, @NonNull ImageView homecellBottomLine,
      @NonNull TextView hometip, @NonNull TextView homeview, @NonNull TextView hotIdentify,
      @NonNull View hotIdentifyBottomLine, @NonNull TextView hotIdentifyIcon,
      @NonNull LinearLayout hotIdentifyLayout, @NonNull ImageView idIndicator,
      @NonNull RelativeLayout idcell, @NonNull TextView idtip, @NonNull TextView idview,
      @NonNull ImageView industryIndicator, @NonNull RelativeLayout industrycell,
      @NonNull ImageView industrycellBottomLine, @NonNull TextView industrytip,
      @NonNull TextView industryview, @NonNull ImageView lineBelowId,
      @NonNull ImageView lineBelowSig, @NonNull ImageView nameIndicator,
      @NonNull TextView nameName, @NonNull RelativeLayout namecell, @NonNull TextView nametip,
      @NonNull TextView nameview,
      @NonNull TextView profile2015BirthdayAndConstellationTextView,
      @NonNull LinearLayout profile2015GenderBirthdayLayout, @NonNull ImageView profile2015Male,
      @NonNull ImageView profile2015View, @NonNull View profileFocusFriendsLine,
      @NonNull DiscoverContentHeadView profileFocusFriendsOne,
      @NonNull DiscoverContentHeadView profileFocusFriendsThree,
      @NonNull DiscoverContentHeadView profileFocusFriendsTwo,
      @NonNull TextView profileFriendsFocusHimCount, @NonNull View profileInfoBirthLine,
      @NonNull LinearLayout profileInfoFriendsFocusHim, @NonNull LinearLayout profileNameLayout,
      @NonNull LinearLayout profileWithoutPermissionLayout, @NonNull ImageView schoolIndicator,
      @NonNull RelativeLayout schoolcell, @NonNull ImageView schoolcellBottomLine,
      @NonNull TextView schooltip, @NonNull TextView schoolview,
      @NonNull LinearLayout scrollcontent, @NonNull ImageView sigIndicator,
      @NonNull RelativeLayout sigcell, @NonNull TextView sigtip, @NonNull TextView sigview,
      @NonNull TextView sigviewtitle, @NonNull ImageView uidDivider,
      @NonNull ImageView workIndicator, @NonNull RelativeLayout workcell,
      @NonNull ImageView workcellBottomLine, @NonNull TextView worktip,
      @NonNull TextView workview) {
    // Stores the cast root; getRoot returns this reference unchanged.
    this.root = rootView;
    this.appearIndicator = appearIndicator;
    this.appearcell = appearcell;
    this.appearcellBottomLine = appearcellBottomLine;
    this.appeartip = appeartip;
    this.appearview = appearview;
    this.birthIndicator = birthIndicator;
    this.birthcell = birthcell;
    this.birthcellBottomLine = birthcellBottomLine;
    this.birthtip = birthtip;
    this.birthview = birthview;
    this.cityIndicator = cityIndicator;
    this.citycell = citycell;
    this.citycellBottomLine = citycellBottomLine;
    this.citycellBottomView = citycellBottomView;
    this.citycellBottomViewBottomLine = citycellBottomViewBottomLine;
    this.citytip = citytip;
    this.cityview = cityview;
    this.dimenIndicator = dimenIndicator;
    this.dimencell = dimencell;
    this.dimentext = dimentext;
    this.emotionIndicator = emotionIndicator;
    this.emotioncell = emotioncell;
    this.emotiontip = emotiontip;
    this.emotionview = emotionview;
    this.genderIndicator = genderIndicator;
    this.gendercell = gendercell;
    this.gendercellBottomLine = gendercellBottomLine;
    this.gendertip = gendertip;
    this.genderview = genderview;
    this.homeIndicator = homeIndicator;
    this.homecell = homecell;
    this.homecellBottomLine = homecellBottomLine;
    this.hometip = hometip;
    this.homeview = homeview;
    this.hotIdentify = hotIdentify;
    this.hotIdentifyBottomLine = hotIdentifyBottomLine;
    this.hotIdentifyIcon = hotIdentifyIcon;
    this.hotIdentifyLayout = hotIdentifyLayout;
    this.idIndicator = idIndicator;
    this.idcell = idcell;
    this.idtip = idtip;
    this.idview = idview;
    this.industryIndicator = industryIndicator;
    this.industrycell = industrycell;
    this.industrycellBottomLine = industrycellBottomLine;
    this.industrytip = industrytip;
    this.industryview = industryview;
    this.lineBelowId = lineBelowId;
    this.lineBelowSig = lineBelowSig;
    this.nameIndicator = nameIndicator;
    this.nameName = nameName;
    this.namecell = namecell;
    this.nametip = nametip;
    this.nameview = nameview;
    this.profile2015BirthdayAndConstellationTextView = profile2015BirthdayAndConstellationTextView;
    this.profile2015GenderBirthdayLayout = profile2015GenderBirthdayLayout;
    this.profile2015Male = profile2015Male;
    this.profile2015View = profile2015View;
    this.profileFocusFriendsLine = profileFocusFriendsLine;
    this.profileFocusFriendsOne = profileFocusFriendsOne;
    this.profileFocusFriendsThree = profileFocusFriendsThree;
    this.profileFocusFriendsTwo = profileFocusFriendsTwo;
    this.profileFriendsFocusHimCount = profileFriendsFocusHimCount;
    this.profileInfoBirthLine = profileInfoBirthLine;
    this.profileInfoFriendsFocusHim = profileInfoFriendsFocusHim;
    this.profileNameLayout = profileNameLayout;
    this.profileWithoutPermissionLayout = profileWithoutPermissionLayout;
    this.schoolIndicator = schoolIndicator;
    this.schoolcell = schoolcell;
    this.schoolcellBottomLine = schoolcellBottomLine;
    this.schooltip = schooltip;
    this.schoolview = schoolview;
    // Receives the same object as root, because bind passes rootView cast to LinearLayout for
    // both.
    this.scrollcontent = scrollcontent;
    this.sigIndicator = sigIndicator;
    this.sigcell = sigcell;
    this.sigtip = sigtip;
    this.sigview = sigview;
    this.sigviewtitle = sigviewtitle;
    this.uidDivider = uidDivider;
    this.workIndicator = workIndicator;
    this.workcell = workcell;
    this.workcellBottomLine = workcellBottomLine;
    this.worktip = worktip;
    this.workview = workview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Overload for a detached view. With a null parent and false, the root gets no layout params
   * from a parent, and the caller must attach it later, for example with setContentView or
   * addView.
   */
  @NonNull
  public static Vc001ProfileInfoOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called directly
   * on it. When false, parent may be null and serves only to build layout params.
   */
  @NonNull
  public static Vc001ProfileInfoOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The inflater then returns the
    // layout's own root rather than the parent, which bind needs, while a non-null parent still
    // supplies LayoutParams that honour the root's layout_ attributes.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_info_other, parent, false);
    if (attachToParent) {
      // Attaching after inflation appends the new root as the last child of parent, using the
      // LayoutParams created during inflation.
      parent.addView(root);
    }
    // bind runs after attaching, but it searches only under root, so attaching does not change
    // which views are found.
    return bind(root);
  }

  /**
   * Can also be called on a view tree inflated elsewhere, as long as its root is a LinearLayout
   * and every required id exists under it. findViewById checks the root itself and then its
   * descendants, and if an id appears more than once the first match found is used.
   */
  @NonNull
  public static Vc001ProfileInfoOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block is a single failure exit. Any failed lookup breaks out, skipping the
    // return, and falls through to the throw below with id still holding the id that failed.
    missingId: {
      // Lookups run in the same order as the fields are declared, not in layout order. When
      // several ids are missing, the exception names the one earliest in that order; for example,
      // with both appear_indicator and workview missing, the message reports appear_indicator.
      id = R.id.appear_indicator;
      ImageView appearIndicator = rootView.findViewById(id);
      if (appearIndicator == null) {
        break missingId;
      }

      id = R.id.appearcell;
      RelativeLayout appearcell = rootView.findViewById(id);
      if (appearcell == null) {
        break missingId;
      }

      id = R.id.appearcell_bottom_line;
      ImageView appearcellBottomLine = rootView.findViewById(id);
      if (appearcellBottomLine == null) {
        break missingId;
      }

      id = R.id.appeartip;
      TextView appeartip = rootView.findViewById(id);
      if (appeartip == null) {
        break missingId;
      }

      id = R.id.appearview;
      TextView appearview = rootView.findViewById(id);
      if (appearview == null) {
        break missingId;
      }

      id = R.id.birth_indicator;
      ImageView birthIndicator = rootView.findViewById(id);
      if (birthIndicator == null) {
        break missingId;
      }

      id = R.id.birthcell;
      RelativeLayout birthcell = rootView.findViewById(id);
      if (birthcell == null) {
        break missingId;
      }

      id = R.id.birthcell_bottom_line;
      ImageView birthcellBottomLine = rootView.findViewById(id);
      if (birthcellBottomLine == null) {
        break missingId;
      }

      id = R.id.birthtip;
      TextView birthtip = rootView.findViewById(id);
      if (birthtip == null) {
        break missingId;
      }

      id = R.id.birthview;
      TextView birthview = rootView.findViewById(id);
      if (birthview == null) {
        break missingId;
      }

      id = R.id.city_indicator;
      ImageView cityIndicator = rootView.findViewById(id);
      if (cityIndicator == null) {
        break missingId;
      }

      id = R.id.citycell;
      RelativeLayout citycell = rootView.findViewById(id);
      if (citycell == null) {
        break missingId;
      }

      id = R.id.citycell_bottom_line;
      ImageView citycellBottomLine = rootView.findViewById(id);
      if (citycellBottomLine == null) {
        break missingId;
      }

      id = R.id.citycell_bottom_view;
      ImageView citycellBottomView = rootView.findViewById(id);
      if (citycellBottomView == null) {
        break missingId;
      }

      id = R.id.citycell_bottom_view_bottom_line;
      ImageView citycellBottomViewBottomLine = rootView.findViewById(id);
      if (citycellBottomViewBottomLine == null) {
        break missingId;
      }

      id = R.id.citytip;
      TextView citytip = rootView.findViewById(id);
      if (citytip == null) {
        break missingId;
      }

      id = R.id.cityview;
      TextView cityview = rootView.findViewById(id);
      if (cityview == null) {
        break missingId;
      }

      id = R.id.dimen_indicator;
      ImageView dimenIndicator = rootView.findViewById(id);
      if (dimenIndicator == null) {
        break missingId;
      }

      id = R.id.dimencell;
      RelativeLayout dimencell = rootView.findViewById(id);
      if (dimencell == null) {
        break missingId;
      }

      id = R.id.dimentext;
      TextView dimentext = rootView.findViewById(id);
      if (dimentext == null) {
        break missingId;
      }

      id = R.id.emotion_indicator;
      ImageView emotionIndicator = rootView.findViewById(id);
      if (emotionIndicator == null) {
        break missingId;
      }

      id = R.id.emotioncell;
      RelativeLayout emotioncell = rootView.findViewById(id);
      if (emotioncell == null) {
        break missingId;
      }

      id = R.id.emotiontip;
      TextView emotiontip = rootView.findViewById(id);
      if (emotiontip == null) {
        break missingId;
      }

      id = R.id.emotionview;
      TextView emotionview = rootView.findViewById(id);
      if (emotionview == null) {
        break missingId;
      }

      id = R.id.gender_indicator;
      ImageView genderIndicator = rootView.findViewById(id);
      if (genderIndicator == null) {
        break missingId;
      }

      id = R.id.gendercell;
      RelativeLayout gendercell = rootView.findViewById(id);
      if (gendercell == null) {
        break missingId;
      }

      id = R.id.gendercell_bottom_line;
      ImageView gendercellBottomLine = rootView.findViewById(id);
      if (gendercellBottomLine == null) {
        break missingId;
      }

      id = R.id.gendertip;
      TextView gendertip = rootView.findViewById(id);
      if (gendertip == null) {
        break missingId;
      }

      id = R.id.genderview;
      TextView genderview = rootView.findViewById(id);
      if (genderview == null) {
        break missingId;
      }

      id = R.id.home_indicator;
      ImageView homeIndicator = rootView.findViewById(id);
      if (homeIndicator == null) {
        break missingId;
      }

      id = R.id.homecell;
      RelativeLayout homecell = rootView.findViewById(id);
      if (homecell == null) {
        break missingId;
      }

      id = R.id.homecell_bottom_line;
      ImageView homecellBottomLine = rootView.findViewById(id);
      if (homecellBottomLine == null) {
        break missingId;
      }

      id = R.id.hometip;
      TextView hometip = rootView.findViewById(id);
      if (hometip == null) {
        break missingId;
      }

      id = R.id.homeview;
      TextView homeview = rootView.findViewById(id);
      if (homeview == null) {
        break missingId;
      }

      id = R.id.hot_identify;
      TextView hotIdentify = rootView.findViewById(id);
      if (hotIdentify == null) {
        break missingId;
      }

      id = R.id.hot_identify_bottom_line;
      View hotIdentifyBottomLine = rootView.findViewById(id);
      if (hotIdentifyBottomLine == null) {
        break missingId;
      }

      id = R.id.hot_identify_icon;
      TextView hotIdentifyIcon = rootView.findViewById(id);
      if (hotIdentifyIcon == null) {
        break missingId;
      }

      id = R.id.hot_identify_layout;
      LinearLayout hotIdentifyLayout = rootView.findViewById(id);
      if (hotIdentifyLayout == null) {
        break missingId;
      }

      id = R.id.id_indicator;
      ImageView idIndicator = rootView.findViewById(id);
      if (idIndicator == null) {
        break missingId;
      }

      id = R.id.idcell;
      RelativeLayout idcell = rootView.findViewById(id);
      if (idcell == null) {
        break missingId;
      }

      id = R.id.idtip;
      TextView idtip = rootView.findViewById(id);
      if (idtip == null) {
        break missingId;
      }

      id = R.id.idview;
      TextView idview = rootView.findViewById(id);
      if (idview == null) {
        break missingId;
      }

      id = R.id.industry_indicator;
      ImageView industryIndicator = rootView.findViewById(id);
      if (industryIndicator == null) {
        break missingId;
      }

      id = R.id.industrycell;
      RelativeLayout industrycell = rootView.findViewById(id);
      if (industrycell == null) {
        break missingId;
      }

      id = R.id.industrycell_bottom_line;
      ImageView industrycellBottomLine = rootView.findViewById(id);
      if (industrycellBottomLine == null) {
        break missingId;
      }

      id = R.id.industrytip;
      TextView industrytip = rootView.findViewById(id);
      if (industrytip == null) {
        break missingId;
      }

      id = R.id.industryview;
      TextView industryview = rootView.findViewById(id);
      if (industryview == null) {
        break missingId;
      }

      id = R.id.line_below_id;
      ImageView lineBelowId = rootView.findViewById(id);
      if (lineBelowId == null) {
        break missingId;
      }

      id = R.id.line_below_sig;
      ImageView lineBelowSig = rootView.findViewById(id);
      if (lineBelowSig == null) {
        break missingId;
      }

      id = R.id.name_indicator;
      ImageView nameIndicator = rootView.findViewById(id);
      if (nameIndicator == null) {
        break missingId;
      }

      id = R.id.name_name;
      TextView nameName = rootView.findViewById(id);
      if (nameName == null) {
        break missingId;
      }

      id = R.id.namecell;
      RelativeLayout namecell = rootView.findViewById(id);
      if (namecell == null) {
        break missingId;
      }

      id = R.id.nametip;
      TextView nametip = rootView.findViewById(id);
      if (nametip == null) {
        break missingId;
      }

      id = R.id.nameview;
      TextView nameview = rootView.findViewById(id);
      if (nameview == null) {
        break missingId;
      }

      id = R.id.profile_2015_birthday_and_constellation_textView;
      TextView profile2015BirthdayAndConstellationTextView = rootView.findViewById(id);
      if (profile2015BirthdayAndConstellationTextView == null) {
        break missingId;
      }

      id = R.id.profile_2015_gender_birthday_layout;
      LinearLayout profile2015GenderBirthdayLayout = rootView.findViewById(id);
      if (profile2015GenderBirthdayLayout == null) {
        break missingId;
      }

      id = R.id.profile_2015_male;
      ImageView profile2015Male = rootView.findViewById(id);
      if (profile2015Male == null) {
        break missingId;
      }

      id = R.id.profile_2015_View;
      ImageView profile2015View = rootView.findViewById(id);
      if (profile2015View == null) {
        break missingId;
      }

      id = R.id.profile_focus_friends_line;
      View profileFocusFriendsLine = rootView.findViewById(id);
      if (profileFocusFriendsLine == null) {
        break missingId;
      }

      // findViewById is generic, so the cast to DiscoverContentHeadView happens at this
      // assignment. If a different view class sits at this id, a ClassCastException is thrown here
      // instead of reaching the missing-id path; the same holds for every typed lookup in this
      // block.
      id = R.id.profile_focus_friends_one;
      DiscoverContentHeadView profileFocusFriendsOne = rootView.findViewById(id);
      if (profileFocusFriendsOne == null) {
        break missingId;
      }

      id = R.id.profile_focus_friends_three;
      DiscoverContentHeadView profileFocusFriendsThree = rootView.findViewById(id);
      if (profileFocusFriendsThree == null) {
        break missingId;
      }

      id = R.id.profile_focus_friends_two;
      DiscoverContentHeadView profileFocusFriendsTwo = rootView.findViewById(id);
      if (profileFocusFriendsTwo == null) {
        break missingId;
      }

      id = R.id.profile_friends_focus_him_count;
      TextView profileFriendsFocusHimCount = rootView.findViewById(id);
      if (profileFriendsFocusHimCount == null) {
        break missingId;
      }

      id = R.id.profile_info_birth_line;
      View profileInfoBirthLine = rootView.findViewById(id);
      if (profileInfoBirthLine == null) {
        break missingId;
      }

      id = R.id.profile_info_friends_focus_him;
      LinearLayout profileInfoFriendsFocusHim = rootView.findViewById(id);
      if (profileInfoFriendsFocusHim == null) {
        break missingId;
      }

      id = R.id.profile_name_layout;
      LinearLayout profileNameLayout = rootView.findViewById(id);
      if (profileNameLayout == null) {
        break missingId;
      }

      id = R.id.profile_without_permission_layout;
      LinearLayout profileWithoutPermissionLayout = rootView.findViewById(id);
      if (profileWithoutPermissionLayout == null) {
        break missingId;
      }

      id = R.id.school_indicator;
      ImageView schoolIndicator = rootView.findViewById(id);
      if (schoolIndicator == null) {
        break missingId;
      }

      id = R.id.schoolcell;
      RelativeLayout schoolcell = rootView.findViewById(id);
      if (schoolcell == null) {
        break missingId;
      }

      id = R.id.schoolcell_bottom_line;
      ImageView schoolcellBottomLine = rootView.findViewById(id);
      if (schoolcellBottomLine == null) {
        break missingId;
      }

      id = R.id.schooltip;
      TextView schooltip = rootView.findViewById(id);
      if (schooltip == null) {
        break missingId;
      }

      id = R.id.schoolview;
      TextView schoolview = rootView.findViewById(id);
      if (schoolview == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself is cast. A root that is not
      // a LinearLayout throws ClassCastException at this point, but only after all earlier lookups
      // succeeded; a missing id looked up earlier still produces the NullPointerException instead.
      LinearLayout scrollcontent = (LinearLayout) rootView;

      id = R.id.sig_indicator;
      ImageView sigIndicator = rootView.findViewById(id);
      if (sigIndicator == null) {
        break missingId;
      }

      id = R.id.sigcell;
      RelativeLayout sigcell = rootView.findViewById(id);
      if (sigcell == null) {
        break missingId;
      }

      id = R.id.sigtip;
      TextView sigtip = rootView.findViewById(id);
      if (sigtip == null) {
        break missingId;
      }

      id = R.id.sigview;
      TextView sigview = rootView.findViewById(id);
      if (sigview == null) {
        break missingId;
      }

      id = R.id.sigviewtitle;
      TextView sigviewtitle = rootView.findViewById(id);
      if (sigviewtitle == null) {
        break missingId;
      }

      id = R.id.uid_divider;
      ImageView uidDivider = rootView.findViewById(id);
      if (uidDivider == null) {
        break missingId;
      }

      id = R.id.work_indicator;
      ImageView workIndicator = rootView.findViewById(id);
      if (workIndicator == null) {
        break missingId;
      }

      id = R.id.workcell;
      RelativeLayout workcell = rootView.findViewById(id);
      if (workcell == null) {
        break missingId;
      }

      id = R.id.workcell_bottom_line;
      ImageView workcellBottomLine = rootView.findViewById(id);
      if (workcellBottomLine == null) {
        break missingId;
      }

      id = R.id.worktip;
      TextView worktip = rootView.findViewById(id);
      if (worktip == null) {
        break missingId;
      }

      id = R.id.workview;
      TextView workview = rootView.findViewById(id);
      if (workview == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast to LinearLayout again for the
      // root field, which cannot fail here because the same cast already succeeded for
      // scrollcontent.
      return new Vc001ProfileInfoOtherBinding((LinearLayout) rootView, appearIndicator, appearcell,
          appearcellBottomLine, appeartip, appearview, birthIndicator, birthcell,
          birthcellBottomLine, birthtip, birthview, cityIndicator, citycell, citycellBottomLine,
          citycellBottomView, citycellBottomViewBottomLine, citytip, cityview, dimenIndicator,
          dimencell, dimentext, emotionIndicator, emotioncell, emotiontip, emotionview,
          genderIndicator, gendercell, gendercellBottomLine, gendertip, genderview, homeIndicator,
          homecell, homecellBottomLine, hometip, homeview, hotIdentify, hotIdentifyBottomLine,
          hotIdentifyIcon, hotIdentifyLayout, idIndicator, idcell, idtip, idview, industryIndicator,
          industrycell, industrycellBottomLine, industrytip, industryview, lineBelowId,
          lineBelowSig, nameIndicator, nameName, namecell, nametip, nameview,
          profile2015BirthdayAndConstellationTextView, profile2015GenderBirthdayLayout,
          profile2015Male, profile2015View, profileFocusFriendsLine, profileFocusFriendsOne,
          profileFocusFriendsThree, profileFocusFriendsTwo, profileFriendsFocusHimCount,
          profileInfoBirthLine, profileInfoFriendsFocusHim, profileNameLayout,
          profileWithoutPermissionLayout, schoolIndicator, schoolcell, schoolcellBottomLine,
          schooltip, schoolview, scrollcontent, sigIndicator, sigcell, sigtip, sigview, sigviewtitle,
          uidDivider, workIndicator, workcell, workcellBottomLine, worktip, workview);
    }
    // Converts the numeric id into its resource name, of the form package:type/entry. The message
    // then shows a name ending in, for example, id/workview rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly filled binding. A
    // layout that omits any required id fails here on every bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
