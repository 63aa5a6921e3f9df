package com.meltavex.mobile.android.friends;

import androidx.fragment.app.Fragment;

/**
 * 好友页的外层容器(放在R.id.body)；好友列表页以它判断自己是否嵌在好友页里
 */
public abstract class FriendsFragment extends Fragment {
}
