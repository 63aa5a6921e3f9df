/*
 * Shows friend-search results as list rows with an avatar, a highlighted name, an address or
 * network line, an optional description and one action button, and handles the taps on them.
 * setItems stores the caller's list, and getView inflates or reuses a row whose Holder is kept in
 * the view tag before bindView fills it. Tapping the action button on a non-friend makes addFriend
 * mark the item as sending, and sendFriendRequest later moves its requestState to sent or back to
 * add on the UI thread; every state change redraws the list. Tapping the row opens the profile,
 * and the button opens a chat for existing friends.
 */
package com.meltavex.mobile.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.friends.AddFriendAction;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.IAddFriendActionListener;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.HttpImageRequest;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class SearchFriendAdapter extends BaseAdapter {

    /**
     * Stays null when the host passed in is neither a SearchFriendResultFragment nor a
     * SearchFriendFragment, so addFriend and openProfile depend on one of those two hosts being
     * given.
     */
    SearchFriendHost mFragment;

    /**
     * Raw list that getItem and bindView cast element by element to FriendItem, so it must hold
     * only FriendItem entries; null means an empty list.
     */
    private ArrayList items;

    private LayoutInflater mInflater;

    private ListViewScrollListener mScrollListener;

    private ScrollOverListView mListView;

    Resources mResources;

    private ImageLoader mImageLoader;

    Context mContext;

    /**
     * Picks the maximum name width in bindView: true gives 145 dp, false gives 275 dp.
     */
    public boolean compact = true;
    /**
     * Passed to the friend request and checked in the button handler, where the values 591 and
     * 10101 each pick a different statistics event.
     */
    int mSource;

    public SearchFriendAdapter(Context context, ScrollOverListView listView, SearchFriendHost fragment, int source) {
        super();

        mContext = context;
        mResources = mContext.getResources();
        // The instanceof checks narrow the host to one of the two known fragment types; any other
        // host leaves mFragment null.
        if (fragment instanceof SearchFriendResultFragment) {
            mFragment = (SearchFriendResultFragment) fragment;
        } else if (fragment instanceof SearchFriendFragment) {
            mFragment = (SearchFriendFragment) fragment;
        }
        mSource=source;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The scroll listener is only installed when a list view is given; with null both
        // mListView and mScrollListener stay unset.
        if (listView != null) {
            mListView = listView;
            mScrollListener = new ListViewScrollListener(this);
            mListView.setOnScrollListener(mScrollListener);
        }

        mImageLoader = ImageLoaderManager.getImageLoader(1, mContext);
    }


    /**
     * 数据项目修饰类
     */
    class Holder {
        /**
         * Per-row view cache created once in getView and kept as the row's tag, so bindView can
         * reach the child views without searching for them again.
         */
        ImageView avatar;

        TextView nameView;

        TextView addressView;

        TextView descView;

        Button actionButton;
        
        /** 底部分割线 */
        View divider;

        /**
         * Clears the previous bitmap of a reused row, so the old avatar is not shown while
         * loadAvatar fetches the new one.
         */
        public void reset() {
            if (avatar != null) {
                avatar.setImageBitmap(null);
            }
        }
    }

    private void setScrollListener(ListViewScrollListener s) {
        mScrollListener = s;
    }

    private ListView getListView() {
        return mListView;
    }

    private ListViewScrollListener getScrollListener() {
        return mScrollListener;
    }

    public final void setListView(ScrollOverListView listView) {
        this.mListView = listView;
    }

    /**
     * 设置表项条目内容
     * 
     * @param items
     *            条目对象列表
     */
    public final void setItems(ArrayList items) {
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // up after the next notifyDataSetChanged, and recycle empties that same list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final void setData(ArrayList items) {
        setItems(items);
    }

    /**
     * Drops the rows; the caller's list itself is left as it is.
     */
    public final void release() {
        this.items = null;
        this.notifyDataSetChanged();
    }

    public final void clear() {
        release();
    }

    /**
     * Runs in two steps: it first posts requestState 1 to the UI thread, which disables the button
     * and shows the sending text, and then sends the request whose callback sets the final state.
     */
    public final void addFriend(final FriendItem i) {
        if (i != null) {
            String text = mResources.getString(R.string.friend_list_request_reason, Variables.user_name);
            mFragment.runOnUiThread(new Runnable() {

                public void run() {
                    i.requestState = 1;
                    notifyDataSetChanged();
                }
            });
            // The reason text is built from the current user's name through a format string
            // resource.
            sendFriendRequest(i, text);
        }

    }

    /**
     * 通过接口发送好友申请
     */
    private void sendFriendRequest(final FriendItem i, String text) {
        // The callback can arrive off the UI thread, so every change to requestState and every
        // redraw is posted through mFragment.runOnUiThread.
        INetResponse addFriendResponse = new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue jsonValue) {
                // When the adapter has been recycled (mFragment set to null) the response is
                // dropped and the item stays at whatever state it had.
                if (mFragment != null) {
                    mFragment.runOnUiThread(new Runnable() {

                        public void run() {

                            // A non-object or null response counts as a network error and resets
                            // the button to "add". When Methods.noError rejects the response,
                            // requestState is also reset to 0.
                            if (jsonValue != null && jsonValue instanceof JsonObject) {
                                JsonObject jsonObject = (JsonObject) jsonValue;

                                // Only a result of exactly 1 counts as sent (state 3); any other
                                // number, such as 0 or 2, returns the item to state 0 and shows
                                // the failure toast.
                                if (Methods.noError(request, jsonObject)) {
                                    int result = (int) jsonObject.getNum("result");
                                    if (result == 1) {
                                        i.requestState = 3;
                                        notifyDataSetChanged();
                                        Methods.showToast(mResources.getString(R.string.friendlist_request_sended),
                                                true);
                                    } else {
                                        i.requestState = 0;
                                        notifyDataSetChanged();
                                        Methods.showToast(mResources.getString(R.string.friendlist_request_fail), true);
                                    }
                                } else {
                                    i.requestState = 0;
                                    notifyDataSetChanged();
                                }
                            } else {
                                i.requestState = 0;
                                notifyDataSetChanged();
                                Methods.showToast(mResources.getString(R.string.friendlist_request_fail_network_err), true);
                            }
                        }
                    });
                }
            }
        };

        ServiceProvider.requestFriend(i.getUid(), text, addFriendResponse, false,mSource, 6 );
    }

    /**
     * 通过AddFriendAction发送好友申请
     */
    private void addFriendByAction(final FriendItem i, String text) {
        // Another path for sending a friend request through AddFriendAction. Failures reset
        // requestState to 0 with a toast, and success ends at state 3 with the sent toast.
        IAddFriendActionListener listener = new IAddFriendActionListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(JsonObject jsonObject) {
                // Any result other than 1 is treated as a failure; a result of 1 leaves the state
                // to onSuccess.
                if ((int) jsonObject.getNum("result") != 1) {
                    mFragment.getHostActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            i.requestState = 0;
                            notifyDataSetChanged();
                            Methods.showToast(mResources.getString(R.string.friendlist_request_fail), true);
                        }
                    });
                }
            }

            @Override
            public void onNetworkError() {
                mFragment.getHostActivity().runOnUiThread(new Runnable() {

                    public void run() {
                        i.requestState = 0;
                        notifyDataSetChanged();
                        Methods.showToast(mResources.getString(R.string.friendlist_request_fail_network_err), true);
                    }
                });
            }

            @Override
            public void onSuccess() {
                mFragment.runOnUiThread(new Runnable() {

                    public void run() {
                        i.requestState = 1;
                        notifyDataSetChanged();
                    }
                });
                mFragment.getHostActivity().runOnUiThread(new Runnable() {

                    public void run() {
                        i.requestState = 3;
                        notifyDataSetChanged();
                        Methods.showToast(mResources.getString(R.string.friendlist_request_sended), true);
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        };
        new AddFriendAction(listener, mFragment.getHostActivity()).addFriend(i.getUid(), text, mSource, null, 6);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which is how release and clear empty the list view.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position when no list is set; otherwise an index out of range
        // throws as ArrayList.get does.
        return items == null ? null : (FriendItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 异步加载头像
     * 
     * @param avatar
     *            向其设置头像的ImageView
     * @param headUrl
     *            头像url
     */
    private void loadAvatar(final ImageView avatar, String headUrl) {

        // With no URL, the default background is set and the tag is cleared.
        if (TextUtils.isEmpty(headUrl)) {
            avatar.setTag(null);
            avatar.setBackgroundResource(R.drawable.default_head);
        } else {
            // The URL is stored as the tag so that the async callback can check the view is still
            // bound to this URL after the row has been reused.
            avatar.setTag(headUrl);
            HttpImageRequest request = new HttpImageRequest(headUrl, ImageLoader.DEFAULT_REQUEST_TYPE);
            ImageLoader.TagResponse response = new ImageLoader.TagResponse(headUrl, headUrl) {

                @Override
                public void success(final Bitmap bitmap, Object tag) {
                    // 仅当视图仍对应该url时设置头像
                    if (bitmap != null && tag != null && tag.equals(avatar.getTag())) {
                        avatar.post(new Runnable() {

                            public void run() {
                                avatar.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            };
            // A cached bitmap is set at once on the calling thread; only a cache miss starts an
            // async load, whose success callback posts the bitmap to the view.
            Bitmap bitmap = mImageLoader.getCachedBitmap(request);
            if (bitmap != null) {
                avatar.setImageBitmap(bitmap);
            } else {
                // When loadImage returns false the default head bitmap is shown, but only if
                // Variables.defaultHeadBitmap has been set; otherwise the view stays empty after
                // reset.
                if (!mImageLoader.loadImage(request, response)) {
                    if (Variables.defaultHeadBitmap != null) {
                        avatar.setImageBitmap(Variables.defaultHeadBitmap);
                    }
                }
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Rows are inflated only when the list has no view to reuse; a reused view already carries
        // its Holder in its tag.
        if (view == null) {
            /** 第一次初始化的时候 */
            Holder holder = new Holder();
            view = mInflater.inflate(R.layout.friend_search_list, null);

            holder.avatar = (ImageView) view.findViewById(R.id.friend_head);
            holder.nameView = (TextView) view.findViewById(R.id.nickname);
            holder.addressView = (TextView) view.findViewById(R.id.address);
            holder.descView = (TextView) view.findViewById(R.id.desc);
            holder.actionButton = (Button) view.findViewById(R.id.friend_add_button);
            holder.divider = view.findViewById(R.id.search_list_view_seperator);

            view.setTag(holder);
        }

        // Binding runs for both new and reused rows, so each field bindView sets must be set again
        // on every call.
        bindView(view, position);
        return view;
    }

    /**
     * 将条目数据填充到视图
     */
    private void bindView(View view, int position) {
        // Relies on the tag set in getView; reset clears the avatar before new data is applied.
        final Holder holder = (Holder) view.getTag();
        holder.reset();

        /** 设置数据 */
        final FriendItem item = (FriendItem) items.get(position);

        // Rows whose item is null or has an empty name are skipped, so apart from the cleared
        // avatar they keep the content and listeners of the view they reuse.
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View p1) {
                    openProfile(item);
                    /* 隐藏输入法 */
                    IBinder token = p1.getWindowToken();
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
            
            holder.nameView.setSingleLine();
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
            
            // The dp width is turned into pixels with rounding: at density 2.0, compact gives 145
            // * 2 + 0.5 = 290.5, truncated to 290 px, and the wide setting gives 550 px.
            if(compact==true)
            {
                int mBubbleWidth = (int) (Variables.density
                        * 145 + 0.5f);
                holder.nameView.setMaxWidth(mBubbleWidth);
            }
            else
            {
                int mBubbleWidth = (int) (Variables.density
                        * 275 + 0.5f);
                holder.nameView.setMaxWidth(mBubbleWidth);
            }
            holder.nameView.setText(PinyinSearch.getHighlightedName(item));

            // A network name is shown before a location; when both are empty the address line is
            // removed from the layout.
            if (!TextUtils.isEmpty(item.network)) {
                String info = item.network;
                holder.addressView.setText(info);
                holder.addressView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.getLocation())) {
                String address = item.getLocation();
                holder.addressView.setText(address);
                holder.addressView.setVisibility(View.VISIBLE);
            } else {
                holder.addressView.setVisibility(View.GONE);
            }
            
            // Non-friends other than the current user get an add button styled by requestState;
            // the current user's own row hides it; friends get an enabled chat button.
            if (!item.isMyFriend()) {
                if (item.getUid() != Variables.user_id) {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    // State 0 lets the user add; states 1 (sending) and 3 (sent) both disable the
                    // button and show the sending text.
                    switch (item.requestState) {
                    case 0:
                        holder.actionButton.setEnabled(true);
                        holder.actionButton.setTextColor(mResources.getColor(R.color.gray_2));
                        holder.actionButton.setText(mResources.getText(R.string.friend_list_add_friend));
                        break;
                    case 1:
                        holder.actionButton.setEnabled(false);
                        holder.actionButton.setTextColor(mResources.getColor(R.color.gray_5));
                        holder.actionButton.setText(mResources.getString(R.string.friendlist_request_sending));
                        break;
                    case 3:
                        holder.actionButton.setEnabled(false);
                        holder.actionButton.setTextColor(mResources.getColor(R.color.gray_5));
                        holder.actionButton.setText(mResources.getString(R.string.friendlist_request_sending));
                        break;
                    }
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                }
            }else
            {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setTextColor(mResources.getColor(R.color.gray_2));
                holder.actionButton.setText(mResources.getText(R.string.friend_list_chat));
            }
            
            // The listener is set again on every bind, so it always refers to the item bound most
            // recently to this row.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    if(item.isMyFriend())
                    {
                        openChat(item);
                    }else
                    {
                            // A statistics event with the item's uid is logged before the network
                            // check, so it is recorded even when no request is sent.
                            if(mSource==591)
                            {
                            
                                StatisticsManager.logEvent(1, "6", String.valueOf(item.getUid()));
                            }else if(mSource==10101)
                            {
                               
                                StatisticsManager.logEvent(1, "5", String.valueOf(item.getUid()));
                            }
                            // The request is sent only when Methods.checkNetwork accepts the
                            // current network state.
                            if(Methods.checkNetwork(mContext, true))
                            {
                                addFriend(item);
                            }
                        
                    }
                }
            });

            // An item of type 10 shows its own description. Otherwise a positive shareCount shows
            // a formatted count, except on the user's own row. In every other case the text is
            // cleared and the view removed.
            if (10 == item.getType()) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(item.getDescription());
            } else if (item.shareCount > 0 && item.getUid() != Variables.user_id) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(mResources.getString(R.string.friend_list_chat_count, item.shareCount));
            } else {
                holder.descView.setText("");
                holder.descView.setVisibility(View.GONE);
            }

            loadAvatar(holder.avatar, item.getHeadUrl());
            
            // The divider is hidden on the last row only: with 5 items, position 4 has it
            // invisible. INVISIBLE keeps its space, unlike GONE.
            if( position == getCount() - 1 )
            {
                holder.divider.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.divider.setVisibility(View.VISIBLE);
            }

        }
    }

    // 跳转到Profile页面
    private void openProfile(FriendItem i) {
        // 统计信息
        if (mFragment instanceof SearchFriendFragment) {
            // The page node is logged only when the host is a SearchFriendFragment, not a
            // SearchFriendResultFragment.
            StatisticsManager.logPageNode(1, String
                    .valueOf(11));
        }

        // The profile opens only when the context is a DesktopActivity or a TerminalIAcitvity; any
        // other context makes the tap do nothing.
        if (mContext instanceof DesktopActivity) {
            ProfileContentFragment.show((DesktopActivity) mContext, Long.valueOf(i.getUid()), i.getName());
        } else if (mContext instanceof TerminalIAcitvity) {
            ProfileContentFragment.show((TerminalIAcitvity) mContext, Long.valueOf(i.getUid()), i.getName());
        }
    }

    /**
     * Removes the scroll listener from the list view and drops the references to views, resources
     * and the host. After this call, adding a friend or opening a profile can no longer reach a
     * host.
     */
    protected final void recycle() {
        if (mListView != null) {
            mListView.setOnScrollListener(null);
            mListView = null;
        }

        if (mScrollListener != null) {
            mScrollListener = null;

        }

        if (mResources != null) {
            mResources = null;
        }

        if (mFragment != null) {
            mFragment = null;
        }

        // items.clear() empties the list the caller passed to setItems, because the adapter holds
        // that same reference, unlike release, which only drops it.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }

        if (mInflater != null) {
            mInflater = null;
        }

        if (mFragment != null) {
            mFragment = null;
        }

        if (mResources != null) {
            mResources = null;
        }
    }
    
    /**
     * The friend's head URL, uid, name and contact flag are packed into a Bundle under fixed keys
     * and passed to ChatContentFragment through CommonResizeActivity.startFragment.
     */
    public final void openChat(FriendItem item) {
        
        Bundle bundle = new Bundle();
        bundle.putString("HEAD_URL", item.getHeadUrl());
        bundle.putLong("UID", item.getUid());
        bundle.putString("NAME", item.getName());
        bundle.putBoolean("ISCONTACT", item.isContact());
        CommonResizeActivity.startFragment(mContext, ChatContentFragment.class, bundle, -1, true,false,-1);
    }
}
