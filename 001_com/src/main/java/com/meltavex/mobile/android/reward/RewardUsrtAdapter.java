/*
 * Lays out reward users in rows of four cells. The constructor sizes each cell from the screen
 * width and prepares the avatar load options. getCount turns the user count into a row count, and
 * getView maps row position to users position*4 through position*4+3, hiding the cells that fall
 * past the end of the list. setItems copies the fragment's list into this adapter's own list and
 * refreshes. Tapping a filled cell opens that user's profile through UserFragment2.
 */
package com.meltavex.mobile.android.reward;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;

class RewardUsrtAdapter extends BaseAdapter {

    /**
     * Parallel tables: entry i of each one names a view of cell i in reward_item_view, and getView
     * relies on every table having four entries.
     */
    private static int cellLayoutIds[] = new int[]{R.id.reward_list_view_cpl1, R.id.reward_list_view_cpl2,
            R.id.reward_list_view_cpl3, R.id.reward_list_view_cpl4};
    private static int avatarIds[] = new int[]{R.id.cr1_male_photo, R.id.cr2_male_photo,
            R.id.cr3_male_photo, R.id.cr4_male_photo};
    private static int nameIds[] = new int[]{R.id.cr1_male_name, R.id.cr2_male_name,
            R.id.cr3_male_name, R.id.cr4_male_name};
    private static int photoIds[] = new int[]{R.id.cr1_male_live_logo, R.id.cr2_male_live_logo,
            R.id.cr3_male_live_logo, R.id.cr4_male_live_logo};
    private static int countIds[] = new int[]{R.id.cr1_male_count, R.id.cr2_male_count,
            R.id.cr3_male_count, R.id.cr4_male_count};

    ArrayList<RewardListFragment.RewardUser> mItems;

    Context context;


    /**
     * Scratch values overwritten for each cell while getView binds it; the click handler reads the
     * user from mItems instead.
     */
    long clickedUserId;
    String name;
    String headUrl;


    private int

            itemWidth = 0;

    private int spacing;

    public RewardUsrtAdapter(BaseActivity context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        mItems = new ArrayList<RewardListFragment.RewardUser>();
        //计算item布局的宽度单位为像素
        Resources r = RenrenApplication.getContext().getResources();
        // 10dp converted to pixels for the current screen density.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        this.screenWidth = r.getDisplayMetrics().widthPixels;
        // Screen width minus eight spacings, divided among four cells and rounded. Example: a 1080
        // px screen at density 3 gives spacing 30, and (1080 - 240) / 4 = 210 px.
        itemWidth = (int) (((this.screenWidth - spacing * 8) / 4f) + 0.5);
        imageOptions = new LoadOptions();
        imageOptions.setSize((int) (itemWidth + 0.5), (int) (itemWidth + 0.5));
        imageOptions.stubImage = R.drawable.common_default_head;
        imageOptions.imageOnFail = R.drawable.common_default_head;
    }

    // each row shows up to four users
    @Override
    public int getCount() {
        // Example: 9 users give ceil(9 / 4.0) = 3 rows, with a single visible cell in the last
        // row; an empty list gives 0.
        return (int) Math.ceil(mItems.size() / 4d);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int screenWidth;

    private LoadOptions imageOptions;

    private LayoutInflater inflater;

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        LikeListViewHold holder;
        // A new row inflates the layout once and caches all twenty views in the holder; a recycled
        // row takes them from its tag.
        if (convertView == null) {
            holder = new LikeListViewHold(this);
            convertView = inflater.inflate(
                    R.layout.reward_item_view, null);

            for (int i = 0; i < 4; i++) {
                holder.cellLayouts[i] = (LinearLayout) convertView
                        .findViewById(cellLayoutIds[i]);

                holder.avatars[i] = (RoundedImageView) convertView
                        .findViewById(avatarIds[i]);

                holder.nameViews[i] = (TextView) convertView
                        .findViewById(nameIds[i]);

                holder.photoViews[i] = (AutoAttachRecyclingImageView) convertView
                        .findViewById(photoIds[i]);

                holder.countViews[i] = (TextView) convertView
                        .findViewById(countIds[i]);

            }

            convertView.setTag(holder);
        } else {
            holder = (LikeListViewHold) convertView.getTag();
        }

        //显示View
        for (int i = 0; i < 4; i++) {
            // A recycled row may still have cells hidden from an earlier short last row, so all
            // four cells are reset first.
            holder.cellLayouts[i].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < 4; i++) {
            // Index into mItems; for example, row 2, cell 1 gives 2 * 4 + 1 = 9.
            final int indexTemp = position * 4 + i;


            // INVISIBLE rather than GONE keeps the empty cells' space, so a short last row stays
            // aligned with the rows above.
            if (indexTemp >= mItems.size()) {
                holder.cellLayouts[i].setVisibility(View.INVISIBLE);
            } else {


                name = mItems.get(indexTemp).name;
                headUrl = mItems.get(indexTemp).headUrl;
                clickedUserId = mItems.get(indexTemp).uid;

                // At click time the handler rebuilds the list index from the captured row position
                // and the cell index, then opens that user's profile.
                ItemClick itemClick = new ItemClick(this) {
                    @Override
                    public void onClick(View v) {
                        RewardListFragment.RewardUser user = mItems.get(index + position * 4);
                        clickedUserId = user.uid;
                        UserFragment2.show(context, clickedUserId, user.name, user.headUrl);
                    }
                };
                // Must be set before the listener is attached, or every cell in the row would
                // resolve to the row's first user.
                itemClick.index = i;
                holder.cellLayouts[i].setOnClickListener(itemClick);

                holder.avatars[i].loadImage(headUrl, this.imageOptions, null);

                holder.nameViews[i].setText(name);
                holder.nameViews[i].setTextColor(Color.parseColor("#282828"));
                holder.nameViews[i].setTextSize(14);

                holder.countViews[i].setText(mItems.get(indexTemp).rewardAmount + "");
                holder.countViews[i].setTextColor(Color.parseColor("#a0a0a0"));
                holder.countViews[i].setTextSize(11);

                holder.photoViews[i].setImageResource(R.drawable.ic_renren_shang);

            }
        }

        convertView.requestLayout();
        return convertView;
    }

    /**
     * Clears and refills this adapter's own list, so later changes to the caller's list do not
     * reach the adapter until setItems is called again.
     */
    public final void setItems(ArrayList<RewardListFragment.RewardUser> items) {
        this.mItems.clear();
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }
}
