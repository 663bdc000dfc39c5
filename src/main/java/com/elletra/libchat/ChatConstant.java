/*
 * Declares an empty public class with no fields or methods.
 */
package com.elletra.libchat;

public class ChatConstant {

}
