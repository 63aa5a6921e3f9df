/*
 * Lays out items in rows of up to four slots. getCount returns the number of rows. getView reuses
 * or creates a RecommendHolder, passes each filled slot to bindItem and each leftover slot to
 * bindEmptySlot. Subclasses supply the binding by overriding one method in either hook chain,
 * whose last methods do nothing. The holder sizes its view arrays from pageSize when it is built,
 * so setPageSize or setRowCount should run before the first row view is created.
 */
package com.meltavex.mobile.android.loginB.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

import java.util.ArrayList;

public abstract class CommendRecommendFriendAdapter<T> extends BaseAdapter{
	
	/**
	 * Parallel view ids for slots 1 to 4 of one row layout; slot i uses index i of each array, and
	 * the array length is the cap on pageSize.
	 */
	protected static final int[] containerIds = {R.id.container_01, R.id.container_02, R.id.container_03, R.id.container_04};
	protected static final int[] headIds = {R.id.recommend_friend_head_01, R.id.recommend_friend_head_02, R.id.recommend_friend_head_03, R.id.recommend_friend_head_04};
	protected static final int[] nameIds = {R.id.recommend_friend_name_01, R.id.recommend_friend_name_02, R.id.recommend_friend_name_03, R.id.recommend_friend_name_04};
	protected static final int[] descriptionIds = {R.id.recommend_friend_desciption_01, R.id.recommend_friend_desciption_02, R.id.recommend_friend_desciption_03, R.id.recommend_friend_desciption_04};
	protected static final int[] checkIds = {R.id.recommend_friend_check_01, R.id.recommend_friend_check_02, R.id.recommend_friend_check_03, R.id.recommend_friend_check_04};
	
	
	private ArrayList<T> items = new ArrayList<T>();
    private Context context;
    private LayoutInflater inflater;
    private int pageSize = 1;
	public LoadOptions imageOptions = null;
	/** the same options as imageOptions */
	public LoadOptions imageLoadOptions = null;
	/** the same options as imageOptions */
	public LoadOptions loadOptions = null;

    public CommendRecommendFriendAdapter(Context context, LayoutInflater inflater) {
        super();
        this.context = context;
        this.inflater = inflater;
        imageOptions = new LoadOptions();
        imageOptions.stubImage = R.drawable.common_default_head;
        imageOptions.imageOnFail = R.drawable.common_default_head;
        // Both aliases refer to the single object built above, so setting a property through any
        // of the three fields changes it for all.
        imageLoadOptions = imageOptions;
        loadOptions = imageOptions;
    }
	
	/**
	 * Copies the contents into the adapter's own list, so later edits to the caller's list show
	 * only after another setItems call; a null argument throws NullPointerException from addAll.
	 */
	public void setItems(ArrayList<T> items) {
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setData(ArrayList<T> items) {
		setItems(items);
	}

	public void setRowCount(int size) {
		setPageSize(size);
	}

	/**
	 * Only values above the four slots are clamped, so 6 becomes 4 while 3 stays 3.
	 */
	public void setPageSize(int size) {
		if (size > containerIds.length) {
			this.pageSize = containerIds.length;
		} else {
			this.pageSize = size;
		}
	}

	@Override
	public int getCount() {
		// Rows needed, rounded up: 10 items at pageSize 4 give ceil(2.5) = 3 rows.
		return items == null ? 0 : (int) Math.ceil((float) items.size() / pageSize);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		RecommendHolder holder;
		// A fresh view carries its holder as its tag, so a recycled view gets its looked-up slot
		// views back without another inflate.
		if (convertView == null) {
			holder = new RecommendHolder();
			convertView = holder.rootView;
			convertView.setTag(holder);
		} else {
			holder = (RecommendHolder) convertView.getTag();
		}
		// Items left from this row's first index. For 10 items at pageSize 4, row 2 gives 10 - 8 =
		// 2, so slots 0 and 1 are bound and slots 2 and 3 go to bindEmptySlot. Row 0 gives 10,
		// which the next check clamps to 4.
		int childCount = items.size() - (pageSize * position);

        if (childCount >= pageSize || childCount < 0) {
            childCount = pageSize;
        }

		if (position == 0) {
			convertView.setPadding(0, 0, 0, 0);
		}

		for (int i = 0; i < childCount; i++) {
			// Slot i of row position shows item pageSize * position + i; for example, row 1, slot
			// 3 at pageSize 4 shows item 7.
			this.bindItem(holder, i, items.get(pageSize*position+i), convertView);
		}
		for (int i = childCount; i < pageSize; i++) {
			this.bindEmptySlot(holder, i);
		}
		
		return convertView;
	}
	
	/** Subclasses override this or bindItemView. */
	public void bindItem(RecommendHolder holder, int arg0, T item, View convertView) {
		bindItemView(holder, arg0, item, convertView);
	}

	/** Subclasses override this or bindRecommendRow. */
	public void bindItemView(RecommendHolder holder, int arg0, T item, View convertView) {
		bindRecommendRow(holder, arg0, item, convertView);
	}

	/**
	 * Last method of the item chain; it does nothing, so without an override the slot views keep
	 * whatever the layout or an earlier bind left in them.
	 */
	public void bindRecommendRow(RecommendHolder holder, int index, Object item, View anchor) {
	}

	/** Subclasses override this or bindEmptyItem. */
	public void bindEmptySlot(RecommendHolder holder, int arg0) {
		bindEmptyItem(holder, arg0);
	}

	/** Subclasses override this or bindEmptyRow. */
	public void bindEmptyItem(RecommendHolder holder, int arg0) {
		bindEmptyRow(holder, arg0);
	}

	public void bindEmptyRow(RecommendHolder holder, int index) {
	}
	
	public class RecommendHolder {
		/**
		 * Sized from the adapter's pageSize at the moment this holder is constructed.
		 */
		public LinearLayout[] containers = new LinearLayout[pageSize];
		public RoundedImageView[] heads = new RoundedImageView[pageSize];
		public TextView[] names = new TextView[pageSize];
		public TextView[] descriptions = new TextView[pageSize];
		public CheckBox[] checkBoxes = new CheckBox[pageSize];
		/** the same arrays under the names other adapters use */
		public LinearLayout[] itemLayouts = containers;
		public RoundedImageView[] headImages = heads;
		public TextView[] nameTexts = names;
		public TextView[] reasonTexts = descriptions;
		public LinearLayout rootView;
		
		public RecommendHolder() {
			rootView = (LinearLayout) inflater.inflate(R.layout.recommend_groups_listview_item_806, null);
			// Only the first pageSize slots are looked up; views of the other slots in the layout
			// are never touched.
			for (int i = 0; i < pageSize; i ++ ) {
				containers[i] = (LinearLayout) rootView.findViewById(containerIds[i]);
				heads[i] = (RoundedImageView) rootView.findViewById(headIds[i]);
				names[i] = (TextView) rootView.findViewById(nameIds[i]);
				descriptions[i] = (TextView) rootView.findViewById(descriptionIds[i]);
				checkBoxes[i] = (CheckBox) rootView.findViewById(checkIds[i]);
			}
		}
	}

}
