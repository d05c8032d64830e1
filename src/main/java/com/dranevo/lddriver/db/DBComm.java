/*
 * Names the single SQLite database, its schema version, and the table and column names. DBHelper
 * implements this interface so it can write these constants unqualified. It builds each CREATE
 * TABLE statement by joining creatT, a table name and column constants, so renaming a constant
 * here renames the table or column. On a device that already has the old schema, the rename only
 * takes effect once VERSION rises.
 */
package com.dranevo.lddriver.db;

public interface DBComm {
	/**
	 * Passed to SQLiteOpenHelper as the schema version. When it is raised, for example from 16 to
	 * 17 on an installed app, DBHelper.onUpgrade drops all seven tables it creates and recreates
	 * them empty. Orders, messages, tokens and locations stored on the device are then gone.
	 * DBHelper does not override onDowngrade, so lowering this number falls to the platform's
	 * default downgrade handling.
	 */
	public static final int VERSION = 17;
	
	/**
	 * Used as the database file name, so every DBHelper instance opens this same file whatever uid
	 * it was given.
	 */
	public static final String T_DB = "driver_order_s";//数据库名
	
	/**
	 * DBHelper writes the primary key column as the literal "db_id" in each CREATE statement
	 * rather than using this constant, so editing it does not change the tables.
	 */
	public static final String FIELD_ID = "db_id";//自增主键
	
	/**
	 * Table created with user_u, user_uid and user_access_token, each declared varchar(25). SQLite
	 * does not enforce that length, so a longer token is still stored whole.
	 */
	public static final String T_USER_MSG = "user_msg";//智能的司机汇总表
	public static final String FIELD_user_u = "user_u";//用户id
	public static final String FIELD_user_uid = "user_uid";//用户账户
	public static final String FIELD_user_access_token = "user_access_token";//用户密钥
	
	/**
	 * Table pairing a user_u value with an integer is_first column.
	 */
	public static final String T_FIRST = "user_first";//第一次登陆
	public static final String FIELD_is_first = "is_first";
	
	/**
	 * Table where latitude, longitude and time are declared varchar(25) and only the timestamp is
	 * an integer, so ordering by time should use the timestamp column.
	 */
	public static final String T_LT = "user_location";//位置记录表
	public static final String FIELD_location_lat = "user_location_lat";//纬度
	public static final String FIELD_location_lng = "user_location_lng";//经度
	public static final String FIELD_location_time = "user_location_time";
	public static final String FIELD_location_timestamp = "user_location_timestamp";
	
	
	/**
	 * Table pairing user_u with a user_phone column, both declared varchar(25).
	 */
	public static final String T_USER_NOR = "user_nor";//普通的司机汇总表
	public static final String FIELD_user_phone = "user_phone";//司机电话
	
	
	public static final String FIELD_id = "id";
	public static final String FIELD_table_message = "table_message";//表
	public static final String FIELD_tel = "tel";//司机电话
	public static final String FIELD_price = "price";//扣费总额
	public static final String FIELD_orderjson = "orderinfo_json";//记录订单的json
	public static final String FIELD_endlocation = "endlocation";
	public static final String FIELD_ordernumber = "ordernumber";
	public static final String FIELD_ordermessage = "ordermessage";
	public static final String FIELD_orderstate = "orderstate";//订单的状态

	/**
	 * These six columns make up the message table T_MSG_LIST. All but msg_json are declared
	 * varchar(25), so read and shown flags come back as text such as "0" or "1", not as integers.
	 */
	public static final String FIELD_msg_type="msg_type";//消息类型
	public static final String FIELD_msg_id="msg_id";//消息ID
	public static final String FIELD_msg_isread="msg_isread";//是否已读 0 未读还是 1已读
	public static final String FIELD_msg_isshow="msg_isshow";//是否显示0：未显示;1：点击显示
	public static final String FIELD_msg_createtime="msg_createtime";//消息生成时间，如果时间超过24小时，则不显示
	public static final String FIELD_msg_json="msg_json";//消息主类类型的json

	/**
	 * The trailing space is required because a table name is appended directly after it, followed
	 * by an opening parenthesis.
	 */
	public final static String creatT = "CREATE TABLE IF NOT EXISTS ";
	
	public static final String T_MESSAGE = "message";
	
	public static final String FIELD_origin_type="origin_type";// 发起的地方,1:用户端,2:司机端
	/**
	 * order_id, order_status and order_json are the columns of T_ORDER_LIST, declared varchar(25),
	 * integer and text respectively.
	 */
	public static final String FIELD_order_id="order_id";// 订单号
	public static final String FIELD_order_status="order_status";// 订单的业务状态
	public static final String FIELD_order_type="order_type";//业务状态 1:招手停
	public static final String FIELD_order_json="order_json";//订单的json

	/**
	 * Of these four tables, DBHelper creates T_ORDER_LIST, T_MSG_LIST and T_GetMetered.
	 */
	public static final String T_ORDER_HISTORY_LIST="order_history_list";
	public static final String T_ORDER_LIST="order_list";
	public static final String T_MSG_LIST="msg_list";
	public static final String T_GetMetered="t_get_metered";//运营订单
	public static final String T_ZONE = "zone";
	public static final String FIELD_NAME = "name";// 区域的名字
	public static final String FIELD_PARENT = "parent";// 上级区域的ID
	public static final String FIELD_KEY = "key";
	public static final String FIELD_PLACE = "place";
	public static final String FIELD_PLACE_ID = "place_id";
	
	public static final String FIELD_json = "json";
	public static final String FIELD_isFrom = "isFrom";
	public static final String FIELD_isPassFromBy = "isPassFromBy";
	public static final String FIELD_isPassToBy = "isPassToBy";
	public static final String FIELD_isCheck = "isCheck";
	
	//订单
	
	public static final String FIELD_travel_type = "travel_type";
	public static final String FIELD_customername = "customername";
	public static final String FIELD_customerid = "customerid";
	public static final String FIELD_endname = "endname";
	public static final String FIELD_endid = "endid";
	public static final String FIELD_startid = "startid";
	public static final String FIELD_startname = "startname";
	public static final String FIELD_startlocationL = "startlocation";
	public static final String FIELD_endmark = "endmark";
	public static final String FIELD_startmark = "startmark";
	public static final String FIELD_ordertime = "ordertime";
	public static final String FIELD_ordertype = "ordertype";
	public static final String FIELD_appoint_time = "appoint_time";
	public static final String FIELD_appoint_type = "appoint_type";
	public static final String FIELD_count = "count";
	public static final String FIELD_create_time = "create_time";
	public static final String FIELD_maintype = "maintype";
	public static final String FIELD_open_id = "open_id";
	public static final String FIELD_time = "time";
	public static final String FIELD_type = "type";
	
	public static final String FIELD_is_mutiple_oncar="is_mutiple_oncar";//多人同乘 多人同乘：（0：单人；1：多人同乘）
	public static final String FIELD_coupon_id="coupon_id";
	public static final String FIELD_line_id="line_id";
	public static final String FIELD_coupon_sum="coupon_sum";
	public static final String FIELD_discount_sum="discount_sum";
	public static final String FIELD_order_name="order_name";//订单名称 （传站点名称或者目的地名称）
	public static final String FIELD_dispatchid="dispatchid";
	public static final String FIELD_service_uid="service_uid";// 服务单的租户编号
	public static final String FIELD_dispatchstatus = "dispatchstatus";
	public static final String FIELD_dispatchtime = "dispatchtime";
	
	public static final String FIELD_start_phone="start_phone";
	public static final String FIELD_consignee="consignee";
	public static final String FIELD_consigneetel="consigneetel";
	public static final String FIELD_start_sex="start_sex";
	public static final String FIELD_end_sex="end_sex";
	public static final String FIELD_weight="weight";
	public static final String FIELD_volume="volume";
	public static final String FIELD_end_phone="end_phone";
	public static final String FIELD_start_name="start_name";
	public static final String FIELD_end_name="end_name";
	
	public static final String FIELD_order_message="order_message";// 订单的消息内容
	public static final String FIELD_uid="uid";// 谁上传的经纬度也就是当前登录的司机
	//运营
	public static final String FIELD_getmetered_order_id="getmetered_order_id";//运营的服务单号
	public static final String FIELD_getmetered_order_status="getmetered_order_status";//运营订单的状态
	public static final String FIELD_getmetered_start_time="getmetered_start_time";//运营订单的开始时间
	public static final String FIELD_getmetered_base_discount="getmetered_base_discount";//运营折扣信息
	public static final String FIELD_getmetered_combo_price="getmetered_combo_price";//运营套餐信息
	public static final String FIELD_getmetered_mile="getmetered_mile";//运营计费的里程
	public static final String FIELD_getmetered_mile_price="getmetered_mile_price";//运营里程计费
	public static final String FIELD_getmetered_minutes="getmetered_minutes";//运营等待的分钟数
	public static final String FIELD_getmetered_time_price="getmetered_time_price";//运营等待的费用
	public static final String FIELD_getmetered_total_price="getmetered_total_price";//运营总费用
	public static final String FIELD_getmetered_json="getmetered_json";//运营订单的完整json
	
	//坐标
	public static final String FIELD_start_address="start_address";
	public static final String FIELD_start_lat="start_lat";
	public static final String FIELD_start_lng="start_lng";

	public static final String FIELD_end_address="end_address";
	public static final String FIELD_end_lat="end_lat";
	public static final String FIELD_end_lng="end_lng";

}
