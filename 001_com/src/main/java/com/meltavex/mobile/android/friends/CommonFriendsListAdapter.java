/*
 * Adapter for a list of people that shows name, fans count or description, an HTML network line
 * and a head image, with either a chat button for friends or a follow button whose action depends
 * on the relation status. It keeps its own copy of the items, filled by setFriendItems. The
 * constructor registers a listener with RelationSynchManager that updates a matching row's status
 * when a relation changes elsewhere and refreshes the list on the UI thread; a successful follow
 * from a row does the same locally.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CommonFriendsListAdapter extends BaseCommonFriendsListAdapter {
    
    private ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();
    
    private RelationSynchManager relationSynchManager;
    private RelationSynchManager.IRelationChangedListener relationChangedListener;
    
    private BaseFragment fragment;
    Activity activity;
    /**
     * fragment.getActivity() is read once here, so the fragment must already be attached; the
     * stored activity is used to post every refresh to the UI thread.
     */
    public CommonFriendsListAdapter(Context context, BaseFragment fragment) {
        super(context);
        this.fragment = fragment;
        activity = fragment.getActivity();
        relationSynchManager = RelationSynchManager.getInstance();
        relationChangedListener = new RelationSynchManager.IRelationChangedListener() {  
            @Override
            public void onRelationChanged(final long uid, RelationStatus oldStatus, final RelationStatus newStatus) {
                if (friendItems != null && friendItems.size() > 0) {
                    for (final FriendItem b : friendItems) {
                        if (b != null && b.userId == uid) {
                            // A row is updated only while its status still equals oldStatus and
                            // differs from newStatus; rows that fail this are passed over, and the
                            // loop stops after the first row it does update, so later rows with
                            // the same uid keep their status.
                            if (b.relationStatus != oldStatus || b.relationStatus == newStatus) continue;
                            b.relationStatus = newStatus;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                            break;
                        }
                    }
                }
            }
        };
        // The listener is registered under the key "key_schoolmate_or_mayknown".
        relationSynchManager.addListener("key_schoolmate_or_mayknown", relationChangedListener);
    }
    
    private void bindView(View view, int position) {
        final CommonFriendItemViewHolder mTag = (CommonFriendItemViewHolder) view.getTag();
        // Images are recycled first, before the null or empty-name check that returns early.
        mTag.recycleImages();
        
        final FriendItem b = friendItems.get(position);
        if (b == null || TextUtils.isEmpty(b.name)) {
            return;
        }
        // The divider is hidden only on the last row; it is set both ways because rows are reused.
        if (position == getCount() - 1) {
            mTag.dividerView.setVisibility(View.GONE);
        }else {
            mTag.dividerView.setVisibility(View.VISIBLE);
        }        
        mTag.nameView.setText(b.name);
        // A positive fansCount takes priority over description; with neither, the line is hidden.
        if (b.fansCount > 0) {
            mTag.descView.setVisibility(View.VISIBLE);
            mTag.descView.setText(context.getResources().getString(R.string.profile_person_info_layout_3, b.fansCount));
        } else if (!TextUtils.isEmpty(b.description)) {
            mTag.descView.setVisibility(View.VISIBLE);
            mTag.descView.setText(b.description);
        } else {
            mTag.descView.setVisibility(View.GONE);
        }
        String html = b.network;
        if (!TextUtils.isEmpty(html)){
            mTag.contentView.setVisibility(View.VISIBLE);
            mTag.contentView.setText(Html.fromHtml(html));
        } else {
            mTag.contentView.setVisibility(View.GONE);
        }
        // The click listeners capture this binding's item, and each binding replaces the listeners
        // left from the row's previous use.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(b.userId, b.name);
            }
        });
        if (b.isFriend) {
            mTag.actionButton.setVisibility(View.GONE);
            mTag.chatButton.setVisibility(View.VISIBLE);
            mTag.chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(b.headUrl, b.name, b.userId);  
                }
            }); 
        } else {
            // Enabled state and visibility are reset because a reused row may have hidden the
            // button as a friend row.
            mTag.actionButton.setEnabled(true);
            mTag.actionButton.setVisibility(View.VISIBLE);
            mTag.chatButton.setVisibility(View.GONE);
            RelationUtils.updateWatchButton(mTag.actionButton, b.relationStatus);
            switch (b.relationStatus) {
            case NO_WATCH:
                mTag.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is written and the list refreshed on the UI thread only on
                        // success; a failure leaves the button as it was.
                        RelationUtils.watchSingle(b.userId, false, new IRelationCallback() {
                            @Override
                            public void onHandleRelation(boolean success, final RelationStatus newStatus, JsonObject failReason) {
                                if(success) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            b.relationStatus = newStatus;
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                break;
            case APPLY_WATCH:
                mTag.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Methods.showToast(R.string.no_operate_on_apply_watch, false);
                    }
                }); 
                break;
            case SINGLE_WATCH:
                // The empty listener replaces any handler a reused row carried from an earlier
                // status, so a click here does nothing.
                mTag.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            }
        }
        String headUrl = b.headUrl;
        loadHeadImage(mTag.headView, headUrl);
    }

    @Override
    public int getCount() {
        return friendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return friendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across setFriendItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are inflated without a parent and get a CommonFriendItemViewHolder as their tag;
        // bindView reads that tag back, so each row it binds must have been created here.
        if (view == null) {
            CommonFriendItemViewHolder tag = new CommonFriendItemViewHolder();
            view = (LinearLayout) inflater.inflate(R.layout.vc_0_0_1_common_friends_list_item, null);
            tag.bindViews(view);
            view.setTag(tag);
        }
        bindView(view, position);
        return view;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to dataList are not
     * seen; the FriendItem objects themselves are shared, so status changes on them show after a
     * refresh.
     */
    public void setFriendItems(List<FriendItem> dataList) {
        friendItems.clear();
        friendItems.addAll(dataList);
        notifyDataSetChanged();
    }

    
}
