package com.zalvolin.operation.utils;

import android.content.Context;

import com.zalvolin.operation.net.MD5Encrypt;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache of serialized objects in the app's cache dir, one file per key (the file is
 * named by the key's MD5).
 */
public class ACache {

    private static ACache instance;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
            dir.mkdirs();
            instance = new ACache(dir);
        }
        return instance;
    }

    public synchronized void put(String key, Serializable value) {
        FileOutputStream fout = null;
        ObjectOutputStream out = null;
        try {
            dir.mkdirs();
            fout = new FileOutputStream(file(key));
            out = new ObjectOutputStream(fout);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            file(key).delete();
        } finally {
            close(out);
            close(fout);
        }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read back.
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fin = null;
        ObjectInputStream in = null;
        try {
            fin = new FileInputStream(file);
            in = new ObjectInputStream(fin);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(fin);
        }
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        return new File(dir, MD5Encrypt.encrypt(key));
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
