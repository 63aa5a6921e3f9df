/*
 * Second step of deleting the birthday row: once the long-press menu's single item is picked, it
 * shows a yes/no confirmation dialog whose buttons are wired to the confirm and cancel listeners.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class BirthdayDeleteItemClickListener implements OnItemClickListener {

    /**
     * Package-visible because both button listeners reach the page through owner.owner.fragment.
     */
    final BirthdayHeaderLongClickListener owner;
    
    BirthdayDeleteItemClickListener(BirthdayHeaderLongClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new RenrenConceptDialog.Builder(owner.fragment)
                .setMessage("是否永久删除生日提醒？")
                .setPositiveButton(
                        "是",
                        new BirthdayConfirmClickListener(this))
                .setNegativeButton(
                        "否",
                        new BirthdayCancelClickListener(this))
                .create().show();
    }
    
}
