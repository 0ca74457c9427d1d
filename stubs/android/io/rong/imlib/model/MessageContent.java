// A stand-in for the RongCloud IM SDK's MessageContent, written for this project.
package io.rong.imlib.model;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every message type. A type is named by its @MessageTag and decoded from the JSON its
 * encode() writes, through its byte[] constructor.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /** {"id", "name", "portrait", "extra"} of the userInfo, or null without one. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.put("name", userInfo.getName() == null ? "" : userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
            if (userInfo.getExtra() != null) {
                json.put("extra", userInfo.getExtra());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public JSONObject getJsonMentionInfo() {
        return mentionedInfo == null ? null : mentionedInfo.json;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        return json == null ? null : new MentionedInfo(json);
    }

    /** Reads "user" ({id|userId, name, portrait|portraitUri, extra}) into userInfo; used by the built-in types. */
    protected void parseJsonToUserInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        String id = json.optString("userId", json.optString("id", null));
        String portrait = json.optString("portraitUri", json.optString("portrait", null));
        UserInfo info = new UserInfo(id, json.optString("name", null),
                portrait == null ? null : android.net.Uri.parse(portrait));
        if (json.has("extra")) {
            info.setExtra(json.optString("extra"));
        }
        setUserInfo(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
