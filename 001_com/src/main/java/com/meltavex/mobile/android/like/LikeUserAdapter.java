/*
 * Lays out a flat list of liked users as a grid of four per list row, for a ListView-style
 * AdapterView. setItems copies the users in and triggers a redraw. getCount turns the user count
 * into a row count, and getView maps row position p to users 4p through 4p+3. It fills a recycled
 * row whose child views are cached in a LikeListViewHold, and tapping a filled column opens that
 * user's profile page. Avatar size is computed once in the constructor from the screen width.
 */
package com.meltavex.mobile.android.like;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;

public class  LikeUserAdapter extends BaseAdapter{
    
    /**
     * Backing list owned by the adapter; setItems replaces its contents in place rather than
     * swapping the reference, so click handlers created earlier read the same list.
     */
    ArrayList<LikeUser> items;

    Context context;
    
    private LayoutInflater inflater;

    /**
     * spacing of 10dp in pixels
     */
    protected int spacing;

    /**
     * Written as a side effect by getView and by column clicks: after a bind it holds the id of
     * the row's last filled column, and a click overwrites it with the tapped user's id before
     * opening the profile.
     */
    long lastUserId;
    
    private int itemWidth = 0;

    private int screenWidth;
    /**
     * view ids of the four columns in a row
     */
    protected static final int[] columnIds = { R.id.columnone,
            R.id.columntwo, R.id.columnthree, R.id.columnfour, };

    protected static final int[] headIds = { R.id.headone, R.id.headtwo,
            R.id.headthree, R.id.headfour, };

    protected static final int[] nameIds = { R.id.nameone, R.id.nametwo,
            R.id.namethree, R.id.namefour, };

    protected static final int[] imageIds = { R.id.imageone, R.id.imagetwo,
            R.id.imagethree, R.id.imagefour, };

    protected static final int[] countIds = { R.id.countone, R.id.counttwo,
            R.id.countthree, R.id.countfour, };

    protected static final int[] likeStarIds = { R.id.likestarone,
            R.id.likestartwo, R.id.likestarthree, R.id.likestarfour, };
    protected static final int[] likeAnchorIds = { R.id.likeanchorone,
            R.id.likeanchortwo, R.id.likeanchorthree, R.id.likeanchorfour, };

    /**
     * Scratch fields overwritten for each column inside getView; they carry nothing from one
     * column or call to the next.
     */
    private String userName;

    private String headUrl;

    private long likeStatus;

    private long userType;
    
    private LoadOptions loadOptions;
    public LikeUserAdapter(BaseActivity activity) {
    	context = activity;
    	inflater = LayoutInflater.from(activity);
    	 items = new ArrayList<LikeUser>();
    	 Resources r = RenrenApplication.getContext().getResources();
         // Converts 10 dp to pixels for this device's density, e.g. 30 px at density 3.0; within
         // this class it only feeds the avatar width below.
         spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                 10, r.getDisplayMetrics());
         screenWidth = r.getDisplayMetrics().widthPixels;
         // Subtracts eight spacings from the screen width, divides the rest by four and rounds to
         // nearest: at 1080 px wide and density 3, (1080 - 240) / 4 = 210 px per avatar.
         itemWidth = (int) (0.5 + (screenWidth - 8 * spacing) / 4.0f);
         
         // Avatars are requested as itemWidth squares, with the default head drawable shown while
         // loading and on failure; this one options object is shared by every avatar load in
         // getView.
         loadOptions = new LoadOptions();
         loadOptions.setSize((int)(itemWidth + 0.5), (int)(itemWidth + 0.5));
         loadOptions.stubImage = R.drawable.common_default_head;
         loadOptions.imageOnFail = R.drawable.common_default_head;
         
	}




    /**
     * Copies the given users into the adapter's own list, so later changes to the caller's list
     * don't show until the next call; a null argument makes addAll throw NullPointerException.
     */
    public  void setItems(ArrayList<LikeUser> mItems){
    	items.clear();
    	items.addAll(mItems);		
    	notifyDataSetChanged();
    }
    /** Same as setItems. */
    public void setData(ArrayList<LikeUser> mItems) {
        setItems(mItems);
    }

    public int getCount() {
        // Counts rows, not users: four users per row, rounded up, so 9 users give 3 rows and 0
        // users give 0.
        return (int) Math.ceil(items.size() / 4.0);
    }

    /**
     * Rows have no single backing object, so this returns null and getItemId returns 0 for every
     * row.
     */
    public Object getItem(int mPosition) {
        return null;
    }

    public long getItemId(int mPosition) {
        return 0;
    }
    
    /**
     * Listener base that records which column (0 to 3) it is attached to; getView subclasses it
     * anonymously to supply the real click action.
     */
    class ItemClick implements View.OnClickListener{
        
        /**
         * column index within the row
         */
        public int column = 0;
        public void onClick(View v) {
        }
    }
    
    // 行中没有数据的列被设为不可见
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses the cached holder when convertView is recycled; otherwise inflates like_list_item
        // and looks up all four columns' views once, storing them in the view's tag.
        LikeListViewHold likelistholder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.like_list_item,
                    null);
            likelistholder = new LikeListViewHold();

            for (int i = 0; i < 4; i++) {
            	likelistholder.columns[i] = (LinearLayout) convertView.findViewById(columnIds[i]);

            	likelistholder.headImages[i] = (RoundedImageView) convertView.findViewById(headIds[i]);
            	likelistholder.likeStars[i] = (ImageView) convertView.findViewById(likeStarIds[i]);
            	likelistholder.likeAnchors[i] = (ImageView) convertView.findViewById(likeAnchorIds[i]);
            	likelistholder.nameViews[i] = (TextView) convertView.findViewById(nameIds[i]);

            	likelistholder.images[i] = (AutoAttachRecyclingImageView) convertView.findViewById(imageIds[i]);
            	likelistholder.countViews[i] = (TextView) convertView.findViewById(countIds[i]);

            }

            convertView.setTag(likelistholder);

        } else {
        	likelistholder = (LikeListViewHold) convertView.getTag();

        }
        
        /*
         * show all columns first.
         */
        for (int i = 0; i < 4; i++) {
        	// A recycled row may have had trailing columns hidden as a short last row, so all four
        	// are shown again before refilling.
        	likelistholder.columns[i].setVisibility(View.VISIBLE);;

        }
        
        for (int i = 0; i < 4; i++) {
            int index = position * 4 + i;
            // Past the end of the list, e.g. with 9 users row 2 fills index 8 and hides indices 9
            // to 11; INVISIBLE rather than GONE keeps the empty slots' space so filled columns
            // stay in place.
            if (index >= items.size()) {

            	likelistholder.columns[i].setVisibility(View.INVISIBLE);
                continue;
            }
          
            userName = items.get(index).name;
            headUrl = items.get(index).headUrl;
            likeStatus = items.get(index).likeTime;
            userType = items.get(index).createTime;
            this.lastUserId = items.get(index).userId;
            // A new listener per column on every bind; at click time it recomputes the index from
            // its column and the row position and reads the user from the current list.
            ItemClick click = new ItemClick() {
                @Override
                public void onClick(View v) {
                    lastUserId = items.get(column + position * 4).userId;
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(lastUserId));
                    PersonalIndexActivity.launcher
                            .open(context, bundle);
                }
            };
            click.column = i;
            likelistholder.columns[i].setOnClickListener(click);
                
            // When the item's createTime value equals 6 the anchor badge shows instead of the
            // star; otherwise the star shows only when likeTime is 1, and neither shows for other
            // values.
            if(userType == 6) {
            	likelistholder.likeAnchors[i].setVisibility(View.VISIBLE);
            	likelistholder.likeStars[i].setVisibility(View.GONE);
            
            } else {
            	if(likeStatus == 1) {
                	likelistholder.likeStars[i].setVisibility(View.VISIBLE);
                	likelistholder.likeAnchors[i].setVisibility(View.GONE);
                } else {
                	likelistholder.likeStars[i].setVisibility(View.GONE);
                	likelistholder.likeAnchors[i].setVisibility(View.GONE);
                }
            }
            likelistholder.headImages[i].loadImage(headUrl, loadOptions, null);
            likelistholder.nameViews[i].setText(userName);
            likelistholder.nameViews[i].setTextColor(Color.parseColor("#282828"));
            likelistholder.nameViews[i].setTextSize(14);
            // The count text is the item's status number turned into a string.
            likelistholder.countViews[i].setText(items
                    .get(index).status+"");
            likelistholder.countViews[i].setTextColor(Color.parseColor("#a0a0a0"));
            likelistholder.countViews[i].setTextSize(11);
            
            String url = items
            .get(index).extraText;
            // A non-null extraText is loaded as an image and shown; when it is null the image view
            // is hidden and the count view's padding is cleared.
            if(url!=null){
                likelistholder.images[i].loadImage(url);

                likelistholder.images[i].setVisibility(View.VISIBLE);
            }else{
                likelistholder.images[i].setVisibility(View.GONE);
                likelistholder.countViews[i].setPadding(0, 0, 0, 0);
            }
          
        }
        
        convertView.requestLayout();
        return convertView;
    }

    /**
     * Caches one view of each kind per column, indexed 0 to 3 in the same order as the id arrays
     * above, so findViewById runs only when a row is first inflated.
     */
    class LikeListViewHold {
        public LinearLayout[] columns;

        public RoundedImageView[] headImages;

        public ImageView[] likeStars;
        
        public ImageView[] likeAnchors;

        public TextView[] nameViews;

        public AutoAttachRecyclingImageView[] images;
        public TextView[] countViews;
		public LikeListViewHold() {
			columns=new LinearLayout[4];

			headImages = new RoundedImageView[4];
			likeStars = new ImageView[4];
			likeAnchors = new ImageView[4];
	        nameViews = new TextView[4];

	        images = new AutoAttachRecyclingImageView[4];
	        countViews = new TextView[4];
		}
    }
}
