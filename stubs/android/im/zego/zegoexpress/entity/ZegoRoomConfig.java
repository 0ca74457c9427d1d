// A stand-in for the Zego Express video SDK, written for this project.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public boolean isUserStatusNotify;
    public int maxMemberCount;
    public String token;
}
