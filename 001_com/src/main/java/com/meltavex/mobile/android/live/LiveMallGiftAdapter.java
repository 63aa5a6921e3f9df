/*
 * Binds a list of live-room gifts to grid cells, choosing for each gift a remaining-count,
 * countdown, claim prompt, purchase label or price with a unit icon. Six broadcast receivers are
 * registered in the constructor; each one finds the matching LiveGift objects in the adapter's
 * list, changes counts, countdowns, bottom text or animation state in place, and then posts
 * notifyDataSetChanged so getView redraws them. Five of the receivers unregister themselves when
 * they get an end value (-2, updateData 2 or "destroy"). releaseReceivers unregisters whatever is
 * still registered. Each receiver field is set to null once it is unregistered, so no receiver is
 * unregistered twice. setGifts replaces the list; the receivers and getView then work on that
 * list.
 */
package com.meltavex.mobile.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimationUtil;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.AutoRotateImageView;
import com.meltavex.mobile.android.live.manager.LiveRoomGetFreeTreasureBoxHelp;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.IconImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each receiver changes fields on the shared LiveGift objects and then asks the list to redraw, so
 * state shown in a cell lives in the gift objects and in the flags below, not in the views.
 */
public class LiveMallGiftAdapter extends BaseAdapter {
    private static final String TAG = LiveMallGiftAdapter.class.getSimpleName();
    private Context context;
    private List<LiveGift> gifts = new ArrayList<LiveGift>();
    private LoadOptions loadOptions;
    private LayoutInflater inflater = null;
    private LinearLayout.LayoutParams imageLayoutParams;
    /**
     * Action strings the receivers filter on; a sender must use exactly these values for the
     * matching receiver to fire.
     */
    public static String FREE_GIFT_COUNT_ACTION = "com.meltavex.android.live.update.free.gift.count";
    public static String STAR_TIME_DOWN_ACTION = "com.meltavex.android.live.update.star_time_down";
    public static String LUCKY_BAG_TIME_DOWN_ACTION = "com.meltavex.android.live.update.lucky_bag_time_down";
    /**
     * Read from the application context when the class loads, so the first use of the class needs
     * the application to be initialised already; used as both width and height of the gift
     * thumbnail.
     */
    public static final int GIFT_ITEM_SIZE = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.live_gift_mall_gift_wihe);
    /**
     * Set by the star broadcast and first taken from SettingManager in the constructor; when true,
     * bindFreeGift shows the claim text even while a countdown is running.
     */
    private boolean canGetStar = false;
    private int nextCanGetStarTime = 0;
    /**
     * Set from each lucky-bag broadcast, where a missing extra gives true; bindLuckyBag shows the
     * countdown only while this is false.
     */
    private boolean canBuyLuckyBag = true;
    /**
     * On each lucky-bag tick it stores the remaining time on the lucky-bag gift; downTime -2 then
     * unregisters this receiver through the context passed to onReceive and clears the field.
     */
    BroadcastReceiver luckyBagReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LUCKY_BAG_TIME_DOWN_ACTION)) {
                long downTime = intent.getLongExtra("downTime",-1);
                // Stored before setLuckyBagTimeDown queues its redraw, so the next bindLuckyBag
                // already sees the new flag.
                canBuyLuckyBag = intent.getBooleanExtra("canBuyLuckyBag",true);
                setLuckyBagTimeDown(downTime);
                if(downTime== -2){
                    if(context!=null &&luckyBagReceiver !=null){
                        context.unregisterReceiver(luckyBagReceiver);
                        luckyBagReceiver = null;
                    }
                }
            }
        }
    };
    /**
     * Updates the free gift's countdown and claim flag, adds newly granted stars, and unregisters
     * on the end value.
     */
    BroadcastReceiver starTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(STAR_TIME_DOWN_ACTION)) {
                int getStarCount = intent.getIntExtra("get_star_count",-1);
                int downTime = intent.getIntExtra("downTime",-1);
                canGetStar = intent.getBooleanExtra("canGetStar",false);
                nextCanGetStarTime = intent.getIntExtra("nextCanGetStarTime",0);
                // Runs for every broadcast, including the -2 end value; a -2 countdown is neither
                // 0 nor positive, so bindFreeGift hides both texts unless canGetStar is true.
                setFreeGiftTimeDown(downTime);
                // The unregister branch is reached only when get_star_count is 0 or less, so a
                // broadcast that grants stars and also carries -2 leaves the receiver registered.
                if(getStarCount>0){
                    updateGiftCounts(0,0,getStarCount);
                }else if(downTime== -2){
                    if(context!=null && starTimeReceiver !=null){
                        context.unregisterReceiver(starTimeReceiver);
                        starTimeReceiver = null;
                    }
                }
            }
        }
    };
    /**
     * Dispatches on the updateData extra: 1 sets the free gift count, 2 unregisters, 3 sets one
     * gift's ticket count, 4 adds stars, 5 sets the VIP star gift count; any other value,
     * including a missing extra (0), does nothing.
     */
    BroadcastReceiver freeGiftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(FREE_GIFT_COUNT_ACTION)) {
                if (intent.getIntExtra("updateData",0) == 1) {
                    int freeGiftCount = intent.getIntExtra("freeGiftCount",0);
                    // giftId 0 sends updateGiftCounts into its free-gift branch, and getStarCount
                    // 0 makes it assign the count instead of adding to it.
                    updateGiftCounts(0,freeGiftCount,0);
                } else if (intent.getIntExtra("updateData",0) == 2) {
                    if(context!=null && freeGiftReceiver !=null){
                        context.unregisterReceiver(freeGiftReceiver);
                        freeGiftReceiver = null;
                    }
                } else if (intent.getIntExtra("updateData",0) == 3) {
                    // A missing giftId extra reads as 0, which updateGiftCounts handles as a
                    // free-gift update instead of a per-gift ticket update.
                    int giftId = intent.getIntExtra("giftId",0);
                    int giftTicketNum = intent.getIntExtra("giftTicketNum",0);
                    updateGiftCounts(giftId,giftTicketNum,0);
                } else if (intent.getIntExtra("updateData",0) == 4) {
                    int getStarCount = intent.getIntExtra("getStarCount",0);
                    // A zero count is skipped, so no redraw is posted for it.
                    if(getStarCount!=0){
                        updateGiftCounts(0,0,getStarCount);
                    }
                } else if (intent.getIntExtra("updateData",0) == 5) {
                    int freeGiftCount = intent.getIntExtra("freeGiftCount",0);
                    // Passing -1 as the id selects the VIP star gift branch of updateGiftCounts.
                    updateGiftCounts(-1,freeGiftCount,0);
                }
            }
        }
    };
    /**
     * Mirrors the star countdown for the treasure box: every tick is stored on the box gift, and
     * -2 unregisters this receiver.
     */
    BroadcastReceiver treasureBoxTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LiveRoomGetFreeTreasureBoxHelp.timeDownAction)) {
                int downTime = intent.getIntExtra("downTime", -1);
                setTreasureBoxTimeDown(downTime);
                if (downTime == -2) {
                    if (context != null && treasureBoxTimeReceiver != null) {
                        context.unregisterReceiver(treasureBoxTimeReceiver);
                        treasureBoxTimeReceiver = null;
                    }
                }
            }
        }
    };
    /**
     * Stores the treasure box's bottom label; the value "destroy" is first applied like any other
     * text and then unregisters this receiver.
     */
    BroadcastReceiver treasureBoxTextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LiveRoomGetFreeTreasureBoxHelp.bottomTextAction)) {
                String bottomText = intent.getStringExtra("bottomText");
                setTreasureBoxBottomText(bottomText);
                if ("destroy".equals(bottomText)) {
                    if (context != null && treasureBoxTextReceiver != null) {
                        context.unregisterReceiver(treasureBoxTextReceiver);
                        treasureBoxTextReceiver = null;
                    }
                }
            }
        }
    };
    /**
     * Field initialisers run before this body, so apngReceiver, declared at the end of the class,
     * is already built when it is registered below.
     */
    public LiveMallGiftAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        loadOptions = new LoadOptions();
        loadOptions.setSize(GIFT_ITEM_SIZE, GIFT_ITEM_SIZE);
        imageLayoutParams = new LinearLayout.LayoutParams(GIFT_ITEM_SIZE, GIFT_ITEM_SIZE);
        // Every receiver is registered on the context given here; releaseReceivers later
        // unregisters through the same context field, so the adapter must not outlive it without
        // that call.
        c.registerReceiver(freeGiftReceiver, new IntentFilter(FREE_GIFT_COUNT_ACTION));
        c.registerReceiver(starTimeReceiver, new IntentFilter(STAR_TIME_DOWN_ACTION));
        c.registerReceiver(luckyBagReceiver,new IntentFilter(LUCKY_BAG_TIME_DOWN_ACTION));
        c.registerReceiver(treasureBoxTimeReceiver, new IntentFilter(LiveRoomGetFreeTreasureBoxHelp.timeDownAction));
        c.registerReceiver(treasureBoxTextReceiver, new IntentFilter(LiveRoomGetFreeTreasureBoxHelp.bottomTextAction));
        c.registerReceiver(apngReceiver, new IntentFilter(ApngAnimationUtil.ACTION_GIFT_FILE_STATUS));
        // Seeds the star flags from stored settings so cells are right before the first star
        // broadcast arrives.
        canGetStar = SettingManager.getInstance().getCanGetStar();
        nextCanGetStarTime = SettingManager.getInstance().getNextCanGetStarTime();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public long getItemId(int position) {
        // Position is the id; the list order is the only identity the adapter exposes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    /**
     * Hides the right divider on every fourth cell and hides bottom dividers from a given position
     * onward, depending on orientation. Example: position 3 gives 3 % 4 == 3, so the right divider
     * is hidden; position 5 gives 1, so it stays visible. Other orientation values leave
     * bottomDivider as the recycled view had it.
     */
    private void updateDividers(int position, LiveProductViewHolder holder) {
        if (position % 4 == 3) {
            holder.rightBottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.rightBottomDivider.setVisibility(View.VISIBLE);
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, cells from position 7 onward have no bottom divider; in portrait, the
            // cutoff is position 4.
            if (position >= 7) {
                holder.bottomDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (position >= 4) {
                holder.bottomDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A null URL loads the default head directly; otherwise the same drawable is the placeholder
     * while loading and the fallback on failure.
     */
    private void loadHeadImage(RoundedImageView imageView, String headUrl) {
        if (headUrl != null) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            imageView.loadImage(headUrl, options, null);
        } else {
            imageView.setImageResource(R.drawable.common_default_head);
        }
    }


    /**
     * Chooses between claim text, countdown or neither for the free gift. The claim text needs a
     * nonzero stored star count and either an expired countdown (downTime 0) or canGetStar;
     * otherwise a positive downTime shows as m:ss.
     */
    private void bindFreeGift(LiveProductViewHolder holder, LiveGift objectLiveGift) {
        int freeCount = SettingManager.getInstance().getFreeStarCount();
        if ((objectLiveGift.downTime == 0 || canGetStar) && freeCount != 0) {
            //显示可领取文字
            holder.getStarCountText.setVisibility(View.VISIBLE);
            holder.timeCountText.setVisibility(View.GONE);
            holder.getStarCountText.setText("免费领" + freeCount + "星尘");
            // The click only broadcasts GET_FREE_STAR_ACTION; the claim itself is handled by
            // whatever receives that broadcast.
            holder.getStarCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseLiveRoomFragment.GET_FREE_STAR_ACTION);
                    if (context != null) {
                        context.sendBroadcast(intent);
                    }
                }
            });
        } else if (objectLiveGift.downTime > 0) {
            holder.timeCountText.setVisibility(View.VISIBLE);
            holder.getStarCountText.setVisibility(View.GONE);
            // Example: downTime 125 gives minutes 2 and seconds 5, and the seconds-9 test adds a
            // zero, giving "2:05"; minutes are never padded, so 600 gives "10:00".
            int minutes = objectLiveGift.downTime / 60;
            int seconds = objectLiveGift.downTime % 60;
            String temp = "";
            if (seconds <= 9) {
                temp = minutes + ":" + 0 + seconds;
            } else {
                temp = minutes + ":" + seconds;
            }
            holder.timeCountText.setText(temp);
        } else {
            holder.getStarCountText.setVisibility(View.GONE);
            holder.timeCountText.setVisibility(View.GONE);
        }
        // Applied last, so LiveVideoUtils.canShowGetStar can hide the claim text even after the
        // branch above made it visible.
        if (!LiveVideoUtils.canShowGetStar(context)) {
            holder.getStarCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters each receiver that is still set and clears its field; receivers that already
     * removed themselves are null and skipped, which avoids the IllegalArgumentException Android
     * throws when a receiver that is not registered is unregistered. Calling this twice is
     * harmless.
     */
    public void releaseReceivers() {
        if (context != null && starTimeReceiver != null) {
            context.unregisterReceiver(starTimeReceiver);
            starTimeReceiver = null;
        }
        if (context != null && freeGiftReceiver != null) {
            context.unregisterReceiver(freeGiftReceiver);
            freeGiftReceiver = null;
        }
        if (context != null && luckyBagReceiver != null) {
            context.unregisterReceiver(luckyBagReceiver);
            luckyBagReceiver = null;
        }
        if (context != null && treasureBoxTimeReceiver != null) {
            context.unregisterReceiver(treasureBoxTimeReceiver);
            treasureBoxTimeReceiver = null;
        }
        if (context != null && treasureBoxTextReceiver != null) {
            context.unregisterReceiver(treasureBoxTextReceiver);
            treasureBoxTextReceiver = null;
        }
        if (context != null && apngReceiver != null) {
            context.unregisterReceiver(apngReceiver);
            apngReceiver = null;
        }
    }

    /**
     * Treasure-box version of the countdown. It uses the same m:ss format as bindFreeGift but has
     * no claim state, so both texts are hidden when downTime is 0 or negative.
     */
    private void bindCountdown(LiveProductViewHolder holder, LiveGift objectLiveGift) {
        if (objectLiveGift.downTime > 0) {
            holder.timeCountText.setVisibility(View.VISIBLE);
            holder.getStarCountText.setVisibility(View.GONE);
            int minutes = objectLiveGift.downTime / 60;
            int seconds = objectLiveGift.downTime % 60;
            String temp = "";
            if (seconds <= 9) {
                temp = minutes + ":" + 0 + seconds;
            } else {
                temp = minutes + ":" + seconds;
            }
            holder.timeCountText.setText(temp);
        } else {
            holder.timeCountText.setVisibility(View.GONE);
            holder.getStarCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新宝箱礼物的底部文字
     * @param bottomText 底部文字
     */
    private void setTreasureBoxBottomText(String bottomText) {
        // Empty or null text returns before the redraw, so the box keeps its previous label.
        if (TextUtils.isEmpty(bottomText)) {
            return;
        }
        // Only the first treasure-box gift in the list is updated.
        for (LiveGift liveGift : gifts) {
            if (liveGift.giftType == LiveGift.TREASURE_BOX_TYPE) {
                liveGift.bottomText = bottomText;
                Log.info("dev", "更新礼物列表中宝箱礼物底部文字：" + bottomText);
                break;
            }
        }
        // The redraw is posted through the application handler instead of running here, and it is
        // posted even when no treasure box is in the list.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 更新礼物列表宝箱礼物时间倒计时
     * @param downTime 倒计时时长
     */
    private void setTreasureBoxTimeDown(int downTime) {
        // Only the first treasure-box gift receives the value, including the -2 end value, which
        // bindCountdown treats as no countdown.
        for (LiveGift liveGift : gifts) {
            if (liveGift.giftType == LiveGift.TREASURE_BOX_TYPE) {
                liveGift.downTime = downTime;
                Log.info("dev", "更新礼物列表宝箱礼物时间倒计时：" + liveGift.downTime);
                break;
            }
        }
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Recycles cells through the view holder stored as the tag. Cells are reused, so every branch
     * below has to set the visibility of each view it controls, or a cell would keep state left
     * over from the gift it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LiveProductViewHolder holder;
        View view = convertView;
        final LiveGift objectLiveGift = (LiveGift) getItem(position);
        if (view == null) {
            holder = new LiveProductViewHolder();
            // Inflated with a null parent and then given a holder as its tag; the else branch
            // relies on every recycled view carrying that tag.
            view = inflater.inflate(R.layout.live_mall_giftmanager_item, null);
            holder.productCost = (TextView) view.findViewById(R.id.live_product_item_productcost);
            holder.productName = (TextView) view.findViewById(R.id.live_product_item_productname);
            holder.tinyPhoto = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_product_item_tinyphoto);
            holder.flagImage = (IconImageView) view.findViewById(R.id.live_gift_mall_flagimage);
            holder.getStarCountText = (TextView) view.findViewById(R.id.get_star_count_text);
            holder.timeCountText = (TextView) view.findViewById(R.id.time_count_progress);
            holder.rightBottomDivider = view.findViewById(R.id.live_giftmall_item_right_bottom_divider);
            holder.bottomDivider = view.findViewById(R.id.live_giftmall_item_bottom_divider);
            holder.couponsLayout = (RelativeLayout) view.findViewById(R.id.live_product_item_coupons_layout);
            holder.couponsText = (TextView) view.findViewById(R.id.live_gift_item_coupons_tx);
            holder.pngDownloadFrame = (FrameLayout) view.findViewById(R.id.gift_act_png_download_frame);
            holder.undownloadedIcon = (AutoRotateImageView) view.findViewById(R.id.gift_undownloaded_icon);
            holder.picBackground = (AutoAttachRecyclingImageView) view.findViewById(R.id.gift_pic_bg);
            holder.championHeader = (RoundedImageView) view.findViewById(R.id.champion_header);
            holder.championName = (TextView) view.findViewById(R.id.champion_name);
            holder.christmasTip = (LinearLayout) view.findViewById(R.id.live_christmas_gift_tip);
            view.setTag(holder);
        } else {
            holder = (LiveProductViewHolder) view.getTag();
        }

        // A non-empty champion name shows the champion tip row with name and head image; otherwise
        // the row is hidden.
        if (!TextUtils.isEmpty(objectLiveGift.championName)) {
            holder.christmasTip.setVisibility(View.VISIBLE);
            holder.championName.setText(objectLiveGift.championName);
            loadHeadImage(holder.championHeader, objectLiveGift.championHeadUrl);
        } else {
            holder.christmasTip.setVisibility(View.GONE);
        }

        // The corner flag is picked by priority: a server icon URL first, then VIP, guard, noble,
        // limitType 2, lover and new-gift drawables; if none applies the flag is INVISIBLE, so it
        // still takes up its space.
        if (!TextUtils.isEmpty(objectLiveGift.giftIcon)) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.loadImage(objectLiveGift.giftIcon);
        } else if (objectLiveGift.isVipGift == 1) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.live_gift_item_vipgift);
        } else if (objectLiveGift.isGuardGift()) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.live_giftmall_item_guard);
        } else if (objectLiveGift.isNobleGift()) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.live_giftmall_item_noble);
        } else if (objectLiveGift.limitType == 2) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.live_gift_ic_xianshi);
        } else if (objectLiveGift.isPlayerLover == 1) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.live_gift_item_love);
        } else if (objectLiveGift.isNewGift == 1) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.live_giftmall_item_new);
        } else {
            holder.flagImage.setVisibility(View.INVISIBLE);
        }
        // Comes after the chain above and overrides any flag it chose for NEW_LUCKY_GIFT_TYPE
        // gifts.
        if (objectLiveGift.giftType == LiveGift.NEW_LUCKY_GIFT_TYPE) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.icon_live_gift_lucky);
        }
        // The cost area is chosen by the first matching case: free or VIP star type, treasure box,
        // wish, red envelope, tickets remaining, and finally the plain price. type and giftType
        // are different fields, so a free gift is handled here whatever its giftType is.
        if (objectLiveGift.type == LiveGift.FREE_GIFT_TYPE || objectLiveGift.type == LiveGift.VIP_STAR_GIFT_TYPE) {
            holder.couponsLayout.setVisibility(View.GONE);
            holder.productCost.setVisibility(View.VISIBLE);
            if (objectLiveGift.type == LiveGift.FREE_GIFT_TYPE) {
                bindFreeGift(holder, objectLiveGift);
            } else {
                holder.timeCountText.setVisibility(View.GONE);
                holder.getStarCountText.setVisibility(View.GONE);
            }
            holder.productCost.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Resets the width to wrap content, because the price branch sets a measured fixed
            // width on the same recycled view.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.productCost.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.productCost.setLayoutParams(params);

            // The first two characters of the formatted remaining-count string take style1 and the
            // rest style2, so the string resource must produce at least two characters or setSpan
            // throws.
            String productCoupons = context.getResources().getString(R.string.live_giftmanager_remain, Methods.formatCount(objectLiveGift.freeGiftCount));
            SpannableString spannableString = new SpannableString(productCoupons);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.live_giftmall_productname_style1), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.live_giftmall_productname_style2), 2, productCoupons.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.productCost.setText(spannableString, BufferType.SPANNABLE);
        } else if (objectLiveGift.giftType == LiveGift.TREASURE_BOX_TYPE) {
            // Shows the countdown, then the bottom label in the fixed color, defaulting to "点击购买"
            // when no label has arrived.
            bindCountdown(holder, objectLiveGift);
            holder.couponsLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams) holder.productCost
                    .getLayoutParams();
            linearparams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.productCost.setLayoutParams(linearparams);
            holder.productCost.setTextColor(Color.parseColor("#FFFFE403"));
            holder.productCost.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!TextUtils.isEmpty(objectLiveGift.bottomText)) {
                holder.productCost.setText(objectLiveGift.bottomText);
                // The can-buy broadcast is sent whenever this cell is bound with that label, so
                // each redraw that rebinds the box cell sends it again.
                if ("点击购买".equals(objectLiveGift.bottomText)) {
                    Intent intent = new Intent(LiveRoomGetFreeTreasureBoxHelp.TREASURE_BOX_CAN_BUY_ACTION);
                    if (context != null) {
                        context.sendBroadcast(intent);
                    }
                }
            } else {
                holder.productCost.setText("点击购买");
                Intent intent = new Intent(LiveRoomGetFreeTreasureBoxHelp.TREASURE_BOX_CAN_BUY_ACTION);
                if (context != null) {
                    context.sendBroadcast(intent);
                }
            }
            holder.productCost.setVisibility(View.VISIBLE);
        } else if (objectLiveGift.giftType == LiveGift.CHRISTMAS_WISH_TYPE) {
            // Fixed "点击购买" label with no icon, count or countdown.
            holder.couponsLayout.setVisibility(View.GONE);
            holder.productCost.setVisibility(View.VISIBLE);
            holder.timeCountText.setVisibility(View.GONE);
            holder.getStarCountText.setVisibility(View.GONE);
            holder.productCost.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.productCost.setText("点击购买");
        } else if (objectLiveGift.giftType == LiveGift.RED_ENVELOPE_TYPE) {
            // Red-envelope cell shows the fixed "发红包" label and no price icon.
            holder.couponsLayout.setVisibility(View.GONE);
            holder.productCost.setVisibility(View.VISIBLE);
            holder.timeCountText.setVisibility(View.GONE);
            holder.getStarCountText.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams) holder.productCost
                    .getLayoutParams();
            linearparams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.productCost.setLayoutParams(linearparams);
            holder.productCost.setTextColor(Color.parseColor("#FFFFE403"));
            holder.productCost.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//去除图标
            holder.productCost.setText("发红包");
        } else if (objectLiveGift.giftTicketNum > 0) {
            // Gifts with tickets show the coupons layout instead of the cost text, styled as in
            // the free-gift branch with the coupon styles.
            holder.couponsLayout.setVisibility(View.VISIBLE);
            holder.productCost.setVisibility(View.GONE);
            holder.timeCountText.setVisibility(View.GONE);
            holder.getStarCountText.setVisibility(View.GONE);
            String productCoupons = context.getResources().getString(R.string.live_giftmanager_remain, Methods.formatCount(objectLiveGift.giftTicketNum));
            SpannableString spannableString = new SpannableString(productCoupons);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.live_giftmall_product_coupons_style1), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.live_giftmall_product_coupons_style2), 2, productCoupons.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.couponsText.setText(spannableString, BufferType.SPANNABLE);
        } else {
            // Priced gift: the cost text gets the unit icon on its right and a width measured from
            // the price text.
            holder.couponsLayout.setVisibility(View.GONE);
            holder.productCost.setVisibility(View.VISIBLE);
            holder.timeCountText.setVisibility(View.GONE);
            holder.getStarCountText.setVisibility(View.GONE);
            Drawable bitmapDrawable = ContextCompat.getDrawable(context, R.drawable.live_gift_item_tinyunit);
            holder.productCost.setCompoundDrawablesWithIntrinsicBounds(null, null, bitmapDrawable, null);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.productCost.getLayoutParams();
            Paint paint = new Paint();
            //画笔大小要和TextView 大小一致。
            holder.timeCountText.setVisibility(View.GONE);
            holder.getStarCountText.setVisibility(View.GONE);
            paint.setTextSize(holder.productCost.getTextSize());
            holder.productCost.setTextColor(Color.parseColor("#FFFFE403"));
            holder.productCost.setGravity(Gravity.CENTER_VERTICAL);
            // The width adds the measured price text, the drawable padding and the icon's minimum
            // width, plus 10 px. Example: text 30.4 px, padding 4 and icon 20 give 54.4, cast to
            // 54, so the width is 64.
            float width = paint.measureText(objectLiveGift.price + "") + holder.productCost.getCompoundDrawablePadding() +
                    context.getResources().getDrawable(R.drawable.live_gift_item_tinyunit).getMinimumWidth();
            params.width = (int) width + 10;
            holder.productCost.setLayoutParams(params);
            holder.productCost.setText(objectLiveGift.price + "");
            Log.d(TAG, "执行");

            // Only priced cells reach bindLuckyBag, which returns at once unless the gift is the
            // lucky bag.
            bindLuckyBag(holder, objectLiveGift);
        }

        holder.productName.setText(objectLiveGift.giftName);
        if (imageLayoutParams != null) {
            // Forces the thumbnail to GIFT_ITEM_SIZE square, the same size loadOptions decodes to.
            holder.tinyPhoto.setLayoutParams(imageLayoutParams);
        }
        holder.tinyPhoto.loadImage(objectLiveGift.tinyUrl, loadOptions, null);
        // Dividers depend only on position and orientation, so they are recomputed on every bind.
        updateDividers(position, holder);

        //礼物动效状态
        if (objectLiveGift.downloadStatus == 2 || objectLiveGift.hotRefresh == 0) {
            // The download frame is hidden when downloadStatus is 2 or hotRefresh is 0; the icon
            // tag records the state shown: -1 hidden, 1 downloading, 2 not downloaded.
            holder.undownloadedIcon.setTag(-1);
            holder.pngDownloadFrame.setVisibility(View.GONE);
        } else {
            // Status 1 shows the downloading icon and starts its rotation; any other status shows
            // the static not-downloaded icon with rotation off.
            if (objectLiveGift.downloadStatus == 1) {
                // loading
                holder.undownloadedIcon.getTag();
                holder.undownloadedIcon.setTag(1);
                holder.undownloadedIcon.setImageResource(R.drawable.gift_png_downloading);
                holder.undownloadedIcon.setAutoRunning(true);
                holder.pngDownloadFrame.setVisibility(View.VISIBLE);
            } else {
                // 未下载
                holder.undownloadedIcon.setTag(2);
                holder.undownloadedIcon.setImageResource(R.drawable.gift_png_unloaded);
                holder.undownloadedIcon.setAutoRunning(false);
                holder.pngDownloadFrame.setVisibility(View.VISIBLE);
            }
        }
        // 礼物背景图片
        if (!TextUtils.isEmpty(objectLiveGift.backgroundPicUrl)) {
            // The background image is shown only for a non-empty URL and hidden otherwise, so a
            // recycled cell does not keep another gift's background.
            holder.picBackground.setVisibility(View.VISIBLE);
            holder.picBackground.loadImage(objectLiveGift.backgroundPicUrl);
        } else {
            holder.picBackground.setVisibility(View.GONE);
        }
        return view;
    }

    public LiveGift getGift(int position) {
        // Only the upper bound is checked: a position at or past the end returns null, while a
        // negative position goes to List.get.
        if (position < getCount()) {
            return (LiveGift) getItem(position);
        }
        return null;
    }

    /**
     * Holds the looked-up child views of one inflated cell so getView does not call findViewById
     * again on recycled cells.
     */
    public class LiveProductViewHolder {
        public TextView productName;
        public TextView productCost;
        public AutoAttachRecyclingImageView tinyPhoto;
        public View itemView;
        public IconImageView flagImage;
        public TextView getStarCountText;
        public TextView timeCountText;
        public View rightBottomDivider;
        public View bottomDivider;
        public RelativeLayout couponsLayout;
        public TextView couponsText;
        public FrameLayout pngDownloadFrame;
        public AutoRotateImageView undownloadedIcon;
        public AutoAttachRecyclingImageView picBackground;
        public RoundedImageView championHeader;
        public TextView championName;
        public LinearLayout christmasTip;
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list are
     * not seen, but the LiveGift objects are shared and the receivers change them in place. A null
     * list clears the grid.
     */
    public void setGifts(List<LiveGift> gifts) {
        this.gifts.clear();
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 更新礼物的票券或者免费礼物的数量 或者vip专属礼物
     */
    public void updateGiftCounts(int giftId, int giftTickcetCount, int getStarCount) {
        // giftId picks the branch: a positive id sets that gift's ticket count, 0 updates the free
        // gift and -1 or any other negative id sets the VIP star gift count. Only the first match
        // in each branch changes, and a redraw is posted only when a match was found.
        boolean result = false;
        if (giftId > 0) {//更新特定礼物的数量
            for (LiveGift gift : gifts) {
                if (gift.giftId == giftId) {
                    gift.giftTicketNum = giftTickcetCount;
                    result = true;
                    break;
                }
            }
        } else if (giftId == 0) {//更新免费礼物的数量
            for (LiveGift gift : gifts) {
                if (gift.type == LiveGift.FREE_GIFT_TYPE) {
                    //如果getStarCount大于0 表示刷新星尘数量
                    if (getStarCount > 0) {
                        // Stars are added to the current count; for example 10 plus getStarCount 5
                        // gives 15, while getStarCount 0 replaces the count with giftTickcetCount.
                        gift.freeGiftCount += getStarCount;
                    } else {
                        gift.freeGiftCount = giftTickcetCount;
                    }
                    result = true;
                    break;
                }
            }
        } else {
            for (LiveGift gift : gifts) {
                if (gift.type == LiveGift.VIP_STAR_GIFT_TYPE) {
                    gift.freeGiftCount = giftTickcetCount;
                    result = true;
                    break;
                }
            }
        }
        if (result) {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 更新福袋礼物时间
     */
    public void setLuckyBagTimeDown(long timeDownTime) {
        // Only the first lucky-bag gift gets the time; the redraw is posted even if none is in the
        // list.
        for (LiveGift gift : gifts) {
            if (gift.giftType == LiveGift.LUCKY_GIFT_TYPE) { //设置福袋时间倒计时
                gift.downTimeForLuckyBag = timeDownTime;
                break;
            }
        }
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the countdown on the first free-type gift; bindFreeGift turns it into m:ss or into the
     * claim or hidden state.
     */
    public void setFreeGiftTimeDown(int timeDownTime) {
        for (LiveGift gift : gifts) {
            if (gift.type == LiveGift.FREE_GIFT_TYPE) {//设置免费礼物的时间倒计时
                gift.downTime = timeDownTime;
                break;
            }
        }
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the lucky bag's m:ss countdown only while downTimeForLuckyBag is positive and
     * canBuyLuckyBag is false; otherwise the countdown text is hidden. It does not touch the claim
     * text, which the price branch has already hidden.
     */
    public void bindLuckyBag(final LiveProductViewHolder holder, LiveGift objectLiveGift) {
        //显示福袋剩余时间
        if (objectLiveGift.giftType != LiveGift.LUCKY_GIFT_TYPE) return; //如果不是福袋直接返回
        Log.d(TAG, "执行 viewSetForLuckyBag" + objectLiveGift.downTimeForLuckyBag);
        if (objectLiveGift.downTimeForLuckyBag > 0 && !canBuyLuckyBag) {
            canBuyLuckyBag = false;
            holder.timeCountText.setVisibility(View.VISIBLE);
            // Same format as the other countdowns but on long values; for example 59 gives 0
            // minutes and 59 seconds, "0:59".
            long minutes = objectLiveGift.downTimeForLuckyBag / 60;
            long seconds = objectLiveGift.downTimeForLuckyBag % 60;
            String temp = "";
            if (seconds <= 9) {
                temp = minutes + ":" + 0 + seconds;
            } else {
                temp = minutes + ":" + seconds;
            }
            holder.timeCountText.setText(temp);
        } else {
            holder.timeCountText.setVisibility(View.GONE);
        }
    }

    /**
     * When a gift file status changes, it runs LiveGift.setApngSection on every gift with that
     * gift's own apngSection and then redraws, so the download icons in getView follow the new
     * state.
     */
    private BroadcastReceiver apngReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ApngAnimationUtil.ACTION_GIFT_FILE_STATUS)) {
                for (LiveGift gift : gifts) {
                    LiveGift.setApngSection(gift, gift.apngSection);
                }
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    };
}
