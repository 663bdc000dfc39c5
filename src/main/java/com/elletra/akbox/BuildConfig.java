package com.elletra.akbox;

public final class BuildConfig {
}
