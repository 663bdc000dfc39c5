package com.mivavio.libcontacts;

public final class BuildConfig {
}
