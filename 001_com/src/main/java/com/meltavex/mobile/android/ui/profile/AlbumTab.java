package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

/**
 * 相册页
 */
public class AlbumTab extends ProfileTab {

	public AlbumTab(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		ServiceProvider.getAlbums(userId, userId, page, PAGE_SIZE, response, false);
	}

	@Override
	protected String listKey() {
		return "album_list";
	}
}
