/*
 * Stand-in for Tencent MMKV (the served AAR needs its native libmmkv.so, which does not load on the
 * desktop JVM): a pure-Java key/value store with the members MMKVUtils calls. initialize(Context)
 * sets the root directory <files dir>/mmkv; defaultMMKV() is the default store, kept in the file
 * <root>/mmkv.default. Every write is saved to that file at once (written to a temporary file, then
 * renamed over it), and a store opened on an existing file reads it back, so values survive a new
 * instance and a restart. All access is synchronized.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    /** Values are stored with a type prefix so a long and a string under the same key are told apart. */
    private static final String LONG = "L:";
    private static final String STRING = "S:";

    private static File rootDir;
    private static final Map<String, MMKV> opened = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** Initialize: the stores live under the app's files dir. Returns the root directory. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        if (!rootDir.isDirectory() && !rootDir.mkdirs()) {
            throw new IllegalStateException("cannot create " + rootDir);
        }
        return rootDir.getAbsolutePath();
    }

    /** The default store; initialize(Context) must have been called before. */
    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(rootDir, DEFAULT_ID);
        String path = file.getAbsolutePath();
        MMKV kv = opened.get(path);
        if (kv == null) {
            kv = new MMKV(file);
            opened.put(path, kv);
        }
        return kv;
    }

    /** Stores a long. */
    public boolean encode(String key, long value) {
        return put(key, LONG + value);
    }

    /** The long under this key, or 0 when there is none. */
    public long decodeLong(String key) {
        String value = get(key);
        return value != null && value.startsWith(LONG) ? Long.parseLong(value.substring(LONG.length())) : 0L;
    }

    /** Whether the key holds a value. */
    public boolean containsKey(String key) {
        synchronized (this) {
            return values.containsKey(key);
        }
    }

    /** Stores a string (a null value removes the key). */
    public boolean encode(String key, String value) {
        return value == null ? remove(key) : put(key, STRING + value);
    }

    /** The string under this key, or null when there is none. */
    public String decodeString(String key) {
        String value = get(key);
        return value != null && value.startsWith(STRING) ? value.substring(STRING.length()) : null;
    }

    private synchronized String get(String key) {
        return values.getProperty(key);
    }

    private synchronized boolean put(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    private synchronized boolean remove(String key) {
        values.remove(key);
        return save();
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
