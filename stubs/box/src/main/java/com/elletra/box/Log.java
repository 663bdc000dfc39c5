// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.time.LocalTime;

/** The box's log: one line per event on standard error (standard output carries only the ready line). */
final class Log {
    private Log() {
    }

    static void info(String message) {
        System.err.println(LocalTime.now() + " " + message);
    }
}
