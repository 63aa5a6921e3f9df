/*
 * Runs a message screen: a ListView whose rows come from a CursorLoader over the NewsModel content
 * URI, with four summary header rows above it (notices, rewards, birthday reminders, greetings).
 * Each header row starts hidden and is shown by its own loader or by stored settings. Network
 * calls in loadNews and requestNewsList never fill the list directly. They save server replies
 * through helper singletons, and the loaders, whose cursors are set to be notified on their
 * content URIs, deliver fresh cursors when those URIs change. onCreateView must run first because
 * it builds every view that the loaders, receivers and handler later touch; onDestroy resets
 * unread counters and unregisters both receivers.
 */
package com.meltavex.mobile.android.news;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.GreetDAO;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.model.GreetModel;
import com.meltavex.mobile.android.model.NewsModel;
import com.meltavex.mobile.android.model.NotifyNewsModel;
import com.meltavex.mobile.android.model.RewardNewsModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.CommonSettingFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.CommonHeadView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

@BackTop(method = "returnTop")
public class NewsNewFragment extends BaseFragment implements LoaderCallbacks, ITitleBar, OnPullDownListener {

    /**
     * Pull-to-refresh list that holds the four header rows and the news rows. Its refresh spinner,
     * load-more state and footer are driven from loadNews replies and the main loader callbacks.
     */
    ScrollOverListView mListView;
    /**
     * Created with no cursor and fed by swapCursor on each main-loader result. Its isEmpty()
     * drives both the hasMore footer logic and updateEmptyView.
     */
    private NewsCurserAdapter mAdapter;
    /**
     * Built on the first call to showClearDialog and reused afterwards, so its message and
     * listeners are bound once per fragment instance.
     */
    private RenrenConceptDialog menuDialog;
    private static int sDefaultLoaderId = 1;
    /**
     * Loader ids in the activity's support LoaderManager. That manager belongs to the activity, so
     * another fragment of the same activity using ids 0 to 3 would share these loaders and their
     * results.
     */
    private static final int LOADER_NEWS = 0;
    private static final int LOADER_NOTIFY = 1;
    private static final int LOADER_GREET = 2;
    private static final int LOADER_REWARD = 3;

    private String TAG;

    /**
     * Unread dots on the four header rows. They are shown or hidden from in-memory or stored
     * counts, and each row's tap handler hides its dot at once.
     */
    View mNoticeBadge;
    View mRewardBadge;
    View mBirthdayBadge;
    View mGreetBadge;

    TextView mNoticeText;
    TextView mRewardText;
    private TextView mBirthdayText;
    private TextView mGreetText;

    /**
     * Inner containers of the header rows. Hiding a row means setting its container GONE, and
     * updateEmptyView checks all four of them.
     */
    LinearLayout mNoticeContainer;
    LinearLayout mRewardContainer;
    LinearLayout mBirthdayContainer;
    LinearLayout mGreetContainer;

    /**
     * Whole header views added to the list. They stay in the list as headers even while their
     * container is GONE.
     */
    private View mNoticeItem;
    private View mRewardItem;
    private View mBirthdayItem;
    private View mGreetItem;
    TextView mGreetTitle;
    /**
     * Overlay shown over the greeting row until the user taps it. Its image is placed from the
     * rows above the greeting row; see the greet loader callbacks.
     */
    RelativeLayout mGuideLayout;
    ImageView mGuideImage;
    View mEmptyView;

    /**
     * Comma-separated type ids sent unchanged as the type filter of the main news request in
     * loadNews.
     */
    private static String NEWS_TYPE_IDS = "16,17,18,19,27,28,1054,1055,1056,1057,1058,1059,100001,100002,100003,100004," +
            "100005,100006,100007,100008,100009,100010,170,171,172,173,175,196,197,100011,100012,100013,100014,100015,100016," +
            "100017,100018,100019,100020,142,635,1031,1032,1050,1052,100501,100502,100503,100504,100505,543,100032,1106," +
            "1107,100033,1109,1110,1111,1116";

    /**
     * Columns requested by the main CursorLoader. The cursor handed to NewsCurserAdapter carries
     * only these columns.
     */
    private static String[] PROJECTION = new String[] { "_id", "id", "type", "user_id", "user_name", "head_url",
            "head_star", "official_logo", "official_type", "time", "source_id", "owner_id", "owner_name",
            "prefix", "title", "sufix", "brief", "latest", "user_count", "thumb_url", "comment_content",
            "source_type", "source_content", "to_id", "to_name", "group_id", "album_id", "floor",
            "ids", "share_id", "source_owner_id", "share_name", "share_time", "share_img",
            "like_count", "gift_name", "gift_count" };

    /**
     * Static, so it spans every instance in the process. Only the very first main-loader result
     * after process start seeds ProcessUGCNewsHelper.hasMore from the cursor and sets the footer
     * text, not the first result of each new fragment.
     */
    private static boolean mFirstLoad = true;
    /**
     * True from the start of onCreateView until the end of onResume. While it is true,
     * updateEmptyView keeps the empty view hidden, so empty results delivered during start-up do
     * not show it.
     */
    private boolean mIsInitializing;
    private String mFooterText;

    /**
     * Action listened for by mGreetChangeReceiver; any broadcast with it restarts the greet
     * loader.
     */
    private static String GREET_CHANGE_ACTION = "com.meltavex.greet.dao.change";

    private TextView titleView;
    private View mRootView;
    /**
     * Read from the activity intent's from_push extra in onCreateView. When it is true, onDestroy
     * starts the desktop if it is not already running.
     */
    private boolean mFromPush = false;

    /**
     * Empty ITitleBar hook; the title bar needs nothing prepared before it is built.
     */
    @Override
    public void preTitleBar(ViewGroup parentView) {
    }

    @Override
    public void postTitleBar(ViewGroup parentView) {

    }

    /**
     * Registers this fragment as the TitleBar's listener through the ITitleBar interface, which
     * also declares getRightView, then sets the screen title.
     */
    private final void initTitle() {

        TitleBar mTitleBar = (TitleBar) mRootView.findViewById(R.id.title_bar);
        mTitleBar.setTitleBarListener(this);
        setTitle("消息");
    }

    /**
     * Inflates the four header rows from one shared layout and adds them to mListView in the order
     * notice, reward, birthday, greet, so mListView must already be assigned. Each row starts with
     * its container GONE. onCreateView runs the same setup inline, so calling this after it would
     * add a second set of headers and point the fields at the new views.
     */
    private void initHeaders() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the XML root's layout params are not applied; the list
        // gives the view its own params when it is added as a header.
        mNoticeItem = inflater.inflate(R.layout.display_news_item, null);
        mNoticeContainer = (LinearLayout) mNoticeItem.findViewById(R.id.layout_container);
        mNoticeContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView noticeIcon = (AutoAttachRecyclingImageView) mNoticeItem
                .findViewById(R.id.icon);
        TextView noticeLabel = (TextView) mNoticeItem.findViewById(R.id.label);
        mNoticeText = (TextView) mNoticeItem.findViewById(R.id.text);
        mNoticeBadge = mNoticeItem.findViewById(R.id.badge);
        noticeIcon.setImageResource(R.drawable.common_notice_icon_notice);
        noticeLabel.setText("通知");
        // Opens an Intent targeting NotifyNewsFragment.class and hides the dot at once. This
        // handler does not change the stored notify count that handleNoticeCursor reads.
        mNoticeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotifyNewsFragment.class);
                getActivity().startActivity(intent);
                mNoticeBadge.setVisibility(View.GONE);
            }
        });
        // Headers appear in the order they are added, so the notice row is always first.
        mListView.addHeaderView(mNoticeItem);

        mRewardItem = inflater.inflate(R.layout.display_news_item, null);
        mRewardContainer = (LinearLayout) mRewardItem.findViewById(R.id.layout_container);
        mRewardContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView rewardIcon = (AutoAttachRecyclingImageView) mRewardItem
                .findViewById(R.id.icon);
        TextView rewardLabel = (TextView) mRewardItem.findViewById(R.id.label);
        mRewardText = (TextView) mRewardItem.findViewById(R.id.text);
        mRewardBadge = mRewardItem.findViewById(R.id.badge);
        rewardIcon.setImageResource(R.drawable.common_notice_icon_reward);
        rewardLabel.setText("星禾打赏");
        // Opens the reward screen and hides the reward dot. The stored reward count that
        // handleRewardCursor reads is not changed here.
        mRewardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RewardNewsFragment.class);
                getActivity().startActivity(intent);
                mRewardBadge.setVisibility(View.GONE);
            }
        });
        // A long press offers a single delete item. Choosing it hides only this row and clears the
        // feed counters through resetFeedCount; stored reward rows are not removed, so a later
        // reward loader result with content shows the row again.
        mRewardItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = new String[] { "删除" };
                new RenrenConceptDialog.Builder(
                        getActivity()).setTitle("title")
                        .setItems(items, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                mRewardContainer.setVisibility(View.GONE);
                                resetFeedCount();
                                updateEmptyView();
                            }

                        })
                        .setCanceledOnTouchOutside(true).create().show();
                // Returning true consumes the long press, so the regular click does not also open
                // the reward screen.
                return true;
            }
        });
        mListView.addHeaderView(mRewardItem);

        mBirthdayItem = inflater.inflate(R.layout.display_news_item, null);
        mBirthdayContainer = (LinearLayout) mBirthdayItem.findViewById(R.id.layout_container);
        mBirthdayContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView birthdayIcon = (AutoAttachRecyclingImageView) mBirthdayItem
                .findViewById(R.id.icon);
        TextView birthdayLabel = (TextView) mBirthdayItem.findViewById(R.id.label);
        mBirthdayText = (TextView) mBirthdayItem.findViewById(R.id.text);
        mBirthdayBadge = mBirthdayItem.findViewById(R.id.badge);
        birthdayIcon.setImageResource(R.drawable.common_notice_icon_birthday);
        birthdayLabel.setText("生日提醒");
        // Called only after mBirthdayText and mBirthdayBadge are assigned, because refreshBirthday
        // writes to both of them.
        refreshBirthday();

        // Shows the birthday screen, clears the helper's unread state and hides the dot. The
        // stored birthday count that refreshBirthday reads is not touched here.
        mBirthdayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsBirthdayFragment.show(getActivity());
                NewsBirthdayHelper.getInstance();
                NewsBirthdayHelper.getInstance().clearUnread();
                mBirthdayBadge.setVisibility(View.GONE);
            }
        });
        // Delete is a two-step dialog. The single item opens a confirmation whose positive button
        // opens the common settings screen with BaseCommentFragment.settingRequestCode and leaves
        // the row shown. The negative button hides the row and drops only the current reminder
        // through NewsBirthdayHelper, then re-checks the empty view.
        mBirthdayItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = new String[] { "删除" };
                new RenrenConceptDialog.Builder(
                        getActivity()).setTitle("title")
                        .setItems(items, new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                new RenrenConceptDialog.Builder(getActivity())
                                        .setMessage("是否永久删除生日提醒？")
                                        .setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CommonSettingFragment.open(getActivity(),
                                                        BaseCommentFragment.settingRequestCode);
                                            }
                                        })
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mBirthdayContainer.setVisibility(View.GONE);
                                                NewsBirthdayHelper.getInstance().removeCurrentRemind();
                                                updateEmptyView();
                                            }
                                        })
                                        .create().show();
                            }
                        }).setCanceledOnTouchOutside(true).create().show();
                return true;
            }
        });
        mListView.addHeaderView(mBirthdayItem);

        // The greeting row's label and text come from string resources, not from a cursor; only
        // its visibility and dot change later.
        mGreetItem = inflater.inflate(R.layout.display_news_item, null);
        mGreetContainer = (LinearLayout) mGreetItem.findViewById(R.id.layout_container);
        mGreetContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView greetIcon = (AutoAttachRecyclingImageView) mGreetItem
                .findViewById(R.id.icon);
        mGreetTitle = (TextView) mGreetItem.findViewById(R.id.label);
        mGreetText = (TextView) mGreetItem.findViewById(R.id.text);
        mGreetBadge = mGreetItem.findViewById(R.id.badge);
        greetIcon.setImageResource(R.drawable.common_notice_icon_greet);
        mGreetTitle.setText(getActivity().getString(R.string.greet_info));
        mGreetText.setText(getActivity().getString(R.string.main_feed_greet_update));
        // The listener is set on the inner container. A tap zeroes the greet counters through
        // resetRewardCount, hides the dot, and opens GreetListActivity with request code 1, the
        // code that onActivityResult checks.
        mGreetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GreetListActivity.class);
                resetRewardCount();
                mGreetBadge.setVisibility(View.GONE);
                getActivity().startActivityForResult(intent, 1);
            }
        });

        mListView.addHeaderView(mGreetItem);
    }

    /**
     * Builds the list, its four headers, the adapter, the scrap-heap hook and the empty and guide
     * views from mRootView, which must already be inflated. onCreateView performs the same steps
     * inline and then also starts the loaders and registers the receivers, which this method does
     * not do.
     */
    private void initView() {
        setTitle("消息");
        mListView = (ScrollOverListView) mRootView.findViewById(R.id.list);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        // Fading edges and dividers are switched off so the header rows and news rows sit flush.
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(null);
        mListView.setDisallowFastMoveToTop(true);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // headers
        mNoticeItem = inflater.inflate(R.layout.display_news_item, null);
        // Same notice header as in initHeaders: container hidden until handleNoticeCursor finds
        // content.
        mNoticeContainer = (LinearLayout) mNoticeItem.findViewById(R.id.layout_container);
        mNoticeContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView noticeIcon = (AutoAttachRecyclingImageView) mNoticeItem
                .findViewById(R.id.icon);
        TextView noticeLabel = (TextView) mNoticeItem.findViewById(R.id.label);
        mNoticeText = (TextView) mNoticeItem.findViewById(R.id.text);
        mNoticeBadge = mNoticeItem.findViewById(R.id.badge);
        noticeIcon.setImageResource(R.drawable.common_notice_icon_notice);
        noticeLabel.setText("通知");
        // Opens the notice screen and hides its dot without touching stored counts.
        mNoticeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotifyNewsFragment.class);
                getActivity().startActivity(intent);
                mNoticeBadge.setVisibility(View.GONE);
            }
        });
        // Header order here must match initHeaders and onCreateView: notice, reward, birthday,
        // greet.
        mListView.addHeaderView(mNoticeItem);

        mRewardItem = inflater.inflate(R.layout.display_news_item, null);
        mRewardContainer = (LinearLayout) mRewardItem.findViewById(R.id.layout_container);
        mRewardContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView rewardIcon = (AutoAttachRecyclingImageView) mRewardItem
                .findViewById(R.id.icon);
        TextView rewardLabel = (TextView) mRewardItem.findViewById(R.id.label);
        mRewardText = (TextView) mRewardItem.findViewById(R.id.text);
        mRewardBadge = mRewardItem.findViewById(R.id.badge);
        rewardIcon.setImageResource(R.drawable.common_notice_icon_reward);
        rewardLabel.setText("星禾打赏");
        mRewardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RewardNewsFragment.class);
                getActivity().startActivity(intent);
                mRewardBadge.setVisibility(View.GONE);
            }
        });
        // The reward delete action hides the row and resets the feed counters; no stored reward
        // data is removed.
        mRewardItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = new String[] { "删除" };
                new RenrenConceptDialog.Builder(
                        getActivity()).setTitle("title")
                        .setItems(items, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                mRewardContainer.setVisibility(View.GONE);
                                resetFeedCount();
                                updateEmptyView();
                            }

                        })
                        .setCanceledOnTouchOutside(true).create().show();
                return true;
            }
        });
        mListView.addHeaderView(mRewardItem);

        mBirthdayItem = inflater.inflate(R.layout.display_news_item, null);
        mBirthdayContainer = (LinearLayout) mBirthdayItem.findViewById(R.id.layout_container);
        mBirthdayContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView birthdayIcon = (AutoAttachRecyclingImageView) mBirthdayItem
                .findViewById(R.id.icon);
        TextView birthdayLabel = (TextView) mBirthdayItem.findViewById(R.id.label);
        mBirthdayText = (TextView) mBirthdayItem.findViewById(R.id.text);
        mBirthdayBadge = mBirthdayItem.findViewById(R.id.badge);
        birthdayIcon.setImageResource(R.drawable.common_notice_icon_birthday);
        birthdayLabel.setText("生日提醒");
        // Sets the birthday row's visibility, dot and text from settings and NewsBirthdayHelper
        // right after its views are found.
        refreshBirthday();

        mBirthdayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsBirthdayFragment.show(getActivity());
                NewsBirthdayHelper.getInstance();
                NewsBirthdayHelper.getInstance().clearUnread();
                mBirthdayBadge.setVisibility(View.GONE);
            }
        });
        // The birthday delete action asks for confirmation; only the negative button hides the row
        // and removes the current reminder.
        mBirthdayItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = new String[] { "删除" };
                new RenrenConceptDialog.Builder(
                        getActivity()).setTitle("title")
                        .setItems(items, new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                new RenrenConceptDialog.Builder(getActivity())
                                        .setMessage("是否永久删除生日提醒？")
                                        .setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CommonSettingFragment.open(getActivity(),
                                                        BaseCommentFragment.settingRequestCode);
                                            }
                                        })
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mBirthdayContainer.setVisibility(View.GONE);
                                                NewsBirthdayHelper.getInstance().removeCurrentRemind();
                                                updateEmptyView();
                                            }
                                        })
                                        .create().show();
                            }
                        }).setCanceledOnTouchOutside(true).create().show();
                return true;
            }
        });
        mListView.addHeaderView(mBirthdayItem);

        mGreetItem = inflater.inflate(R.layout.display_news_item, null);
        mGreetContainer = (LinearLayout) mGreetItem.findViewById(R.id.layout_container);
        mGreetContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView greetIcon = (AutoAttachRecyclingImageView) mGreetItem
                .findViewById(R.id.icon);
        mGreetTitle = (TextView) mGreetItem.findViewById(R.id.label);
        mGreetText = (TextView) mGreetItem.findViewById(R.id.text);
        mGreetBadge = mGreetItem.findViewById(R.id.badge);
        greetIcon.setImageResource(R.drawable.common_notice_icon_greet);
        mGreetTitle.setText(getActivity().getString(R.string.greet_info));
        mGreetText.setText(getActivity().getString(R.string.main_feed_greet_update));
        // The greet tap clears greet counters before launching GreetListActivity for result code
        // 1.
        mGreetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GreetListActivity.class);
                resetRewardCount();
                mGreetBadge.setVisibility(View.GONE);
                getActivity().startActivityForResult(intent, 1);
            }
        });

        mListView.addHeaderView(mGreetItem);

        // The adapter starts without a cursor. mHandler is passed in, and its handleMessage deals
        // with the greeting, accept, ignore and birthday-refresh message codes.
        mAdapter = new NewsCurserAdapter(getActivity(), null, true, mHandler, getActivity());
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new ListViewScrollListener(mAdapter));
        // When a row goes to the scrap heap, a ViewGroup row has each direct child passed to
        // recycleView, which recurses further, and then returns. Only a scrapped view that is not
        // a ViewGroup reaches the image, head and GIF branches. GIF cleanup therefore applies only
        // to a top-level GifView, since recycleView has no GifView case.
        mListView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        recycleView(group.getChildAt(i));
                    }
                    return;
                }
                if (view instanceof AutoAttachRecyclingImageView) {
                    ((AutoAttachRecyclingImageView) view).setImageDrawable(null);
                    ((AutoAttachRecyclingImageView) view).reset();
                    new StringBuilder().append(view);
                }
                if (view instanceof CommonHeadView) {
                    ((CommonHeadView) view).releaseHead();
                    new StringBuilder().append(view);
                }
                if (view instanceof GifView) {
                    new StringBuilder("clean gif view :").append(view);
                    ((GifView) view).stopAnimation();
                    ((GifView) view).setImageDrawable(null);
                }
            }
        });

        // Looked up from mRootView rather than from the list, so these views sit outside the
        // list's header rows.
        mEmptyView = mRootView.findViewById(R.id.empty_table);
        mGuideLayout = (RelativeLayout) mRootView.findViewById(R.id.greet_guide_layout);
        mGuideImage = (ImageView) mRootView.findViewById(R.id.greet_guide_image);
    }

    /**
     * Releases images in a row depth-first. ViewGroups are only descended into, never released
     * themselves; each leaf AutoAttachRecyclingImageView is cleared and reset, and each leaf
     * CommonHeadView is released. Views of any other type are left alone. It is static and uses no
     * fragment state.
     */
    public static void recycleView(View view) {

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleView(group.getChildAt(i));
            }
            return;
        }

        if (view instanceof AutoAttachRecyclingImageView) {
            ((AutoAttachRecyclingImageView) view).setImageDrawable(null);
            ((AutoAttachRecyclingImageView) view).reset();
        }
        if (view instanceof CommonHeadView) {
            ((CommonHeadView) view).releaseHead();
        }
    }

    /**
     * Acts only while the notice row is visible; when the row is GONE the dot keeps its current
     * state. Any positive count shows the dot, so 1 and 99 look the same, and zero or a negative
     * count hides it. mMessageCountReceiver passes the sum of the notify and reward counts here.
     */
    final void updateNoticeBadge(int count) {
        if (mNoticeContainer.getVisibility() == View.VISIBLE) {
            if (count > 0) {
                mNoticeBadge.setVisibility(View.VISIBLE);
            } else {
                mNoticeBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visibility-gated rule for the reward dot; handleRewardCursor applies the same rule
     * inline.
     */
    private void updateRewardBadge(int count) {
        if (mRewardContainer.getVisibility() == View.VISIBLE) {
            if (count > 0) {
                mRewardBadge.setVisibility(View.VISIBLE);
            } else {
                mRewardBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both branches pass true as the second argument. finish=false picks the default-back
     * animation type and finish=true the default type, so the flag only selects the animation
     * type.
     */
    private void overridePendingTransition(boolean finish) {
        if (!finish) {
            AnimationManager.applyAnimation(getActivity(), true, AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
        } else {
            AnimationManager.applyAnimation(getActivity(), finish, AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
        }
    }

    /**
     * Reads the in-memory Variables.greetNewsCount rather than a stored value. The dot shows only
     * when that count is positive and the greet badge setting is on; for example, a count of 3
     * with the setting off hides it. It does nothing while the row is GONE, which is why the greet
     * loader makes the row visible before calling it.
     */
    public final void updateGreetBadge() {
        if (mGreetContainer.getVisibility() == View.VISIBLE) {
            if (Variables.greetNewsCount > 0 && SettingManager.getInstance().isGreetBadgeEnabled()) {
                mGreetBadge.setVisibility(View.VISIBLE);
            } else {
                mGreetBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * restartLoader drops the greet loader's current data and queries again, whereas initLoader
     * would reuse the existing result. The receiver is registered in onCreateView and unregistered
     * in onDestroy, and getActivity() must be non-null when a broadcast arrives.
     */
    private BroadcastReceiver mGreetChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                getActivity().getSupportLoaderManager().restartLoader(LOADER_GREET, null, mGreetLoaderCallbacks);
            }
        }
    };

    /**
     * Supplies the title bar's right-hand text button, 15 sp and grey #666666, whose tap opens the
     * clear-all confirmation.
     */
    @Override
    public View getRightView(Context context, ViewGroup parentView) {
        TextView clearTextView = TitleBarUtils
                .createTextView(this.getActivity(), "\u6e05\u7a7a");
        clearTextView.setTextSize(15);
        clearTextView.setTextColor(Color.parseColor("#666666"));
        clearTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        return clearTextView;
    }

    /**
     * The dialog is built only while menuDialog is null and then shown again on later taps. The
     * positive button runs clearAllNews and the negative button's listener does nothing.
     */
    private void showClearDialog() {
        if (menuDialog == null) {
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());

            builder.setPositiveBinderButton("确定", new RenrenConceptDialog.BinderOnClickListener() {
                @Override
                public void OnClick(View v, RenrenConceptDialog.Binder binder) {
                    clearAllNews();
                }
            });

            builder.setNegativeBinderButton("取消", new RenrenConceptDialog.BinderOnClickListener() {
                @Override
                public void OnClick(View v, RenrenConceptDialog.Binder binder) {
                }
            });

            builder.setMessage("确定清空所有消息？");
            menuDialog = builder.create();
        }
        menuDialog.show();
    }

    /**
     * Clears stored news through LocalNewsHelper, hides the birthday, greet and reward rows,
     * zeroes the total news count and the feed counters, and hides the footer. The empty view is
     * then set visible directly rather than through updateEmptyView. The notice row's visibility
     * is not changed here.
     */
    private void clearAllNews() {
        LocalNewsHelper.getInstance().clearAllNews();
        mBirthdayContainer.setVisibility(View.GONE);
        mGreetContainer.setVisibility(View.GONE);
        mRewardContainer.setVisibility(View.GONE);
        SettingManager.getInstance().setTotalNewsCount(0);
        resetFeedCount();
        mListView.setHideFooter();

        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Cursor over the notify news URI with NotifyNewsFragment's projection, newest first;
     * handleNoticeCursor uses only the first row. onLoaderReset has nothing to drop because
     * handleNoticeCursor keeps no reference to the cursor.
     */
    private LoaderCallbacks mNotifyLoaderCallbacks = new LoaderCallbacks() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new CursorLoader(RenrenApplication.getContext(),
                    NotifyNewsModel.getInstance().getUri(),
                    NotifyNewsFragment.projection, null, null,
                    "time DESC");
        }

        @Override
        public void onLoadFinished(Loader loader, final Object object) {
            Cursor cursor = (Cursor) object;
            // setNotificationUri makes this cursor watch the notify URI, so a change notified
            // there makes the loader deliver a fresh cursor here.
            if (cursor != null) {
                cursor.setNotificationUri(getActivity().getContentResolver(), NotifyNewsModel
                        .getInstance().getUri());
            }
            handleNoticeCursor(cursor);
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * initLoader reuses an existing loader with this id and redelivers its last result if one
     * exists, instead of querying again.
     */
    private void initNotifyLoader() {
        getActivity().getSupportLoaderManager().initLoader(LOADER_NOTIFY, null,
                mNotifyLoaderCallbacks);
    }

    /**
     * Counts greeting rows whose latest column is 1. Only the row count matters, so the projection
     * is just id and no sort order is given.
     */
    LoaderCallbacks mGreetLoaderCallbacks = new LoaderCallbacks() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            Uri uri = GreetModel.getInstance().getUri();
            String[] projection = new String[] { "id" };
            String selection = "latest = ?";
            String[] selectionArgs = new String[] { "1" };
            String sortOrder = null;
            return new CursorLoader(RenrenApplication.getContext(), uri,
                    projection, selection, selectionArgs, sortOrder);
        }

        @Override
        public void onLoadFinished(Loader loader, final Object object) {
            Cursor cursor = (Cursor) object;
            if (cursor != null) {
                cursor.setNotificationUri(getActivity().getContentResolver(),
                        GreetModel.getInstance().getUri());
                // Any matching row shows the greeting row and updates its dot. The guide check is
                // posted to the application handler and runs 300 ms after this delivery.
                if (cursor.getCount() > 0) {
                    mGreetContainer.setVisibility(View.VISIBLE);
                    updateGreetBadge();
                    RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                        public void run() {
                            // The guide appears only while the setting still asks for it. Tapping
                            // it turns that setting off and restores the title, so it is not shown
                            // again until the setting is set back.
                            if (SettingManager.getInstance().shouldShowGreetGuide()) {
                                mGuideLayout.setBackgroundColor(
                                        getResources().getColor(R.color.blue_new));
                                mGreetTitle.setVisibility(View.INVISIBLE);
                                mGuideLayout.setVisibility(View.VISIBLE);

                                // 根据上方可见的条目确定引导图的上边距
                                RelativeLayout.LayoutParams greetParams =
                                        (RelativeLayout.LayoutParams) mGuideImage
                                                .getLayoutParams();
                                // The top margin adds 60 dp for each visible notice or birthday
                                // row, plus 4 dp. With both rows visible the offset is 120 and the
                                // margin is dip2px(124); with neither it is dip2px(4). The left
                                // margin is always dip2px(55), and only these two rows are
                                // counted.
                                int offset = 0;
                                if (mNoticeContainer.getVisibility() == View.VISIBLE) {
                                    offset += 60;
                                }
                                if (mBirthdayContainer.getVisibility() == View.VISIBLE) {
                                    offset += 60;
                                }
                                greetParams.setMargins(DisplayUtil.dip2px(55),
                                        DisplayUtil.dip2px(offset + 4), 0, 0);

                                mGuideLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SettingManager.getInstance().setShowGreetGuide(false);
                                        mGreetTitle.setVisibility(View.VISIBLE);
                                        mGuideLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }, 300);
                } else {
                    mGreetContainer.setVisibility(View.GONE);
                }
                // The cursor stays owned by the loader, which closes it when it is replaced or
                // reset, so it is not closed here.
            } else {
                // A null cursor hides the greeting row the same way an empty result does.
                mGreetContainer.setVisibility(View.GONE);
            }
            // Runs after every greet result, including the hidden cases, so the empty view follows
            // the row's new visibility.
            updateEmptyView();
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Uses the same callbacks that mGreetChangeReceiver and onActivityResult pass to
     * restartLoader.
     */
    private void initGreetLoader() {
        getActivity().getSupportLoaderManager().initLoader(LOADER_GREET, null,
                mGreetLoaderCallbacks);
    }

    /**
     * Clears the general news unread count in memory and in settings and marks it read; onDestroy
     * calls it.
     */
    private static void resetNewsCount() {
        // 清空内存变量
        Variables.newsCount = 0;
        // 清空保存的未读数
        SettingManager.getInstance().setNewsCount(0);
        // 未读状态改为false
        SettingManager.getInstance().setNewsUnread(false);
    }

    /**
     * Zeroes the greet counters: Variables.greetNewsCount, the stored greet news count and the
     * greet unread flag. The greet row's tap and onDestroy call it.
     */
    static void resetRewardCount() {
        // 清空内存变量
        Variables.greetNewsCount = 0;
        // 清空保存的未读数
        SettingManager.getInstance().setGreetNewsCount(0);
        // 未读状态改为false
        SettingManager.getInstance().setGreetNewsUnread(false);
    }

    /**
     * Zeroes the feed count in memory and in settings and resets LocalNewsHelper's unread count.
     * Unlike the two resets above it changes no unread flag. clearAllNews and the reward row's
     * delete action call it.
     */
    static void resetFeedCount() {
        // 清空内存变量
        Variables.feedNewsCount = 0;
        // 清空保存的未读数
        SettingManager.getInstance().setFeedNewsCount(0);
        LocalNewsHelper.getInstance().resetUnreadCount();
    }

    /**
     * Marks notify news read and zeroes LocalNewsHelper's unread notify count. The stored notify
     * count read by handleNoticeCursor is not changed.
     */
    private static void resetNotifyState() {
        // 未读状态改为false
        SettingManager.getInstance().setNotifyNewsUnread(false);
        LocalNewsHelper.getInstance().setUnreadNotifyCount(0);
    }

    /**
     * Cancels every id collected in NewsConstant.notificationIds, then empties that shared Vector
     * so the same ids are not cancelled again. The Vector is cleared only after the loop has
     * cancelled each id.
     */
    private static void cancelNotifications() {
        for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
            NotificationManager manager = (NotificationManager) RenrenApplication.getContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.cancel(NewsConstant.notificationIds.get(i));
        }
        NewsConstant.notificationIds.removeAllElements();
    }

    /**
     * The row is visible only when birthday reminders are enabled and the helper holds reminders,
     * and the dot follows the stored birthday count. The text check runs last and can override
     * this: empty remind text hides the row even after the first check showed it, and
     * mBirthdayText then keeps its previous content. It does not call updateEmptyView.
     */
    final void refreshBirthday() {
        boolean isBirthdayNotifyActive = SettingManager.getInstance().isBirthdayRemindEnabled()
                && !NewsBirthdayHelper.getInstance().isEmpty();
        if (isBirthdayNotifyActive) {
            mBirthdayContainer.setVisibility(View.VISIBLE);
            if (SettingManager.getInstance().getBirthdayNewsCount() > 0) {
                mBirthdayBadge.setVisibility(View.VISIBLE);
            } else {
                mBirthdayBadge.setVisibility(View.GONE);
            }

        } else {
            mBirthdayContainer.setVisibility(View.GONE);
        }
        String mNoticeInfo = NewsBirthdayHelper.getInstance().getRemindContent();
        if (!TextUtils.isEmpty(mNoticeInfo)) {
            mBirthdayText.setText(mNoticeInfo);
        } else {
            mBirthdayContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same shape as the notify loader: reward URI, RewardNewsFragment's projection, newest first,
     * with the result handled by handleRewardCursor.
     */
    private LoaderCallbacks mRewardLoaderCallbacks = new LoaderCallbacks() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {

            return new CursorLoader(RenrenApplication.getContext(),
                    RewardNewsModel.getInstance().getUri(),
                    RewardNewsFragment.projection, null, null,
                    "time DESC");
        }

        @Override
        public void onLoadFinished(Loader loader, final Object object) {
            Cursor cursor = (Cursor) object;
            if (cursor != null) {
                cursor.setNotificationUri(getActivity().getContentResolver(), RewardNewsModel
                        .getInstance().getUri());
            }
            handleRewardCursor(cursor);
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Started in onCreateView through the same initLoader call with LOADER_REWARD.
     */
    private void initRewardLoader() {
        getActivity().getSupportLoaderManager().initLoader(LOADER_REWARD, null,
                mRewardLoaderCallbacks);
    }

    /**
     * All conditions must hold: every header container GONE, no rows in the adapter, and
     * initialization finished. A container that is INVISIBLE rather than GONE counts as shown.
     * mAdapter must already exist, so this can only run after onCreateView has built the views.
     */
    final void updateEmptyView() {
        boolean showEmptyView = mNoticeContainer.getVisibility() == View.GONE
                && mBirthdayContainer.getVisibility() == View.GONE
                && mGreetContainer.getVisibility() == View.GONE
                && mRewardContainer.getVisibility() == View.GONE && mAdapter.isEmpty()
                && !mIsInitializing;
        mEmptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the list to enter its refreshing state; the null check covers calls made before
     * onCreateView.
     */
    @Override
    public void refreshData() {
        if (mListView != null) {
            mListView.update2RefreshStatus();
        }
    }

    /**
     * Fetches notices (up to 50 since the stored notify time) and greetings in one batch, without
     * the main news list. The notice reply only writes to storage, and the greet reply also
     * toggles the greeting row. These are the same two header requests that loadNews adds on a
     * refresh.
     */
    private void requestNewsList() {
        INetResponse noticeCallback = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
                // A null or non-object reply is dropped; on success the notice list is saved
                // through ProcessUGCNewsHelper, and the notify loader picks up the change.
                if (jsonValue == null || !(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject json = (JsonObject) jsonValue;
                if (Methods.noError(request, json)) {
                    ProcessUGCNewsHelper.getInstance().saveNotifyList(json,
                            RenrenApplication.getContext(), false);
                }
            }
        };
        long mNoticeTime = SettingManager.getInstance().getNotifyNewsTime();
        INetRequest noticeRequest = ServiceProvider.getNewsList2(noticeCallback,
                NotifyNewsFragment.getTypeIds(), mNoticeTime, false, 50, true);

        INetResponse greetCallback = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
                // On success the reply is parsed into storage, then the greet DAO is looked up; if
                // that lookup throws NotFoundDAOException the row is left unchanged. The count is
                // read on the callback's thread and only the visibility change is posted to the UI
                // thread.
                if (jsonValue instanceof JsonObject && Methods.noError(request, (JsonObject) jsonValue)) {
                    GetNewsListHelper.getInstance().parseNewsList(request, jsonValue, 3, false);
                    try {
                        DAOFactory.getInstance().getDAO(DAOTYPE.GREET);
                        final int count = GreetDAO.getLatestGreetCount(getActivity());
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (count > 0) {
                                    mGreetContainer.setVisibility(View.VISIBLE);
                                } else {
                                    mGreetContainer.setVisibility(View.GONE);
                                }
                            }
                        });
                    } catch (NotFoundDAOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        long mGreetTime = SettingManager.getInstance().getGreetNewsTime();
        // The greeting type list depends on the extra-greet-type setting: enabled sends four ids
        // and disabled sends three. The 4 and Variables.greetRequestMode are passed through
        // unchanged.
        INetRequest greetRequest = ServiceProvider.getNewsList(greetCallback,
                SettingManager.getInstance().isExtraGreetTypeEnabled() ? "256,581,1088,1089"
                        : "256,1088,1089", 4, mGreetTime, Variables.greetRequestMode, true);

        // Both header requests go out together as one batch.
        ServiceProvider.batchRun(noticeRequest, greetRequest);
    }

    /**
     * isMore=true asks for 30 items from the stored load-more time. isMore=false asks for 100 from
     * the stored refresh time and also batches the notice and greet requests. The main reply is
     * saved to storage, and the rows change through the main loader, not here.
     */
    private void loadNews(final boolean isMore) {
        INetResponse callback = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {
                        // 保存数据
                        ProcessUGCNewsHelper.getInstance().saveNewsList(json,
                                RenrenApplication.getContext(), isMore);
                    }
                }
                // Posted whether or not the reply was valid, so the refresh spinner always stops.
                // The footer then follows ProcessUGCNewsHelper.hasMore, which the save step may
                // have changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.refreshComplete();
                        // Load-more completion is signalled only for load-more requests; a refresh
                        // only ends the pull state.
                        if (isMore) {
                            mListView.notifyLoadMoreComplete();
                        }
                        if (ProcessUGCNewsHelper.hasMore) {
                            mListView.setShowFooter();
                        } else {
                            mListView.setHideFooter();
                        }
                    }
                });
            }
        };
        long time;
        int count;
        // For example, pulling up sends count 30 with the load-more time, and pulling down sends
        // count 100 with the refresh time.
        if (isMore) {
            time = SettingManager.getInstance().getNewsLoadMoreTime();
            count = 30;
        } else {
            time = SettingManager.getInstance().getNewsRefreshTime();
            count = 100;
        }
        ServiceProvider.getNewsList2(callback, NEWS_TYPE_IDS,
                time, isMore, count, false);
        // Only a pull-down refresh also updates the notice and greeting headers; load-more leaves
        // them alone.
        if (!isMore) {
            INetResponse noticeCallback = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
                    if (jsonValue == null || !(jsonValue instanceof JsonObject)) {
                        return;
                    }
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {
                        ProcessUGCNewsHelper.getInstance().saveNotifyList(json,
                                RenrenApplication.getContext(), false);
                    }
                }
            };
            long mNoticeTime = SettingManager.getInstance().getNotifyNewsTime();
            INetRequest noticeRequest = ServiceProvider.getNewsList2(noticeCallback,
                    NotifyNewsFragment.getTypeIds(), mNoticeTime, false, 50, true);

            INetResponse greetCallback = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
                    // Same greet handling as in requestNewsList: parse into storage, count latest
                    // greetings, and post the row's visibility to the UI thread.
                    if (jsonValue instanceof JsonObject && Methods.noError(request, (JsonObject) jsonValue)) {
                        GetNewsListHelper.getInstance().parseNewsList(request, jsonValue, 3, false);
                        try {
                            DAOFactory.getInstance().getDAO(DAOTYPE.GREET);
                            final int count = GreetDAO.getLatestGreetCount(getActivity());
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (count > 0) {
                                        mGreetContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        mGreetContainer.setVisibility(View.GONE);
                                    }
                                }
                            });

                        } catch (NotFoundDAOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            };
            long mGreetTime = SettingManager.getInstance().getGreetNewsTime();
            // Same greet type selection as in requestNewsList, decided by the extra-greet-type
            // setting.
            INetRequest greetRequest = ServiceProvider.getNewsList(greetCallback,
                    SettingManager.getInstance().isExtraGreetTypeEnabled() ? "256,581,1088,1089"
                            : "256,1088,1089", 4, mGreetTime, Variables.greetRequestMode, true);

            ServiceProvider.batchRun(noticeRequest, greetRequest);
        }
    }

    /**
     * Called by the list when the user asks for older items.
     */
    @Override
    public void onMore() {
        Methods.logInfo("NewsFragment", "onMore");
        loadNews(true);
    }

    /**
     * Called by the list on pull-down, and possibly after refreshData puts it into the refreshing
     * state.
     */
    @Override
    public void onRefresh() {
        loadNews(false);
    }

    /**
     * NewsItem.needRefresh is set before super.onResume runs. updateEmptyView runs while
     * mIsInitializing is still true, so on the first resume after onCreateView the empty view is
     * always hidden. Clearing the flag afterwards lets later loader results and resumes show it.
     */
    @Override
    public void onResume() {

        NewsItem.needRefresh = true;
        super.onResume();
        updateEmptyView();
        NewsFragment.clearLocalNewsState();

        mIsInitializing = false;
    }

    /**
     * Releases LocalNewsHelper, resets the greet and news counters, cancels posted notifications,
     * resets the notify state and marks the page as not showing, then unregisters both receivers.
     * If the screen came from a push and the desktop is not running, it starts the desktop with
     * the default feed type.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalNewsHelper.getInstance().release();
        // 内存清空
        resetRewardCount();
        resetNewsCount();
        // 取消通知栏中的消息
        cancelNotifications();
        resetNotifyState();
        SettingManager.getInstance().setNewsPageShowing(false);

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is caught and printed here.
        try {
            if (mMessageCountReceiver != null) {
                getActivity().unregisterReceiver(mMessageCountReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Uses getActivity(), so this relies on the fragment still having its activity during
        // onDestroy.
        if (mFromPush) {
            if (!DesktopActivityManager.getInstance().isDesktopRunning()) {
                String type = NewsfeedContentFragment.defaultNewsfeedType;
                DesktopActivityManager.getInstance().startDesktop(getActivity(), type);
            }
        }
        // This unregister call has no IllegalArgumentException catch, unlike the one above.
        if (mGreetChangeReceiver != null) {
            getActivity().unregisterReceiver(mGreetChangeReceiver);
        }
    }

    /**
     * Only request code 1, which the greet row uses to open GreetListActivity, is handled, and
     * only a RESULT_CANCELED result restarts the greet loader. RESULT_OK and any other request
     * code are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            getActivity().getSupportLoaderManager().restartLoader(
                    LOADER_GREET, null, mGreetLoaderCallbacks);
        }
    }

    /**
     * Queries NewsModel's URI with PROJECTION, newest first, and excludes the listed types from
     * the main list. id and bundle are ignored because this callback object only serves
     * LOADER_NEWS.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        return new CursorLoader(getActivity(), NewsModel.getInstance().getUri(), PROJECTION,
                "type not in (100100,100026,100027,100101,100028,100506,100507,100060,400155,400156,1089)",
                null, "time DESC");
    }

    /**
     * Puts the new cursor in the adapter, sets hasMore and the footer, and re-checks the empty
     * view. For example, a first load with 20 rows sets hasMore true and shows the footer with its
     * first-load text; a later load with 0 rows forces hasMore false and hides it.
     */
    @Override
    public void onLoadFinished(Loader loader, Object object) {
        Cursor cursor = (Cursor) object;
        Methods.logInfo("NewsFragment", ">>onLoadFinished()");
        // Watching NewsModel's URI lets saves made by loadNews reach this callback as a new
        // cursor.
        if (cursor != null) {
            cursor.setNotificationUri(getActivity().getContentResolver(), NewsModel
                    .getInstance().getUri());
        }
        // swapCursor hands back the previous cursor without closing it; the loader owns the
        // cursors it delivers and closes them itself.
        mAdapter.swapCursor(cursor);
        // 首次加载完成后再更新 hasMore 状态的设置
        if (mFirstLoad) {
            ProcessUGCNewsHelper.hasMore = !mAdapter.isEmpty();
        }
        // An empty result forces hasMore false on any load, not just the first.
        if (mAdapter.isEmpty()) {
            ProcessUGCNewsHelper.hasMore = false;
        }
        if (ProcessUGCNewsHelper.hasMore) {
            mListView.setShowFooter();
            if (mFirstLoad) {
                // The footer text is set only on the first load; later loads keep whatever text
                // the list already shows.
                mListView.setFooterViewText("\u67e5\u770b\u5386\u53f2\u6d88\u606f");
            }
        } else {
            mListView.setHideFooter();
        }
        if (mFirstLoad) {
            mFirstLoad = false;
        }
        updateEmptyView();
    }

    /**
     * Detaches the cursor the loader is about to close so the adapter stops reading it.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        Methods.logInfo("NewsFragment", ">>onLoadReset()");
        mAdapter.swapCursor(null);
    }

    /**
     * Repeats onLoadFinished's steps for a cursor passed in directly, including the shared
     * first-load handling of the static mFirstLoad.
     */
    private void handleNewsCursor(Cursor cursor) {
        Methods.logInfo("NewsFragment", ">>onLoadFinished()");
        if (cursor != null) {
            cursor.setNotificationUri(getActivity().getContentResolver(), NewsModel
                    .getInstance().getUri());
        }
        mAdapter.swapCursor(cursor);
        // 首次加载完成后再更新 hasMore 状态的设置
        if (mFirstLoad) {
            ProcessUGCNewsHelper.hasMore = !mAdapter.isEmpty();
        }
        if (mAdapter.isEmpty()) {
            ProcessUGCNewsHelper.hasMore = false;
        }
        if (ProcessUGCNewsHelper.hasMore) {
            mListView.setShowFooter();
            if (mFirstLoad) {
                mListView.setFooterViewText("\u67e5\u770b\u5386\u53f2\u6d88\u606f");
            }
        } else {
            mListView.setHideFooter();
        }
        if (mFirstLoad) {
            mFirstLoad = false;
        }
        updateEmptyView();
    }

    /**
     * Only the first row is parsed, which is the newest because the loader sorts by time DESC, and
     * its content text decides the row. A null cursor, an empty cursor or empty content hides the
     * row. The dot uses the stored notify count, not the cursor's row count.
     */
    private void handleNoticeCursor(Cursor cursor) {
        String mNoticeInfo = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                NewsItem item = NewsCurserAdapter.parseNews(cursor);
                mNoticeInfo = NewsConstant.getNewsContent(item);
            }
        }
        if (!TextUtils.isEmpty(mNoticeInfo)) {
            mNoticeText.setText(mNoticeInfo);
            mNoticeContainer.setVisibility(View.VISIBLE);
            int count = SettingManager.getInstance().getNotifyNewsCount();
            updateNoticeBadge(count);
        } else {
            mNoticeContainer.setVisibility(View.GONE);
        }
        updateEmptyView();
    }

    /**
     * Same as handleNoticeCursor, but for rewards. The visibility check before the dot always
     * passes, because the row was made visible just before it.
     */
    private void handleRewardCursor(Cursor cursor) {
        String mNoticeInfo = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                NewsItem item = NewsCurserAdapter.parseNews(cursor);
                // parseNews can return null here, in which case the reward row is hidden like
                // an empty cursor.
                if (item != null) {
                    mNoticeInfo = NewsConstant.getNewsContent(item);
                }
            }
        }
        if (!TextUtils.isEmpty(mNoticeInfo)) {
            mRewardText.setText(mNoticeInfo);
            mRewardContainer.setVisibility(View.VISIBLE);
            int count = SettingManager.getInstance().getRewardNewsCount();
            if (mRewardContainer.getVisibility() == View.VISIBLE) {
                if (count > 0) {
                    mRewardBadge.setVisibility(View.VISIBLE);
                } else {
                    mRewardBadge.setVisibility(View.GONE);
                }
            }
        } else {
            mRewardContainer.setVisibility(View.GONE);
        }
        updateEmptyView();
    }

    /**
     * Builds every view field, starts the four loaders, reads the from_push flag and registers
     * both receivers. Order matters: mIsInitializing is set first, and mAdapter and the header
     * containers exist before any initLoader call, because initLoader can deliver an existing
     * result to the callbacks right away.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // When container is non-null, the two-argument inflate attaches the layout to container
        // and returns container itself, so mRootView is the parent and the findViewById calls
        // below search it.
        mRootView = inflater.inflate(R.layout.news_refreshlist_layout_new, container);
        mIsInitializing = true;
        setTitle("消息");
        mListView = (ScrollOverListView) mRootView.findViewById(R.id.list);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(null);
        mListView.setDisallowFastMoveToTop(true);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // headers
        mNoticeItem = layoutInflater.inflate(R.layout.display_news_item, null);
        // Notice header: hidden until handleNoticeCursor finds content in the newest notify row.
        mNoticeContainer = (LinearLayout) mNoticeItem.findViewById(R.id.layout_container);
        mNoticeContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView noticeIcon = (AutoAttachRecyclingImageView) mNoticeItem
                .findViewById(R.id.icon);
        TextView noticeLabel = (TextView) mNoticeItem.findViewById(R.id.label);
        mNoticeText = (TextView) mNoticeItem.findViewById(R.id.text);
        mNoticeBadge = mNoticeItem.findViewById(R.id.badge);
        noticeIcon.setImageResource(R.drawable.common_notice_icon_notice);
        noticeLabel.setText("通知");
        // Opens the notice screen and hides the dot; stored notify counts stay unchanged.
        mNoticeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotifyNewsFragment.class);
                getActivity().startActivity(intent);
                mNoticeBadge.setVisibility(View.GONE);
            }
        });
        mListView.addHeaderView(mNoticeItem);

        mRewardItem = layoutInflater.inflate(R.layout.display_news_item, null);
        mRewardContainer = (LinearLayout) mRewardItem.findViewById(R.id.layout_container);
        mRewardContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView rewardIcon = (AutoAttachRecyclingImageView) mRewardItem
                .findViewById(R.id.icon);
        TextView rewardLabel = (TextView) mRewardItem.findViewById(R.id.label);
        mRewardText = (TextView) mRewardItem.findViewById(R.id.text);
        mRewardBadge = mRewardItem.findViewById(R.id.badge);
        rewardIcon.setImageResource(R.drawable.common_notice_icon_reward);
        rewardLabel.setText("星禾打赏");
        mRewardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RewardNewsFragment.class);
                getActivity().startActivity(intent);
                mRewardBadge.setVisibility(View.GONE);
            }
        });
        // Deleting the reward row hides it and resets the feed counters; stored reward data is
        // kept.
        mRewardItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = new String[] { "删除" };
                new RenrenConceptDialog.Builder(
                        getActivity()).setTitle("title")
                        .setItems(items, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                mRewardContainer.setVisibility(View.GONE);
                                resetFeedCount();
                                updateEmptyView();
                            }

                        })
                        .setCanceledOnTouchOutside(true).create().show();
                return true;
            }
        });
        mListView.addHeaderView(mRewardItem);

        mBirthdayItem = layoutInflater.inflate(R.layout.display_news_item, null);
        mBirthdayContainer = (LinearLayout) mBirthdayItem.findViewById(R.id.layout_container);
        mBirthdayContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView birthdayIcon = (AutoAttachRecyclingImageView) mBirthdayItem
                .findViewById(R.id.icon);
        TextView birthdayLabel = (TextView) mBirthdayItem.findViewById(R.id.label);
        mBirthdayText = (TextView) mBirthdayItem.findViewById(R.id.text);
        mBirthdayBadge = mBirthdayItem.findViewById(R.id.badge);
        birthdayIcon.setImageResource(R.drawable.common_notice_icon_birthday);
        birthdayLabel.setText("生日提醒");
        // Must follow the assignment of mBirthdayText and mBirthdayBadge just above, since
        // refreshBirthday writes to both.
        refreshBirthday();

        mBirthdayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsBirthdayFragment.show(getActivity());
                NewsBirthdayHelper.getInstance();
                NewsBirthdayHelper.getInstance().clearUnread();
                mBirthdayBadge.setVisibility(View.GONE);
            }
        });
        // Two-step delete: the negative button hides the row and removes the current reminder,
        // while the positive button opens the common settings screen.
        mBirthdayItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = new String[] { "删除" };
                new RenrenConceptDialog.Builder(
                        getActivity()).setTitle("title")
                        .setItems(items, new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                new RenrenConceptDialog.Builder(getActivity())
                                        .setMessage("是否永久删除生日提醒？")
                                        .setPositiveButton("是", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CommonSettingFragment.open(getActivity(),
                                                        BaseCommentFragment.settingRequestCode);
                                            }
                                        })
                                        .setNegativeButton("否", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mBirthdayContainer.setVisibility(View.GONE);
                                                NewsBirthdayHelper.getInstance().removeCurrentRemind();
                                                updateEmptyView();
                                            }
                                        })
                                        .create().show();
                            }
                        }).setCanceledOnTouchOutside(true).create().show();
                return true;
            }
        });
        mListView.addHeaderView(mBirthdayItem);

        mGreetItem = layoutInflater.inflate(R.layout.display_news_item, null);
        mGreetContainer = (LinearLayout) mGreetItem.findViewById(R.id.layout_container);
        mGreetContainer.setVisibility(View.GONE);
        AutoAttachRecyclingImageView greetIcon = (AutoAttachRecyclingImageView) mGreetItem
                .findViewById(R.id.icon);
        mGreetTitle = (TextView) mGreetItem.findViewById(R.id.label);
        mGreetText = (TextView) mGreetItem.findViewById(R.id.text);
        mGreetBadge = mGreetItem.findViewById(R.id.badge);
        greetIcon.setImageResource(R.drawable.common_notice_icon_greet);
        mGreetTitle.setText(getActivity().getString(R.string.greet_info));
        mGreetText.setText(getActivity().getString(R.string.main_feed_greet_update));
        // Greet tap: clears greet counters, hides the dot, and starts GreetListActivity for result
        // code 1.
        mGreetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GreetListActivity.class);
                resetRewardCount();
                mGreetBadge.setVisibility(View.GONE);
                getActivity().startActivityForResult(intent, 1);
            }
        });

        mListView.addHeaderView(mGreetItem);

        mAdapter = new NewsCurserAdapter(getActivity(), null, true, mHandler, getActivity());
        // All four headers are added before setAdapter; older ListView versions reject
        // addHeaderView once an adapter is set.
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new ListViewScrollListener(mAdapter));
        // Same scrap-heap cleanup as in initView: ViewGroup rows are handed child by child to
        // recycleView, and only non-ViewGroup views reach the GIF branch.
        mListView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        recycleView(group.getChildAt(i));
                    }
                    return;
                }
                if (view instanceof AutoAttachRecyclingImageView) {
                    ((AutoAttachRecyclingImageView) view).setImageDrawable(null);
                    ((AutoAttachRecyclingImageView) view).reset();
                    new StringBuilder().append(view);
                }
                if (view instanceof CommonHeadView) {
                    ((CommonHeadView) view).releaseHead();
                    new StringBuilder().append(view);
                }
                if (view instanceof GifView) {
                    new StringBuilder("clean gif view :").append(view);
                    ((GifView) view).stopAnimation();
                    ((GifView) view).setImageDrawable(null);
                }
            }
        });

        // These views live in the root layout beside the list, not among its headers.
        mEmptyView = mRootView.findViewById(R.id.empty_table);
        mGuideLayout = (RelativeLayout) mRootView.findViewById(R.id.greet_guide_layout);
        mGuideImage = (ImageView) mRootView.findViewById(R.id.greet_guide_image);

        // LOADER_NEWS uses this fragment as its callbacks, and the other three loaders each use
        // their own callback object.
        getActivity().getSupportLoaderManager().initLoader(LOADER_NEWS, null, this);

        getActivity().getSupportLoaderManager().initLoader(LOADER_NOTIFY, null, mNotifyLoaderCallbacks);

        getActivity().getSupportLoaderManager().initLoader(LOADER_REWARD, null, mRewardLoaderCallbacks);

        getActivity().getSupportLoaderManager().initLoader(LOADER_GREET, null, mGreetLoaderCallbacks);

        // The from_push extra defaults to false when it is absent.
        if (getActivity().getIntent() != null) {
            mFromPush = getActivity().getIntent().getBooleanExtra("from_push", false);
        }

        // Unregistered in onDestroy inside a catch for IllegalArgumentException.
        getActivity().registerReceiver(mMessageCountReceiver,
                new IntentFilter("com.meltavex.mobile.android.update_message_count"));

        // Screen metrics are set up only while density is still 0, so an earlier setup is kept.
        if (Variables.density == 0) {
            Variables.initScreenMetrics(getActivity(), false);
        }

        // Registered last; onDestroy unregisters it without a catch.
        getActivity().registerReceiver(mGreetChangeReceiver, new IntentFilter(GREET_CHANGE_ACTION));

        return mRootView;
    }

    /**
     * Handles only message type 0: the empty view is re-evaluated, then the notify and reward
     * counts from the extras are summed for the notice dot, each falling back to its stored value
     * when absent. For example, notify_news_count 2 in the intent, no reward extra and a stored
     * reward count of 3 gives 5, which shows the dot if the notice row is visible. A missing type
     * extra reads as -1 and falls to default.
     */
    private BroadcastReceiver mMessageCountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.meltavex.mobile.android.update_message_count".equals(intent.getAction())) {
                int type = intent.getIntExtra("extra_int_update_message_type", -1);
                switch (type) {
                    case 0:
                        updateEmptyView();

                        int feedCount = intent.getIntExtra("notify_news_count",
                                SettingManager.getInstance().getNotifyNewsCount()) +
                                intent.getIntExtra("reward_news_count",
                                        SettingManager.getInstance().getRewardNewsCount());
                        updateNoticeBadge(feedCount);
                        break;
                    default:
                        break;
                }
            }
        }

    };

    @ProguardKeep
    public void returnTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    /**
     * Main-looper handler given to the adapter. Codes 2, R.id.ignore_action and R.id.accept_action
     * expect a NotificationInfo in obj and act on its news item. Code 2 sends a greeting to the
     * item's user with its type, ignore calls handleRequest with false and accept with true.
     * R.id.refresh_birthday needs no object, and any other code is ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    NotificationInfo info = (NotificationInfo) msg.obj;
                    LocalNewsHelper.getInstance().sendGreet(info.getNewsItem().userId, info.getNewsItem().type);
                    break;
                case R.id.ignore_action:
                    NotificationInfo theInfo = (NotificationInfo) msg.obj;
                    LocalNewsHelper.getInstance().handleRequest(theInfo.getNewsItem(), false);
                    break;
                case R.id.accept_action:
                    NotificationInfo acceptedInfo = (NotificationInfo) msg.obj;
                    LocalNewsHelper.getInstance().handleRequest(acceptedInfo.getNewsItem(), true);
                    break;
                case R.id.refresh_birthday:
                    refreshBirthday();
                    break;
            }
        }
    };
}
