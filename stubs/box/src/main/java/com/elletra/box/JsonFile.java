// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** One JSON file of the data dir, written whole to a temporary file and moved in place. */
final class JsonFile<T> {
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /** One-line JSON, for line-based files and HTTP bodies. */
    static final Gson COMPACT = new GsonBuilder().disableHtmlEscaping().create();

    private final Path path;
    private final Class<T> type;

    JsonFile(Path path, Class<T> type) {
        this.path = path;
        this.type = type;
    }

    /** The stored value, or null when the file does not exist yet. */
    T load() {
        if (!Files.exists(path)) {
            return null;
        }
        try {
            return GSON.fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + path, e);
        }
    }

    void save(T value) {
        Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
        try {
            Files.write(tmp, GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot write " + path, e);
        }
    }
}
