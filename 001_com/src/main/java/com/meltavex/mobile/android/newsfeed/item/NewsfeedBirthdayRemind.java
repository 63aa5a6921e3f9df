/*
 * Builds a newsfeed card that shows friends' birthdays in a horizontal list. bindHolder reloads
 * the birthday list from NewsBirthdayHelper and copies at most six entries, last first, into
 * friendBirthdaysTemp. If none are left it broadcasts a delete request for this feed item. It then
 * attaches a BirthdayRemindAdapter over that list and restores the horizontal scroll position that
 * its scroll listener saved in savedPosition and savedOffsetX. The adapter recycles cell views
 * through their tag, shows the date through formatBirthday, and adds one divider per cell view the
 * first time that view is bound.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.gift.ui.SecretGiftFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.news.NewsBirthdayHelper;
import com.meltavex.mobile.android.news.NewsBirthdayItem;
import com.meltavex.mobile.android.newsfeed.BirthdayRemindHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.net.INetResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class NewsfeedBirthdayRemind extends NewsfeedEvent {

    /**
     * The adapter keeps this same Vector object, so the clear-and-refill in bindHolder changes the
     * data of any adapter built from it earlier.
     */
    private Vector<NewsBirthdayItem> friendBirthdays = new Vector();
    private Vector<NewsBirthdayItem> friendBirthdaysTemp = new Vector();
    private LoadOptions options;
    /**
     * Both saved values start at 0 and are written only by the scroll listener. Because they live
     * on this event object, a rebound card reopens at its last scroll position.
     */
    public int savedPosition;
    public int savedOffsetX;

    public NewsfeedBirthdayRemind(NewsfeedItem attr, MiniPublishFragment fragment) {
        super(attr, fragment);
        // bindHolder overwrites this list with the helper's list before it is ever read.
        friendBirthdays = attr.getBirthdayItems();
        options = new LoadOptions();
        options.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
        options.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
    }

    /**
     * The cell layout does not fill in divider; getView creates it on the first bind of each cell
     * view and keeps it here for reuse.
     */
    public class BirthdayRemindItemHolder {
        public RoundedImageView headImage;
        public TextView nameView;
        public TextView dateView;
        public TextView giftButton;
        public View divider;

        public RelativeLayout itemView;
    }

    /**
     * 最多显示6个好友生日
     */
    public void bindHolder(final BirthdayRemindHolder holder) {

        // The list is fetched again on every bind, so the card follows the helper's current data
        // and not the feed item it was built from.
        friendBirthdays = NewsBirthdayHelper.getInstance().getFriendsBirthdayList();

        if (holder == null) {
            return;
        }

        if (friendBirthdays == null) {
            return;
        }
        if (friendBirthdaysTemp != null)
            friendBirthdaysTemp.clear();
        // Walks backwards, so the last entries come first. With 8 birthdays, indices 7 down to 2
        // are taken and the rest are skipped by the size check.
        for (int i = friendBirthdays.size() -1; i > -1; i--) {
            if(friendBirthdaysTemp.size() < 6)
                friendBirthdaysTemp.add(friendBirthdays.get(i));
        }
        // Binding goes on after the broadcast, so the card still gets an adapter, with zero cells,
        // until it is removed.
        if (friendBirthdaysTemp.size() == 0) {    //删除没有朋友生日的（提示）新鲜事
            Intent intent = new Intent("com.meltavex.mobile.android.DELETE_FEED_ACTION");
            intent.putExtra("DELETE_FEED_ID", newsfeedItem.getId());
            intent.putExtra("PID", newsfeedItem.getProfileModelUid());
            VarComponent.getCurrentActivity().sendBroadcast(intent);
        }
        // With one cell the list is narrowed to 200dp and centred. The width is not reset here
        // when there are more cells.
        if (friendBirthdaysTemp.size() == 1) {   //只有一个好友生日时固定宽度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.listView.getLayoutParams();
            layoutParams.width = DisplayUtil.dpToPx(200);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;        //居中
            holder.listView.setLayoutParams(layoutParams);
        }
        BirthdayRemindAdapter adapter = new BirthdayRemindAdapter(friendBirthdaysTemp);
        holder.listView.setAdapter(adapter);

        holder.listView.setOnScrollListener(new AbsHListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                // save position on scroll listener
                final int first = view.getFirstVisiblePosition();
                // With no child views there is nothing to measure, so the earlier saved values are
                // kept.
                final View child = view.getChildAt(0);
                if (child == null) {
                    return;
                }
                int[] coords = new int[] {0,0};
                // The first visible cell's x position in the window is stored as the left offset
                // that setSelectionFromLeft uses below.
                child.getLocationInWindow(coords);
                savedOffsetX = coords[0];
                savedPosition = first;
            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        holder.listView.setSelectionFromLeft(savedPosition, savedOffsetX);
    }

    /**
     * Puts the current year and "年" in front of a month-day string that uses 月 and 日, then turns
     * all three markers into "-". So "M月D日" becomes "YYYY-M-D-", and parse reads the date from the
     * start of that string.
     */
    private String formatBirthday(String birthday) {

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        String year = c.get(Calendar.YEAR) + "年";

        String today = year + birthday;

        Long time1 = null;
        Long time2 = null;

        try {
            time1 = sf.parse(today.replace("年", "-").replace("月", "-").replace("日", "-")).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // Formatting and then parsing the current date drops the time of day, so both values
            // are midnights and can be compared.
            time2 = sf.parse(sf.format(new Date())).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If either parse fails, the birthday text is shown as given.
        if (time1 == null || time2 == null) {
            return birthday;
        }
        // Integer division truncates, so the result is 0 only when the birthday falls on today.
        // Then "今天" is shown in place of the date.
        long betweenDays = (time1 - time2) / (1000 * 60 * 60 * 24);

        return betweenDays == 0 ? "今天" : birthday;
    }

    public class BirthdayRemindAdapter extends BaseAdapter {

        /**
         * The constructor replaces this empty Vector with the caller's list and does not copy it.
         */
        private Vector<NewsBirthdayItem> items = new Vector<NewsBirthdayItem>();

        public BirthdayRemindAdapter(Vector<NewsBirthdayItem> birthDataList) {
            items = birthDataList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {

            View v;

            BirthdayRemindItemHolder holder;

            // A new cell view is inflated only when there is no recycled one. Its looked-up
            // children are stored in the tag so reuse skips findViewById.
            if (convertview == null) {
                holder = new BirthdayRemindItemHolder();

                v = View.inflate(RenrenApplication.getContext(), R.layout.newsfeed_item_template_birthday_item, null);

                holder.headImage = (RoundedImageView) v.findViewById(R.id.birthday_user_head_img);
                holder.nameView = (TextView) v.findViewById(R.id.birthday_user_name);
                holder.dateView = (TextView) v.findViewById(R.id.birthday_date);
                holder.giftButton = (TextView) v.findViewById(R.id.birthday_send_gift);
                holder.itemView = (RelativeLayout) v.findViewById(R.id.birthday_itemView);

                v.setTag(holder);

            } else {

                v = convertview;
                holder = (BirthdayRemindItemHolder) convertview.getTag();
            }

            NewsBirthdayItem data = this.items.get(position);

            final long userId = data.getUserId();
            final String userName = data.getUserName();

            String birthday = data.getBirthday();
            String imgUrl = data.getHeadUrl();

            // The stub and fail images come from the options set in the event's constructor.
            holder.headImage.loadImage(imgUrl, options, null);

            holder.nameView.setText(userName);

            holder.dateView.setText("生日: " + formatBirthday(birthday));

            View view = holder.divider != null ? holder.divider : new View(RenrenApplication.getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(0.5f), DisplayUtil.dpToPx(75));

            // Every cell but the last gets a grey divider. The last cell's divider is white, so no
            // line shows after the final entry.
            if (position != items.size() - 1) {
                view.setBackgroundColor(RenrenApplication.getContext().getResources().getColor(R.color.grey_listview_divider));
            } else {
                view.setBackgroundColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
            }
            // The divider is 0.5dp wide and 75dp tall, placed 200dp from the left and 25dp from
            // the top of the cell.
            layoutParams.setMargins(DisplayUtil.dpToPx(200), DisplayUtil.dpToPx(25), 0, 0);
            // It is added only once per cell view. Later binds of a recycled view only recolor it.
            if (holder.divider == null) {
                holder.itemView.addView(view, layoutParams);        //动态添加分隔线
                holder.divider = view;
            }

            // The listener is set on every bind so that a recycled view opens the gift page for
            // its current row's user.
            holder.giftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SecretGiftFragment.openSecretGift(RenrenApplication.getContext(), userId, userName, 0);
                }
            });

            return v;
        }

    }

    @Override
    public void handleReply(Message msg, INetResponse response, long reoplyUid) {

    }

    @Override
    public SpannableStringBuilder getSpannableContent() {
        return null;
    }

    @Override
    public NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.BIRTHDAY_REMIND;
    }
}
