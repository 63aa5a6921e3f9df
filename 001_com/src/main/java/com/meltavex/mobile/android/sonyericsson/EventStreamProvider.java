package com.meltavex.mobile.android.sonyericsson;

import android.net.Uri;

/**
 * The event stream tables under the names the receiver and the sync service use: the plugin
 * (config) row, the source (status) row and the events.
 */
public class EventStreamProvider {
	/** The plugin row: config_state, config_text, plugin_key ... */
	public static final Uri CONFIG_URI = EventStreamConstants.ProviderUris.PLUGIN;
	/** The source row: current_status, name, icon_uri ... */
	public static final Uri STATUS_URI = EventStreamConstants.ProviderUris.SOURCE;

	public static final Uri pluginUri = CONFIG_URI;
	public static final Uri statusUri = STATUS_URI;
	public static final Uri eventUri = EventStreamConstants.ProviderUris.EVENT;
}
