/*
 * Hosts the chat screen inside a fragment with no title bar. On the first onStart it creates the
 * chat content fragment and places it into the activity's container. It passes along any pending
 * notification value held in shared preferences. On later starts it only shows the existing
 * instance.
 */
package com.meltavex.mobile.android;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.renren.android.lib.base.utils.SPUtil;
import com.meltavex.mobile.android.lib.chat.fragment.ChatContentFragment;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class ChatMiddleFragment extends BaseFragment {
    private ChatContentFragment chatContentFragment;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_middle_fragment, container, false);
        // Turns off the base fragment's title bar before the view is returned.
        titleBarEnable = false;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The child fragment is created once and then reused, so later starts only show it instead
        // of rebuilding it.
        if (chatContentFragment == null) {
            Bundle bundle = new Bundle();
            // The pending notification value is passed once and then blanked, so a later creation
            // does not replay the same notification.
            if (!TextUtils.isEmpty(SPUtil.getString("imNotifyValue", ""))) {
                bundle.putString("imNotifyValue", SPUtil.getString("imNotifyValue", ""));
                SPUtil.putString("imNotifyValue", "");
            }
            chatContentFragment = ChatContentFragment.Companion.newInstance(bundle);
            // If the fragment has been detached, no transaction is committed, and
            // chatContentFragment stays set.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_fragment_container, chatContentFragment).commit();
            }
        } else {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().show(chatContentFragment).commit();
            }
        }

    }
}
