/*
 * Adapts one page of secret gifts to grid cells whose height is fixed by the caller and whose
 * image edge is 10/21 of that height. Each bind picks one corner badge in a fixed order, then
 * shows either a remaining-count label or a price with a unit icon, loads the gift picture, and
 * sets the cell's dividers from its position. Rows are recycled through a ViewHolder kept in the
 * view's tag, so every bind sets each changing view's visibility again.
 */
package com.meltavex.mobile.android.gift.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gift.model.SecretGift;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.IconImageView;

import java.util.List;

public class SecterGiftGridAdapter extends BaseAdapter {
    private List<SecretGift> gifts;
    private Context context;
    private LayoutInflater inflater;
    private int itemHeight;
    private LoadOptions loadOptions;
    private int imageSize;

    public SecterGiftGridAdapter(Context context, List<SecretGift> list, int itemHeight) {
        this.context = context;
        this.gifts = list;
        this.inflater = LayoutInflater.from(context);
        this.itemHeight = itemHeight;
        this.loadOptions = new LoadOptions();
        // E.g. an item height of 315px gives a 150px image edge, used both for the image view and
        // for the load size.
        int imageEdge = (itemHeight * 10) / 21;
        this.imageSize = imageEdge;
        this.loadOptions.setSize(imageEdge, imageEdge);
    }

    public static void updateDividers(int position, ViewHolder holder) {
        // The right divider is hidden in the fourth column (positions 3, 7, ...), and the bottom
        // divider is hidden from position 4 on, which leaves it only under the first row.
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
     * Hides both dividers at once, no matter the cell's position.
     */
    public static void hideDividers(ViewHolder viewHolder) {
        viewHolder.rightDivider.setVisibility(View.INVISIBLE);
        viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.gifts.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.gifts.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        SecretGift secretGift = (SecretGift) getItem(i);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.fragment_secret_gift_vp_grid_item, (ViewGroup) null);
            viewHolder.costText = (TextView) view.findViewById(R.id.fragment_secret_gift_vp_grid_item_cost_tv);
            viewHolder.nameText = (TextView) view.findViewById(R.id.fragment_secret_gift_vp_grid_item_name_tv);
            viewHolder.giftImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.fragment_secret_gift_vp_grid_item_iv);
            viewHolder.vipIcon = (IconImageView) view.findViewById(R.id.fragment_secret_gift_vp_grid_item_vip_iv);
            viewHolder.rightDivider = view.findViewById(R.id.fragment_secret_gift_vp_grid_item_right_divider);
            viewHolder.bottomDivider = view.findViewById(R.id.fragment_secret_gift_vp_grid_item_bottom_divider);
            viewHolder.couponsLayout = (RelativeLayout) view.findViewById(R.id.fragment_secret_gift_vp_grid_item_coupons_layout);
            viewHolder.couponsText = (TextView) view.findViewById(R.id.fragment_secret_gift_vp_grid_item_coupons_tv);
            // The row height is forced to itemHeight, reusing any params the view already has;
            // existing params must be AbsListView ones for the cast.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.itemHeight);
            if (view.getLayoutParams() != null) {
                layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
            }
            layoutParams.height = this.itemHeight;
            view.setLayoutParams(layoutParams);
            // The image size is the same for every cell, so it is set once when the cell is
            // created.
            viewHolder.giftImage.getLayoutParams().width = this.imageSize;
            viewHolder.giftImage.getLayoutParams().height = this.imageSize;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Badge order: VIP first, then a custom icon URL, then limitType 2, then isNewGift 1; with
        // none of these the badge is INVISIBLE, so it still takes up its space.
        if (secretGift.vipGift == 1) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
            viewHolder.vipIcon.setImageResource(R.drawable.live_gift_item_vipgift);
        } else {
            if (!TextUtils.isEmpty(secretGift.giftIcon)) {
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
                viewHolder.vipIcon.loadImage(secretGift.giftIcon);
            } else if (secretGift.limitType == 2) {
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
                viewHolder.vipIcon.setImageResource(R.drawable.live_gift_ic_xianshi);
            } else if (secretGift.isNewGift == 1) {
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
                viewHolder.vipIcon.setImageResource(R.drawable.live_giftmall_item_new);
            } else {
                viewHolder.vipIcon.setVisibility(View.INVISIBLE);
            }
        }
        // A positive reservedX replaces the price with the remaining-count label.
        if (secretGift.reservedX > 0) {
            viewHolder.couponsLayout.setVisibility(View.VISIBLE);
            viewHolder.costText.setVisibility(View.GONE);
            String string = this.context.getResources().getString(R.string.live_giftmanager_remain, Methods.formatCount(secretGift.reservedX));
            SpannableString spannableString = new SpannableString(string);
            // The first two characters and the rest get different styles; flag 33 makes each span
            // exclusive at both ends, and a formatted string shorter than two characters makes
            // setSpan throw.
            spannableString.setSpan(new TextAppearanceSpan(this.context, R.style.live_giftmall_product_coupons_style1), 0, 2, 33);
            spannableString.setSpan(new TextAppearanceSpan(this.context, R.style.live_giftmall_product_coupons_style2), 2, string.length(), 33);
            viewHolder.couponsText.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            viewHolder.couponsLayout.setVisibility(View.GONE);
            viewHolder.costText.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.live_gift_item_tinyunit);
            viewHolder.costText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
            LinearLayout.LayoutParams costParams = (LinearLayout.LayoutParams) viewHolder.costText.getLayoutParams();
            Paint paint = new Paint();
            paint.setTextSize(viewHolder.costText.getTextSize());
            viewHolder.costText.setGravity(Gravity.CENTER_VERTICAL);
            // The width is the measured price text plus the icon padding, the icon's minimum width
            // and 10px, e.g. 40 + 4 + 20 + 10 = 74px; the cast expects a LinearLayout parent.
            costParams.width = ((int) (paint.measureText(secretGift.price + "") + viewHolder.costText.getCompoundDrawablePadding() + this.context.getResources().getDrawable(R.drawable.live_gift_item_tinyunit).getMinimumWidth())) + 10;
            viewHolder.costText.setLayoutParams(costParams);
            viewHolder.costText.setText(secretGift.price + "");
        }
        viewHolder.nameText.setText(secretGift.name);
        AutoAttachRecyclingImageView autoAttachRecyclingImageView = viewHolder.giftImage;
        String str = secretGift.giftTinyPicUrl;
        // Falls back to the full picture URL when the tiny one is null or empty.
        if (TextUtils.isEmpty(str)) {
            str = secretGift.picUrl;
        }
        autoAttachRecyclingImageView.loadImage(str, this.loadOptions, null);
        // Dividers are reset on every bind because a recycled cell may have been at another
        // position.
        updateDividers(i, viewHolder);
        return view;
    }

    public class ViewHolder {
        public View rootView;
        public AutoAttachRecyclingImageView giftImage;
        public TextView nameText;
        public TextView costText;
        public IconImageView vipIcon;
        public View rightDivider;
        public View bottomDivider;
        public RelativeLayout couponsLayout;
        public TextView couponsText;
    }
}
