/*
 * Opens the SQLite database named by T_DB at schema VERSION and creates its seven tables. onCreate
 * and onUpgrade both end in CreateIfNotExists, so an upgrade drops every table and rebuilds it
 * empty rather than migrating rows. deletedAll and dropTable put a caller-supplied table name
 * straight into the SQL text.
 */
package com.dranevo.lddriver.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranevo.lddriver.db.DBComm;
import com.dranevo.lddriver.interfaces.comm.CommValues;

public class DBHelper extends SQLiteOpenHelper implements CommValues,DBComm{
	
	/**
	 * The uid argument is not used; every instance opens the same file.
	 */
	public DBHelper(Context context,String uid) {
		super(context, DBComm.T_DB, null,VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CreateIfNotExists(db);
	}

	/**
	 * Each statement uses CREATE TABLE IF NOT EXISTS, so this runs without error on a database
	 * that already has these tables and leaves their rows alone. A column added here therefore
	 * reaches existing installs only through onUpgrade.
	 */
	public void CreateIfNotExists(SQLiteDatabase db) {
		
		//订单表
		String sql = creatT+T_ORDER_LIST+"(db_id integer primary key autoincrement,"
				+ DBComm.FIELD_order_id+" varchar(25),"
				+ DBComm.FIELD_order_status+" integer,"
				+ DBComm.FIELD_order_json+" text);";
			db.execSQL(sql);
			
			//消息表
			sql = creatT+T_MSG_LIST+"(db_id integer primary key autoincrement,"
				+ DBComm.FIELD_msg_id+" varchar(25),"
				+ DBComm.FIELD_msg_type+" varchar(25),"
				+ DBComm.FIELD_msg_isread+" varchar(25),"
				+ DBComm.FIELD_msg_isshow+" varchar(25),"
				+ DBComm.FIELD_msg_createtime+" varchar(25),"
				+ DBComm.FIELD_msg_json+" text);";
			db.execSQL(sql);
			//用户密钥记录表
			sql = creatT+T_USER_MSG+"(db_id integer primary key autoincrement,"
					+ DBComm.FIELD_user_u+" varchar(25),"
					+ DBComm.FIELD_user_uid+" varchar(25),"
					+ DBComm.FIELD_user_access_token+" varchar(25));";
			db.execSQL(sql);
			
			//普通的司机的手机号码记录表
			sql = creatT+T_USER_NOR+"(db_id integer primary key autoincrement,"
					+ DBComm.FIELD_user_u+" varchar(25),"
					+ DBComm.FIELD_user_phone+" varchar(25));";
			db.execSQL(sql);

		
		sql = creatT+T_GetMetered+"(db_id integer primary key autoincrement,"
				+ DBComm.FIELD_getmetered_order_id+" varchar(25),"
				+ DBComm.FIELD_getmetered_order_status+" integer,"
				+ DBComm.FIELD_getmetered_base_discount+" varchar(25),"
				+ DBComm.FIELD_getmetered_combo_price+" varchar(25),"
				+ DBComm.FIELD_getmetered_mile+" integer,"
				+ DBComm.FIELD_getmetered_mile_price+" varchar(25),"
				+ DBComm.FIELD_getmetered_minutes+" varchar(25),"
				+ DBComm.FIELD_getmetered_time_price+" varchar(25),"
				+ DBComm.FIELD_getmetered_total_price+" varchar(25),"
				+ DBComm.FIELD_getmetered_start_time+" varchar(25),"
				+ DBComm.FIELD_getmetered_json+" text);";
		db.execSQL(sql);
		
		//首次登陆时
				sql = creatT+T_FIRST+"(db_id integer primary key autoincrement,"
						+ DBComm.FIELD_user_u+" varchar(25),"
						+ DBComm.FIELD_is_first+" integer);";
					db.execSQL(sql);
	
		//位置记录表
		sql = creatT+T_LT+"(db_id integer primary key autoincrement,"
				+ DBComm.FIELD_location_lat+" varchar(25),"
				+ DBComm.FIELD_location_lng+" varchar(25),"
				+ DBComm.FIELD_location_time+" varchar(25),"
				+ DBComm.FIELD_location_timestamp+" integer);";
			db.execSQL(sql);
	}
	
	/**
	 * The platform calls this only when the stored version is below VERSION, so the check passes
	 * on every call. Tables are dropped before being recreated because CreateIfNotExists would
	 * otherwise keep the old definitions.
	 */
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion < newVersion){
			dropTable(T_ORDER_LIST, db);
			dropTable(T_MSG_LIST, db);
			dropTable(T_USER_MSG, db);
			dropTable(T_USER_NOR, db);
			dropTable(T_GetMetered, db);
			dropTable(T_FIRST, db);
			dropTable(T_LT, db);
			
			CreateIfNotExists(db);
		}
	}
	
	
	/**
	 * Opens the writable database itself and deletes every row while keeping the table. SQLite's
	 * AUTOINCREMENT counter is not reset, so if the last db_id was 40 the next insert gets 41.
	 */
	public void deletedAll(String T_name){
		SQLiteDatabase db = getWritableDatabase();
		String sql = "delete from " + T_name;
		db.execSQL(sql);
	}
	/**
	 * Takes the database as a parameter because onUpgrade already holds it open. Calling
	 * getWritableDatabase from inside onUpgrade would re-enter the helper while it is opening.
	 */
	public void dropTable(String T_name,SQLiteDatabase db){
		String sql = "DROP TABLE IF EXISTS " + T_name;
		db.execSQL(sql);
	}
}
