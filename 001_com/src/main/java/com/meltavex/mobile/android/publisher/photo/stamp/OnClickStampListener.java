/*
 * Stamp picker callbacks whose default methods forward each older name to a newer one, so an
 * implementer can override either name: onStampSelect ends at onStampSelected, onStampDelete at
 * onStampReady and onStampEdit at onStampDismissed. The final targets and onStampEditStart do
 * nothing by default.
 */
package com.meltavex.mobile.android.publisher.photo.stamp;

public interface OnClickStampListener {
	
	public default void onStampSelect(Stamp stamp) {
		applyStamp(stamp);
	}
	public default void onStampEdit(Stamp stamp) {
		onStampDismissed();
	}
	public default void onStampDelete(Stamp stamp) {
		downloadStamp(stamp);
	}

	// 另一组回调名：选中后应用贴纸、关闭、已下载的贴纸交给编辑页

	/** 同 onStampSelect */
	default void applyStamp(Stamp stamp) {
		onStampClicked(stamp);
	}

	/** 同 onStampEdit */
	default void onStampDismissed() {
	}

	/** 同 onStampDelete：贴纸已在本地 */
	default void downloadStamp(Stamp stamp) {
		onStampApplied(stamp);
	}

	/** 选中的贴纸还要取得（下载或购买） */
	default void onStampClicked(Stamp stamp) {
		onStampSelected(stamp);
	}

	/** 贴纸已在本地，可以放到照片上 */
	default void onStampApplied(Stamp stamp) {
		onStampReady(stamp);
	}

	/** 同 onStampClicked */
	default void onStampSelected(Stamp stamp) {
	}

	/** 同 onStampApplied */
	default void onStampReady(Stamp stamp) {
	}

	/** 开始把贴纸合成到照片上 */
	default void onStampEditStart() {
	}

}
