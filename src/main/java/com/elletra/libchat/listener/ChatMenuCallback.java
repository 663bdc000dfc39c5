/*
 * Declares no methods, so implementing it adds only a type.
 */
package com.elletra.libchat.listener;

public interface ChatMenuCallback {
}
