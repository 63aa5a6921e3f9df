/*
 * Renders a newsfeed insert that shows a list of mini games, built on NewsfeedEvent and bound into
 * a MiniGameHolder. The constructor registers a delete action and builds the menu listener, which
 * opens a one-entry options dialog. bindHolder then wires the card, grows or hides row views in
 * the holder's game list to match the games field, and binds each row through a GameItemHolder
 * cached in the row's tag. Row clicks log an operation through NewsfeedInsertUtil and then either
 * start a download or open a web view. bindGameList and bindGameItem repeat the row sizing and row
 * binding steps as separate private methods.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.MiniGameData;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Keeps the game entries for one feed item and the menu listener that each bindHolder call
 * attaches to the card's menu button.
 */
public class MiniGame extends NewsfeedEvent {
    /**
     * Entries to render, one row per entry; while this is null, bindHolder returns at once and
     * leaves the holder as it was.
     */
    private ArrayList<MiniGameData> games = null;
    /**
     * Created in the constructor and replaced by refreshClickListener; a holder gets whichever
     * instance is stored here at the moment bindHolder runs.
     */
    private View.OnClickListener clickListener;

    public MiniGame(final NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
        // Puts the delete listener for this feed item into the inherited actionListeners under
        // ACTION_DELETE; the dialog below resolves the chosen action through the map returned by
        // buildActionMap.
        actionListeners.put(ACTION_DELETE, createDeleteListener(feedItem));
        // Captured by the click listener below and looked up by action name each time a dialog
        // entry is picked.
        final LinkedHashMap<String, View.OnClickListener> items = buildActionMap();
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the menu tap with operation code 2 before the dialog appears; the card tap
                // elsewhere uses code 1 and the row taps use codes 3 to 5.
                NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), "0", 2, 0, 3);
                // The dialog lists exactly one entry, ACTION_DELETE, and that same string is the
                // key used to fetch its listener from items.
                final String[] operations = new String[]{
                        NewsfeedEvent.ACTION_DELETE
                };
                RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(hostFragment.getActivity());
                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Guards against a position past the end of operations; for position 0 the
                        // delete listener from items runs with the tapped view.
                        if (position < operations.length) {
                            items.get(operations[position]).onClick(view);
                        }
                    }
                };
                final int[] checkedItem = new int[1];
                checkedItem[0] = 0;
                // A new builder, item listener and checked-item array are made on every menu tap,
                // so nothing is carried over from an earlier dialog.
                builder.setItems(operations, listener, checkedItem).create().show();
            }
        };
    }

    @Override
    public final SpannableStringBuilder getContentText() {
        // No content text is produced for this event; the visible text comes from the feed item
        // title and the game rows set in bindHolder.
        return null;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.INSERT_GAME;
    }

    /**
     * Network responses are ignored for this event.
     */
    @Override
    public final void onNetResponse(Message message, INetResponse iNetResponse, long conversationId) {

    }

    /**
     * Binds this event into a possibly reused holder. The order matters: the list is resized
     * first, so that a child exists at index i for every game index i, and only then does the row
     * loop call getChildAt(i). Without the resize, getChildAt would return null for the extra
     * games.
     */
    public final void bindHolder(MiniGameHolder holder) {
        if (games == null) {
            return;
        }
        // A new listener is set on every bind, so a recycled holder does not keep the card
        // listener of a previous event; it only logs the card tap with code 1.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), "0", 1, 0, 3);
            }
        });
        holder.titleView.setText(feedItem.getTitle());
        holder.menuButton.setImageResource(2131233001);
        NewsFeedSkinManager.getInstance().applySkin(holder.menuButton);
        // Attaches the listener built in the constructor, or the one from the latest
        // refreshClickListener call.
        holder.menuButton.setOnClickListener(clickListener);
        // The header block is hidden on every bind that gets past the null guard.
        holder.headerLayout.setVisibility(View.GONE);
        LinearLayout gameListView = holder.gameList;
        int length = gameListView.getChildCount();
        int size = games.size();
        // Example: with 3 child rows and 2 games, rows 0 and 1 are shown and row 2 is hidden; with
        // 3 rows and 5 games, 2 rows are inflated and appended so that indices 0 to 4 exist.
        if (size <= length) {
            for (int k = 0; k < length; k++) {
                if (k < size) {
                    // Makes rows visible again if an earlier bind with fewer games hid them.
                    gameListView.getChildAt(k).setVisibility(View.VISIBLE);
                } else {
                    gameListView.getChildAt(k).setVisibility(View.GONE);
                }
            }
        } else {
            // inflate the missing item views so that every game has one
            LayoutInflater mInflater = (LayoutInflater) RenrenApplication
                    .getContext().getSystemService("layout_inflater");
            // Adds size minus length rows. Inflating with a null parent and then calling addView
            // gives each row the LinearLayout's default layout params.
            for (int k = 0; k < (size - length); k++) {
                gameListView.addView(mInflater
                        .inflate(2131428056, null));
            }
        }
        for (int i = 0; i < size; i++) {
            // Final copy of the index, so the listeners below can capture it; it is passed to
            // downloadApp as the row position.
            final int j = i;
            View gameItemView = gameListView.getChildAt(i);
            GameItemHolder gameItemHolder;
            // A holder is created once per row view and stored as its tag, so later binds of the
            // same view skip the findViewById lookups.
            if (gameItemView.getTag() == null) {
                gameItemHolder = new GameItemHolder(this, gameItemView);
                gameItemView.setTag(gameItemHolder);
            } else {
                gameItemHolder = (GameItemHolder) gameItemView.getTag();
            }
            MiniGameData gameData = games.get(i);
            // A fresh LoadOptions per row carries the fallback image that is shown if loading
            // fails.
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2131231004;
            gameItemHolder.image.loadImage((String) null, options, (ImageLoadingListener) null);
            gameItemHolder.titleText.setText(null);
            if (!TextUtils.isEmpty(null)) {
                gameItemHolder.tagText.setVisibility(View.VISIBLE);
                gameItemHolder.tagText.setText(null);
            }
            gameItemHolder.subtitleText.setText(null);
            // Hides the divider under the last row only, for example row 2 when there are 3 games.
            if (i == size - 1) {
                gameItemHolder.divider.setVisibility(View.GONE);
            }
            // The outer test chooses between the download path and the launch path. On the
            // download path a row gets handlers only when the tested string ends in .apk;
            // otherwise the whole row view is hidden.
            if (TextUtils.isEmpty(null)) {
                if (TextUtils.isEmpty(null) || !((String) null).endsWith(".apk")) {
                    gameItemView.setVisibility(View.GONE);
                } else {
                    // Download path: the button, the image and the item layout each log with their
                    // own code (5, 3 and 4) and then call downloadApp with the row index j.
                    gameItemHolder.actionButton.setText("下载");
                    gameItemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 5, 1, 3);
                            NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), j, null);
                        }
                    });
                    gameItemHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 3, 1, 3);
                            NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), j, null);
                        }
                    });
                    gameItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 4, 1, 3);
                            NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), j, null);
                        }
                    });

                }
            } else {
                // Launch path: the same three targets log codes 5, 3 and 4 and then open a web
                // view from the current activity; the handlers are set only when the inner test
                // finds a non-empty string.
                gameItemHolder.actionButton.setText("启动");
                if (!TextUtils.isEmpty(null)) {
                    gameItemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 5, 1, 3);
                            BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                        }
                    });
                    gameItemHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 3, 1, 3);
                            BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                        }
                    });
                    gameItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 4, 1, 3);
                            BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                        }
                    });
                }

            }
        }
    }

    /**
     * Binds one row view for the given index into games, with the same steps as the row loop in
     * bindHolder, except that the caller sets the divider through showDivider instead of a
     * last-index test. games must be non-null and position must be inside it, because games.get is
     * called without a check.
     */
    private void bindGameItem(final int position, View gameItemView, boolean showDivider) {
        GameItemHolder gameItemHolder;
        if (gameItemView.getTag() == null) {
            gameItemHolder = new GameItemHolder(this, gameItemView);
            gameItemView.setTag(gameItemHolder);
        } else {
            gameItemHolder = (GameItemHolder) gameItemView.getTag();
        }
        MiniGameData gameData = games.get(position);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = 2131231004;
        gameItemHolder.image.loadImage((String) null, options, (ImageLoadingListener) null);
        gameItemHolder.titleText.setText(null);
        if (!TextUtils.isEmpty(null)) {
            gameItemHolder.tagText.setVisibility(View.VISIBLE);
            gameItemHolder.tagText.setText(null);
        }
        gameItemHolder.subtitleText.setText(null);
        // Passing false hides the divider; passing true leaves the divider as the view already had
        // it.
        if (!showDivider) {
            gameItemHolder.divider.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(null)) {
            // This is the same condition as in bindHolder, written the other way round: download
            // handlers when the string is non-empty and ends in .apk, otherwise the row is hidden.
            if (!TextUtils.isEmpty(null) && ((String) null).endsWith(".apk")) {
                gameItemHolder.actionButton.setText("下载");
                gameItemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 5, 1, 3);
                        // position is a final parameter, so these listeners capture it directly
                        // instead of through a copy such as j.
                        NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), position, null);
                    }
                });
                gameItemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 3, 1, 3);
                        NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), position, null);
                    }
                });
                gameItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 4, 1, 3);
                        NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), position, null);
                    }
                });
            } else {
                gameItemView.setVisibility(View.GONE);
            }
        } else {
            gameItemHolder.actionButton.setText("启动");
            if (!TextUtils.isEmpty(null)) {
                gameItemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 5, 1, 3);
                        BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                    }
                });
                gameItemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 3, 1, 3);
                        BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                    }
                });
                gameItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 4, 1, 3);
                        BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the delete entry and the menu listener with the same steps as the constructor,
     * using the current feedItem. The new listener is only stored in clickListener, so it reaches
     * the menu button on the next bindHolder call.
     */
    private void refreshClickListener() {
        actionListeners.put(ACTION_DELETE, createDeleteListener(feedItem));
        final LinkedHashMap<String, View.OnClickListener> items = buildActionMap();
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), "0", 2, 0, 3);
                final String[] operations = new String[]{
                        NewsfeedEvent.ACTION_DELETE
                };
                RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(hostFragment.getActivity());
                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < operations.length) {
                            items.get(operations[position]).onClick(view);
                        }
                    }
                };
                final int[] checkedItem = new int[1];
                checkedItem[0] = 0;
                builder.setItems(operations, listener, checkedItem).create().show();
            }
        };
    }

    /**
     * Resizes and binds the given list with the same steps as the list part of bindHolder, without
     * touching the title, menu or header. There is no null guard here, so games must be non-null
     * or games.size() throws.
     */
    private void bindGameList(LinearLayout gameListView) {
        int viewCount = gameListView.getChildCount();
        int size = games.size();
        // Same rule as bindHolder: extra rows are hidden and missing rows are inflated; for
        // example, 4 rows and 1 game leave rows 1 to 3 hidden.
        if (size <= viewCount) {
            for (int k = 0; k < viewCount; k++) {
                if (k < size) {
                    gameListView.getChildAt(k).setVisibility(View.VISIBLE);
                } else {
                    gameListView.getChildAt(k).setVisibility(View.GONE);
                }
            }
        } else {
            // inflate the missing item views so that every game has one
            LayoutInflater mInflater = (LayoutInflater) RenrenApplication
                    .getContext().getSystemService("layout_inflater");
            for (int k = 0; k < (size - viewCount); k++) {
                gameListView.addView(mInflater
                        .inflate(2131428056, null));
            }
        }
        // At this point every index below size has a child, because the block above either found
        // enough rows or appended the shortfall.
        for (int i = 0; i < size; i++) {
            final int j = i;
            View gameItemView = gameListView.getChildAt(i);
            GameItemHolder gameItemHolder;
            if (gameItemView.getTag() == null) {
                gameItemHolder = new GameItemHolder(this, gameItemView);
                gameItemView.setTag(gameItemHolder);
            } else {
                gameItemHolder = (GameItemHolder) gameItemView.getTag();
            }
            MiniGameData gameData = games.get(i);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2131231004;
            gameItemHolder.image.loadImage((String) null, options, (ImageLoadingListener) null);
            gameItemHolder.titleText.setText(null);
            if (!TextUtils.isEmpty(null)) {
                gameItemHolder.tagText.setVisibility(View.VISIBLE);
                gameItemHolder.tagText.setText(null);
            }
            gameItemHolder.subtitleText.setText(null);
            if (i == size - 1) {
                gameItemHolder.divider.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(null)) {
                if (TextUtils.isEmpty(null) || !((String) null).endsWith(".apk")) {
                    gameItemView.setVisibility(View.GONE);
                } else {
                    gameItemHolder.actionButton.setText("下载");
                    gameItemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 5, 1, 3);
                            NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), j, null);
                        }
                    });
                    gameItemHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 3, 1, 3);
                            NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), j, null);
                        }
                    });
                    gameItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 4, 1, 3);
                            NewsfeedInsertUtil.downloadApp(null, null, feedItem.getInsertTag(), j, null);
                        }
                    });

                }
            } else {
                gameItemHolder.actionButton.setText("启动");
                if (!TextUtils.isEmpty(null)) {
                    gameItemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 5, 1, 3);
                            BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                        }
                    });
                    gameItemHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 3, 1, 3);
                            BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                        }
                    });
                    gameItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewsfeedInsertUtil.logOperation(feedItem.getInsertId(), feedItem.getInsertTag(), null, 4, 1, 3);
                            BaseWebViewFragment.open(VarComponent.getCurrentActivity(), "", null);
                        }
                    });
                }

            }
        }
    }

    /**
     * Caches the child views of one game row. They are looked up by id once, when the row is first
     * bound, and the holder is then kept in the row view's tag.
     */
    class GameItemHolder {
        public AutoAttachRecyclingImageView image;
        public RelativeLayout itemLayout;
        public TextView titleText;
        public TextView subtitleText;
        public TextView tagText;
        public ImageView firstIcon;
        public ImageView secondIcon;
        public Button actionButton;
        public View divider;
        private MiniGame game;

        public GameItemHolder(MiniGame game, View view) {
            image = (AutoAttachRecyclingImageView) view.findViewById(R.id.item_image);
            itemLayout = (RelativeLayout) view.findViewById(R.id.mini_game_image_title_layout);
            titleText = (TextView) view.findViewById(R.id.mini_game_item_title);
            // subtitleText is looked up under the mini_game_item_tag id and tagText under
            // mini_game_item_tag_type2, so these field names do not match their ids.
            subtitleText = (TextView) view.findViewById(R.id.mini_game_item_tag);
            tagText = (TextView) view.findViewById(R.id.mini_game_item_tag_type2);
            firstIcon = (ImageView) view.findViewById(R.id.mini_game_item_first_icon);
            secondIcon = (ImageView) view.findViewById(R.id.mini_game_item_second_icon);
            actionButton = (Button) view.findViewById(R.id.mini_game_item_button);
            divider = view.findViewById(R.id.divider);
        }
    }
}
