package com.meltavex.mobile.android.publisher;

import java.util.ArrayList;

/**
 * Plain holder with public fields. Nothing is set here, so photoList starts null.
 */
public class ShareModel {
    public int shareType;
    public ArrayList<String> photoList;
    public CharSequence content;
    public String title; 
    
    public boolean selected; 
    /** 分享的是插入位(广告)内容 */
    public boolean isInsertShare;
}
