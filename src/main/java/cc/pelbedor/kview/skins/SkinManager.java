/*
 * Keeps the catalogue of skins and applies them. getSkins parses skins.json from the skin store
 * into an insertion-ordered map, so the first skin listed there acts as the default. Applying a
 * skin runs SkinSetTask with a callback that stores the skin ID in the SETTING preferences and
 * restarts the service. The start and stop methods also persist the ServiceStarted flag that is
 * read at boot.
 */
package cc.pelbedor.kview.skins;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dorberex.FileUtil;
import net.dorberex.services.ServiceCtl;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public final class SkinManager {
    private static final Map<String, SkinInfo> skinMap = new LinkedHashMap<>();
    /**
     * This pool is shared by every apply request that is passed to runIn.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * SkinTask.runIn clears this flag so that the next getSkins call parses skins.json again; it
     * is protected so that class in the same package can write it.
     */
    protected static boolean skinsLoaded = false;

    private static SharedPreferences prefs(){
        return x.app().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
    }

    /**
     * 应用默认皮肤
     *
     * @param activity
     */
    public static void applySkin(final Activity activity) {
        // Expects getSkins() to have filled skinMap first. If the saved ID is unknown, it falls
        // back to the first skin; with no skins loaded nothing is applied.
        SkinInfo skin = skinMap.get(getCurrentSkinID());
        if(skin == null && !skinMap.isEmpty())
            skin = skinMap.values().iterator().next();
        if(skin != null)
            SkinSetTask.getTask(activity, skin, new SkinAppliedCallback(activity)).runIn(executor);
    }

    public static void applySkin(final Activity activity, final SkinInfo skin){
        applySkin(activity, skin, null);
    }
    /**
     * 应用皮肤
     *
     * @param activity
     * @param skin
     */
    public static void applySkin(final Activity activity, final SkinInfo skin, final CompletionListener completionListener) {
        // A disabled skin only shows a toast and returns, and the listener is not called in this
        // case.
        if(!skin.isEnabled()){
            Toast.makeText(activity, "敬请期待", Toast.LENGTH_SHORT).show();
            return;
        }
        SkinSetTask.getTask(activity, skin, new SkinApplyCallback(activity, completionListener)).runIn(executor);
    }

    /**
     * 获取当前皮肤ID
     * @return
     */
    public static String getCurrentSkinID(){
        return prefs().getString("skinID", "");
    }

    /**
     * 获取皮肤
     * @return
     */
    public static SkinInfo getSkin(){
        // With no skins loaded this returns null; a saved ID that is empty or no longer present
        // falls back to the first skin in skins.json order.
        if(skinMap.size() == 0)
            return null;

        SkinInfo skin = null;
        String skinID = getCurrentSkinID();
        if(!TextUtils.isEmpty(skinID)){
            skin = skinMap.get(skinID);
            if(skin != null)
                return skin;
        }
        //默认皮肤
        return skinMap.values().iterator().next();
    }

    public static SkinInfo getSkin(String skinID){
        return skinMap.get(skinID);
    }

    public static List<SkinInfo> getSkins(){
        LogUtil.d("inited:" + skinsLoaded);
        if(!skinsLoaded) {
            // Only @Expose fields are read, which matches the annotations on SkinInfo.
            SkinInfo[] skins = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(FileUtil.readAll(net.dorberex.kvs.SkinManager.from(x.app()).getSkinStoreRes("skins.json")), SkinInfo[].class);
            // A null or empty parse keeps the existing map but still marks skins as loaded, so no
            // retry happens until runIn resets the flag. With duplicate IDs, the skin keeps its
            // first position but takes the later entry's value.
            if(skins != null && skins.length > 0){
                skinMap.clear();
                for(SkinInfo skin : skins)
                    skinMap.put(skin.getId(), skin);
            }
            skinsLoaded = true;
        }
        // Returns a copy, so callers may change the list without touching the map.
        return new LinkedList<>(skinMap.values());
    }

    public static boolean isServiceStarted(){
        // Reports ServiceCtl's running state, which can differ from the persisted ServiceStarted
        // flag.
        return ServiceCtl.started();
    }

    public static boolean serviceEnabled(){
        return prefs().getBoolean("ServiceStarted", false);
    }

    public static void setCurrentSkinID(String id){
        prefs().edit().putString("skinID", id).apply();
    }

    public static void setService(boolean started){
        prefs().edit().putBoolean("ServiceStarted", started).apply();
    }

    public static void startService(Context context, CompletionListener listener){
        // Sets ServiceStarted, which BootRevicer reads, before asking ServiceCtl to start.
        setService(true);
        context.getSharedPreferences("Service", Context.MODE_PRIVATE).edit().putBoolean("started", true).apply();
        ServiceCtl.start(context, "cc.pelbedor.kview.ACTION_START",3000, new ServiceStartCallback(listener));
    }

    public static void stopService(Context context, CompletionListener listener){
        // The flag is cleared first, so a later boot will not restart the service, whatever the
        // stop result.
        setService(false);
        ServiceCtl.start(context, "cc.pelbedor.kview.ACTION_STOP",3000, new ServiceStopCallback(listener));
    }
}
