/*
 * Reads one Java-serialized object from a named file in the app's internal files directory and
 * returns its toString form, or null when opening, reading or deserializing fails.
 */
package com.selvoza.androidapp.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public final class FileUtil {
    public static String load(final Context context, final String name) {
        try {
            var path = context.getFilesDir() + "/" + name;
            try (var input = new FileInputStream(path);
                 var cache = new ObjectInputStream(input)) {
                return cache.readObject().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void save(final Context context, final String name, final String content) {
    }
}
