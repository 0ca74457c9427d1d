/*
 * Carries a hang-up chat message that names one user ID, registered under the tag RC:HangUpMsg and
 * stored persistently. It has two forms. encode writes UTF-8 JSON holding userID and, when
 * present, the sender's user info under "user", and the byte-array constructor reads userID from
 * that JSON. writeToParcel and the Parcel constructor move userID and then the user info in that
 * fixed order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.pritarix.lib.bean;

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
 * 挂断消息类型
 */
@MessageTag(value = "RC:HangUpMsg", flag = MessageTag.ISPERSISTED)
public class HangUpContent extends MessageContent {

    static String TAG = "HangUpMessage";

    private String userID;

    public HangUpContent(String userID) {
        this.userID = userID;
    }

    public static HangUpContent obtain(String userID) {
        return new HangUpContent(userID);
    }

    /**
     * Fields must be read in the order writeToParcel writes them: userID first, then the UserInfo.
     */
    public HangUpContent(Parcel in) {
        userID = ParcelUtils.readFromParcel(in);

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Null bytes, undecodable text or malformed JSON all leave userID null; each error is logged,
     * never thrown.
     */
    public HangUpContent(byte[] data) {
        if (data == null) {
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        if (jsonStr == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing key keeps userID null instead of the empty string optString would return.
            if (jsonObject.has("userID")) {
                userID = jsonObject.optString("userID");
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
            // put with a null userID removes the key, so a null id is sent as JSON with no userID
            // field.
            jsonObject.put("userID", userID);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 encoding fails, so the caller gets null instead of bytes.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userID);

        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * The Parcelable machinery uses this to rebuild instances through the Parcel constructor;
     * newArray only allocates the typed array.
     */
    public static final Parcelable.Creator<HangUpContent> CREATOR = new Parcelable.Creator<HangUpContent>() {
        @Override
        public HangUpContent createFromParcel(Parcel source) {
            return new HangUpContent(source);
        }

        @Override
        public HangUpContent[] newArray(int size) {
            return new HangUpContent[size];
        }
    };
}
