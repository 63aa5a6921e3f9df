/*
 * Backs a gift-star ranking list. Each row shows a rank (a medal image for ranks 1 to 3, a number
 * otherwise), the user's avatar, star icons, name and weekly received count, a smaller sponsor
 * avatar and name, and a follow button. setItems copies the caller's list and redraws. getView
 * reuses a holder per row and calls bindItem, then bindFollowButton, then sets the divider and the
 * row click. The constructor registers a relation listener with RelationSynchManager that updates
 * an item's relation status and redraws on the UI thread; clicks need a logged-in user, and follow
 * taps are throttled by isClickAllowed.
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
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGiftStarDetailRankAdapter extends BaseAdapter {
    
    /**
     * Set by casting the constructor's context, so the adapter can only be built from a
     * BaseActivity; any other Context throws ClassCastException.
     */
    BaseActivity activity;
    
    private LayoutInflater inflater;
    
    /**
     * The adapter's own list, never null; setItems replaces its contents rather than keeping the
     * caller's list.
     */
    private List<DiscoverGiftStarDetailInfo> items = new ArrayList<DiscoverGiftStarDetailInfo>();
    
    private LoadOptions avatarOptions;
    
    private LoadOptions smallAvatarOptions;
    
    private int avatarSize = 0;
    
    private TextPaint nameTextPaint;
    
    private TextPaint countTextPaint;
    
    /**
     * Pixel budget shared by the name line and the sponsor line in bindItem, from which each
     * subtracts its own fixed text width before ellipsizing.
     */
    private int availableWidth;
    
    /**
     * One timestamp for the whole adapter, so a tap on any row's follow button throttles taps on
     * every other row.
     */
    private long lastClickTime = 0l;
    
    private RelationSynchManager.IRelationChangedListener relationListener;
    
    public DiscoverGiftStarDetailRankAdapter(Context context) {
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        avatarSize = Methods.dpToPx(50);
        avatarOptions = new LoadOptions();
        avatarOptions.setSize(avatarSize, avatarSize);
        avatarOptions.stubImage = R.drawable.common_default_head;
        avatarOptions.imageOnFail = R.drawable.common_default_head;
        smallAvatarOptions = new LoadOptions();
        smallAvatarOptions.setSize(Methods.dpToPx(20), Methods.dpToPx(20));
        smallAvatarOptions.stubImage = R.drawable.common_default_head;
        smallAvatarOptions.imageOnFail = R.drawable.common_default_head;
        
        nameTextPaint = new TextPaint();
        nameTextPaint.setTextSize(activity.getResources().getDimension(R.dimen.fontsize_15));
        
        countTextPaint = new TextPaint();
        countTextPaint.setTextSize(activity.getResources().getDimension(R.dimen.fontsize_12));
        
        // Computed once from the portrait screen width minus 176dp, so it does not follow later
        // width changes.
        availableWidth = Variables.screenWidthForPortrait - Methods.dpToPx(176);

        relationListener = new RelationSynchManager.IRelationChangedListener() {

			@Override
			public void onRelationChanged(long uid, RelationStatus oldStateus,
					RelationStatus newStatus) {
				
				// The status must equal oldStateus and differ from newStatus, so a repeated
				// notification for a change already applied does nothing.
				if (items != null && items.size() > 0) {
				    for (DiscoverGiftStarDetailInfo info : items) {
				        if (info.userId == uid && info.relationStatus == oldStateus 
				                && info.relationStatus != newStatus) {
				            info.relationStatus = newStatus;
				            // Only the data change is made here; the redraw is posted with
				            // runOnUiThread because adapter views must be touched on the UI
				            // thread.
				            activity.runOnUiThread(new Runnable() {
                                
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
				            // Stops at the first matching row, so if the same user appears twice
				            // only the earlier row gets the new status.
				            break;
				        }
				    }
				}
			}        	
        };
        // Registered under a fixed key, so the listener receives relation changes for any user and
        // filters by uid itself.
        RelationSynchManager.getInstance().addListener(
        		"gift_star_detail_list", relationListener);
    }
    
    /**
     * Cuts the text at the end with an ellipsis so that, measured with the given paint, it fits
     * the given pixel width; text that already fits is returned whole.
     */
    private String ellipsizeText(String text, float avalibleWidth, TextPaint textPaint) {
        Methods.logInfo("avalibleWidthavalibleWidth", "" + avalibleWidth);
        CharSequence cs1 = TextUtils.ellipsize(text, textPaint, avalibleWidth, TextUtils.TruncateAt.END);
        return cs1.toString();
    }
    
    // Rejects a click that follows the previous one within 600 ms.
    final boolean isClickAllowed() {
        // lastClickTime is updated even when the click is rejected. Taps at 0, 500 and 1000 ms
        // give: the first allowed, 500 rejected, and 1000 also rejected because it is only 500 ms
        // after the previous rejected tap.
        long newLastClickTime = System.currentTimeMillis();
        if ((newLastClickTime - lastClickTime) < 600) {
            lastClickTime = newLastClickTime;
            return false;
        } else {
            lastClickTime = newLastClickTime;
        }
        return true;
    }
    
    private void bindItem(final DiscoverGiftStarDetailHolder discoverGiftStarDetailHolder, final DiscoverGiftStarDetailInfo discoverGiftStarDetailInfo) {
        // Cleared first so a recycled row does not show the previous item's medal or avatar while
        // the new one loads.
        discoverGiftStarDetailHolder.rankImage.setImageDrawable(null);
        discoverGiftStarDetailHolder.avatarImage.setImageDrawable(null);
        // INVISIBLE rather than GONE keeps the space of the hidden rank view, so avatars line up
        // whether a row shows a medal or a number.
        switch (discoverGiftStarDetailInfo.rank) {
        case 1:
            discoverGiftStarDetailHolder.rankText.setVisibility(View.INVISIBLE);
            discoverGiftStarDetailHolder.rankImage.setVisibility(View.VISIBLE);
            discoverGiftStarDetailHolder.rankImage.setImageResource(R.drawable.discover_giftstar_singleitem_goldmedal);
            break;
        case 2:
            discoverGiftStarDetailHolder.rankText.setVisibility(View.INVISIBLE);
            discoverGiftStarDetailHolder.rankImage.setVisibility(View.VISIBLE);
            discoverGiftStarDetailHolder.rankImage.setImageResource(R.drawable.discover_giftstar_singleitem_silvermedal);
            break;
        case 3:
            discoverGiftStarDetailHolder.rankText.setVisibility(View.INVISIBLE);
            discoverGiftStarDetailHolder.rankImage.setVisibility(View.VISIBLE);
            discoverGiftStarDetailHolder.rankImage.setImageResource(R.drawable.discover_giftstar_singleitem_bronzemedal);
            break;
        default:
            discoverGiftStarDetailHolder.rankImage.setImageDrawable(null);
            discoverGiftStarDetailHolder.rankImage.setVisibility(View.INVISIBLE);
            discoverGiftStarDetailHolder.rankText.setVisibility(View.VISIBLE);
            discoverGiftStarDetailHolder.rankText.setText(discoverGiftStarDetailInfo.rank + "");
            break;
        }
        
        discoverGiftStarDetailHolder.avatarImage.loadImage(discoverGiftStarDetailInfo.userHeadUrl, avatarOptions, null);
        StarUtil.showStarIcon(discoverGiftStarDetailHolder.vipIcon, discoverGiftStarDetailInfo.redHostFlag, discoverGiftStarDetailInfo.starIconFlag, true);
        discoverGiftStarDetailHolder.nameText.setText(discoverGiftStarDetailInfo.userName);
        discoverGiftStarDetailHolder.sponsorAvatarImage.loadImage(discoverGiftStarDetailInfo.fromUserHeadUrl, smallAvatarOptions, null);
        StarUtil.showStarIcon(discoverGiftStarDetailHolder.sponsorVipIcon, discoverGiftStarDetailInfo.fromRedHostFlag, discoverGiftStarDetailInfo.fromStarIconFlag, true);
        
        // The signed-in user's own row hides the follow button but keeps its space in the layout.
        if (discoverGiftStarDetailInfo.userId == Variables.user_id) {
            discoverGiftStarDetailHolder.followButton.setVisibility(View.INVISIBLE);
        } else {
            discoverGiftStarDetailHolder.followButton.setVisibility(View.VISIBLE);
            RelationUtils.updateWatchButton(discoverGiftStarDetailHolder.followButton, discoverGiftStarDetailInfo.relationStatus);
        }
        
        // The formatted text must contain ':'. Otherwise indexOf gives -1 and the first setSpan
        // throws. For a text "X:120Y" (length 6, colon at 1), the spans are [0,1), [2,5) and
        // [5,6), so the count is styled apart from the label and the last character, and the colon
        // itself gets no span.
        String getCount = String.format(activity.getResources().getString(R.string.discover_giftstar_getcount_des), discoverGiftStarDetailInfo.weekReceiveCount);
        int maohaoIndex = getCount.indexOf(":");
        SpannableString builder = new SpannableString(getCount);
        builder.setSpan(new TextAppearanceSpan(activity, R.style.discover_giftstar_getcountdes_style), 0, maohaoIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_hotnum_style1), maohaoIndex + 1, getCount.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(activity, R.style.discover_giftstar_getcountdes_style), getCount.length() - 1, getCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        discoverGiftStarDetailHolder.getCountText.setText(builder, TextView.BufferType.SPANNABLE);
        
        // The name gets what remains after the count text, a 6px gap, 15dp and 10px. With
        // availableWidth 544px, count width 100px and 15dp = 45px, the name may use 544 - (100 + 6
        // + 45) - 10 = 383px. The count is measured with the 12-size paint.
        int nameTextWidth = availableWidth - ((int)countTextPaint.measureText(builder.toString()) + 6 + Methods.dpToPx(15)) - 10;
        discoverGiftStarDetailHolder.nameText.setText(ellipsizeText(discoverGiftStarDetailInfo.userName, 
                nameTextWidth, nameTextPaint));
        
        discoverGiftStarDetailHolder.attributeText.setText(String.format(activity.getResources().getString(R.string.discover_giftstar_sponsor_attibute_des), 
                discoverGiftStarDetailInfo.maxReceivedCount));
        // The sponsor name gets availableWidth minus 25dp, minus the width of the same formatted
        // attribute text shown beside it, minus 10px. It is then ellipsized with the smaller count
        // paint.
        int sponsorNameWidth = availableWidth - Methods.dpToPx(25) - 
                (int)countTextPaint.measureText(String.format(activity.getResources().getString(R.string.discover_giftstar_sponsor_attibute_des), 
                        discoverGiftStarDetailInfo.maxReceivedCount)) - 10;
        discoverGiftStarDetailHolder.sponsorNameText.setText(ellipsizeText(discoverGiftStarDetailInfo.fromUserName, sponsorNameWidth, countTextPaint));
        
    }
    
    /**
     * Each state sets or clears the listener, so a recycled row never keeps a click handler from
     * its previous item. Only NO_WATCH gets one. A null relationStatus throws NullPointerException
     * in this switch.
     */
    private void bindFollowButton(final DiscoverGiftStarDetailHolder discoverGiftStarDetailHolder, final DiscoverGiftStarDetailInfo discoverGiftStarDetailInfo) {
        switch (discoverGiftStarDetailInfo.relationStatus) {
        case SINGLE_WATCH:
            discoverGiftStarDetailHolder.followButton.setOnClickListener(null);
            break;
        case APPLY_WATCH:
            discoverGiftStarDetailHolder.followButton.setOnClickListener(null);
            break;
        case NO_WATCH:
            discoverGiftStarDetailHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not logged in shows the visitor login popup at the bottom of the screen
                    // instead of sending a request; the throttle is only checked for logged-in
                    // users.
                    if (SettingManager.getInstance().isLogin()) {
                        if (!isClickAllowed()) {
                            return;
                        }
                        // On success the item's status is changed first and the button is redrawn
                        // on the UI thread; on failure nothing changes and the button stays
                        // clickable.
                        RelationUtils.watchSingle(discoverGiftStarDetailInfo.userId, false, new IRelationCallback() {
                            @Override
                            public void onHandleRelation(boolean status,
                                    final RelationStatus newStatus, JsonObject reason) {
                                if (status) {
                                    discoverGiftStarDetailInfo.relationStatus = newStatus;
                                    
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RelationUtils.updateWatchButton(discoverGiftStarDetailHolder.followButton, discoverGiftStarDetailInfo.relationStatus);
                                            // After a successful follow, SINGLE_WATCH and
                                            // APPLY_WATCH remove the listener so another tap
                                            // cannot repeat the request; any other new status
                                            // keeps it.
                                            switch (discoverGiftStarDetailInfo.relationStatus) {
                                            case SINGLE_WATCH:
                                                discoverGiftStarDetailHolder.followButton.setOnClickListener(null);
                                                break;
                                            case APPLY_WATCH:
                                                discoverGiftStarDetailHolder.followButton.setOnClickListener(null);
                                                break;
                                            default:
                                                break;
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, WindowManager.LayoutParams.WRAP_CONTENT, 1, 0, "other").showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
            break;
        case DOUBLE_WATCH:
            discoverGiftStarDetailHolder.followButton.setOnClickListener(null);
            break;
        default:
            break;
        }
    }
    
    /**
     * Records the click in OpLog, then opens the profile page with the uid passed as a string
     * under the key "uid".
     */
    private void openPersonalPage(int userId, String userName) {
        OpLog.create("Hc").setType("ONLINESTAR").submit();
        Bundle data = new Bundle();
        data.putString("uid", String.valueOf(userId));
        PersonalIndexActivity.Companion.start(activity, data);
    }
    
    /**
     * Copies the elements, so later changes to the caller's list do not show until setItems is
     * called again; null clears the list.
     */
    public void setItems(List<DiscoverGiftStarDetailInfo> items) {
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
        // The position is the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscoverGiftStarDetailInfo item = (DiscoverGiftStarDetailInfo) getItem(position);
        View rowView;
        final DiscoverGiftStarDetailHolder holder;
        if (convertView == null) {
            holder = new DiscoverGiftStarDetailHolder();
            rowView = inflater.inflate(R.layout.discover_giftstar_detailitem_layout_item, null);
            holder.rankImage = (ImageView) rowView.findViewById(R.id.discover_giftstar_detail_ranking_image);
            holder.rankText = (TextView) rowView.findViewById(R.id.discover_giftstar_detail_ranking_text);
            holder.avatarImage = (RoundedImageView) rowView.findViewById(R.id.discover_giftstar_singleitem_img);
            holder.vipIcon = (ImageView) rowView.findViewById(R.id.discover_giftstar_singleitem_vip);
            holder.nameText = (TextView) rowView.findViewById(R.id.discover_giftstar_singleitem_username);
            holder.getCountText = (TextView) rowView.findViewById(R.id.discover_onlinestar_singleitem_getnumdes);
            holder.sponsorAvatarImage = (RoundedImageView) rowView.findViewById(R.id.discover_giftstar_singleitem_sponsorimg);
            holder.sponsorVipIcon = (ImageView) rowView.findViewById(R.id.discover_giftstar_singleitem_sponsorvip);
            holder.sponsorNameText = (TextView) rowView.findViewById(R.id.discover_giftstar_singleitem_sponsorname);
            holder.attributeText = (TextView) rowView.findViewById(R.id.discover_giftstar_singleitem_attributedex);
            holder.followButton = (SelectorTextView) rowView.findViewById(R.id.discover_giftstar_singleitem_follow);
            holder.divider = rowView.findViewById(R.id.discover_giftstar_singleitem_divider);
            holder.sponsorLayout = (LinearLayout) rowView.findViewById(R.id.discover_giftstar_singleitem_sponsorlayout);
            // The holder rides on the row view's tag so a recycled convertView skips every
            // findViewById.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (DiscoverGiftStarDetailHolder) convertView.getTag();
        }
        
        // bindItem sets the follow button's look from relationStatus, and bindFollowButton then
        // attaches or clears its listener from the same status.
        bindItem(holder, item);
        bindFollowButton(holder, item);
        
        // Only the last row hides its divider; every other row sets it visible again, which
        // matters when a former last row is recycled.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        
        // A new listener is set on each bind, capturing this position's item, so a recycled row
        // opens the user it currently shows.
        rowView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (SettingManager.getInstance().isLogin()) {
                    openPersonalPage(item.userId, item.userName);
                } else {
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, WindowManager.LayoutParams.WRAP_CONTENT, 1, 0, "other").showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        
        return rowView;
    }
    
    /**
     * Caches one row's child views; getView fills it once per inflated row.
     */
    public class DiscoverGiftStarDetailHolder {
        public ImageView rankImage;
        
        public TextView rankText;
        
        public RoundedImageView avatarImage;
        
        public ImageView vipIcon;
        
        public TextView nameText;
        
        public TextView getCountText;
        
        public RoundedImageView sponsorAvatarImage;
        
        public ImageView sponsorVipIcon;
        
        public TextView sponsorNameText;
        
        public TextView attributeText;
        
        public SelectorTextView followButton;
        
        public View divider;
        
        public LinearLayout sponsorLayout;
    }

}
