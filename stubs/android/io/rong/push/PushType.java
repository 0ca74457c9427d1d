// A stand-in for the RongCloud push SDK's PushType, written for this project.
package io.rong.push;

/**
 * Only two of the push SDK's types are here; its other vendor channels have no constant.
 */
public enum PushType {
    RONG, GOOGLE_FCM
}
