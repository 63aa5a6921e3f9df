/*
 * Sets up the publisher for comments. Location is always hidden. Content type 4 both hides the
 * function bar and skips preparePublish on send, while publish runs for every type.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public class CommentPublisherTheme extends PublisherTheme{

	private InputPublisherViews views;
	private InputPublisherFragment fragment;
	
	@Override
	public void setup(InputPublisherFragment fragment) {
		// The views and fragment are kept so the send listener, built later, can reach them.
		views = fragment.getPublisherViews();
		this.fragment = fragment;
		//隐藏定位
		views.locationLayout.setVisibility(View.GONE);
		//类型为4时隐藏功能栏
        if(fragment.contentType == 4){
            views.functionBar.setVisibility(View.GONE);
        }else{
            views.functionBar.setVisibility(View.VISIBLE);
        }
	}
	
	@Override
	public View.OnClickListener createClickListener() {
		return new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//类型为4时不执行此项，此方法中其他的默认操作正常执行
                if(fragment.contentType != 4){
                    fragment.preparePublish();
                }
				fragment.publish();
			}
		};
	}

}
