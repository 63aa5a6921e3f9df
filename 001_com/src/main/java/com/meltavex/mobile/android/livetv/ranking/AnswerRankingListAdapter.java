/*
 * Feeds a ranking list in which the first three entries go to a podium header and the rest become
 * list rows. The header view passed in supplies three slots (left, middle, right), whose avatar,
 * name and reward views are looked up once at construction. appendItems adds a page of items,
 * rebinds the podium from the first three items of the whole list and refreshes the list.
 * getCount, getItem and getItemId shift by three, so rows start at the fourth item. createHolder
 * and bindItem are static, so other screens can bind the same row layout.
 */
package com.meltavex.mobile.android.livetv.ranking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerRankingListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<AnswerRankingItem> items = new ArrayList<>();
    /**
     * Parallel arrays: index i of imageIds, nameIds and incomeIds names the views of one podium
     * slot, and the view arrays below are filled in that order.
     */
    private int[] imageIds = {
            R.id.left_img,
            R.id.mid_img,
            R.id.right_img
    };

    private int[] nameIds = {
            R.id.left_name,
            R.id.mid_name,
            R.id.right_name
    };

    private int[] incomeIds = {
            R.id.left_income,
            R.id.mid_income,
            R.id.right_income
    };

    private RoundedImageView[] headViews = new RoundedImageView[imageIds.length];
    private TextView[] nameViews = new TextView[nameIds.length];
    private TextView[] incomeViews = new TextView[incomeIds.length];

    private View headView;

    public AnswerRankingListAdapter(Activity activity, View headView) {
        this.activity = activity;
        this.headView = headView;
        initHeadViews();
    }

    public static AnswerRankingHolder createHolder(View itemView) {
        AnswerRankingHolder holder = new AnswerRankingHolder();
        holder.itemLayout = itemView.findViewById(R.id.ranking_item_layout);
        holder.serialView = itemView.findViewById(R.id.ranking_serial);
        holder.headView = itemView.findViewById(R.id.head);
        holder.nameView = itemView.findViewById(R.id.name);
        holder.incomeView = itemView.findViewById(R.id.income);
        return holder;
    }

    static class AnswerRankingHolder {
        FrameLayout itemLayout;
        TextView serialView;
        RoundedImageView headView;
        TextView nameView;
        TextView incomeView;
    }

    private void initHeadViews() {
        for (int i = 0; i < imageIds.length; i++) {
            headViews[i] = headView.findViewById(imageIds[i]);
            nameViews[i] = headView.findViewById(nameIds[i]);
            incomeViews[i] = headView.findViewById(incomeIds[i]);
        }
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static void bindItem(AnswerRankingItem item, RoundedImageView headView, TextView nameView, TextView incomeView) {
        headView.loadImage(item.avatarUrl);
        // An empty name keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(item.name)) {
            nameView.setText(item.name);
        }


        SpannableStringBuilder builder = AnswerRankingListAdapter.buildIncomeText(item.reward + "", "果");
        incomeView.setText(builder);
    }

    /**
     * Reward text gets the bold yellow style and is followed by a fixed unit character in the gray
     * style; each span covers its part's full length.
     */
    public static SpannableStringBuilder buildIncomeText(String part1, String part2) {
        SpannableString ss1 = new SpannableString(part1);
        ss1.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(), R.style.answer_yellow_style), 0,
                part1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, part1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString(part2);
        ss2.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(), R.style.answer_gray_style), 0,
                part2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(ss1);
        ssb.append(ss2);

        return ssb;
    }

    /**
     * Needs at least three items in total. Slot 0 (left) shows the second item, slot 1 (middle)
     * the first and slot 2 (right) the third. addAll puts the elements into this adapter's own
     * list, so the caller may clear its list afterwards.
     */
    public void appendItems(List rankingList) {
        this.items.addAll(rankingList);
        AnswerRankingItem item = null;
        for (int i = 0; i < imageIds.length; i++) {
            if (i == 0) item = items.get(1);//2nd
            if (i == 1) item = items.get(0);//1st
            if (i == 2) item = items.get(2);//3rd
            bindItem(item, headViews[i], nameViews[i], incomeViews[i]);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 23 items give 20 rows, with positions 0..19 mapping to items 3..22.
        return items.size() - 3; //前三不显示在列表中
    }

    @Override
    public Object getItem(int position) {
        return items.get(position + 3); //前三不显示在列表中
    }

    @Override
    public long getItemId(int position) {
        return position - 3; //前三不显示在列表中
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerRankingHolder holder;
        // The holder is built once per inflated row and reused through the view's tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.answer_ranking_item, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnswerRankingHolder) convertView.getTag();
        }
        final AnswerRankingItem item = (AnswerRankingItem) getItem(position);

        // Every row is forced to 71dp tall, converted to pixels, before binding.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(71.0F));
        convertView.setLayoutParams(lp);

        holder.serialView.setText(item.rank+"");
        bindItem(item, holder.headView, holder.nameView, holder.incomeView);
        return convertView;
    }
}
