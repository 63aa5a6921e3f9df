/*
 * Shows the rookie PK invitation sheet on the live broadcast page. When constructed, it fetches
 * the hosts that can be challenged and fills a horizontal list with them, or shows an empty view
 * if there are none. Picking a host sends a PK invite message to that player directly. The random
 * button asks the server for a match and invites whoever it returns. Each action first closes the
 * popup and reports an integer code to the host's OnButtonClickListener: 1 invite, 2 random, 3
 * cancel, 4 settings, 5 matched player.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.bean.SeasonPkUserInfo;
import com.meltavex.mobile.android.live.manager.NewStarPKSettingDialog;
import com.meltavex.mobile.android.live.recorder.NewStarPKLinkManager;
import com.meltavex.mobile.android.live.util.SendPkMsgUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.HorizontalListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播页面底部   新人PKpopwindow
 */
public class RecordLiveBottomNewStarPKPopuwindow extends BaseBottomPopupWindow {
    /**
     * Host callback that receives the type code and a player id. It may be null, in which case
     * actions still run but nothing is reported.
     */
    private OnButtonClickListener onButtonClickListener;

    HorizontalListView mHorizontalListView;
    Activity mActivity;
    /**
     * initView assigns a fresh adapter, and getLinkListData fills whichever instance is set when
     * its response is handled.
     */
    private ListViewAdapter mAdapter = new ListViewAdapter();
    private long mPlayerId;
    /**
     * Room of the current broadcast. It is sent with the list request, the random match request
     * and every invite message.
     */
    private long mRoomId = 0;
    /**
     * Read only in the constructor, to seed the PK type from the current season.
     */
    NewStarPKLinkManager mManager;
    private View mSetButton;
    private View mCancleButton;
    private View mEmptyView;
    private View mSuijiButton;
    private View mBackGround;
    /**
     * Keeps the activity for toasts and the room id for every request. The host list is fetched as
     * soon as the popup is built.
     */
    public RecordLiveBottomNewStarPKPopuwindow(Activity context, NewStarPKLinkManager manager,long roomid) {
        super(context);
        mActivity = context;
        mRoomId = roomid;
        mManager = manager;

        // Seeds the shared NewStarPKSettingDialog.pkType only while it is empty, so a value chosen
        // earlier is kept. Because the seed is built by string concatenation, a seasonNowType of 2
        // becomes "2".
        if (NewStarPKSettingDialog.pkType.isEmpty()) {
            NewStarPKSettingDialog.pkType = manager.seasonInfo.seasonNowType + "";
        }

        getLinkListData();
    }

    //获取PK列表
    private void getLinkListData() {
        // The (int) cast keeps only the low 32 bits of the user id. In the callback, result 1
        // means a list follows and 0 means a failure; any other value is ignored.
        ServiceProvider.getNewStarPkUserList(false, (int) Variables.user_id, mRoomId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                JsonObject json = (JsonObject) response;
                int result = json.getInt("result");
                if (result == 1) {
                    JsonArray pkUserArray = json.getJsonArray("pkUserList");
                    final List<SeasonPkUserInfo> list = new ArrayList<>();
                    // Each entry is copied into a SeasonPkUserInfo with its head image URL, player
                    // id, room id and name.
                    for (int i = 0; i < pkUserArray.size(); i++) {
                        JsonObject jsonObject = (JsonObject) pkUserArray.get(i);
                        SeasonPkUserInfo info = new SeasonPkUserInfo();
                        info.headUrl = jsonObject.getString("headUrl");
                        info.playerId = jsonObject.getInt("playerId");
                        info.roomId = jsonObject.getNum("roomId");
                        info.userName = jsonObject.getString("userName");
                        list.add(info);
                    }

                    // View updates are posted through a bound view rather than done in the
                    // callback. This requires initView to have set mCancleButton before the
                    // response arrives.
                    mCancleButton.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty list hides the horizontal list and shows the empty view.
                            // Otherwise the adapter is refilled and reattached.
                            if (!list.isEmpty()) {
                                mAdapter.setData(list);
                                mEmptyView.setVisibility(View.GONE);
                                mHorizontalListView.setVisibility(View.VISIBLE);
                                mHorizontalListView.setAdapter(mAdapter);
                            } else {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mHorizontalListView.setVisibility(View.GONE);
                            }
                        }
                    });
                } else if (result == 0) {
                    mCancleButton.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "网络异常，稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    //邀请PK
    private void invitePK(int from, SeasonPkUserInfo info) {
        // from 1 invites the given host directly. from 2 ignores info, which may be null, and asks
        // the server for a random match. Any other value only closes the popup.
        dismiss();
        if (from == 1) {
            // The invite message carries the target player, the code "20", this host's avatar URL,
            // the room and the current PK type.
            SendPkMsgUtils.sendPkMessage(info.playerId, "20", Variables.head_url,mRoomId, NewStarPKSettingDialog.pkType);
        } else if (from == 2) {
            ServiceProvider.randomMatchNewStarPk(false, (int) Variables.user_id, mRoomId, new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response, Throwable error) {
                    JsonObject json = (JsonObject) response;
                    int result = json.getInt("result");
                    // Result 0 is a request failure, 1 is a match with its player id, and 2 means
                    // no host was available. Cases 0 and 2 only show a toast.
                    if (result == 0) {
                        mCancleButton.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "网络异常，稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (result == 1) {
                        // Reports type 5 with the matched id, then sends the same invite as a
                        // direct pick. Both steps run inside the callback itself and are not
                        // posted to the main thread.
                        int mPlayerId = json.getInt("playerId");
                        json.getNum("roomId");

                        //主播匹配PK
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onItemClick(5, mPlayerId);
                        }
                        SendPkMsgUtils.sendPkMessage(mPlayerId, "20", Variables.head_url,mRoomId, NewStarPKSettingDialog.pkType);
                    } else if (result == 2) {
                        mCancleButton.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "没有找到可以匹配的主播呦，过会儿在试试~", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Assumes initView has already bound these four views. List rows wire their own invite buttons
     * in getView.
     */
    protected void initListener() {
        mCancleButton.setOnClickListener(this);
        mSuijiButton.setOnClickListener(this);
        mBackGround.setOnClickListener(this);
        mSetButton.setOnClickListener(this);

    }

    protected void initView(View viewContentView) {
        mSetButton = viewContentView.findViewById(R.id.setting);
        mCancleButton = viewContentView.findViewById(R.id.cancle);
        mSuijiButton = viewContentView.findViewById(R.id.suijiPk);
        mHorizontalListView = (HorizontalListView) viewContentView.findViewById(R.id.horizontalListView);
        mEmptyView = viewContentView.findViewById(R.id.empty);
        mBackGround = viewContentView.findViewById(R.id.v_record_live_bottom_play_popu_temp);
        mAdapter = new ListViewAdapter();
    }

    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Every tap closes the sheet first; the view id then decides which code is reported to the
        // host.
        dismiss();
        switch (v.getId()) {
            case R.id.cancle://取消
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(3, 0);
                }
                break;
            case R.id.setting://设置
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(4, 0);
                }
                break;
            case R.id.suijiPk://随机匹配
                // For a random match, the host hears code 2 before the request starts, and code 5
                // later if the server finds a player.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(2, 0);
                }
                invitePK(2, null);
                break;
            case R.id.v_record_live_bottom_play_popu_temp://背景关闭
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnButtonClickListener {
        /**
         * type is a code from 1 to 5. playid is the chosen or matched player id, or 0 for cancel,
         * settings and the random button.
         */
        void onItemClick(int type, long playid);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }

    @Override
    protected int getContentViews() {

        return R.layout.popu_new_starpk_bottom_layout;
    }

    /**
     * Backs the horizontal host list with its own list of server results, which is filled only
     * through setData.
     */
    public class ListViewAdapter extends BaseAdapter {
        List<SeasonPkUserInfo> mList = new ArrayList<>();

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final Holder holder;
            // Rows are inflated once and reused through a Holder kept in the view tag. The 24 dp
            // corner radius is set only on inflation, because a reused row keeps it.
            if (view == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.item_new_star_pk_friend, null);
                holder = new Holder();
                holder.mHeadView = (RoundedImageView) view.findViewById(R.id.headView);
                holder.mHeadView.setCornerRadius(Methods.dpToPx(24));
                holder.mVJ = (ImageView) view.findViewById(R.id.vj);
                holder.mName = (TextView) view.findViewById(R.id.name);
                holder.mYQbtn = view.findViewById(R.id.YQbtn);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            final SeasonPkUserInfo info = (SeasonPkUserInfo) getItem(i);
            holder.mHeadView.loadImage(info.headUrl);
            holder.mName.setText(info.userName);

            // The invite listener is rebound on every call because a reused row may have shown a
            // different host. A tap reports code 1 with that row's player and then sends the
            // invite.
            holder.mYQbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击邀请
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onItemClick(1, info.playerId);
                    }
                    invitePK(1, info);
                }
            });


            return view;
        }


        public void setData(List<SeasonPkUserInfo> list) {
            // A null list is ignored and the current rows stay. Otherwise the contents are
            // replaced rather than appended, and the list redraws.
            if (list != null) {
                mList.clear();
                mList.addAll(list);
                notifyDataSetChanged();
            }

        }

        class Holder {
            RoundedImageView mHeadView;
            ImageView mVJ;
            TextView mName;
            View mYQbtn;
        }
    }
}
