/*
 * Builds the add-friend screen of the flash chat feature. The three share buttons route to this
 * fragment's onClick, which packs an invitation into a Bundle, logs the chosen channel and opens
 * WXEntryActivity with it. The contacts row instead slides the fragment out to the friend search
 * view, and onResume slides it back in when isGotoSearch shows that the search was opened from
 * here. postTitleBar has to run before that row is clicked, because both animations receive the
 * stored title bar.
 */
package com.meltavex.mobile.android.videochat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

import java.util.ArrayList;

/**
 * 一起“闪”添加好友页面
 */
public class FlashChatAddFriendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by postTitleBar and passed to the slide-out and slide-in animations; it stays null if
     * postTitleBar was never called.
     */
    View titleBar;
    /**
     * Set when the contacts row starts the search animation and cleared on the next onResume, so
     * only that one resume runs the slide-in.
     */
    boolean isGotoSearch = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flash_chat_add_friend, null);
    }

    @Override
    public void postTitleBar(ViewGroup titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public String onSetTitleString() {
        return "添加好友";
    }

    @Override
    public View getRightView(Context context, ViewGroup bar) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.share_2_wx).setOnClickListener(this);
        view.findViewById(R.id.share_2_qq).setOnClickListener(this);
        view.findViewById(R.id.share_2_wb_web).setOnClickListener(this);
        view.findViewById(R.id.share_2_contact_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marked before the slide-out so that returning to this fragment restores its view
                // in onResume.
                isGotoSearch=true;
                ArrayList<FriendItem> friends = new ArrayList<>();
                SearchFriendManager.getInstance().setSearchHint(getResources().getString(R.string.search_friend_hint));
                // Starts the search with an empty friend list and the hint set on the line above.
                SearchFriendAnimationUtil.slideOutToSearch(getActivity(), FlashChatAddFriendFragment.this.view, titleBar, 7, friends);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGotoSearch){
            isGotoSearch=false;
            SearchFriendAnimationUtil.slideIn(getActivity(), view, titleBar);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // An empty string marks a click on a view that is not one of the three share buttons, and
        // the check below then shares nothing.
        String shareTo = "";
        switch (view.getId()) {
            case R.id.share_2_qq:
                shareTo = "qq";
                break;
            case R.id.share_2_wx:
                shareTo = "wx";
                break;

            case R.id.share_2_wb_web:
                shareTo = "wb_web";
                break;
            default:
                break;
        }

        if (!"".equals(shareTo)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", Variables.user_name + "邀你来人人一起\"闪\"");
            bundle.putLong("onwerid", Variables.user_id);
            bundle.putString("type", "flash_chat_add");
            bundle.putString("img_url", "http://img.example/flashchat/share_icon.jpg");
            bundle.putInt("share_type", 8);
            bundle.putString("share_url", "http://activity.example/live/activity/flashchat");
            bundle.putString("description", "超有趣的视频聊天，快加入我一起玩~");

            bundle.putString("share_to", shareTo);
            // Logs the chosen channel before the share screen opens; for example, a tap on the QQ
            // button records the value qq.
            OpLog.create("Ge").setType("Ca").setValue(shareTo).commit();
            WXEntryActivity.show(getActivity(), bundle);
        }
    }
}
