package com.meltavex.mobile.android.chat;

/**
 * Passes the progress callbacks on to the adapter's fragment, so the fragment shows and hides its
 * progress bar. onFailed has no body and does not change the progress bar.
 */
class ChatSessionContentFragment$SessionAdapter$7 implements PublicServiceSettingFragment$IProgressHandler {
    private ChatSessionContentFragment$SessionAdapter adapter;
    ChatSessionContentFragment$SessionAdapter$7(ChatSessionContentFragment$SessionAdapter sessionAdapter) {
        this.adapter = sessionAdapter;
    }
    @Override
    public final void dismissProgressBar() {
        adapter.fragment.dismissProgressBar();

    }

    @Override
    public final void showProgressBar() {
        adapter.fragment.showProgressBar();
    }
    @Override
    public final void onFailed() {
    }
}
