package com.meltavex.mobile.android.backup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 常驻通知栏的渠道: 这些渠道的包常驻通知栏, 其用户的提醒另按活跃情况控制.
 * 渠道号列表在资源 resident_channels 里配置.
 */
public class ResidentNotification {

	public static final List<String> residentChannels = loadChannels();

	private static List<String> loadChannels() {
		ArrayList<String> channels = new ArrayList<String>();
		if (RenrenApplication.getContext() != null) {
			channels.addAll(Arrays.asList(RenrenApplication.getContext().getResources()
					.getStringArray(R.array.resident_channels)));
		}
		return channels;
	}
}
