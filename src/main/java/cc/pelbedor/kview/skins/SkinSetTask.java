/*
 * Installs a skin into the skin directory that SkinManager reports, working on a worker thread.
 * run() wipes and recreates that directory, then takes the skin's primary path or, if that is
 * missing, its fallback path. It unzips the source if it is a file and copies its tree if it is a
 * directory. Each outcome, including cancellation by thread interrupt, is reported once through
 * onSkinSetted, which posts a SkinResultNotifier to a Handler on the main looper, so the listener
 * runs on the main thread. Create the task with getTask, then start it with runIn or any executor.
 */
package cc.pelbedor.kview.skins;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.dorberex.FileUtil;
import net.dorberex.kvs.SkinManager;

import org.xutils.common.util.LogUtil;

/**
 * 皮肤更换任务
 *
 */
public final class SkinSetTask implements Runnable {
    SkinInfo skinInfo;
    final SkinSetListener listener;

    private Handler handler;
    private Context context;

    private final File skinDir;
    private final File primarySkinPath;
    private final File fallbackSkinPath;

    /**
     * Set by run() to whichever skin path exists; copySkinFile cuts this path's length off each
     * copied file, so it must be set before any copying.
     */
    private File sourceFile = null;

    private SkinSetTask(Context context, SkinInfo skinInfo, SkinSetListener listener) {
        this.context = context;
        this.skinInfo = skinInfo;
        this.listener = listener;

        // Bound to the main looper so results reach the listener on the UI thread, whichever
        // thread executes run().
        this.handler = new Handler(context.getMainLooper());

        final String skinPath = SkinManager.from(context).getSkinPath();
        this.skinDir = new File(skinPath);

        //两个皮肤文件地址，有须使用后者
        this.primarySkinPath = skinInfo.getSkinPath(false);
        this.fallbackSkinPath = skinInfo.getSkinPath(true);
    }

    public static SkinSetTask getTask(Context context, SkinInfo skinInfo, SkinSetListener listener) {
        return new SkinSetTask(context, skinInfo, listener);
    }


    public final void runIn(ExecutorService executorService) {
        executorService.execute(this);
    }

    @Override
    public final void run() {
        onSetStart();
        // Checked before the old skin is deleted, so a task interrupted before it starts leaves
        // the installed skin untouched.
        if (checkCancelled()) return;

        FileUtil.delete(skinDir);//删除原有皮肤文件

        //重新创建皮肤目录
        FileUtil.createDirectoryIfNoExist(skinDir);

        //检查皮肤文件是否存在
        if (primarySkinPath.exists()) {
            sourceFile = primarySkinPath;
        } else if (fallbackSkinPath.exists()) {
            sourceFile = fallbackSkinPath;
        }

        if (sourceFile != null) {
            if (!sourceFile.isDirectory()) {
                ZipFile zip;
                try {
                    zip = new ZipFile(sourceFile);
                } catch (IOException e) {
                    LogUtil.d(e.getMessage());
                    onSkinSetted(false, e.getMessage());
                    return;
                }

                try {
                    for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries
                            .hasMoreElements(); ) {
                        if (checkCancelled()) return;
                        ZipEntry entry = entries.nextElement();
                        // Entry names are resolved under skinDir; an entry named like "../x" lands
                        // outside it and is rejected by the check below.
                        File file = new File(skinDir, entry.getName());

                        //文件不在皮肤目录内,跳过
                        if (!isInsideSkinDir(file)) {
                            LogUtil.d("文件路径不在皮肤目录内：" + entry.getName() + ",继续。。。");
                            continue;
                        }

                        //文件创建失败,跳过
                        if (!FileUtil.createOrOverrideFile(file)) {
                            LogUtil.d("创建文件失败：" + file.getPath() + ",继续。。。");
                            continue;
                        }
                        InputStream input = null;
                        OutputStream output = null;

                        try {
                            input = zip.getInputStream(entry);
                            output = new FileOutputStream(file);
                            // Copies in 10 KB chunks until read returns -1, checking for interrupt
                            // between chunks; an IOException abandons only this entry and the loop
                            // moves on.
                            byte[] buffer = new byte[10 * 1024];
                            int len;
                            while ((len = input.read(buffer)) > 0) {
                                if (checkCancelled()) return;
                                output.write(buffer, 0, len);
                            }
                        } catch (IOException e1) {
                            LogUtil.d("创建文件失败：" + file.getPath() + "," + e1.getMessage() + ",继续。。。");
                        } finally {
                            FileUtil.close(input);
                            FileUtil.close(output);
                        }

                        if (checkCancelled()) return;
                    }
                } finally {
                    // Closed on every way out, cancel returns included.
                    FileUtil.close(zip);
                }
                // Reported as success even when some entries were skipped or failed to copy.
                onSkinSetted(true, "");
            } else {
                //文件夹情况，直接copy替换文件
                copySkinFile(sourceFile);
                onSkinSetted(true, "");
            }
        } else {//皮肤文件不在了
            onSkinSetted(false, "皮肤文件不存在");
        }
    }

    public final void onSetStart() {
    }

    public final void onSkinSetted(boolean success, String message) {
        handler.post(new SkinResultNotifier(this, success, message));
    }

    /**
     * 检查线程是否被取消
     */
    private boolean checkCancelled() {
        // Thread.interrupted() clears the flag, and every caller in run() returns as soon as this
        // is true, so one cancel yields one failure notice.
        if (Thread.interrupted()) {
            onSkinSetted(false, "被取消");
            return true;
        }
        return false;
    }

    /**
     * The trailing separator stops a sibling such as /data/skin2 from matching /data/skin; the
     * directory itself also fails, and a path that cannot be canonicalised counts as outside.
     */
    private boolean isInsideSkinDir(File file) {
        try {
            String base = skinDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Recurses through the source tree, adding nothing for empty directories; each file keeps its
     * path relative to sourceFile, e.g. with sourceFile /sd/skin, /sd/skin/img/a.png is copied to
     * skinDir/img/a.png.
     */
    private void copySkinFile(File file) {
        if (file.isDirectory()) {
            //递归复制子文件
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    copySkinFile(child);
                }
            }
        } else {
            FileUtil.copy(file,
                    new File(skinDir, file.getPath().substring(sourceFile.getPath().length())));
        }
    }
}
