package com.normevex.crypto;

public final class BuildConfig {
}
