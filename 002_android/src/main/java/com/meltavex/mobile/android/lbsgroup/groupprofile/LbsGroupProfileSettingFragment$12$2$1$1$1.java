/*
 * UI-thread follow-up after the server confirms deletion of the group session. It hides the
 * loading indicator, shows the deletion tip and refreshes the chat list adapter registered for
 * this group, if there is one.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class LbsGroupProfileSettingFragment$12$2$1$1$1 implements Runnable
{
    private LbsGroupProfileSettingFragment$12$2$1$1 outer;

    LbsGroupProfileSettingFragment$12$2$1$1$1(LbsGroupProfileSettingFragment$12$2$1$1 outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void run()
    {
        outer.outer.outer.outer.fragment.setLoading(false);
        Methods.showToast(outer.outer.outer.outer.fragment.activity, R.string.del_group_chat_history_tip, false);
        /*刷新会话列表*/
        if(Variables.chatListAdapters.containsKey(outer.groupId))
        {
            ChatListAdapter adapter = Variables.chatListAdapters.get(outer.groupId);
            adapter.refreshList();
        }
    }
}
