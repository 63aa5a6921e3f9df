/*
 * Holds media and ad data as parallel arrays indexed by ad, anchor and noise segment, with each
 * count giving the used length of its arrays. normalAnchor shifts anchor positions and times to
 * leave out the noise segments that end at or before each anchor.
 */
package com.baidu.util.audiocore;

public class AdvertiseMentInfos {
	// 媒体信息
	public String mediaUrl;// 资源的url
	public int mediaDuration;// 资源的时长
	// 广告
	public int adNums;// 广告的数量
	public int[] adId;// 广告的id
	public String[] adurl;// 广告播放的url
	public int[] adDuration;// 广告的时长
	public int anchorNums;// 广告打点的数目
	public int[] anchorPos;// 广告打点的位置（包括托段）(推荐广告打点)
	public int[] anchorTime;// 广告打点的时间距离(推荐广告打点)
	public int[] anchorNumsOfAd;// 这个结构表示广告每一个打点的个数，第一个广告的打点数目就是 anchorNumOfAd[0]
	// 托段
	public int noiseNums;// 托段的数目
	public int[] noiseStartPos;// 托段的起始位置，托段i的长度=【noiseEndPos[i]-noiseStartPos[i]+1】
	public int[] noiseEndPos;// 托段的结束位置
	public int[] noiseStartTime;// 托段的起始时间，托段i的时长=【noiseEndTime[i]-noiseStartTime[i]】
	public int[] noiseEndTime;
	// 托段的结束位置（时间）

	// 从每个打点的位置和时间中减去其之前所有托段的长度和时长
	void normalAnchor() {
		for (int i = 0; i < anchorNums; i++) {
			// Segments 0 through bypass are all subtracted, so the noise arrays must be in
			// ascending order. For example, with noise [10,19] and [40,49], an anchor at 45 gets
			// bypass 0 and ends at 35. Calling the method again subtracts the segments again.
			int bypass = findBypassIndexBefore(anchorPos[i]);
			if (bypass < 0)
				continue;
			for (int j = 0; j <= bypass; j++) {
				anchorPos[i] -= noiseEndPos[j] - noiseStartPos[j] + 1;
				anchorTime[i] -= noiseEndTime[j] - noiseStartTime[j];
			}
		}
	}

	// 返回结束位置不大于pos的最后一个托段的下标，没有则返回-1
	private int findBypassIndexBefore(int pos) {
		for (int i = noiseNums - 1; i >= 0; i--) {
			if (pos >= noiseEndPos[i])
				return i;
		}
		return -1;
	}

}
