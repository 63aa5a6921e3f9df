/*
 * Builds the rows of the birthday list, with one row per NewsBirthdayItem taken from the base
 * adapter's items. Each row shows a shortened name, a day label worked out from the birthday text,
 * an avatar and a bless button whose label and background follow isBlessed. Rows reuse cached
 * views through a ViewHolder stored in each view's tag.
 */
package com.meltavex.mobile.android.news;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.RBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class NewsBirthdayListAdapter extends RBaseAdapter {

    private BaseActivity mActivity = null;

    private ListViewScrollListener scoll_listener;
    private ListView listView;

    /**
     * The scroll listener and the disabled scrolling cache are set up only when a ListView is
     * passed in. Without one, mActivity also stays null.
     */
    public NewsBirthdayListAdapter(ArrayList<Object> datalist, View mHeaderView, View mFooterView,
            BaseActivity context, ListView listView) {
        super(datalist, mHeaderView, mFooterView, context, listView);
        if (listView != null) {
            this.listView = listView;
            mActivity = context;
            scoll_listener = new ListViewScrollListener(this);
            this.listView.setOnScrollListener(scoll_listener);
            this.listView.setScrollingCacheEnabled(false);
        }
    }

    // 获取生日前缀 今天/明天/后天
    private String getBirthdayPre(String nBirthday) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long uTime = null, nTime = null;
        int n = Calendar.getInstance().get(Calendar.YEAR);
        String uBirthday = n + "年" + nBirthday;
        try {
            uTime = sdf.parse(uBirthday.replace("年", "-").replace("月", "-").replace("日", "-")).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            nTime = sdf.parse(sdf.format(new Date())).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (uTime == null || nTime == null) {
            return nBirthday;
        }
        // The difference is counted in whole days from today's midnight; 172,800,000 ms /
        // 86,400,000 = 2 gives 后天. Any other result, including a negative one, returns the
        // original text.
        long day = (uTime - nTime) / (24 * 3600 * 1000);
        switch ((int) day) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return nBirthday;
        }
    }

    /**
     * Text is cut with an ellipsis once it is wider than ten times the font size; at a size of 40
     * px the limit is 400 px. A null view or empty text gives "".
     */
    private String getEllipsizeStr(TextView view, String text) {
        CharSequence text2 = "";
        if (null != view && !TextUtils.isEmpty(text)) {
            TextPaint tp = view.getPaint();
            text2 = TextUtils.ellipsize(text, tp, tp.getTextSize() * 10, TextUtils.TruncateAt.END);
        }

        return text2.toString();
    }

    /**
     * The row at this position must be a NewsBirthdayItem, and its view must already carry a
     * ViewHolder tag set by getView.
     */
    private void setConvertView(View convertView, final int position) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        NewsBirthdayItem item = (NewsBirthdayItem) items.get(position);
        long userId = item.getUserId();
        String name = item.getUserName();
        String time = item.getBirthday();
        String headUrl = item.getHeadUrl();

        showText(viewHolder.name, getEllipsizeStr(viewHolder.name, name));
        showText(viewHolder.time, getBirthdayPre(time)
                + RenrenApplication.getContext().getString(R.string.news_birthday_suffix2));
        setHead(viewHolder.headImage, headUrl);
        // The last row hides its divider and keeps its space, so all rows stay the same height.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        if (item.isBlessed == 1) {
            viewHolder.chat.setText("已祝福");
            viewHolder.chat.setBackgroundResource(R.drawable.common_white_normal);
        } else {
            viewHolder.chat.setText("祝福ta");
            viewHolder.chat.setBackgroundResource(R.drawable.common_btn_gold_normal);
        }
        // Tapping the bless button only sends an operation log.
        viewHolder.chat.setOnClickListener(v -> OpLog.page("Ia").action("Ba").target("Aa").send());
    }

    /**
     * The default head image is shown while loading and again if the load fails.
     */
    private void setHead(final AutoAttachRecyclingImageView head, final String headUrl) {
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.newslist_default_head;
        options.imageOnFail = R.drawable.newslist_default_head;
        head.loadImage(headUrl, options, null);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.news_birthday_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.headImage = (RoundedImageView) convertView.findViewById(R.id.birthday_head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.birthday_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.birthday_time);
            viewHolder.headImage.setClickable(false);
            viewHolder.chat = (Button) convertView.findViewById(R.id.chat);
            viewHolder.divider = (ImageView) convertView.findViewById(R.id.birthday_divider);
            convertView.setTag(viewHolder);
        }
        setConvertView(convertView, position);
        return convertView;
    }

    /**
     * Only the reference is replaced. The scroll listener stays on the ListView given to the
     * constructor.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void setNewsBirthdayVector(Vector<NewsBirthdayItem> mBirthList) {
        super.setNewsBirthdayVector(mBirthList);
    }

    private class ViewHolder {
        RoundedImageView headImage;
        TextView name;
        TextView time;
        Button chat;
        ImageView divider;
    }
}
