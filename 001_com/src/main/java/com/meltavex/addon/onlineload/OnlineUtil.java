/*
 * Builds absolute file paths under an external "downloads" directory, checks whether a named file
 * exists there, and maps an enum constant to its package-name string.
 */
package com.meltavex.addon.onlineload;

import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public final class OnlineUtil {
	
	/**
	 * Resolved once when the class loads, and shared by every path lookup.
	 */
	private final static String DOWNLOAD_DIR = Methods.getExternalDirPath("downloads");

	public final static String getDownloadPath(String fileName) {
		return new File(DOWNLOAD_DIR, fileName).getAbsolutePath();
	}
	
	public final static boolean isMissing(String fileName) {
		return !new File(getDownloadPath(fileName)).exists();
	}
	
	public enum AddonAPKPckName {
		
		pulignsimi("pluginsimi");
		
		public String pckName;
		
		private AddonAPKPckName(String pckName){
			this.pckName = pckName;
		}

	}

}
