/*
 * Binds views of the starpk_layout layout to fields, including a nested StartPk2AnimLayoutBinding
 * for the view under pk_start_anim. Unlike the other bindings here, inflate requires a parent,
 * inflates the layout into it and then binds the parent itself, so getRoot returns the caller's
 * container rather than a new view. bind looks up seven children in order and hands pk_start_anim
 * to the nested binding as soon as it is found. It throws naming the first required ID that is
 * absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

import java.util.Objects;

public final class StarpkLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout contributeLeft;
    @NonNull
    public final FrameLayout contributeRight;
    @NonNull
    public final ImageView matchAnimBgView;
    @NonNull
    public final ImageView matchAnimSearchIcon;
    /**
     * A binding and not a view: bind wraps the view found under pk_start_anim with
     * StartPk2AnimLayoutBinding.bind, and that view's children are reached through this object.
     */
    @NonNull
    public final StartPk2AnimLayoutBinding pkStartAnim;
    @NonNull
    public final View pkStartAnimBg;
    @NonNull
    public final FrameLayout searchMatchLayout;
    /**
     * Typed as View because it is whatever view bind received, which is the caller's parent when
     * the binding comes from inflate; no cast is applied.
     */
    @NonNull
    private final View rootView;

    private StarpkLayoutBinding(@NonNull View rootView, @NonNull FrameLayout contributeLeft, @NonNull FrameLayout contributeRight, @NonNull ImageView matchAnimBgView, @NonNull ImageView matchAnimSearchIcon, @NonNull StartPk2AnimLayoutBinding pkStartAnim, @NonNull View pkStartAnimBg, @NonNull FrameLayout searchMatchLayout) {
        this.rootView = rootView;
        this.contributeLeft = contributeLeft;
        this.contributeRight = contributeRight;
        this.matchAnimBgView = matchAnimBgView;
        this.matchAnimSearchIcon = matchAnimSearchIcon;
        this.pkStartAnim = pkStartAnim;
        this.pkStartAnimBg = pkStartAnimBg;
        this.searchMatchLayout = searchMatchLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * There is no overload without a parent, because the layout is always inflated into an
     * existing container.
     */
    @NonNull
    public static StarpkLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails at once with the message parent when parent is null, before the inflater is used.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated content to parent; its return value is
        // not kept because bind then runs on parent itself.
        inflater.inflate(R.layout.starpk_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static StarpkLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.contribute_left;
        FrameLayout contributeLeft = (FrameLayout) rootView.findViewById(R.id.contribute_left);
        if (contributeLeft != null) {
            id = R.id.contribute_right;
            FrameLayout contributeRight = (FrameLayout) rootView.findViewById(R.id.contribute_right);
            if (contributeRight != null) {
                id = R.id.match_anim_bg_view;
                ImageView matchAnimBgView = (ImageView) rootView.findViewById(R.id.match_anim_bg_view);
                if (matchAnimBgView != null) {
                    id = R.id.match_anim_search_icon;
                    ImageView matchAnimSearchIcon = (ImageView) rootView.findViewById(R.id.match_anim_search_icon);
                    if (matchAnimSearchIcon != null) {
                        id = R.id.pk_start_anim;
                        View pkStartAnim = rootView.findViewById(R.id.pk_start_anim);
                        if (pkStartAnim != null) {
                            // The nested bind runs before pk_start_anim_bg and search_match_layout
                            // are checked, so anything it throws leaves this method ahead of those
                            // outer missing-view checks.
                            StartPk2AnimLayoutBinding bindPkStartAnim = StartPk2AnimLayoutBinding.bind(pkStartAnim);
                            id = R.id.pk_start_anim_bg;
                            View pkStartAnimBg = rootView.findViewById(R.id.pk_start_anim_bg);
                            if (pkStartAnimBg != null) {
                                id = R.id.search_match_layout;
                                FrameLayout searchMatchLayout = (FrameLayout) rootView.findViewById(R.id.search_match_layout);
                                if (searchMatchLayout != null) {
                                    return new StarpkLayoutBinding(rootView, contributeLeft, contributeRight, matchAnimBgView, matchAnimSearchIcon, bindPkStartAnim, pkStartAnimBg, searchMatchLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
