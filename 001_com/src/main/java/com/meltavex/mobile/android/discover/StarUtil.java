package com.meltavex.mobile.android.discover;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 用户名旁的认证小图标：红人优先，其次明星(VJ)，都不是时隐藏。
 */
public class StarUtil {

    public static void showStarIcon(ImageView icon, boolean isRedHost, boolean isStar) {
        if (icon == null) {
            return;
        }
        if (isRedHost) {
            icon.setImageResource(R.drawable.newsfeed_icon_hongren_feed);
            icon.setVisibility(View.VISIBLE);
        } else if (isStar) {
            icon.setImageResource(R.drawable.common_vj_icon_32_32);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    public static void setAuthIcon(ImageView icon, boolean isRedHost, boolean isStar) {
        showStarIcon(icon, isRedHost, isStar);
    }

    /** 服务端的标志位：1 表示是 */
    public static void setStarIcon(ImageView icon, long redHostFlag, long starIconFlag) {
        showStarIcon(icon, redHostFlag == 1, starIconFlag == 1);
    }

    /**
     * 主播头像旁的一组图标：认证(主播/明星)、VIP 标志和星球标志；showLogos 为 false 时只显示认证图标
     */
    public static void setStarIcons(ImageView starIcon, AutoAttachRecyclingImageView vipIcon,
                                    AutoAttachRecyclingImageView planetIcon, int liveStar, int star,
                                    int vipState, int planetType, boolean showLogos, String vipLogo,
                                    String planetLogo) {
        if (starIcon != null) {
            if (liveStar == 1) {
                starIcon.setImageResource(R.drawable.common_vj_icon_32_32);
                starIcon.setVisibility(View.VISIBLE);
            } else if (star == 1) {
                starIcon.setImageResource(R.drawable.common_s_icon_44_44);
                starIcon.setVisibility(View.VISIBLE);
            } else {
                starIcon.setVisibility(View.GONE);
            }
        }
        showLogo(vipIcon, showLogos && vipState > 0, vipLogo);
        showLogo(planetIcon, showLogos && planetType > 0, planetLogo);
    }

    /**
     * 服务端标志位(1 表示是)对应的认证图标；hideWhenNone 为 true 时两者都不是就隐藏，否则只是看不见而保留位置
     */
    public static void showStarIcon(ImageView icon, int redHostFlag, int starIconFlag, boolean hideWhenNone) {
        if (icon == null) {
            return;
        }
        showStarIcon(icon, redHostFlag == 1, starIconFlag == 1);
        if (icon.getVisibility() == View.GONE && !hideWhenNone) {
            icon.setVisibility(View.INVISIBLE);
        }
    }

    /** 赞助者头像上的认证角标 */
    public static void setSponsorStarIcon(ImageView icon, int redHostFlag, int starIconFlag, boolean hideWhenNone) {
        showStarIcon(icon, redHostFlag, starIconFlag, hideWhenNone);
    }

    /**
     * 认证图标加直播 VIP 标志；hideVipLogo 为 true 时不显示 VIP 标志
     */
    public static void setStarAndLiveVipIcon(ImageView starIcon, AutoAttachRecyclingImageView vipIcon,
                                             int redHostFlag, int starIconFlag, int liveVipState,
                                             boolean hideVipLogo, String vipLogo) {
        setStarIcon(starIcon, redHostFlag, starIconFlag);
        showLogo(vipIcon, !hideVipLogo && liveVipState > 0, vipLogo);
    }

    public static void setStarIcons(ImageView starIcon, AutoAttachRecyclingImageView vipIcon,
                                    int redHostFlag, int starIconFlag, int liveVipState,
                                    boolean hideVipLogo, String vipLogo) {
        setStarAndLiveVipIcon(starIcon, vipIcon, redHostFlag, starIconFlag, liveVipState, hideVipLogo, vipLogo);
    }

    /** 直播 VIP 标志和星球标志，类型为 0 的不显示 */
    public static void setLiveVipAndPlanetIcon(AutoAttachRecyclingImageView vipIcon,
                                               AutoAttachRecyclingImageView planetIcon, int vipState,
                                               int planetType, String vipLogo, String planetLogo) {
        showLogo(vipIcon, vipState > 0, vipLogo);
        showLogo(planetIcon, planetType > 0, planetLogo);
    }

    /** 直播 VIP 标志和爵位标志，类型为 0 的不显示 */
    public static void setNobilityIcons(AutoAttachRecyclingImageView vipIcon,
                                        AutoAttachRecyclingImageView nobilityIcon, int vipState,
                                        int nobilityType, String vipLogo, String nobilityLogo) {
        setLiveVipAndPlanetIcon(vipIcon, nobilityIcon, vipState, nobilityType, vipLogo, nobilityLogo);
    }

    private static void showLogo(AutoAttachRecyclingImageView icon, boolean show, String url) {
        if (icon == null) {
            return;
        }
        if (show && !TextUtils.isEmpty(url)) {
            icon.loadImage(url);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
