// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;

import java.io.IOException;

/** Handles one kind of frame arriving on a signalling connection. */
interface Handler {
    void handle(Connection connection, PqBoxHeader frame) throws IOException;
}
