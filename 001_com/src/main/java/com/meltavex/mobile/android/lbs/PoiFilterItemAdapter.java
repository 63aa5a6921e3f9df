/*
 * Adapts a list of ListMapData entries to checkbox rows, checking only the row whose position
 * equals the selected index. setItems and setData replace the list and the index together,
 * setSelectedIndex and setSelectedPosition change only the index, and each of these calls
 * notifyDataSetChanged.
 */
package com.meltavex.mobile.android.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.ListMapData;

import java.util.ArrayList;
import java.util.List;

public class PoiFilterItemAdapter extends BaseAdapter {
	private Context context;
	private List items = new ArrayList();
    /**
     * Index of the checked row; it defaults to 0, so the first row shows checked until it is
     * changed, and it is not range-checked.
     */
    private int selectedIndex = 0;
    
    public PoiFilterItemAdapter(Context context) {
        this.context = context;
    }

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}
	
	public final void setItems(List items, int index) {
		this.items = items;
		this.selectedIndex = index;
		notifyDataSetChanged();
	}
	
    public final void setData(List items, int index) {
        setItems(items, index);
    }

    public final void setSelectedPosition(int index) {
        setSelectedIndex(index);
    }

    public final ListMapData getData(int position) {
        return getPoi(position);
    }

    public final ListMapData getPoi(int position) {
    	// A position equal to items.size() maps back to the last entry: with 3 items, position 3
    	// returns item 2.
    	if (position != items.size())
    		return (ListMapData)items.get(position);
    	else
    		return (ListMapData)items.get(position - 1);
    }
    
	@Override
	public int getCount() {
		if (items == null || items.isEmpty()) {
			return 0;
		} else {
			// Reports one row more than the list holds; getPoi's last-entry case serves that extra
			// row.
			return items.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return getPoi(position);
	}

	@Override
	public long getItemId(int position) {
		// The id string is parsed as a long, so a non-numeric id throws NumberFormatException.
		return Long.parseLong(getPoi(position).id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Text, checkbox drawable and checked state are set on every call, so a recycled row keeps
		// nothing from its previous position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.poi_filter_item, null);
		}
		
		TextView itemText = (TextView) convertView.findViewById(R.id.item_text);
		itemText.setText(getPoi(position).name);
		
		CheckBox selected = (CheckBox) convertView.findViewById(R.id.selected);
		selected.setButtonDrawable(R.drawable.poi_checkbox);
		if (position == selectedIndex) {
			selected.setChecked(true);
		} else {
			selected.setChecked(false);
		}
		return convertView;
	}
}
