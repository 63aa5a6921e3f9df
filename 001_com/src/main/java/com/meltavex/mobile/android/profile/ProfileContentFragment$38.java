/*
 * Item click handler for the title-bar dropdown. It dismisses and drops the popup, then maps the
 * clicked position to an action. On the user's own profile each position is fixed. On another
 * user's profile the label at that position is compared with string resources, because which items
 * appear, and in what order, varies. Any exception is caught and printed.
 */
package com.meltavex.mobile.android.profile;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.blog.BlogEditor;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$38 implements AdapterView.OnItemClickListener
{
	private  ProfileContentFragment fragment;
	private String[] items;
	ProfileContentFragment$38(ProfileContentFragment profileContentFragment,String[] array)
	{
		fragment=profileContentFragment;
		items=array;
	}
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      try
      {
        // The popup is nulled after closing, so the next open builds it again through
        // initDropdown.
        fragment.dropdownWindow.dismiss();
        fragment.dropdownWindow = null;
        Resources resources = Variables.context.getResources();
        // Without resources the labels can't be matched, so the click is dropped once the popup
        // has closed.
        if (resources == null)
          return;
        
        
        Bundle bundle;
        
        // Menu on the user's own profile: fixed positions
        if (fragment.isSelf())
          switch (position)
          {
          default:
            return;
          // Positions 0, 1 and 3 repeat the text, photo and blog click handlers of this fragment;
          // a position past 5 does nothing.
          case 0:
            InputPublisherActivity.start(fragment.activity, 422);
            return;
          
          case 1:
            if ((fragment.activity instanceof BaseActivity))
              fragment.activity.startPhotoPublisher(PhotoManager.getDefaultOption(), null, 0);
            return;
          case 2:
             bundle = new Bundle();
            // The place list opens in TerminalIAcitvity with an htf value of 390 and an empty
            // title.
            bundle.putInt("htf", 390);
            bundle.putString("title", "");
            TerminalIAcitvity.show(fragment.activity, PoiListFragment.class, bundle, true, false, 0);
            return;
          case 3:
        	BaseActivity baseActivity=fragment.activity;
            baseActivity.startActivityForResult(new Intent(baseActivity, BlogEditor.class), 1);
            return;
          case 4:
            fragment.showPopupMenu();
            return;
          case 5:
            // A refresh is ignored while a load is running, here and in the label-matched cases
            // below.
            if (!fragment.isLoading)
              fragment.onRefresh();
            return;
          }
        else
          // Menu on another user's profile: items vary, so match by label
          switch (position)
          {
          default:
            return;
          case 0:
            // items must line up with the list's positions; each check is a separate if, so every
            // test runs, and a label that matches none does nothing.
            if (items[0].equals(resources.getString(2131101362)))
              fragment.showDeleteDialog();
            if (items[0].equals(resources.getString(2131101366)))
              fragment.showConfirmDialog();
            if ((items[0].equals(resources.getString(2131101365))) || (items[0].equals(resources.getString(2131100299))))
              fragment.openAddFriend();
            return;
          case 1:
            // One action can sit at different positions: chat at 1, 2 or 3 and refresh at 3, 4 or
            // 5, depending on which items the list was built with.
            if ((items[1].equals(resources.getString(2131099819))) || (items[1].equals(resources.getString(2131100047))))
              fragment.openChat();
            if (items[1].equals(resources.getString(2131101364)))
              fragment.addFocusFriend();
            if (items[1].equals(resources.getString(2131101363)))
              fragment.delFocusFriend();
            if (items[1].equals(resources.getString(2131101362)))
              fragment.showDeleteDialog();
            return;
          case 2:
            if (items[2].equals(resources.getString(2131101364)))
              fragment.addFocusFriend();
            if (items[2].equals(resources.getString(2131101363)))
              fragment.delFocusFriend();
            if ((items[2].equals(resources.getString(2131099819))) || (items[2].equals(resources.getString(2131100047))))
              fragment.openChat();
            if (items[2].equals(resources.getString(2131100125)))
              fragment.showPopupMenu();
            return;
          case 3:
            if ((items[3].equals(resources.getString(2131099819))) || (items[3].equals(resources.getString(2131100047))))
              fragment.openChat();
            if (items[3].equals(resources.getString(2131100125)))
              fragment.showPopupMenu();
            if ((items[3].equals(resources.getString(2131100124))) && (!fragment.isLoading))
              fragment.onRefresh();
            return;
          case 4:
            if (items[4].equals(resources.getString(2131100125)))
              fragment.showPopupMenu();
            if ((items[4].equals(resources.getString(2131100124))) && (!fragment.isLoading))
              fragment.onRefresh();
            return;
          case 5:
            if ((items[5].equals(resources.getString(2131100124))) && (!fragment.isLoading))
              fragment.onRefresh();
            return;
          }
        }
        catch (Exception exception)
        {
          // Failures from any action, including an items array shorter than the clicked position,
          // are only printed.
          exception.printStackTrace();
        }
    
  }
}
