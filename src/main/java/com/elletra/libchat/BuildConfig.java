package com.elletra.libchat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
