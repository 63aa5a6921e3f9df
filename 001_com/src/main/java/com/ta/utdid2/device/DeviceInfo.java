/*
 * Builds and caches a Device snapshot. getDevice returns the cached instance or calls
 * createDevice. createDevice reads the utdid from UTUtdid, copies the IMEI into both deviceId and
 * imei, adds the IMSI and the current time, and then stamps an Adler-32 checksum over those
 * fields. A failed build leaves the cache null, so the next call with a context tries again.
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.ta.utdid2.android.utils.PhoneInfoUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.zip.Adler32;

public class DeviceInfo {
    private static String lastUtdid = null;
    private static byte stateFlag = 1;
    private static Object lock = new Object();
    private static Device cachedDevice;
	
	private static long computeChecksum(Device device) {
	    long checksum = 0L;
	    // The fields are concatenated with no separator, and the time is included, so two
	    // snapshots taken in different milliseconds get different checksums.
	    String joined = String.format("%s%s%s%s%s", new Object[] { device.getUtdid(),
	    		device.getDeviceId(), Long.valueOf(device.getTime()), device.getImsi(),
	    		device.getImei() });
	    if (!StringUtils.isEmpty(joined)){
	        Adler32 adler32 = new Adler32();
	        adler32.reset();
	        // getBytes uses the platform default charset, so the checksum bytes depend on that
	        // charset for non-ASCII field values.
	        adler32.update(joined.getBytes());
	        checksum = adler32.getValue();
	    }
	    return checksum;
	}
	
	private static Device createDevice(Context context) {
		if (context == null) {
			return null;
		}
		Device unusedDevice = new Device();
		// The utdid lookup runs while holding lock, which is a separate monitor from the class
		// lock taken by getDevice.
		synchronized (lock) {
		    //get utdid
			String utdid = UTUtdid.instance(context).getValue();
			if (!StringUtils.isEmpty(utdid)){
			    // Only one trailing newline is removed: "abc\n\n" becomes "abc\n".
			    if(utdid.endsWith("\n"))
			        utdid = utdid.substring(0, utdid.length() - 1);
			}else{
				return null;
			}
			
			if(utdid != null){
			    Device device = new Device();
                long now = System.currentTimeMillis();
                String imei = PhoneInfoUtils.getImei(context);
                String imsi = PhoneInfoUtils.getImsi(context);
                device.setDeviceId(imei);
                device.setImei(imei);
                device.setTime(now);
                device.setImsi(imsi);
                device.setUtdid(utdid);
                // The checksum must be computed after every setter above has run, because it reads
                // all five fields.
                long checksum = DeviceInfo.computeChecksum(device);
                device.setChecksum(checksum);
                return device;
			}
            return null;
		}
	}
	/*
	 * Returns the cached device info, creating it on the first call with a non-null context.
	 */
	public synchronized static Device getDevice(Context context) {
		if (cachedDevice != null) {
			return cachedDevice;
		}
		if (context != null) {
			cachedDevice = createDevice(context);
			return cachedDevice;
		} else {
			return null;
		}
	}

}
