/*
 * Fixed int view ids held as compile-time constants: javac copies each value into the code reading
 * it, so callers must be rebuilt after a change, and any of them can serve as a switch case label.
 * No two values here are equal, and none equals a value in the other id classes.
 */
package net.dorberex.kvs;

public final class ViewIds {
    /**
     * Values rise by one per entry in declaration order from here through middle (2131623966), 31
     * ids in all.
     */
    public static final int SkinDateImageVal = 2131623936;

    public static final int SkinFrameIndex = 2131623937;

    public static final int SkinState = 2131623938;

    public static final int action_bar_activity_content = 2131623939;

    public static final int action_bar_spinner = 2131623940;

    public static final int action_menu_divider = 2131623941;

    public static final int action_menu_presenter = 2131623942;

    public static final int home = 2131623943;

    public static final int progress_circular = 2131623944;

    public static final int progress_horizontal = 2131623945;

    public static final int split_action_bar = 2131623946;

    public static final int up = 2131623947;

    public static final int listMode = 2131623948;

    public static final int normal = 2131623949;

    public static final int tabMode = 2131623950;

    public static final int disableHome = 2131623951;

    public static final int homeAsUp = 2131623952;

    public static final int none = 2131623953;

    public static final int showCustom = 2131623954;

    public static final int showHome = 2131623955;

    public static final int showTitle = 2131623956;

    public static final int useLogo = 2131623957;

    public static final int wrap_content = 2131623958;

    public static final int multiply = 2131623959;

    public static final int screen = 2131623960;

    public static final int src_atop = 2131623961;

    public static final int src_in = 2131623962;

    public static final int src_over = 2131623963;

    public static final int beginning = 2131623964;

    public static final int end = 2131623965;

    public static final int middle = 2131623966;

    /**
     * Resumes at 2131623969, two above middle; always through withText run from 2131623969 to
     * 2131623973 in order.
     */
    public static final int always = 2131623969;

    public static final int collapseActionView = 2131623970;

    public static final int ifRoom = 2131623971;

    public static final int never = 2131623972;

    public static final int withText = 2131623973;

    /**
     * Order breaks here: default_activity_button is 2131623986 while the next two,
     * expand_activities_button and image, are 2131623984 and 2131623985, so declaration order says
     * nothing about value order.
     */
    public static final int default_activity_button = 2131623986;

    public static final int expand_activities_button = 2131623984;

    public static final int image = 2131623985;

    public static final int list_item = 2131623987;

    /**
     * action_bar_subtitle (2131623981) is declared before action_bar_title (2131623980); the
     * values 2131623980 to 2131623989 are spread out of order across this stretch.
     */
    public static final int action_bar_subtitle = 2131623981;

    public static final int action_bar_title = 2131623980;

    public static final int action_mode_close_button = 2131623982;

    public static final int activity_chooser_view_content = 2131623983;

    /**
     * From icon (2131623988) onward, values again rise by one per entry through
     * select_dialog_listview at 2131624026.
     */
    public static final int icon = 2131623988;

    public static final int title = 2131623989;

    public static final int buttonPanel = 2131623990;

    public static final int spacer = 2131623991;

    public static final int parentPanel = 2131623992;

    public static final int topPanel = 2131623993;

    public static final int title_template = 2131623994;

    public static final int alertTitle = 2131623995;

    public static final int contentPanel = 2131623996;

    public static final int scrollIndicatorUp = 2131623997;

    public static final int scrollView = 2131623998;

    public static final int textSpacerNoButtons = 2131623999;

    public static final int scrollIndicatorDown = 2131624000;

    public static final int customPanel = 2131624001;

    public static final int custom = 2131624002;

    public static final int expanded_menu = 2131624003;

    public static final int checkbox = 2131624004;

    public static final int shortcut = 2131624005;

    public static final int radio = 2131624006;

    public static final int action_bar_root = 2131624007;

    public static final int action_mode_bar_stub = 2131624008;

    public static final int action_mode_bar = 2131624009;

    public static final int decor_content_parent = 2131624010;

    public static final int action_bar_container = 2131624011;

    public static final int action_bar = 2131624012;

    public static final int action_context_bar = 2131624013;

    public static final int edit_query = 2131624014;

    public static final int search_bar = 2131624015;

    public static final int search_badge = 2131624016;

    public static final int search_button = 2131624017;

    public static final int search_edit_frame = 2131624018;

    public static final int search_mag_icon = 2131624019;

    public static final int search_plate = 2131624020;

    public static final int search_src_text = 2131624021;

    public static final int search_close_btn = 2131624022;

    public static final int submit_area = 2131624023;

    public static final int search_go_btn = 2131624024;

    public static final int search_voice_btn = 2131624025;

    public static final int select_dialog_listview = 2131624026;

    /**
     * This group covers 2131624094 to 2131624106, one value each, but in mixed order:
     * action_divider is 2131624098 while action0, declared next, is 2131624094.
     */
    public static final int action_divider = 2131624098;

    public static final int action0 = 2131624094;

    public static final int cancel_action = 2131624095;

    public static final int chronometer = 2131624101;

    public static final int end_padder = 2131624106;

    public static final int info = 2131624105;

    /**
     * line1 (2131624099) and line3 (2131624103) are four apart; time, chronometer and text2 take
     * 2131624100 to 2131624102.
     */
    public static final int line1 = 2131624099;

    public static final int line3 = 2131624103;

    public static final int media_actions = 2131624097;

    public static final int status_bar_latest_event_content = 2131624096;

    public static final int text = 2131624104;

    public static final int text2 = 2131624102;

    public static final int time = 2131624100;

    /**
     * Starts the last group at 2131624120; the next entry, umeng_fb_help_tabs, jumps to
     * 2131624126.
     */
    public static final int umeng_fb_container = 2131624120;

    public static final int umeng_fb_help_tabs = 2131624126;

    public static final int umeng_fb_help_pager = 2131624127;

    public static final int umeng_fb_audio_dialog_layout = 2131624128;

    public static final int umeng_fb_audio_dialog_count_down_tv = 2131624129;

    public static final int umeng_fb_audio_dialog_count_tv = 2131624130;

    public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131624131;

    public static final int umeng_fb_contact_title = 2131624132;

    public static final int umeng_fb_action_collapse = 2131624133;

    public static final int umeng_fb_spinnerTarget = 2131624134;

    /**
     * umeng_fb_swipe_container (2131624142) is declared before umeng_fb_send_layout (2131624141).
     */
    public static final int umeng_fb_swipe_container = 2131624142;

    public static final int umeng_fb_send_layout = 2131624141;

    public static final int umeng_fb_reply_list = 2131624143;

    public static final int umeng_fb_question = 2131624144;

    public static final int umeng_fb_image_detail_imageview = 2131624145;

    /**
     * 2131624149 is out of sequence: it is declared between 2131624145 and 2131624146.
     */
    public static final int umeng_fb_contact_spinner = 2131624149;

    public static final int umeng_fb_input_layout = 2131624146;

    public static final int umeng_fb_reply_item_view_tag = 2131624147;

    public static final int umeng_fb_reply_item_view_line = 2131624148;

    /**
     * 2131624152 is declared before umeng_fb_send_btn (2131624150) and umeng_fb_send_content
     * (2131624151).
     */
    public static final int umeng_fb_record_tag_btn = 2131624152;

    public static final int umeng_fb_send_btn = 2131624150;

    public static final int umeng_fb_send_content = 2131624151;

    public static final int umeng_fb_plus_btn = 2131624153;

    /**
     * Lacks the umeng_ prefix yet takes 2131624154, the next value after umeng_fb_plus_btn.
     */
    public static final int fb_reply_item_view_tag = 2131624154;

    public static final int fb_reply_item_view_line = 2131624155;

    public static final int umeng_fb_keyboard_tag_btn = 2131624156;

    public static final int umeng_fb_record_btn = 2131624157;

    public static final int umeng_fb_reply_content_layout = 2131624158;

    public static final int umeng_fb_reply_audio_layout = 2131624159;

    public static final int umeng_fb_reply_audio_play_anim = 2131624160;

    public static final int umeng_fb_reply_audio_duration = 2131624161;

    public static final int umeng_fb_reply_date = 2131624162;

    public static final int umeng_fb_resend = 2131624163;

    public static final int umeng_fb_reply_content = 2131624164;

    public static final int umeng_fb_reply_image = 2131624165;

    /**
     * 2131624166 is the largest value here and sits 15859481 below Integer.MAX_VALUE, so adding a
     * larger offset to any of these ids overflows to a negative int.
     */
    public static final int umeng_fb_welcome_info = 2131624166;

}
