/*
 * Feeds a user's photo thumbnails from a LoginFreeItem into square image cells, each sized to the
 * portrait screen width divided by 3.5. The photo list comes from item.photoList, either in the
 * constructor or through setItem. The cell at index maxShownCount - 1 gets a cover overlay, and
 * tapping it opens the user's personal page. Tapping an earlier cell opens that photo in its
 * album.
 */
package com.meltavex.mobile.android.friends.contact.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.loginfree.LoginFreeItem;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

/**
 * contact_friend 相册Adapter
 */
public class ContactFriendPhotoListAdapter extends BaseAdapter{
	
	public LoginFreeItem item;
	public Context context;
	public LayoutInflater inflater;
	/**
	 * Index 4 is the overlay cell. getCount does not cap the list, so cells beyond index 4 have no
	 * overlay but still open the profile when tapped.
	 */
	private final int maxShownCount = 5;
	public List<LoginFreeItem.PhotoInfo> photos;
	
	/**
	 * Replaces both the item and its photo list, then redraws the cells.
	 */
	public void setItem(LoginFreeItem item){
		this.item = item;
		this.photos = item.photoList;
		notifyDataSetChanged();
	}

	public ContactFriendPhotoListAdapter(Context context, LoginFreeItem item) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.item = item;
		if(item != null){
			this.photos = item.photoList;
		}
	}
	
	@Override
	public int getCount() {
		// A null photo list produces no cells, so getView is not asked for any position.
		if(photos != null){
			return photos.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(photos != null && photos.size()>position ){
			return photos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell is sized once, at inflation. For example, a 1080 px width gives (int)(1080 /
		// 3.5) = 308 px for both the image and its cover.
		if(view == null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.discover_image_square_item_layout, null);
			holder.image = (AutoAttachRecyclingImageView) view.findViewById(R.id.square_image_view);
			RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
			pm.width = (int) (Variables.screenWidthForPortrait / 3.5);
			pm.height = (int) (Variables.screenWidthForPortrait / 3.5);

            holder.coverLayout = (RelativeLayout) view.findViewById(R.id.cover_more_layout);
            RelativeLayout.LayoutParams pm2 = (RelativeLayout.LayoutParams) holder.coverLayout.getLayoutParams();
            pm2.width = pm.width;
            pm2.height = pm.height;

            holder.countText = (TextView) view.findViewById(R.id.total_image_count);

			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		//图片
		LoadOptions option = new LoadOptions();
		option.stubImage = R.drawable.discover_pic_bg;
		option.imageOnFail = R.drawable.discover_pic_bg;
		// The background drawable is shown while the image loads and again if loading fails.
		holder.image.loadImage(photos.get(position).imageUrl, option, null);

		// 遮罩层
		if(position == maxShownCount -1){
			holder.coverLayout.setVisibility(View.VISIBLE);
		}else {
            holder.coverLayout.setVisibility(View.GONE);
        }
		
		//item border
		if(position == 0){
			view.setPadding(0, 0, 0, 0);
		}else {
			view.setPadding(Methods.dpToPx(1), 0, 0, 0);
		}
		
		// The listener is set on every bind, so it captures the position the recycled view
		// currently shows.
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An operation log event is committed on every tap, before any navigation.
				OpLog.create("Bg").setValue("Aa").commit();
				// Positions 0 to 3 open the tapped photo in its album. The length check guards
				// against the list having changed since the bind.
				if(position < maxShownCount -1){
					if(photos != null && photos.size()>position){
						RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(), item.getUserId(), item.getUserName(), photos.get(position).albumId, "", photos.get(position).photoId, 0, null);
					}
				}else {
					//最后一张

                    Bundle bundle = new Bundle();
                    // The profile screen receives the user id as a string under "uid".
                    bundle.putString("uid", String.valueOf(item.getUserId()));
                    PersonalIndexActivity.Companion.launch(context, bundle);


				}
			}
		});
		return view;
	}

	
	public class ViewHolder{
		public AutoAttachRecyclingImageView image;
		public TextView countText;
		public RelativeLayout coverLayout;
	}

}
