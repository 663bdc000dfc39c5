/*
 * Marker interface with no methods, implemented by ChatClient.
 */
package com.elletra.libchat;

public interface IClient {

}
