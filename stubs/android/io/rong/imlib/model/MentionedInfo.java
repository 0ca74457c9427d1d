// A stand-in for the RongCloud IM SDK's MentionedInfo, written for this project.
package io.rong.imlib.model;

import org.json.JSONObject;

/** Keeps a message's "mentionedInfo" JSON as it came, so encode() writes it back unchanged. */
public class MentionedInfo {
    final JSONObject json;

    MentionedInfo(JSONObject json) {
        this.json = json;
    }
}
