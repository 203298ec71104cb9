/*
 * Holds user preferences in two stores. The static methods go through SettingsBase's KView_Setting
 * file. The instance methods, reached through load or the constructor, use a private baseSetting
 * file, except for the background path: it is kept in KView_Setting and broadcast as
 * background_setting when it changes. Moving a key between these groups changes which file it is
 * read from.
 */
package cc.pelbedor.kview.settings2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户配置
 */
public final class UserSettings extends SettingsBase {

    public static void set_app_compose_type(int type){//app合成
        writeInt("_app_compose_type", type);
    }

    public static int get_app_compose_type(){//app合成
        // Defaults to 1 when no compose type has been written.
        return readInt("_app_compose_type", 1);
    }

    public static void set_first_load_skin(boolean is_first_load_skin){//是否第一次加载皮肤
        writeBoolean("_is_first_load_skin_160204",is_first_load_skin);
    }
    public static boolean get_first_load_skin(){//是否第一次加载皮肤
        // Defaults to true, so the first skin load is reported until set_first_load_skin(false) is
        // stored.
        return readBoolean("_is_first_load_skin_160204",true);
    }
    private final SharedPreferences prefs;
    private final Context context;

    /**
     * Each instance opens baseSetting for itself, and load creates a new instance on every call
     * instead of caching one.
     */
    public UserSettings(Context context) {
        this.prefs = context.getSharedPreferences("baseSetting",
                Context.MODE_PRIVATE);
        this.context = context;
    }

    public static UserSettings load(Context context){
        return new UserSettings(context);
    }
    //目前引导步骤
    public static void set_guide_step(int step){
        writeInt("_current_guide_step",step);
    }
    public static int get_guide_step(){
        // The guide step starts at 0 when nothing has been stored.
        return readInt("_current_guide_step",0);
    }
    public void set_regist_code(String regist_code)
    {
        prefs.edit()
                .remove("_regist_code")
                .putString("_regist_code", regist_code).commit();
    }

    public String get_regist_code()
    {
        // Returns an empty string when no code has been stored.
        return prefs.getString("_regist_code", "");
    }



    /**
     * 设置当前使用的圆形桌面表盘类型
     *
     * @param type 表盘类型
     */
    public void set_clock_type(int type) {
        prefs.edit()
                .remove("_round_clock_type")
                .putInt("_round_clock_type", type).commit();
    }

    /**
     * 获取当前使用的圆形桌面表盘类型
     *
     * @param defaultClockType 默认表盘类型
     */
    public int get_clock_type(int defaultClockType) {
        return prefs.getInt("_round_clock_type", defaultClockType);
    }

    // 覆盖窗口亮度设置
    public void set_coverwindow_brightness(float value) {
        prefs.edit().remove("_coverwindow_brightness_val")
                .putFloat("_coverwindow_brightness_val", value).commit();
    }

    public float get_coverwindow_brightness() {
        // Defaults to 1.0f when no brightness has been saved.
        return prefs.getFloat("_coverwindow_brightness_val", 1.0f);
    }

    public void set_selected_background_index(int position) {
        prefs.edit().remove("_selected_background_index")
                .putInt("_selected_background_index", position).commit();
    }

    public int get_selected_background_index() {
        return prefs.getInt("_selected_background_index", 0);
    }

    public void set_selected_background_path(String pathUrl) {
        // Written to KView_Setting rather than this instance's file, then announced with
        // notifyChanged so that receivers of the settings-changed broadcast can reload it.
        editor().remove("_selected_background_path")
                .putString("_selected_background_path", pathUrl).commit();
        notifyChanged("background_setting");
    }

    public String get_selected_background_path() {
        // Read from KView_Setting to match the setter; bg_big_6.jpg is returned until a path is
        // set.
        return prefs().getString("_selected_background_path", "bg_big_6.jpg");
    }

    public void set_selected_background_type(int type) {
        prefs.edit().remove("_selected_background_type")
                .putInt("_selected_background_type", type).commit();
    }

    public int get_selected_background_type() {
        // Defaults to type 2 when nothing has been stored.
        return prefs.getInt("_selected_background_type", 2);
    }

    public String get_background_package_name() {
        // Falls back to this app's own package name when no other package has been chosen.
        return prefs.getString("_background_package_name",
                context.getPackageName());
    }

    public void set_background_package_name(String name) {
        prefs.edit().remove("_background_package_name")
                .putString("_background_package_name", name).commit();
    }

    public void set_app_install_time(long time)
    {
        prefs.edit().remove("_app_install_time")
                .putLong("_app_install_time", time).commit();
    }

    public long get_app_install_time()
    {
        // 0 means that no install time has been recorded.
        return prefs.getLong("_app_install_time", 0);
    }


}
