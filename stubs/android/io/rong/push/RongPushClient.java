// A stand-in for the RongCloud push SDK's RongPushClient, written for this project. No push
// service is reached; the configuration is only kept.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
