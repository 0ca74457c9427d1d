// A stand-in for the RongCloud IM SDK's HQVoiceMessage, written for this project.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** A voice message; the app only shows its kind, so only the sender's user info is kept. */
@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HQVoiceMessage extends MessageContent {

    public HQVoiceMessage(byte[] data) {
        try {
            parseJsonToUserInfo(new JSONObject(new String(data, StandardCharsets.UTF_8)).optJSONObject("user"));
        } catch (JSONException e) {
            // an undecodable message keeps empty fields
        }
    }

    /**
     * Unlike the SDK's HQVoiceMessage, no audio URI or duration is written here; only the user
     * goes out.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            // not reached
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
