/*
 * Shows one profile section as a list of title/value rows, taking its data from one of three
 * lists. The type passed to the constructor decides which list counts and renders rows, and how
 * each row is parsed. String rows are split into a title and a value, on a colon for most types
 * and on a comma for type_four. School and work rows are built from model objects. Each setter
 * clears its list, refills it and calls notifyDataSetChanged, and throws IllegalArgumentException
 * when the adapter was built with a different type.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;

import java.util.ArrayList;
import java.util.List;

public class SectionInfoAdapter extends BaseAdapter {
    /**
     * Fixed at construction; every switch below reads it to choose the backing list and the
     * parsing rule.
     */
    private int type;
    private Context context;

    /**
     * Only decides whether the row indicator is visible on school and work rows.
     */
    private boolean isMe;
    public static final int type_base = 0;
    public static final int type_school = 1;
    public static final int type_work = 2;
	public static final int type_four = 3;
	public static final int type_five = 4;

	public static final int type_page_base = 5; //显示主页扩展资料 - 基本信息
	public static final int type_page_detail = 6; //显示主页扩展资料 - 扩展信息
	
    /**
     * Entries are "title:value" strings, or "title,value" for type_four; the leading part becomes
     * the row title.
     */
    ArrayList<String> infos = new ArrayList<String>();
    ArrayList<NewSchool> schools = new ArrayList<NewSchool>();
    ArrayList<NewWork> works = new ArrayList<NewWork>();
    private EmptyErrorView emptyView;

    public SectionInfoAdapter(Context context, int type, boolean me) {
        super();
        this.type = type;
        this.context = context;
        this.isMe = me;
    }

    //主页扩展资料 - 基本信息
    public void setPageBaseInfos(ArrayList<String> infosValus){
    	if(type != type_page_base){
			throw new IllegalArgumentException("type not equals page base");
		}
    	// Clearing before the null check means passing null empties the section rather than
    	// keeping the old rows.
    	infos.clear();
    	if(infosValus != null){
    		infos.addAll(infosValus);
    	}
    	notifyDataSetChanged();
    }
    
    //主页扩展资料 - 扩展信息
    public void setPageDetailInfos(ArrayList<String> infosValus){
    	if(type != type_page_detail){
			throw new IllegalArgumentException("type not equals page detail");
		}
    	infos.clear();
    	if(infosValus != null){
    		infos.addAll(infosValus);
    	}
    	notifyDataSetChanged();
    }
    
    public void setSchools(ArrayList<NewSchool> items) {
        if (type != type_school) {
            throw new IllegalArgumentException("type not equals school");
        }
        schools.clear();
        if (items != null) {
            schools.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setWorks(List<NewWork> items) {
        if (type != type_work) {
            throw new IllegalArgumentException("type not equals work");
        }
        works.clear();
        // Items must be non-null here because size() is called directly. Entries whose forVocation
        // equals 1 are dropped, so getCount can be smaller than the list passed in.
        for(int i=0;i<items.size();i++){
           if(items.get(i).forVocation!=1){
               works.add(items.get(i));
           }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // Any type outside the listed constants falls through with count 0, so the list shows no
        // rows.
        switch (type) {
        case type_base:
        case type_four:
        case type_five:
	    case type_page_base:
	    case type_page_detail:
	        if (infos != null) {
	            count = infos.size();
	        }
	        break;
        case type_school:
            if (schools != null) {
                count = schools.size();
            }
            break;
        case type_work:
            if (works != null) {
                count = works.size();
            }
            break;
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object item = null;
        switch (type) {
        case type_base:
        case type_four:
        case type_five:
        case type_page_base:
	    case type_page_detail:
            if (infos != null) {
                String item_s = infos.get(i);
                // Returns the second colon-separated piece, e.g. "city:Paris" gives "Paris".
                String[] key_value = item_s.split(":");
                item = key_value[1];
            }
            break;
        case type_school:
            if (schools != null) {
                item = schools.get(i);
            }
            break;
        case type_work:
            if (works != null) {
                item = works.get(i);
            }
            break;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View v;
        // Rows are recycled: a new view gets its child views cached in a ViewHolder tag, and a
        // reused view reads that tag back.
        if (convertView == null) {

            holder = new ViewHolder();
            v = View
                    .inflate(context, R.layout.vc_0_0_1_list_item_1, null);

            holder.titleView = (TextView) v.findViewById(R.id.text_left);
            holder.valueView = (TextView) v.findViewById(R.id.text_right);
            holder.divider = (LinearLayout)v.findViewById(R.id.ll_line);
            holder.indicator = (ImageView) v.findViewById(R.id.emotion_indicator);
            
            v.setTag(holder);
        } else {

            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        String title = "";
        // Placeholder kept as the value when an entry has no part after its separator.
        String value = "未填写";
        switch (type) {
        case type_base:
        case type_five:
            String item_s = infos.get(position);
            String[] key_value = item_s.split(":");
            title = key_value[0];

            if (key_value.length == 1) {

            } else {
                // Html.fromHtml strips markup, so "bio:<b>hi</b>" displays as "hi".
                value = Html.fromHtml(key_value[1]).toString();
            }
        break;
	    case type_four:
		    String[] key_value2 = infos.get(position).split(",");
		    title = key_value2[0];
		    if (key_value2.length == 1) {

		    } else {
			value = Html.fromHtml(key_value2[1]).toString();
		    }
        break;
	    case type_page_base:
	    case type_page_detail:
	    	String item_page = infos.get(position);
	    	String split[] = item_page.split(":");
	    	final int splitLength = split.length;
	    	// Length 0 only happens for strings made solely of colons, such as ":", because split
	    	// drops trailing empty pieces; an empty string yields one empty piece.
	    	if( splitLength == 0){
	    		title = "";
	    		value = "";
	    	}else if(splitLength == 1){
	    		title = split[0];
	    		value = "";
	    	}else if(splitLength >= 2){
	    		title = split[0];
	    		// Unlike the base types, the value keeps everything after the first colon, so
	    		// "time:12:30" shows title "time" and value "12:30".
	    		value = item_page.substring(title.length() + 1);
	    	}
        break;
        case type_school:
            if (isMe) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.GONE);
            }
            NewSchool school = schools.get(position);
            // Both branches set the visibility because a recycled view may still hold the state of
            // another row. Only the last row hides its divider.
            if(schools.size()>0){
                if (position == schools.size() -1) {
                    holder.divider.setVisibility(View.GONE);
                }else{
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            // University (type 0) uses the full display text, the other known levels use the short
            // text, and an unknown schoolType gives a blank row.
            switch (school.schoolType) {
            case 0:
                title = "大学";
                value = school.toDisplayText();
                break;
            case 1:
                title = "高中";
                value = school.toShortText();
                break;
            case 2:
                title = "专科技校";
                value = school.toShortText();
                break;
            case 3:
                title = "初中";
                value = school.toShortText();
                break;
            case 4:
                title = "小学";
                value = school.toShortText();
                break;
            default:
                title = "";
                value = "";
                break;
            }
            break;
        case type_work:
            if (isMe) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.GONE);
            }
            NewWork work = works.get(position);
            
            if(works.size() > 0){
                if (position == works.size() - 1 ) {
                    holder.divider.setVisibility(View.GONE);
                }else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            title = "公司";
            // The trimmed workplace name and the formatted period go on two lines of the same
            // value view.
            value = work.workplaceName.trim() + "\n" + work.formatPeriod();
            break;
        default:
            title = "";
            value = "";
            break;
        }

        holder.titleView.setText(title);
        // The value 0 is type_base. Only in that type does the gender row swap its text for an
        // icon: "1" gives the male drawable, "0" the female one, and anything else gives fallback
        // text. The bounds use the intrinsic width for both sides, so the icon is drawn square.
        if (type == 0) {
            if (title.equals("性别")) {
                if (value.equals("1")) {
                    Drawable male = context.getResources().getDrawable(
                            R.drawable.group_ic_sex_male_press);
                    male.setBounds(0, 0, male.getIntrinsicWidth(), male
                            .getIntrinsicWidth());
                    holder.valueView.setText("");
                    holder.valueView.setCompoundDrawables(male, null, null,
                            null);
                } else if (value.equals("0")) {
                    Drawable female = context.getResources().getDrawable(
                            R.drawable.group_ic_sex_female_press);
                    female.setBounds(0, 0, female.getIntrinsicWidth(), female
                            .getIntrinsicWidth());
                    holder.valueView.setText("");
                    holder.valueView.setCompoundDrawables(female, null, null,
                            null);
                } else {
                    holder.valueView.setText("未知的性别");
                }
            } else {
                // Removes any gender icon left on a recycled view before plain text is shown.
                holder.valueView.setCompoundDrawables(null, null, null, null);
                holder.valueView.setText(value);
            }
        } else {
            holder.valueView.setText(value);
        }

        return v;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView titleView;
        TextView valueView;
        LinearLayout divider;
        ImageView indicator;
    }

}
