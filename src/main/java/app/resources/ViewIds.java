/*
 * Maps each view id name to its int id, so lookups and view tags can be written by name. Most
 * fields take a literal in their declaration, while thirty-six blank finals, mostly gif-, gph- and
 * search-named, get theirs from the static block, and phoneLoginVp copies another class's field.
 * Apart from phoneLoginVp, each value in the listing is larger than the one before it, and none
 * repeats.
 */
package app.resources;

/**
 * R.id
 */
public final class ViewIds {

    /**
     * accessibility_action_clickable_span sits one below accessibility_custom_action_0, so the
     * whole accessibility_ run is contiguous: 33 fields holding 2131361806 through 2131361838.
     */
    public static final int accessibility_action_clickable_span = 2131361806;

    /**
     * The custom-action ids follow the text order of the names, not their numeric suffix: _0 is
     * 2131361807, _1 is 2131361808, _10 is 2131361809, and _2 only comes at 2131361819. Computing
     * the id of action N as _0 plus N therefore gives the wrong field for any N above 1, so look
     * ids up by name or keep an explicit table.
     */
    public static final int accessibility_custom_action_0 = 2131361807;

    public static final int accessibility_custom_action_1 = 2131361808;

    public static final int accessibility_custom_action_10 = 2131361809;

    public static final int accessibility_custom_action_11 = 2131361810;

    public static final int accessibility_custom_action_12 = 2131361811;

    public static final int accessibility_custom_action_13 = 2131361812;

    public static final int accessibility_custom_action_14 = 2131361813;

    public static final int accessibility_custom_action_15 = 2131361814;

    public static final int accessibility_custom_action_16 = 2131361815;

    public static final int accessibility_custom_action_17 = 2131361816;

    public static final int accessibility_custom_action_18 = 2131361817;

    public static final int accessibility_custom_action_19 = 2131361818;

    /**
     * _2 follows _19 because "2" sorts after "19" as text, and the same holds for _3 after _29 and
     * _4 after _31.
     */
    public static final int accessibility_custom_action_2 = 2131361819;

    public static final int accessibility_custom_action_20 = 2131361820;

    public static final int accessibility_custom_action_21 = 2131361821;

    public static final int accessibility_custom_action_22 = 2131361822;

    public static final int accessibility_custom_action_23 = 2131361823;

    public static final int accessibility_custom_action_24 = 2131361824;

    public static final int accessibility_custom_action_25 = 2131361825;

    public static final int accessibility_custom_action_26 = 2131361826;

    public static final int accessibility_custom_action_27 = 2131361827;

    public static final int accessibility_custom_action_28 = 2131361828;

    public static final int accessibility_custom_action_29 = 2131361829;

    public static final int accessibility_custom_action_3 = 2131361830;

    public static final int accessibility_custom_action_30 = 2131361831;

    public static final int accessibility_custom_action_31 = 2131361832;

    public static final int accessibility_custom_action_4 = 2131361833;

    public static final int accessibility_custom_action_5 = 2131361834;

    public static final int accessibility_custom_action_6 = 2131361835;

    public static final int accessibility_custom_action_7 = 2131361836;

    public static final int accessibility_custom_action_8 = 2131361837;

    public static final int accessibility_custom_action_9 = 2131361838;

    /**
     * action_bar through add run without gaps from 2131361844 to 2131361864. Ids are not dense
     * across the class, so no id can be derived by offset from one in another run.
     */
    public static final int action_bar = 2131361844;

    public static final int action_bar_activity_content = 2131361845;

    public static final int action_bar_container = 2131361846;

    public static final int action_bar_root = 2131361847;

    public static final int action_bar_spinner = 2131361848;

    public static final int action_bar_subtitle = 2131361849;

    public static final int action_bar_title = 2131361850;

    public static final int action_container = 2131361851;

    public static final int action_context_bar = 2131361852;

    public static final int action_divider = 2131361853;

    public static final int action_image = 2131361854;

    public static final int action_menu_divider = 2131361855;

    public static final int action_menu_presenter = 2131361856;

    public static final int action_mode_bar = 2131361857;

    public static final int action_mode_bar_stub = 2131361858;

    public static final int action_mode_close_button = 2131361859;

    public static final int action_text = 2131361860;

    public static final int actions = 2131361861;

    public static final int actionsView = 2131361862;

    public static final int activity_chooser_view_content = 2131361863;

    public static final int add = 2131361864;

    public static final int alertTitle = 2131361872;

    public static final int async = 2131361876;

    /**
     * Blank final filled by the static block. Like every field here declared without a value, it
     * is not a compile-time constant, so it cannot label a switch case, and it is read from this
     * class at run time, triggering the class's initialization on first use.
     */
    public static final int attributionContainer;

    /**
     * Fields with a literal are constant variables: their numbers are copied into calling classes
     * when those are compiled, so changing one here needs a rebuild of its users.
     */
    public static final int blocking = 2131361898;

    public static final int bottom = 2131361903;

    public static final int buttonPanel = 2131361921;

    public static final int center = 2131361931;

    public static final int centerCrop = 2131361932;

    public static final int centerInside = 2131361933;

    public static final int channelAvatar;

    public static final int channelName;

    public static final int checkbox = 2131361945;

    public static final int checked = 2131361946;

    public static final int chronometer = 2131361954;

    public static final int clearSearchBtn;

    public static final int container = 2131361985;

    public static final int content = 2131361986;

    public static final int contentPanel = 2131361987;

    public static final int custom = 2131362005;

    public static final int customPanel = 2131362006;

    public static final int decor_content_parent = 2131362015;

    public static final int default_activity_button = 2131362016;

    public static final int dialog_button = 2131362027;

    public static final int edit_query = 2131362041;

    public static final int end = 2131362055;

    public static final int errorGif;

    public static final int errorMessage;

    public static final int expand_activities_button = 2131362077;

    public static final int expanded_menu = 2131362078;

    /**
     * fitBottomStart through fitXY use 2131362090 to 2131362095, but 2131362094 is not among them,
     * so even these neighbouring ids cannot be treated as one dense block.
     */
    public static final int fitBottomStart = 2131362090;

    public static final int fitCenter = 2131362091;

    public static final int fitEnd = 2131362092;

    public static final int fitStart = 2131362093;

    public static final int fitXY = 2131362095;

    public static final int focusCrop = 2131362098;

    public static final int forever = 2131362100;

    public static final int gifBaseView;

    public static final int gifDragEdge;

    public static final int gifListOverlay;

    public static final int gifMediaSelector;

    public static final int gifRecyclerView;

    public static final int gifSearchBar;

    public static final int gifSearchBarContainer;

    public static final int gifSearchOverlay;

    /**
     * Sits after gifSearchOverlay because 'S' sorts before 's' by character code, giving
     * 2131362118 and then 2131362120.
     */
    public static final int gifsRecycler;

    public static final int giphyHandle;

    public static final int gone = 2131362126;

    /**
     * gphActionMore through gphSelectGifBtn fill 2131362127 to 2131362140, one per name in listing
     * order, all 14 set by the static block.
     */
    public static final int gphActionMore;

    public static final int gphActionViewGiphy;

    public static final int gphAttributionBack;

    public static final int gphBackArrow;

    public static final int gphBackText;

    public static final int gphChannelView;

    public static final int gphCopyLink;

    public static final int gphGifView;

    /**
     * The four gphItemType ids are consecutive, 2131362135 to 2131362138, ordered Emoji, Gif,
     * Sticker, Text by name.
     */
    public static final int gphItemTypeEmoji;

    public static final int gphItemTypeGif;

    public static final int gphItemTypeSticker;

    public static final int gphItemTypeText;

    public static final int gphResultCount;

    public static final int gphSelectGifBtn;

    public static final int group_divider = 2131362142;

    public static final int home = 2131362157;

    public static final int horizontal = 2131362159;

    public static final int icon = 2131362161;

    public static final int icon_group = 2131362163;

    public static final int image = 2131362168;

    public static final int info = 2131362176;

    public static final int invisible = 2131362182;

    public static final int italic = 2131362185;

    public static final int item_touch_helper_previous_elevation = 2131362187;

    public static final int left = 2131362198;

    public static final int line1 = 2131362202;

    public static final int line3 = 2131362203;

    public static final int listMode = 2131362205;

    public static final int list_item = 2131362206;

    public static final int loadingAnimation;

    public static final int lottie_layer_name = 2131362217;

    public static final int message = 2131362222;

    public static final int multiply = 2131362265;

    public static final int none = 2131362281;

    public static final int normal = 2131362282;

    public static final int notification_background = 2131362285;

    public static final int notification_main_column = 2131362286;

    public static final int notification_main_column_container = 2131362287;

    public static final int off = 2131362296;

    public static final int on = 2131362299;

    public static final int packed = 2131362311;

    public static final int parent = 2131362314;

    public static final int parentPanel = 2131362316;

    public static final int percent = 2131362325;

    /**
     * performSearchBtn (2131362326) is one above percent (2131362325). Static-block fields take
     * their place in the same numeric sequence as the literals around them, so the fields set by
     * the block do not form a separate range.
     */
    public static final int performSearchBtn;

    public static final int progress_circular = 2131362352;

    public static final int progress_horizontal = 2131362353;

    public static final int radio = 2131362359;

    public static final int restart = 2131362377;

    public static final int retryButton;

    public static final int reverse = 2131362379;

    public static final int right = 2131362380;

    public static final int right_icon = 2131362381;

    public static final int right_side = 2131362382;

    public static final int rootView = 2131362384;

    public static final int screen = 2131362391;

    public static final int scrollIndicatorDown = 2131362394;

    public static final int scrollIndicatorUp = 2131362395;

    public static final int scrollView = 2131362396;

    public static final int searchBackBtn;

    /**
     * searchBar (2131362399) and search_bar (2131362406) are two different ids whose names differ
     * only in case and an underscore, so they do not refer to the same thing.
     */
    public static final int searchBar = 2131362399;

    /**
     * searchInput (2131362404) falls between searchBar and search_badge because capital letters
     * sort before the underscore, which sorts before lowercase letters.
     */
    public static final int searchInput;

    public static final int search_badge = 2131362405;

    public static final int search_bar = 2131362406;

    public static final int search_button = 2131362407;

    public static final int search_close_btn = 2131362408;

    public static final int search_edit_frame = 2131362409;

    public static final int search_go_btn = 2131362410;

    public static final int search_mag_icon = 2131362411;

    public static final int search_plate = 2131362412;

    public static final int search_src_text = 2131362413;

    public static final int search_voice_btn = 2131362414;

    public static final int select_dialog_listview = 2131362418;

    public static final int selector_item = 2131362420;

    public static final int shortcut = 2131362442;

    public static final int spacer = 2131362458;

    public static final int split_action_bar = 2131362460;

    public static final int spread = 2131362461;

    public static final int spread_inside = 2131362462;

    public static final int src_atop = 2131362463;

    public static final int src_in = 2131362464;

    public static final int src_over = 2131362465;

    public static final int start = 2131362467;

    public static final int strong = 2131362471;

    public static final int submenuarrow = 2131362474;

    public static final int submit_area = 2131362475;

    public static final int tabMode = 2131362481;

    /**
     * tag_accessibility_actions through tag_unhandled_key_listeners are eight consecutive
     * literals, 2131362482 to 2131362489.
     */
    public static final int tag_accessibility_actions = 2131362482;

    public static final int tag_accessibility_clickable_spans = 2131362483;

    public static final int tag_accessibility_heading = 2131362484;

    public static final int tag_accessibility_pane_title = 2131362485;

    public static final int tag_screen_reader_focusable = 2131362486;

    public static final int tag_transition_group = 2131362487;

    public static final int tag_unhandled_key_event_manager = 2131362488;

    public static final int tag_unhandled_key_listeners = 2131362489;

    public static final int text = 2131362494;

    public static final int text2 = 2131362495;

    public static final int textSpacerNoButtons = 2131362497;

    public static final int textSpacerNoTitle = 2131362498;

    public static final int time = 2131362509;

    public static final int title = 2131362517;

    public static final int titleDividerNoCustom = 2131362518;

    public static final int title_template = 2131362519;

    public static final int top = 2131362521;

    public static final int topHandle = 2131362522;

    public static final int topPanel = 2131362523;

    public static final int unchecked = 2131362535;

    public static final int uniform = 2131362536;

    public static final int up = 2131362539;

    /**
     * verifiedBadge (2131362544) sits between up and vertical because "veri" sorts before "vert",
     * so its position follows the same text order as the literals around it.
     */
    public static final int verifiedBadge;

    public static final int vertical = 2131362551;

    public static final int weak = 2131362558;

    public static final int wrap = 2131362566;

    /**
     * wrap_content, 2131362567, is the largest value in this listing. phoneLoginVp below falls
     * outside that order, since its value comes from another class.
     */
    public static final int wrap_content = 2131362567;

    static {
        // Runs once, at class initialization, and makes the only assignment of each blank final
        // above. Every field listed before it is set once this block finishes, and a line removed
        // here leaves a field unassigned, which the compiler rejects.
        attributionContainer = 2131361877;
        channelAvatar = 2131361941;
        channelName = 2131361942;
        clearSearchBtn = 2131361959;
        errorGif = 2131362059;
        errorMessage = 2131362060;
        gifBaseView = 2131362111;
        gifDragEdge = 2131362112;
        gifListOverlay = 2131362113;
        gifMediaSelector = 2131362114;
        gifRecyclerView = 2131362115;
        gifSearchBar = 2131362116;
        gifSearchBarContainer = 2131362117;
        gifSearchOverlay = 2131362118;
        gifsRecycler = 2131362120;
        giphyHandle = 2131362124;
        gphActionMore = 2131362127;
        gphActionViewGiphy = 2131362128;
        gphAttributionBack = 2131362129;
        gphBackArrow = 2131362130;
        gphBackText = 2131362131;
        gphChannelView = 2131362132;
        gphCopyLink = 2131362133;
        gphGifView = 2131362134;
        gphItemTypeEmoji = 2131362135;
        gphItemTypeGif = 2131362136;
        gphItemTypeSticker = 2131362137;
        gphItemTypeText = 2131362138;
        gphResultCount = 2131362139;
        gphSelectGifBtn = 2131362140;
        loadingAnimation = 2131362207;
        performSearchBtn = 2131362326;
        retryButton = 2131362378;
        searchBackBtn = 2131362398;
        searchInput = 2131362404;
        verifiedBadge = 2131362544;
    }

    // The phone sign-up pager (PhoneVerificationFlowActivity), the same id as in ResourceIds.
    public static final int phoneLoginVp = app.push.ResourceIds.phoneLoginVp;

}
