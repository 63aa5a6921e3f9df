/*
 * Collects upload statistics for a batch of images and sends them as one UPLOAD_PICS log record.
 * Callers add one entry per image, may set the elapsed time, then call upload, which joins each
 * list into a comma-separated string and packs the scalar fields into the extra argument.
 */
package com.meltavex.mobile.android.queue;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

/**
 * 发图片时候的统计数据模型
 *
 */
public class GroupRequestStatisticsModel {
	
	private int total;
	/**
	 * sizes, filters and results stay parallel: addEntry appends to all three at once, so index i
	 * in each list describes the same image.
	 */
	private ArrayList<String> sizes;
	private ArrayList<String> filters;
	private ArrayList<String> results;
	private int networkType;
	private int quality;
	private int elapsedTime;

	public GroupRequestStatisticsModel(int total, int quality) {
		this.total = total;
		this.quality = quality;
		sizes = new ArrayList<String>();
		filters = new ArrayList<String>();
		results = new ArrayList<String>();
		// 1: wifi, 2: 其他网络
		if (Methods.isWifiNetwork(RenrenApplication.getContext())) {
			this.networkType = 1;
		} else {
			// The network type is sampled once, when the model is built; every result other than
			// Wi-Fi is recorded as 2.
			this.networkType = 2;
		}
	}

	/**
	 * 每上传一张图片增加一个参数到列表中
	 * 
	 * @param size 尺寸 比率
	 * @param filter 是否有滤镜
	 * @param result 上传成功与否
	 */
	public final void addEntry(String size, String filter, String result) {
		sizes.add(size);
		filters.add(filter);
		results.add(result);
	}
	
	public final GroupRequestStatisticsModel setElapsedTime(int elapsedTime){
		this.elapsedTime = elapsedTime;
		return this;
	}
	
	/**
	 * 将参数列表拼接成字符串
	 */
	private final String joinList(ArrayList<String> list) {
		String ret = "";
		int size = list.size();
		// Stopping one short leaves no trailing comma: ["a","b","c"] gives "a,b,c", and an empty
		// list gives "" because the size check skips the final append.
		for (int i = 0; i < size - 1; i++) {
			ret += list.get(i) + ",";
		}
		if(size>0)
		ret += list.get(size - 1);
		return ret;
	}

	/**
	 * 将简单的四个数据封装起来
	 */
	private final String buildSummary() {
		// Fixed order is quality, networkType, total, elapsedTime, e.g. "80,1,3,1500"; elapsedTime
		// is 0 unless setElapsedTime was called.
		String ret = quality + "," + networkType + "," + total + ","+elapsedTime;
		return ret;
	}

	/**
	 * 上传数据
	 */
	public final void upload() {
		String size = joinList(sizes);
		String filter = joinList(filters);
		String result = joinList(results);
		String other = buildSummary();
		StatisticsLog.UPLOAD_PICS.log().setVersion(1).setProtocol(1).setFirstArg(size).setSecondArg(filter).setThirdArg(result).setExtra(other).submit();
	}

}
