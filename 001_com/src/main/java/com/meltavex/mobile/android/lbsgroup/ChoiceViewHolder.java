/*
 * Holds the views of one choice row, so VoteAdapter can look them up once when the row is inflated
 * and get them back from the view's tag on later binds.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.view.CollapsibleTextView;

public class ChoiceViewHolder {
    private VoteDetailFragment fragment;
    
    TextView countText;
    
    TextView content;
    
    CheckBox checkBox;
    
    ImageView statusIcon;
    
    ProgressBar voteProgress;
    
    CollapsibleTextView votersText;
    
    public ChoiceViewHolder(VoteDetailFragment frag) {
        this.fragment = frag;
    }
}
