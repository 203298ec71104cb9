/*
 * Fixed int ids held as compile-time constants; javac copies each value into the code that reads
 * it, so those callers must be rebuilt after any value changes.
 */
package net.dorberex.kvs;

public final class CompatResourceIds {
    public static final int abc_allow_stacked_button_bar = 2131230720;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230722;
    public static final int abc_action_bar_embed_tabs = 2131230723;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131230724;
    public static final int abc_config_actionMenuItemAllCaps = 2131230725;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131230726;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230727;

    /**
     * Set apart from the abc_ entries by a blank line, yet it takes the next value, 2131230728,
     * one above abc_config_showMenuShortcutsWhenKeyboardPresent.
     */
    public static final int is_can_answer_phone = 2131230728;
}
