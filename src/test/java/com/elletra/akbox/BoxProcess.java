package com.elletra.akbox;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The box replacement (stubs/box/target/box.jar) run as a process of its own on loopback, with the
 * system's choice of ports, LAN discovery off (unless the extra flags say otherwise) and a fresh data
 * dir. Use in try-with-resources; close() stops it. Its log is {@link #log()}.
 */
public final class BoxProcess implements AutoCloseable {

    public final String boxId;
    public final int httpPort;
    public final int signalPort;
    public final Path dataDir;
    private final Process process;

    private BoxProcess(Process process, Map<String, String> ready, Path dataDir) {
        this.process = process;
        this.dataDir = dataDir;
        this.boxId = ready.get("box-id");
        this.httpPort = Integer.parseInt(ready.get("http"));
        this.signalPort = Integer.parseInt(ready.get("signal"));
    }

    /** Starts a box with the given id; extra flags (e.g. "--lan-port", "2022") come after the defaults and win. */
    public static BoxProcess start(String boxId, String... extraFlags) throws IOException {
        Path data = Files.createTempDirectory("box-data");
        File jar = new File("../stubs/box/target/box.jar");
        if (!jar.isFile()) {
            jar = new File("stubs/box/target/box.jar");
        }
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-jar", jar.getAbsolutePath(),
                "--http-port", "0", "--signal-port", "0", "--sip-port", "0", "--lan-port", "0",
                "--bind", "127.0.0.1", "--announce", "127.0.0.1", "--data", data.toString(), "--box-id", boxId));
        command.addAll(Arrays.asList(extraFlags));
        Process process = new ProcessBuilder(command)
                .redirectError(data.resolve("box.log").toFile())
                .start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = out.readLine()) != null) {
            if (line.startsWith("box ready ")) {
                Map<String, String> ready = new HashMap<>();
                for (String part : line.substring("box ready ".length()).split(" ")) {
                    int eq = part.indexOf('=');
                    ready.put(part.substring(0, eq), part.substring(eq + 1));
                }
                return new BoxProcess(process, ready, data);
            }
        }
        process.destroy();
        throw new IOException("the box ended before it was ready: " + new String(Files.readAllBytes(data.resolve("box.log")), StandardCharsets.UTF_8));
    }

    /** What the box logged so far. */
    public String log() {
        try {
            return new String(Files.readAllBytes(dataDir.resolve("box.log")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    public void close() {
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        }
    }
}
