// Part of the RongCloud IM stand-in, written for this project: the streamer's side of the
// in-process store, for tests and runs.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Sends messages from another IM user (e.g. "streamer_12") to the connected user: each is stored
 * as received (unread +1 for counted types) and handed to the receive listener on the main looper.
 * Throws IllegalStateException when no user is connected.
 */
public final class RemoteSender {

    private RemoteSender() {
    }

    /** A PRIVATE message from senderId. */
    public static Message send(String senderId, MessageContent content) {
        return send(Conversation.ConversationType.PRIVATE, senderId, content);
    }

    /** A PRIVATE message from senderId, decoded from its JSON through the type registered for objectName (e.g. "RC:TxtMsg"). */
    public static Message send(String senderId, String objectName, byte[] json) {
        return send(senderId, RongIMClient.getInstance().decode(objectName, json));
    }

    /** As send(senderId, objectName, json.getBytes(UTF-8)). */
    public static Message send(String senderId, String objectName, String json) {
        return send(senderId, objectName, json.getBytes(StandardCharsets.UTF_8));
    }

    public static Message send(Conversation.ConversationType type, String senderId, MessageContent content) {
        return RongIMClient.getInstance().receive(type, senderId, content);
    }

    /** Every message the user sent to targetId (e.g. "streamer_12"), commands included, oldest first. */
    public static List<Message> sentTo(String targetId) {
        return RongIMClient.getInstance().sentTo(targetId);
    }

    /** The IM id of the connected user, or null. */
    public static String connectedUserId() {
        return RongIMClient.getInstance().connectedUserId();
    }
}
