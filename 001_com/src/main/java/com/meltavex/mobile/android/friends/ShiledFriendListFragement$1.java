/*
 * Runnable that starts a friend list load: on a first load that is not a pull-down refresh, it
 * shows the progress bar and hides the letter index before loading.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

/*首次加载且不是下拉刷新时，显示progressbar并隐藏列表的附加视图*/

class ShiledFriendListFragement$1 implements Runnable{
    private ShiledFriendListFragement fragment;

    ShiledFriendListFragement$1(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public void run() {
        // The progress bar step only runs when the base class has set up a progress bar.
        if(fragment.isInitProgressBar()){
            if(!fragment.isRefreshing && fragment.isFirstLoad){
                fragment.showProgressBar();
                fragment.layoutHolder.letterListView.setVisibility(View.GONE);
            }
        }
        // loadData runs in every case; the checks above only decide what is shown while it works.
        fragment.loadData();
    }
}
