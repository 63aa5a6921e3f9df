/*
 * Lists blacklisted users with an avatar, a name and a remove control. The owner supplies the list
 * through setItems. After a successful removal through ServiceProvider.deleteFromBlackList, the
 * owner is told through BlackListAdapterChangeListener whether the list is now empty. getView
 * reuses the holder stored as the row's tag, binds the row item's name, avatar and click
 * listeners, and picks the divider style by whether the row is last. Avatar taps open the user's
 * profile; the delete button and delete icon both call deleteFriend.
 */
package com.meltavex.mobile.android.friends.blacklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class BlackListFriendAdapter extends BaseAdapter {
    /**
     * Called only from deleteFriend, after the server confirms a removal.
     */
    BlackListAdapterChangeListener changeListener = null;
    Context context;
    /**
     * Used to move server callbacks onto the UI thread; when it is null, responses are dropped.
     */
    BaseFragment fragment;
    /**
     * The list passed to setItems, held by reference; clear and deleteFriend change it in place.
     */
    ArrayList<BlackListFriendMode> items;
    /**
     * Selects the name's maximum width: 145dp when true and 275dp when false.
     */
    public boolean narrowLayout = true;

    public BlackListFriendAdapter(Context context, BaseFragment fragment, BlackListAdapterChangeListener changeListener) {
        this.context = context;
        this.fragment = fragment;
        this.changeListener = changeListener;
    }

    private void bindView(View view, final BlackListFriendMode item, int position) {
        BlackListFriendAdapter$BlackListFriendHolder holder = (BlackListFriendAdapter$BlackListFriendHolder) view.getTag();
        holder.name.setSingleLine();
        holder.name.setEllipsize(TextUtils.TruncateAt.END);
        int width = (int) ((narrowLayout ? 145.0f : 275.0f) * Variables.density + 0.5f);
        holder.name.setMaxWidth(width);
        holder.name.setText(item.getName());
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.photo_icon;
        options.imageOnFail = R.drawable.photo_icon;
        if (item.getHeadUrl() != null) {
            holder.avatar.loadImage(item.getHeadUrl(), options, null);
        } else {
            holder.avatar.loadImage("", options, null);
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(item);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend(item);
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend(item);
            }
        });
        // Row taps do nothing
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayout linearLayout;
        int i;
        int count = position;
        if (count != getCount() - 1) {
            linearLayout = holder.divider;
            i = R.drawable.line_in_content_left_15px;
        } else {
            linearLayout = holder.divider;
            i = R.drawable.bottom_line;
        }
        linearLayout.setBackgroundResource(i);
    }

    private void bindListeners(BlackListFriendAdapter$BlackListFriendHolder holder, final BlackListFriendMode item, View view) {
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(item);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend(item);
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend(item);
            }
        });
        // Row taps do nothing
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sends the uid as a string to the server. The callback returns early when there is no
     * fragment; otherwise it posts its handling to the UI thread with runOnUiThread.
     */
    protected final void deleteFriend(final BlackListFriendMode item) {
        ServiceProvider.deleteFromBlackList(new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable error) {
                if (fragment == null) {
                    return;
                }
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && (response instanceof JsonObject)) {
                            JsonObject jsonObject = (JsonObject) response;
                            // On a server-reported error, the rows are refreshed and the server's
                            // error_msg is shown.
                            if (!Methods.noError(request, jsonObject)) {
                                notifyDataSetChanged();
                                Methods.showToast(jsonObject.getString("error_msg"), true);
                                return;
                            }
                            // Only result 1 counts as success. Any other result, a null response
                            // or a non-object response just refreshes the rows.
                            if (((int) jsonObject.getNum("result")) == 1) {
                                // BlackListFriendMode does not override equals, so this removes
                                // the exact instance that was bound to the tapped row.
                                items.remove(item);
                                setItems(items);
                                notifyDataSetChanged();
                                Methods.showToast(item.getName() + "从黑名单移除成功", true);
                                // Reports whether the last entry was just removed, so the owner
                                // can switch to its empty state.
                                if (items == null || (items != null && items.size() == 0)) {
                                    changeListener.onEmptyStateChanged(true);
                                } else {
                                    changeListener.onEmptyStateChanged(false);
                                }
                                return;
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }, String.valueOf(item.getUid()), false);
    }

    protected final void openProfile(BlackListFriendMode item) {
        UserFragment2.show(context, item.getUid(), item.getName(), item.getHeadUrl());
    }

    /**
     * Empties the list in place, which also empties the caller's list given to setItems; the
     * change listener is not called.
     */
    protected final void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null without a list; otherwise ArrayList.get throws for an out-of-range position.
     */
    public Object getItem(int position) {
        return items == null ? null :  items.get(position);
    }

    /**
     * Ids are positions, so they shift after a removal.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (items == null) {
            return null;
        }
        View item;
        // A new holder inflates its own row layout; keeping it as the tag lets recycled rows skip
        // the view lookups.
        if (convertView == null) {
            BlackListFriendAdapter$BlackListFriendHolder holder = new BlackListFriendAdapter$BlackListFriendHolder(this);
            item = holder.itemView;
            item.setTag(holder);
        } else {
            item = convertView;
        }
        final BlackListFriendMode mode = items.get(position);
        BlackListFriendAdapter$BlackListFriendHolder holder2 = (BlackListFriendAdapter$BlackListFriendHolder) item.getTag();
        holder2.name.setSingleLine();
        holder2.name.setEllipsize(TextUtils.TruncateAt.END);
        // Converts dp to px and rounds. At density 1.5 the narrow width is 145 × 1.5 + 0.5 = 218
        // px, and the wide width is 275 × 1.5 + 0.5 = 413 px.
        int width = (int) ((narrowLayout ? 145.0f : 275.0f) * Variables.density + 0.5f);
        holder2.name.setMaxWidth(width);
        holder2.name.setText(mode.getName());
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.photo_icon;
        options.imageOnFail = R.drawable.photo_icon;
        // A null head URL is passed as an empty string; the same photo_icon options apply in both
        // cases.
        if (mode.getHeadUrl() != null) {
            holder2.avatar.loadImage(mode.getHeadUrl(), options, null);
        } else {
            holder2.avatar.loadImage("", options, null);
        }
        // Listeners are rebuilt on every bind, so a recycled row acts on its current item and not
        // on the item it showed before.
        holder2.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(mode);
            }
        });
        holder2.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend(mode);
            }
        });
        holder2.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend(mode);
            }
        });
        // Row taps do nothing
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayout linearLayout;
        int i;
        int count = position;
        // The last row gets bottom_line and the others get the inset line. This is decided from
        // getCount at bind time, so the refresh after a removal moves the bottom line to the new
        // last row.
        if (count != getCount() - 1) {
            linearLayout = holder2.divider;
            i = R.drawable.line_in_content_left_15px;
        } else {
            linearLayout = holder2.divider;
            i = R.drawable.bottom_line;
        }
        linearLayout.setBackgroundResource(i);
        return item;
    }

    /**
     * Stores the caller's list by reference and refreshes; null is accepted and shows no rows.
     */
    public final void setItems(ArrayList<BlackListFriendMode> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
