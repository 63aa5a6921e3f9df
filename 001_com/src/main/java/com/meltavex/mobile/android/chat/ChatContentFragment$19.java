/*
 * Loads the per-session chat background. The database step looks up the stored image path for the
 * current user id. The UI step either paints a plain theme colour or loads the file into a
 * background image view, which is inflated from a ViewStub once and kept in mBackgroundImageView
 * for later calls.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;
import android.view.ViewStub;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.module.ChatBackground;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.ui.base.resources.RRResources;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.utils.FileUtils;

class ChatContentFragment$19 extends DBInUiRequest {
    final ChatContentFragment fragment;
    ChatContentFragment$19(ChatContentFragment chatContentFragment, Object t) {
        super(null);
        this.fragment = chatContentFragment;
    }

    @Override
    public Object dbOperation(Object args) {
        return ChatBackground.querySessionBackgroundPath(this.fragment.mUserId);
    }

    @Override
    public void onDbOperationFinishInUI(Object args, Object result) {
        String path = (String) result;
        RRResources resources = ThemeManager.getInstance().getThemeResources();
        // An empty or null path, or one whose file no longer exists, falls back to the common
        // background colour.
        if (TextUtils.isEmpty(path) || !FileUtils.fileExists(path)) {
            this.fragment.rootLayout.setBackgroundColor(resources.getColor(R.color.common_bg));
            return;
        }
        if (this.fragment.mBackgroundImageView == null) {
            // A ViewStub can be inflated only once, so the null check keeps a repeat call from
            // trying to inflate it a second time.
            this.fragment.mBackgroundImageView = (AutoAttachRecyclingImageView) ((ViewStub) this.fragment.rootLayout.findViewById(R.id.bg_view_stub)).inflate();
        }
        // The local path is wrapped in the file scheme before loading, and the listener swaps the
        // root colour around the load.
        this.fragment.mBackgroundImageView.loadImage(RecyclingUtils.Scheme.FILE.wrap(path), LoadOptions.defaultOption(), new ChatContentFragment$19$1(this, resources));
    }
}
