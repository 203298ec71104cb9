/*
 * Works on plain files and on the app's assets: deleting, creating folders and files, closing,
 * copying, listing and reading. The two public copy methods open an input stream and hand it to
 * the private copy, which creates or empties the target, pumps the bytes across and closes both
 * streams.
 */
package net.dorberex;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * File helpers for the skin store and the active skin folder. Failures are logged and reported
 * by the return value, never thrown.
 */
public final class FileUtil {

    /** Deletes a file, or a folder with everything below it. */
    public static boolean delete(File file) {
        // listFiles gives null for a plain file or for a folder it cannot read, which ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The children's results are not checked; a folder that still has children fails its own
        // delete, so the result is false. A file that is already missing counts as true.
        return !file.exists() || file.delete();
    }

    public static boolean createDirectoryIfNoExist(File dir) {
        // False when a plain file already holds the name, since mkdirs then fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Makes the parent folders and an empty file, replacing one that is there. */
    public static boolean createOrOverrideFile(File file) {
        try {
            File parent = file.getParentFile();
            // The result is ignored: if the parent could not be made, createNewFile throws and the
            // catch returns false.
            if (parent != null) createDirectoryIfNoExist(parent);
            if (file.exists() && !file.delete()) return false;
            return file.createNewFile();
        } catch (IOException e) {
            LogUtil.d(e.getMessage());
            return false;
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtil.d(e.getMessage());
        }
    }

    public static boolean copy(File from, File to) {
        try {
            // The stream opened here is closed by the private copy; a missing source throws
            // FileNotFoundException, which is an IOException and gives false.
            return copy(new FileInputStream(from), to);
        } catch (IOException e) {
            LogUtil.d(e.getMessage());
            return false;
        }
    }

    /** Every file below dir in the assets, as asset paths such as "skins/a/main.json". */
    public static List<String> getAllFiles(AssetManager assets, String dir) {
        List<String> files = new ArrayList<>();
        try {
            addAssetFiles(assets, dir, files);
        } catch (IOException e) {
            LogUtil.d(e.getMessage());
            // On failure the caller gets null, not the paths found so far.
            return null;
        }
        return files;
    }

    private static void addAssetFiles(AssetManager assets, String path, List<String> files) throws IOException {
        String[] names = assets.list(path);
        // A path that lists no names counts as a file, so an empty folder is returned as a path
        // too; for example, "skins/a" holding main.json and img/b.png gives "skins/a/main.json"
        // and "skins/a/img/b.png".
        if (names == null || names.length == 0) {
            files.add(path);
            return;
        }
        for (String name : names) {
            addAssetFiles(assets, path + "/" + name, files);
        }
    }

    public static boolean copy(AssetManager assets, String assetPath, String destPath) {
        try {
            return copy(assets.open(assetPath), new File(destPath));
        } catch (IOException e) {
            LogUtil.d(e.getMessage());
            return false;
        }
    }

    private static boolean copy(InputStream input, File to) {
        OutputStream output = null;
        try {
            // The target is created empty first; if that fails nothing is written, but the input
            // is still closed in finally.
            if (!createOrOverrideFile(to)) return false;
            output = new FileOutputStream(to);
            pump(input, output);
            return true;
        } catch (IOException e) {
            LogUtil.d(e.getMessage());
            return false;
        } finally {
            // The input given by the caller is closed here too, so callers must not reuse it.
            close(input);
            close(output);
        }
    }

    private static void pump(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[10 * 1024];
        int len;
        // read returns -1 at the end of the stream; the buffer is never empty, so 0 does not come
        // back.
        while ((len = input.read(buffer)) > 0) {
            output.write(buffer, 0, len);
        }
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String readAll(String path) {
        InputStream input = null;
        try {
            input = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            pump(input, bytes);
            // The bytes are decoded as UTF-8 only after the whole file is read, so a character
            // split between two reads stays whole.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.d(e.getMessage());
            return null;
        } finally {
            close(input);
        }
    }
}
