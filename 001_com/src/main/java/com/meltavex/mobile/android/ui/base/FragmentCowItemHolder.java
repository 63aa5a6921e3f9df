/*
 * A desktop grid entry that, when tapped, records a statistics event for its title and opens the
 * flipper pane with its fragment. If the fragment already showing has the same class, the click
 * only reopens the flipper. Otherwise the fragment stack is cleared and a listener is installed,
 * so the new fragment is shown once the flipper has opened. The useBundle flag, set at
 * construction, decides which same-class rule applies.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.desktop.DesktopLayout;
import com.meltavex.mobile.android.desktop.DesktopList;
import com.meltavex.mobile.android.desktop.FragmentIntent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

public class FragmentCowItemHolder extends CowItemHolder implements View.OnClickListener 
{
    private static final String logTag = "FragmentCowItemHolder";
    private FragmentManager fragmentManager;
    /**
     * Package-visible so the open listener can call show() on it after the flipper opens.
     */
    final FragmentIntent fragmentIntent;
    
    /**
     * False when built through the public constructor; true only when set through the private
     * constructor that takes a Bundle.
     */
    private boolean useBundle;
    private Class fragmentClass;
    
    private DesktopActivity activity;
    
    
    
    public FragmentCowItemHolder(DesktopActivity activity, FragmentManager manager, String title, Class fragmentClass) {
        this.fragmentIntent = new FragmentIntent(fragmentClass, activity, manager);
        this.activity = activity;
        this.fragmentClass = fragmentClass;
        this.clickListener = this;
        this.text = title;
        this.enabled = true;
        this.fragmentManager = manager;
    }

    /**
     * Works like the public constructor but passes the Bundle into the FragmentIntent and records
     * useBundle, which switches onClick to the BaseWebViewFragment rule.
     */
    private FragmentCowItemHolder(DesktopActivity activity, FragmentManager manager, String title, Class fragmentClass, Bundle bond, boolean useBundle) {
    	this.fragmentIntent = new FragmentIntent(fragmentClass, activity, manager, bond);
    	this.activity = activity;
    	this.fragmentClass = fragmentClass;
    	this.clickListener = this;
    	this.text = title;
    	this.enabled = true;
    	this.fragmentManager = manager;
    	this.useBundle = useBundle; 
    }

    @Override
    public void onClick(View v) {
       
        ((DesktopList) activity.findViewById(R.id.desktop_appgrid)).refresh();
        selected = true;
        	
        
        
        // The clicked view's text picks the statistics code. For example, text equal to
        // itemTitles[1] logs "10118", index 6 logs nothing, and text matching no title skips
        // logging.
        final String text = ((TextView) v).getText().toString();
    	if(text.equals(DesktopList.itemTitles[0])) {
    		Methods.logStatistics("10117");
    	} else if (text.equals(DesktopList.itemTitles[1])) {
    		Methods.logStatistics("10118");
    	}  else if (text.equals(DesktopList.itemTitles[2])) {
    		Methods.logStatistics("10119");
    	}else if (text.equals(DesktopList.itemTitles[3])) {
    		Methods.logStatistics("10121");
    	}else if (text.equals(DesktopList.itemTitles[4])) {
    		Methods.logStatistics("10120");
    	}else if (text.equals(DesktopList.itemTitles[5])) {
    		Methods.logStatistics("10122");
    	}else if (text.equals(DesktopList.itemTitles[6])) {
    		// 该项不做统计
    	} else if (text.equals(DesktopList.itemTitles[7])) {
    		Methods.logStatistics("10400");
    	}else if (text.equals(DesktopList.itemTitles[8])) {
    		Methods.logStatistics("10364");
    	}else if (text.equals(DesktopList.itemTitles[9])) {
    		Methods.logStatistics("10123");
    	}
    	System.out.println("midu =-"+Variables.density);
        ((CowItem) v).setActive(true);


        final FlipperLayout layout = (FlipperLayout)activity.findViewById(R.id.flipperlayout);
        
        // Without a bundle, a same-class fragment only reopens the flipper. An AppWebViewFragment
        // is the exception: it is rebuilt when the top fragment has a current or initial URL. A
        // NullPointerException from these lookups ends the click with no further change.
        if(useBundle == false){
        	try {
        		if(fragmentIntent.getFragment().getClass() == fragmentClass) {
                if(fragmentClass != AppWebViewFragment.class){
                    layout.open();
                    return;
                }
                AppWebViewFragment fragment = (AppWebViewFragment) activity.getTopFragment();
                if(fragment.getCurrentUrl() != null || fragment.getInitialUrl() != null){
                    
                } else {
                    
                    layout.open();
                    return;
                }
               }
            } catch(NullPointerException e){
                return;
            }
        }
        // With a bundle, only a same-class BaseWebViewFragment reuses the current fragment; every
        // other case falls through to the rebuild below.
        if(useBundle){
        	try {
				if(fragmentIntent.getFragment().getClass() == fragmentClass){
					if(fragmentClass == BaseWebViewFragment.class){
						fragmentManager.findFragmentById(2131427435);
						layout.open();
						return;
					}
				}
			} catch (NullPointerException e) {
				e.getMessage();
				return;
			}
        }
        
        // On the rebuild path the old fragments are cleared and the head views hidden before
        // opening. The new fragment is shown only from the listener, after the flipper has opened.
        activity.clearFragmentStack();
        ((BaseFlipperHead) activity.findViewById(R.id.flipper_head_layout_cur_head)).hideAllViews();
        final DesktopLayout dLayout = (DesktopLayout)activity.findViewById(R.id.desktop_pane);
        layout.setOnOpenListener(new FragmentCowItemHolder$1(this, dLayout, layout));
        layout.open();
    }
}
