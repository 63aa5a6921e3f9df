/*
 * Renders a ranked list of entries as rows showing a medal or rank number, a head image, a sponsor
 * line with guard name and count, a styled star count, and a user name cut to the width left over.
 * setData replaces the adapter's own list and refreshes it. getView inflates or reuses a row
 * through a holder kept in the view tag, then binds it in bindStarItem, which finishes with
 * bindUserName. It also attaches three click handlers. The head image opens the profile, or shows
 * a login popup for visitors. The live icon starts the player for the entry's room. The row passes
 * the entry's fields, plus the star gap to the nearest earlier entry with a different count, to a
 * detail fragment.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGuardRankAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    
    private BaseActivity activity;
    
    /**
     * Owned copy of the shown entries; setData copies into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<DiscoverOnlineStarInfo> items = new ArrayList<DiscoverOnlineStarInfo>();
    private int fixedWidth = 0;
    /**
     * Shared by every row: requests 100x100 images and uses the default head both while loading
     * and on failure.
     */
    private LoadOptions loadOptions;
    /**
     * Paint at the fontsize_12 dimension, used to measure the star text and to ellipsize names, so
     * widths assume that font size.
     */
    private TextPaint textPaint;
    
    public DiscoverGuardRankAdapter(Context context) {
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        fixedWidth = Methods.dipToPixels(35);
        loadOptions = new LoadOptions();
        loadOptions.setSize(100, 100);
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        textPaint = new TextPaint();
        textPaint.setTextSize(activity.getResources().getDimension(R.dimen.fontsize_12));
    }

    /**
     * Null text gives an empty string; otherwise the text is cut at the end with an ellipsis so it
     * fits avalibleWidth pixels as measured by the given paint.
     */
    private String ellipsizeText(String text, float avalibleWidth, TextPaint textPaint) {
    	Methods.logInfo("avalibleWidthavalibleWidth", avalibleWidth + "");
    	
    	if (text == null) {
    	    return "";
    	}
        return TextUtils.ellipsize(text, textPaint, avalibleWidth, TextUtils.TruncateAt.END).toString();
    }
    /**
     * @param userName 用户的名字
     */
    public static String abbreviateName(String userName){
       String newUserName = userName;
        // Null or empty names come back unchanged; names over six characters keep the first six
        // plus "...", e.g. "abcdefgh" becomes "abcdef...".
        if (TextUtils.isEmpty(userName)){

        }else {
            final int UserNameLenght =  userName.length();
            if (UserNameLenght > 6){
                newUserName = userName.substring(0,6) + "...";
            }

        }
        return newUserName;
    }

    private void bindStarItem(DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo starInfo) {
        if (holder == null || starInfo == null) {
            return;
        }

        // Clears the image left by a recycled row before the new head image loads.
        holder.headImage.setImageDrawable(null);


        // Ranks 1 to 3 show a gold, silver or bronze medal and hide the number; every other rank
        // hides the icon and shows the number instead.
        if (starInfo.rank == 1) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.discover_guard_item_goldmedal);
            holder.countText.setVisibility(View.GONE);
        } else if (starInfo.rank == 2) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.discover_guard_item_silvermedal);
            holder.countText.setVisibility(View.GONE);
        } else if (starInfo.rank == 3) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.discover_guard_item_bronzemedal);
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(starInfo.rank + "");
        }

        // Ranks of three or more digits drop to size 10 so the number fits.
        if (starInfo.rank >= 100) {
            holder.countText.setTextSize(10);
        } else {
            holder.countText.setTextSize(12);
        }

        holder.countText.setText(starInfo.rank + "");
        holder.headImage.loadHeadImage(starInfo.headUrl, starInfo.headFrameUrl, loadOptions, null);

        String sponsorDes = activity.getResources().getString(R.string.dsicover_online_star_des4);
        holder.fansText.setText(sponsorDes);
        holder.subtitleText.setText(abbreviateName(starInfo.guardName));
        holder.hotText.setText("等"+starInfo.guardNumber+"位");

        // The first style covers every character except the last, and the second covers only the
        // last one; e.g. a five-character string gets 0 to 4 and 4 to 5.
        String voteText = StringUtils.formatStarNum(starInfo.starCount);
        SpannableString span = new SpannableString(voteText);
        span.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_hotnum_style5), 0, voteText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_hotnum_style6), voteText.length()-1, voteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.descText.setText(span, TextView.BufferType.SPANNABLE);

        // Vip, cover and nobility icons are set by StarUtil from the entry's flags, logo URLs and
        // the fixed false argument.
        StarUtil.setStarIcons(
                holder.vipIcon,
                holder.coverImage,
                holder.photoImage,
                starInfo.redHostFlag,
                starInfo.starIconFlag,
                starInfo.liveVipState,
                starInfo.nobilityType,
                false,
                starInfo.liveVipNewLogoWithMargin,
                starInfo.nobilityLogo
        );

        // The live icon is shown only for a positive roomId; its click handler in getView opens
        // that room.
        if (starInfo.roomId > 0 && holder.levelIcon != null) {
            holder.levelIcon.setVisibility(View.VISIBLE);
        } else {
            holder.levelIcon.setVisibility(View.GONE);
        }

        // Must run after descText is set, because the name width is computed from the star text's
        // measured width.
        bindUserName(holder, starInfo);
    }
    
    /**
     * Ellipsizes the user name to the width left beside the star count.
     */
    private void bindUserName(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo userInfo) {
        // Width taken by the star count: 24 px plus 2dp plus the measured text. The name gets the
        // portrait screen width minus 215dp, 10dp, this content and 10 px. Example at density 3 on
        // a 1080 px screen with a 60 px star text: content is 24+6+60=90, so
        // (int)(1080-645-30-90)-10 = 305.
        float contentWith = 24 + Methods.dipToPixels(2) + textPaint.measureText(holder.descText.getText().toString());
        int avalibleWidth = (int)(Variables.screenWidthForPortrait - 
        		Methods.dipToPixels(215) - Methods.dipToPixels(10) - contentWith) - 10;
        holder.nameText.setText(ellipsizeText(userInfo.userName, avalibleWidth, textPaint));
    }
    
    /**
     * The profile screen receives the id as a string under "uid".
     */
    private void openProfile(int userId) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(userId));
        PersonalIndexActivity.Companion.start(activity, bundle);
    }
    
    /**
     * A null list simply empties the adapter before the refresh.
     */
    public void setData(List<DiscoverOnlineStarInfo> items) {
        this.items.clear();
        if (items != null) {
           this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        DiscoverOnlineStarHolder holder;
        final DiscoverOnlineStarInfo item = (DiscoverOnlineStarInfo) getItem(position);
        // New rows are inflated once and their child views cached in a holder stored as the tag;
        // recycled rows reuse that holder.
        if (view == null) {
            holder = new DiscoverOnlineStarHolder();
            view = inflater.inflate(R.layout.discover_guard_layout_item, null);
            holder.rankIcon = (IconImageView) view.findViewById(R.id.discover_onlinestar_singleitem_rankimg);
            holder.countText = (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_ranktext);
            holder.headImage = (CommonHeadImageView) view.findViewById(R.id.discover_onlinestar_singleitem_img);
            holder.vipIcon = (ImageView) view.findViewById(R.id.discover_onlinestar_singleitem_vip);
            holder.photoImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.discover_onlinestar_planet_icon);
            holder.nameText =  (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_username);
            holder.overlayLayout = (RelativeLayout) view.findViewById(R.id.discover_onlinestar_singleitem_usernamelayout);
            holder.infoLayout = (LinearLayout) view.findViewById(R.id.discover_onlinestar_singleitem_sponsorlayout);
            holder.fansText = (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_sponsordes);
            holder.subtitleText = (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_sponsorname);
            holder.divider = view.findViewById(R.id.discover_onlinestar_singleitem_divider);
            holder.levelIcon = (IconImageView) view.findViewById(R.id.discover_onlinestar_singleitem_livestatus_tx);
            holder.coverImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_vip_icon);

            holder.descText = (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_hotnum);
            holder.hotText = (TextView) view.findViewById(R.id.discover_onlinestar_singleitem_sponsornum);
            view.setTag(holder);
        } else {
            holder = (DiscoverOnlineStarHolder) view.getTag();
        }

        // The last row hides its divider with INVISIBLE, which keeps the divider's space in the
        // layout.
        if (position == (getCount() - 1)) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        
        bindStarItem(holder, item);

        // Listeners are reset on every bind so the captured item always matches the row's current
        // position.
        holder.headImage.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Visitors who are not logged in get a bottom popup instead of the profile, and
                 // the handler stops there.
                 if(!SettingManager.getInstance().isLoggedIn()){
                 	VisitorUnLoginPW popWindow = new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait,
                 			WindowManager.LayoutParams.WRAP_CONTENT, 1, 0, "other");
                 	popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                 	return;
                 }
                 openProfile(item.userId);
             }
         });

        holder.levelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click before starting the live player for the entry's room and user.
                OpLog.create("Bs").setLevel2("Am").setLevel3("Aa").submit();
                LiveVideoActivity.startWithPlayer(activity, item.roomId, item.userId);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs the click, then copies the entry's display fields into the bundle read by
                // the detail fragment.
                OpLog.create("Bs").setLevel2("Am").setLevel3("Ba").submit();
                final Bundle sb = new Bundle();
                sb.putLong("user_id", item.userId);
                sb.putString("user_img", item.headUrl);
                sb.putInt("user_rank",item.rank);
                sb.putLong("user_star_count",item.starCount);
                sb.putString("user_name",item.userName);
                sb.putInt("user_live_star",item.redHostFlag);
                sb.putInt("user_star",item.starIconFlag);
                sb.putLong("user_room_id",item.roomId);
                sb.putInt("user_live_state", item.liveVipState);
                sb.putString("vip_logo_url", item.liveVipNewLogoWithMargin);
                sb.putInt("user_planet_type",item.nobilityType);
                sb.putString("user_planet_logo_url", item.nobilityLogo);

                // Walks back from this position to find the nearest earlier entry whose star count
                // differs, and stores how far ahead it is. The first step compares the entry with
                // itself. Example: counts [500, 300, 300] at position 2 give j=2 and j=1 equal,
                // then j=0 gives 200. The key is left out at position 0, or when all earlier
                // counts are equal.
                if(position != 0){
                    for(int j = position;j>=0;j--){
                        if(items.get(j).starCount != items.get(position).starCount){
                            sb.putLong("user_star_count_sub",items.get(j).starCount - items.get(position).starCount);
                            break;
                        }
                    }
                }
                DiscoverGuardDetailFragment.show(activity, sb);
            }
        });
        return view;
    }
}
