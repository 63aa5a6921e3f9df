/*
 * Supplies the rows of a profile info list, where a type fixed at construction picks the data
 * list, the setter allowed and how each row is drawn. Each setter throws IllegalArgumentException
 * unless the type matches, then replaces its list and calls notifyDataSetChanged so the list view
 * redraws. getCount and getItem read the list the type selects, and getView inflates or reuses a
 * profile_section_info_item row, splits its entry into a title and a value, and sets the divider,
 * icon and text. String-based types share stringList, whose entries are split on ':' or, for type
 * 3, on ','.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息中用于显示"兴趣"的adapter.
 */
public class SectionInterestAdapter extends BaseAdapter {
    /**
     * 教育经历的cell
     */
    private static  int TYPE_SCHOOL = 1;
    /**
     * 工作经历的cell
     */
    private static  int TYPE_WORK = 2;
    /**
     * 爱好cell
     */
    private static  int TYPE_INTEREST = 3;

    /**
     * Rows of "title:value" text, drawn like TYPE_GENDER but never with a gender icon.
     */
    private static  int TYPE_INFO = 4;
    /**
     * 用于显示个人主页的基础信息
     */
    private static int TYPE_PAGE_BASE = 5;
    /**
     * 用于显示个人主页的详细信息
     */
    private static int TYPE_PAGE_DETAIL = 6;

    /**
     * Same "title:value" rows as TYPE_INFO, except that a row titled "性别" shows a male or female
     * icon instead of its value.
     */
    private static int TYPE_GENDER = 0;

    /**
     * Fixed at construction; getCount, getItem and getView switch on its literal value, and those
     * literals match these constants.
     */
    private int type;

    private Context context;

    /**
     * Shared by types 0, 3, 4, 5 and 6; only the setter matching the type refills it.
     */
    private ArrayList<String> stringList = new ArrayList<String>();

    private ArrayList<NewSchool> schoolList = new ArrayList<NewSchool>();
    private ArrayList<NewWork> workList = new ArrayList<NewWork>();
    //是否显示icon
    private boolean showIcon;

    /**
     *
     * @param context
     * @param type cell类型
     * @param showIcon 是否显示icon
     */
    public SectionInterestAdapter(Context context,int type,boolean showIcon){
        super();
        this.type = type;
        this.context = context;
        this.showIcon = showIcon;
    }

    /**
     * 设置学校列表
     */
    public void setSchools(ArrayList<NewSchool> list)
    {
        // The list replaced must match the type, because getView reads only that one list.
        if (this.type != TYPE_SCHOOL)
        {
            throw new IllegalArgumentException("type not equals school");
        }
        this.schoolList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null)
        {
            this.schoolList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置基础信息列表
     */
    public void setBaseList(ArrayList<String> list)
    {
        if (this.type != TYPE_PAGE_BASE)
        {
            throw new IllegalArgumentException("type not equals page base");
        }
        this.stringList.clear();
        if (list != null)
        {
            this.stringList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置详细信息列表
     */
    public void setDetailList(ArrayList<String> list)
    {
        if (this.type != TYPE_PAGE_DETAIL)
        {
            throw new IllegalArgumentException("type not equals page detail");
        }
        this.stringList.clear();
        if (list != null)
        {
            this.stringList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置工作列表
     */
    public void setWorks(List<NewWork> list)
    {
        if (this.type != TYPE_WORK)
        {
            throw new IllegalArgumentException("type not equals work");
        }
        this.workList.clear();
        // Unlike the other setters there is no null check, so the list must not be null, as
        // addAll(null) throws NullPointerException.
        this.workList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An unknown type counts zero rows, so no row is drawn.
        switch (this.type) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
                if (this.stringList == null) {
                    return 0;
                } else {
                    return this.stringList.size();
                }
            case 1:
                if (this.schoolList == null) {
                    return 0;
                } else {
                    return this.schoolList.size();
                }
            case 2:
                if (this.workList == null) {
                    return 0;
                } else {
                    return this.workList.size();
                }
            default:
                return 0;
        }
    }


    @Override
    public Object getItem(int position) {
        switch (this.type) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
                if (this.stringList == null) {
                    return null;
                } else {
                    // Returns the text between the first and second ':', e.g. "City:Paris" gives
                    // "Paris" and "a:b:c" gives "b"; an entry with no ':' splits to one element,
                    // so index 1 throws.
                    String string = this.stringList.get(position).split(":")[1];
                    return string;
                }
            case 1:
                if (this.schoolList == null) {
                    return null;
                } else {
                    NewSchool school = this.schoolList.get(position);
                    return school;
                }
            case 2:
                if (this.workList == null) {
                    return null;
                } else {
                    NewWork work = this.workList.get(position);
                    return work;
                }
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // First use of a row: inflate it and keep its child views in a ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.profile_section_info_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.info_title);
            holder.valueView = (TextView) view.findViewById(R.id.info_value);
            holder.divider = (LinearLayout) view.findViewById(R.id.profile_title_divider);
            holder.icon =(ImageView) view.findViewById(R.id.info_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Types with no case below draw a row with an empty title and value.
        String title = "";
        String value = "";
        switch (this.type) {
        case 1:
            //设置icon是否显示
            if (showIcon) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            NewSchool school = this.schoolList.get(position);
            //分割线显示控制
            if (this.schoolList.size() > 0) {
                if (position == this.schoolList.size() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            // Only schoolType 0 uses toDisplayText, the others toShortText; an unlisted schoolType
            // leaves title and value empty.
            switch (school.schoolType) {
            case 4:
                title = "小学";
                value = school.toShortText();
                break;
            case 3:
                title = "初中";
                value = school.toShortText();
                break;
            case 1:
                title = "高中";
                value = school.toShortText();
                break;
            case 2:
                title = "专科技校";
                value = school.toShortText();
                break;
            case 0:
                title = "大学";
                value = school.toDisplayText();
                break;

            default:
                break;
            }

            break;
        case 2:
            //设置icon是否显示
            if (showIcon) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            NewWork work = this.workList.get(position);
            if (workList.size() > 0) {
                if (position == this.workList.size() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            title = "公司";
            // workplaceName must not be null. The work period goes on a second line.
            value = work.workplaceName.trim() + "\n" + work.formatPeriod();
            break;
        case 3:
            // Type 3 splits on ',': "a,b" gives title a and value b, "a" gives the placeholder
            // text, and "a,b,c" drops c.
            String[] items = this.stringList.get(position).split(",");
            title = items[0];
            String tmp;
            if (items.length == 1) {
                tmp = "未填写";
            } else {
                tmp = items[1];
            }
            // fromHtml plus toString decodes entities and drops tags, e.g. "&amp;" becomes "&".
            value = Html.fromHtml(tmp).toString();
            break;
        case 0:
        case 4:

            // Same rule on ':', so "a:b:c" shows only b; the value is then stripped of HTML.
            String[] array = this.stringList.get(position).split(":");
            title = array[0];
            if (array.length == 1) {
                value = "未填写";
            } else {
                value = array[1];
            }
            value = Html.fromHtml(value).toString();
            break;
        case 5:
        case 6:
            String line = this.stringList.get(position);
            String[] page_items = line.split(":");
            // split drops trailing empty strings, so ":" gives no parts; an empty line still gives
            // one part, the empty title.
            if (page_items.length == 0)
            {
                title = "";
                value = "";
            }
            else if (page_items.length == 1)
            {
                title = page_items[0];
                value = "";
            }
            else if (page_items.length >= 2)
            {
                title = page_items[0];
                // The value keeps everything after the first ':', so "Time:10:30" shows title Time
                // and value 10:30.
                value = line.substring(title.length()+1);
            }
            break;
        default:
            break;
        }
        holder.titleView.setText(title);
        //性别用图标显示
        if (type == TYPE_GENDER) {
            if (title.equals("性别")) {
                Drawable icon;
                // Value "1" picks the male icon and "0" the female icon; any other value shows
                // text and returns early.
                if (value.equals("1")) {
                    icon = context.getResources().getDrawable(R.drawable.male_icon);
                } else if (value.equals("0")) {
                    icon = context.getResources().getDrawable(R.drawable.female_icon);
                } else {
                    holder.valueView.setText("未知的性别");
                    return view;
                }
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicWidth());
                holder.valueView.setText("");
                holder.valueView.setCompoundDrawables(icon, null, null, null);
            } else {
                // Clears any icon a recycled row kept from an earlier gender row.
                holder.valueView.setCompoundDrawables(null, null, null, null);
                holder.valueView.setText(value);
            }
        } else {
            holder.valueView.setText(value);
        }

        return view;
    }
}
