/*
 * Copies the skin files bundled in assets under skins into the skin store, then reports success or
 * failure once through the TaskListener. runIn also marks the skin list as stale, so the next
 * getSkins call parses skins.json again.
 */
package cc.pelbedor.kview.skins;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.List;
import java.util.concurrent.ExecutorService;

import net.dorberex.FileUtil;

public final class SkinTask implements Runnable {

    private final Context context;
    private final net.dorberex.kvs.SkinManager skinStore;
    private final TaskListener listener;

    public SkinTask(Context context, TaskListener listener) {
        this.skinStore = net.dorberex.kvs.SkinManager.from(context);
        this.context = context;
        this.listener = listener;
    }


    public final static SkinTask getTask(Context context, TaskListener listener) {
        return new SkinTask(context, listener);
    }

    @Override
    public final void run() {
        AssetManager assets = context.getAssets();
        List<String> files = FileUtil.getAllFiles(assets, "skins");
        if (files != null) {
            boolean isBreak = false;
            for (String path : files) {
                // Thread.interrupted also clears the interrupt flag; on interruption the listener
                // gets false once and the copy stops.
                if(Thread.interrupted()){
                    isBreak = true;
                    listener.onComplated(false);
                }
                if(isBreak)
                    return;

                // substring(5) drops the leading skins, so skins/a.kvs is written to the store
                // path plus /a.kvs.
                FileUtil.copy(assets, path, skinStore.getSkinStorePath() + path.substring(5));
            }

            listener.onComplated(true);
        } else {
            // A null file list is reported as failure without copying anything.
            listener.onComplated(false);
        }
    }

    public final void runIn(ExecutorService executorService){
        SkinManager.skinsLoaded = false;
        executorService.execute(this);
    }
}
