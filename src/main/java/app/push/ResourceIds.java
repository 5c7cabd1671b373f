/*
 * Defines a fixed table of named int constants that other code can pass around and compare instead
 * of writing bare numbers. The class holds no state and has no methods, so there is no call order
 * to follow; the only thing shared is the values themselves. Every value has the same high sixteen
 * bits, 0x7f0a, and the low sixteen bits count up by one from 0x0000 to 0x0307 in declaration
 * order. That order is the character-code order of the names: capitals before lowercase, digits
 * before capitals, and the underscore after capitals but before lowercase letters. Each field is a
 * constant variable, so the compiler copies its value into every class that reads it, and changing
 * a value means recompiling those readers.
 */
package app.push;

/**
 * The class is final and every member is static, so callers read the values as ResourceIds.NAME
 * and never need an instance. Because the values are pairwise distinct compile-time constants, any
 * of them can appear together as case labels in a single switch. A new field that repeated an
 * existing value could not be used as a case beside the field it repeats, because the switch would
 * then have a duplicate label.
 */
public final class ResourceIds {
  /**
   * Position zero. Each value equals 0x7f0a0000 plus the field's zero-based place in this list, so
   * ALT is 0x7f0a0000, which is 2131361792 in decimal. Even the largest value stays below
   * Integer.MAX_VALUE (2147483647), so every constant is positive and none wraps around when held
   * in an int.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Names that begin with a capital letter come first because uppercase letters have lower
   * character codes than lowercase ones. The thirteen such names, ALT through TOP_START, take the
   * low halves 0x0000 to 0x000c.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  public static final int CTRL = 0x7f0a0003;

  /**
   * Mixed-case names are ordered by each character's code, not by a case-folded spelling. CTRL
   * comes before CropOverlayView because 'T' (0x54) is lower than 'r' (0x72). As a result, CTRL is
   * 0x7f0a0003 and CropOverlayView is 0x7f0a0004.
   */
  public static final int CropOverlayView = 0x7f0a0004;

  public static final int CropProgressBar = 0x7f0a0005;

  public static final int FUNCTION = 0x7f0a0006;

  /**
   * ImageView_image sits between FUNCTION and META because its first letter falls between theirs.
   * The underscore and the later characters only matter when two names share a longer prefix.
   */
  public static final int ImageView_image = 0x7f0a0007;

  public static final int META = 0x7f0a0008;

  public static final int SHIFT = 0x7f0a0009;

  public static final int SYM = 0x7f0a000a;

  public static final int TOP_END = 0x7f0a000b;

  public static final int TOP_START = 0x7f0a000c;

  /**
   * This is the first name that starts with a lowercase letter. It takes 0x7f0a000d, directly
   * after TOP_START at 0x7f0a000c, so there is no gap between the capital names and the lowercase
   * ones.
   */
  public static final int acceptButton = 0x7f0a000d;

  /**
   * accessibility_action_clickable_span (0x7f0a000e) comes before the numbered
   * accessibility_custom_action_ names because at the first difference 'a' (0x61) is lower than
   * 'c' (0x63).
   */
  public static final int accessibility_action_clickable_span = 0x7f0a000e;

  /**
   * This starts a block of thirty-two constants with suffixes 0 to 31, filling 0x7f0a000f through
   * 0x7f0a002e. The suffixes are ordered as text, not as numbers. So taking this value and adding
   * n does not give suffix n in general. For n = 1 it happens to work (0x7f0a0010), but for n = 2
   * it gives 0x7f0a0011, which is accessibility_custom_action_10.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a000f;

  public static final int accessibility_custom_action_1 = 0x7f0a0010;

  /**
   * Suffix 10 comes right after suffix 1. The comparison runs out of characters in the shorter
   * name first, and a name that is a prefix of another sorts ahead of it. That gives _1 the value
   * 0x7f0a0010 and _10 the value 0x7f0a0011.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0011;

  public static final int accessibility_custom_action_11 = 0x7f0a0012;

  public static final int accessibility_custom_action_12 = 0x7f0a0013;

  public static final int accessibility_custom_action_13 = 0x7f0a0014;

  public static final int accessibility_custom_action_14 = 0x7f0a0015;

  public static final int accessibility_custom_action_15 = 0x7f0a0016;

  public static final int accessibility_custom_action_16 = 0x7f0a0017;

  public static final int accessibility_custom_action_17 = 0x7f0a0018;

  public static final int accessibility_custom_action_18 = 0x7f0a0019;

  public static final int accessibility_custom_action_19 = 0x7f0a001a;

  /**
   * Suffix 2 is placed only after the whole run from 10 to 19, at 0x7f0a001b, eleven above _1. To
   * find the n-th entry of this block, an explicit array or switch that lists the names in numeric
   * order works, whereas arithmetic on the values does not.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001b;

  /**
   * _20 (0x7f0a001c) follows _2 for the same prefix reason as _10 following _1. The twenties then
   * run up to _29 at 0x7f0a0025.
   */
  public static final int accessibility_custom_action_20 = 0x7f0a001c;

  public static final int accessibility_custom_action_21 = 0x7f0a001d;

  public static final int accessibility_custom_action_22 = 0x7f0a001e;

  public static final int accessibility_custom_action_23 = 0x7f0a001f;

  public static final int accessibility_custom_action_24 = 0x7f0a0020;

  public static final int accessibility_custom_action_25 = 0x7f0a0021;

  public static final int accessibility_custom_action_26 = 0x7f0a0022;

  public static final int accessibility_custom_action_27 = 0x7f0a0023;

  public static final int accessibility_custom_action_28 = 0x7f0a0024;

  public static final int accessibility_custom_action_29 = 0x7f0a0025;

  /**
   * _3 (0x7f0a0026) comes after _29 (0x7f0a0025) and is followed by _30 and _31. The single digit
   * 3 is placed once every name starting with 2 has been placed.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0026;

  public static final int accessibility_custom_action_30 = 0x7f0a0027;

  public static final int accessibility_custom_action_31 = 0x7f0a0028;

  /**
   * _4 starts at 0x7f0a0029, right after _31 at 0x7f0a0028. The single-digit suffixes 4 to 9 then
   * fill the last six slots of the block in plain numeric order.
   */
  public static final int accessibility_custom_action_4 = 0x7f0a0029;

  public static final int accessibility_custom_action_5 = 0x7f0a002a;

  public static final int accessibility_custom_action_6 = 0x7f0a002b;

  public static final int accessibility_custom_action_7 = 0x7f0a002c;

  public static final int accessibility_custom_action_8 = 0x7f0a002d;

  /**
   * This is the last entry of the block, at 0x7f0a002e. The block's highest value belongs to
   * suffix 9, not 31, and 31 sits at 0x7f0a0028. A range test such as "value between _0 and _31"
   * would therefore leave out suffixes 4 through 9.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a002e;

  /**
   * Ordinary names resume here at 0x7f0a002f, one past the end of the numbered block.
   */
  public static final int accountLabel = 0x7f0a002f;

  public static final int accountToolbar = 0x7f0a0030;

  public static final int accountToolbarContainer = 0x7f0a0031;

  public static final int action0 = 0x7f0a0032;

  /**
   * actionButton (0x7f0a0033) comes before action_bar (0x7f0a0034). Where one name has an
   * uppercase 'B' (0x42) and the other has '_' (0x5f), the uppercase letter sorts first.
   */
  public static final int actionButton = 0x7f0a0033;

  public static final int action_bar = 0x7f0a0034;

  public static final int action_bar_activity_content = 0x7f0a0035;

  public static final int action_bar_container = 0x7f0a0036;

  public static final int action_bar_root = 0x7f0a0037;

  public static final int action_bar_spinner = 0x7f0a0038;

  public static final int action_bar_subtitle = 0x7f0a0039;

  public static final int action_bar_title = 0x7f0a003a;

  public static final int action_container = 0x7f0a003b;

  public static final int action_context_bar = 0x7f0a003c;

  public static final int action_divider = 0x7f0a003d;

  public static final int action_image = 0x7f0a003e;

  public static final int action_menu_divider = 0x7f0a003f;

  public static final int action_menu_presenter = 0x7f0a0040;

  public static final int action_mode_bar = 0x7f0a0041;

  public static final int action_mode_bar_stub = 0x7f0a0042;

  public static final int action_mode_close_button = 0x7f0a0043;

  public static final int action_text = 0x7f0a0044;

  /**
   * actions comes after every action_ name because 's' (0x73) is higher than '_' (0x5f). It takes
   * 0x7f0a0045, and actionsView follows at 0x7f0a0046.
   */
  public static final int actions = 0x7f0a0045;

  public static final int actionsView = 0x7f0a0046;

  public static final int activity_chooser_view_content = 0x7f0a0047;

  /**
   * Short generic names such as add, all, always and auto share one numbering with the longer,
   * screen-specific names. Nothing in a value shows which kind of name it belongs to; only the
   * name tells them apart.
   */
  public static final int add = 0x7f0a0048;

  public static final int addPhotoButton = 0x7f0a0049;

  public static final int adjust_height = 0x7f0a004a;

  public static final int adjust_width = 0x7f0a004b;

  public static final int age = 0x7f0a004c;

  public static final int ageHeader = 0x7f0a004d;

  public static final int ageSeparator = 0x7f0a004e;

  public static final int ageShimmer = 0x7f0a004f;

  public static final int alertTitle = 0x7f0a0050;

  public static final int all = 0x7f0a0051;

  public static final int always = 0x7f0a0052;

  public static final int appName = 0x7f0a0053;

  public static final int async = 0x7f0a0054;

  public static final int attributionContainer = 0x7f0a0055;

  public static final int auto = 0x7f0a0056;

  public static final int automatic = 0x7f0a0057;

  public static final int backButton = 0x7f0a0058;

  public static final int banner_body = 0x7f0a0059;

  public static final int banner_content_root = 0x7f0a005a;

  public static final int banner_image = 0x7f0a005b;

  public static final int banner_root = 0x7f0a005c;

  public static final int banner_title = 0x7f0a005d;

  public static final int barrier = 0x7f0a005e;

  public static final int beginning = 0x7f0a005f;

  public static final int birthdayEt = 0x7f0a0060;

  public static final int birthdayHeader = 0x7f0a0061;

  public static final int blockImg = 0x7f0a0062;

  public static final int blockedLabel = 0x7f0a0063;

  public static final int blockedUserImage = 0x7f0a0064;

  public static final int blockedUserName = 0x7f0a0065;

  public static final int blockedUserProgressBar = 0x7f0a0066;

  public static final int blockedUsersContainer = 0x7f0a0067;

  public static final int blockedUsersList = 0x7f0a0068;

  public static final int blockedUsersToolbar = 0x7f0a0069;

  public static final int blocking = 0x7f0a006a;

  public static final int blocking_loading_bar = 0x7f0a006b;

  public static final int body = 0x7f0a006c;

  public static final int bodyMsg = 0x7f0a006d;

  public static final int body_scroll = 0x7f0a006e;

  public static final int bottom = 0x7f0a006f;

  public static final int bottomBackground = 0x7f0a0070;

  /**
   * A name that extends another with a suffix sorts right after it. So bottomBackground2 is
   * bottomBackground plus one, 0x7f0a0071.
   */
  public static final int bottomBackground2 = 0x7f0a0071;

  public static final int bottomNavigation = 0x7f0a0072;

  /**
   * Six constants in a row, 0x7f0a0073 to 0x7f0a0078. Each suffix is a single digit, so here text
   * order matches numeric order, and bottom_border1 plus (k minus 1) gives bottom_borderk for k
   * from 1 to 6. For k = 4 that is 0x7f0a0073 + 3 = 0x7f0a0076.
   */
  public static final int bottom_border1 = 0x7f0a0073;

  public static final int bottom_border2 = 0x7f0a0074;

  public static final int bottom_border3 = 0x7f0a0075;

  public static final int bottom_border4 = 0x7f0a0076;

  public static final int bottom_border5 = 0x7f0a0077;

  public static final int bottom_border6 = 0x7f0a0078;

  public static final int bottom_to_top = 0x7f0a0079;

  public static final int box_count = 0x7f0a007a;

  public static final int browser_actions_header_text = 0x7f0a007b;

  public static final int browser_actions_menu_item_icon = 0x7f0a007c;

  public static final int browser_actions_menu_item_text = 0x7f0a007d;

  public static final int browser_actions_menu_items = 0x7f0a007e;

  public static final int browser_actions_menu_view = 0x7f0a007f;

  public static final int button = 0x7f0a0080;

  public static final int buttonPanel = 0x7f0a0081;

  public static final int buyButton = 0x7f0a0082;

  public static final int calendarBtn = 0x7f0a0083;

  public static final int calendarIcon = 0x7f0a0084;

  public static final int callImg = 0x7f0a0085;

  public static final int cancel_action = 0x7f0a0086;

  public static final int cancel_button = 0x7f0a0087;

  public static final int cardSubContainer = 0x7f0a0088;

  public static final int card_content_root = 0x7f0a0089;

  public static final int card_root = 0x7f0a008a;

  public static final int center = 0x7f0a008b;

  public static final int centerCrop = 0x7f0a008c;

  public static final int centerInside = 0x7f0a008d;

  public static final int center_horizontal = 0x7f0a008e;

  public static final int center_vertical = 0x7f0a008f;

  public static final int chains = 0x7f0a0090;

  public static final int changeEmailEmailToolbar = 0x7f0a0091;

  public static final int changeEmailToolbarContainer = 0x7f0a0092;

  public static final int changeNumberTv = 0x7f0a0093;

  public static final int changePasswordToolbar = 0x7f0a0094;

  public static final int channelAvatar = 0x7f0a0095;

  public static final int channelName = 0x7f0a0096;

  public static final int checkChoiceFemale = 0x7f0a0097;

  public static final int checkChoiceMale = 0x7f0a0098;

  public static final int checkbox = 0x7f0a0099;

  public static final int checked = 0x7f0a009a;

  public static final int chip = 0x7f0a009b;

  /**
   * chip, chip1, chip2, chip3 and chip_group run from 0x7f0a009b to 0x7f0a009f. Digits sort before
   * the underscore ('1' is 0x31, '_' is 0x5f), which puts chip_group after the numbered names.
   */
  public static final int chip1 = 0x7f0a009c;

  public static final int chip2 = 0x7f0a009d;

  public static final int chip3 = 0x7f0a009e;

  public static final int chip_group = 0x7f0a009f;

  public static final int choiceSeparator = 0x7f0a00a0;

  public static final int choideMoreOptions = 0x7f0a00a1;

  public static final int chronometer = 0x7f0a00a2;

  public static final int city = 0x7f0a00a3;

  public static final int cityHeader = 0x7f0a00a4;

  public static final int citySeparator = 0x7f0a00a5;

  public static final int cityShimmer = 0x7f0a00a6;

  public static final int clearSearchBtn = 0x7f0a00a7;

  public static final int clear_text = 0x7f0a00a8;

  public static final int clip_horizontal = 0x7f0a00a9;

  public static final int clip_vertical = 0x7f0a00aa;

  public static final int clockImg = 0x7f0a00ab;

  public static final int clockInfoText = 0x7f0a00ac;

  public static final int closeButton = 0x7f0a00ad;

  public static final int collapseActionView = 0x7f0a00ae;

  public static final int collapse_button = 0x7f0a00af;

  /**
   * Ten names sharing the com_ prefix fill 0x7f0a00b0 to 0x7f0a00b9 as one unbroken run, because a
   * shared prefix keeps names next to each other in text order.
   */
  public static final int com_facebook_body_frame = 0x7f0a00b0;

  public static final int com_facebook_button_xout = 0x7f0a00b1;

  public static final int com_facebook_device_auth_instructions = 0x7f0a00b2;

  public static final int com_facebook_fragment_container = 0x7f0a00b3;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f0a00b4;

  public static final int com_facebook_smart_instructions_0 = 0x7f0a00b5;

  public static final int com_facebook_smart_instructions_or = 0x7f0a00b6;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a00b7;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a00b8;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a00b9;

  /**
   * confirmButton (0x7f0a00ba) and confirm_button (0x7f0a00bb) differ only in the separator, yet
   * they are separate constants with different values. Both are plain ints, so passing one where
   * the other was meant still compiles, and only a value comparison would show the mix-up.
   */
  public static final int confirmButton = 0x7f0a00ba;

  public static final int confirm_button = 0x7f0a00bb;

  public static final int confirmation_code = 0x7f0a00bc;

  public static final int contactFaqLabel = 0x7f0a00bd;

  public static final int contactHeader = 0x7f0a00be;

  public static final int contactToolbar = 0x7f0a00bf;

  public static final int contactToolbarContainer = 0x7f0a00c0;

  /**
   * container (0x7f0a00c1) and content (0x7f0a00c2) are adjacent because "cont" is their shared
   * prefix and 'a' is lower than 'e'. Their values carry no relation beyond that position.
   */
  public static final int container = 0x7f0a00c1;

  public static final int content = 0x7f0a00c2;

  public static final int contentPanel = 0x7f0a00c3;

  public static final int contentText = 0x7f0a00c4;

  public static final int continueButton = 0x7f0a00c5;

  public static final int controlSeparator = 0x7f0a00c6;

  public static final int controlsMask = 0x7f0a00c7;

  public static final int coordinator = 0x7f0a00c8;

  public static final int creditsLabel = 0x7f0a00c9;

  public static final int cropImageView = 0x7f0a00ca;

  public static final int crop_image_menu_crop = 0x7f0a00cb;

  public static final int crop_image_menu_flip = 0x7f0a00cc;

  public static final int crop_image_menu_flip_horizontally = 0x7f0a00cd;

  public static final int crop_image_menu_flip_vertically = 0x7f0a00ce;

  public static final int crop_image_menu_rotate_left = 0x7f0a00cf;

  public static final int crop_image_menu_rotate_right = 0x7f0a00d0;

  public static final int currentPasswordEt = 0x7f0a00d1;

  public static final int currentUserMessageTv = 0x7f0a00d2;

  public static final int currentUserMessageTvContainer = 0x7f0a00d3;

  public static final int currentUserMsgTimestamp = 0x7f0a00d4;

  public static final int custom = 0x7f0a00d5;

  public static final int customPanel = 0x7f0a00d6;

  public static final int cut = 0x7f0a00d7;

  public static final int dark = 0x7f0a00d8;

  public static final int dateInfoVp = 0x7f0a00d9;

  public static final int datePicker = 0x7f0a00da;

  public static final int dateSearchProgress = 0x7f0a00db;

  public static final int dateStatusTv = 0x7f0a00dc;

  public static final int date_picker_actions = 0x7f0a00dd;

  public static final int declineButton = 0x7f0a00de;

  public static final int decor_content_parent = 0x7f0a00df;

  public static final int default_activity_button = 0x7f0a00e0;

  public static final int deleteAccountButton = 0x7f0a00e1;

  public static final int deleteAccountContainer = 0x7f0a00e2;

  public static final int descriptionHeader = 0x7f0a00e3;

  public static final int design_bottom_sheet = 0x7f0a00e4;

  public static final int design_menu_item_action_area = 0x7f0a00e5;

  public static final int design_menu_item_action_area_stub = 0x7f0a00e6;

  public static final int design_menu_item_text = 0x7f0a00e7;

  public static final int design_navigation_view = 0x7f0a00e8;

  public static final int detailLoadingText = 0x7f0a00e9;

  public static final int detailsGuideline = 0x7f0a00ea;

  public static final int dialog_button = 0x7f0a00eb;

  public static final int dimensions = 0x7f0a00ec;

  public static final int direct = 0x7f0a00ed;

  public static final int disableHome = 0x7f0a00ee;

  public static final int disclaimerSeparator = 0x7f0a00ef;

  public static final int display_always = 0x7f0a00f0;

  public static final int distance = 0x7f0a00f1;

  public static final int distanceHeader = 0x7f0a00f2;

  public static final int distanceSeparator = 0x7f0a00f3;

  public static final int distanceShimmer = 0x7f0a00f4;

  public static final int doneButton = 0x7f0a00f5;

  public static final int dropdown_menu = 0x7f0a00f6;

  public static final int editButton = 0x7f0a00f7;

  public static final int editProfileProgressBar = 0x7f0a00f8;

  public static final int edit_query = 0x7f0a00f9;

  public static final int email = 0x7f0a00fa;

  public static final int emailEt = 0x7f0a00fb;

  public static final int emailHeader = 0x7f0a00fc;

  public static final int emailLabel = 0x7f0a00fd;

  public static final int emptyBody = 0x7f0a00fe;

  public static final int emptyHeaderText = 0x7f0a00ff;

  public static final int emptyImg = 0x7f0a0100;

  public static final int emptyIv = 0x7f0a0101;

  public static final int emptyMessageText = 0x7f0a0102;

  public static final int emptyTitle = 0x7f0a0103;

  public static final int emptyTv = 0x7f0a0104;

  public static final int emptyView = 0x7f0a0105;

  public static final int emptyViewGuideline = 0x7f0a0106;

  public static final int end = 0x7f0a0107;

  public static final int end_padder = 0x7f0a0108;

  public static final int enterAlways = 0x7f0a0109;

  public static final int enterAlwaysCollapsed = 0x7f0a010a;

  public static final int errorGif = 0x7f0a010b;

  public static final int errorMessage = 0x7f0a010c;

  public static final int errorMessageTv = 0x7f0a010d;

  public static final int errorTv = 0x7f0a010e;

  public static final int errorView = 0x7f0a010f;

  public static final int eventCardContainer = 0x7f0a0110;

  public static final int eventContainer = 0x7f0a0111;

  public static final int eventDate = 0x7f0a0112;

  public static final int eventDateText = 0x7f0a0113;

  public static final int eventDescription = 0x7f0a0114;

  public static final int eventName = 0x7f0a0115;

  public static final int eventProgressBar = 0x7f0a0116;

  public static final int eventTabLayout = 0x7f0a0117;

  public static final int eventTime = 0x7f0a0118;

  public static final int eventVp = 0x7f0a0119;

  public static final int eventsRv = 0x7f0a011a;

  public static final int exitButton = 0x7f0a011b;

  public static final int exitUntilCollapsed = 0x7f0a011c;

  public static final int expand_activities_button = 0x7f0a011d;

  public static final int expanded_menu = 0x7f0a011e;

  public static final int fade = 0x7f0a011f;

  public static final int faqLabel = 0x7f0a0120;

  public static final int favButton = 0x7f0a0121;

  public static final int fbLoginButton = 0x7f0a0122;

  public static final int feedbackLabel = 0x7f0a0123;

  public static final int femaleButton = 0x7f0a0124;

  public static final int fill = 0x7f0a0125;

  public static final int fill_horizontal = 0x7f0a0126;

  public static final int fill_vertical = 0x7f0a0127;

  public static final int filled = 0x7f0a0128;

  public static final int firstNameEt = 0x7f0a0129;

  public static final int fitBottomStart = 0x7f0a012a;

  public static final int fitCenter = 0x7f0a012b;

  public static final int fitEnd = 0x7f0a012c;

  public static final int fitStart = 0x7f0a012d;

  public static final int fitToContents = 0x7f0a012e;

  public static final int fitXY = 0x7f0a012f;

  public static final int fixed = 0x7f0a0130;

  public static final int floating = 0x7f0a0131;

  public static final int focusCrop = 0x7f0a0132;

  public static final int footerDisclaimer = 0x7f0a0133;

  public static final int forever = 0x7f0a0134;

  public static final int forgotPasswordButton = 0x7f0a0135;

  public static final int fragmentContainer = 0x7f0a0136;

  public static final int fragment_container_view_tag = 0x7f0a0137;

  public static final int freeLabel = 0x7f0a0138;

  public static final int fullScreenImage = 0x7f0a0139;

  public static final int genderIdentificationHeader = 0x7f0a013a;

  public static final int genderList = 0x7f0a013b;

  public static final int genderPrefHeader = 0x7f0a013c;

  public static final int ghost_view = 0x7f0a013d;

  public static final int ghost_view_holder = 0x7f0a013e;

  public static final int gifBaseView = 0x7f0a013f;

  public static final int gifDragEdge = 0x7f0a0140;

  public static final int gifListOverlay = 0x7f0a0141;

  public static final int gifMediaSelector = 0x7f0a0142;

  public static final int gifRecyclerView = 0x7f0a0143;

  public static final int gifSearchBar = 0x7f0a0144;

  public static final int gifSearchBarContainer = 0x7f0a0145;

  public static final int gifSearchOverlay = 0x7f0a0146;

  public static final int gifView = 0x7f0a0147;

  public static final int gifsRecycler = 0x7f0a0148;

  public static final int giftImg = 0x7f0a0149;

  public static final int giphyAttribution = 0x7f0a014a;

  public static final int giphyButton = 0x7f0a014b;

  public static final int giphyHandle = 0x7f0a014c;

  public static final int glide_custom_view_target_tag = 0x7f0a014d;

  /**
   * gone is 0x7f0a014e, while invisible (0x7f0a0186) and visible (0x7f0a02fa) lie far away. Names
   * that belong together in meaning are placed by spelling alone, so their values are neither
   * grouped nor in any order of their own.
   */
  public static final int gone = 0x7f0a014e;

  public static final int gphActionMore = 0x7f0a014f;

  public static final int gphActionViewGiphy = 0x7f0a0150;

  public static final int gphAttributionBack = 0x7f0a0151;

  public static final int gphBackArrow = 0x7f0a0152;

  public static final int gphBackText = 0x7f0a0153;

  public static final int gphChannelView = 0x7f0a0154;

  public static final int gphCopyLink = 0x7f0a0155;

  public static final int gphGifView = 0x7f0a0156;

  public static final int gphItemTypeEmoji = 0x7f0a0157;

  public static final int gphItemTypeGif = 0x7f0a0158;

  public static final int gphItemTypeSticker = 0x7f0a0159;

  public static final int gphItemTypeText = 0x7f0a015a;

  public static final int gphResultCount = 0x7f0a015b;

  public static final int gphSelectGifBtn = 0x7f0a015c;

  public static final int gradientSeparator = 0x7f0a015d;

  public static final int group_divider = 0x7f0a015e;

  /**
   * guideline1 and guideline2 take 0x7f0a0160 and 0x7f0a0161. header follows at 0x7f0a0162 because
   * 'h' is the next initial letter in use.
   */
  public static final int groups = 0x7f0a015f;

  public static final int guideline1 = 0x7f0a0160;

  public static final int guideline2 = 0x7f0a0161;

  public static final int header = 0x7f0a0162;

  public static final int headerBackground = 0x7f0a0163;

  public static final int headerGeneric = 0x7f0a0164;

  public static final int headerImage = 0x7f0a0165;

  public static final int headerImg = 0x7f0a0166;

  public static final int headerText = 0x7f0a0167;

  public static final int headerTv = 0x7f0a0168;

  public static final int headlinePreview = 0x7f0a0169;

  public static final int heartHalo = 0x7f0a016a;

  public static final int hiddenEt = 0x7f0a016b;

  public static final int hideable = 0x7f0a016c;

  public static final int home = 0x7f0a016d;

  public static final int homeAsUp = 0x7f0a016e;

  public static final int horizontal = 0x7f0a016f;

  public static final int hourglassHeader = 0x7f0a0170;

  public static final int icon = 0x7f0a0171;

  public static final int icon_frame = 0x7f0a0172;

  public static final int icon_group = 0x7f0a0173;

  public static final int icon_only = 0x7f0a0174;

  public static final int identity = 0x7f0a0175;

  public static final int identityToolbar = 0x7f0a0176;

  public static final int ifRoom = 0x7f0a0177;

  public static final int image = 0x7f0a0178;

  public static final int imageContainer = 0x7f0a0179;

  public static final int imageShimmer = 0x7f0a017a;

  public static final int image_content_root = 0x7f0a017b;

  public static final int image_root = 0x7f0a017c;

  public static final int image_view = 0x7f0a017d;

  /**
   * imgPreview1 and imgPreview2 are consecutive (0x7f0a017e, 0x7f0a017f), and info follows at
   * 0x7f0a0180.
   */
  public static final int imgPreview1 = 0x7f0a017e;

  public static final int imgPreview2 = 0x7f0a017f;

  public static final int info = 0x7f0a0180;

  public static final int infoMask = 0x7f0a0181;

  public static final int infoSuffix = 0x7f0a0182;

  public static final int informationalText = 0x7f0a0183;

  public static final int inline = 0x7f0a0184;

  public static final int inputField = 0x7f0a0185;

  public static final int invisible = 0x7f0a0186;

  public static final int invitationCode = 0x7f0a0187;

  public static final int inviteFriendsLabel = 0x7f0a0188;

  public static final int italic = 0x7f0a0189;

  public static final int item_log_out = 0x7f0a018a;

  public static final int item_touch_helper_previous_elevation = 0x7f0a018b;

  public static final int job = 0x7f0a018c;

  public static final int jobHeader = 0x7f0a018d;

  public static final int jobSeparator = 0x7f0a018e;

  public static final int jobShimmer = 0x7f0a018f;

  public static final int konfettiView = 0x7f0a0190;

  public static final int labeled = 0x7f0a0191;

  public static final int large = 0x7f0a0192;

  public static final int largeLabel = 0x7f0a0193;

  public static final int lastMessage = 0x7f0a0194;

  public static final int lastMessageTime = 0x7f0a0195;

  public static final int left = 0x7f0a0196;

  public static final int left_to_right = 0x7f0a0197;

  public static final int light = 0x7f0a0198;

  public static final int likeButton = 0x7f0a0199;

  /**
   * line1 is 0x7f0a019a and line3 is 0x7f0a019b. The values are consecutive because the names are
   * adjacent in the list, not because of their digits, so no value lies between them for any other
   * suffix.
   */
  public static final int line1 = 0x7f0a019a;

  public static final int line3 = 0x7f0a019b;

  public static final int linear = 0x7f0a019c;

  public static final int listMode = 0x7f0a019d;

  public static final int list_item = 0x7f0a019e;

  public static final int loadingAnimation = 0x7f0a019f;

  public static final int loadingBackground = 0x7f0a01a0;

  public static final int loadingCameraImg = 0x7f0a01a1;

  public static final int loadingCameraText = 0x7f0a01a2;

  public static final int localVideoViewContainer = 0x7f0a01a3;

  public static final int locationIcon = 0x7f0a01a4;

  public static final int locationText = 0x7f0a01a5;

  public static final int logInButton = 0x7f0a01a6;

  public static final int logo = 0x7f0a01a7;

  public static final int logoutLabel = 0x7f0a01a8;

  public static final int lottie_layer_name = 0x7f0a01a9;

  public static final int maleButton = 0x7f0a01aa;

  public static final int mask = 0x7f0a01ab;

  public static final int masked = 0x7f0a01ac;

  public static final int media_actions = 0x7f0a01ad;

  /**
   * message, messageEt, messageProgressBar, messageSpacer and messageTv take 0x7f0a01ae to
   * 0x7f0a01b2. message_body and message_title come next (0x7f0a01b3, 0x7f0a01b4) because '_' is
   * higher than every uppercase letter. messagesHeader follows at 0x7f0a01b5 because 's' is higher
   * than '_'.
   */
  public static final int message = 0x7f0a01ae;

  public static final int messageEt = 0x7f0a01af;

  public static final int messageProgressBar = 0x7f0a01b0;

  public static final int messageSpacer = 0x7f0a01b1;

  public static final int messageTv = 0x7f0a01b2;

  public static final int message_body = 0x7f0a01b3;

  public static final int message_title = 0x7f0a01b4;

  public static final int messagesHeader = 0x7f0a01b5;

  public static final int messagesRv = 0x7f0a01b6;

  public static final int messagesToolbar = 0x7f0a01b7;

  public static final int messagesToolbarContainer = 0x7f0a01b8;

  public static final int middle = 0x7f0a01b9;

  public static final int mini = 0x7f0a01ba;

  public static final int missingInfoVp = 0x7f0a01bb;

  public static final int modal_content_root = 0x7f0a01bc;

  public static final int modal_root = 0x7f0a01bd;

  public static final int month_grid = 0x7f0a01be;

  public static final int month_navigation_bar = 0x7f0a01bf;

  public static final int month_navigation_fragment_toggle = 0x7f0a01c0;

  public static final int month_navigation_next = 0x7f0a01c1;

  public static final int month_navigation_previous = 0x7f0a01c2;

  public static final int month_title = 0x7f0a01c3;

  public static final int moreImg = 0x7f0a01c4;

  /**
   * Twenty names with the mtrl_ prefix fill 0x7f0a01c5 to 0x7f0a01d8 as one contiguous run.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f0a01c5;

  public static final int mtrl_calendar_days_of_week = 0x7f0a01c6;

  public static final int mtrl_calendar_frame = 0x7f0a01c7;

  public static final int mtrl_calendar_main_pane = 0x7f0a01c8;

  public static final int mtrl_calendar_months = 0x7f0a01c9;

  public static final int mtrl_calendar_selection_frame = 0x7f0a01ca;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a01cb;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a01cc;

  public static final int mtrl_card_checked_layer_id = 0x7f0a01cd;

  public static final int mtrl_child_content_container = 0x7f0a01ce;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a01cf;

  public static final int mtrl_picker_fullscreen = 0x7f0a01d0;

  public static final int mtrl_picker_header = 0x7f0a01d1;

  public static final int mtrl_picker_header_selection_text = 0x7f0a01d2;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a01d3;

  public static final int mtrl_picker_header_toggle = 0x7f0a01d4;

  public static final int mtrl_picker_text_input_date = 0x7f0a01d5;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a01d6;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a01d7;

  public static final int mtrl_picker_title_text = 0x7f0a01d8;

  public static final int multiply = 0x7f0a01d9;

  public static final int name = 0x7f0a01da;

  public static final int nameHeader = 0x7f0a01db;

  public static final int namePreview = 0x7f0a01dc;

  public static final int navigation_header_container = 0x7f0a01dd;

  public static final int navigation_home = 0x7f0a01de;

  public static final int navigation_messages = 0x7f0a01df;

  public static final int navigation_profile = 0x7f0a01e0;

  public static final int never = 0x7f0a01e1;

  public static final int never_display = 0x7f0a01e2;

  public static final int newEmailEt = 0x7f0a01e3;

  public static final int newEmailHeader = 0x7f0a01e4;

  public static final int newPasswordEt = 0x7f0a01e5;

  public static final int newPasswordHeader = 0x7f0a01e6;

  public static final int nextButton = 0x7f0a01e7;

  public static final int noScroll = 0x7f0a01e8;

  public static final int none = 0x7f0a01e9;

  public static final int normal = 0x7f0a01ea;

  public static final int notificationIcon = 0x7f0a01eb;

  public static final int notificationText = 0x7f0a01ec;

  public static final int notification_background = 0x7f0a01ed;

  public static final int notification_main_column = 0x7f0a01ee;

  public static final int notification_main_column_container = 0x7f0a01ef;

  public static final int notificationsLabel = 0x7f0a01f0;

  /**
   * number1 to number6 take 0x7f0a01f1 to 0x7f0a01f6, in numeric order since each suffix is one
   * digit. numberHeader follows at 0x7f0a01f7 because 'H' (0x48) is higher than '6' (0x36).
   */
  public static final int number1 = 0x7f0a01f1;

  public static final int number2 = 0x7f0a01f2;

  public static final int number3 = 0x7f0a01f3;

  public static final int number4 = 0x7f0a01f4;

  public static final int number5 = 0x7f0a01f5;

  public static final int number6 = 0x7f0a01f6;

  public static final int numberHeader = 0x7f0a01f7;

  public static final int off = 0x7f0a01f8;

  public static final int oldEmailEt = 0x7f0a01f9;

  public static final int oldEmailHeader = 0x7f0a01fa;

  public static final int on = 0x7f0a01fb;

  public static final int onTouch = 0x7f0a01fc;

  public static final int open_graph = 0x7f0a01fd;

  public static final int optionIcon = 0x7f0a01fe;

  public static final int optionTitle = 0x7f0a01ff;

  public static final int otherButton = 0x7f0a0200;

  public static final int otherPersonMessageTv = 0x7f0a0201;

  public static final int otherPersonMessageTvContainer = 0x7f0a0202;

  public static final int otherPersonMsgTimestamp = 0x7f0a0203;

  public static final int otherPersonProfileImg = 0x7f0a0204;

  public static final int outline = 0x7f0a0205;

  public static final int oval = 0x7f0a0206;

  public static final int packed = 0x7f0a0207;

  public static final int page = 0x7f0a0208;

  public static final int parallax = 0x7f0a0209;

  public static final int parent = 0x7f0a020a;

  public static final int parentContainer = 0x7f0a020b;

  public static final int parentPanel = 0x7f0a020c;

  public static final int parent_matrix = 0x7f0a020d;

  public static final int passButton = 0x7f0a020e;

  public static final int passwordContainer = 0x7f0a020f;

  public static final int passwordEt = 0x7f0a0210;

  public static final int passwordHeader = 0x7f0a0211;

  public static final int passwordLabel = 0x7f0a0212;

  public static final int password_toggle = 0x7f0a0213;

  public static final int peekHeight = 0x7f0a0214;

  public static final int percent = 0x7f0a0215;

  public static final int performSearchBtn = 0x7f0a0216;

  public static final int permissionButton = 0x7f0a0217;

  public static final int phone = 0x7f0a0218;

  public static final int phoneLoginButton = 0x7f0a0219;

  public static final int phoneLoginTabLayout = 0x7f0a021a;

  public static final int phoneLoginVp = 0x7f0a021b;

  public static final int phoneNumberField = 0x7f0a021c;

  public static final int photoOptionsRv = 0x7f0a021d;

  public static final int pin = 0x7f0a021e;

  /**
   * previewImg and its numbered forms 1 to 3 take 0x7f0a021f to 0x7f0a0222. previewNameAge comes
   * after them at 0x7f0a0223 because 'N' (0x4e) is higher than '3' (0x33).
   */
  public static final int previewImg = 0x7f0a021f;

  public static final int previewImg1 = 0x7f0a0220;

  public static final int previewImg2 = 0x7f0a0221;

  public static final int previewImg3 = 0x7f0a0222;

  public static final int previewNameAge = 0x7f0a0223;

  public static final int priceLabel = 0x7f0a0224;

  public static final int priceText = 0x7f0a0225;

  public static final int primary_button = 0x7f0a0226;

  public static final int privacyPolicyLabel = 0x7f0a0227;

  public static final int profileCardContainer = 0x7f0a0228;

  public static final int profileImg = 0x7f0a0229;

  public static final int profileImgPreview = 0x7f0a022a;

  public static final int profileName = 0x7f0a022b;

  /**
   * Three distinct constants share one spelling apart from case and separators. progressBar is
   * 0x7f0a022c, progress_bar is 0x7f0a022f and progressbar is 0x7f0a0232. They sort uppercase 'B',
   * then '_', then lowercase 'b'.
   */
  public static final int progressBar = 0x7f0a022c;

  public static final int progressIndicator = 0x7f0a022d;

  public static final int progressStateTv = 0x7f0a022e;

  public static final int progress_bar = 0x7f0a022f;

  public static final int progress_circular = 0x7f0a0230;

  public static final int progress_horizontal = 0x7f0a0231;

  public static final int progressbar = 0x7f0a0232;

  public static final int purchaseProgressBar = 0x7f0a0233;

  public static final int pwInput = 0x7f0a0234;

  public static final int question = 0x7f0a0235;

  public static final int radial = 0x7f0a0236;

  public static final int radio = 0x7f0a0237;

  public static final int rateAppLabel = 0x7f0a0238;

  public static final int rectangle = 0x7f0a0239;

  public static final int recycler_view = 0x7f0a023a;

  /**
   * referBtn (0x7f0a023b) and referButton (0x7f0a023c) are separate values. After "referB" they
   * differ at 't' (0x74) versus 'u' (0x75).
   */
  public static final int referBtn = 0x7f0a023b;

  public static final int referButton = 0x7f0a023c;

  public static final int referIcon = 0x7f0a023d;

  public static final int referText = 0x7f0a023e;

  public static final int referralCardContainer = 0x7f0a023f;

  public static final int referralProgressbar = 0x7f0a0240;

  public static final int releaseText = 0x7f0a0241;

  public static final int remoteAge = 0x7f0a0242;

  public static final int remoteProfileInfo = 0x7f0a0243;

  public static final int remoteVideoViewContainer = 0x7f0a0244;

  public static final int reportButton = 0x7f0a0245;

  public static final int reportImg = 0x7f0a0246;

  public static final int reportProblemButton = 0x7f0a0247;

  public static final int resendText = 0x7f0a0248;

  public static final int restart = 0x7f0a0249;

  public static final int retryButton = 0x7f0a024a;

  public static final int reverse = 0x7f0a024b;

  public static final int right = 0x7f0a024c;

  public static final int right_icon = 0x7f0a024d;

  public static final int right_side = 0x7f0a024e;

  public static final int right_to_left = 0x7f0a024f;

  public static final int rootView = 0x7f0a0250;

  public static final int rounded = 0x7f0a0251;

  public static final int row_index_key = 0x7f0a0252;

  public static final int rsvpAdditionalCount = 0x7f0a0253;

  public static final int save_non_transition_alpha = 0x7f0a0254;

  public static final int save_overlay_view = 0x7f0a0255;

  public static final int scale = 0x7f0a0256;

  public static final int screen = 0x7f0a0257;

  public static final int scroll = 0x7f0a0258;

  public static final int scrollContainer = 0x7f0a0259;

  public static final int scrollIndicatorDown = 0x7f0a025a;

  public static final int scrollIndicatorUp = 0x7f0a025b;

  public static final int scrollView = 0x7f0a025c;

  public static final int scrollable = 0x7f0a025d;

  public static final int searchBackBtn = 0x7f0a025e;

  /**
   * searchBar is 0x7f0a025f, while search_bar, six places later, is 0x7f0a0266. As with the
   * progress names, which constant a caller picks decides which value is compared.
   */
  public static final int searchBar = 0x7f0a025f;

  public static final int searchHeader = 0x7f0a0260;

  public static final int searchHeart = 0x7f0a0261;

  public static final int searchIcon = 0x7f0a0262;

  public static final int searchIconSmall = 0x7f0a0263;

  public static final int searchInput = 0x7f0a0264;

  public static final int search_badge = 0x7f0a0265;

  public static final int search_bar = 0x7f0a0266;

  public static final int search_button = 0x7f0a0267;

  public static final int search_close_btn = 0x7f0a0268;

  public static final int search_edit_frame = 0x7f0a0269;

  public static final int search_go_btn = 0x7f0a026a;

  public static final int search_mag_icon = 0x7f0a026b;

  public static final int search_plate = 0x7f0a026c;

  public static final int search_src_text = 0x7f0a026d;

  public static final int search_voice_btn = 0x7f0a026e;

  public static final int secondary_button = 0x7f0a026f;

  public static final int seekbar = 0x7f0a0270;

  public static final int seekbar_value = 0x7f0a0271;

  public static final int select_dialog_listview = 0x7f0a0272;

  public static final int selected = 0x7f0a0273;

  public static final int selector_item = 0x7f0a0274;

  public static final int sendMessageButton = 0x7f0a0275;

  /**
   * separator, separator1 and separator2 are consecutive at 0x7f0a0276 to 0x7f0a0278.
   */
  public static final int separator = 0x7f0a0276;

  public static final int separator1 = 0x7f0a0277;

  public static final int separator2 = 0x7f0a0278;

  public static final int settingsBtn = 0x7f0a0279;

  public static final int settingsToolbar = 0x7f0a027a;

  public static final int settingsToolbarContainer = 0x7f0a027b;

  public static final int shareButton = 0x7f0a027c;

  /**
   * shareButton2 is shareButton plus one, 0x7f0a027d, following the rule that a name extended by a
   * suffix sorts right after its stem.
   */
  public static final int shareButton2 = 0x7f0a027d;

  /**
   * Twelve shimmer-prefixed names fill 0x7f0a027e to 0x7f0a0289 without a gap.
   */
  public static final int shimmerCards = 0x7f0a027e;

  public static final int shimmerContainer = 0x7f0a027f;

  public static final int shimmerCornerDate = 0x7f0a0280;

  public static final int shimmerLastMessage = 0x7f0a0281;

  public static final int shimmerLocation = 0x7f0a0282;

  public static final int shimmerMessageCards = 0x7f0a0283;

  public static final int shimmerMessageTime = 0x7f0a0284;

  public static final int shimmerName = 0x7f0a0285;

  public static final int shimmerProfileImg = 0x7f0a0286;

  public static final int shimmerStatusText = 0x7f0a0287;

  public static final int shimmerTime = 0x7f0a0288;

  public static final int shimmerTitle = 0x7f0a0289;

  public static final int shortcut = 0x7f0a028a;

  public static final int showCustom = 0x7f0a028b;

  public static final int showHome = 0x7f0a028c;

  public static final int showTitle = 0x7f0a028d;

  public static final int signInButton = 0x7f0a028e;

  public static final int signOutButton = 0x7f0a028f;

  public static final int skipCollapsed = 0x7f0a0290;

  public static final int slide = 0x7f0a0291;

  public static final int small = 0x7f0a0292;

  public static final int smallLabel = 0x7f0a0293;

  public static final int smsCodeEt = 0x7f0a0294;

  public static final int smsSentTv = 0x7f0a0295;

  public static final int snackbar_action = 0x7f0a0296;

  public static final int snackbar_text = 0x7f0a0297;

  public static final int snap = 0x7f0a0298;

  public static final int snapMargins = 0x7f0a0299;

  public static final int spacer = 0x7f0a029a;

  public static final int spinner = 0x7f0a029b;

  public static final int split_action_bar = 0x7f0a029c;

  public static final int spread = 0x7f0a029d;

  public static final int spread_inside = 0x7f0a029e;

  public static final int src_atop = 0x7f0a029f;

  public static final int src_in = 0x7f0a02a0;

  public static final int src_over = 0x7f0a02a1;

  public static final int standard = 0x7f0a02a2;

  public static final int start = 0x7f0a02a3;

  public static final int startDateButton = 0x7f0a02a4;

  public static final int status_bar_latest_event_content = 0x7f0a02a5;

  public static final int stretch = 0x7f0a02a6;

  public static final int strong = 0x7f0a02a7;

  public static final int subHeader = 0x7f0a02a8;

  public static final int subHeaderText = 0x7f0a02a9;

  public static final int submenuarrow = 0x7f0a02aa;

  public static final int submit_area = 0x7f0a02ab;

  public static final int successBody = 0x7f0a02ac;

  public static final int successHeader = 0x7f0a02ad;

  public static final int successImage = 0x7f0a02ae;

  public static final int switchCameraButton = 0x7f0a02af;

  public static final int switchWidget = 0x7f0a02b0;

  public static final int tabMode = 0x7f0a02b1;

  /**
   * Eight tag_ names fill 0x7f0a02b2 to 0x7f0a02b9.
   */
  public static final int tag_accessibility_actions = 0x7f0a02b2;

  public static final int tag_accessibility_clickable_spans = 0x7f0a02b3;

  public static final int tag_accessibility_heading = 0x7f0a02b4;

  public static final int tag_accessibility_pane_title = 0x7f0a02b5;

  public static final int tag_screen_reader_focusable = 0x7f0a02b6;

  public static final int tag_transition_group = 0x7f0a02b7;

  public static final int tag_unhandled_key_event_manager = 0x7f0a02b8;

  public static final int tag_unhandled_key_listeners = 0x7f0a02b9;

  public static final int testContainer = 0x7f0a02ba;

  public static final int testVideoLabel = 0x7f0a02bb;

  public static final int test_checkbox_android_button_tint = 0x7f0a02bc;

  public static final int test_checkbox_app_button_tint = 0x7f0a02bd;

  /**
   * text (0x7f0a02be) and text2 (0x7f0a02bf) are consecutive. textEnd and the other camel-case
   * text names come next.
   */
  public static final int text = 0x7f0a02be;

  public static final int text2 = 0x7f0a02bf;

  public static final int textEnd = 0x7f0a02c0;

  public static final int textSpacerNoButtons = 0x7f0a02c1;

  public static final int textSpacerNoTitle = 0x7f0a02c2;

  public static final int textStart = 0x7f0a02c3;

  /**
   * text_input_end_icon and text_input_start_icon (0x7f0a02c4, 0x7f0a02c5) come before the six
   * textinput_ names (0x7f0a02c6 to 0x7f0a02cb). At the first difference, '_' (0x5f) is lower than
   * 'i' (0x69).
   */
  public static final int text_input_end_icon = 0x7f0a02c4;

  public static final int text_input_start_icon = 0x7f0a02c5;

  public static final int textinput_counter = 0x7f0a02c6;

  public static final int textinput_error = 0x7f0a02c7;

  public static final int textinput_helper_text = 0x7f0a02c8;

  public static final int textinput_placeholder = 0x7f0a02c9;

  public static final int textinput_prefix_text = 0x7f0a02ca;

  public static final int textinput_suffix_text = 0x7f0a02cb;

  public static final int ticketIcon = 0x7f0a02cc;

  public static final int time = 0x7f0a02cd;

  public static final int timeFooter = 0x7f0a02ce;

  public static final int timeLeft = 0x7f0a02cf;

  public static final int timeRemainingSmallTv = 0x7f0a02d0;

  public static final int timeRemainingTv = 0x7f0a02d1;

  public static final int timerImg = 0x7f0a02d2;

  public static final int timestamp = 0x7f0a02d3;

  public static final int timestampSpacer = 0x7f0a02d4;

  public static final int title = 0x7f0a02d5;

  public static final int titleDividerNoCustom = 0x7f0a02d6;

  public static final int title_template = 0x7f0a02d7;

  public static final int toolbarTitle = 0x7f0a02d8;

  public static final int top = 0x7f0a02d9;

  public static final int topHandle = 0x7f0a02da;

  public static final int topPanel = 0x7f0a02db;

  public static final int top_to_bottom = 0x7f0a02dc;

  public static final int tosButton = 0x7f0a02dd;

  public static final int tosLabel = 0x7f0a02de;

  public static final int touch_outside = 0x7f0a02df;

  public static final int transition_current_scene = 0x7f0a02e0;

  public static final int transition_layout_save = 0x7f0a02e1;

  public static final int transition_position = 0x7f0a02e2;

  public static final int transition_scene_layoutid_cache = 0x7f0a02e3;

  public static final int transition_transform = 0x7f0a02e4;

  public static final int tryAgainButton = 0x7f0a02e5;

  public static final int unblockIcon = 0x7f0a02e6;

  /**
   * unchecked is 0x7f0a02e7 and checked is 0x7f0a009a. Names with opposite meanings get unrelated
   * values, so neither can be derived from the other.
   */
  public static final int unchecked = 0x7f0a02e7;

  public static final int uniform = 0x7f0a02e8;

  public static final int unknown = 0x7f0a02e9;

  public static final int unlabeled = 0x7f0a02ea;

  public static final int up = 0x7f0a02eb;

  public static final int updateButton = 0x7f0a02ec;

  public static final int useLogo = 0x7f0a02ed;

  public static final int userId = 0x7f0a02ee;

  public static final int userImg = 0x7f0a02ef;

  public static final int verifiedBadge = 0x7f0a02f0;

  public static final int verifyEmailEt = 0x7f0a02f1;

  public static final int verifyEmailSentToolbar = 0x7f0a02f2;

  public static final int verifyEmailSentToolbarContainer = 0x7f0a02f3;

  public static final int verifyEmailToolbar = 0x7f0a02f4;

  public static final int verifyEmailToolbarContainer = 0x7f0a02f5;

  public static final int version = 0x7f0a02f6;

  public static final int vertical = 0x7f0a02f7;

  public static final int videoImgHeader = 0x7f0a02f8;

  public static final int view_offset_helper = 0x7f0a02f9;

  /**
   * visible (0x7f0a02fa) is far from invisible (0x7f0a0186) and gone (0x7f0a014e). Code that needs
   * to treat these as a set has to name each one.
   */
  public static final int visible = 0x7f0a02fa;

  public static final int visible_removing_fragment_view_tag = 0x7f0a02fb;

  public static final int waitingRoomCardContainer = 0x7f0a02fc;

  public static final int waitingRoomTabDots = 0x7f0a02fd;

  public static final int weak = 0x7f0a02fe;

  public static final int webProgress = 0x7f0a02ff;

  public static final int webToolbar = 0x7f0a0300;

  public static final int webToolbarContainer = 0x7f0a0301;

  /**
   * webview comes after webProgress, webToolbar and webToolbarContainer because lowercase 'v' is
   * higher than uppercase 'P' and 'T'. It takes 0x7f0a0302.
   */
  public static final int webview = 0x7f0a0302;

  public static final int wide = 0x7f0a0303;

  public static final int withText = 0x7f0a0304;

  public static final int withinBounds = 0x7f0a0305;

  public static final int wrap = 0x7f0a0306;

  /**
   * Highest value in the class. Its low half is 0x0307 = 775, so the 776 fields cover 0 to 775
   * with no gap and no repeat. In decimal the full value is 2131362567.
   */
  public static final int wrap_content = 0x7f0a0307;
}
