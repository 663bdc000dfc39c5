// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/** Passes each frame to the handler registered for its type; frames of other types are logged and dropped. */
final class Router {
    private final Map<TYPE, Handler> handlers = new EnumMap<>(TYPE.class);

    void register(TYPE type, Handler handler) {
        handlers.put(type, handler);
    }

    void dispatch(Connection connection, PqBoxHeader frame) throws IOException {
        Handler handler = handlers.get(frame.getType());
        if (handler == null) {
            Log.info("signal: " + connection.tel() + " sent " + frame.getType() + ", not handled");
            return;
        }
        handler.handle(connection, frame);
    }
}
