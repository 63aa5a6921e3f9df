/*
 * Feeds gift cells to an AdapterView from a caller-supplied LiveGift list. Each cell shows a price
 * or a free label, a free-count or ticket counter, a love or new badge when the source is the live
 * room, an icon at a fixed square size, and dividers chosen by position. The constructor registers
 * a BroadcastReceiver for FREE_GIFT_COUNT_ACTION. Its messages go to updateGiftCount, which edits
 * counters on the shared list objects and posts notifyDataSetChanged so getView redraws. The
 * receiver stays registered until a broadcast with updateData 2 arrives.
 */
package com.meltavex.mobile.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftAdapter extends BaseAdapter{
    /**
     * This empty list is replaced by the constructor's argument, which is kept by reference, so
     * edits made here are visible to the caller's list.
     */
    private List<LiveGift> giftList = new ArrayList<LiveGift>();

    // 来源是礼物商城的情况
    public static final int SOURCE_GIFT_MALL = 0x01;
    // 来源是直播间礼物面板的情况
    public static final int SOURCE_LIVE_ROOM = 0x02;
    /**
     * getView tests only for SOURCE_LIVE_ROOM, so SOURCE_GIFT_MALL and any other value render the
     * same way.
     */
    private int sourceType;

    /**
     * Senders choose the kind of update with the int extra updateData; the receiver acts on 1, 2,
     * 3 or 5.
     */
    public static String FREE_GIFT_COUNT_ACTION = "com.meltavex.android.live.update.free.gift.count";

    private Context context;

    private LayoutInflater inflater;

    private LoadOptions loadOptions;
    /**
     * One square params object is shared by every icon view, and loadOptions uses the same size so
     * the loaded image matches the view.
     */
    private LinearLayout.LayoutParams imageLayoutParams = null;

    /**
     * photoSize sets both the icon's square layout size and the image load size. The receiver is
     * registered on the given context, and the only place it is removed is the updateData 2
     * broadcast.
     */
    public LiveGiftAdapter(Context context, List<LiveGift> list, int photoSize, int sourceType) {
        this.context = context;
        this.giftList = list;
        inflater = LayoutInflater.from(context);

        loadOptions = new LoadOptions();
        loadOptions.setSize(photoSize, photoSize);
        imageLayoutParams = new LinearLayout.LayoutParams(photoSize, photoSize);

        this.sourceType = sourceType;

        context.registerReceiver(freeGiftReceiver, new IntentFilter(FREE_GIFT_COUNT_ACTION));
    }

    @Override
    public int getCount() {
        return giftList.size();
    }

    @Override
    public Object getItem(int position) {
        LiveGift gift = giftList.get(position);
        return gift;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveGift item = (LiveGift) getItem(position);
        LiveProductViewHolder holder = null;
        // A row view is inflated, and its children are looked up and cached in a holder stored as
        // the tag, only when no convertView is supplied. The code below rewrites the per-gift
        // state on every call because a reused row still shows the gift it held before.
        if (convertView == null) {
            holder = new LiveProductViewHolder();
            convertView = inflater.inflate(R.layout.live_giftmanager_item, null);

            holder.price = (TextView) convertView.findViewById(R.id.live_product_item_productcost);
            holder.name = (TextView) convertView.findViewById(R.id.live_product_item_productname);
            holder.icon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.live_product_item_tinyphoto);
            holder.freeCount = (TextView)convertView.findViewById(R.id.live_free_gift_count);

            holder.rightDivider = convertView.findViewById(R.id.live_giftmall_item_right_bottom_divider);
            holder.bottomDivider = convertView.findViewById(R.id.live_giftmall_item_bottom_divider);

            convertView.setTag(holder);
        } else {
            holder = (LiveProductViewHolder) convertView.getTag();
        }

        // Free and VIP-star gifts replace the price with a gold, centred free label and no
        // currency icon.
        if(item.type == LiveGift.FREE_GIFT_TYPE
                || item.type == LiveGift.VIP_STAR_GIFT_TYPE){
            holder.price.setTextColor(context.getResources().getColor(R.color.gold_60));
            holder.price.setText(R.string.gift_mall_for_free);
            holder.price.setGravity(Gravity.CENTER);
            holder.price.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        } else{
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.price.getLayoutParams();
            Paint p = new Paint();
            p.setTextSize(holder.price.getTextSize());
            holder.price.setTextColor(context.getResources().getColor(R.color.white));
            holder.price.setGravity(Gravity.CENTER_VERTICAL);
            // This drawable is loaded only to read its minimum width; this branch does not attach
            // it to the view.
            Drawable tinyUnitDrawable = context.getResources().getDrawable(R.drawable.live_gift_item_tinyunit);
            // The width fits the content: text width measured with a Paint at the view's text
            // size, plus the compound-drawable padding, plus the unit drawable's minimum width,
            // plus 5 px. For example, text of 30 px, padding of 4 and a 12 px drawable give a
            // width of 51.
            layoutParams.width = (int) (p.measureText(item.price + "") + holder.price.getCompoundDrawablePadding() + tinyUnitDrawable.getMinimumWidth()) + 5;
            holder.price.setLayoutParams(layoutParams);
            holder.price.setText(item.price + "");
        }

        //爱心礼物和新礼物需要特殊显示
        if(sourceType == SOURCE_LIVE_ROOM){
            // The love badge wins over the new badge. If neither flag equals 1 the drawable stays
            // null, which clears any badge left on a recycled row.
            Drawable drawable = null;
            if(item.isPlayerLover == 1){
                drawable = ContextCompat.getDrawable(context, R.drawable.live_gift_item_love);
            } else if(item.isNewGift == 1){
                drawable = ContextCompat.getDrawable(context, R.drawable.live_giftmall_item_new);
            }
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else{
            // Outside the live room no badge is shown, whatever the flags say.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Free and VIP-star gifts show their remaining free count in black on a button background.
        // For other gifts the counter is hidden unless giftTicketNum is positive, in which case it
        // shows the ticket count in yellow.
        if(item.type == LiveGift.FREE_GIFT_TYPE
                || item.type == LiveGift.VIP_STAR_GIFT_TYPE){
            holder.freeCount.setText(Methods.formatGiftCount(item.freeGiftCount));
            holder.freeCount.setVisibility(View.VISIBLE);
            holder.freeCount.setBackgroundResource(R.drawable.live_room_game_join_button_bg);
            holder.freeCount.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.freeCount.setVisibility(View.GONE);
            holder.freeCount.setBackgroundResource(R.drawable.live_liqian_icon_bg);
            if(item.giftTicketNum>0){
                holder.freeCount.setVisibility(View.VISIBLE);
                holder.freeCount.setText("礼券*"+ Methods.formatTicketCount(item.giftTicketNum));
                holder.freeCount.setTextColor(context.getResources().getColor(R.color.live_video_feed_live_yellow));
            }
        }

        holder.name.setText(item.giftName);
        if (imageLayoutParams != null) {
            holder.icon.setLayoutParams(imageLayoutParams);
        }
        // The icon is sized and reloaded on every bind, because a recycled view may still hold
        // another gift's image.
        holder.icon.loadImage(item.tinyUrl, loadOptions, null);

        updateDividers(position, holder);
        return convertView;
    }

    /** 设置分割线 */

    private void updateDividers(int position,LiveProductViewHolder holder) {
        // Each run of four positions is treated as a row. The fourth cell (position % 4 == 3, e.g.
        // 3, 7, 11) hides its right divider, and only positions 0 to 3 show a bottom divider.
        // INVISIBLE keeps the divider's space, so cells stay aligned.
        if (position % 4 == 3) {
            holder.rightDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.rightDivider.setVisibility(View.VISIBLE);
        }
        if (position >= 4) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first matching gift is edited, then the loop stops, so later duplicates keep their
     * old values. A positive giftId writes that gift's ticket count, not its free count. The
     * refresh is posted even when nothing matched.
     */
    public void updateGiftCount(int giftId,int freeCount){
        //giftId>0,更新指定礼物，零，更新零元礼物数量，负数，更新贵族零元礼物数量
        if(giftId>0){
            for(LiveGift gift:giftList){
                if(gift.giftId==giftId){
                    gift.giftTicketNum = freeCount;
                    break;
                }
            }
        }else if(giftId==0){
            for(LiveGift gift:giftList){
                if(gift.type == LiveGift.FREE_GIFT_TYPE){
                    gift.freeGiftCount = freeCount;
                    break;
                }
            }
        }else{
            for(LiveGift gift:giftList){
                if(gift.type == LiveGift.VIP_STAR_GIFT_TYPE){
                    gift.freeGiftCount = freeCount;
                    break;
                }
            }
        }
        // Posting runs the refresh later on the application handler's thread rather than inside
        // the caller.
        RenrenApplication.getApplicationHandler().post(LiveGiftAdapter.this::notifyDataSetChanged);
    }

    /**
     * Stores the countdown only on the first FREE_GIFT_TYPE gift, then posts the same refresh as
     * updateGiftCount.
     */
    public void updateDownTime(int timeDown){
        for(LiveGift gift:giftList){
            if(gift.type == LiveGift.FREE_GIFT_TYPE){
                gift.downTime = timeDown;
                break;
            }
        }
        RenrenApplication.getApplicationHandler().post(LiveGiftAdapter.this::notifyDataSetChanged);
    }

    /**
     * Dispatches on the extra updateData, which is read again in each test and defaults to 0, a
     * value that matches no branch. 1 sets the free-gift count, 3 sets a gift's ticket count by
     * giftId, 5 sets the VIP-star count and 2 unregisters this receiver; all other values are
     * ignored.
     */
    BroadcastReceiver freeGiftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(FREE_GIFT_COUNT_ACTION)){
                if(intent.getIntExtra("updateData",0) == 1){
                    int freeGiftCount = intent.getIntExtra("freeGiftCount",0);
                    updateGiftCount(0,freeGiftCount);
                }else if(intent.getIntExtra("updateData",0) == 2){
                    // This context is the onReceive parameter, which shadows the adapter's field.
                    // After unregistering, the field is nulled.
                    if (context != null) {
                        if(freeGiftReceiver != null){
                            context.unregisterReceiver(freeGiftReceiver);
                            freeGiftReceiver = null;
                        }
                    }
                }else if(intent.getIntExtra("updateData",0) == 3){
                    //更新用户礼券面板
                    int giftId = intent.getIntExtra("giftId",0);
                    int giftCount = intent.getIntExtra("giftTicketNum",0);
                    // A giftId of 0 or less in this message is not treated as a specific gift:
                    // updateGiftCount sends it to the free or VIP-star branch instead.
                    updateGiftCount(giftId,giftCount);
                } else if(intent.getIntExtra("updateData",0) == 5){
                    int freeGiftCount = intent.getIntExtra("freeGiftCount",0);
                    updateGiftCount(-1,freeGiftCount);
                }
            }
        }
    };

    /**
     * Holds a row's child views, looked up once per inflated row and kept as that row's tag so
     * reuse skips findViewById.
     */
    public class LiveProductViewHolder {
        public AutoAttachRecyclingImageView icon;

        public TextView price;

        public TextView name;

        public View rightDivider;

        public View bottomDivider;

        public View rootView;

        public TextView freeCount;
    }

}
