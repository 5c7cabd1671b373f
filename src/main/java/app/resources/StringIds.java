/*
 * Holds the numeric ids of string resources as int constants, one field per string name, so code
 * can refer to text by name instead of by number. Twenty-seven abc_ fields and a few others get
 * their values in their declarations, while fourteen gph_ fields are blank finals set by the
 * static block. All are fixed once the class is initialized, and in this listing each value is
 * larger than the one before it.
 */
package app.resources;

/**
 * R.string
 */
public final class StringIds {

    /**
     * Declared with a literal, so this and every other field initialized in its declaration here
     * is a compile-time constant: code in other classes gets the number copied in when compiled,
     * and must be recompiled if the value changes.
     */
    public static final int abc_action_bar_home_description = 2131820544;

    public static final int abc_action_bar_up_description = 2131820545;

    public static final int abc_action_menu_overflow_description = 2131820546;

    public static final int abc_action_mode_done = 2131820547;

    public static final int abc_activity_chooser_view_see_all = 2131820548;

    public static final int abc_activitychooserview_choose_application = 2131820549;

    public static final int abc_capital_off = 2131820550;

    public static final int abc_capital_on = 2131820551;

    public static final int abc_menu_alt_shortcut_label = 2131820552;

    public static final int abc_menu_ctrl_shortcut_label = 2131820553;

    public static final int abc_menu_delete_shortcut_label = 2131820554;

    public static final int abc_menu_enter_shortcut_label = 2131820555;

    public static final int abc_menu_function_shortcut_label = 2131820556;

    public static final int abc_menu_meta_shortcut_label = 2131820557;

    public static final int abc_menu_shift_shortcut_label = 2131820558;

    public static final int abc_menu_space_shortcut_label = 2131820559;

    public static final int abc_menu_sym_shortcut_label = 2131820560;

    public static final int abc_prepend_shortcut_label = 2131820561;

    public static final int abc_search_hint = 2131820562;

    public static final int abc_searchview_description_clear = 2131820563;

    public static final int abc_searchview_description_query = 2131820564;

    public static final int abc_searchview_description_search = 2131820565;

    public static final int abc_searchview_description_submit = 2131820566;

    public static final int abc_searchview_description_voice = 2131820567;

    public static final int abc_shareactionprovider_share_with = 2131820568;

    public static final int abc_shareactionprovider_share_with_application = 2131820569;

    public static final int abc_toolbar_collapse_description = 2131820570;

    public static final int common_google_play_services_unknown_issue = 2131820653;

    /**
     * The gph_ ids, literal and static-block alike, cover 2131820742 through 2131820763 with no
     * value skipped or repeated, 22 names for 22 numbers, in listing order.
     */
    public static final int gph_attibution_back = 2131820742;

    /**
     * Blank final rather than a constant variable, because its value comes from the static block.
     * It therefore cannot label a switch case, and each read goes through this class at run time,
     * initializing it first.
     */
    public static final int gph_choose_emoji;

    public static final int gph_choose_gif;

    public static final int gph_choose_sticker;

    public static final int gph_copy = 2131820746;

    public static final int gph_copy_link = 2131820747;

    public static final int gph_emoji;

    public static final int gph_error_generic_list_loading;

    public static final int gph_error_no_gifs_found;

    public static final int gph_gifs;

    public static final int gph_gifs_stickers = 2131820752;

    public static final int gph_more_by;

    public static final int gph_more_creator = 2131820754;

    public static final int gph_results_count;

    public static final int gph_retry = 2131820756;

    public static final int gph_search_giphy;

    public static final int gph_search_giphy_stickers;

    public static final int gph_search_giphy_text;

    public static final int gph_share = 2131820760;

    public static final int gph_stickers;

    public static final int gph_text;

    public static final int gph_view_on_giphy = 2131820763;

    public static final int search_menu_title = 2131820888;

    public static final int status_bar_notification_info_overflow = 2131820906;

    static {
        // Runs once at class initialization and gives each blank final its only assignment.
        // Removing a line here leaves that field unassigned, which the compiler rejects.
        gph_choose_emoji = 2131820743;
        gph_choose_gif = 2131820744;
        gph_choose_sticker = 2131820745;
        gph_emoji = 2131820748;
        gph_error_generic_list_loading = 2131820749;
        gph_error_no_gifs_found = 2131820750;
        gph_gifs = 2131820751;
        gph_more_by = 2131820753;
        gph_results_count = 2131820755;
        gph_search_giphy = 2131820757;
        gph_search_giphy_stickers = 2131820758;
        gph_search_giphy_text = 2131820759;
        gph_stickers = 2131820761;
        gph_text = 2131820762;
    }

}
