/*
 * Feeds a ListView with rows built from a list of FriendItem objects, each row showing an avatar,
 * a display name, optional remarks and an add-friend button whose look follows the item's friend
 * flag and its requestStatus field. getView binds each row, loads the avatar through the
 * ImageLoader obtained from ImageLoaderManager with a tag check against recycled views, and wires
 * row clicks to openProfile and button clicks to addFriend. addFriend marks the item pending,
 * sends the request through ServiceProvider and, on the owning fragment's UI thread, sets the
 * final status, shows a toast and, on success, broadcasts the uid. Rows appear only after
 * setItems, and recycle drops the held references and empties the list.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Intent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.friends.AddFriendAction;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.IAddFriendActionListener;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.HttpImageRequest;
import com.meltavex.mobile.android.img.ImageLoader.TagResponse;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseFragment;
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

/**
 * 好友添加的适配器
 * 
 */
public class AddFriendAdapter extends BaseAdapter {

    // 加好友请求发送成功后广播的 action
    public static String recFriendStatusAction = "com.meltavex.mobile.android.update.recfriendstatu";
    /**
     * Owner used to run response handling on the UI thread; once recycle sets it to null, network
     * responses are ignored.
     */
    private BaseFragment fragment;
    /**
     * Holds the exact list object given to setItems, not a copy, so changes the caller makes show
     * up after the next notifyDataSetChanged.
     */
    private ArrayList friendItems;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Used for every string and colour lookup while binding rows and building toasts, so rows
     * cannot be bound after recycle clears it.
     */
    Resources resources;
    Context context;
    /**
     * Passed unchanged to every friend request so the server side can tell which screen the
     * request came from.
     */
    private int source;
    /**
     * Picks the maximum name width used in getView: 145 dp when true, 275 dp when false.
     */
    public boolean compactMode = true;

    /**
     * Kept only for the private accessors below; row binding does not read it.
     */
    private ScrollOverListView listView;

    /**
     * 
     * @param context
     * @param listView
     * @param fragment
     * @param source
     *            ：好友请求的来源
     */
    public AddFriendAdapter(Context context,
            ScrollOverListView listView, BaseFragment fragment, int source) {
        // The context is also what openProfile checks, so the adapter can only open profiles when
        // it was built from one of the two activity types handled there.
        this.context = context;
        this.resources = context.getResources();
        this.fragment = fragment;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.source = source;
        // A null listView simply leaves the field at its default null.
        if (listView != null) {
            this.listView = listView;
        }
        // The loader provides both the in-memory cache lookup and the asynchronous fetch used by
        // loadAvatar.
        this.imageLoader = ImageLoaderManager.getImageLoader(1, context);
    }

    /**
     * Sends a friend request for one item and drives its button through the status values read by
     * getView: 1 (disabled) right away, then 3 (disabled) on success or back to 0 (enabled) on any
     * failure.
     */
    public final void addFriend(final FriendItem item) {

        // A null item is ignored, so nothing is recorded, shown or sent.
        if (item == null) {
            return;
        }

        StatisticsManager.recordEvent(1, String.valueOf(3), String.valueOf(item.getUid()));
        // The request message is a resource string with the current user's name filled in.
        String message = resources.getString(R.string.AddFriendAdapter_java_1,
                Variables.user_name);

        // Marking the item pending before the request goes out disables the button at once, so a
        // second tap on the same row cannot send a duplicate request while waiting.
        fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                item.requestStatus = 1;
                notifyDataSetChanged();
            }
        });

        // Every branch below restores or advances requestStatus and refreshes the list, so the
        // button never stays in the pending state after a response arrives.
        INetResponse addFriendObserver = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
                // After recycle the fragment is null, so a late response is dropped and the item
                // keeps the pending status set above.
                if (fragment != null) {
                    fragment.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing or non-object response counts as a failure: the item
                            // returns to status 0 and a generic error toast is shown.
                            if (jsonValue == null || !(jsonValue instanceof JsonObject)) {
                                item.requestStatus = 0;
                                notifyDataSetChanged();
                                Methods.showToast(
                                        resources
                                                .getString(R.string.AddFriendAdapter_java_4),
                                        true);
                                return;
                            }

                            JsonObject json = (JsonObject) jsonValue;

                            if (Methods.isSuccessResponse(iNetRequest, json)) {
                                // The server's numeric result decides the outcome even when the
                                // response is otherwise successful; only exactly 1 counts as sent.
                                int result = (int) (json).getNum("result");
                                if (result == 1) {
                                    item.requestStatus = 3;
                                    notifyDataSetChanged();
                                    Methods.showToast(
                                            resources
                                                    .getString(R.string.AddFriendAdapter_java_2),
                                            true);
                                    // 广播通知好友请求已发送
                                    Intent intent = new Intent(recFriendStatusAction);
                                    // Receivers of recFriendStatusAction find the target uid under
                                    // the extra key request_send_uid.
                                    intent.putExtra("request_send_uid",
                                            item.getUid());
                                    VarComponent.getContext().sendBroadcast(
                                            intent);
                                } else {
                                    item.requestStatus = 0;
                                    notifyDataSetChanged();
                                    Methods.showToast(
                                            resources
                                                    .getString(R.string.AddFriendAdapter_java_3),
                                            true);
                                }
                            } else {
                                // When the response is flagged as failed, the server's own
                                // error_msg text is shown instead of a resource string.
                                item.requestStatus = 0;
                                notifyDataSetChanged();
                                Methods.showToast(json.getString("error_msg"),
                                        true);
                            }
                        }
                    });
                }
            }
        };

        // The call is asynchronous; addFriendObserver receives the reply, which is why the status
        // updates above are deferred to the UI thread.
        ServiceProvider.requestFriend(item.getUid(), message, addFriendObserver,
                false, source, 4);
    }

    /**
     * Releases the references held by the adapter. Because friendItems is the caller's own list,
     * clear() empties that list as well, and the following notifyDataSetChanged makes the view
     * show zero rows. After this, addFriend and getView cannot be used, as they need fragment,
     * resources and inflater.
     */
    protected final void recycle() {

        if (listView != null) {
            listView = null;
        }
        if (resources != null) {
            resources = null;
        }
        if (fragment != null) {
            fragment = null;
        }
        if (friendItems != null) {
            friendItems.clear();
            notifyDataSetChanged();
        }

        if (inflater != null) {
            inflater = null;
        }
        if (fragment != null) {
            fragment = null;
        }
        if (resources != null) {
            resources = null;
        }
    }

    /**
     * Replaces the data set by reference and redraws; passing null makes getCount return 0 so the
     * list shows nothing.
     */
    public final void setItems(ArrayList friendItems) {
        this.friendItems = friendItems;
        notifyDataSetChanged();
    }

    private void setListView(ScrollOverListView listView) {
        this.listView = listView;
    }

    private ListView getListView() {
        return listView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which also keeps getView from being asked for a position
        // before setItems is called.
        return friendItems == null ? 0 : friendItems.size();
    }

    @Override
    public Object getItem(int position) {
        // With a list set, an out-of-range position throws from ArrayList.get rather than
        // returning null.
        return friendItems == null ? null : (FriendItem) friendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are inflated only when the list has none to recycle; the Holder stored as the tag
        // saves repeated findViewById calls on reuse.
        if (convertView == null) {
            Holder holder = new Holder();
            convertView = inflater.inflate(R.layout.addfriend_listitemview,
                    null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);

            holder.remarkView = (TextView) convertView
                    .findViewById(R.id.remarks);
            holder.actionButton = (Button) convertView
                    .findViewById(R.id.friendactionbutton);
            holder.divider = convertView.findViewById(R.id.divider);
            
            
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        // A recycled row still shows the previous item's avatar until this reset; if the new item
        // has no head URL, the avatar stays empty.
        holder.clearImage();

        final FriendItem item = (FriendItem) friendItems.get(position);
        // Rows with a null item or an empty name are returned cleared, with no handlers.
        if (item == null || TextUtils.isEmpty(item.getName())) {
            convertView.setOnClickListener(null);
            holder.nameView.setText("");
            holder.remarkView.setVisibility(View.GONE);
            holder.actionButton.setOnClickListener(null);
            holder.actionButton.setVisibility(View.GONE);
            return convertView;
        }

        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(item);
            }
        });

        holder.nameView.setSingleLine();
        holder.nameView.setEllipsize(TruncateAt.END);
        if (compactMode) {
            // Dips are converted to pixels with rounding: 145 dp at density 1.5 gives 217.5 + 0.5
            // = 218 px, and at density 2.0 gives 290.5, truncated to 290 px.
            int width = (int) (145 * Variables.density + 0.5f);
            holder.nameView.setMaxWidth(width);
        } else {
            int width = (int) (275 * Variables.density + 0.5f);
            holder.nameView.setMaxWidth(width);
        }
        
        // The name text comes from PinyinSearch rather than getName, while the empty-name check
        // above uses getName.
        holder.nameView.setText(PinyinSearch.getDisplayName(item));
        
        // The remarks line is shown only when there is text; otherwise it is removed from layout
        // so the row does not keep a blank line.
        if(!TextUtils.isEmpty(item.getRemarks())){
            String remarks = item.getRemarks();
            holder.remarkView.setText(remarks);
            holder.remarkView.setVisibility(View.VISIBLE);
        }else{
            holder.remarkView.setVisibility(View.GONE);
        }
        
        // 这里封装加好友和已经是好友的两种状态
        if (item.isFriend()) {
            // Existing friends get a visible but disabled button with the same text and grey
            // colour used for the pending and sent states.
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setEnabled(false);

            holder.actionButton.setText(resources
                    .getString(R.string.AddFriendAdapter_java_5));
            holder.actionButton.setTextColor(resources
                    .getColor(R.color.gray_light));
        } else {
            // The signed-in user's own row has no button at all, since the uid matches
            // Variables.user_id.
            if (item.getUid() == Variables.user_id)
                holder.actionButton.setVisibility(View.GONE);
            else {
                holder.actionButton.setVisibility(View.VISIBLE);
                // Status 0 is the only clickable state; 1 and 3 look identical in the row. Any
                // other value changes nothing here, so the button keeps the text, colour and
                // enabled state the view already had.
                switch (item.requestStatus) {
                case 0:
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setText(resources
                            .getString(R.string.AddFriendAdapter_java_6));
                    holder.actionButton.setTextColor(resources
                            .getColor(R.color.blue_txt_color));
                    break;

                case 1:
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setText(resources
                            .getString(R.string.AddFriendAdapter_java_5));
                    holder.actionButton.setTextColor(resources
                            .getColor(R.color.gray_light));
                    break;

                case 3:
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setText(resources
                            .getString(R.string.AddFriendAdapter_java_5));
                    holder.actionButton.setTextColor(resources
                            .getColor(R.color.gray_light));
                    break;

                default:
                    break;
                }
            }
        }
        

        // The listener is attached on every bound row, but it only fires when the button is
        // enabled, which in this method is status 0 for a non-friend. The network check runs
        // first, so nothing changes when offline.
        holder.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Methods.checkNetwork(context, true)) {
                    addFriend(item);
                }
            }
        });
        
        /* 好友头像 */
        loadAvatar(holder.avatar, item.getHeadUrl());

        // The last row hides its divider with INVISIBLE, which keeps the row height the same as
        // the others.
        if(position == getCount()-1){
        holder.divider.setVisibility(View.INVISIBLE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		} 

        return convertView;
    }

    /**
     * 打开个人主页
     */
    private void openProfile(FriendItem item) {
        // Only these two activity types can open a profile; for any other context the row click
        // does nothing.
        if (context instanceof DesktopActivity) {
            ProfileContentFragment.show((DesktopActivity) context,
                    Long.valueOf(item.getUid()),
                    item.getName());
        } else if (context instanceof TerminalIAcitvity) {
            ProfileContentFragment.show(
                    (TerminalIAcitvity) context,
                    Long.valueOf(item.getUid()),
                    item.getName());
        }
    }

    /**
     * 请求加好友
     */
    private void requestAddFriend(final FriendItem fi, String toId) {
        // Same response handling as addFriend, but this path never sets the pending status before
        // sending, so the button stays enabled until the reply arrives.
        final INetResponse addfriendActionListener = new INetResponse() {
            @Override
            public void onResponse(final INetRequest iNetRequest, final JsonValue response) {
                if(fragment != null){
                    fragment.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response == null || !(response instanceof JsonObject)) {
                                fi.requestStatus = 0;
                                notifyDataSetChanged();
                                Methods.showToast(
                                        resources
                                                .getString(R.string.AddFriendAdapter_java_4),
                                        true);
                                return;
                            }

                            JsonObject json = (JsonObject) response;

                            if (Methods.isSuccessResponse(iNetRequest, json)) {
                                int result = (int) (json).getNum("result");
                                if (result == 1) {
                                    fi.requestStatus = 3;
                                    notifyDataSetChanged();
                                    Methods.showToast(
                                            resources
                                                    .getString(R.string.AddFriendAdapter_java_2),
                                            true);
                                    // 广播通知好友请求已发送
                                    Intent intent = new Intent(
                                            recFriendStatusAction);
                                    intent.putExtra("request_send_uid",
                                            fi.getUid());
                                    VarComponent.getContext().sendBroadcast(intent);
                                } else {
                                    fi.requestStatus = 0;
                                    notifyDataSetChanged();
                                    Methods.showToast(
                                            resources
                                                    .getString(R.string.AddFriendAdapter_java_3),
                                            true);
                                }
                            } else {
                                fi.requestStatus = 0;
                                notifyDataSetChanged();
                                Methods.showToast(json.getString("error_msg"), true);
                            }
                        }
                    });
                }
            }
        };
        // toId goes in the argument position where addFriend passes its message text.
        ServiceProvider.requestFriend(fi.getUid(), toId,
                addfriendActionListener,false, source, 4);
    }

    /**
     * Sends the request through AddFriendAction instead of ServiceProvider and maps its callbacks
     * onto requestStatus. onResult only acts when the result is not 1, onError resets the item,
     * and onSuccess marks it sent.
     */
    private void sendAddFriendAction(final FriendItem fi, String toId) {
        IAddFriendActionListener listener = new IAddFriendActionListener() {
            @Override
            public void onActionStart() {

            }

            @Override
            public final void onResult(JsonObject json) {
                // The numeric result field is read straight from the JSON; a result of 1 leaves
                // the item unchanged in this callback.
                int result = (int) json.getNum("result");
                if (result == 1) {
                    
                } else {
                    // Failures are posted through the base activity, not the fragment, and reset
                    // the item to status 0 with the failure toast.
                    fragment.getBaseActivity().runOnUiThread(
                            new Runnable() {
                                public void run() {
                                    fi.requestStatus = 0;
                                    notifyDataSetChanged();
                                    Methods.showToast(
                                            resources
                                                    .getString(R.string.AddFriendAdapter_java_3),
                                            true);
                                }
                            });
                }
            }

            @Override
            public final void onError() {
                fragment.getBaseActivity().runOnUiThread(
                        new Runnable() {
                            public void run() {
                                fi.requestStatus = 0;
                                notifyDataSetChanged();
                                Methods.showToast(
                                        resources
                                                .getString(R.string.AddFriendAdapter_java_4),
                                        true);
                            }
                        });
            }

            @Override
            public final void onSuccess() {
                // 发送请求后的状态
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fi.requestStatus = 1;
                        notifyDataSetChanged();
                    }
                });

                fragment.getBaseActivity().runOnUiThread(
                        new Runnable() {
                            public void run() {
                                fi.requestStatus = 3;
                                notifyDataSetChanged();
                                Methods.showToast(
                                        resources
                                                .getString(R.string.AddFriendAdapter_java_2),
                                        true);
                            }
                        });
                // 广播通知好友请求已发送
                Intent intent = new Intent(recFriendStatusAction);
                intent.putExtra("request_send_uid",
                        fi.getUid());
                VarComponent.getContext().sendBroadcast(intent);

            }

            @Override
            public void onActionFinish() {

            }
        };
        // The last two arguments are passed as null and -1 for this call.
        AddFriendAction face = new AddFriendAction(listener, fragment
                .getBaseActivity());
        face.addFriend(fi.getUid(), toId,source, null, -1);
    }

    /**
     * Per-row view cache kept as the row view's tag so each reuse skips findViewById.
     */
    class Holder {
        
        ImageView avatar;
        TextView nameView;
        TextView remarkView;
        Button actionButton;
        View divider;
        
        /**
         * 解决view recycler后还残留前一个view的数据的问题
         */
        final void clearImage(){
            // Only the avatar is reset here; text, visibility and listeners are overwritten during
            // binding instead.
            if(this.avatar != null){
                this.avatar.setImageBitmap(null);
            }
        }
    }

    /**
     * Binds an existing row the same way getView does, but for a null item or an empty name it
     * returns at once and leaves the row's previous text, button and listeners in place.
     */
    private void bindView(View convertView, final int position) {
        Holder holder = (Holder) convertView.getTag();
        holder.clearImage();

        final FriendItem item = (FriendItem) friendItems.get(position);
        if (item == null || TextUtils.isEmpty(item.getName())) {
            return;
        }

        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(item);
            }
        });

        holder.nameView.setSingleLine();
        holder.nameView.setEllipsize(TruncateAt.END);
        if (compactMode) {
            int width = (int) (145 * Variables.density + 0.5f);
            holder.nameView.setMaxWidth(width);
        } else {
            int width = (int) (275 * Variables.density + 0.5f);
            holder.nameView.setMaxWidth(width);
        }
        
        holder.nameView.setText(PinyinSearch.getDisplayName(item));
        
        if(!TextUtils.isEmpty(item.getRemarks())){
            String remarks = item.getRemarks();
            holder.remarkView.setText(remarks);
            holder.remarkView.setVisibility(View.VISIBLE);
        }else{
            holder.remarkView.setVisibility(View.GONE);
        }
        
        // 这里封装加好友和已经是好友的两种状态
        if (item.isFriend()) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setEnabled(false);

            holder.actionButton.setText(resources
                    .getString(R.string.AddFriendAdapter_java_5));
            holder.actionButton.setTextColor(resources
                    .getColor(R.color.gray_light));
        } else {
            if (item.getUid() == Variables.user_id)
                holder.actionButton.setVisibility(View.GONE);
            else {
                holder.actionButton.setVisibility(View.VISIBLE);
                switch (item.requestStatus) {
                case 0:
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setText(resources
                            .getString(R.string.AddFriendAdapter_java_6));
                    holder.actionButton.setTextColor(resources
                            .getColor(R.color.blue_txt_color));
                    break;

                case 1:
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setText(resources
                            .getString(R.string.AddFriendAdapter_java_5));
                    holder.actionButton.setTextColor(resources
                            .getColor(R.color.gray_light));
                    break;

                case 3:
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setText(resources
                            .getString(R.string.AddFriendAdapter_java_5));
                    holder.actionButton.setTextColor(resources
                            .getColor(R.color.gray_light));
                    break;

                default:
                    break;
                }
            }
        }
        

        holder.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Methods.checkNetwork(context, true)) {
                    addFriend(item);
                }
            }
        });
        
        /* 好友头像 */
        loadAvatar(holder.avatar, item.getHeadUrl());
        // 最后一个 items 特殊处理
        if(position == getCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        } 
    }

    /**
     * Shows an avatar from the cache right away, or starts a fetch whose result is applied only if
     * the view still wants that URL. An empty URL does nothing, so the view keeps whatever image
     * it has.
     */
    private void loadAvatar(final ImageView view, final String url) {
        if (!TextUtils.isEmpty(url)) {
            // The URL stored as the view's tag marks which image this view currently wants; a
            // recycled view gets a new tag, so a late reply for its old URL no longer matches.
            view.setTag(url);
            HttpImageRequest request = new HttpImageRequest(url,
                    ImageLoader.TYPE_DEFAULT);

            TagResponse response = new TagResponse(url) {
                private String tag;
                private ImageView imageView;
                {
                    imageView = view;
                    tag = url;
                }
                
                private void applyBitmap(final Bitmap bitmap,
                        String _tag) {

                    // The bitmap is applied only when the reply's tag equals both the URL captured
                    // for this request and the view's current tag, and the bitmap is non-null.
                    if(_tag.equals(tag) && _tag.equals(imageView.getTag()) && bitmap != null){
                        // Posting to the main handler makes sure the ImageView is changed on the
                        // main thread whichever thread delivers the result.
                        RenrenApplication.getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public final void onFailed() {
                }

                @Override
                protected final void onSuccess(final Bitmap bitmap,
                        Object object) {
                    // The object handed to onSuccess is treated as the String tag of the finished
                    // request.
                    String tag = (String) object;
                    applyBitmap(bitmap,tag);
                }
            };
            // A cache hit is set synchronously, with no tag check, because it belongs to the URL
            // just requested.
            Bitmap bitmap = imageLoader.getCachedBitmap(request);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                // If loadImage reports that no fetch was started, the default avatar is shown
                // instead, when one exists.
                if (!imageLoader.loadImage(request,
                        response)) {
                    if(Variables.defaultAvatar != null){
                        view.setImageBitmap(Variables.defaultAvatar);
                    }
                }
            }
        }
    }
}
