/*
 * A custom message type for the io.rong IM SDK, tagged RC:VideoMsg, whose only own field is a
 * cover URL; sender and mention data come from the MessageContent base. encode turns them into
 * UTF-8 JSON, and the byte-array constructor parses the same keys back. The Parcel constructor and
 * writeToParcel move coverUrl and then user info in a fixed order, and CREATOR rebuilds instances
 * from a Parcel. The tag's flags have the SDK store the message and count it.
 */
package com.pritarix.meet.msgtype;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频消息类型(主播发送), userInfo.extra 为媒体锁定信息
 */
@MessageTag(value = "RC:VideoMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VideoMessageContent extends MessageContent {

    static String TAG = "VideoMessage";

    /**
     * Null until setCoverUrl is called or the JSON carries coverUrl; neither constructor takes it
     * directly.
     */
    private String coverUrl;

    /**
     * Must read in writeToParcel's order: coverUrl first, then user info.
     */
    public VideoMessageContent(Parcel in) {
        coverUrl = ParcelUtils.readFromParcel(in);

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public VideoMessageContent(byte[] data) {
        if (data == null) {
            // Null data yields a message with no user info and a null coverUrl.
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        if (jsonStr == null) {
            Log.e(TAG, "jsonStr is null ");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("user")) {
                JSONObject userJson = jsonObject.getJSONObject("user");
                // The sender id falls back from userId to id. If neither key exists, or name is
                // missing, JSONException is thrown, and the catch below then skips mentionedInfo
                // and coverUrl as well.
                String id = "";
                if (userJson.has("userId")) {
                    id = userJson.getString("userId");
                } else {
                    id = userJson.getString("id");
                }
                Uri portraitUri = Uri.EMPTY;
                if (userJson.has("portraitUri")) {
                    portraitUri = Uri.parse(userJson.getString("portraitUri"));
                } else if (userJson.has("portrait")) {
                    portraitUri = Uri.parse(userJson.getString("portrait"));
                }
                String name = userJson.getString("name");
                UserInfo userInfo = new UserInfo(id, name, portraitUri);
                if (userJson.has("extra")) {
                    // optString stores extra as a string even when the JSON holds another type
                    // there.
                    userInfo.setExtra(userJson.optString("extra"));
                }
                setUserInfo(userInfo);
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
            if (jsonObject.has("coverUrl")) {
                setCoverUrl(jsonObject.optString("coverUrl"));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());
            if (getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
            // put with a null value removes the key, so an unset coverUrl is simply absent from
            // the JSON and decodes back to null.
            jsonObject.put("coverUrl", getCoverUrl());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // UTF-8 support is required on every Java platform, so this null return is not expected in
        // practice.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getCoverUrl());

        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<VideoMessageContent> CREATOR = new Parcelable.Creator<VideoMessageContent>() {
        @Override
        public VideoMessageContent createFromParcel(Parcel source) {
            return new VideoMessageContent(source);
        }

        @Override
        public VideoMessageContent[] newArray(int size) {
            return new VideoMessageContent[size];
        }
    };

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
