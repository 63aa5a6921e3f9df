/*
 * A dialog for leaving a TV live room, with a quit view and a go-on view that pass their clicks to
 * listeners set by the caller. The content view is inflated once in the constructor, using the
 * application context's inflater, and attached in onCreate. show and dismiss act only when the
 * context is an Activity that is not finishing; with any other context both do nothing. Builder
 * creates the dialog with the default theme or with a given one.
 */
package com.meltavex.mobile.android.livetv.DialogManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class TVLiveLeaveDialog extends Dialog{
	
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private View.OnClickListener quitListener;
	private View.OnClickListener goOnListener;
	private TextView quitView;
	private TextView goOnView;
	
	private Binder binder;
	
	public TVLiveLeaveDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		initViews(inflater);
	}
	
	private void initViews(LayoutInflater inflater) {
		contentView = inflater.inflate(R.layout.tv_live_room_quit_dialog_layout, null);
		quitView = (TextView) contentView.findViewById(R.id.quit);
		goOnView = (TextView) contentView.findViewById(R.id.go_on);
		// Each click handler reads its listener field at click time. A null listener makes the
		// click do nothing, and a setter called after building still takes effect.
		quitView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (null != quitListener) {
					quitListener.onClick(view);
				}
				
			}
		});
		goOnView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (null != goOnListener) {
					goOnListener.onClick(view);
				}
			}
		});
	}
	public void setQuitListener(View.OnClickListener onClickListener) {
		this.quitListener = onClickListener;
	}
	
	@Override
	public void dismiss() {
		// The same guard as show: for a finishing Activity or a non-Activity context, the call is
		// ignored.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			super.dismiss();
		}
	}
	public void setGoOnListener(View.OnClickListener onClickListener) {
		this.goOnListener = onClickListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(contentView);
	}
	
	@Override
	public void show() {
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			super.show();
		}
	}
	
	public static class Builder {
		private Context context;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		@SuppressLint("Override")
		public TVLiveLeaveDialog build() {
			// build uses RenrenConceptDialog as its theme, while buildWithTheme accepts any dialog
			// style resource.
			return buildWithTheme(R.style.RenrenConceptDialog);
		}
		
		public TVLiveLeaveDialog buildWithTheme(int theme) {
			return new TVLiveLeaveDialog(context, theme);
		}
	}
	
	public static class Binder {
		private TVLiveLeaveDialog dialog;
		public Binder (TVLiveLeaveDialog dialog) {
			this.dialog = dialog;
		}
	}
}
