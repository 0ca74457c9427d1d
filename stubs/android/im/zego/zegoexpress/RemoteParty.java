// Part of the Zego Express stand-in, written for this project: the other party of a call, for
// tests and runs.
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoUpdateType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * join(room, "streamer-12") puts that user, publishing the stream "streamer-12", into the room:
 * if the app is logged into it, the handler gets onRoomUserUpdate ADD, onRoomStreamUpdate ADD and
 * the new online count; otherwise they come at loginRoom. leave() reports the DELETEs. Presence
 * ends with destroyEngine.
 */
public final class RemoteParty {

    private static final Map<String, Set<String>> rooms = new HashMap<>();

    private RemoteParty() {
    }

    public static void join(String roomID, String userID) {
        ZegoExpressEngine engine;
        synchronized (ZegoExpressEngine.class) {
            Set<String> users = rooms.get(roomID);
            if (users == null) {
                users = new LinkedHashSet<>();
                rooms.put(roomID, users);
            }
            if (!users.add(userID)) {
                return;
            }
            engine = engineIn(roomID);
        }
        if (engine != null) {
            engine.reportParty(roomID, Collections.singletonList(userID), ZegoUpdateType.ADD);
            engine.reportCount(roomID);
        }
    }

    public static void leave(String roomID, String userID) {
        ZegoExpressEngine engine;
        synchronized (ZegoExpressEngine.class) {
            Set<String> users = rooms.get(roomID);
            if (users == null || !users.remove(userID)) {
                return;
            }
            engine = engineIn(roomID);
        }
        if (engine != null) {
            engine.reportParty(roomID, Collections.singletonList(userID), ZegoUpdateType.DELETE);
            engine.reportCount(roomID);
        }
    }

    /** The room the app is logged into, or null. */
    public static String loggedInRoom() {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        return engine == null ? null : engine.loggedInRoom();
    }

    /** The stream the app publishes, or null. */
    public static String publishingStream() {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        return engine == null ? null : engine.publishingStream;
    }

    /** The streams the app plays. */
    public static List<String> playingStreams() {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        return engine == null ? Collections.<String>emptyList() : engine.playing();
    }

    static List<String> usersIn(String roomID) {
        synchronized (ZegoExpressEngine.class) {
            Set<String> users = rooms.get(roomID);
            return users == null ? Collections.<String>emptyList() : new ArrayList<>(users);
        }
    }

    static void clear() {
        rooms.clear();
    }

    private static ZegoExpressEngine engineIn(String roomID) {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        return engine != null && roomID.equals(engine.loggedInRoom()) ? engine : null;
    }
}
