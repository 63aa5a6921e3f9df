/*
 * Lazily built singleton that inflates one layout and wraps it in a popup window that fills its
 * parent in both dimensions. It gives callers the image view, the text view and the window.
 * release drops every reference and the singleton, so the next getInstance inflates a fresh view,
 * while references callers already hold stay usable.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class SecretPopView {
  private static final String TAG = "SecretPopView";
  private PopupWindow popupWindow;
  private View popView;
  private LayoutInflater mInflater;
  private ImageView imageView;
  private TextView textView;
  private static SecretPopView sInstance;

  public SecretPopView() {
    // Uses the application context, so the inflated views belong to no particular activity.
    mInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    popView = mInflater.inflate(R.layout.secret_message_imageview, null);
    imageView = (ImageView)popView.findViewById(R.id.secret_image);
    textView = (TextView)popView.findViewById(R.id.secret_xiaoxi);
    popupWindow = new PopupWindow(popView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
  }

  public synchronized static SecretPopView getInstance() {
    if (sInstance == null) {
      sInstance = new SecretPopView();
    }
    return sInstance;
  }
  public final ImageView getImageView(){
    return imageView;
  }
  
  public final TextView getTextView(){
    return textView;
  }
  public final PopupWindow getPopupWindow(){
    return popupWindow;
  }
  
  public final void release(){
    popupWindow = null;
    imageView = null;
    textView = null;
    popView = null;
    sInstance = null;
  }
}
