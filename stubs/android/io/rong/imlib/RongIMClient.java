// A stand-in for the RongCloud IM SDK's RongIMClient, written for this project: a small
// in-process message store. The streamer's side reaches it through RemoteSender.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tokens are "imtoken-<imUserId>"; connect() accepts those as that user and refuses anything else
 * with RC_CONN_TOKEN_INCORRECT. Each user has its own store (kept over disconnects, like the SDK's
 * local database); init() starts afresh, as a new process would. Every callback runs on the main
 * looper.
 */
public class RongIMClient {

    static final String TOKEN_PREFIX = "imtoken-";

    /**
     * The SDK's ErrorCode lists many more codes than these three.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(30001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * The SDK defines many more connection error codes than these two.
     */
    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONNECTION_EXIST(34001);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    /** One user's messages, by conversation. */
    static final class Store {
        final Map<String, List<Message>> messages = new LinkedHashMap<>();
        final Map<String, Integer> unread = new HashMap<>();
        /** Everything this user sent, stored or not, by target id. */
        final Map<String, List<Message>> sent = new HashMap<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final Map<String, Store> stores = new HashMap<>();
    private OnReceiveMessageWrapperListener receiveListener;
    private String currentUserId;
    private int nextMessageId = 1;
    private long lastSentTime;

    private RongIMClient() {
        registerBuiltInTypes();
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        synchronized (INSTANCE) {
            INSTANCE.types.clear();
            INSTANCE.registerBuiltInTypes();
            INSTANCE.stores.clear();
            INSTANCE.receiveListener = null;
            INSTANCE.currentUserId = null;
            INSTANCE.nextMessageId = 1;
        }
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> classes) {
        synchronized (INSTANCE) {
            for (Class<? extends MessageContent> cls : classes) {
                INSTANCE.register(cls);
            }
        }
    }

    /**
     * No server is contacted, unlike the SDK: the token string alone decides the user id, so
     * "imtoken-streamer_12" connects as "streamer_12".
     */
    public static void connect(String token, ConnectCallback callback) {
        final ConnectionErrorCode error;
        final String userId;
        synchronized (INSTANCE) {
            if (INSTANCE.currentUserId != null) {
                error = ConnectionErrorCode.RC_CONNECTION_EXIST;
                userId = null;
            } else if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
                error = ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT;
                userId = null;
            } else {
                error = null;
                userId = token.substring(TOKEN_PREFIX.length());
                INSTANCE.currentUserId = userId;
                if (!INSTANCE.stores.containsKey(userId)) {
                    INSTANCE.stores.put(userId, new Store());
                }
            }
        }
        if (callback == null) {
            return;
        }
        main().post(() -> {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.receiveListener = listener;
        }
    }

    public synchronized void disconnect() {
        currentUserId = null;
    }

    /**
     * Nothing goes over the network, unlike the SDK: the message is only stored for the connected
     * user, onSuccess follows onAttached at once, and pushContent and pushData are ignored.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        final boolean connected = send(message);
        if (callback == null) {
            return;
        }
        main().post(() -> {
            callback.onAttached(message);
            if (connected) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
        });
    }

    /**
     * No image is uploaded, unlike the SDK: onProgress jumps straight to 100 before onSuccess, and
     * pushContent and pushData are ignored.
     */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, SendImageMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        final boolean connected = send(message);
        if (callback == null) {
            return;
        }
        main().post(() -> {
            callback.onAttached(message);
            if (connected) {
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
        });
    }

    /** Up to count messages before oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> result = null;
        synchronized (this) {
            Store store = currentStore();
            if (store != null) {
                result = new ArrayList<>();
                List<Message> list = store.messages.get(key(type, targetId));
                if (list != null) {
                    for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                        Message m = list.get(i);
                        if (oldestMessageId == -1 || m.getMessageId() < oldestMessageId) {
                            result.add(m);
                        }
                    }
                }
            }
        }
        deliver(callback, result);
    }

    /** Conversations of the given types, newest first, whose latest message is older than timeStamp (0: from the newest). */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        List<Conversation> result = null;
        synchronized (this) {
            if (currentStore() != null) {
                result = new ArrayList<>();
                for (Conversation c : conversations(types)) {
                    if (result.size() >= count) {
                        break;
                    }
                    if (timeStamp <= 0 || c.getSentTime() < timeStamp) {
                        result.add(c);
                    }
                }
            }
        }
        deliver(callback, result);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result;
        synchronized (this) {
            result = currentStore() == null ? null : conversations(types);
        }
        deliver(callback, result);
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        Integer result = null;
        synchronized (this) {
            Store store = currentStore();
            if (store != null) {
                int sum = 0;
                for (Conversation c : conversations(types)) {
                    sum += c.getUnreadMessageCount();
                }
                result = sum;
            }
        }
        deliver(callback, result);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        Boolean result = null;
        synchronized (this) {
            Store store = currentStore();
            if (store != null) {
                store.unread.remove(key(type, targetId));
                result = true;
            }
        }
        deliver(callback, result);
    }

    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        Boolean result = null;
        synchronized (this) {
            Store store = currentStore();
            if (store != null) {
                List<Conversation.ConversationType> wanted = Arrays.asList(types);
                for (String key : new ArrayList<>(store.messages.keySet())) {
                    if (wanted.contains(typeOf(key))) {
                        store.messages.remove(key);
                        store.unread.remove(key);
                    }
                }
                result = true;
            }
        }
        deliver(callback, result);
    }

    /** The sent time of a stored message of the current user, or 0. */
    public synchronized long getSendTimeByMessageId(int messageId) {
        Store store = currentStore();
        if (store != null) {
            for (List<Message> list : store.messages.values()) {
                for (Message m : list) {
                    if (m.getMessageId() == messageId) {
                        return m.getSentTime();
                    }
                }
            }
        }
        return 0;
    }

    // ---- used by RemoteSender ----

    synchronized String connectedUserId() {
        return currentUserId;
    }

    synchronized MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> cls = types.get(objectName);
        if (cls == null) {
            throw new IllegalArgumentException("unregistered message type " + objectName);
        }
        try {
            return cls.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot decode " + objectName, e);
        }
    }

    /** Stores a message from senderId to the connected user and hands it to the receive listener. */
    Message receive(Conversation.ConversationType type, String senderId, MessageContent content) {
        final Message message = Message.obtain(senderId, type, content);
        final OnReceiveMessageWrapperListener listener;
        synchronized (this) {
            Store store = currentStore();
            if (store == null) {
                throw new IllegalStateException("no IM user is connected");
            }
            stamp(message, senderId, Message.MessageDirection.RECEIVE);
            int flag = flagOf(content);
            String key = key(type, senderId);
            if ((flag & (MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)) != 0) {
                list(store.messages, key).add(message);
            }
            if ((flag & MessageTag.ISCOUNTED) != 0) {
                Integer n = store.unread.get(key);
                store.unread.put(key, n == null ? 1 : n + 1);
            }
            listener = receiveListener;
        }
        if (listener != null) {
            main().post(() -> listener.onReceived(message, 0, false, false));
        }
        return message;
    }

    /** What the users of this process sent to targetId, oldest first. */
    synchronized List<Message> sentTo(String targetId) {
        List<Message> result = new ArrayList<>();
        for (Store store : stores.values()) {
            List<Message> list = store.sent.get(targetId);
            if (list != null) {
                result.addAll(list);
            }
        }
        Collections.sort(result, (a, b) -> Integer.compare(a.getMessageId(), b.getMessageId()));
        return result;
    }

    // ---- internals ----

    private void registerBuiltInTypes() {
        register(TextMessage.class);
        register(ImageMessage.class);
        register(CommandMessage.class);
        register(HQVoiceMessage.class);
    }

    private void register(Class<? extends MessageContent> cls) {
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(cls.getName() + " has no @MessageTag");
        }
        types.put(tag.value(), cls);
    }

    /** Stamps and stores an outgoing message; false when no user is connected (then it is kept nowhere). */
    private synchronized boolean send(Message message) {
        Store store = currentStore();
        stamp(message, currentUserId, Message.MessageDirection.SEND);
        if (store == null) {
            return false;
        }
        int flag = flagOf(message.getContent());
        if ((flag & (MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)) != 0) {
            list(store.messages, key(message.getConversationType(), message.getTargetId())).add(message);
        }
        list(store.sent, message.getTargetId()).add(message);
        return true;
    }

    /**
     * The SDK's sent time comes from the server, but here it comes from the local clock. Each
     * stamp is pushed at least one millisecond past the previous one, so two stamps in millisecond
     * 1000 get 1000 and 1001. Conversation order and getConversationListByPage paging rely on
     * these times.
     */
    private void stamp(Message message, String senderId, Message.MessageDirection direction) {
        long now = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        lastSentTime = now;
        message.setMessageId(nextMessageId++);
        message.setSentTime(now);
        message.setSenderUserId(senderId);
        message.setMessageDirection(direction);
    }

    private Store currentStore() {
        return currentUserId == null ? null : stores.get(currentUserId);
    }

    private List<Conversation> conversations(Conversation.ConversationType... types) {
        Store store = currentStore();
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Map.Entry<String, List<Message>> e : store.messages.entrySet()) {
            Conversation.ConversationType type = typeOf(e.getKey());
            if (e.getValue().isEmpty() || !wanted.contains(type)) {
                continue;
            }
            Message latest = e.getValue().get(e.getValue().size() - 1);
            Integer unread = store.unread.get(e.getKey());
            result.add(new Conversation(type, latest.getTargetId(), latest, unread == null ? 0 : unread));
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private static Conversation.ConversationType typeOf(String key) {
        return Conversation.ConversationType.valueOf(key.substring(0, key.indexOf('/')));
    }

    private static List<Message> list(Map<String, List<Message>> map, String key) {
        List<Message> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static <T> void deliver(ResultCallback<T> callback, T result) {
        if (callback == null) {
            return;
        }
        main().post(() -> {
            if (result == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            } else {
                callback.onSuccess(result);
            }
        });
    }
}
