/*
 * Defines the IM message content for a video talk: streamer and customer IDs and names, plus a
 * cost. Instances are built from VideoTalkParams when sending, from JSON bytes when decoding, and
 * from a Parcel. encode writes the same keys the byte constructor reads, plus user and
 * mentionedInfo. writeToParcel writes fields in the order the Parcel constructor reads them. The
 * tag marks these messages as counted and persisted.
 */
package com.pritarix.meet;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.pritarix.lib.bean.VideoTalkParams;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频通话消息类型
 */
@MessageTag(value = "RC:VideoTalkMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VideoTalkMessageContent extends MessageContent {

    static String TAG = "VideoTalkMessage";

    /**
     * Copies the five payload fields only; user info stays unset until the caller or the IM client
     * sets it.
     */
    public VideoTalkMessageContent(VideoTalkParams params) {
        streamerID = params.getStreamerID();
        streamerName = params.getStreamerName();
        customerID = params.getCustomerID();
        customerName = params.getCustomerName();
        cost = params.getCost();
    }

    public static VideoTalkMessageContent obtain(VideoTalkParams params) {
        return new VideoTalkMessageContent(params);
    }

    /**
     * The IDs are boxed Longs, so they stay null when decoded JSON lacks the key.
     */
    private Long streamerID;
    private String streamerName;
    private Long customerID;
    private String customerName;
    /**
     * Defaults to 0 when not supplied.
     */
    private int cost;

    /**
     * Read order must match writeToParcel exactly: the four ID and name fields, then cost, then
     * UserInfo. Changing one side alone misaligns every later field.
     */
    public VideoTalkMessageContent(Parcel in) {

        streamerID = ParcelUtils.readLongFromParcel(in);
        streamerName = ParcelUtils.readFromParcel(in);
        customerID = ParcelUtils.readLongFromParcel(in);
        customerName = ParcelUtils.readFromParcel(in);
        cost = ParcelUtils.readIntFromParcel(in);

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Null data leaves every field at its default.
     */
    public VideoTalkMessageContent(byte[] data) {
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
            Log.e(TAG, "jsonStr is null ");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // userId is preferred over id, and portraitUri over portrait, falling back to
            // Uri.EMPTY. A missing name throws JSONException, which skips all the payload keys
            // after it.
            if (jsonObject.has("user")) {
                JSONObject userJson = jsonObject.getJSONObject("user");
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
                setUserInfo(new UserInfo(id, name, portraitUri));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
            // Each field is set only when its key exists, so absent keys keep null or 0. optLong
            // on a non-numeric value gives 0.
            if (jsonObject.has("streamerID")) {
                setStreamerID(jsonObject.optLong("streamerID"));
            }
            if (jsonObject.has("streamerName")) {
                setStreamerName(jsonObject.optString("streamerName"));
            }
            if (jsonObject.has("customerID")) {
                setCustomerID(jsonObject.optLong("customerID"));
            }
            if (jsonObject.has("customerName")) {
                setCustomerName(jsonObject.optString("customerName"));
            }
            if (jsonObject.has("cost")) {
                setCost(jsonObject.optInt("cost"));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * For example, IDs 5 and 7, names "a" and "b", and cost 30 give
     * {"streamerID":5,"streamerName":"a","customerID":7,"customerName":"b","cost":30}. A null ID
     * is passed as an Object, and org.json drops a key whose value is null, so decoding leaves
     * that ID null again.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            // putOpt skips null values, so user and mentionedInfo are written only when present.
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());
            if (getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
            jsonObject.put("streamerID", getStreamerID());
            jsonObject.put("streamerName", getStreamerName());
            jsonObject.put("customerID", getCustomerID());
            jsonObject.put("customerName", getCustomerName());
            jsonObject.put("cost", getCost());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor's read order, UserInfo last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getStreamerID());
        ParcelUtils.writeToParcel(dest, getStreamerName());
        ParcelUtils.writeToParcel(dest, getCustomerID());
        ParcelUtils.writeToParcel(dest, getCustomerName());
        ParcelUtils.writeToParcel(dest, getCost());

        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<VideoTalkMessageContent> CREATOR = new Parcelable.Creator<VideoTalkMessageContent>() {
        @Override
        public VideoTalkMessageContent createFromParcel(Parcel source) {
            return new VideoTalkMessageContent(source);
        }

        @Override
        public VideoTalkMessageContent[] newArray(int size) {
            return new VideoTalkMessageContent[size];
        }
    };


    public Long getStreamerID() {
        return streamerID;
    }

    /**
     * The byte constructor fills fields through these setters. They accept null IDs without
     * checks.
     */
    public void setStreamerID(Long streamerID) {
        this.streamerID = streamerID;
    }

    public String getStreamerName() {
        return streamerName;
    }

    public void setStreamerName(String streamerName) {
        this.streamerName = streamerName;
    }

    public Long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Long customerID) {
        this.customerID = customerID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }
}
