// A stand-in for the Zego Express video SDK, written for this project.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

public class ZegoPublishStreamQuality {
    public ZegoStreamQualityLevel level;
    public double videoSendFPS;
}
