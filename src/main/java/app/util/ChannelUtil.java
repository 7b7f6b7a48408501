package app.util;

import java.util.UUID;

/**
 * Ids for the install-activation report.
 */
public class ChannelUtil {

    /** A new random device id (32 hex digits). */
    public static String createDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
