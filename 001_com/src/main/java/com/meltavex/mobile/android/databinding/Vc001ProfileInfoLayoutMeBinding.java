/*
 * Binds the views of the vc_0_0_1_profile_info_layout_me layout to typed final fields so callers
 * can reach each row without doing their own lookups. Callers get an instance in one of two ways.
 * They can call inflate, which builds the view tree from the layout resource and then delegates to
 * bind. Or they can call bind directly on a tree they already have. bind looks up each required
 * view under the root by its generated id; at the first absent one it stops and throws with that
 * id's resource name, and otherwise it hands all references to the private constructor. The
 * resulting object holds only references and keeps no other state.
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

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.info.PersonalInfoCompeletenessView;

/**
 * Instances come only from bind, because the constructor is private, so the existence of an
 * instance means every lookup in bind succeeded. The fields are final, so the same views stay
 * bound for the object's lifetime. The views themselves stay mutable through these references.
 */
public final class Vc001ProfileInfoLayoutMeBinding implements ViewBinding {
    /**
     * Root LinearLayout of the bound tree, returned by getRoot. bind stores the same object here
     * and in scrollcontent, since both come from casting rootView.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Bound from R.id.appear_indicator. Apart from scrollcontent, each public field takes the id
     * whose snake_case name matches its camelCase name; for example, birthcell_bottom_line gives
     * birthcellBottomLine. The field type must be the class the layout declares for that id, or a
     * superclass of it, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageView appearIndicator;

    /**
     * Bound from R.id.appearcell as a RelativeLayout. If the layout switches this row to another
     * container class, this type and the matching local in bind must change together.
     */
    @NonNull
    public final RelativeLayout appearcell;

    @NonNull
    public final ImageView appearcellBottomLine;

    @NonNull
    public final TextView appeartip;

    @NonNull
    public final TextView appearview;

    @NonNull
    public final TextView appteartext;

    /**
     * Bound from R.id.authentication_cell. Its id separates cell with an underscore, unlike ids
     * such as birthcell, which is why the field is authenticationCell.
     */
    @NonNull
    public final RelativeLayout authenticationCell;

    @NonNull
    public final ImageView authenticationIndicator;

    @NonNull
    public final TextView authenticationStatus;

    @NonNull
    public final TextView authenticationTip;

    /**
     * The appear, birth, city, home, industry, school and work rows are each bound as an
     * indicator, a cell, a bottom line, a tip and a view. The emotion, gender, id, name and sig
     * rows have no bottom-line field in this class.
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

    @NonNull
    public final ImageView cityIndicator;

    @NonNull
    public final RelativeLayout citycell;

    @NonNull
    public final ImageView citycellBottomLine;

    @NonNull
    public final TextView citytip;

    @NonNull
    public final TextView cityview;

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
     * Bound from R.id.hot_identify as a TextView. hotIdentifyIcon is a TextView rather than an
     * ImageView as well, so anything shown there goes through TextView methods.
     */
    @NonNull
    public final TextView hotIdentify;

    /**
     * Declared as a plain View, so the layout may use any view class for
     * R.id.hot_identify_bottom_line without breaking bind. profileInfoBirthLine is typed the same
     * way, while the other bottom lines are ImageView and must stay ImageView in the layout.
     */
    @NonNull
    public final View hotIdentifyBottomLine;

    @NonNull
    public final TextView hotIdentifyIcon;

    @NonNull
    public final LinearLayout hotIdentifyLayout;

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
     * Bound from R.id.line_below_id. It is a separate ImageView field rather than part of the id
     * row's indicator, cell, tip and view group.
     */
    @NonNull
    public final ImageView lineBelowId;

    @NonNull
    public final ImageView nameIndicator;

    /**
     * Bound from R.id.name_name. It sits alongside nametip and nameview, so the name row binds
     * three TextViews rather than the usual two.
     */
    @NonNull
    public final TextView nameName;

    @NonNull
    public final RelativeLayout namecell;

    @NonNull
    public final TextView nametip;

    @NonNull
    public final TextView nameview;

    /**
     * Bound from R.id.profile_2015_birthday_and_constellation_textView. That id mixes cases, but
     * it still maps to this camelCase field name.
     */
    @NonNull
    public final TextView profile2015BirthdayAndConstellationTextView;

    @NonNull
    public final LinearLayout profile2015GenderBirthdayLayout;

    @NonNull
    public final ImageView profile2015Male;

    @NonNull
    public final View profileInfoBirthLine;

    /**
     * Typed as the app's own PersonalInfoCompeletenessView, so the layout must declare that class
     * or a subclass for R.id.profile_info_edit_complete_view. A plain view there makes bind fail
     * with ClassCastException, not with the missing-view exception.
     */
    @NonNull
    public final PersonalInfoCompeletenessView profileInfoEditCompleteView;

    @NonNull
    public final LinearLayout profileNameLayout;

    /**
     * The same class rule applies here with AutoAttachRecyclingImageView for R.id.profile_vipview.
     */
    @NonNull
    public final AutoAttachRecyclingImageView profileVipview;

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
     * Not looked up by id: bind assigns the cast root here, so scrollcontent and getRoot() return
     * the same LinearLayout object.
     */
    @NonNull
    public final LinearLayout scrollcontent;

    @NonNull
    public final ImageView sigIndicator;

    @NonNull
    public final RelativeLayout sigcell;

    @NonNull
    public final TextView sigtip;

    @NonNull
    public final TextView sigview;

    /**
     * Bound from R.id.sigviewtitle. The sig row binds three TextViews: sigtip, sigview and this
     * one.
     */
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

    /**
     * Last field in sorted order, and therefore the last lookup in bind. A layout missing only
     * this id still runs every earlier lookup before failing.
     */
    @NonNull
    public final TextView workview;

    private Vc001ProfileInfoLayoutMeBinding(@NonNull LinearLayout rootView, @NonNull ImageView appearIndicator,
            @NonNull RelativeLayout appearcell, @NonNull ImageView appearcellBottomLine,
            @NonNull TextView appeartip, @NonNull TextView appearview, @NonNull TextView appteartext,
            @NonNull RelativeLayout authenticationCell, @NonNull ImageView authenticationIndicator,
            @NonNull TextView authenticationStatus, @NonNull TextView authenticationTip,
            @NonNull ImageView birthIndicator, @NonNull RelativeLayout birthcell,
            @NonNull ImageView birthcellBottomLine, @NonNull TextView birthtip, @NonNull TextView birthview,
            @NonNull ImageView cityIndicator, @NonNull RelativeLayout citycell,
            @NonNull ImageView citycellBottomLine, @NonNull TextView citytip, @NonNull TextView cityview,
            @NonNull ImageView emotionIndicator, @NonNull RelativeLayout emotioncell,
            @NonNull TextView emotiontip, @NonNull TextView emotionview, @NonNull ImageView genderIndicator,
            @NonNull RelativeLayout gendercell, @NonNull TextView gendertip,
            @NonNull TextView genderview, @NonNull ImageView homeIndicator, @NonNull RelativeLayout homecell,
            @NonNull ImageView homecellBottomLine, @NonNull TextView hometip, @NonNull TextView homeview,
            @NonNull TextView hotIdentify, @NonNull View hotIdentifyBottomLine,
            @NonNull TextView hotIdentifyIcon, @NonNull LinearLayout hotIdentifyLayout,
            @NonNull ImageView idIndicator, @NonNull RelativeLayout idcell, @NonNull TextView idtip,
            @NonNull TextView idview, @NonNull ImageView industryIndicator,
            @NonNull RelativeLayout industrycell, @NonNull ImageView industrycellBottomLine,
            @NonNull TextView industrytip, @NonNull TextView industryview, @NonNull ImageView lineBelowId,
            @NonNull ImageView nameIndicator, @NonNull TextView nameName,
            @NonNull RelativeLayout namecell, @NonNull TextView nametip, @NonNull TextView nameview,
            @NonNull TextView profile2015BirthdayAndConstellationTextView,
            @NonNull LinearLayout profile2015GenderBirthdayLayout, @NonNull ImageView profile2015Male,
            @NonNull View profileInfoBirthLine,
            @NonNull PersonalInfoCompeletenessView profileInfoEditCompleteView,
            @NonNull LinearLayout profileNameLayout, @NonNull AutoAttachRecyclingImageView profileVipview,
            @NonNull LinearLayout profileWithoutPermissionLayout, @NonNull ImageView schoolIndicator,
            @NonNull RelativeLayout schoolcell, @NonNull ImageView schoolcellBottomLine,
            @NonNull TextView schooltip, @NonNull TextView schoolview,
            @NonNull LinearLayout scrollcontent, @NonNull ImageView sigIndicator,
            @NonNull RelativeLayout sigcell, @NonNull TextView sigtip, @NonNull TextView sigview,
            @NonNull TextView sigviewtitle, @NonNull ImageView uidDivider, @NonNull ImageView workIndicator,
            @NonNull RelativeLayout workcell, @NonNull ImageView workcellBottomLine,
            @NonNull TextView worktip, @NonNull TextView workview) {
        // rootView goes to the private root field. The remaining assignments copy each parameter
        // into the public field of the same name.
        this.root = rootView;
        this.appearIndicator = appearIndicator;
        this.appearcell = appearcell;
        this.appearcellBottomLine = appearcellBottomLine;
        this.appeartip = appeartip;
        this.appearview = appearview;
        this.appteartext = appteartext;
        this.authenticationCell = authenticationCell;
        this.authenticationIndicator = authenticationIndicator;
        this.authenticationStatus = authenticationStatus;
        this.authenticationTip = authenticationTip;
        this.birthIndicator = birthIndicator;
        this.birthcell = birthcell;
        this.birthcellBottomLine = birthcellBottomLine;
        this.birthtip = birthtip;
        this.birthview = birthview;
        this.cityIndicator = cityIndicator;
        this.citycell = citycell;
        this.citycellBottomLine = citycellBottomLine;
        this.citytip = citytip;
        this.cityview = cityview;
        this.emotionIndicator = emotionIndicator;
        this.emotioncell = emotioncell;
        this.emotiontip = emotiontip;
        this.emotionview = emotionview;
        this.genderIndicator = genderIndicator;
        this.gendercell = gendercell;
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
        this.nameIndicator = nameIndicator;
        this.nameName = nameName;
        this.namecell = namecell;
        this.nametip = nametip;
        this.nameview = nameview;
        this.profile2015BirthdayAndConstellationTextView = profile2015BirthdayAndConstellationTextView;
        this.profile2015GenderBirthdayLayout = profile2015GenderBirthdayLayout;
        this.profile2015Male = profile2015Male;
        this.profileInfoBirthLine = profileInfoBirthLine;
        this.profileInfoEditCompleteView = profileInfoEditCompleteView;
        this.profileNameLayout = profileNameLayout;
        this.profileVipview = profileVipview;
        this.profileWithoutPermissionLayout = profileWithoutPermissionLayout;
        this.schoolIndicator = schoolIndicator;
        this.schoolcell = schoolcell;
        this.schoolcellBottomLine = schoolcellBottomLine;
        this.schooltip = schooltip;
        this.schoolview = schoolview;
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

    /**
     * Satisfies ViewBinding by returning the stored root. The covariant LinearLayout return type
     * lets callers use it without a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment. With a null parent the
     * inflater has no container to build layout params from, so the root's XML layout attributes
     * are not applied until the caller adds it somewhere with params of its own.
     */
    @NonNull
    public static Vc001ProfileInfoLayoutMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, and binds it. parent may be null only when
     * attachToParent is false; with true and a null parent, parent.addView throws
     * NullPointerException before bind runs.
     */
    @NonNull
    public static Vc001ProfileInfoLayoutMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always passed as false, even when the caller asked for attachment, so
        // the inflater returns the inflated layout itself rather than parent. parent is still
        // passed so the inflater can create layout params that suit it.
        View root = inflater.inflate(com.meltavex.mobile.android.R.layout.vc_0_0_1_profile_info_layout_me, parent, false);
        if (attachToParent) {
            // Attaches by hand after inflation, so the tree is already in parent before bind runs.
            // bind searches from root, not from parent, so its lookups give the same result either
            // way.
            parent.addView(root);
        }
        // bind receives the inflated root, never parent, so the cast in bind applies to the
        // layout's own top-level LinearLayout.
        return bind(root);
    }

    /**
     * Builds the binding from an already inflated tree. rootView must be a LinearLayout and must
     * contain every required id somewhere in its subtree. findViewById also checks rootView
     * itself, and if an id repeats, the first view the search reaches is the one bound.
     */
    @NonNull
    public static Vc001ProfileInfoLayoutMeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is declared outside the labeled block so
        // that, after a break, the code below still knows which id failed.
        int id;
        // Labeled block that serves as the single exit for every failed lookup. Each null check
        // breaks out to the code after the block, and success leaves only through the return at
        // its end. So control reaches the code after the block only on failure.
        missingId: {
            // Every step sets id before calling findViewById. A lookup added without setting id
            // first would, on failure, report the previous view's name. Example: if R.id.appeartip
            // is absent, id already holds that value when its check breaks, so the message names
            // appeartip.
            id = com.meltavex.mobile.android.R.id.appear_indicator;
            // findViewById is generic, so its result is cast to the declared local type at
            // assignment. A view of the wrong class raises ClassCastException here instead of
            // taking the missing-id path.
            ImageView appearIndicator = rootView.findViewById(id);
            // A null result means no view under rootView carries this id. Breaking here skips
            // every later lookup.
            if (appearIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.appearcell;
            RelativeLayout appearcell = rootView.findViewById(id);
            if (appearcell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.appearcell_bottom_line;
            ImageView appearcellBottomLine = rootView.findViewById(id);
            if (appearcellBottomLine == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.appeartip;
            TextView appeartip = rootView.findViewById(id);
            if (appeartip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.appearview;
            TextView appearview = rootView.findViewById(id);
            if (appearview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.appteartext;
            TextView appteartext = rootView.findViewById(id);
            if (appteartext == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.authentication_cell;
            RelativeLayout authenticationCell = rootView.findViewById(id);
            if (authenticationCell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.authentication_indicator;
            ImageView authenticationIndicator = rootView.findViewById(id);
            if (authenticationIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.authentication_status;
            TextView authenticationStatus = rootView.findViewById(id);
            if (authenticationStatus == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.authentication_tip;
            TextView authenticationTip = rootView.findViewById(id);
            if (authenticationTip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.birth_indicator;
            ImageView birthIndicator = rootView.findViewById(id);
            if (birthIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.birthcell;
            RelativeLayout birthcell = rootView.findViewById(id);
            if (birthcell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.birthcell_bottom_line;
            ImageView birthcellBottomLine = rootView.findViewById(id);
            if (birthcellBottomLine == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.birthtip;
            TextView birthtip = rootView.findViewById(id);
            if (birthtip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.birthview;
            TextView birthview = rootView.findViewById(id);
            if (birthview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.city_indicator;
            ImageView cityIndicator = rootView.findViewById(id);
            if (cityIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.citycell;
            RelativeLayout citycell = rootView.findViewById(id);
            if (citycell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.citycell_bottom_line;
            ImageView citycellBottomLine = rootView.findViewById(id);
            if (citycellBottomLine == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.citytip;
            TextView citytip = rootView.findViewById(id);
            if (citytip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.cityview;
            TextView cityview = rootView.findViewById(id);
            if (cityview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.emotion_indicator;
            ImageView emotionIndicator = rootView.findViewById(id);
            if (emotionIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.emotioncell;
            RelativeLayout emotioncell = rootView.findViewById(id);
            if (emotioncell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.emotiontip;
            TextView emotiontip = rootView.findViewById(id);
            if (emotiontip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.emotionview;
            TextView emotionview = rootView.findViewById(id);
            if (emotionview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.gender_indicator;
            ImageView genderIndicator = rootView.findViewById(id);
            if (genderIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.gendercell;
            RelativeLayout gendercell = rootView.findViewById(id);
            if (gendercell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.gendertip;
            TextView gendertip = rootView.findViewById(id);
            if (gendertip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.genderview;
            TextView genderview = rootView.findViewById(id);
            if (genderview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.home_indicator;
            ImageView homeIndicator = rootView.findViewById(id);
            if (homeIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.homecell;
            RelativeLayout homecell = rootView.findViewById(id);
            if (homecell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.homecell_bottom_line;
            ImageView homecellBottomLine = rootView.findViewById(id);
            if (homecellBottomLine == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.hometip;
            TextView hometip = rootView.findViewById(id);
            if (hometip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.homeview;
            TextView homeview = rootView.findViewById(id);
            if (homeview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.hot_identify;
            TextView hotIdentify = rootView.findViewById(id);
            if (hotIdentify == null) {
                break missingId;
            }

            // Looked up as a plain View, so only the view's presence is checked here, not its
            // class.
            id = com.meltavex.mobile.android.R.id.hot_identify_bottom_line;
            View hotIdentifyBottomLine = rootView.findViewById(id);
            if (hotIdentifyBottomLine == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.hot_identify_icon;
            TextView hotIdentifyIcon = rootView.findViewById(id);
            if (hotIdentifyIcon == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.hot_identify_layout;
            LinearLayout hotIdentifyLayout = rootView.findViewById(id);
            if (hotIdentifyLayout == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.id_indicator;
            ImageView idIndicator = rootView.findViewById(id);
            if (idIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.idcell;
            RelativeLayout idcell = rootView.findViewById(id);
            if (idcell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.idtip;
            TextView idtip = rootView.findViewById(id);
            if (idtip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.idview;
            TextView idview = rootView.findViewById(id);
            if (idview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.industry_indicator;
            ImageView industryIndicator = rootView.findViewById(id);
            if (industryIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.industrycell;
            RelativeLayout industrycell = rootView.findViewById(id);
            if (industrycell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.industrycell_bottom_line;
            ImageView industrycellBottomLine = rootView.findViewById(id);
            if (industrycellBottomLine == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.industrytip;
            TextView industrytip = rootView.findViewById(id);
            if (industrytip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.industryview;
            TextView industryview = rootView.findViewById(id);
            if (industryview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.line_below_id;
            ImageView lineBelowId = rootView.findViewById(id);
            if (lineBelowId == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.name_indicator;
            ImageView nameIndicator = rootView.findViewById(id);
            if (nameIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.name_name;
            TextView nameName = rootView.findViewById(id);
            if (nameName == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.namecell;
            RelativeLayout namecell = rootView.findViewById(id);
            if (namecell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.nametip;
            TextView nametip = rootView.findViewById(id);
            if (nametip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.nameview;
            TextView nameview = rootView.findViewById(id);
            if (nameview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.profile_2015_birthday_and_constellation_textView;
            TextView profile2015BirthdayAndConstellationTextView = rootView.findViewById(id);
            if (profile2015BirthdayAndConstellationTextView == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.profile_2015_gender_birthday_layout;
            LinearLayout profile2015GenderBirthdayLayout = rootView.findViewById(id);
            if (profile2015GenderBirthdayLayout == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.profile_2015_male;
            ImageView profile2015Male = rootView.findViewById(id);
            if (profile2015Male == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.profile_info_birth_line;
            View profileInfoBirthLine = rootView.findViewById(id);
            if (profileInfoBirthLine == null) {
                break missingId;
            }

            // Cast to the custom class at assignment. The null check below only catches an absent
            // id, not a view of another class.
            id = com.meltavex.mobile.android.R.id.profile_info_edit_complete_view;
            PersonalInfoCompeletenessView profileInfoEditCompleteView = rootView.findViewById(id);
            if (profileInfoEditCompleteView == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.profile_name_layout;
            LinearLayout profileNameLayout = rootView.findViewById(id);
            if (profileNameLayout == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.profile_vipview;
            AutoAttachRecyclingImageView profileVipview = rootView.findViewById(id);
            if (profileVipview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.profile_without_permission_layout;
            LinearLayout profileWithoutPermissionLayout = rootView.findViewById(id);
            if (profileWithoutPermissionLayout == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.school_indicator;
            ImageView schoolIndicator = rootView.findViewById(id);
            if (schoolIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.schoolcell;
            RelativeLayout schoolcell = rootView.findViewById(id);
            if (schoolcell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.schoolcell_bottom_line;
            ImageView schoolcellBottomLine = rootView.findViewById(id);
            if (schoolcellBottomLine == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.schooltip;
            TextView schooltip = rootView.findViewById(id);
            if (schooltip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.schoolview;
            TextView schoolview = rootView.findViewById(id);
            if (schoolview == null) {
                break missingId;
            }

            // scrollcontent is the root itself rather than a looked-up child, so no null check is
            // needed, but the cast throws ClassCastException if rootView is not a LinearLayout.
            // Because this cast comes partway through the sequence, a missing id earlier in the
            // list is reported before a wrong root type is detected.
            LinearLayout scrollcontent = (LinearLayout) rootView;

            // Lookups resume after the root cast. The order follows the field names in sorted
            // order, which matters only for which missing id gets reported first.
            id = com.meltavex.mobile.android.R.id.sig_indicator;
            ImageView sigIndicator = rootView.findViewById(id);
            if (sigIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.sigcell;
            RelativeLayout sigcell = rootView.findViewById(id);
            if (sigcell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.sigtip;
            TextView sigtip = rootView.findViewById(id);
            if (sigtip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.sigview;
            TextView sigview = rootView.findViewById(id);
            if (sigview == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.sigviewtitle;
            TextView sigviewtitle = rootView.findViewById(id);
            if (sigviewtitle == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.uid_divider;
            ImageView uidDivider = rootView.findViewById(id);
            if (uidDivider == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.work_indicator;
            ImageView workIndicator = rootView.findViewById(id);
            if (workIndicator == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.workcell;
            RelativeLayout workcell = rootView.findViewById(id);
            if (workcell == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.workcell_bottom_line;
            ImageView workcellBottomLine = rootView.findViewById(id);
            if (workcellBottomLine == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.worktip;
            TextView worktip = rootView.findViewById(id);
            if (worktip == null) {
                break missingId;
            }

            id = com.meltavex.mobile.android.R.id.workview;
            TextView workview = rootView.findViewById(id);
            if (workview == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so every argument is non-null here.
            // rootView is cast again for the root parameter; this cannot fail, because the same
            // cast already succeeded for scrollcontent. The argument order must match the
            // constructor's parameter list exactly.
            return new Vc001ProfileInfoLayoutMeBinding((LinearLayout) rootView, appearIndicator, appearcell,
                    appearcellBottomLine, appeartip, appearview, appteartext, authenticationCell,
                    authenticationIndicator, authenticationStatus, authenticationTip, birthIndicator, birthcell,
                    birthcellBottomLine, birthtip, birthview, cityIndicator, citycell, citycellBottomLine, citytip,
                    cityview, emotionIndicator, emotioncell, emotiontip, emotionview, genderIndicator, gendercell,
                    gendertip, genderview, homeIndicator, homecell, homecellBottomLine, hometip, homeview, hotIdentify,
                    hotIdentifyBottomLine, hotIdentifyIcon, hotIdentifyLayout, idIndicator, idcell, idtip, idview,
                    industryIndicator, industrycell, industrycellBottomLine, industrytip, industryview, lineBelowId,
                    nameIndicator, nameName, namecell, nametip, nameview,
                    profile2015BirthdayAndConstellationTextView, profile2015GenderBirthdayLayout, profile2015Male,
                    profileInfoBirthLine, profileInfoEditCompleteView, profileNameLayout, profileVipview,
                    profileWithoutPermissionLayout, schoolIndicator, schoolcell, schoolcellBottomLine, schooltip,
                    schoolview, scrollcontent, sigIndicator, sigcell, sigtip, sigview, sigviewtitle, uidDivider,
                    workIndicator, workcell, workcellBottomLine, worktip, workview);
        }
        // Turns the failing identifier into its full resource name in the form package:type/entry.
        // For example, a layout without the workcell row gives
        // com.meltavex.mobile.android:id/workcell. Only the first missing view in lookup order is
        // reported, and later ones are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException carrying the resource name, so the failure names the layout
        // id rather than surfacing later as a null dereference in calling code. There is no other
        // exit after the labeled block, and nothing in this method catches the exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
