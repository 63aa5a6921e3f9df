package com.meltavex.mobile.android.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.GreetDAO;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.util.LinkedList;
import java.util.List;

/**
 * Binds greeting rows. The list starts empty and setData never leaves it null, so getCount always
 * has a list to measure.
 */
public class GreetListAdapter extends BaseAdapter 
{
	Context mContext;
	
	private List<GreetListItem> items =new LinkedList<GreetListItem>();
	
	private LoadOptions loadOptions;

    DelGreetListener deleteListener;
    
    private GreetDAO greetDao;
	
	public GreetListAdapter (Context context)
	{
		mContext = context;
		loadOptions = new LoadOptions();
		loadOptions.stubImage = R.drawable.common_default_head;
		loadOptions.imageOnFail = R.drawable.common_default_head;

        greetDao = new GreetDAO();
	}
	
	/**
	 * The news IDs are read on the calling thread before the rows are deleted, because deleting by
	 * uid first would leave nothing to look up. The delete and the server read-mark then run on a
	 * plain background thread with no callback.
	 */
	private void markItemRead(final GreetListItem item) {
        // 将当前结点标志为已读。
        final String ids = GreetDAO.getNewsIdsByUid(mContext, String.valueOf(item.uid));
        new Thread(new Runnable() {

            /* (non-Javadoc)
             * @see java.lang.Runnable#run()
             */
            public void run() {
                GreetDAO.deleteByUid(mContext, item.uid);
                
                ServiceProvider.readNewsByIds(null, ids);
            }
        }).start();
	    
	}
	
	public final void setDeleteListener (DelGreetListener listener) {
        deleteListener = listener;
    }
	
    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {

        return items.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {

        return items.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {

        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
    	
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.greet_list_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(80)));
            
            holder=new ViewHolder();
            holder.itemView=convertView;
            holder.avatar = (RoundedImageView)convertView.findViewById(R.id.avatar);
            holder.typeIcon =(RoundedImageView)convertView.findViewById(R.id.type_icon);
            holder.contentImage = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.content_image);
            holder.unreadCountView =(TextView)convertView.findViewById(R.id.unread_count);
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.summaryView =(TextView)convertView.findViewById(R.id.summary);
            holder.timeView =(TextView)convertView.findViewById(R.id.time);
            holder.divider =convertView.findViewById(R.id.divider);
            
            convertView.setTag(holder);
        }
        else 
        {
            holder = (ViewHolder) convertView.getTag();
            // The avatar's view ID holds the position it was last bound to. A recycled row
            // arriving at a different position is cleared, so the previous user's picture doesn't
            // show while the new one loads.
            if(holder.avatar.getId() != position) {
                holder.avatar.setImageBitmap(null);
            }
        }

        holder.avatar.setId(position);
        
        final GreetListItem item = items.get(position);

        holder.avatar.loadImage(item.headUrl,loadOptions, null);
        
        // typeInfo must not be null; it is read as "type,subType". A missing part stays an empty
        // string.
        String[] str=item.typeInfo.split(",");
        String type="";
        
        String subType="";
        
        if(str.length>0)
            type=str[0];
        if(str.length>1)
            subType=str[1];
        // mediaType 1 shows the content image. Otherwise subType "6" is checked before type "1",
        // so an item matching both gets the first icon, and an item matching neither hides both.
        if(item.mediaType!=1)
        {
            if(subType.equals("6")){
                holder.contentImage.setVisibility(View.GONE);
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setBackgroundResource(R.drawable.news_actor_icon_video);
                
            }
            else if(type.equals("1"))
            {
                holder.contentImage.setVisibility(View.GONE);
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setBackgroundResource(R.drawable.common_header_online);
            }
            else
            {
                holder.contentImage.setVisibility(View.GONE);
                holder.typeIcon.setVisibility(View.GONE);
            }
            
        }
        else{

            holder.contentImage.setVisibility(View.VISIBLE);
            holder.contentImage.loadImage(item.imageUrl);
            holder.typeIcon.setVisibility(View.GONE);
        }
        
        holder.nameView.setText(item.userName);
        holder.summaryView.setText(item.content);
        holder.timeView.setText(Methods.formatTime(item.time));
        
        if(item.unreadCount>0){
            
           
            holder.unreadCountView.setVisibility(View.VISIBLE);
            holder.unreadCountView.setText(""+item.unreadCount);
        }else{
            holder.unreadCountView.setVisibility(View.GONE);
        }
        // Only the last row hides its divider. Every other position sets it back to visible, so
        // recycled rows stay correct.
        if(position == getCount() -1) {
        
            holder.divider.setVisibility(View.GONE);
        }
        else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        
        // Listeners are set again on every bind because the row may have been recycled from
        // another item. Each one captures the item at this position.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			
			public boolean onLongClick(View v) {

				String[] menu = { RenrenApplication.getContext().getResources().getString(R.string.NewsBaseActivity_3), };

				RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(mContext);
				builder.setItems(menu, new AdapterView.OnItemClickListener() {

		             /* (non-Javadoc)
		              * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
		              */
		             public void onItemClick(AdapterView<?> adapter, View view, int position,
		                   long id) {

		            	 // The row is removed from the database and marked read first, then
		            	 // dropped from the shown list. deleteListener must have been set before
		            	 // this runs.
		            	 if(item != null){
		            		 // 从数据库中删除
		                     markItemRead(item);
		            		 // 从当前列表中删除
		            		 deleteListener.onItemDeleted(item);
		            	 }
		             }
		          });
				
				  RenrenConceptDialog dialog = builder.setCanceledOnTouchOutside(true).create();
				  dialog.show();
				
				// Returning false leaves the long press unconsumed, so releasing the touch can
				// also run the click listener.
				return false;
			}
		});
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {

			/* (non-Javadoc)
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			public void onClick(View v) {

				GreetDetailFragment.launch(mContext, item.uid, item.userName);
			
			}
		});
        
        return convertView;
    }

    public interface DelGreetListener
    {
        public void onItemDeleted(GreetListItem item);
    }

    class ViewHolder
    {
    	RoundedImageView avatar;
        View itemView;
    	RoundedImageView typeIcon;
    	AutoAttachRecyclingImageView contentImage;
    	TextView unreadCountView;
    	TextView nameView;
    	TextView summaryView;
    	TextView timeView;
    	View divider;
    	
    }

    /**
     * A null list becomes an empty one. The list is kept by reference, not copied, so the
     * activity's later removals on the same list change what is shown.
     */
    public final void setData(List<GreetListItem> items) {
      this.items = items;
      if(this.items == null) {
        this.items =new LinkedList<GreetListItem>();
      }
      notifyDataSetChanged();
    }

}
