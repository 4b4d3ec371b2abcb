package com.app.granth.utils;

import android.content.Context;

import java.util.UUID;

/**
 * A random id made on first use and kept in the prefs, so it stays the same for this install.
 */
public class DeviceUuidFactory {
    private final UUID mUuid;

    public DeviceUuidFactory(Context aContext) {
        String lId = SharedPrefUtils.getString(aContext, "device_id", "device_id", null);
        if (lId == null) {
            lId = UUID.randomUUID().toString();
            SharedPrefUtils.setString(aContext, "device_id", "device_id", lId);
        }
        mUuid = UUID.fromString(lId);
    }

    public UUID getDeviceUuid() {
        return mUuid;
    }
}
