/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.elletra.libsignal;

public interface BaseListener {
}
