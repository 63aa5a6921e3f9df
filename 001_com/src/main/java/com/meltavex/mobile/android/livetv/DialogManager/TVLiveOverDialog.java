package com.meltavex.mobile.android.livetv.DialogManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Shown when the live room has ended: the room's cover with a back button that hands the close
 * to the response.
 */
public class TVLiveOverDialog extends Dialog {

	public interface TVLiveOverResponse {
		void close();
	}

	private Context context;
	private View contentView;
	private AutoAttachRecyclingImageView coverImage;
	private TVLiveOverResponse response;

	public TVLiveOverDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.tv_live_room_over_info, null);
		coverImage = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image);
		contentView.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (response != null) {
					response.close();
				}
			}
		});
	}

	public void setResponse(TVLiveOverResponse response) {
		this.response = response;
	}

	public void setCover(String coverImg) {
		if (!TextUtils.isEmpty(coverImg)) {
			coverImage.loadImage(coverImg);
		}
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

	@Override
	public void dismiss() {
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			super.dismiss();
		}
	}

	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public TVLiveOverDialog buildWithCover(String coverImg) {
			TVLiveOverDialog dialog = new TVLiveOverDialog(context, R.style.RenrenConceptDialog);
			dialog.setCover(coverImg);
			return dialog;
		}
	}
}
