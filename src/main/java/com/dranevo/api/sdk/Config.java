/*
 * Holds the server addresses, ports, platform codes and debug switch the SDK uses, all chosen once
 * when an instance is built. The constructor switches on Env, and the field initializer has
 * already set Env to 8 before the body runs, so each new instance takes the case 8 values. While
 * it runs, the constructor also writes the static APP_STYPE and LogUtils.isDebug. A non-empty
 * lddriver.server system property is then applied and replaces every address. getInstance builds
 * one shared instance and hands that same object back afterwards.
 */
package com.dranevo.api.sdk;

import com.dranevo.api.util.LogUtils;

public class Config {
	/**
	 * Static, yet cases 0 to 8 in the constructor all overwrite it, so its value after
	 * construction comes from the chosen case rather than this initializer.
	 */
	public static String APP_STYPE = "android_drive_mobile_port_2016";
	public static int APP;
	static String DEFAULT = "test0001";
	/**
	 * Filled lazily by getInstance; because it is public and not final, assigning it directly
	 * changes what later getInstance calls return.
	 */
	public static Config ins;
	public static int UP_LOG_MAX_LINE = 100;							// 上传日志的最大行数
	public static String CITY = "";
	
	/**
	 * Read only by the constructor's switch. A later change does not reload the addresses. A value
	 * outside 0 to 8 takes the default branch and leaves every address empty and PORT at 0.
	 */
	public int Env = 8;// 运行环境，各取值对应的地址见构造函数

	public String BASE_URL = "";
	/**
	 * BASE2_URL to BASE5_URL are filled only by cases 3 to 6; the other cases leave them empty
	 * unless the system property override sets them.
	 */
	public String BASE2_URL = "";
	public String BASE3_URL = "";
	public String BASE4_URL = "";
	public String BASE5_URL = "";
	public String SCAN_ORDER_URL = "";
	public String SCAN_ATTENTION_URL = "";
	public String IP = "";
	/**
	 * Stays 0 if no case matches; with the override it becomes the property's port plus one.
	 */
	public int PORT = 0;
	public String USER_HELP_API = "";
	public String ACCOUNT_API = "";
	public String APP_PLATFORM = "";
	public String ACCOUNT_PLATFORM = "";
	public String kEY = "";
	public String BASE_ACCOUNT_URL = "";
	/**
	 * Set to 0, 1 or 3 by the chosen case; case 8 gives 3.
	 */
	public String TPYE = "0";
	
	String VER = "1.0";
	
	//渠道平台类型定义
	public int APP_ACCOUNT_PASSANGER = 0; //乘客渠道平台
	public int APP_ACCOUNT_DRIVER = 1; //司机渠道平台
	public int APP_PLATFROM_DRIVER = 2; //司机平台
	public int APP_PLATFROM_PASSANGER = 0;//乘客平台
	/**
	 * Cases 7 and 8 replace this with 4002, and case 6 replaces APP_PLATFROM_OFFICIAL_DRIVER with
	 * 3101, so read these after construction rather than from the initializers.
	 */
	public int APP_PLATFROM_DRIVER_PORT = 3; //司机平台（港口版）
	public int APP_PLATFROM_OFFICIAL_PASSANGER = 1001; //官微乘客版
	public int APP_PLATFROM_OFFICIAL_DRIVER = 1002; //官微司机版
	
	//服务下发类型
	public int SERVICE_TYPE_PULL = 10;
	public int SERVICE_TYPE_UP_GPS = 30;
	
	/**
	 * Its initializer runs before the switch, so it is true there; every case except 5 and the
	 * default copies it into LogUtils.isDebug.
	 */
	public boolean DEBUG_FLAG = true;//是否生成debug信息

	public Config() {

		// Each case fills only the fields it names; fields a case skips keep their empty-string or
		// numeric defaults.
		switch (Env) {

		case 0:
			BASE_URL = "http://203.0.113.1:8080/api/";
			
			IP = "203.0.113.2";
			PORT = 43000;
			
			ACCOUNT_API = "http://devaccount.example:10880?uid=";
			APP_PLATFORM = "bbx_port";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_A";
			LogUtils.isDebug = DEBUG_FLAG;
			// 支付中心
			BASE_ACCOUNT_URL = "http://192.168.9.233:6060/paymanage-web/";
			SCAN_ATTENTION_URL = "http://weixin.qq.com/r/exampleQrCode";
			TPYE = "0";
			APP_STYPE = "android_drive_mobile_port_2016";
			break;
		case 1:
			BASE_URL = "http://203.0.113.2:8080/api/";
			
			IP = "203.0.113.2";
			PORT = 23000;
			 ACCOUNT_API = "http://testaccount.example:10890/uid=";
			APP_PLATFORM = "bbx_port";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_A";
			 BASE_ACCOUNT_URL = "http://203.0.113.3:6060/paymanage-web/";
			kEY = "YOUR_TEST_PAY_KEY";
			USER_HELP_API = "http://203.0.113.2:10890/usagevetical/index";
			LogUtils.isDebug = DEBUG_FLAG;
			SCAN_ATTENTION_URL = "http://weixin.qq.com/r/exampleQrCode";
			SCAN_ORDER_URL = "http://203.0.113.2:8080/api/direct_order/index?";
			TPYE = "0";
			APP_STYPE = "android_drive_mobile_port_2016";
			break;
		case 2:
			BASE_URL = "http://api.example:80/api/";
			
			IP = "dispatch.example";
			PORT = 13000;
			
			ACCOUNT_API = "http://onlineaccount.example:10880?uid=";
			APP_PLATFORM = "bbx_port";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_A";
			BASE_ACCOUNT_URL = "http://203.0.113.4:80/paymanage-web/";
			kEY = "YOUR_PAY_KEY";
			USER_HELP_API = "http://onlineaccount.example:10880/usagevetical/index";
			LogUtils.isDebug = DEBUG_FLAG;
			SCAN_ATTENTION_URL = "http://weixin.qq.com/r/exampleQrCode";
			SCAN_ORDER_URL = "http://direct.example/api/direct_order/index?";
			TPYE = "0";
			APP_STYPE = "android_drive_mobile_port_2016";
			break;
		case 3:
			BASE_URL = "http://203.0.113.1:12580/";
			BASE2_URL = "http://203.0.113.1:18203/";
			BASE3_URL = "http://203.0.113.2:45678/";
			BASE4_URL = "http://203.0.113.1:23333/";
			BASE5_URL = "http://203.0.113.1:8080/api/";
			IP = "203.0.113.2";
			PORT = 43000;
			
			ACCOUNT_API = "http://devaccount.example:10880?uid=";
			APP_PLATFORM = "official_port";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_B";
			LogUtils.isDebug = DEBUG_FLAG;
			TPYE = "1";
			APP_STYPE = "android_drive_mobile_port_2016_bbxgwc";
			break;
		case 4:
			BASE_URL = "http://bc.example:12581/";
			BASE2_URL = "http://tcapi.example:18204/";
			BASE3_URL = "http://orgapi.example:45678/";
			BASE4_URL = "http://203.0.113.1:23334/";
			BASE5_URL = "http://203.0.113.2:8080/api/";
			IP = "203.0.113.2";
			PORT = 23000;
			
			ACCOUNT_API = "http://devaccount.example:10880?uid=";
			APP_PLATFORM = "official_port";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_B";
			LogUtils.isDebug = DEBUG_FLAG;
			TPYE = "1";
			APP_STYPE = "android_drive_mobile_port_2016_bbxgwc";
			break;
		case 5:
			BASE_URL = "http://basecenter.example:12580/";
			BASE2_URL = "http://tc.example:18203/";
			BASE3_URL = "http://orgapi-pro.example:45678/";
			BASE4_URL = "http://midapi.example:23333/";
			BASE5_URL = "http://api.example:80/api/";
			
			IP = "dispatch.example";
			PORT = 13000;
			
			ACCOUNT_API = "http://devaccount.example:10880?uid=";
			APP_PLATFORM = "official_port";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_B";
			// The only case that turns debug logging off whatever DEBUG_FLAG holds.
			LogUtils.isDebug = false;
			TPYE = "1";
			APP_STYPE = "android_drive_mobile_port_2016_bbxgwc";
			break;
		case 6:
			BASE_URL = "http://203.0.113.5:12580/";
			BASE2_URL = "http://203.0.113.5:18203/";
			BASE3_URL = "http://203.0.113.5:45678/";
			BASE4_URL = "http://203.0.113.5:23333/";
			BASE5_URL = "http://api.example:80/api/";
			IP = "203.0.113.5";
			PORT = 13000;

			ACCOUNT_API = "http://devaccount.example:10880?uid=";
			APP_PLATFORM = "official_port_gwc";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_B";
			LogUtils.isDebug = DEBUG_FLAG;
			APP_PLATFROM_OFFICIAL_DRIVER = 3101;
			TPYE = "1";
			APP_STYPE = "android_drive_mobile_port_2016_qzgwc";
			break;
		case 7:
			BASE_URL = "http://203.0.113.2:8080/api/";
			
			IP = "203.0.113.2";
			PORT = 23000;
			 ACCOUNT_API = "http://testaccount.example:10890/uid=";
			APP_PLATFORM = "bbx_port_ledi";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_C";
			BASE_ACCOUNT_URL = "http://203.0.113.3:6060/paymanage-web/";
			kEY = "YOUR_TEST_PAY_KEY";
			USER_HELP_API = "http://203.0.113.2:10890/usagevetical/index";
			LogUtils.isDebug = DEBUG_FLAG;
			TPYE = "3";
			APP_STYPE = "android_drive_mobile_port_2016_ledi";
			APP_PLATFROM_DRIVER_PORT = 4002;
			break;
		case 8:
			BASE_URL = "http://api.example:80/api/";
			
			IP = "dispatch.example";
			PORT = 13000;
			
			ACCOUNT_API = "http://onlineaccount.example:10880?uid=";
			APP_PLATFORM = "bbx_port_ledi";
			ACCOUNT_PLATFORM = "YOUR_ACCOUNT_PLATFORM_ID_C";
			BASE_ACCOUNT_URL = "http://203.0.113.4:80/paymanage-web/";
			kEY = "YOUR_PAY_KEY";
			USER_HELP_API = "http://onlineaccount.example:10880/usagevetical/index";
			LogUtils.isDebug = DEBUG_FLAG;
			TPYE = "3";
			APP_STYPE = "android_drive_mobile_port_2016_ledi";
			APP_PLATFROM_DRIVER_PORT = 4002;
			break;
		// An unmatched Env changes nothing, so all addresses stay empty and LogUtils.isDebug keeps
		// its earlier value.
		default:
			break;
		}

		// -Dlddriver.server=HOST:PORT points every address at a server on that host
		String server = System.getProperty("lddriver.server");
		// Runs after the switch, so it wins over any case; an unset or empty property keeps the
		// case values.
		if (server != null && server.length() > 0) {
			String base = "http://" + server + "/";
			// Chained assignment gives all six base addresses the same root, so a value of
			// host:9000 makes each one the http root of host:9000 with a trailing slash.
			BASE_URL = BASE2_URL = BASE3_URL = BASE4_URL = BASE5_URL = BASE_ACCOUNT_URL = base;
			USER_HELP_API = base + "usagevetical/index";
			SCAN_ORDER_URL = base + "direct_order/index?";
			ACCOUNT_API = base + "account?uid=";
			// The value must be HOST:PORT. Splitting at the last colon keeps everything before it
			// as IP. With no colon, substring(0, -1) throws from the constructor.
			IP = server.substring(0, server.lastIndexOf(':'));
			// Takes the port after the colon plus one, so host:9000 gives IP host and PORT 9001. A
			// non-numeric port makes parseInt throw NumberFormatException out of the constructor.
			PORT = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)) + 1;
		}
	}

	/**
	 * 获取实例（单例）
	 * @return Config
	 */
	public static Config getInstance() {
		// The first call builds the instance and later calls reuse it, so the lddriver.server
		// property must be set before that first call to take effect.
		if(null == ins){
			ins = new Config();
		}
		return ins;
	}
}
