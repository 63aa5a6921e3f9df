/*
 * Backs a list of school names in which one row is highlighted as the current choice. setItems
 * replaces the list and resets the highlight to the first row. getView builds each row, colors the
 * row at selectedPosition orange and remembers that row's TextView. A click on a different row
 * moves the color and the remembered view to it, then passes the row's text to the registered
 * SchoolChooseListener. selectedPosition and selectedView are the state that rendering and clicks
 * share.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolItemAdapter extends BaseAdapter {

	private List<String> items = new ArrayList<String>();
	private String currentItem;
	private LayoutInflater inflater = null;
	private Context context = null;
	int selectedColor;
	int unselectedColor;

	/**
	 * TextView of the highlighted row, set when getView renders selectedPosition and replaced by
	 * clicks; clearSelectionColor and clicks reset its color.
	 */
	TextView selectedView;

	/**
	 * Index of the highlighted row; it starts at 0 and setItems resets it to 0, so the first row
	 * is highlighted after every reload.
	 */
	private int selectedPosition = 0;

	SchoolChooseListener listener;

	public SchoolItemAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		selectedColor = context.getResources().getColor( R.color.orange);
		unselectedColor = context.getResources().getColor( R.color.black);
	}
/**
 * items 加入数据
 * @param testItems
 */
	public final void setItems(List<String> testItems) {
		items.clear();
		items.addAll(testItems);
		selectedPosition = 0;
		notifyDataSetChanged();
	}
	
	/**
	 * 消除文字的颜色
	 */
	public final void clearSelectionColor() {
		if(selectedView!=null)
			selectedView.setTextColor(context.getResources().getColor( R.color.black));

	}
	
	public final void setListener(SchoolChooseListener l){
		this.listener = l;
		
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final SchoolHolder schoolholder = new SchoolHolder();
		currentItem = (String) getItem(position);		
		View view = null;
		
			// Each call inflates a fresh row instead of reusing convertView, so only the row at
			// selectedPosition gets a non-default color here.
			view = inflater.inflate(R.layout.school_item, null);
			schoolholder.textView = (TextView) view
					.findViewById(R.id.schoolTextView);
			view.setTag(schoolholder);
		
			if(position == selectedPosition){
				//选中的行，默认第0位
				selectedView = schoolholder.textView;
				selectedView.setTextColor(context.getResources().getColor( R.color.orange));
				
			}
		
		schoolholder.textView.setText(currentItem);
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView t = (TextView) v.findViewById(R.id.schoolTextView);
				// Clicking the already-selected row does nothing, so the listener fires only on a
				// change; e.g. with row 0 selected, a click on row 2 turns row 0 black, turns row
				// 2 orange and reports row 2's text.
				if(selectedPosition!=position){
					selectedView.setTextColor(unselectedColor);
					selectedPosition = position;
					selectedView = t;
					selectedView.setTextColor((selectedColor));
					if(listener!=null)
						listener.onSchoolSelected(selectedView.getText().toString());
				}
				
			}
		});

		return view;
	}

	private static class SchoolHolder {
		TextView textView;
	}
}
