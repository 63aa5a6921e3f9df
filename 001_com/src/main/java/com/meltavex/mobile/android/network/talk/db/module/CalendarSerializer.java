/*
 * Lets the ORM store Calendar fields as a Long of epoch milliseconds. deserialize builds a
 * Calendar in the default time zone from the millis, and serialize reads the millis back.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.serializer.TypeSerializer;

import java.util.Calendar;

public final class CalendarSerializer extends TypeSerializer<Long, Calendar> {
	@Override
	public final Calendar deserialize(Long value) {
		Calendar calendar = Calendar.getInstance();
		// The Long is unboxed here, so a null stored value throws NullPointerException.
		calendar.setTimeInMillis(value);
		return calendar;
	}

	@Override
	public final Class<Calendar> getDeserializedType() {
		return Calendar.class;
	}

	@Override
	public final Class<Long> getSerializedType() {
		return Long.class;
	}

	@Override
	public final Long serialize(Calendar data) {
		return data.getTimeInMillis();
	}
}
