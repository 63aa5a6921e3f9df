/*
 * Opens the report screen for this blog by building InformFragment arguments from the fragment's
 * fields and showing them in a TerminalIAcitvity.
 */
package com.meltavex.mobile.android.blog;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.inform.InformFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;

class BlogContentFragment$11 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$11(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Official uids get type 6 and all others type 3; the blog id, content, title, owner uid
        // and name fill the positional arguments, and null fills the ones not used here.
        Bundle bundle = InformFragment.createArgs(Methods.isOfficialUid(this.fragment.getUid()) ? 6 : 3, this.fragment.blogId, this.fragment.content, null, this.fragment.title, null, this.fragment.uid, this.fragment.name, null);
        TerminalIAcitvity.show(VarComponent.getCurrentActivity(), InformFragment.class, bundle);
    }
}
