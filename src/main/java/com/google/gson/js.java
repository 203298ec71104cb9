package com.google.gson;

import java.io.File;

import net.dorberex.FileUtil;

/**
 * JSON helpers over Gson for the project's @Expose-annotated models.
 */
public final class js {
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static String encode(Object value) {
        return gson.toJson(value);
    }

    /** Throws JsonSyntaxException when json is malformed; empty text gives null. */
    public static <T> T decode(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** Null when the file is missing or empty. */
    public static <T> T decode(File file, Class<T> type) {
        if (!file.isFile()) return null;
        return decode(FileUtil.readAll(file.getPath()), type);
    }
}
