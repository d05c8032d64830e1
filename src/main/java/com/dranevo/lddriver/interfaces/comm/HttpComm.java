/*
 * Holds the integer codes for server commands and notifications, plus three delay limits in
 * milliseconds. The CMD_TYPE_ and NOTIFY_ groups reuse numbers, so each group must be read only in
 * its own context.
 */
package com.dranevo.lddriver.interfaces.comm;

public interface HttpComm {
    /**
     * For example, 3 means both CMD_TYPE_UPGPS_RESPONSE and NOTIFY_ACCOUNT_OFFLINE.
     */
    int CMD_TYPE_UPGPS_RESPONSE = 3;// 可获取地理位置
    int CMD_TYPE_OFFLINE_RESPONSE = 4;
    int CMD_TYPE_DOWNGPS_RESPONSE = 5;// 不可获取地理位置
    int NOTIFY_DRIVER_START = 6;
    int NOTIFY_SERVICE_CANCEL = 7;

    int NOTIFY_NEW_ORDERS = 1;
    int NOTIFY_ORDER_CANCEL = 2;
    int NOTIFY_ACCOUNT_OFFLINE = 3;
    int NOTIFY_ACCOUNT_ONLINE = 5;
    int NOTIFY_SERVICE_CHANGE = 8;
    int NOTIFY_TAKE_NEW_ORDERS = 9;
    int NOTIFY_SERVICE_ONCAR = 16;
    int NOTIFY_SERVICE_OFFCAR = 17;
    int NOTIFY_SERVICE_CANCEL_STANDBY = 18;
    int NOTIFY_SERVICE_STANDBY = 19;
    int NOTIFY_SERVICE_PAY_ONLINE = 20;
    int NOTIFY_SERVICE_CHANGE_ORDER_PRICE = 21;
    int NOTIFY_RELOGIN = 22;
    int NOTIFY_DRIVER_GAIPAI = 23;
    int NOTIFY_TEXTMSG = 24;
    int NOTIFY_ADDCARD = 25;
    int NOTIFY_CHANGE_ORDER_KF = 32;
    int NOTIFY_CHANGE_BASEPRICE_BY_KF = 33;
    int NOTIFY_CHANGE_OtherPRICE_BY_KF = 34;
    int NOTIFY_SYS_NOTICE = 35;

    /**
     * 60 * 1000 = 60000 ms (one minute), and 10 * 1000 = 10000 ms.
     */
    int MAX_DELAY_TIME = 60 * 1000;
    int MIN_DELAY_TIME = 10 * 1000;
    int MAX_VERIFY_TIM = 60 * 1000;
}
