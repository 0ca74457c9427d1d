// A stand-in for the Zego Express video SDK, written for this project.
package im.zego.zegoexpress.constants;

/**
 * The SDK defines more scenarios than GENERAL.
 */
public enum ZegoScenario {
    GENERAL
}
