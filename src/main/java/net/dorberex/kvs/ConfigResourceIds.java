/*
 * Fixed int ids held as compile-time constants; the values are not in declaration order, for
 * example abc_max_action_buttons (2131427328) is declared below two larger values.
 */
package net.dorberex.kvs;

public final class ConfigResourceIds {
    public static final int abc_config_activityDefaultDur = 2131427329;

    public static final int abc_config_activityShortDur = 2131427330;

    public static final int abc_max_action_buttons = 2131427328;

    public static final int cancel_button_image_alpha = 2131427331;

    public static final int delay_show_cover_time = 2131427332;

    public static final int status_bar_notification_info_maxnum = 2131427334;

}
