/*
 * Holds one section of the expandable friend list. It keeps a type constant that selects the
 * section's title and index symbol, its own list of child friend rows, and a separate count set
 * through setCount. That count can differ from the number of children held, which is why toString
 * prints both.
 */
package com.meltavex.mobile.android.friends;

import java.util.ArrayList;
import java.util.List;

public class ExpandableFriendGroupModel{
    public static final int TYPE_DISTANCE = 0;
    public static final int TYPE_LBS=1;
    public static final int TYPE_FRIEND=2;
    public static final int TYPE_PUBLIC_ACCOUNT=3;
    private int type;
    /**
     * Set apart from children; the group header shows this value, not children.size().
     */
    private int count;
    private ArrayList<FriendItem> children;
    
    public ExpandableFriendGroupModel(int type){
        children = new ArrayList<FriendItem>();
        this.type = TYPE_FRIEND;
        this.type = type;
    }
    
    public int getChildCount(){
        return children.size();
    }
    
    public FriendItem getChild(int i){
        return children.get(i);
    }
    
    public ArrayList<FriendItem> getChildren(){
        return children;
    }
    
    public int getCount(){
        return count;
    }
    
    /**
     * TYPE_FRIEND and any unknown type fall through to a blank symbol.
     */
    public char getSymbol(){
        switch(type){
            case TYPE_DISTANCE:
                return '@';
            case TYPE_LBS:
                return '$';
            case TYPE_PUBLIC_ACCOUNT:
                return '&';
        }
        return ' ';
    }
    
    public int getType(){
        return type;
    }
    
    public void setChildren(List<FriendItem> children){
        // Replaces the contents in place, so a list earlier returned by getChildren stays the live
        // list.
        this.children.clear();
        this.children.addAll(children);
    }
    
    public void setCount(int _count){
        count = _count;
    }
    
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("type = "+type);
        sb.append(" count = "+count);
        sb.append(" realCount = "+children.size());
        return sb.toString();
    }

}
