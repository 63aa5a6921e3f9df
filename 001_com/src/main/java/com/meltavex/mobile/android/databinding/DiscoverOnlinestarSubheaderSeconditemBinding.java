/*
 * Holds typed references to the views of the discover_onlinestar_subheader_seconditem layout: a
 * LinearLayout root plus twelve child views. Callers can get an instance from either inflate
 * method, which both end in bind, or call bind directly on a view they already have. bind looks up
 * each child by id in a fixed order and builds the object only once every lookup has succeeded, so
 * no field is ever null. The instance keeps no other state, and every field is final and set once
 * by the private constructor.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.view.IconImageView;

public final class DiscoverOnlinestarSubheaderSeconditemBinding implements ViewBinding {
    @NonNull
    public final CommonHeadImageView headImage;
    @NonNull
    public final TextView hotNum;
    @NonNull
    public final FrameLayout imageLayout;
    @NonNull
    public final FrameLayout imageLayoutTotal;
    @NonNull
    public final AutoAttachRecyclingImageView liveVipIcon;
    @NonNull
    public final IconImageView liveStatusTx;
    @NonNull
    public final IconImageView onlineStatus;
    @NonNull
    public final AutoAttachRecyclingImageView planetIcon;
    @NonNull
    public final IconImageView rankImg;
    /**
     * The view that bind received, cast to LinearLayout. getRoot returns it; all the public fields
     * are found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView shareDes;
    @NonNull
    public final TextView username;
    @NonNull
    public final ImageView vip;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The parameter order follows the lookup order in bind, not the alphabetical order of the
     * field declarations.
     */
    private DiscoverOnlinestarSubheaderSeconditemBinding(@NonNull LinearLayout rootView, @NonNull TextView hotNum, @NonNull FrameLayout imageLayout, @NonNull FrameLayout imageLayoutTotal, @NonNull CommonHeadImageView headImage, @NonNull IconImageView liveStatusTx, @NonNull IconImageView rankImg, @NonNull TextView shareDes, @NonNull TextView username, @NonNull ImageView vip, @NonNull AutoAttachRecyclingImageView liveVipIcon, @NonNull IconImageView onlineStatus, @NonNull AutoAttachRecyclingImageView planetIcon) {
        this.rootView = rootView;
        this.hotNum = hotNum;
        this.imageLayout = imageLayout;
        this.imageLayoutTotal = imageLayoutTotal;
        this.headImage = headImage;
        this.liveStatusTx = liveStatusTx;
        this.rankImg = rankImg;
        this.shareDes = shareDes;
        this.username = username;
        this.vip = vip;
        this.liveVipIcon = liveVipIcon;
        this.onlineStatus = onlineStatus;
        this.planetIcon = planetIcon;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoverOnlinestarSubheaderSeconditemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached anywhere. The caller must add getRoot() to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DiscoverOnlinestarSubheaderSeconditemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it.
        // attachToRoot is always false here, and attaching is done separately below with addView.
        // A null viewGroup is accepted at this step.
        View inflate = layoutInflater.inflate(R.layout.discover_onlinestar_subheader_seconditem, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup whenever attachToParent is true; with a null parent this
            // call throws NullPointerException.
            viewGroup.addView(inflate);
        }
        // bind runs after addView. If a child id is missing, the exception is thrown with the view
        // already attached to the parent.
        return bind(inflate);
    }

    @NonNull
    public static DiscoverOnlinestarSubheaderSeconditemBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so when a lookup returns null the exception below
        // names that id. For example, if hotnum is found but imagelayout is not, i stays at the
        // imagelayout id and the message reports it.
        int i = R.id.discover_onlinestar_singleitem_hotnum;
        TextView hotNum = (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_hotnum);
        if (hotNum != null) {
            i = R.id.discover_onlinestar_singleitem_imagelayout;
            FrameLayout imageLayout = (FrameLayout) view.findViewById(R.id.discover_onlinestar_singleitem_imagelayout);
            if (imageLayout != null) {
                i = R.id.discover_onlinestar_singleitem_imagelayout_total;
                FrameLayout imageLayoutTotal = (FrameLayout) view.findViewById(R.id.discover_onlinestar_singleitem_imagelayout_total);
                if (imageLayoutTotal != null) {
                    i = R.id.discover_onlinestar_singleitem_img;
                    CommonHeadImageView headImage = (CommonHeadImageView) view.findViewById(R.id.discover_onlinestar_singleitem_img);
                    if (headImage != null) {
                        i = R.id.discover_onlinestar_singleitem_livestatus_tx;
                        IconImageView liveStatusTx = (IconImageView) view.findViewById(R.id.discover_onlinestar_singleitem_livestatus_tx);
                        if (liveStatusTx != null) {
                            i = R.id.discover_onlinestar_singleitem_rankimg;
                            IconImageView rankImg = (IconImageView) view.findViewById(R.id.discover_onlinestar_singleitem_rankimg);
                            if (rankImg != null) {
                                i = R.id.discover_onlinestar_singleitem_share_des;
                                TextView shareDes = (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_share_des);
                                if (shareDes != null) {
                                    i = R.id.discover_onlinestar_singleitem_username;
                                    TextView username = (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_username);
                                    if (username != null) {
                                        i = R.id.discover_onlinestar_singleitem_vip;
                                        ImageView vip = (ImageView) view.findViewById(R.id.discover_onlinestar_singleitem_vip);
                                        if (vip != null) {
                                            // The last three ids lack the
                                            // discover_onlinestar_singleitem prefix. They are
                                            // still searched only within the given view and its
                                            // descendants.
                                            i = R.id.live_vip_icon;
                                            AutoAttachRecyclingImageView liveVipIcon = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_vip_icon);
                                            if (liveVipIcon != null) {
                                                i = R.id.online_status;
                                                IconImageView onlineStatus = (IconImageView) view.findViewById(R.id.online_status);
                                                if (onlineStatus != null) {
                                                    i = R.id.planet_icon;
                                                    AutoAttachRecyclingImageView planetIcon = (AutoAttachRecyclingImageView) view.findViewById(R.id.planet_icon);
                                                    if (planetIcon != null) {
                                                        // The root itself is cast, not looked up. If the top
                                                        // view of the layout is not a LinearLayout, this
                                                        // throws ClassCastException, but only after all
                                                        // twelve children were found.
                                                        return new DiscoverOnlinestarSubheaderSeconditemBinding((LinearLayout) view, hotNum, imageLayout, imageLayoutTotal, headImage, liveStatusTx, rankImg, shareDes, username, vip, liveVipIcon, onlineStatus, planetIcon);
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
        // Reached only when a findViewById returned null. getResourceName turns the numeric id
        // into its package:type/entry name for the message. Because the checks are nested in
        // order, only the first missing id is reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
