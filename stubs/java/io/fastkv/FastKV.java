// Stand-in for FastKV (not served by Maven): only the members this app calls.
package io.fastkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** A small key-value store kept in memory and saved to <path>/<name>.kv after every change. */
public class FastKV {
    private final File file;
    private final Properties values = new Properties();
    private long version;
    private long written;

    /**
     * Values are kept as java.util.Properties text and the whole set is rewritten on every put.
     * FastKV itself keeps them in its own binary format in a memory-mapped file.
     */
    private FastKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized String getString(String key, String defValue) {
        return values.getProperty(key, defValue);
    }

    public int getInt(String key, int defValue) {
        String value = getString(key, null);
        return value == null ? defValue : Integer.parseInt(value);
    }

    public long getLong(String key, long defValue) {
        String value = getString(key, null);
        return value == null ? defValue : Long.parseLong(value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = getString(key, null);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public synchronized void putString(String key, String value) {
        if (value == null) values.remove(key); else values.setProperty(key, value);
        save();
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    private void save() {
        final Properties snapshot = (Properties) values.clone();
        final long current = ++version;
        Runnable write = () -> {
            synchronized (file) {
                if (current < written) return;
                written = current;
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    snapshot.store(out, null);
                } catch (IOException ignored) {
                }
            }
        };
        if (FastKVConfig.sExecutor != null) FastKVConfig.sExecutor.execute(write); else write.run();
    }

    public static class Builder {
        private final String path;
        private final String name;

        public Builder(String path, String name) {
            this.path = path;
            this.name = name;
        }

        public FastKV build() {
            return new FastKV(new File(path, name + ".kv"));
        }
    }
}
