package com.meltavex.mobile.android.newsfeed.lastest;

import android.view.View;

/**
 * Reads the host's package-private footer, animation and change-listener fields, so it must share
 * their package.
 */
class FooterClickListener implements View.OnClickListener{

    private NewsfeedLastestXinjinView host;
    FooterClickListener(NewsfeedLastestXinjinView host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The animation only plays once a change listener has been registered
        if(host.changeListener != null){
            host.footer.startAnimation(host.clickAnimation);
        }
    }
}
