/*
 * Carries a gift event through the io.rong IM SDK as the custom type tagged RC:GiftMsg. It holds
 * the gift name, cover, count and an optional recipient name, plus sender and mention info from
 * the base class. encode writes these as UTF-8 JSON, and the byte-array constructor reads the same
 * keys back, skipping any that are absent. The Parcel constructor and writeToParcel move the
 * fields in one fixed order that the two must keep matching, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.pritarix.meet.msgtype;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.pritarix.meet.bean.GiftBean;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物消息类型
 */
@MessageTag(value = "RC:GiftMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GiftMessageContent extends MessageContent {

    static String TAG = "GiftMessage";

    /**
     * Takes name and icon URL from the gift. toStreamerName stays null until setToStreamerName is
     * called, and encode then leaves that key out.
     */
    public GiftMessageContent(GiftBean gift, int count) {
        name = gift.getName();
        cover = gift.getIconUrl();
        this.count = count;
    }

    public static GiftMessageContent obtain(GiftBean gift, int count) {
        return new GiftMessageContent(gift, count);
    }

    private String name;
    private String cover;
    private int count;
    private String toStreamerName;

    /**
     * Reads in exactly the order writeToParcel writes: name, cover, count, toStreamerName, then
     * user info. Reordering either side shifts every field after the change.
     */
    public GiftMessageContent(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        cover = ParcelUtils.readFromParcel(in);
        count = ParcelUtils.readIntFromParcel(in);
        toStreamerName = ParcelUtils.readFromParcel(in);

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public GiftMessageContent(byte[] data) {
        if (data == null) {
            // With null data every field keeps its default: name, cover and toStreamerName null,
            // count 0, no user info.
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
                // The sender id falls back from userId to id, and the portrait from portraitUri to
                // portrait. If neither id key exists, or name is missing, getString throws
                // JSONException. The catch below then skips the mention info and every gift field
                // after it.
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
                    userInfo.setExtra(userJson.optString("extra"));
                }
                setUserInfo(userInfo);
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
            // Each gift field is set only when its key is present. A count that cannot be read as
            // a number becomes 0 through optInt.
            if (jsonObject.has("name")) {
                setName(jsonObject.optString("name"));
            }
            if (jsonObject.has("cover")) {
                setCover(jsonObject.optString("cover"));
            }
            if (jsonObject.has("count")) {
                setCount(jsonObject.optInt("count"));
            }
            if (jsonObject.has("toStreamerName")) {
                setToStreamerName(jsonObject.optString("toStreamerName"));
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
            // JSONObject.put with a null value removes the key, so a null name, cover or
            // toStreamerName is left out of the JSON. count is always written, 0 included.
            jsonObject.put("name", getName());
            jsonObject.put("cover", getCover());
            jsonObject.put("count", getCount());
            jsonObject.put("toStreamerName", getToStreamerName());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Every Java platform must support UTF-8, so the encoding exception above is not expected
        // and this null return is not reached in practice.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getCover());
        ParcelUtils.writeToParcel(dest, getCount());
        ParcelUtils.writeToParcel(dest, getToStreamerName());

        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<GiftMessageContent> CREATOR = new Parcelable.Creator<GiftMessageContent>() {
        @Override
        public GiftMessageContent createFromParcel(Parcel source) {
            return new GiftMessageContent(source);
        }

        @Override
        public GiftMessageContent[] newArray(int size) {
            return new GiftMessageContent[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getToStreamerName() {
        return toStreamerName;
    }

    public void setToStreamerName(String toStreamerName) {
        this.toStreamerName = toStreamerName;
    }
}
