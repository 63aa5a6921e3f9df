// Stand-in for the missing part of the UT device id SDK (com.ta.utdid2.device), whose helpers the
// app holds (so this class lives beside them in the app's sources): the device's lasting id. Made
// once from the time, random bits and the phone's id, kept encrypted (UTUtdidHelper) in the
// persistent configuration, and read back from there afterwards.
package com.ta.utdid2.device;

import android.content.Context;

import com.ta.utdid2.android.utils.Base64;
import com.ta.utdid2.android.utils.PhoneInfoUtils;
import com.ta.utdid2.android.utils.StringUtils;
import com.ta.utdid2.core.persistent.PersistentConfiguration;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

public class UTUtdid {
	private static final String KEY = "utdid";
	private static UTUtdid instance;
	private final Context context;
	private final UTUtdidHelper helper = new UTUtdidHelper();
	private String value;

	private UTUtdid(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized UTUtdid instance(Context context) {
		if (instance == null) {
			instance = new UTUtdid(context);
		}
		return instance;
	}

	public synchronized String getValue() {
		if (value != null) {
			return value;
		}
		PersistentConfiguration config = new PersistentConfiguration(context, ".UTDeviceId", "UTUtdid", false, true);
		String stored = config.getString(KEY);
		if (!StringUtils.isEmpty(stored)) {
			String plain = helper.decrypt(stored);
			if (!StringUtils.isEmpty(plain)) {
				value = plain;
				return value;
			}
		}
		ByteBuffer bytes = ByteBuffer.allocate(14);
		bytes.putInt((int) (System.currentTimeMillis() / 1000L));
		bytes.putInt(new SecureRandom().nextInt());
		bytes.put((byte) 3).put((byte) 0);
		bytes.putInt(PhoneInfoUtils.getImei(context).hashCode());
		value = Base64.encodeToString(bytes.array(), 2);
		config.putString(KEY, helper.encrypt(value));
		config.commit();
		return value;
	}
}
