/*
 * Base list adapter for friend rows that leaves counting, items and row views to subclasses and
 * supplies the shared actions. It keeps a public list of user ids, and each addition triggers a
 * refresh. The helpers open a chat when the chat setting allows it, open a profile by uid, and
 * load group or single head images, skipping empty URLs. The handler and inflater are created in
 * the constructor from the given context.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonFriendsListAdapter extends BaseAdapter {
    /**
     * Public and changed directly by addUserId, which refreshes the list after each add.
     */
    public List<Long> userIds = new ArrayList<>();

    protected Context context;
    protected Handler handler;
    protected LayoutInflater inflater;

    public BaseCommonFriendsListAdapter(Context context) {
        this.context = context;
        // new Handler() binds to the constructing thread's Looper, so the adapter must be built on
        // a thread that has one.
        handler = new Handler();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addUserId(long userId) {
        userIds.add(userId);
        notifyDataSetChanged();
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    @Override
    public abstract long getItemId(int position);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    protected void openChat(final String headUrl, final String username, final long userId) {
        // Reads the "bt_switch_chat" flag from the "setting" preferences, which defaults to true,
        // and does nothing when the flag is false.
        final SharedPreferences shared = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        boolean state = shared.getBoolean("bt_switch_chat", true);
        if (state) {
            ProviderUtils.getInstance().mJumpActivityProvider.jumpChatActivity(context, String.valueOf(userId), username, headUrl);
        }
    }

    protected void openProfile(long userId, String userName) {
        Bundle userInfo = new Bundle();
        // The profile screen receives the user id as a string under "uid".
        userInfo.putString("uid", String.valueOf(userId));
        PersonalIndexActivity.Companion.start(context, userInfo);
    }

    protected void loadGroupHead(final ChatGroupHeadView head, final String url) {
        // For a null or empty URL the view is left as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        head.setUrl(url);
    }

    protected void loadHeadImage(final AutoAttachRecyclingImageView head, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        LoadOptions options = new LoadOptions();
        options.resContext = RenrenApplication.getContext();
        // The default head image serves both as the placeholder while loading and as the image
        // shown on failure.
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        head.loadImage(url, options, null);
    }
}
