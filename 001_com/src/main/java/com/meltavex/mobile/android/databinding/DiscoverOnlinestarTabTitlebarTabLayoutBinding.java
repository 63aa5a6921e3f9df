/*
 * Binds the discover_onlinestar_tab_titlebar_tab_layout layout: a LinearLayout root holding eight
 * RelativeLayout tab containers and eight TextView labels. Both inflate methods inflate the layout
 * and pass it to bind. bind can also be called on a view inflated elsewhere. bind resolves all
 * sixteen children by id and throws as soon as one is absent, so a returned instance always has
 * every tab and label set. Nothing is cached or shared between instances; each call yields a fresh
 * holder over the given view tree.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * Fields come in numbered pairs. titleBarTabLayoutN is found by id title_bar_tab_layout_N and
 * titleBarTabTextN by title_bar_tab_text_N, for N from 1 to 8. This code does not check whether a
 * text sits inside the layout with the same number.
 */
public final class DiscoverOnlinestarTabTitlebarTabLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RelativeLayout titleBarTabLayout1;
    @NonNull
    public final RelativeLayout titleBarTabLayout2;
    @NonNull
    public final RelativeLayout titleBarTabLayout3;
    @NonNull
    public final RelativeLayout titleBarTabLayout4;
    @NonNull
    public final RelativeLayout titleBarTabLayout5;
    @NonNull
    public final RelativeLayout titleBarTabLayout6;
    @NonNull
    public final RelativeLayout titleBarTabLayout7;
    @NonNull
    public final RelativeLayout titleBarTabLayout8;
    @NonNull
    public final TextView titleBarTabText1;
    @NonNull
    public final TextView titleBarTabText2;
    @NonNull
    public final TextView titleBarTabText3;
    @NonNull
    public final TextView titleBarTabText4;
    @NonNull
    public final TextView titleBarTabText5;
    @NonNull
    public final TextView titleBarTabText6;
    @NonNull
    public final TextView titleBarTabText7;
    @NonNull
    public final TextView titleBarTabText8;

    /**
     * Private, so bind is the only way to build an instance. Arguments arrive in lookup order: the
     * root, then layouts 1 to 8, then texts 1 to 8.
     */
    private DiscoverOnlinestarTabTitlebarTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout titleBarTabLayout1, @NonNull RelativeLayout titleBarTabLayout2, @NonNull RelativeLayout titleBarTabLayout3, @NonNull RelativeLayout titleBarTabLayout4, @NonNull RelativeLayout titleBarTabLayout5, @NonNull RelativeLayout titleBarTabLayout6, @NonNull RelativeLayout titleBarTabLayout7, @NonNull RelativeLayout titleBarTabLayout8, @NonNull TextView titleBarTabText1, @NonNull TextView titleBarTabText2, @NonNull TextView titleBarTabText3, @NonNull TextView titleBarTabText4, @NonNull TextView titleBarTabText5, @NonNull TextView titleBarTabText6, @NonNull TextView titleBarTabText7, @NonNull TextView titleBarTabText8) {
        this.rootView = rootView;
        this.titleBarTabLayout1 = titleBarTabLayout1;
        this.titleBarTabLayout2 = titleBarTabLayout2;
        this.titleBarTabLayout3 = titleBarTabLayout3;
        this.titleBarTabLayout4 = titleBarTabLayout4;
        this.titleBarTabLayout5 = titleBarTabLayout5;
        this.titleBarTabLayout6 = titleBarTabLayout6;
        this.titleBarTabLayout7 = titleBarTabLayout7;
        this.titleBarTabLayout8 = titleBarTabLayout8;
        this.titleBarTabText1 = titleBarTabText1;
        this.titleBarTabText2 = titleBarTabText2;
        this.titleBarTabText3 = titleBarTabText3;
        this.titleBarTabText4 = titleBarTabText4;
        this.titleBarTabText5 = titleBarTabText5;
        this.titleBarTabText6 = titleBarTabText6;
        this.titleBarTabText7 = titleBarTabText7;
        this.titleBarTabText8 = titleBarTabText8;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoverOnlinestarTabTitlebarTabLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Equivalent to inflating with no parent and no attaching. The returned root has no
        // parent-derived layout params until a caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DiscoverOnlinestarTabTitlebarTabLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false. viewGroup only supplies layout params for the root, and
        // any attaching happens explicitly on the next lines.
        View inflate = layoutInflater.inflate(R.layout.discover_onlinestar_tab_titlebar_tab_layout, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null viewGroup, since addView is called on it
            // directly.
            viewGroup.addView(inflate);
        }
        // Binding happens after attaching, so a failed lookup leaves the inflated view already
        // added to viewGroup.
        return bind(inflate);
    }

    @NonNull
    public static DiscoverOnlinestarTabTitlebarTabLayoutBinding bind(@NonNull View view) {
        // i tracks the id of the lookup in progress, so the exception reports the first id that
        // came back null. For example, if layouts 1 to 5 are found and layout 6 is missing, i is
        // title_bar_tab_layout_6 when the throw is reached.
        int i = R.id.title_bar_tab_layout_1;
        RelativeLayout tabLayout1 = (RelativeLayout) view.findViewById(R.id.title_bar_tab_layout_1);
        if (tabLayout1 != null) {
            i = R.id.title_bar_tab_layout_2;
            RelativeLayout tabLayout2 = (RelativeLayout) view.findViewById(R.id.title_bar_tab_layout_2);
            if (tabLayout2 != null) {
                i = R.id.title_bar_tab_layout_3;
                RelativeLayout tabLayout3 = (RelativeLayout) view.findViewById(R.id.title_bar_tab_layout_3);
                if (tabLayout3 != null) {
                    i = R.id.title_bar_tab_layout_4;
                    RelativeLayout tabLayout4 = (RelativeLayout) view.findViewById(R.id.title_bar_tab_layout_4);
                    if (tabLayout4 != null) {
                        i = R.id.title_bar_tab_layout_5;
                        RelativeLayout tabLayout5 = (RelativeLayout) view.findViewById(R.id.title_bar_tab_layout_5);
                        if (tabLayout5 != null) {
                            i = R.id.title_bar_tab_layout_6;
                            RelativeLayout tabLayout6 = (RelativeLayout) view.findViewById(R.id.title_bar_tab_layout_6);
                            if (tabLayout6 != null) {
                                i = R.id.title_bar_tab_layout_7;
                                RelativeLayout tabLayout7 = (RelativeLayout) view.findViewById(R.id.title_bar_tab_layout_7);
                                if (tabLayout7 != null) {
                                    i = R.id.title_bar_tab_layout_8;
                                    RelativeLayout tabLayout8 = (RelativeLayout) view.findViewById(R.id.title_bar_tab_layout_8);
                                    if (tabLayout8 != null) {
                                        // All eight layouts are checked before any text view. A
                                        // layout that lacks only labels therefore reports
                                        // title_bar_tab_text_1 as soon as that one is absent,
                                        // regardless of which tab is broken.
                                        i = R.id.title_bar_tab_text_1;
                                        TextView tabText1 = (TextView) view.findViewById(R.id.title_bar_tab_text_1);
                                        if (tabText1 != null) {
                                            i = R.id.title_bar_tab_text_2;
                                            TextView tabText2 = (TextView) view.findViewById(R.id.title_bar_tab_text_2);
                                            if (tabText2 != null) {
                                                i = R.id.title_bar_tab_text_3;
                                                TextView tabText3 = (TextView) view.findViewById(R.id.title_bar_tab_text_3);
                                                if (tabText3 != null) {
                                                    i = R.id.title_bar_tab_text_4;
                                                    TextView tabText4 = (TextView) view.findViewById(R.id.title_bar_tab_text_4);
                                                    if (tabText4 != null) {
                                                        i = R.id.title_bar_tab_text_5;
                                                        TextView tabText5 = (TextView) view.findViewById(R.id.title_bar_tab_text_5);
                                                        if (tabText5 != null) {
                                                            i = R.id.title_bar_tab_text_6;
                                                            TextView tabText6 = (TextView) view.findViewById(R.id.title_bar_tab_text_6);
                                                            if (tabText6 != null) {
                                                                i = R.id.title_bar_tab_text_7;
                                                                TextView tabText7 = (TextView) view.findViewById(R.id.title_bar_tab_text_7);
                                                                if (tabText7 != null) {
                                                                    i = R.id.title_bar_tab_text_8;
                                                                    TextView tabText8 = (TextView) view.findViewById(R.id.title_bar_tab_text_8);
                                                                    if (tabText8 != null) {
                                                                        // The root is cast rather than looked up. A layout
                                                                        // whose top view is not a LinearLayout throws
                                                                        // ClassCastException here, after all sixteen
                                                                        // children were found.
                                                                        return new DiscoverOnlinestarTabTitlebarTabLayoutBinding((LinearLayout) view, tabLayout1, tabLayout2, tabLayout3, tabLayout4, tabLayout5, tabLayout6, tabLayout7, tabLayout8, tabText1, tabText2, tabText3, tabText4, tabText5, tabText6, tabText7, tabText8);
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
        // Reached only when one of the sixteen lookups returned null. getResourceName gives the
        // full resource name of the id left in i, and only that single missing id is named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
