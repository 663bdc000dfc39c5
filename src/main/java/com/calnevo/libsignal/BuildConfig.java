package com.calnevo.libsignal;

public final class BuildConfig {
}
