package com.meltavex.mobile.android.network.talk.db.orm;

import android.content.Context;

import com.meltavex.mobile.android.network.talk.db.module.CalendarSerializer;
import com.meltavex.mobile.android.network.talk.db.module.ChatBackground;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.mobile.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.NearbyGroup;
import com.meltavex.mobile.android.network.talk.db.module.NearbyPoi;
import com.meltavex.mobile.android.network.talk.db.module.NearbyPoiGroupRelation;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.module.RecommendChatBackground;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.mobile.android.network.talk.db.orm.serializer.XMPPNodeSerializer;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The talk database's table classes and the serializers for field types SQLite can't hold.
 */
public final class ModelInfo {

	@SuppressWarnings("unchecked")
	private static final Class<? extends Model>[] MODELS = new Class[] {
			Contact.class, Room.class, RoomContactRelation.class, MessageHistory.class,
			Session.class, PublicAccount.class, ChatBackground.class,
			RecommendChatBackground.class, GroupSysMsg.class, LBSGroupSystemMessageDao.class,
			NearbyGroup.class, NearbyPoi.class, NearbyPoiGroupRelation.class };

	private final LinkedHashMap<Class<? extends Model>, TableInfo> mTableInfos = new LinkedHashMap<Class<? extends Model>, TableInfo>();
	private final HashMap<Class<?>, TypeSerializer> mTypeSerializers = new HashMap<Class<?>, TypeSerializer>();

	public ModelInfo(Context context) {
		for (Class<? extends Model> type : MODELS) {
			mTableInfos.put(type, new TableInfo(type));
		}
		TypeSerializer calendar = new CalendarSerializer();
		mTypeSerializers.put(calendar.getDeserializedType(), calendar);
		TypeSerializer node = new XMPPNodeSerializer();
		mTypeSerializers.put(node.getDeserializedType(), node);
	}

	public Set<Class<? extends Model>> getModelClasses() {
		return mTableInfos.keySet();
	}

	public Collection<TableInfo> getTableInfos() {
		return mTableInfos.values();
	}

	/**
	 * A class outside the list (a subclass of a table class) gets its info built on first use.
	 */
	public synchronized TableInfo getTableInfo(Class<? extends Model> type) {
		TableInfo info = mTableInfos.get(type);
		if (info == null) {
			info = new TableInfo(type);
			mTableInfos.put(type, info);
		}
		return info;
	}

	public TypeSerializer getTypeSerializer(Class<?> type) {
		return mTypeSerializers.get(type);
	}
}
