/*
 * Static helpers over the shared preference file KView_Setting: subclasses read and write ints and
 * booleans through them, and notifyChanged broadcasts a settings-changed intent naming the changed
 * key.
 */
package cc.pelbedor.kview.settings2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.xutils.x;

public class SettingsBase {

    static SharedPreferences prefs(){
        // It is fetched again on every call with MODE_MULTI_PROCESS, so each read can pick up
        // values another process has committed.
        return x.app().getSharedPreferences("KView_Setting",Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
    }
    static SharedPreferences.Editor editor(){
        return prefs().edit();
    }
    protected static void writeInt(String key,int value){
        // commit writes synchronously before returning; its success result is discarded.
        editor().remove(key).putInt(key, value).commit();
    }
    protected static int readInt(String key,int defaultValue){
        return prefs().getInt(key, defaultValue);
    }
    protected static boolean readBoolean(String key,boolean defaultValue){
        return prefs().getBoolean(key, defaultValue);
    }
    protected static void writeBoolean(String key,boolean val){
        editor().remove(key).putBoolean(key, val).commit();
    }
    //通知设置发生改变
    public static void notifyChanged(String keyID){
        Intent mIntent = new Intent();
        mIntent.setAction("com.kviewapp.settings.changed");
        mIntent.putExtra("setting_type",keyID);
        x.app().sendBroadcast(mIntent);
    }
}
