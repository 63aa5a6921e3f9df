/*
 * Styles a span of text as a name link and opens that user's profile when it is tapped. onClick
 * puts the user id as the "uid" string in a Bundle and hands it to the profile launcher, using the
 * current activity rather than the widget's context. updateDrawState sets the newsfeed blue colour
 * and a 13-unit size converted by toPixelSize. It does not call super, so ClickableSpan's default
 * underline is not applied.
 */
package com.meltavex.mobile.android.like;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

public class NameClickableSpan extends ClickableSpan {

    private long userId;
    private String userName;
    
    public NameClickableSpan(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
    
    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(this.userId));
        PersonalIndexActivity.launcher.open(VarComponent.getCurrentActivity(), bundle);
        
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(RenrenApplication.getContext().getResources().getColor(R.color.newsfeed_text_blue_color));
        ds.setTextSize(Methods.toPixelSize(13));    
    }

}
