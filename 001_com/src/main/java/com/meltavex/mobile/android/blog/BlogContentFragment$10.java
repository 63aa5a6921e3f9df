/*
 * Starts a share of the current blog through WXEntryActivity, packing the fragment's title,
 * content, blog id, owner uid and image URL into a Bundle.
 */
package com.meltavex.mobile.android.blog;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

class BlogContentFragment$10 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$10(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Sharing goes ahead only when visible is 99, the default the load handler stores when the
        // response has no visible field; any other value shows the privacy error toast.
        if (this.fragment.visible != 99) {
            Methods.showToast(this.fragment.mResources.getString(R.string.wxapi_share_privacy_error), false);
            return;
        }
        // The receiving activity looks these values up by key, so keys such as onwerid must be
        // spelled exactly this way; type is fixed to blog and from to fxfb.
        Bundle bundle = new Bundle();
        bundle.putString("title", this.fragment.title);
        bundle.putString("description", this.fragment.content);
        bundle.putLong("source_id", this.fragment.getBlogId());
        bundle.putLong("onwerid", this.fragment.getUid());
        bundle.putString("type", "blog");
        bundle.putString("img_url", this.fragment.imgUrl);
        bundle.putString("from", "fxfb");
        WXEntryActivity.show(VarComponent.getRootActivity(), bundle);
    }
}
