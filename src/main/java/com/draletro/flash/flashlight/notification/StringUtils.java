package com.draletro.flash.flashlight.notification;

public class StringUtils {

    /**
     * Channel and topic names kept as plain strings. The service above uses its own channel id
     * instead.
     */
    public static final String FIRE_CHANNEL_ID = "flashlight_library";

    // đất channel name
    public static final String FIRE_CHANNEL_NAME = "flashlight_library";

    // đất channel description
    public static final String FIRE_CHANNEL_DESCRIPTION = "flashlight_library_channel";

    // topic fire push
    public static final String FIRE_NOTIFICATION_TOPIC = "all";

}
