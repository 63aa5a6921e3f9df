/*
 * Lays out a flat list of WorldMessageItem objects two per row, so each list row inflates
 * world_cell_image with a left and a right slot. Index 0 or 1 picks the matching view IDs from the
 * parallel id arrays, and the ViewHolder caches those views on the row. In getView, the item type
 * chooses how a slot looks: the new-account notice, the public-accounts entry, or an ordinary
 * account with images. Clicks open fragments through the activity. Ordinary-account clicks and
 * long presses also send messages with the account id to the supplied handler. The measured
 * heights of the first ten rows are kept for callers.
 */
package com.meltavex.mobile.android.world;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ReducableImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.world.profile.AccountFragment;
import com.meltavex.mobile.android.world.publicAccount.PublicAccountsFragment;

import java.util.ArrayList;

public class WorldMessageAdapter extends BaseAdapter {  

    private static String TAG = "WorldAdapter";
    
    BaseActivity activity;
  
    private ArrayList<WorldMessageItem> items;
    
    /**
     * Each id array holds the left view's ID at index 0 and the right view's ID at index 1,
     * matching the ViewHolder arrays.
     */
    private int[] itemContainerIds = new int[] { R.id.left_container,
            R.id.right_container };
    private int[] imageIds = new int[] { R.id.world_cell_image_left,
            R.id.world_cell_image_right };
    private int[] avatarIds = new int[] { R.id.world_cell_head_left,
            R.id.world_cell_head_right };
    private int[] nameIds = new int[] { R.id.world_cell_name_left,
            R.id.world_cell_name_right };
    private int[] newTagIds = new int[] { R.id.world_cell_tag_left,
            R.id.world_cell_tag_right };
    private int[] coverImageIds = new int[] { R.id.world_cell_image_cover_left,
            R.id.world_cell_image_cover_right };
    private int[] subtitleIds = new int[] { R.id.world_cell_subtitle_left,
            R.id.world_cell_subtitle_right };
    private int[] iconIds = new int[] { R.id.world_cell_icon_left,
            R.id.world_cell_icon_right };
    private int[] badgeIds = new int[] { R.id.world_cell_badge_left,
            R.id.world_cell_badge_right };


    /**
     * These options give cell images a stub and failure drawable and size them to the computed
     * half-screen cell.
     */
    private LoadOptions imageOptions;
    
    private LoadOptions avatarOptions;
    /**
     * Ordinary-account clicks and long presses send messages with what 17 or 16 to this handler.
     */
    Handler mHandler;

    public WorldMessageAdapter(BaseActivity activity,Handler mHandler) {
	super();
	this.activity = activity;
	items = new ArrayList<WorldMessageItem>();
	this.mHandler = mHandler;

	// 图片尺寸
	imageWidth = (activity.getResources()
		            .getDisplayMetrics().widthPixels - Methods.dpToPx(24))
		            / 2;
	// The width above is the screen width less a 24dp gutter, halved for two columns; for example,
	// 1080px at 3x density gives (1080 - 72) / 2 = 504px.
	imageHeight = Methods.dpToPx(120);
	
	imageOptions = new LoadOptions();
	imageOptions.stubImage = R.drawable.album_default;
	imageOptions.imageOnFail = R.drawable.album_default;
	imageOptions.animationForAsync = true;
	imageOptions.setSize(imageWidth, imageHeight);
	
	avatarOptions = new LoadOptions();
	avatarOptions.stubImage = R.drawable.album_default_head;
	avatarOptions.imageOnFail = R.drawable.album_default_head;
	avatarOptions.setSize(Methods.dpToPx(44), Methods.dpToPx(44));
    }

    /**
     * One holder serves a whole row, with each two-element array indexed like the id arrays; it is
     * stored with setTag so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
	RelativeLayout[] containers = new RelativeLayout[2];

	AutoAttachRecyclingImageView[] mainImages = new AutoAttachRecyclingImageView[2];
	RoundedImageView[] avatars = new RoundedImageView[2];
	TextView[] names = new TextView[2];
	ImageView[] newTags = new ImageView[2];

	AutoAttachRecyclingImageView[] coverImages = new AutoAttachRecyclingImageView[2];
	ImageView[] icons = new ImageView[2];
	TextView[] subtitles = new TextView[2];
	ImageView[] badges = new ImageView[2];
    }

    /**
     * Appends to the current list; notifyDataSetChanged makes the list call getCount and getView
     * again.
     */
    public final void addItems(ArrayList<WorldMessageItem> data) {
	this.items.addAll(data);
	notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, so earlier items disappear from the rows.
     */
    public final void setItems(ArrayList<WorldMessageItem> data) {
	this.items.clear();
	this.items.addAll(data);
	notifyDataSetChanged();
    }

    private int imageWidth;
    private int imageHeight;

    @Override
    public int getCount() {
	// Returns rows, not items: 5 items give ceil(2.5) = 3 rows, and 0 items give 0.
	return (int) (Math.ceil(items.size() / 2.0));
    }

    @Override
    public Object getItem(int position) {
	return null;
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    /**
     * Holds the heights of rows 0 to 9, filled in getView only once a row has been measured; an
     * entry stays 0 until then, and the getter returns this same array.
     */
    int[] itemHeights = new int[10];
    public final int[] getItemHeights() {
	return itemHeights;
    }
    
    /**
     * Sets every child of one slot to INVISIBLE so a recycled row shows nothing left over from its
     * previous item; each type branch then makes visible only what it uses.
     */
    private static void hideSlot(ViewHolder holder, int index) {
        holder.names[index].setVisibility(View.INVISIBLE);
        holder.avatars[index].setVisibility(View.INVISIBLE);
        holder.newTags[index].setVisibility(View.INVISIBLE);
        holder.coverImages[index].setVisibility(View.INVISIBLE);
        holder.mainImages[index].setVisibility(View.INVISIBLE);
        holder.icons[index].setVisibility(View.INVISIBLE);
        holder.subtitles[index].setVisibility(View.INVISIBLE);
        holder.badges[index].setVisibility(View.INVISIBLE);
    }
    
    /**
     * 重新计算图片宽高
     */
    private void updateImageSize() {
	// Uses the same formula as the constructor, but does not change the size already stored in
	// imageOptions.
	imageWidth = (activity.getResources()
		            .getDisplayMetrics().widthPixels - Methods.dpToPx(24))
		            / 2;
	imageHeight = Methods.dpToPx(120);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	ViewHolder holder;

	// A new row is inflated and its views are looked up once for both slots.
	if (convertView == null) {
	    holder = new ViewHolder();
	    convertView = View.inflate(activity, R.layout.world_cell_image, null);
	    for (int i = 0; i < 2; i++) {
		holder.containers[i] = (RelativeLayout) convertView
		        .findViewById(itemContainerIds[i]);
		// Containers start GONE; the binding code below sets each one to VISIBLE or INVISIBLE.
		holder.containers[i].setVisibility(View.GONE);
		convertView.setOnClickListener(null);

		holder.mainImages[i] = (AutoAttachRecyclingImageView) convertView
		        .findViewById(imageIds[i]);
		holder.avatars[i] = (RoundedImageView) convertView
		        .findViewById(avatarIds[i]);
		// A 22dp radius is half of the 44dp avatar size, which makes the avatar round.
		holder.avatars[i].setCornerRadius(Methods.dpToPx(22));
		holder.avatars[i].setBorderWidth(Methods.dpToPx(5));
		holder.avatars[i].setBorderColor(activity.getResources().getColor(R.color.world_account_border));

		holder.names[i] = (TextView) convertView.findViewById(nameIds[i]);
		
		holder.newTags[i] = (ImageView) convertView.findViewById(newTagIds[i]);
		
		holder.coverImages[i] = (AutoAttachRecyclingImageView) convertView
		        .findViewById(coverImageIds[i]);

		holder.icons[i] = (ImageView) convertView.findViewById(iconIds[i]);
		holder.subtitles[i] = (TextView) convertView
		        .findViewById(subtitleIds[i]);
		holder.badges[i] = (ImageView) convertView
		        .findViewById(badgeIds[i]);
	    }
	    convertView.setTag(holder);

	} else {
	    holder = (ViewHolder) convertView.getTag();

	}

	/**
	 * 每行的两个格子共用holder，多余的格子不显示，复用
	 */
	int count = items.size() - position * 2 >= 2 ? 2 : items.size()
	        - position * 2;
	
	// The count above is the number of items left for this row, capped at 2: with 5 items, row 2
	// gets 5 - 4 = 1, so only the left slot is filled.
	for(int i = 0; i < count; i++)
	{
	    // Row r shows items 2r and 2r + 1.
	    final WorldMessageItem item = items.get(position * 2 + i);
	    
	    holder.containers[i].setVisibility(View.VISIBLE);
	    
	    // This reset must come before the branch below, which turns on only the views its type
	    // needs.
	    hideSlot(holder,i);
	    
	    if (item.type == WorldMessageItem.TYPE_NEW_ACCOUNT_NOTIFY) {
		
		holder.newTags[i].setVisibility(View.VISIBLE);
		
		holder.names[i].setVisibility(View.VISIBLE);
		holder.names[i].setText(activity.getResources().getString(R.string.page_world_see_new_account));
		Methods.logInfo("WorldAdapter", "Variables.newWorldAccountNotify = "+Variables.newWorldAccountNotify);
		// The badge follows a global flag that the click handler below clears; it disappears only
		// when the row is bound again.
		if (Variables.newWorldAccountNotify) {
		    holder.badges[i].setVisibility(View.VISIBLE);
		} else {
		    holder.badges[i].setVisibility(View.INVISIBLE);
		}

		holder.containers[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.world_account_notify_bg));

		holder.containers[i]
		        .setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(View v) {
				activity.pushFragment(RecommendSubscribeAccountFragment.class,
				        null, null);
				Variables.newWorldAccountNotify = false;
			    }
			});

		holder.containers[i]
		        .setOnLongClickListener(new View.OnLongClickListener() {

			    @Override
			    public boolean onLongClick(View arg0) {
				// Returning false leaves the long press unconsumed.
				return false;
			    }
			});

	    } else if (item.type == WorldMessageItem.TYPE_PUBLIC_ACCOUNTS) {
		
		holder.subtitles[i].setVisibility(View.VISIBLE);
		holder.icons[i].setVisibility(View.VISIBLE);
		
		// The public-accounts cell shows only its icon and subtitle over this background drawable.
		holder.containers[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.album_default));

		holder.containers[i]
		        .setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(View v) {
				
				activity.pushFragment(PublicAccountsFragment.class, null, null);

			    }
			});

		holder.containers[i]
		        .setOnLongClickListener(new View.OnLongClickListener() {

			    @Override
			    public boolean onLongClick(View arg0) {
				return false;
			    }
			});

	    } 
	    /**
	     *  普通账号的item
	     */
	    else {
		
		holder.mainImages[i].setVisibility(View.VISIBLE);
		holder.names[i].setVisibility(View.VISIBLE);
		holder.avatars[i].setVisibility(View.VISIBLE);
		
		holder.coverImages[i].setVisibility(View.VISIBLE);
		
		holder.names[i].setText(item.name);
		
		final String imageUrl = item.imageUrl;
		// A style of 1 loads through ReducableImageUtil with a label string; any other value loads
		// straight into the view.
		if(item.style == 1){
		    ReducableImageUtil.loadReducableImage(imageUrl, 
        		    holder.mainImages[i], imageOptions,"看世界首页:方块背景");
		}else{
		    holder.mainImages[i].loadImage(imageUrl, imageOptions, null);
		}
		
		holder.avatars[i].loadImage(item.headUrl, avatarOptions, null);
		
		holder.containers[i]
		        .setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(View v) {

				// Opens AccountFragment for this account, then sends what 17 with the same id
				// under key_delete_account_id.
				Bundle data = new Bundle();
				data.putLong("accountId", item.id);
				activity.pushFragment(AccountFragment.class, data, null);
				
				Message msg = new Message();
				msg.what = 17;
				Bundle bun = new Bundle();
				bun.putLong("key_delete_account_id", item.id);
				msg.setData(bun);
				mHandler.sendMessage(msg);

			    }
			});

		holder.containers[i]
		        .setOnLongClickListener(new View.OnLongClickListener() {

			    @Override
			    public boolean onLongClick(View arg0) {
				 
				// Deletable items do nothing here; non-deletable items send what 16 with the
				// account id. Both paths return true, which consumes the long press so no click
				// follows it.
				if(item.deletable || item.type == WorldMessageItem.TYPE_NEW_ACCOUNT_NOTIFY ||
				        item.type == WorldMessageItem.TYPE_PUBLIC_ACCOUNTS){
				    Methods.logInfo("WorldAdapter", "return true");
				    return true;
				}else{
				    Message msg = new Message();
				    msg.what = 16;
				    Bundle bun = new Bundle();
				    bun.putLong("key_delete_account_id", item.id);
				    msg.setData(bun);
				    mHandler.sendMessage(msg);
				    return true;
				}
				
			    }
			});

	    }
	}
	
	/**
	 *  设置多余这些item布局不可见，用于复用
	 */
	for(int i = count; i < 2 ;i++)
	{
	    // INVISIBLE, unlike GONE, keeps the slot's space in the layout. The click listener is
	    // cleared so a blank slot does not open the item it last showed.
	    holder.containers[i].setVisibility(View.INVISIBLE);
	    holder.containers[i].setOnClickListener(null);
	}
	// A newly inflated view has not been laid out yet and reports 0 height, so only rows that were
	// already measured are recorded.
	if (position < 10 && convertView.getHeight() != 0) {
	    itemHeights[position] = convertView.getHeight();
	}

	return convertView;
    }

}
