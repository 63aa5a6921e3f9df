/*
 * Shows gift ticket prompts as a row of tiles, each with an image, a count followed by 张, and a
 * background chosen by ticket type. getView reuses rows through ViewHolder, sizes every tile by
 * how many prompts there are, then binds the prompt at that position. updatePrompts swaps the data
 * and refreshes the list.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.model.GiftGetPromptInfo;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class GiftGetPromptAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list passed to the constructor is stored by reference, so changes its owner makes to it
     * show up in the adapter.
     */
    private ArrayList<GiftGetPromptInfo> prompts = null;

    private GiftGetPromptAdapter(Context context, ArrayList<GiftGetPromptInfo> prompts) {
        this.prompts = prompts;
        mContext = context;
    }

    /**
     * Returns without changes when either argument is null, so the row keeps whatever it showed
     * before.
     */
    private static void bindHolder(GiftGetPromptAdapter.ViewHolder holder, GiftGetPromptInfo info) {
        if (holder == null || info == null)
            return;

        holder.image.loadImage(info.url);
        holder.countText.setText(info.count + "张");

        // Ticket type 1 gets the green ticket drawable; any other value gets the intercept colour.
        if (1 == info.ticketType) {
            holder.background.setBackgroundResource(R.drawable.green_gift_ticket);
        } else {
            holder.background.setBackgroundResource(R.color.live_give_gift_get_intercept);
        }
    }

    @Override
    public int getCount() {
        if (prompts == null)
            return 0;
        return prompts.size();
    }

    @Override
    public Object getItem(int position) {
        return prompts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftGetPromptAdapter.ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.promt_ticket_item, null);
            holder = new GiftGetPromptAdapter.ViewHolder();
            holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.gift_get_prompt_image);
            holder.countText = (TextView) convertView.findViewById(R.id.gift_get_prompt_text);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.background = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (GiftGetPromptAdapter.ViewHolder) convertView.getTag();
        }

        // Counts of 1, 2 and 4 get 85x60 dp tiles with 30 dp dividers. A count of 3, or 5 and
        // more, gets 60x60 dp tiles with 10 dp dividers, so three prompts use the smaller size.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(Methods.dpToPx(30), LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(Methods.dpToPx(85), Methods.dpToPx(60));
        if (prompts.size() > 2 && prompts.size() != 4) {
            backgroundParams = new LinearLayout.LayoutParams(Methods.dpToPx(60), Methods.dpToPx(60));
            dividerParams = new LinearLayout.LayoutParams(Methods.dpToPx(10), LinearLayout.LayoutParams.MATCH_PARENT);
        }

        // Set on every call, because a recycled row may still carry the sizes chosen for an
        // earlier list length.
        holder.background.setLayoutParams(backgroundParams);
        holder.divider.setLayoutParams(dividerParams);

        // A position past the end of the list returns the row unbound, so it keeps its old
        // content.
        if (this.prompts == null || this.prompts.size() <= position)
            return convertView;

        GiftGetPromptInfo info = this.prompts.get(position);
        bindHolder(holder, info);

        return convertView;
    }

    private void updatePrompts(ArrayList<GiftGetPromptInfo> prompts) {
        // A null or empty list is stored by reference, so the adapter then holds the caller's
        // list, and a later non-empty update clears and refills that same list. Non-empty input is
        // copied into the current list.
        if (prompts == null || prompts.size() <= 0) {
            this.prompts = prompts;
        } else {
            this.prompts.clear();
            this.prompts.addAll(prompts);
        }
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        AutoAttachRecyclingImageView image;
        TextView countText;
        View divider;
        View background;
    }
}
