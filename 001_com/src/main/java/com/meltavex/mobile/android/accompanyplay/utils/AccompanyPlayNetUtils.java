/*
 * Builds the signed parameter bundles for the partner, order, skill, profile and follow calls, and
 * either hands each built request back or sends it at once; three upload helpers post raw bytes
 * instead. A builder takes a bundle from m_buildRequestBundle(isAsync), fills in the call's
 * fields, picks the URL, usually stamps "method", and then stamps "sig" from getActionLogSig over
 * the bundle as it stands. m_buildRequest then wraps the bundle with the caller's listener. When
 * isAsync is true the unsent request is returned; otherwise m_sendRequest sends it and null is
 * returned. The builders read the shared static m_apiKey and m_sessionKey at build time and keep
 * no state of their own between calls. The upload helpers skip getActionLogSig and queue an
 * HttpRequestWrapper directly on HttpProviderWrapper, carrying m_secretKey.
 */
package com.meltavex.mobile.android.accompanyplay.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.net.http.HttpRequestWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Static request builders for the partner, order, skill and follow calls on ConstantUrls.accompanyPlayUrl.
 * Every builder follows the same order: common fields, call fields, endpoint path and "method",
 * then the signature, then either return or send. New calls should keep that order.
 */
public class AccompanyPlayNetUtils extends ServiceProvider {

	/**
	 * 添加订单评论
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param score
	 *            用户对此次服务的打分
	 * @param tagIdlist
	 *            用户对此次服务打的标签列表
	 * @param additionalText
	 *            订单评论
	 * @param listener
	 */
	public static INetRequest addSkillCommentScoreAndTag(boolean isAsync, String orderId,
			int score, String tagIdlist, String additionalText, INetResponse listener) {
		// score goes in as an int and tagIdlist as a single string the caller has already put
		// together. Nothing here splits, validates or range-checks either one, so whatever the
		// caller passes reaches the service unchanged, and additionalText is sent under the key
		// content.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		// call_id is the wall-clock time in milliseconds when the bundle is built. A returned
		// request therefore keeps its build time, not its send time, and two requests built in the
		// same millisecond carry the same call_id.
		jsonParam.put("call_id", System.currentTimeMillis());
		// m_sessionKey is read when the bundle is filled. A request returned for later sending
		// keeps the session key current at this moment, even if the static field is reassigned
		// before the request goes out.
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("orderId", orderId);
		jsonParam.put("score", score);
		jsonParam.put("tagList", tagIdlist);
		jsonParam.put("content", additionalText);
		String url = ConstantUrls.accompanyPlayUrl;
		// Only a direct call gets the endpoint path appended. A request returned for the caller to
		// send keeps the bare ConstantUrls.accompanyPlayUrl, and its "method" field is what names the call.
		if (!isAsync) {
			url += "/partner/addSkillCommentScoreAndTag";
		}
		jsonParam.put("method", "partner.addSkillCommentScoreAndTag");
		// getActionLogSig sees the bundle exactly as it is at this point, so the signature must
		// come after every field, including "method". A field put after this line would not be
		// part of what was signed.
		jsonParam.put("sig", getActionLogSig(jsonParam));

		// m_buildRequest joins the URL, the signed bundle and the listener into one request. That
		// object is either returned or sent below, never both.
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		// With isAsync true nothing is sent here. The caller receives the built request and
		// decides what happens to it next.
		if (isAsync) {
			return request;
		} else {
			// A direct call sends at once and returns null, so callers on this path must not use
			// the return value and get their result only through the listener they passed.
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 回应即时订单
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param answer
	 * @param listener
	 */
	public static INetRequest answerImmediateService(boolean isAsync, String orderId, int answer,
			INetResponse listener) {
		// Unlike the comment builder above, this bundle carries v, api_key and call_id but no
		// session_key. The only call fields are the order id and the int answer, both passed
		// through without checks.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("orderId", orderId);
		jsonParam.put("answer", answer);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/answerImmediateService";
		}
		jsonParam.put("method", "partner.answerImmediateService");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 回应订单
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param answer
	 *            老师对该订单服务请求的回应
	 * @param listener
	 */
	public static INetRequest answerOrder(boolean isAsync, String orderId, int answer,
			INetResponse listener) {
		// This builds the same field set as answerImmediateService and differs only in the path
		// and method name, so a change to the shape of one reply call may be needed in the other
		// too.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("orderId", orderId);
		jsonParam.put("answer", answer);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/answerOrder";
		}
		jsonParam.put("method", "partner.answerOrder");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 发起即时订单
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param listener
	 */
	public static INetRequest applyImmediateService(boolean isAsync, String orderId,
			INetResponse listener) {
		// Only the order id is added to v, api_key and call_id. No session_key is put, as in
		// answerImmediateService and finishOrder.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("orderId", orderId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/applyImmediateService";
		}
		jsonParam.put("method", "partner.applyImmediateService");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 申请退款
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param refundRemark
	 *            退款理由
	 * @param picUrlList
	 *            图片列表
	 * @param listener
	 */
	public static INetRequest applyRefund(boolean isAsync, String orderId, String refundRemark,
			String picUrlList, INetResponse listener) {
		// Among the common fields this bundle receives only session_key, with none of v, api_key
		// or call_id put here. getActionLogSig therefore signs a smaller field set than it does
		// for most builders in this class. refundRemark and picUrlList are each sent as one
		// string, exactly as given.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("orderId", orderId);
		jsonParam.put("refundRemark", refundRemark);
		jsonParam.put("picUrlList", picUrlList);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/applyRefund";
		}
		jsonParam.put("method", "partner.applyRefund");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 老师添加技能
	 * 
	 * @param isAsync
	 * @param partnerSkill
	 *            老师技能对应的id值
	 * @param voiceUrl
	 *            技能录音
	 * @param voiceLength
	 *            录音时长
	 * @param coverUrl
	 *            技能封面
	 * @param areaList
	 *            地区，为空时不传
	 * @param level
	 *            老师级别，为0时不传
	 * @param levelUrl
	 *            老师级别图片，为空时不传
	 * @param description
	 *            技能简介，为空时不传
	 * @param listener
	 */
	public static INetRequest applySkill(boolean isAsync, String partnerSkill, String voiceUrl,
			int voiceLength, String coverUrl, String areaList, int level, String levelUrl,
			String description, INetResponse listener) {
		// partnerSkillId, voiceUrl, voiceLength and coverUrl are always put, even when null or
		// empty. The four fields after them are optional and may be left out of the bundle.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerSkillId", partnerSkill);
		jsonParam.put("voiceUrl", voiceUrl);
		jsonParam.put("voiceLength", voiceLength);
		jsonParam.put("coverUrl", coverUrl);
		// TextUtils.isEmpty is true for both null and "". For example, areaList null or "" leaves
		// the areaList key out of the bundle entirely rather than sending an empty value, and the
		// signature then covers one field fewer.
		if(!TextUtils.isEmpty(areaList))
			jsonParam.put("areaList", areaList);
		// Zero stands for "no level": level 3 is sent as 3, while level 0 drops the key. A level
		// of 0 can therefore never reach the server through this builder.
		if (level != 0)
			jsonParam.put("level", level);
		if(!TextUtils.isEmpty(levelUrl))
			jsonParam.put("levelUrl", levelUrl);
		if(!TextUtils.isEmpty(description))
			jsonParam.put("description", description);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/applySkill";
		}
		jsonParam.put("method", "partner.applySkill");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 取消订单
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param listener
	 */
	public static INetRequest cancleOrder(boolean isAsync, String orderId, INetResponse listener) {
		// Only session_key and the order id are put before "method" and "sig". The path and method
		// name read cancelOrder, which differs from this Java method's own name.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("orderId", orderId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/cancelOrder";
		}
		jsonParam.put("method", "partner.cancelOrder");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 用户发起或者继续购买订单
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param partnerSkillId
	 *            老师技能对应的id值
	 * @param price
	 *            价格
	 * @param priceType
	 *            订单收费类型
	 * @param payCount
	 *            支付课时
	 * @param preServiceStartTime
	 *            下次服务时间
	 * @param orderDescription
	 *            订单描述
	 * @param listener
	 */
	public static INetRequest createPartnerOrderAndPay(boolean isAsync, String partnerId,
			String partnerSkillId, String price, String priceType, int payCount,
			long preServiceStartTime, String orderDescription, INetResponse listener) {
		// price and priceType are strings sent as given, with no parsing. payCount stays an int
		// and preServiceStartTime a long, both unconverted, and orderDescription goes in even when
		// null or empty.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		jsonParam.put("partnerSkillId", partnerSkillId);
		jsonParam.put("price", price);
		jsonParam.put("priceType", priceType);
		jsonParam.put("payCount", payCount);
		jsonParam.put("preServiceStartTime", preServiceStartTime);
		jsonParam.put("orderDescription", orderDescription);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/createPartnerOrderAndPay";
		}
		jsonParam.put("method", "partner.createPartnerOrderAndPay");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 结束订单
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param listener
	 */
	public static INetRequest finishOrder(boolean isAsync, String orderId, INetResponse listener) {
		// This is the same field shape as applyImmediateService: v, api_key, call_id and the order
		// id, with no session_key. Only the path and method name differ.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("orderId", orderId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/finishOrder";
		}
		jsonParam.put("method", "partner.finishOrder");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取老师所有技能列表
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param listener
	 */
	public static INetRequest getAllPartnerSkill(boolean isAsync, String partnerId,
			INetResponse listener) {
		// The partner id is sent as a string under partnerId. This is the usual common-field set
		// plus a single call field.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/getAllPartnerSkill";
		}
		jsonParam.put("method", "partner.getAllPartnerSkill");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取聊天页面横幅
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param userId
	 *            用户id
	 * @param listener
	 */
	public static INetRequest getChatBanner(boolean isAsync, long partnerId, long userId,
			INetResponse listener) {
		// Both ids arrive here as long, unlike the String partnerId taken by most other builders,
		// so the bundle carries numbers rather than strings for partnerId and userId.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		jsonParam.put("userId", userId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/getChatBanner";
		}
		jsonParam.put("method", "partner.getChatBanner");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 获取热门老师列表，每次20条
	 * 
	 * @param isAsync
	 * @param offset
	 *            分页偏移
	 * @param listener
	 */
	public static INetRequest getHotList(boolean isAsync, int offset, INetResponse listener) {
		// The caller supplies only offset, and it is passed through unchecked. limit is fixed at
		// 20 and put as a long, so callers cannot change the page size of this list.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("offset", offset);
		jsonParam.put("limit", 20L);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/getHotList";
		}
		jsonParam.put("method", "partner.getHotList");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 获取指定技能下老师列表
	 * 
	 * @param isAsync
	 * @param page
	 *            页码
	 * @param partnerSkillId
	 *            老师技能的id
	 * @param listener
	 */
	public static INetRequest getHotListBySkillId(boolean isAsync, int page, int partnerSkillId,
			INetResponse listener) {
		// This list pages by page number, with each fixed at 200 as a long, not by offset and
		// limit as getHotList does. partnerSkillId is an int here, where several other builders
		// take it as a String.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("page", page);
		jsonParam.put("each", 200L);
		jsonParam.put("partnerSkillId", partnerSkillId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/getHotListBySkillId";
		}
		jsonParam.put("method", "partner.getHotListBySkillId");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取组合主页数据
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param listener
	 */
	public static INetRequest getInfo(boolean isAsync, String partnerId, INetResponse listener) {
		// This goes to the /profile path rather than /partner and adds format "json". The partner
		// id is sent under the key uid, and the long constant put under type is sent unchanged.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("format", "json");
		jsonParam.put("uid", partnerId);
		jsonParam.put("type", 688268509254L);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/profile/getInfo";
		}
		jsonParam.put("method", "profile.getInfo");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}
	
	/**
	 * 获取开放技能列表
	 * @param isAsync
	 * @param listener
	 */
	public static INetRequest getOpenPartnerSkillList(boolean isAsync, INetResponse listener) {
		// Only the common fields are put here; the call adds no fields of its own.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		String url = ConstantUrls.accompanyPlayUrl;
		if(!isAsync) {
			// gz is added only on the direct path, before "method" and "sig", so the signature
			// covers it there. A returned request carries no gz field at all.
			jsonParam.put("gz", "compression");
			url += "/partner/getOpenPartnerSkillList";
		}
		jsonParam.put("method", "partner.getOpenPartnerSkillList");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}
	
	/**
	 * 获取老师封面数据列表
	 * @param isAsync
	 * @param partnerId
	 * @param listener
	 */
	public static INetRequest getPartnerCover(boolean isAsync, String partnerId, INetResponse listener) {
		// The partner id is the only call field. As in getOpenPartnerSkillList, gz is added only
		// when the call is sent directly.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		String url = ConstantUrls.accompanyPlayUrl;
		if(!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/getPartnerCover";
		}
		jsonParam.put("method", "partner.getPartnerCover");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 根据订单id获取订单
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param roleType
	 * @param listener
	 */
	public static INetRequest getOrderByOrderId(boolean isAsync, String orderId, int roleType,
			INetResponse listener) {
		// roleType is passed through as an int. getPartnerOrder fills the same key from its own
		// orderType argument.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("orderId", orderId);
		jsonParam.put("roleType", roleType);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/getOrderByOrderId";
		}
		jsonParam.put("method", "partner.getOrderByOrderId");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取老师在线状态
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param listener
	 */
	public static INetRequest getPartnerOnlineStatus(boolean isAsync, String partnerId,
			INetResponse listener) {
		// This has the same shape as getPartnerCover: one partnerId string, and gz only on the
		// direct path.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/getPartnerOnlineStatus";
		}
		jsonParam.put("method", "partner.getPartnerOnlineStatus");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取订单列表
	 * 
	 * @param isAsync
	 * @param orderType
	 *            作为roleType传给服务端
	 * @param offset
	 *            分页偏移
	 * @param listener
	 */
	public static INetRequest getPartnerOrder(boolean isAsync, int orderType, int offset,
			INetResponse listener) {
		// The caller's orderType is sent under the key roleType. Only session_key is put among the
		// common fields. Unlike getHotList, no limit key is put, so the only paging field is
		// offset.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("offset", offset);
		jsonParam.put("roleType", orderType);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/getOrderList";
		}
		jsonParam.put("method", "partner.getOrderList");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取老师技能的详细数据
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param partnerSkillId
	 *            老师技能的id
	 * @param listener
	 */
	public static INetRequest getPartnerSkillAndCover(boolean isAsync, String partnerId,
			String partnerSkillId, INetResponse listener) {
		// Both ids are strings and are sent unchanged. The direct path adds gz, and a returned
		// request goes out without it.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		jsonParam.put("partnerSkillId", partnerSkillId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/getPartnerSkillAndCover";
		}
		jsonParam.put("method", "partner.getPartnerSkillAndCover");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取老师技能的标签列表
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param partnerSkillId
	 *            老师技能的id
	 * @param listener
	 */
	public static INetRequest getPartnerSkillTagList(boolean isAsync, String partnerId,
			String partnerSkillId, INetResponse listener) {
		// This has the same fields as getPartnerSkillAndCover and differs only in path and method
		// name, so the two change together if the id types ever change.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		jsonParam.put("partnerSkillId", partnerSkillId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/getPartnerSkillTagList";
		}
		jsonParam.put("method", "partner.getPartnerSkillTagList");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取老师评价数据，每页10条
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param partnerSkillId
	 *            服务技能id
	 * @param page
	 *            页码
	 * @param listener
	 */
	public static INetRequest getSkillCommentScoreAndTagList(boolean isAsync, String partnerId,
			String partnerSkillId, int page, INetResponse listener) {
		// page_size is fixed at 10 and head_url_switch at 1, both put as longs. Only page and the
		// two ids come from the caller.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		jsonParam.put("partnerSkillId", partnerSkillId);
		jsonParam.put("page", page);
		jsonParam.put("page_size", 10L);
		jsonParam.put("head_url_switch", 1L);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/getSkillCommentScoreAndTagList";
		}
		jsonParam.put("method", "partner.getSkillCommentScoreAndTagList");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 服务技能基本信息
	 * 
	 * @param isAsync
	 * @param partnerSkillId
	 *            服务技能id
	 * @param listener
	 */
	public static INetRequest getSkillInfo(boolean isAsync, String partnerSkillId,
			INetResponse listener) {
		// partnerSkillId is the only call field, sent as a string. gz is added only on the direct
		// path.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerSkillId", partnerSkillId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/getSkillInfo";
		}
		jsonParam.put("method", "partner.getSkillInfo");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取技能列表,按照位置排序
	 * 
	 * @param isAsync
	 * @param page
	 *            页码
	 * @param listener
	 */
	public static INetRequest getSkillListByTypePosition(boolean isAsync, int page,
			INetResponse listener) {
		// This uses the same paging pair as getHotListBySkillId: page comes from the caller and
		// each is fixed at 200, with no other filter field.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("page", page);
		jsonParam.put("each", 200L);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/getSkillListByTypePosition";
		}
		jsonParam.put("method", "partner.getSkillListByTypePosition");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 按类型获取老师技能标签列表
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            老师id
	 * @param type
	 *            标签类型
	 * @param partnerSkillId
	 *            老师技能id
	 * @param listener
	 */
	public static INetRequest getTagList(boolean isAsync, int partnerId, int type,
			int partnerSkillId, INetResponse listener) {
		// The path and method name are partner.getTagListByType. All three ids are ints. As in
		// applyRefund, session_key is the only common field put here.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerId", partnerId);
		jsonParam.put("type", type);
		jsonParam.put("partnerSkillId", partnerSkillId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/getTagListByType";
		}
		jsonParam.put("method", "partner.getTagListByType");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取老师当前是否有等级正在审核
	 * 
	 * @param isAsync
	 * @param partnerSkillId
	 *            老师技能id
	 * @param listener
	 */
	public static INetRequest isAuditingLevel(boolean isAsync, int partnerSkillId,
			INetResponse listener) {
		// partnerSkillId is taken as an int here, while isAuditingVoice takes it as a String. The
		// bundle carries whichever type the calling method puts.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerSkillId", partnerSkillId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/isAuditingLevel";
			jsonParam.put("method", "partner.isAuditingVoice");
		} else {
			jsonParam.put("method", "partner.isAuditingLevel");
		}
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 获取老师当前是否有录音正在审核
	 * 
	 * @param isAsync
	 * @param partnerSkillId
	 *            老师技能id
	 * @param listener
	 */
	public static INetRequest isAuditingVoice(boolean isAsync, String partnerSkillId,
			INetResponse listener) {
		// partnerSkillId is sent as a string, and "method" is put on both paths before the
		// signature.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerSkillId", partnerSkillId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/isAuditingVoice";
		}
		jsonParam.put("method", "partner.isAuditingVoice");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 是否是老师
	 * 
	 * @param uid
	 *            指定用户，为空时使用当前用户
	 * @param listener
	 * @param isAsync
	 */
	public static INetRequest isPartner(String uid, INetResponse listener, boolean isAsync) {
		// Unlike most builders here, isAsync is the last parameter, after the listener. Callers
		// must pass the arguments in this order.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		// An empty or null uid falls back to Variables.user_id. For example, isPartner(null, l,
		// false) and isPartner("", l, false) both ask about the current user, while
		// isPartner("42", l, false) sends "42".
		if (TextUtils.isEmpty(uid))
			jsonParam.put("uid", Variables.user_id);
		else
			jsonParam.put("uid", uid);
		String url = ConstantUrls.accompanyPlayUrl;
		// Here "method" is put only for the returned request. A direct call is named by its
		// /partner/isPartner path alone and is signed without a method field, but it does carry
		// gz.
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/isPartner";
		} else {
			jsonParam.put("method", "partner.isPartner");
		}
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 拒绝同意退款
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param answer
	 * @param listener
	 */
	public static INetRequest partnerAnswerRefund(boolean isAsync, String orderId, int answer,
			INetResponse listener) {
		// This has the same field set as answerOrder. answer is an int passed through unchecked,
		// with no session_key.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("orderId", orderId);
		jsonParam.put("answer", answer);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/partnerAnswerRefund";
		}
		jsonParam.put("method", "partner.partnerAnswerRefund");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 关注修改
	 * @param isAsync
	 * @param pid 关注或取关的ID,String类型
	 * @param flag
	 * @param listener
	 */
	public static INetRequest partnerModifyRelation(boolean isAsync, String pid,
			int flag, INetResponse listener){
		// This goes to the /follow path. pid is sent under p_id and flag unchanged, together with
		// format "json" and a fixed addfollowfrom of 3 put as a long.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("format", "json");
		jsonParam.put("flag", flag);
		jsonParam.put("addfollowfrom", 3L);
		jsonParam.put("p_id", pid);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/follow/modifyRelation";
		}
		jsonParam.put("method", "follow.modifyRelation");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * 支付订单
	 * 
	 * @param isAsync
	 * @param orderId
	 *            订单id
	 * @param listener
	 */
	public static INetRequest payPartnerOrder(boolean isAsync, String orderId,
			INetResponse listener) {
		// The order id is the only call field, alongside the usual common fields.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("orderId", orderId);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/payPartnerOrder";
		}
		jsonParam.put("method", "partner.payPartnerOrder");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 设置老师技能等级
	 * 
	 * @param isAsync
	 * @param partnerSkillId
	 *            老师技能id
	 * @param levelId
	 *            等级id
	 * @param levelUrl
	 *            等级图片
	 * @param listener
	 */
	public static INetRequest setLevel(boolean isAsync, int partnerSkillId, int levelId,
			String levelUrl, INetResponse listener) {
		// levelUrl is always put here, even when null or empty, unlike applySkill, which leaves an
		// empty levelUrl out.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerSkillId", partnerSkillId);
		jsonParam.put("levelId", levelId);
		jsonParam.put("levelUrl", levelUrl);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/setLevel";
		}
		jsonParam.put("method", "partner.setLevel");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 接单模式
	 * 
	 * @param isAsync
	 * @param partnerId
	 *            作为partnerSkillId传给服务端
	 * @param isOpen
	 * @param listener
	 */
	public static INetRequest setOrderStatus(boolean isAsync, String partnerId, int isOpen,
			INetResponse listener) {
		// The partnerId argument is sent under the key partnerSkillId and isOpen under operate.
		// The server therefore receives whatever id the caller passes, labelled as a skill id.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerSkillId", partnerId);
		jsonParam.put("operate", isOpen);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/setOrderStatus";
		}
		jsonParam.put("method", "partner.setOrderStatus");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 老师更换封面
	 * 
	 * @param isAsync
	 * @param coverUrl
	 *            封面url
	 * @param listener
	 */
	public static INetRequest setPartnerCover(boolean isAsync, String coverUrl,
			INetResponse listener) {
		// No session_key is put. The cover URL is the only call field, alongside v, api_key and
		// call_id.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("coverUrl", coverUrl);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			url += "/partner/setPartnerCover";
		}
		jsonParam.put("method", "partner.setPartnerCover");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 设置老师技能信息，hasVoice为true时才提交录音
	 * 
	 * @param isAsync
	 * @param hasVoice
	 *            是否提交录音
	 * @param partnerSkillId
	 *            老师技能id
	 * @param scheduleWeek
	 *            上课日期
	 * @param scheduleTime
	 *            上课时间
	 * @param price
	 *            价格
	 * @param areaIdList
	 *            服务地区id
	 * @param voiceUrl
	 *            录音url
	 * @param voiceLength
	 *            录音长度
	 * @param description
	 *            描述
	 * @param tagIdList
	 *            标签列表
	 * @param priceType
	 *            是否收费
	 * @param listener
	 */
	public static INetRequest setPartnerSkillInfo(boolean isAsync, boolean hasVoice,
			String partnerSkillId, String scheduleWeek, String scheduleTime,
			String price, String areaIdList, String voiceUrl, int voiceLength,
			String description, String tagIdList, String priceType, INetResponse listener) {
		// Every field except the recording is always put, even when null or empty. This matters
		// for a caller that wants to change only some fields.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("partnerSkillId", partnerSkillId);
		jsonParam.put("scheduleWeek", scheduleWeek);
		jsonParam.put("scheduleTime", scheduleTime);
		jsonParam.put("price", price);
		jsonParam.put("areaIdList", areaIdList);
		// With hasVoice false, both voiceUrl and voiceLength are left out. For example, a call
		// with voiceLength 12 and hasVoice false sends no length at all, and the signature covers
		// two fewer fields.
		if (hasVoice) {
			jsonParam.put("voiceUrl", voiceUrl);
			jsonParam.put("voiceLength", voiceLength);
		}
		jsonParam.put("description", description);
		jsonParam.put("tagIdList", tagIdList);
		jsonParam.put("priceType", priceType);
		String url = ConstantUrls.accompanyPlayUrl;
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/setPartnerSkillInfo";
		}
		jsonParam.put("method", "partner.setPartnerSkillInfo");
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}

	}

	/**
	 * 老师标记在线状态
	 * 
	 * @param listener
	 * @param isAsync
	 */
	public static INetRequest updatePartnerOnlineStatus(INetResponse listener, boolean isAsync) {
		// The uid is always Variables.user_id, with no way to name another user. As in isPartner,
		// "method" is put only for the returned request.
		JsonObject jsonParam;
		jsonParam = m_buildRequestBundle(isAsync);
		jsonParam.put("v", "1.0");
		jsonParam.put("api_key", m_apiKey);
		jsonParam.put("call_id", System.currentTimeMillis());
		jsonParam.put("session_key", m_sessionKey);
		jsonParam.put("uid", Variables.user_id);
		String url = ConstantUrls.accompanyPlayUrl;
		// A direct call reaches the /partner/partnerOnline path, whose name differs from this
		// method's, and carries gz.
		if (!isAsync) {
			jsonParam.put("gz", "compression");
			url += "/partner/partnerOnline";
		} else {
			jsonParam.put("method", "partner.partnerOnline");
		}
		jsonParam.put("sig", getActionLogSig(jsonParam));
		INetRequest request = m_buildRequest(url, jsonParam, listener);
		if (isAsync) {
			return request;
		} else {
			m_sendRequest(request);
			return null;
		}
	}

	/**
	 * Uploads a recorded voice clip without offering an isAsync choice: the request is always
	 * queued at once on HttpProviderWrapper and nothing is returned. data must not be null,
	 * because data.length is read before anything else.
	 */
	public static void uploadAccompanyVoiceData(byte[] data, int length, INetResponse listener) {
		// An empty array shows the fail_send_empty_voice toast and returns before any request
		// exists, so the listener is never called in that case.
		if (data.length == 0) {
			Methods.showToast(R.string.fail_send_empty_voice, false);
			return;
		}
		JsonObject jsonObject = new JsonObject();
		// buildAudioData receives "0", the current user id as a string, length and the bytes.
		// length comes from the caller rather than from data.length, so the two can differ. The
		// result becomes the single "data" entry of the body.
		jsonObject.put("data", buildAudioData("0", String.valueOf(Variables.user_id), length, data));
		INetRequest request = new HttpRequestWrapper();
		// The path is appended without condition, and no method, call_id or sig field is added
		// here. m_secretKey is set on the request instead.
		request.setUrl(ConstantUrls.accompanyPlayUrl + "/talk/voiceUploadBin2");
		request.setData(jsonObject);
		request.setResponse(listener);
		request.setSecretKey(m_secretKey);
		// Type 8 is shared with uploadAccompanyVoiceData2Mp3.
		request.setType(8);
		HttpProviderWrapper.getInstance().addRequest(request);

	}

	/**
	 * This follows the same flow, path and type as uploadAccompanyVoiceData, including the
	 * empty-array toast. The two methods differ only in calling buildAudioData2 instead of
	 * buildAudioData.
	 */
	public static void uploadAccompanyVoiceData2Mp3(byte[] data, int length, INetResponse listener) {
		if (data.length == 0) {
			Methods.showToast(R.string.fail_send_empty_voice, false);
			return;
		}
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("data", buildAudioData2("0", String.valueOf(Variables.user_id), length, data));
		INetRequest request = new HttpRequestWrapper();
		request.setUrl(ConstantUrls.accompanyPlayUrl + "/talk/voiceUploadBin2");
		request.setData(jsonObject);
		request.setResponse(listener);
		request.setSecretKey(m_secretKey);
		request.setType(8);
		HttpProviderWrapper.getInstance().addRequest(request);

	}
	
	/**
	 * Uploads image bytes to the /photos/uploadImage path. The request is always queued at once on
	 * HttpProviderWrapper and nothing is returned to the caller.
	 */
	public static void uploadImageFile(boolean isAsync, byte[] data, INetResponse listener) {
		JsonObject jsonObject = new JsonObject();
		// keys1 and values1 are parallel arrays of eight entries each: entry i of one pairs with
		// entry i of the other. A field added to one array needs its value at the same index in
		// the other. call_id is the build time in milliseconds as a string.
		String[] keys1 = new String[] { "watermarkinfo", "api_key", "call_id", "1", "format", "session_key", "v", "sig" };
		String[] values1 = new String[] { "", m_apiKey, String.valueOf(System.currentTimeMillis()),
				"1", "json", m_sessionKey, "1.0", "" };

		// buildData combines the two arrays and the image bytes into the single "data" entry of
		// the body.
		jsonObject.put("data", buildData(keys1, values1, data));
		INetRequest request = new HttpRequestWrapper();
		// This upload also goes to ConstantUrls.accompanyPlayUrl, but to the /photos path rather than /partner
		// or /talk.
		request.setUrl(ConstantUrls.accompanyPlayUrl + "/photos/uploadImage");
		request.setData(jsonObject);
		request.setResponse(listener);
		request.setSecretKey(m_secretKey);
		// This upload uses type 2, where both voice uploads use 8.
		request.setType(2);
		HttpProviderWrapper.getInstance().addRequest(request);
	}

}
