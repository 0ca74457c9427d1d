// A stand-in for the Zego Express video SDK, written for this project.
package im.zego.zegoexpress.entity;

/** Advanced engine settings; the app only ever clears them (passes null). */
public class ZegoEngineConfig {
}
