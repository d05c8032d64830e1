/*
 * Holds the app's shared constants: network timeouts and delays in milliseconds, storage paths,
 * broadcast action strings, intent extra keys, keys prefixed SHA_, fragment tags and input-check
 * regexes. Classes read them by name, or unqualified by implementing the interface. Most values
 * are compile-time constants, so the compiler copies them into each class that reads them, and
 * changing one means rebuilding those classes. The path constants are not compile-time constants:
 * they are computed once, when the interface is first initialized, by calling
 * SystemUtil.getSDCardPath().
 */
package com.dranevo.lddriver.interfaces.comm;

import android.net.Uri;

import com.dranevo.androidapi.util.SystemUtil;

import java.io.File;

/**
 * Every field here is implicitly public, static and final, so none can be reassigned at runtime.
 */
public interface CommValues {
    /**
     * Both timeouts are 20000 ms, which is 20 seconds; TAKE_ORDER_TIME is 21000 ms, one second
     * longer than either.
     */
    int CONNECTION_TIMEOUT = 20000;
    int SO_TIMEOUT = 20000;
    int TAKE_ORDER_TIME = 21000;

    /**
     * The default coordinates are the strings "0", not numbers, so callers that need numbers must
     * parse them.
     */
    String DEFAULT_LAT = "0";
    String DEFAULT_LNG = "0";
    String KEY_CHANENEL_UMENG = "UMENG_CHANNEL";
    String KEY_INFO = "key_info";

    String SERVICE_CALL = "4000000000";
    String SERVICE2_CALL = "05960000000";
    String BBX_FIELS = "bbxpc_android_driver_port";
    /**
     * SD_PATH is fixed when the interface initializes; if getSDCardPath() would return something
     * different later, SD_PATH and every path built from it keep the first value.
     */
    String SD_PATH = SystemUtil.getSDCardPath() + File.separator;
    /**
     * This is SD_PATH plus the folder name plus a separator, so with "/" as the separator it ends
     * in "bbxpc_android_driver_port/". BBX_PATH is the base for the log and apk paths below.
     */
    String BBX_PATH = SD_PATH + BBX_FIELS + File.separator;
    String LOG_TXT = "bbxpc_android_driver_port_logs";
    /**
     * The result is BBX_PATH, then "log", a separator and LOG_TXT. It has no extension and does
     * not end in a separator.
     */
    String LOG_PATH = BBX_PATH + "log" + File.separator + LOG_TXT;
    String UPDATA_PATH = BBX_PATH + "/apk/";
    /**
     * Uri.parse only builds the Uri here; no content provider is queried until some code uses it
     * with a resolver.
     */
    Uri SMS_INBOX = Uri.parse("content://sms/");

    /**
     * These three values are the Android framework's own action strings. The actions that follow
     * are strings defined by the app, and they only work if sender and receiver use the same
     * constant.
     */
    String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";
    String ACTION_PHONE_OUT_CALL = "android.intent.action.NEW_OUTGOING_CALL";
    String ACTION_NET = "android.net.conn.CONNECTIVITY_CHANGE";
    String ACTION_SCREEN = "action_screen";
    String ACTION_TELEPHONY = "action.TELEPHONY";
    String ACTION_TO_MAIN = "action_to_mainfragment";
    String ACTION_TO_MORE = "action_to_morefragment";
    String ACTION_TO_MINE = "action_to_minefragment";
    String ACTION_BACK_FROM_MapListOrder = "action_back_from_MapListOrder";
    String ACTION_BACK_FromHavedGot = "action_back_from_HavedGot";
    String ACTION_BACK_FROM_MAP = "action_back_from_map";
    String ACTION_BACK_FROM_BaiduRount = "action_back_from_BaiduRount";
    String ACTION_BACK_FROM_MainFragment = "action_mainFragment";

    /**
     * An app-defined action only needs to differ from the other actions it could be confused with;
     * two constants with the same value would reach each other's receivers.
     */
    String ACTION_COMPLETE = "action_complete";
    String ACTION_TAKE_NEW_ORDER = "action_take_new_order";
    String ACTION_NOTIFY_NEW_ORDER = "action_notify_new_order";
    String ACTION_NOTIFY_NEW_ORDER1 = "action_notify_new_order1";
    String ACTION_NOTIFY_PAYLINE = "action_notify_payline";
    String ACTION_ORDER_NEARBY = "action_order_nearby";
    String ACTION_NOTIFY_REPORT = "action_notify_report";
    String ACTION_NOTIFY_refresh = "action_notify_refreshs";
    String ACTION_CancelReport = "action_cancelreport";
    String ACTION_CancelReportNew = "action_cancelreportnew";
    String ACTION_NOTIFY_ONCAR = "action_notify_oncar";
    String ACTION_NOTIFY_OFFCAR = "action_notify_offcar";
    String ACTION_NOTIFY_OFFCAR1 = "action_notify_offcar1";
    String ACTION_NOTIFY_OFFCAR2 = "action_notify_offcar2";
    String ACTION_NOTIFY_ADAPTER_BBX = "action_notify_adapter_bbx";
    String ACTION_NOTIFY_ADAPTER_COMMENTS = "action_notify_adapter_comments";
    String ACTION_NET_ERROR = "action_net_error";
    String ACTION_BE_LOGIN = "action_be_login";
    String ACTION_CANCEL = "action_cacel";
    String ACTION_CANCEL_CALLER = "action_cancel_caller";

    String ACTION_GET_INFO = "action_get_info";
    String ACTION_GET_INFO_TO = "action_get_info_to";
    String ACTION_GET_ORDER = "action_get_order";
    String ACTION_GET_REASON = "action_get_reason";
    String ACTION_GET_SMS = "action_get_SMS";
    String ACTION_DriverLineInfo = "action_DriverLinesInfo";

    String ACTION_CurDriverLine = "action_curdriverline";
    String ACTION_BankGetDrawLimit = "action_gank_GetDrawLimit";
    String ACTION_BankLists = "action_banks_list";
    String ACTION_BankInfo = "action_bank_info";
    String ACTION_BankInfo2 = "action_bank_info2";
    String ACTION_MineGetBalance = "action_mine_GetBalance";
    String ACTION_RechargeActivity = "action_RechargeActivity";
    String ACTION_RechargeFailActivity = "action_RechargeFailActivity";
    String ACTION_MineGetCashSuccessActivity = "action_MineGetCashSuccessActivity";
    String ACTION_MineAddCardActivity = "action_MineAddCardActivity";
    String ACTION_MineAddCardWaitingActivity = "action_MineAddCardWaitingActivity";
    String ACTION_MineAddCard_Fail = "action_mine_AddCard_fail";

    /**
     * KEY_ constants name extras or stored entries. Their values often differ in case or spelling
     * from the constant names, so always refer to the constant and never retype the literal.
     */
    String KEY_AccountInfo = "key_Account_info";
    String KEY_MineAddCardActivity = "key_mineAddCardactivity";

    String ACTION_OPEN_GPS = "action_open_gps";
    String ACTION_SERVICE_STANDBY = "action_SERVICE_STANDBY";
    String KEY_CALLER = "key_caller";
    String KEY_WORK_SINGLE = "key_single";
    String KEY_WORKS = "key_works";
    String KEY_WORK = "key_work";
    String KEY_REASON = "key_reason";
    String KEY_DRIVER_LINES = "key_driver_lines";

    String KEY_DRIVERPHONE = "key_driver_phone";
    String KEY_DRIVER_carNo = "key_driver_carNo";
    String KEY_DRIVER_STATUS = "key_driver_status";
    String KEY_FareMeter = "key_faremeter";
    String KEY_FIRSTUSER = "key_is_firstuser";
    String KEY_NAVI_POI = "key_navi_poi";
    String KEY_NAVI_SINGLE = "key_navi_single";
    String KEY_ORDER_NEARBY = "key_order_nearny";

    /**
     * With String.matches, which must match the whole input, this accepts exactly eleven digits
     * starting with 1. For example, "12345678901" passes, while "2345678901" (ten digits) and
     * "123456789012" (twelve) fail.
     */
    String RULE_PHONE = "1\\d{10}";
    /**
     * RULE_VERIFY_LENGTH has to stay equal to the digit count in this regex, which is four.
     */
    String RULE_VERIFY = "\\d{4}";
    int RULE_VERIFY_LENGTH = 4;

    /**
     * The delays are in milliseconds: 2000 ms is 2 seconds and 2500 ms is 2.5 seconds.
     */
    long LOGO_TIME_DELAY = 2000;
    long LOGO_TIME_DELAY1 = 2500;
    /**
     * Because this is a compile-time false, the compiler may drop any branch guarded by it in the
     * classes that read it.
     */
    boolean IS_DEBUG_FOR_NAVI = false;

    /**
     * These codes only need to stay distinct from each other (1 and 2) inside the handler that
     * switches on them.
     */
    int WHAT_TOAST_ERR_NET = 1;
    int WHAT_SMS = 2;
    int MAX_NAVI_COUNT = 5;
    int MAX_NAVI_DISTANCE = 50;

    /**
     * The INTENT_ keys must match exactly between the code that puts an extra and the code that
     * reads it. For example, INTENT_LNG is "nvai_lng" while INTENT_LAT is "navi_lat".
     */
    String INTENT_TITLE = "title";
    String INTENT_LNG = "nvai_lng";
    String INTENT_LAT = "navi_lat";
    String INTENT_CODE = "intent_code";
    String INTENT_IS_SINGLE_NAVI = "intnet_is_single_navi";
    String INTENT_IS_FORCE = "intent_isForce";
    String INTENT_IS_ORDER = "isOrder";
    String INTENT_IS_FROM = "isFrom";
    String INTENT_ORDER = "order";
    String INTENT_GET_PLACE = "get_place";
    String INTENT_CALL_NUMBER = "incoming_number";
    String INTENT_CALL_STATE = "state";
    String INTENT_CALL_ID = "call_id";
    String INTENT_DATE = "date";
    String INTENT_SMS_BODY = "sms_body";
    String INTENT_SMS_NO = "sms_no";
    String INTENT_TIME_START = "time_start";
    String INTENT_TIME_END = "time_end";
    String INTENT_END = "nvai_end";
    /**
     * SHA_ constants are key strings. Changing a value makes entries already saved under the old
     * key unreachable.
     */
    String SHA_DATA_INFO = "data_info";
    String SHA_SERVICE = "service";
    String SHA_LAST_LAT = "last_lat";
    String SHA_LAST_LNG = "last_lng";
    String SHA_LAST_LINE_VERSION = "last_line_version";
    String SHA_LAST_ACTION = "last_action";
    String SHA_LAST_ADDR = "last_addr";
    String SHA_LAST_CITY = "last_city";

    String SHA_LAST_LNG_GPS = "last_lng_gps";
    String SHA_LAST_LAT_GPS = "last_lat_gps";
    String SHA_LAST_LNG_BUIDU = "last_lng_baidu";
    String SHA_LAST_LAT_BUIDU = "last_lat_baidu";
    String SHA_LAST_LNG_BUIDU_Submit = "last_lng_baidu_submit";
    String SHA_LAST_LAT_BUIDU_Submit = "last_lat_baidu_submit";


    String SHA_DATA_LINE = "data_line";
    String SHA_DATA_REASON = "data_reason";
    /**
     * "data_" is also the start of SHA_DATA_INFO, SHA_DATA_LINE and SHA_DATA_REASON, so anything
     * that matches keys by this prefix matches those three as well.
     */
    String SHA_DATA_TAG = "data_";
    String SHA_REASON = "reason";
    String SHA_PHONE_C = "sha_phone_c";
    String SHA_LINE_SERVICE_PHONE = "line_service_phone";
    String SHA_LINE_ID_BBX = "line_ID_bbx";
    String SHA_LINE_ID_BBX_UP = "line_ID_bbx_up";
    String SHA_LINE_ID_BBX_SERVICEPHONE = "line_ID_bbx_service_phone";
    String SHA_DISPATCH_ID_BBX = "dispatch_id_bbx";
    String SHA_ROUNT_MOD = "rount_mod";
    String SHA_IS_ERROR = "is_error";
    String SHA_LAST_PAYMENT_MODE = "last_mode_payment";
    String SHA_NET_ERROR_DAILOG_ISSHOWING = "net_error_dailog_isShowing";

    String SHA_LAST_OFFLINE_ID = "offline_id";

    /**
     * The stored key is the literal "imei", whatever the constant name suggests.
     */
    String SHA_MAC = "imei";
    String SHA_OPENID = "open_id";
    String SHA_MAXID = "maxid";
    String SHA_MAX_USER = "sha_max_user";
    String SHA_MAX_PACKAGE = "sha_max_package";

    /**
     * Fragment tags must be unique within one FragmentManager so that lookups by tag return the
     * intended fragment.
     */
    String FRAGMENT_ORDER_MAP = "order_map";
    String FRAGMENT_ORDER_CHAT = "order_chat";
    String FRAGMENT_ORDER_LIST = "order_list";
    String FRAGMENT_ACCOUNT = "account";

    String MAP_ROUNT = "map_rount";
    String KEY_ORDER_LIST_IDS = "key_order_list_ids";
    String KEY_SVCONFIG_LINE = "key_svconfig_line";

    String KEY_TAKEODRE_DISPATCH_ID = "key_takeorder_dispatch_id";
    String ACTION_standbyStart = "action_standbyStart_t";
    String ACTION_cancleStandbyStart = "action_cancleStandbyStart";
    String KEY_ORDER_ID = "key_order_id";
    String KEY_ORDER_PASSANGERID = "key_order_passangerid";
    String KEY_ORDER_UID = "key_order_uid";
    String KEY_ORDER_DEAIL = "key_order_deails";
    String KEY_PoiSearch = "key_poisearch";
    String ACTION_POISEARCH = "action_poisearch_data";

    String KEY_BankInfo = "key_bank_info";
    String KEY_BankList = "key_bank_list";
    String KEY_BankGetDrawLimit = "key_bank_GetDrawLimit";

    String ACTION_ON_LINE = "action_on_line";
    String ACTION_OFF_LINE = "action_off_line";
    String ACTION_ON_LINE_TO = "action_on_line_to";
    String ACTION_OFF_LINE_TO = "action_off_line_to";
    String ACTION_OFF_LINE_TO1 = "action_off_line_to1";
    String ACTION_onOrderStart = "action_onOrderStart";

    String ACTION_SubmitStandByCarNew = "action_submitstandbycarnew";
    String ACTION_SubmitStandBy_SUCCESSED = "action_submitstandby_successed";

    String ACTION_SERVICE_CANCEL_STANDBY = "action_SERVICE_CANCEL_STANDBY";
    String ACTION_PAY_ONLINE_TO = "action_pay_online_to";
    String ACTION_PAY_ONLINE_TO1 = "action_pay_online_to1";
    String KEY_ACCOUNT = "key_account";
    String ACTION_REFRESH_LIST = "action_refresh_list";

    String ACTION_CLOSE_POP = "action_close_pop";
    String KEY_ACTION = "key_action";

    String INTENT_LOCATION_CITY = "intnet_locationCity";
    String ROUTE_PLAN_NODE = "routePlanNode";

    /**
     * With matches(), MSG_REGLE accepts only strings made entirely of digits, and it rejects the
     * empty string. MSG_MIN_LENGTH is a separate length check.
     */
    int MSG_MIN_LENGTH = 4;
    String MSG_REGLE = "\\d+";

    String KEY_ORDER = "key_order";
    String INTENT_ORDER_ID = "order_id";
    String INTENT_ORDER_NUM = "order_num";
    String INTENT_LINE_ID="line_id";

    String INTENT_TYPE="intent_type";

    /**
     * The update extras (flag, version, URL, MD5) are read together by whatever receives the
     * update intent, so their keys need to stay in step.
     */
    String INTENT_UPDATA="intent_updata";
    String INTENT_VERSION="intent_version";
    String INTENT_URL="intent_url";

    String INTENT_MD5="intnet_md5";
    String SHOW_CUSTOM_ITEM = "showCustomItem";
    String RESET_END_NODE = "resetEndNode";
    String VOID_MODE = "voidMode";

    String INTENT_ISSHOW_LEFT_MENU = "intent_show_ment";

    /**
     * KEY_ORDER_U is "key_new_order", which is different from KEY_ORDER ("key_order"), so the two
     * store separate values.
     */
    String ACTION_RENAVI="action_renavi";
    String KEY_ORDER_U="key_new_order";

}
