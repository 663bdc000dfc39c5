/*
 * Declares no fields or methods; only the implicit default constructor exists.
 */
package com.elletra.libsignal;

public class SignalConstant {
}
