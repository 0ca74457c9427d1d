// A stand-in for the Zego Express video SDK's engine, written for this project: no media flows.
// Room events go to the IZegoEventHandler on the main looper; the other party acts only through
// RemoteParty.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * loginRoom reports CONNECTING then CONNECTED, the online count, and any other party already in
 * the room; logoutRoom reports DISCONNECTED. Events are dropped once the engine is destroyed.
 * Preview, publishing, playing and the device switches only record state.
 */
public class ZegoExpressEngine {

    private static ZegoExpressEngine engine;

    IZegoEventHandler handler;
    String roomID;
    ZegoUser user;
    String publishingStream;
    final Set<String> playingStreams = new LinkedHashSet<>();
    boolean previewing;
    boolean cameraEnabled = true;
    boolean microphoneMuted;
    boolean speakerMuted;
    boolean frontCamera = true;

    private ZegoExpressEngine() {
    }

    /**
     * The profile is ignored, so no app ID or sign is checked, whereas the SDK authenticates with
     * them.
     */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine();
        }
        engine.handler = eventHandler;
        return engine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    /**
     * Ignored here, whereas the SDK applies this config to the next engine created, so it has to
     * be called before createEngine.
     */
    public static void setEngineConfig(ZegoEngineConfig config) {
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        synchronized (ZegoExpressEngine.class) {
            engine = null;
            RemoteParty.clear();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public void enableCamera(boolean enable) {
        cameraEnabled = enable;
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        synchronized (ZegoExpressEngine.class) {
            this.roomID = roomID;
            this.user = user;
        }
        final JSONObject none = new JSONObject();
        // Login here always succeeds with error code 0, whereas on failure the SDK reports
        // DISCONNECTED with a non-zero error code.
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, none));
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, none));
        List<String> others = RemoteParty.usersIn(roomID);
        if (!others.isEmpty()) {
            reportParty(roomID, others, ZegoUpdateType.ADD);
        }
        reportCount(roomID);
    }

    public void logoutRoom(String roomID) {
        synchronized (ZegoExpressEngine.class) {
            if (roomID != null && roomID.equals(this.roomID)) {
                this.roomID = null;
            }
        }
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    public void startPreview(ZegoCanvas canvas) {
        previewing = true;
    }

    public void startPublishingStream(String streamID) {
        publishingStream = streamID;
    }

    public void stopPublishingStream() {
        publishingStream = null;
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        synchronized (ZegoExpressEngine.class) {
            playingStreams.add(streamID);
        }
    }

    public void stopPlayingStream(String streamID) {
        synchronized (ZegoExpressEngine.class) {
            playingStreams.remove(streamID);
        }
    }

    // ---- used by RemoteParty ----

    /** Reports other users (each publishing the stream of the same id) joining or leaving. */
    void reportParty(String roomID, List<String> userIDs, ZegoUpdateType type) {
        final ArrayList<ZegoUser> users = new ArrayList<>();
        final ArrayList<ZegoStream> streams = new ArrayList<>();
        for (String id : userIDs) {
            ZegoUser u = new ZegoUser(id, id);
            users.add(u);
            streams.add(new ZegoStream(u, id));
        }
        if (type == ZegoUpdateType.ADD) {
            post(h -> h.onRoomUserUpdate(roomID, type, users));
            post(h -> h.onRoomStreamUpdate(roomID, type, streams, new JSONObject()));
        } else {
            post(h -> h.onRoomStreamUpdate(roomID, type, streams, new JSONObject()));
            post(h -> h.onRoomUserUpdate(roomID, type, users));
        }
    }

    void reportCount(String roomID) {
        final int count = 1 + RemoteParty.usersIn(roomID).size();
        post(h -> h.onRoomOnlineUserCountUpdate(roomID, count));
    }

    String loggedInRoom() {
        synchronized (ZegoExpressEngine.class) {
            return roomID;
        }
    }

    List<String> playing() {
        synchronized (ZegoExpressEngine.class) {
            return Collections.unmodifiableList(new ArrayList<>(playingStreams));
        }
    }

    private interface Event {
        void deliver(IZegoEventHandler handler);
    }

    /** Delivers on the main looper, unless this engine has been destroyed by then. */
    private void post(Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IZegoEventHandler h;
            synchronized (ZegoExpressEngine.class) {
                h = engine == this ? handler : null;
            }
            if (h != null) {
                event.deliver(h);
            }
        });
    }
}
