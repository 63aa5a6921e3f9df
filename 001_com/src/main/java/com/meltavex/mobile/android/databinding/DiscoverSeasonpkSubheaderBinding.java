/*
 * Binds the child views of the discover_seasonpk_subheader layout to typed fields, so callers can
 * fill the subheader without repeated lookups. A caller inflates the layout through one of the two
 * inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind looks up each required child by ID in a fixed order. It reaches the private
 * constructor only when every lookup succeeded, so each public field of a returned instance refers
 * to a real view. The root must be a DiscoverSeasonHeaderLayout, and getRoot hands it back with
 * that type.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.view.DiscoverSeasonHeaderLayout;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.IconImageView;

/**
 * Holds one final reference per required child view, set once by the constructor. An instance
 * therefore reflects the view tree as it stood when bind ran, and it does not follow views that
 * are later removed from or swapped into that tree.
 */
public final class DiscoverSeasonpkSubheaderBinding implements ViewBinding {
    /**
     * Kept private and typed as DiscoverSeasonHeaderLayout rather than View. bind casts the root
     * it is given to this class, so a layout whose root element is another class fails there with
     * a ClassCastException.
     */
    @NonNull
    private final DiscoverSeasonHeaderLayout rootView;
    /**
     * Most fields come in triples suffixed 1, 2 and 3. Adding or dropping a suffix in the layout
     * means changing a field, a constructor parameter, an assignment and a lookup in bind for
     * every triple, keeping all four places in the same order.
     */
    @NonNull
    public final ImageView dengjiIcon1;
    @NonNull
    public final ImageView dengjiIcon2;
    @NonNull
    public final ImageView dengjiIcon3;
    /**
     * Three TextViews with the same role in each numbered group. bind requires all three, so
     * hiding one is safe but deleting it from the XML makes binding throw.
     */
    @NonNull
    public final TextView discoverNewSeasonPkSingleitem1;
    @NonNull
    public final TextView discoverNewSeasonPkSingleitem2;
    @NonNull
    public final TextView discoverNewSeasonPkSingleitem3;
    /**
     * Each suffix has two FrameLayouts, Imagelayout and ImagelayoutTotal, bound as separate views.
     * bind treats both as required, so removing either one from the XML breaks every binding of
     * this layout.
     */
    @NonNull
    public final FrameLayout discoverOnlinestarSingleitemImagelayout1;
    @NonNull
    public final FrameLayout discoverOnlinestarSingleitemImagelayout2;
    @NonNull
    public final FrameLayout discoverOnlinestarSingleitemImagelayout3;
    @NonNull
    public final FrameLayout discoverOnlinestarSingleitemImagelayoutTotal1;
    @NonNull
    public final FrameLayout discoverOnlinestarSingleitemImagelayoutTotal2;
    @NonNull
    public final FrameLayout discoverOnlinestarSingleitemImagelayoutTotal3;
    /**
     * The image for suffix 1 is a CommonHeadImageView, while suffixes 2 and 3 use
     * RoundedImageView. Code that handles the three image fields together must not assume one
     * concrete class, and each XML element must keep its matching class or the cast in bind fails.
     */
    @NonNull
    public final CommonHeadImageView discoverOnlinestarSingleitemImg1;
    @NonNull
    public final RoundedImageView discoverOnlinestarSingleitemImg2;
    @NonNull
    public final RoundedImageView discoverOnlinestarSingleitemImg3;
    /**
     * IconImageView triple; like every other field, each one is looked up and cast separately in
     * bind.
     */
    @NonNull
    public final IconImageView discoverOnlinestarSingleitemRankimg1;
    @NonNull
    public final IconImageView discoverOnlinestarSingleitemRankimg2;
    @NonNull
    public final IconImageView discoverOnlinestarSingleitemRankimg3;
    /**
     * TextView triple for suffixes 1 to 3, filled in by callers; the binding itself only stores
     * the references.
     */
    @NonNull
    public final TextView discoverOnlinestarSingleitemUsername1;
    @NonNull
    public final TextView discoverOnlinestarSingleitemUsername2;
    @NonNull
    public final TextView discoverOnlinestarSingleitemUsername3;
    /**
     * The only child field without a numeric suffix. In both the field list and the lookup chain
     * it sits between the username triple and the jifen triple.
     */
    @NonNull
    public final LinearLayout discoverOnlinestarSubheaderLayout;
    @NonNull
    public final TextView discoverSeasonpkJifen1;
    @NonNull
    public final TextView discoverSeasonpkJifen2;
    @NonNull
    public final TextView discoverSeasonpkJifen3;
    /**
     * follow1 to follow3 are plain TextViews here. Any click handling has to be attached by the
     * caller after bind returns, because the binding sets up none.
     */
    @NonNull
    public final TextView follow1;
    @NonNull
    public final TextView follow2;
    @NonNull
    public final TextView follow3;
    @NonNull
    public final TextView jifenshu1;
    @NonNull
    public final TextView jifenshu2;
    @NonNull
    public final TextView jifenshu3;
    /**
     * layout1 to layout3 and rankLayout1 to rankLayout3 are separate LinearLayout triples. Each of
     * the six is a distinct required lookup, even though they share a type.
     */
    @NonNull
    public final LinearLayout layout1;
    @NonNull
    public final LinearLayout layout2;
    @NonNull
    public final LinearLayout layout3;
    @NonNull
    public final LinearLayout rankLayout1;
    @NonNull
    public final LinearLayout rankLayout2;
    @NonNull
    public final LinearLayout rankLayout3;

    /**
     * Private, so instances come only from bind, which passes only non-null views. The parameter
     * order must match the argument order in bind exactly: many parameters share a type (nineteen
     * TextViews, for example), so a swapped pair would still compile but wire the wrong views.
     */
    private DiscoverSeasonpkSubheaderBinding(@NonNull DiscoverSeasonHeaderLayout rootView, @NonNull ImageView dengjiIcon1, @NonNull ImageView dengjiIcon2, @NonNull ImageView dengjiIcon3, @NonNull TextView discoverNewSeasonPkSingleitem1, @NonNull TextView discoverNewSeasonPkSingleitem2, @NonNull TextView discoverNewSeasonPkSingleitem3, @NonNull FrameLayout discoverOnlinestarSingleitemImagelayout1, @NonNull FrameLayout discoverOnlinestarSingleitemImagelayout2, @NonNull FrameLayout discoverOnlinestarSingleitemImagelayout3, @NonNull FrameLayout discoverOnlinestarSingleitemImagelayoutTotal1, @NonNull FrameLayout discoverOnlinestarSingleitemImagelayoutTotal2, @NonNull FrameLayout discoverOnlinestarSingleitemImagelayoutTotal3, @NonNull CommonHeadImageView discoverOnlinestarSingleitemImg1, @NonNull RoundedImageView discoverOnlinestarSingleitemImg2, @NonNull RoundedImageView discoverOnlinestarSingleitemImg3, @NonNull IconImageView discoverOnlinestarSingleitemRankimg1, @NonNull IconImageView discoverOnlinestarSingleitemRankimg2, @NonNull IconImageView discoverOnlinestarSingleitemRankimg3, @NonNull TextView discoverOnlinestarSingleitemUsername1, @NonNull TextView discoverOnlinestarSingleitemUsername2, @NonNull TextView discoverOnlinestarSingleitemUsername3, @NonNull LinearLayout discoverOnlinestarSubheaderLayout, @NonNull TextView discoverSeasonpkJifen1, @NonNull TextView discoverSeasonpkJifen2, @NonNull TextView discoverSeasonpkJifen3, @NonNull TextView follow1, @NonNull TextView follow2, @NonNull TextView follow3, @NonNull TextView jifenshu1, @NonNull TextView jifenshu2, @NonNull TextView jifenshu3, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3, @NonNull LinearLayout rankLayout1, @NonNull LinearLayout rankLayout2, @NonNull LinearLayout rankLayout3) {
        // Each assignment copies one parameter into the same-named field. No lookup or check
        // happens here, because bind has already rejected nulls.
        this.rootView = rootView;
        this.dengjiIcon1 = dengjiIcon1;
        this.dengjiIcon2 = dengjiIcon2;
        this.dengjiIcon3 = dengjiIcon3;
        this.discoverNewSeasonPkSingleitem1 = discoverNewSeasonPkSingleitem1;
        this.discoverNewSeasonPkSingleitem2 = discoverNewSeasonPkSingleitem2;
        this.discoverNewSeasonPkSingleitem3 = discoverNewSeasonPkSingleitem3;
        this.discoverOnlinestarSingleitemImagelayout1 = discoverOnlinestarSingleitemImagelayout1;
        this.discoverOnlinestarSingleitemImagelayout2 = discoverOnlinestarSingleitemImagelayout2;
        this.discoverOnlinestarSingleitemImagelayout3 = discoverOnlinestarSingleitemImagelayout3;
        this.discoverOnlinestarSingleitemImagelayoutTotal1 = discoverOnlinestarSingleitemImagelayoutTotal1;
        this.discoverOnlinestarSingleitemImagelayoutTotal2 = discoverOnlinestarSingleitemImagelayoutTotal2;
        this.discoverOnlinestarSingleitemImagelayoutTotal3 = discoverOnlinestarSingleitemImagelayoutTotal3;
        this.discoverOnlinestarSingleitemImg1 = discoverOnlinestarSingleitemImg1;
        this.discoverOnlinestarSingleitemImg2 = discoverOnlinestarSingleitemImg2;
        this.discoverOnlinestarSingleitemImg3 = discoverOnlinestarSingleitemImg3;
        this.discoverOnlinestarSingleitemRankimg1 = discoverOnlinestarSingleitemRankimg1;
        this.discoverOnlinestarSingleitemRankimg2 = discoverOnlinestarSingleitemRankimg2;
        this.discoverOnlinestarSingleitemRankimg3 = discoverOnlinestarSingleitemRankimg3;
        this.discoverOnlinestarSingleitemUsername1 = discoverOnlinestarSingleitemUsername1;
        this.discoverOnlinestarSingleitemUsername2 = discoverOnlinestarSingleitemUsername2;
        this.discoverOnlinestarSingleitemUsername3 = discoverOnlinestarSingleitemUsername3;
        this.discoverOnlinestarSubheaderLayout = discoverOnlinestarSubheaderLayout;
        this.discoverSeasonpkJifen1 = discoverSeasonpkJifen1;
        this.discoverSeasonpkJifen2 = discoverSeasonpkJifen2;
        this.discoverSeasonpkJifen3 = discoverSeasonpkJifen3;
        this.follow1 = follow1;
        this.follow2 = follow2;
        this.follow3 = follow3;
        this.jifenshu1 = jifenshu1;
        this.jifenshu2 = jifenshu2;
        this.jifenshu3 = jifenshu3;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.rankLayout1 = rankLayout1;
        this.rankLayout2 = rankLayout2;
        // rankLayout3 is the last field set, and the constructor does no other work, so
        // construction cannot fail once bind reaches it.
        this.rankLayout3 = rankLayout3;
    }

    /**
     * Narrows the return type declared by ViewBinding to DiscoverSeasonHeaderLayout. Callers
     * therefore get the custom layout's own methods without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public DiscoverSeasonHeaderLayout getRoot() {
        // Returns the same object bind received, not a copy. Changes made through it act on the
        // very tree the child fields point into.
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent the inflater has no
     * container to build LayoutParams from, so the XML root's layout attributes give none here;
     * the view gets them when a caller adds it to a container.
     */
    @NonNull
    public static DiscoverSeasonpkSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent set to false, so the null parent is never dereferenced in
        // the three-argument overload.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because the method
     * calls parent.addView on it directly. With a null parent and true, inflation succeeds and
     * then a NullPointerException is thrown before bind runs.
     */
    @NonNull
    public static DiscoverSeasonpkSubheaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when attaching is requested, so the inflater
        // returns the layout's own root rather than the parent. A non-null parent still lets the
        // inflater create LayoutParams for that root from its layout attributes.
        View root = inflater.inflate(R.layout.discover_seasonpk_subheader, parent, false);
        // Attaching is done by hand after inflation. addView with a single argument appends the
        // root after the parent's existing children and uses the LayoutParams the inflater already
        // set.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. If a required child is missing, the exception comes only
        // after the root has been added to parent, so the caller's container then holds a view
        // with no binding object.
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere, for example in a list adapter. findViewById checks
     * rootView itself and then all its descendants, so each ID only has to appear somewhere in the
     * tree, not as a direct child. If several views share an ID, the first match found is bound.
     */
    @NonNull
    public static DiscoverSeasonpkSubheaderBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress. When a lookup returns null, the nested
        // ifs fall through to the code after them with id still naming the missing view. Example:
        // if follow2 is absent, id was set to R.id.follow2 just before its lookup, so the
        // exception names that resource, not follow1 or follow3.
        int id = R.id.dengji_icon1;
        // Each result is cast to its field's type. A view with the right ID but an incompatible
        // class throws ClassCastException here, rather than the NullPointerException used for
        // absent views.
        ImageView dengjiIcon1 = (ImageView) rootView.findViewById(R.id.dengji_icon1);
        if (dengjiIcon1 != null) {
            id = R.id.dengji_icon2;
            ImageView dengjiIcon2 = (ImageView) rootView.findViewById(R.id.dengji_icon2);
            if (dengjiIcon2 != null) {
                id = R.id.dengji_icon3;
                ImageView dengjiIcon3 = (ImageView) rootView.findViewById(R.id.dengji_icon3);
                if (dengjiIcon3 != null) {
                    id = R.id.discover_new_season_pk_singleitem1;
                    // The lookups follow the field declaration order. When several views are
                    // missing, only the first one in that order is reported, and a fixed layout
                    // can then fail again on the next missing ID.
                    TextView discoverNewSeasonPkSingleitem1 = (TextView) rootView.findViewById(R.id.discover_new_season_pk_singleitem1);
                    if (discoverNewSeasonPkSingleitem1 != null) {
                        id = R.id.discover_new_season_pk_singleitem2;
                        TextView discoverNewSeasonPkSingleitem2 = (TextView) rootView.findViewById(R.id.discover_new_season_pk_singleitem2);
                        if (discoverNewSeasonPkSingleitem2 != null) {
                            id = R.id.discover_new_season_pk_singleitem3;
                            TextView discoverNewSeasonPkSingleitem3 = (TextView) rootView.findViewById(R.id.discover_new_season_pk_singleitem3);
                            if (discoverNewSeasonPkSingleitem3 != null) {
                                id = R.id.discover_onlinestar_singleitem_imagelayout1;
                                FrameLayout discoverOnlinestarSingleitemImagelayout1 = (FrameLayout) rootView.findViewById(R.id.discover_onlinestar_singleitem_imagelayout1);
                                if (discoverOnlinestarSingleitemImagelayout1 != null) {
                                    id = R.id.discover_onlinestar_singleitem_imagelayout2;
                                    FrameLayout discoverOnlinestarSingleitemImagelayout2 = (FrameLayout) rootView.findViewById(R.id.discover_onlinestar_singleitem_imagelayout2);
                                    if (discoverOnlinestarSingleitemImagelayout2 != null) {
                                        id = R.id.discover_onlinestar_singleitem_imagelayout3;
                                        FrameLayout discoverOnlinestarSingleitemImagelayout3 = (FrameLayout) rootView.findViewById(R.id.discover_onlinestar_singleitem_imagelayout3);
                                        if (discoverOnlinestarSingleitemImagelayout3 != null) {
                                            id = R.id.discover_onlinestar_singleitem_imagelayout_total1;
                                            FrameLayout discoverOnlinestarSingleitemImagelayoutTotal1 = (FrameLayout) rootView.findViewById(R.id.discover_onlinestar_singleitem_imagelayout_total1);
                                            if (discoverOnlinestarSingleitemImagelayoutTotal1 != null) {
                                                id = R.id.discover_onlinestar_singleitem_imagelayout_total2;
                                                FrameLayout discoverOnlinestarSingleitemImagelayoutTotal2 = (FrameLayout) rootView.findViewById(R.id.discover_onlinestar_singleitem_imagelayout_total2);
                                                if (discoverOnlinestarSingleitemImagelayoutTotal2 != null) {
                                                    id = R.id.discover_onlinestar_singleitem_imagelayout_total3;
                                                    FrameLayout discoverOnlinestarSingleitemImagelayoutTotal3 = (FrameLayout) rootView.findViewById(R.id.discover_onlinestar_singleitem_imagelayout_total3);
                                                    if (discoverOnlinestarSingleitemImagelayoutTotal3 != null) {
                                                        id = R.id.discover_onlinestar_singleitem_img1;
                                                        // This single lookup expects a CommonHeadImageView;
                                                        // the two image lookups that follow expect
                                                        // RoundedImageView. Changing the class of any of the
                                                        // three in the XML requires changing its cast and
                                                        // field type here.
                                                        CommonHeadImageView discoverOnlinestarSingleitemImg1 = (CommonHeadImageView) rootView.findViewById(R.id.discover_onlinestar_singleitem_img1);
                                                        if (discoverOnlinestarSingleitemImg1 != null) {
                                                            id = R.id.discover_onlinestar_singleitem_img2;
                                                            RoundedImageView discoverOnlinestarSingleitemImg2 = (RoundedImageView) rootView.findViewById(R.id.discover_onlinestar_singleitem_img2);
                                                            if (discoverOnlinestarSingleitemImg2 != null) {
                                                                id = R.id.discover_onlinestar_singleitem_img3;
                                                                RoundedImageView discoverOnlinestarSingleitemImg3 = (RoundedImageView) rootView.findViewById(R.id.discover_onlinestar_singleitem_img3);
                                                                if (discoverOnlinestarSingleitemImg3 != null) {
                                                                    id = R.id.discover_onlinestar_singleitem_rankimg1;
                                                                    IconImageView discoverOnlinestarSingleitemRankimg1 = (IconImageView) rootView.findViewById(R.id.discover_onlinestar_singleitem_rankimg1);
                                                                    if (discoverOnlinestarSingleitemRankimg1 != null) {
                                                                        id = R.id.discover_onlinestar_singleitem_rankimg2;
                                                                        IconImageView discoverOnlinestarSingleitemRankimg2 = (IconImageView) rootView.findViewById(R.id.discover_onlinestar_singleitem_rankimg2);
                                                                        if (discoverOnlinestarSingleitemRankimg2 != null) {
                                                                            id = R.id.discover_onlinestar_singleitem_rankimg3;
                                                                            IconImageView discoverOnlinestarSingleitemRankimg3 = (IconImageView) rootView.findViewById(R.id.discover_onlinestar_singleitem_rankimg3);
                                                                            if (discoverOnlinestarSingleitemRankimg3 != null) {
                                                                                id = R.id.discover_onlinestar_singleitem_username1;
                                                                                TextView discoverOnlinestarSingleitemUsername1 = (TextView) rootView.findViewById(R.id.discover_onlinestar_singleitem_username1);
                                                                                if (discoverOnlinestarSingleitemUsername1 != null) {
                                                                                    id = R.id.discover_onlinestar_singleitem_username2;
                                                                                    TextView discoverOnlinestarSingleitemUsername2 = (TextView) rootView.findViewById(R.id.discover_onlinestar_singleitem_username2);
                                                                                    if (discoverOnlinestarSingleitemUsername2 != null) {
                                                                                        id = R.id.discover_onlinestar_singleitem_username3;
                                                                                        TextView discoverOnlinestarSingleitemUsername3 = (TextView) rootView.findViewById(R.id.discover_onlinestar_singleitem_username3);
                                                                                        if (discoverOnlinestarSingleitemUsername3 != null) {
                                                                                            id = R.id.discover_onlinestar_subheader_layout;
                                                                                            // The lone unnumbered child, looked up between the
                                                                                            // username and jifen triples so that its position
                                                                                            // matches the field list and the constructor
                                                                                            // parameters.
                                                                                            LinearLayout discoverOnlinestarSubheaderLayout = (LinearLayout) rootView.findViewById(R.id.discover_onlinestar_subheader_layout);
                                                                                            if (discoverOnlinestarSubheaderLayout != null) {
                                                                                                id = R.id.discover_seasonpk_jifen1;
                                                                                                TextView discoverSeasonpkJifen1 = (TextView) rootView.findViewById(R.id.discover_seasonpk_jifen1);
                                                                                                if (discoverSeasonpkJifen1 != null) {
                                                                                                    id = R.id.discover_seasonpk_jifen2;
                                                                                                    TextView discoverSeasonpkJifen2 = (TextView) rootView.findViewById(R.id.discover_seasonpk_jifen2);
                                                                                                    if (discoverSeasonpkJifen2 != null) {
                                                                                                        id = R.id.discover_seasonpk_jifen3;
                                                                                                        TextView discoverSeasonpkJifen3 = (TextView) rootView.findViewById(R.id.discover_seasonpk_jifen3);
                                                                                                        if (discoverSeasonpkJifen3 != null) {
                                                                                                            // Like the other TextView lookups, follow1 only has
                                                                                                            // to be some TextView subclass; a Button with this
                                                                                                            // ID would also pass the cast, since Button extends
                                                                                                            // TextView.
                                                                                                            id = R.id.follow1;
                                                                                                            TextView follow1 = (TextView) rootView.findViewById(R.id.follow1);
                                                                                                            if (follow1 != null) {
                                                                                                                id = R.id.follow2;
                                                                                                                TextView follow2 = (TextView) rootView.findViewById(R.id.follow2);
                                                                                                                if (follow2 != null) {
                                                                                                                    id = R.id.follow3;
                                                                                                                    TextView follow3 = (TextView) rootView.findViewById(R.id.follow3);
                                                                                                                    if (follow3 != null) {
                                                                                                                        id = R.id.jifenshu1;
                                                                                                                        TextView jifenshu1 = (TextView) rootView.findViewById(R.id.jifenshu1);
                                                                                                                        if (jifenshu1 != null) {
                                                                                                                            id = R.id.jifenshu2;
                                                                                                                            TextView jifenshu2 = (TextView) rootView.findViewById(R.id.jifenshu2);
                                                                                                                            if (jifenshu2 != null) {
                                                                                                                                id = R.id.jifenshu3;
                                                                                                                                TextView jifenshu3 = (TextView) rootView.findViewById(R.id.jifenshu3);
                                                                                                                                if (jifenshu3 != null) {
                                                                                                                                    id = R.id.layout1;
                                                                                                                                    LinearLayout layout1 = (LinearLayout) rootView.findViewById(R.id.layout1);
                                                                                                                                    if (layout1 != null) {
                                                                                                                                        id = R.id.layout2;
                                                                                                                                        LinearLayout layout2 = (LinearLayout) rootView.findViewById(R.id.layout2);
                                                                                                                                        if (layout2 != null) {
                                                                                                                                            id = R.id.layout3;
                                                                                                                                            LinearLayout layout3 = (LinearLayout) rootView.findViewById(R.id.layout3);
                                                                                                                                            if (layout3 != null) {
                                                                                                                                                id = R.id.rank_layout1;
                                                                                                                                                LinearLayout rankLayout1 = (LinearLayout) rootView.findViewById(R.id.rank_layout1);
                                                                                                                                                if (rankLayout1 != null) {
                                                                                                                                                    id = R.id.rank_layout2;
                                                                                                                                                    LinearLayout rankLayout2 = (LinearLayout) rootView.findViewById(R.id.rank_layout2);
                                                                                                                                                    if (rankLayout2 != null) {
                                                                                                                                                        // rank_layout3 is the last lookup. Only after it
                                                                                                                                                        // succeeds does control leave the chain through the
                                                                                                                                                        // return below; every earlier failure skips to the
                                                                                                                                                        // throw.
                                                                                                                                                        id = R.id.rank_layout3;
                                                                                                                                                        LinearLayout rankLayout3 = (LinearLayout) rootView.findViewById(R.id.rank_layout3);
                                                                                                                                                        if (rankLayout3 != null) {
                                                                                                                                                            // Reached only when all 37 child lookups succeeded.
                                                                                                                                                            // The root is cast last, so a root of the wrong
                                                                                                                                                            // class is detected only after every child was
                                                                                                                                                            // found, as a ClassCastException. The argument list
                                                                                                                                                            // must follow the constructor's parameter order one
                                                                                                                                                            // for one.
                                                                                                                                                            return new DiscoverSeasonpkSubheaderBinding((DiscoverSeasonHeaderLayout) rootView, dengjiIcon1, dengjiIcon2, dengjiIcon3, discoverNewSeasonPkSingleitem1, discoverNewSeasonPkSingleitem2, discoverNewSeasonPkSingleitem3, discoverOnlinestarSingleitemImagelayout1, discoverOnlinestarSingleitemImagelayout2, discoverOnlinestarSingleitemImagelayout3, discoverOnlinestarSingleitemImagelayoutTotal1, discoverOnlinestarSingleitemImagelayoutTotal2, discoverOnlinestarSingleitemImagelayoutTotal3, discoverOnlinestarSingleitemImg1, discoverOnlinestarSingleitemImg2, discoverOnlinestarSingleitemImg3, discoverOnlinestarSingleitemRankimg1, discoverOnlinestarSingleitemRankimg2, discoverOnlinestarSingleitemRankimg3, discoverOnlinestarSingleitemUsername1, discoverOnlinestarSingleitemUsername2, discoverOnlinestarSingleitemUsername3, discoverOnlinestarSubheaderLayout, discoverSeasonpkJifen1, discoverSeasonpkJifen2, discoverSeasonpkJifen3, follow1, follow2, follow3, jifenshu1, jifenshu2, jifenshu3, layout1, layout2, layout3, rankLayout1, rankLayout2, rankLayout3);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message names the missing view (for example the jifenshu2 entry) instead of printing an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers that want to handle a
        // mismatched layout must catch that type. The message is the fixed prefix followed by the
        // resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
