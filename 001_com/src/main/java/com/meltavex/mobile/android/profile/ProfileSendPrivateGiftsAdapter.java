/*
 * Binds gift models to list rows. setData copies the caller's list into the adapter's own list,
 * getView reuses rows through a holder stored in each row's tag, and bindHolder fills the holder's
 * text views and starts the picture load.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.ProfileSendPrivateGiftsFragment.SendPrivateGiftModel;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class ProfileSendPrivateGiftsAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * The adapter's own copy; setData fills it from the caller's list, so later changes to that
	 * list show only after another setData.
	 */
	private List<SendPrivateGiftModel> gifts = new ArrayList<ProfileSendPrivateGiftsFragment.SendPrivateGiftModel>();
	private LoadOptions options;
	/**
	 * Set by every getView call to the row being bound.
	 */
	private SendPrivateGiftModel currentGift = null;
	public ProfileSendPrivateGiftsAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		options = new LoadOptions();
		options.stubImage = R.drawable.news_list_thumb_ddfault;
		options.imageOnFail = R.drawable.news_list_thumb_ddfault;
	}

	private void bindHolder(PrivateGiftsHolder holder ,SendPrivateGiftModel currentGift){
		holder.nameText.setText(currentGift.giftName);
		// Appending to an empty string passes a CharSequence; TextView.setText(int) would treat
		// the price as a string resource id.
		holder.valueText.setText(currentGift.price+"");
		holder.messageText.setText("附言："+currentGift.postscript);
		holder.receiveTimeText.setText("送达时间  "+DateFormat.formatTime(currentGift.receiveTime));
		
		// A fresh option set per row uses white for both the placeholder and the failure image.
		LoadOptions options = new LoadOptions();
		options.imageOnFail = R.color.white;
		options.stubImage = R.color.white;
		holder.image.loadImage(currentGift.picUrl, options, null);
	}

	public void setData(List<SendPrivateGiftModel> gifts){
		// Null or empty input is ignored, so the current rows stay on screen.
		if(gifts != null && gifts.size()>0){
			this.gifts.clear();
			// The list is emptied and invalidated before the new entries are added, then
			// notifyDataSetChanged redraws with them.
			this.notifyDataSetInvalidated();
			this.gifts.addAll(gifts);
			this.notifyDataSetChanged();
		}
	}
    @Override
    public int getCount() {
        return gifts!=null ? gifts.size() : 0;
    }

    @Override
    public Object getItem(int postion) {
        return gifts.get(postion);
    }

    @Override
    public long getItemId(int arg0) {
        // Positions double as ids.
        return arg0;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentGift = gifts.get(position);
		PrivateGiftsHolder holder = null;
		
		// Inflates and wires a holder only for new rows; recycled rows carry theirs in the tag.
		if(convertView == null){
			holder = new PrivateGiftsHolder();
			convertView = inflater.inflate(R.layout.profile_send_private_gifts_item, null);
			
			holder.image = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.gift_image);
			holder.nameText = (TextView)convertView.findViewById(R.id.gift_name_text);
			holder.valueText = (TextView)convertView.findViewById(R.id.gift_value_text);
			holder.messageText = (TextView)convertView.findViewById(R.id.gift_message_text);
			holder.receiveTimeText = (TextView)convertView.findViewById(R.id.gift_receive_time_text);
			convertView.setTag(holder);
		}
		else{
			holder = (PrivateGiftsHolder)convertView.getTag();
		}
		bindHolder(holder, currentGift);
		return convertView;
	}
	
	
	public class PrivateGiftsHolder{
		/**
		 * 礼物图片
		 */
		public AutoAttachRecyclingImageView image;
		/**
		 * 礼物名称
		 */
		public TextView nameText;
		/**
		 * 礼物价值
		 */
		public TextView valueText;
		/**
		 * 附言
		 */
		public TextView messageText;
		/**
		 * 送达时间
		 */
		public TextView receiveTimeText;
	}

}
