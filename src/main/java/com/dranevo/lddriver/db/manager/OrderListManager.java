/*
 * Stores the driver app's local SQLite state: orders, order messages, a single login row, a single
 * phone row, a first-run flag, metered fare rows keyed by order, and a capped log of device
 * locations. Most public methods borrow one shared handle through a counter. A get call raises the
 * count and closeDatabase lowers it, so nested borrows reuse the same handle and only the last
 * release closes it. Writes use an upsert pattern: an exists query on the caller's handle chooses
 * between update and insert. Reads rebuild models from a stored JSON column, then overwrite
 * selected fields with the table's own columns. Storing an order of certain types at status 4 also
 * starts a price request, whose answer is saved as a metered fee and passed to the fare meter.
 */
package com.dranevo.lddriver.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.LastPriceInfo;
import com.dranevo.api.sdk.model.driver.port.LastPriceInfoBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.MeteredFee;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.model.driver.port.UpLocation;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.db.DBComm;
import com.dranevo.lddriver.db.helper.DBHelper;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.GetLastPriceInfoTask;
import com.dranevo.lddriver.util.FareMeterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used as a process-wide singleton through the static instance. The helper is static too and is
 * replaced whenever the constructor runs.
 */
public class OrderListManager implements DBComm, CommValues {
    /**
     * Every database handle in this class is obtained from this helper, through the counted get
     * methods below.
     */
    public static SQLiteOpenHelper mDatabaseHelper;
    /**
     * Kept for the price request task, user lookups and the broadcasts sent after some status
     * changes.
     */
    protected Context context;
    /**
     * Shared handle. It is valid only while mOpenCounter is above zero, and every borrower gets
     * this same object.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Number of outstanding borrows of mDatabase. For example, getOrder raises it from 0 to 1,
     * which opens the handle, and its closeDatabase lowers it back to 0, which closes it. A call
     * made while a batch insert holds a borrow moves it from 1 to 2 and back, so the handle stays
     * open.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    public static OrderListManager instance;

    /**
     * Calling this directly replaces the static helper that the singleton also reads from.
     * getInstance avoids creating a second object.
     */
    public OrderListManager(Context con) {
        this.context = con;
        mDatabaseHelper = new DBHelper(con, "");
    }

    /**
     * Creates the object only when none exists. A later call with a different context keeps the
     * first object and its context.
     */
    public static synchronized void initializeInstance(Context con) {
        if (instance == null) instance = new OrderListManager(con);
    }

    /**
     * Lazily creates the singleton on first use. The context passed on later calls is ignored.
     */
    public static synchronized OrderListManager getInstance(Context con) {
        if (instance == null) initializeInstance(con);
        return instance;
    }

    /**
     * Only the borrow that moves the counter from 0 to 1 asks the helper for a handle. Later
     * borrows return whatever is already open, even if it was opened through getReadableDatabase.
     * Each call must be matched by exactly one closeDatabase.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {// Opening new database
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * Shares the counter with getWritableDatabase, so while another borrow is open this returns
     * that borrow's handle rather than a separate readable one.
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDatabaseHelper.getReadableDatabase();
        }
        return mDatabase;
    }

    /**
     * Closes the shared handle only when the last outstanding borrow is released. The count stays
     * consistent only if every release matches an earlier get.
     */
    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            mDatabase.close();
        }
    }

    /**
     * Passes each list in the map to insert(List<Order>), which takes and releases its own borrow,
     * so every list is written under a separate borrow. The map keys are not stored. The result is
     * 0 on every path.
     */
    public synchronized int insert(Map<String, List<Order>> mapOrders) {

        for (String key : mapOrders.keySet()) {
            List<Order> orders = mapOrders.get(key);
            insert(orders);
        }
        return 0;
    }

    /**
     * Upserts one order on a handle the caller already holds, and neither borrows nor releases one
     * itself. Any exception is printed and dropped here, so a bad order does not stop the loop in
     * insert(List<Order>).
     */
    public synchronized void insert(SQLiteDatabase db, Order order) {
        try {
            // The existence check runs on the same handle, so it sees rows written earlier in the
            // same batch.
            boolean isExit = hasExit(db, order.order_id);
            if (isExit) {
                Log.e("xxx", "-----------updataOrder---------");
                updataOrder(db, order);
            } else {
                Log.e("xxx", "-----------insert---------");

                insertOrder(db, order);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the id, the status as an integer and the raw JSON text. Every other order field
     * lives only inside order_json.
     */
    private synchronized void insertOrder(SQLiteDatabase db, Order order)
            throws IllegalAccessException {
        ContentValues val = new ContentValues();
        val.put("order_id", order.order_id);
        val.put("order_status", Integer.valueOf(order.order_status));
        val.put("order_json", order.jsonData);
        db.insert("order_list", null, val);

    }

    /**
     * Takes one borrow for the whole batch and upserts each order on it. For qualifying orders it
     * also starts a background price request.
     */
    public synchronized void insert(List<Order> orders) {
        final SQLiteDatabase db = getWritableDatabase();
        // The borrow above was taken before this check, so it is released on this early return as
        // well.
        if (orders == null) {
            closeDatabase();
            return;
        }
        try {
            for (int i = 0; i < orders.size(); i++) {

                Order order = orders.get(i);
                // Null entries and entries without an id are skipped. They are neither stored nor
                // used for a price request.
                if (order == null || TextUtils.isEmpty(order.order_id)) {
                    continue;
                }
                Log.e("lbb", "----order.order_status----" + order.order_status);
                insert(db, order);

                // A price request runs only at status 4, the value onCar writes, and only when the
                // order is type 3 with calc_type 1, or type 1 with business_type 1 or 2. Example:
                // type 1, business_type 2, status 4 starts a request. Type 3 with calc_type 0, or
                // any order at status 10, does not.
                if (((order.getOrder_type() == 3 && order.calc_type == 1) ||
                        (order.getOrder_type() == 1 && (order.business_type == 1 || order.business_type == 2)))
                        && order.getOrder_status() == 4) {
                    // The request carries only the line id and order id of the current order.
                    LastPriceInfoBuild build = new LastPriceInfoBuild(context);
                    build.line_id = order.line_id;
                    build.order_id = order.order_id;
                    Log.e("lbb", "---------------GetLastPriceInfoTask---------");
                    // The task runs after this method has returned and the finally block has
                    // released the batch borrow. The callbacks therefore reach the database
                    // through getInstance, which takes a fresh borrow. The captured order is the
                    // local for this loop pass.
                    new GetLastPriceInfoTask(context, build, new BaseBBXTask.Back() {
                        @Override
                        public void success(Object dataserializable) {
                            // The instanceof test also rejects null. Any other result type ends
                            // the callback with nothing stored and the fare meter not started.
                            if (dataserializable != null && dataserializable instanceof LastPriceInfo) {
                                LastPriceInfo price = (LastPriceInfo) dataserializable;
                                // When the answer has no info block, neither the metered row nor
                                // the fare meter is touched.
                                if (price.info != null) {
                                    // Builds the fee from two sources: the identifying and
                                    // classification fields come from the order, and the distance,
                                    // time and price figures come from the server answer.
                                    MeteredFee mMeteredFee = new MeteredFee();
                                    mMeteredFee.order_status = order.getOrder_status();
                                    mMeteredFee.order_type = order.getOrder_type();
                                    mMeteredFee.business_type = order.business_type;
                                    mMeteredFee.appoint_time = order.appoint_time;
                                    mMeteredFee.calc_type = order.calc_type;
                                    mMeteredFee.line_id = order.line_id;
                                    //订单id
                                    mMeteredFee.order_id = order.order_id;
                                    //优惠
                                    if (order.price_detail != null) {
                                        mMeteredFee.base_discount = order.price_detail.base_discount;
                                    }
                                    // Both price_detail fields are copied only when the order
                                    // carries a price_detail. Otherwise base_discount and price_id
                                    // keep the values of a new MeteredFee.
                                    if (order.price_detail != null) {
                                        mMeteredFee.price_id = order.price_detail.price_id;
                                    }
                                    mMeteredFee.car_class_id = order.car_class_id;

                                    // Fall back to the current time when the server gives no usable start time
                                    if (TextUtils.isEmpty(price.info.start_time) || (Long.parseLong(price.info.start_time) < 0)) {
                                        // Example: a start_time of "-1" parses below zero, so this
                                        // branch runs and the start becomes the current time,
                                        // passed through TimeUtil.getStringToDate and turned into
                                        // a string. A start_time of "1700" is copied as is.
                                        mMeteredFee.start_time = "" + TimeUtil.getStringToDate(
                                                TimeUtil.getTime());
                                    } else {
                                        //起始时间
                                        mMeteredFee.start_time = price.info.start_time;
                                    }

                                    //地址
                                    mMeteredFee.location = price.info.location;
                                    // 底价
                                    mMeteredFee.combo_price = price.info.combo_price;
                                    // 里程
                                    mMeteredFee.miles = price.info.miles;
                                    // 里程费
                                    mMeteredFee.mile_price = price.info.mile_price;
                                    // 时间
                                    mMeteredFee.minutes = price.info.minutes;
                                    // 时间费
                                    mMeteredFee.time_price = price.info.time_price;
                                    //总价
                                    mMeteredFee.total_price = price.info.total_price;
                                    // jsonData is cleared before serialising and then set to the
                                    // result, so the stored JSON is produced with jsonData empty.
                                    mMeteredFee.jsonData = null;
                                    String jsons = new JsonBuild().setModel(mMeteredFee).getJsonString1();

                                    mMeteredFee.jsonData = jsons;

                                    // Shares the fee through the application object under
                                    // "key_faremeter", in addition to storing it in t_get_metered
                                    // below.
                                    BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
                                    // Uses insert(MeteredFee), which takes its own borrow, because
                                    // the batch borrow is gone by the time this callback runs.
                                    OrderListManager.getInstance(OrderListManager.this.context).insert(mMeteredFee);
                                    // The fare meter starts only after the metered row has been
                                    // written for this order id.
                                    FareMeterUtil.fareMeter(order.order_id);
                                }
                            }
                        }

                        @Override
                        public void fail(int status, String err_msg, Object errserializable) {
                            Log.e("lbb", "---------------GetLastPriceInfoTask1---------");
                            FareMeterUtil.fareMeter(order.order_id);
                        }
                    }).start();
                }
            }


        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            // Releases the single batch borrow whether the loop finished or threw. Price requests
            // started in the loop may still be running.
            closeDatabase();
        }

    }

    /**
     * Returns null when no row matches. Otherwise the order comes from order_json when that column
     * is non-empty, or is a new Order when it is empty.
     */
    public synchronized Order getOrder(String order_id) {
        Order order = null;
        String sql = "select  * from order_list where  order_id = ?";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(order_id)});

        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            try {
                order = new Order();

                String jsonStr = cursor.getString(cursor.getColumnIndex("order_json"));

                if (!TextUtils.isEmpty(jsonStr)) {
                    order = (Order) new JsonBuild().getData(Order.class, jsonStr);
                }

                // Column values override the JSON. onOrderStatue changes only order_status, so an
                // order stored with status 3 in its JSON and later moved by onCar comes back with
                // status 4.
                order.order_status = cursor.getInt(cursor.getColumnIndex("order_status"));
                order.order_id = cursor.getString(cursor.getColumnIndex("order_id"));
                order.jsonData = jsonStr;

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // The borrow is released before the cursor is closed.
        closeDatabase();
        closeCurosr(cursor);
        return order;
    }

    /**
     * Returns stored orders newest first by db_id, keeping only those whose status column is below
     * 10.
     */
    public synchronized List<Order> getOrders() {
        List<Order> mapOrder = new ArrayList<Order>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from order_list order by db_id desc ";
            cursor = db.rawQuery(sql, null);

            // On an empty table moveToFirst is false, so the empty list is returned after the
            // finally block releases the borrow.
            if (cursor != null && cursor.moveToFirst()) {

                // A return inside the try still runs the finally block, so the cursor and borrow
                // are released.
                if (cursor.getCount() == 0) return mapOrder;

                do {
                    Order order = new Order();
                    String jsonStr = cursor.getString(cursor
                            .getColumnIndex("order_json"));
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // If a row's JSON fails to parse, the catch below ends the scan and the
                        // rows collected so far are returned.
                        order = (Order) new JsonBuild().getData(Order.class, jsonStr);
                    }
                    order.order_status = cursor.getInt(cursor.getColumnIndex("order_status"));

                    // Example: status 4 from onCar is kept. Statuses 10 from offCar, 21 from
                    // cancelCar, 91 and 100 are left out.
                    if (order.order_status < 10) {

                        order.order_id = cursor.getString(cursor.getColumnIndex("order_id"));

                        order.jsonData = jsonStr;
                        mapOrder.add(order);
                    }


                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCurosr(cursor);
            closeDatabase();
        }
        return mapOrder;
    }

    /**
     * Same scan as getOrders, but it leaves out only statuses 20 to 24. Example: 21 written by
     * cancelCar is dropped, while 10, 91 and 100 are kept.
     */
    public synchronized List<Order> getOrdersTS() {

        ForSDk.getUser(context);
        List<Order> mapOrder = new ArrayList<Order>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from order_list order by db_id desc ";
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {

                if (cursor.getCount() == 0) return mapOrder;

                do {
                    Order order = new Order();
                    String jsonStr = cursor.getString(cursor
                            .getColumnIndex("order_json"));
                    if (!TextUtils.isEmpty(jsonStr)) {
                        order = (Order) new JsonBuild().getData(Order.class, jsonStr);
                    }
                    order.order_status = cursor.getInt(cursor.getColumnIndex("order_status"));

                    if (order.order_status != 20 && order.order_status != 21
                            && order.order_status != 22 && order.order_status != 23
                            && order.order_status != 24) {

                        order.order_id = cursor.getString(cursor.getColumnIndex("order_id"));

                        order.jsonData = jsonStr;
                        mapOrder.add(order);
                    }


                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCurosr(cursor);
            closeDatabase();
        }
        return mapOrder;
    }

    /**
     * Returns every stored order, newest first, with no status filter. Status, id and jsonData are
     * taken from the columns.
     */
    public synchronized List<Order> getOrdersT() {
        ForSDk.getUser(context);
        List<Order> mapOrder = new ArrayList<Order>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from order_list order by db_id desc ";
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {

                if (cursor.getCount() == 0) return mapOrder;

                do {
                    Order order = new Order();
                    String jsonStr = cursor.getString(cursor
                            .getColumnIndex("order_json"));
                    if (!TextUtils.isEmpty(jsonStr)) {
                        order = (Order) new JsonBuild().getData(Order.class, jsonStr);
                    }
                    order.order_status = cursor.getInt(cursor.getColumnIndex("order_status"));
                    order.order_id = cursor.getString(cursor.getColumnIndex("order_id"));
                    order.jsonData = jsonStr;
                    mapOrder.add(order);


                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCurosr(cursor);
            closeDatabase();
        }
        return mapOrder;
    }

    /**
     * Checks on a handle the caller already holds and takes no borrow, so it is safe inside a
     * batch. Any number of matching rows above zero counts as present.
     */
    public boolean hasExit(SQLiteDatabase db, String order_id) {
        String sql =
                "select  * from order_list where  order_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(order_id)});

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        return isExit;

    }

    /**
     * Standalone variant: takes and releases its own borrow around the same query.
     */
    public boolean hasExit(String order_id) {
        SQLiteDatabase db = getReadableDatabase();
        String sql =
                "select  * from order_list where  order_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(order_id)});

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        closeDatabase();
        return isExit;

    }

    /**
     * Rewrites id, status and JSON on every row with this order_id and logs the affected count.
     * When no row matches, nothing changes.
     */
    public synchronized void updataOrder(SQLiteDatabase db, Order order) {
        try {

            ContentValues val = new ContentValues();
            val.put("order_id", order.order_id);
            val.put("order_status", Integer.valueOf(order.order_status));
            val.put("order_json", order.jsonData);
            int result = db.update("order_list", val, "order_id=?",
                    new String[]{String.valueOf(order.order_id)});
            Log.e("lbb", "----updataOrder--resu--"
                    + result);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Standalone update. It does not insert, so an order that was never stored stays absent.
     */
    public synchronized void updapteOrder(Order order) {

        SQLiteDatabase db = getWritableDatabase();
        updataOrder(db, order);
        closeDatabase();
    }

    /**
     * Changes only the status column and leaves order_json as it was. The readers above copy the
     * status from the column, so the change still reaches callers.
     */
    public void onOrderStatue(String order_id, int order_status) {
        SQLiteDatabase dbHelper = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("order_status", Integer.valueOf(order_status));
        dbHelper.update("order_list", cv, "order_id = ?", new String[]{order_id});
        closeDatabase();
    }

    /**
     * Writes status 4, which is the status that lets insert(List<Order>) start a price request on
     * the next sync of this order.
     */
    public void onCar(String order_id) {
        onOrderStatue(order_id, 4);
    }

    /**
     * Writes status 10, which removes the order from getOrders, whose filter keeps only statuses
     * below 10.
     */
    public void offCar(String order_id) {
        onOrderStatue(order_id, 10);
    }

    /**
     * Writes status 91. getOrders hides it, while getOrdersTS and getOrdersT still return it.
     */
    public void payOutlineCar(String order_id) {
        onOrderStatue(order_id, 91);
    }

    /**
     * Writes status 100 and then broadcasts, so receivers that reread the table see the finished
     * status.
     */
    public void finishCar(String order_id) {
        onOrderStatue(order_id, 100);
        context.sendBroadcast(new Intent("action_notify_adapter_bbx"));
    }

    /**
     * Writes status 21, which both getOrders and getOrdersTS leave out, then broadcasts the same
     * action as finishCar.
     */
    public void cancelCar(String order_id) {
        onOrderStatue(order_id, 21);
        context.sendBroadcast(new Intent("action_notify_adapter_bbx"));
    }

    /**
     * Sets any status the caller supplies, with no broadcast.
     */
    public void reBackCar(String order_id, int order_id_state) {
        onOrderStatue(order_id, order_id_state);
    }

    /**
     * Empties order_list only. Messages, user rows, metered fees and locations are left as they
     * are.
     */
    public void deletedAll() {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "delete from order_list";
        db.execSQL(sql);
        closeDatabase();
    }

    /**
     * Removes every row with this order_id.
     */
    public void delete(String order_id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("order_list", "order_id= ?", new String[]{order_id});
        closeDatabase();
    }

    /**
     * Null-tolerant close. The isClosed check avoids closing a cursor twice.
     */
    private void closeCurosr(Cursor cursor) {
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }

    /**
     * Batch upsert of messages on one borrow. It follows the order batch, but starts no network
     * work.
     */
    public synchronized void inserts(List<OrderMessage> msgs) {
        final SQLiteDatabase db = getWritableDatabase();
        if (msgs == null) {
            closeDatabase();
            return;
        }
        try {
            for (int i = 0; i < msgs.size(); i++) {

                OrderMessage msg = msgs.get(i);
                // Messages without an id are skipped, because msg_id is the key for both the
                // exists check and the update.
                if (msg == null || TextUtils.isEmpty(msg.msg_id)) {
                    continue;
                }
                insert(db, msg);


            }


        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            closeDatabase();
        }

    }

    /**
     * Upserts a message on the caller's handle. Exceptions are printed and dropped so the batch
     * continues.
     */
    public void insert(SQLiteDatabase db, OrderMessage msg) {
        try {
            boolean isExit = hasExitOrderMessage(db, msg.msg_id);
            if (isExit) {
                updataOrderMessage(db, msg);
            } else {
                insertOrderMessage(db, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the five message columns plus the raw JSON. Readers later take these columns over the
     * JSON values.
     */
    private synchronized void insertOrderMessage(SQLiteDatabase db,
                                                 OrderMessage msg) throws IllegalAccessException {
        Log.e("xxx", "-----------insertOrderMessage---------");
        ContentValues val = new ContentValues();
        val.put("msg_createtime", msg.msg_createtime);
        val.put("msg_isshow", msg.msg_isshow);
        val.put("msg_isread", msg.msg_isread);
        val.put("msg_id", msg.msg_id);
        val.put("msg_type", msg.msg_type);
        val.put("msg_json", msg.jsonData);
        db.insert("msg_list", null, val);

    }

    /**
     * Rewrites all message columns on rows with this msg_id and logs the affected count.
     */
    public synchronized void updataOrderMessage(SQLiteDatabase db, OrderMessage msg) {
        try {
            Log.e("lbb", "-----updataOrderMessage----");
            ContentValues val = new ContentValues();
            val.put("msg_createtime", msg.msg_createtime);
            val.put("msg_isshow", msg.msg_isshow);
            val.put("msg_isread", msg.msg_isread);
            val.put("msg_id", msg.msg_id);
            val.put("msg_type", msg.msg_type);
            val.put("msg_json", msg.jsonData);
            int result = db.update("msg_list", val, "msg_id=?", new String[]{String.valueOf(msg.msg_id)});
            Log.e("lbb", "insert OrderMessage resut=" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Standalone message update with its own borrow. It does not insert a missing message.
     */
    public synchronized void updapteOrderMessage(OrderMessage msg) {
        SQLiteDatabase db = getWritableDatabase();
        updataOrderMessage(db, msg);
        closeDatabase();
    }

    /**
     * Exists check on the caller's handle, with no borrow taken.
     */
    public boolean hasExitOrderMessage(SQLiteDatabase db, String msg_id) {
        String sql =
                "select  * from msg_list where  msg_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(msg_id)});

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        return isExit;

    }

    /**
     * Standalone exists check that takes and releases its own borrow.
     */
    public boolean hasExitOrderMessage(String msg_id) {
        SQLiteDatabase db = getReadableDatabase();
        String sql =
                "select  * from msg_list where  msg_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(msg_id)});

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        closeDatabase();
        return isExit;

    }

    /**
     * Returns messages newest first. Only rows with non-empty msg_json are considered, and only
     * those whose msg_to equals the current user's uid are kept. A message with a null msg_to is
     * never returned.
     */
    public List<OrderMessage> getOrderMessages() {
        Login user = ForSDk.getUser(context);
        List<OrderMessage> mapOrder = new ArrayList<OrderMessage>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from msg_list order by db_id desc ";
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {

                if (cursor.getCount() == 0) return mapOrder;

                do {
                    OrderMessage msg = new OrderMessage();
                    String jsonStr = cursor.getString(cursor
                            .getColumnIndex("msg_json"));
                    // The column copy and the recipient check sit inside this branch, so rows with
                    // empty JSON are skipped entirely.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        msg = (OrderMessage) new JsonBuild().getData(OrderMessage.class, jsonStr);

                        msg.msg_id = cursor.getString(cursor.getColumnIndex("msg_id"));
                        msg.msg_type = cursor.getString(cursor.getColumnIndex("msg_type"));
                        msg.msg_isread = cursor.getString(cursor.getColumnIndex("msg_isread"));
                        msg.msg_isshow = cursor.getString(cursor.getColumnIndex("msg_isshow"));
                        msg.msg_createtime = cursor.getString(cursor.getColumnIndex("msg_createtime"));
                        msg.jsonData = jsonStr;
                        if (msg.msg_to != null && msg.msg_to.equals(user.uid))
                            mapOrder.add(msg);
                    }


                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCurosr(cursor);
            closeDatabase();
        }
        return mapOrder;
    }

    /**
     * Looks up one message by id with no recipient check. It returns null when absent, and an
     * object holding only the column fields when the JSON is empty.
     */
    public OrderMessage getOrderMessage(String msg_id) {
        OrderMessage msg = null;
        String sql = "select  * from msg_list where  msg_id = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(msg_id)});
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            msg = new OrderMessage();
            String jsonStr = cursor.getString(cursor.getColumnIndex("msg_json"));
            if (!TextUtils.isEmpty(jsonStr)) {
                msg = (OrderMessage) new JsonBuild().getData(OrderMessage.class, jsonStr);
            }
            msg.msg_type = cursor.getString(cursor.getColumnIndex("msg_type"));
            msg.msg_id = cursor.getString(cursor.getColumnIndex("msg_id"));
            msg.msg_isread = cursor.getString(cursor.getColumnIndex("msg_isread"));
            msg.msg_isshow = cursor.getString(cursor.getColumnIndex("msg_isshow"));
            msg.msg_createtime = cursor.getString(cursor.getColumnIndex("msg_createtime"));
            msg.jsonData = jsonStr;
        }

        closeDatabase();
        closeCurosr(cursor);
        return msg;
    }

    /**
     * user_msg is only ever written with the literal marker 'user_u', so through this class it
     * holds a single login row.
     */
    private boolean hasUserExit(SQLiteDatabase db) {

        String sql =
                "select  * from user_msg where  user_u = 'user_u'";
        Cursor cursor = db.rawQuery(sql, null);

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        return isExit;

    }

    public boolean hasUserExit() {
        SQLiteDatabase db = getReadableDatabase();
        String sql =
                "select  * from user_msg where  user_u = 'user_u'";
        Cursor cursor = db.rawQuery(sql, null);

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        closeDatabase();
        return isExit;
    }

    /**
     * Creates the single login row with the marker, the uid and the token.
     */
    private synchronized void insertUser(SQLiteDatabase db, String uid, String access_token)
            throws IllegalAccessException {
        ContentValues val = new ContentValues();
        val.put("user_u", "user_u");
        val.put("user_uid", uid);
        val.put("user_access_token", access_token);
        long result = db.insert("user_msg", null, val);
        Log.e("lbb", "----insertUser--resu--" + result);
    }

    /**
     * Upserts the login row on the caller's handle, so repeated logins overwrite the row instead
     * of adding rows.
     */
    private synchronized void insert(SQLiteDatabase db, String uid, String access_token) {
        try {
            boolean isExit = hasUserExit(db);
            if (isExit) {
                Log.e("xxx", "-----------updataUser---------");
                updataUser(db, uid, access_token);
            } else {
                Log.e("xxx", "-----------insertUser---------");
                insertUser(db, uid, access_token);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point that wraps the login upsert in one borrow.
     */
    public synchronized void insert(String uid, String access_token) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            insert(db, uid, access_token);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            closeDatabase();
        }
    }

    /**
     * Overwrites the uid and token on the marker row. With no row present, nothing changes.
     */
    private synchronized void updataUser(SQLiteDatabase db, String uid, String access_token) {
        try {

            ContentValues val = new ContentValues();
            val.put("user_u", "user_u");
            val.put("user_uid", uid);
            val.put("user_access_token", access_token);
            int result = db
                    .update("user_msg", val, "user_u='user_u'", null);
            Log.e("lbb", "----updataUser--resu--" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update only. Before any insert(uid, token) has run, this has no effect.
     */
    public synchronized void updapteUser(String uid, String access_token) {
        SQLiteDatabase db = getWritableDatabase();
        updataUser(db, uid, access_token);
        closeDatabase();
    }

    /**
     * Returns null when no login row exists. Any exception is printed and null or the partly
     * filled user is returned.
     */
    public synchronized Login getUserMessage() {

        Login user = null;

        try {
            String sql = "select  * from user_msg where  user_u = 'user_u'";

            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                user = new Login();

                user.uid = cursor.getString(cursor.getColumnIndex("user_uid"));
                user.access_token = cursor.getString(cursor.getColumnIndex("user_access_token"));
            }

            closeDatabase();
            closeCurosr(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Replaces only the token and leaves the uid as it is. It uses a bound argument to match the
     * same marker row.
     */
    public synchronized void updateUserToken(String access_token) {
        SQLiteDatabase dbHelper = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("user_access_token", access_token);
        dbHelper.update("user_msg", cv, "user_u = ?", new String[]{"user_u"});
        closeDatabase();
    }

    /**
     * user_nor follows the same single-row-per-marker scheme as user_msg, holding the phone
     * number.
     */
    private boolean hasPhoneExit(SQLiteDatabase db) {

        String sql =
                "select  * from user_nor where  user_u = 'user_u'";
        Cursor cursor = db.rawQuery(sql, null);

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        return isExit;

    }

    /**
     * Standalone phone exists check with its own borrow.
     */
    public boolean hasPhoneExit() {
        SQLiteDatabase db = getReadableDatabase();
        String sql =
                "select  * from user_nor where  user_u = 'user_u'";
        Cursor cursor = db.rawQuery(sql, null);

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        closeDatabase();
        return isExit;
    }

    /**
     * Creates the single phone row under the marker.
     */
    private synchronized void insertPhone(SQLiteDatabase db, String phone)
            throws IllegalAccessException {
        ContentValues val = new ContentValues();
        val.put("user_u", "user_u");
        val.put("user_phone", phone);
        long result = db.insert("user_nor", null, val);
        Log.e("lbb", "----insertUser--resu--" + result);
    }

    /**
     * Upserts the phone row on the caller's handle.
     */
    private synchronized void insert(SQLiteDatabase db, String phone) {
        try {
            boolean isExit = hasPhoneExit(db);
            if (isExit) {
                Log.e("xxx", "-----------updataphone---------");
                updatePhone(db, phone);
            } else {
                Log.e("xxx", "-----------insertphone---------");
                insertPhone(db, phone);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public phone upsert wrapped in one borrow.
     */
    public synchronized void insert(String phone) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            insert(db, phone);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            closeDatabase();
        }
    }

    /**
     * Overwrites the phone on the marker row. With no row present, nothing changes.
     */
    private synchronized void updatePhone(SQLiteDatabase db, String phone) {
        try {

            ContentValues val = new ContentValues();
            val.put("user_u", "user_u");
            val.put("user_phone", phone);
            int result = db.update("user_nor", val, "user_u='user_u'", null);
            Log.e("lbb", "----updataUser--resu--" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update only, with its own borrow. It does not create the row.
     */
    public synchronized void updaptePhone(String phone) {
        SQLiteDatabase db = getWritableDatabase();
        updatePhone(db, phone);
        closeDatabase();
    }

    /**
     * When no phone row exists, the initial value of phone is returned unchanged.
     */
    public synchronized String getPhoneMessage() {

        String phone = "";
        String sql = "select  * from user_nor where  user_u = 'user_u'";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            phone = cursor.getString(cursor.getColumnIndex("user_phone"));
        }

        closeDatabase();
        closeCurosr(cursor);

        return phone;
    }


    /**
     * Metered fees are keyed by order id. This check runs on the caller's handle.
     */
    private boolean hasGetMetereExit(SQLiteDatabase db, String order_id) {

        String sql =
                "select  * from t_get_metered where  getmetered_order_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(order_id)});

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        return isExit;

    }

    /**
     * Standalone metered-fee exists check with its own borrow.
     */
    public boolean hasGetMetereExit(String order_id) {
        SQLiteDatabase db = getReadableDatabase();
        String sql =
                "select  * from t_get_metered where  getmetered_order_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(order_id)});

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        closeDatabase();
        return isExit;
    }

    /**
     * Stores every fee figure in its own column plus the full JSON. miles is stored as a long.
     */
    private synchronized void insertGetMetere(SQLiteDatabase db, MeteredFee mMeteredFee)
            throws IllegalAccessException {
        ContentValues val = new ContentValues();
        val.put("getmetered_base_discount", mMeteredFee.base_discount);
        val.put("getmetered_order_id", mMeteredFee.order_id);
        val.put("getmetered_order_status", Integer.valueOf(mMeteredFee.order_status));
        val.put("getmetered_combo_price", mMeteredFee.combo_price);
        val.put("getmetered_mile", Long.valueOf(mMeteredFee.miles));
        val.put("getmetered_mile_price", mMeteredFee.mile_price);

        val.put("getmetered_minutes", mMeteredFee.minutes);
        val.put("getmetered_time_price", mMeteredFee.time_price);
        val.put("getmetered_total_price", mMeteredFee.total_price);
        val.put("getmetered_start_time", mMeteredFee.start_time);
        val.put("getmetered_json", mMeteredFee.jsonData);

        long result = db.insert("t_get_metered", null, val);
        Log.e("lbb", "----insertGetMetere--resu--" + result);
    }

    /**
     * Upserts one fee by order id. Any exception ends the call without a log entry.
     */
    private synchronized void insert(SQLiteDatabase db, MeteredFee mMeteredFee) {
        try {
            boolean isExit = hasGetMetereExit(db, mMeteredFee.order_id);
            if (isExit) {
                Log.e("xxx", "-----------updataMeteredFee---------");
                updateGetMetere(db, mMeteredFee);
            } else {
                Log.e("xxx", "-----------insertMeteredFee---------");

                insertGetMetere(db, mMeteredFee);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Entry point used by the price callback in insert(List<Order>). It takes its own borrow
     * because it runs after the batch borrow is gone.
     */
    public synchronized void insert(MeteredFee mMeteredFee) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            insert(db, mMeteredFee);

        } catch (Exception e) {

        } finally {
            closeDatabase();
        }
    }

    /**
     * Rewrites every fee column on rows with this order id.
     */
    private synchronized void updateGetMetere(SQLiteDatabase db, MeteredFee mMeteredFee) {
        try {
            ContentValues val = new ContentValues();
            val.put("getmetered_base_discount", mMeteredFee.base_discount);
            val.put("getmetered_order_id", mMeteredFee.order_id);
            val.put("getmetered_order_status", Integer.valueOf(mMeteredFee.order_status));
            val.put("getmetered_combo_price", mMeteredFee.combo_price);
            val.put("getmetered_mile", Long.valueOf(mMeteredFee.miles));
            val.put("getmetered_mile_price", mMeteredFee.mile_price);

            val.put("getmetered_minutes", mMeteredFee.minutes);
            val.put("getmetered_time_price", mMeteredFee.time_price);
            val.put("getmetered_total_price", mMeteredFee.total_price);
            val.put("getmetered_start_time", mMeteredFee.start_time);
            val.put("getmetered_json", mMeteredFee.jsonData);

            int result = db.update("t_get_metered", val, "getmetered_order_id=?",
                    new String[]{String.valueOf(mMeteredFee.order_id)});
            Log.e("lbb", "----updataGetMetered--resu--" + result);
        } catch (Exception e) {

        }
    }

    /**
     * Private update wrapper with its own borrow. It does not insert a missing fee.
     */
    private synchronized void updapteGetMetered(MeteredFee mMeteredFee) {
        SQLiteDatabase db = getWritableDatabase();
        updateGetMetere(db, mMeteredFee);
        closeDatabase();
    }

    /**
     * Returns null when the order has no fee row. Otherwise the fee comes from the JSON when
     * present, and then every column overrides the matching field.
     */
    public synchronized MeteredFee getGetMetered(String order_id) {

        MeteredFee mMeteredFee = null;
        String sql = "select  * from t_get_metered where  getmetered_order_id = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(order_id)});

        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            mMeteredFee = new MeteredFee();
            String jsonStr = cursor.getString(cursor.getColumnIndex("getmetered_json"));

            if (!TextUtils.isEmpty(jsonStr)) {
                mMeteredFee = (MeteredFee) new JsonBuild().getData(MeteredFee.class, jsonStr);
            }

            mMeteredFee.base_discount = cursor.getString(cursor.getColumnIndex("getmetered_base_discount"));
            mMeteredFee.order_id = cursor.getString(cursor.getColumnIndex("getmetered_order_id"));
            mMeteredFee.order_status = cursor.getInt(cursor.getColumnIndex("getmetered_order_status"));
            mMeteredFee.combo_price = cursor.getString(cursor.getColumnIndex("getmetered_combo_price"));
            // miles was written as a long but is read back with getInt.
            mMeteredFee.miles = cursor.getInt(cursor.getColumnIndex("getmetered_mile"));
            mMeteredFee.mile_price = cursor.getString(cursor.getColumnIndex("getmetered_mile_price"));

            mMeteredFee.minutes = cursor.getString(cursor.getColumnIndex("getmetered_minutes"));
            mMeteredFee.time_price = cursor.getString(cursor.getColumnIndex("getmetered_time_price"));
            mMeteredFee.total_price = cursor.getString(cursor.getColumnIndex("getmetered_total_price"));
            mMeteredFee.start_time = cursor.getString(cursor.getColumnIndex("getmetered_start_time"));

            mMeteredFee.jsonData = jsonStr;
        }
        closeDatabase();
        closeCurosr(cursor);

        return mMeteredFee;
    }


    /**
     * user_first follows the same single-marker-row scheme and holds the first-run flag.
     */
    private boolean hasFirstExit(SQLiteDatabase db) {
        String sql =
                "select  * from user_first where  user_u = 'user_u'";
        Cursor cursor = db.rawQuery(sql, null);

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        return isExit;

    }

    /**
     * Standalone first-flag exists check with its own borrow.
     */
    public boolean hasFirstExit() {
        SQLiteDatabase db = getReadableDatabase();
        String sql =
                "select  * from user_first where  user_u = 'user_u'";
        Cursor cursor = db.rawQuery(sql, null);

        boolean isExit = false;
        if (cursor.getCount() > 0)
            isExit = true;
        closeCurosr(cursor);
        closeDatabase();
        return isExit;
    }

    /**
     * Creates the flag row with the given integer.
     */
    private synchronized void insertFirst(SQLiteDatabase db, int First)
            throws IllegalAccessException {
        ContentValues val = new ContentValues();
        val.put("user_u", "user_u");
        val.put("is_first", Integer.valueOf(First));
        long result = db.insert("user_first", null, val);
        Log.e("lbb", "----insertFirst--resu--" + result);
    }

    /**
     * Upserts the flag on the caller's handle.
     */
    private synchronized void insert(SQLiteDatabase db, int First) {
        try {
            boolean isExit = hasFirstExit(db);
            if (isExit) {
                Log.e("xxx", "-----------updataFirst---------");
                updateFirst(db, First);
            } else {
                Log.e("xxx", "-----------insertFirst---------");
                insertFirst(db, First);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public flag upsert wrapped in one borrow.
     */
    public synchronized void insert(int First) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            insert(db, First);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            closeDatabase();
        }
    }

    /**
     * Overwrites the flag on the marker row.
     */
    private synchronized void updateFirst(SQLiteDatabase db, int First) {
        try {
            ContentValues val = new ContentValues();
            val.put("user_u", "user_u");
            val.put("is_first", Integer.valueOf(First));
            int result = db.update("user_first", val, "user_u='user_u'", null);
            Log.e("lbb", "----updataFirst--resu--" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update only. Before any insert(int) has run, nothing changes.
     */
    public synchronized void updapteFirst(int First) {
        SQLiteDatabase db = getWritableDatabase();
        updateFirst(db, First);
        closeDatabase();
    }

    /**
     * Returns 0 when no flag row exists, otherwise the stored is_first value.
     */
    public synchronized int getFirstMessage() {

        int First = 0;
        String sql =
                "select  * from user_first where  user_u = 'user_u'";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {

            First = cursor.getInt(cursor.getColumnIndex("is_first"));
        }

        closeDatabase();
        closeCurosr(cursor);
        return First;
    }

    /**
     * Appends one location and then trims the table in the same borrow.
     */
    public synchronized void insert(UpLocation location) {
        final SQLiteDatabase db = getWritableDatabase();
        try {

            ContentValues val = new ContentValues();
            val.put("user_location_lat", location.lat);
            val.put("user_location_lng", location.lng);
            val.put("user_location_time", location.time);
            val.put("user_location_timestamp", Long.valueOf(location.time_stamp));
            long result = db.insert("user_location", null, val);
            Log.e("lbb", "----requestUp--resu--" + result);
            // Keep only the newest 10000 locations
            String sql = "delete from " +
                    " user_location" +
                    " where db_id NOT IN " +
                    "(SELECT db_id from user_location ORDER BY user_location_timestamp DESC LIMIT 10000) ";
            // Runs after every insert, so the table never grows past 10000 rows. Example: with
            // 10000 stored rows, one insert makes 10001 and this delete removes the row with the
            // smallest timestamp.
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

    }

    /**
     * Deletes locations whose timestamp lies in the range, with both ends included. The values are
     * built into the SQL text as quoted literals.
     */
    public synchronized void delete(long timeStart, long timeEnd) {
        try {

            final SQLiteDatabase db = getWritableDatabase();
            String sql = "delete from user_location where user_location_timestamp"
                    +
                    " >= '" + timeStart + "'" +
                    " and " +
                    "user_location_timestamp" +
                    " <= '" + timeEnd + "'";
            db.execSQL(sql);
            Log.e("lbb", "------requestUp-----delete------timeStart----timeEnd-----");
        } catch (Exception e) {

        } finally {
            closeDatabase();
        }
    }

    /**
     * Deletes every location with exactly this timestamp. Duplicates of that timestamp go
     * together.
     */
    public synchronized void delete(long time_stamp) {
        try {
            final SQLiteDatabase db = getWritableDatabase();
            String sql = "delete from user_location where user_location_timestamp"
                    + " = '" + time_stamp + "'";
            db.execSQL(sql);
            Log.e("lbb", "------requestUp-----delete-time_stamp");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns at most limit locations with timestamps in the inclusive range, oldest inserted
     * first by db_id. Example: with 120 matches and limit 50, the first 50 inserted are returned.
     */
    public List<UpLocation> getUpLocations(long timeStart, long timeEnd, int limit) {
        List<UpLocation> list = new ArrayList<UpLocation>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String sql = "select * from user_location where user_location_timestamp >= '" + timeStart + "'" +
                " and user_location_timestamp <= '" + timeEnd + "' " + " order by db_id ASC " + " LIMIT " + limit;
        cursor = db.rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The early return still runs the finally block, which closes the cursor and
                // releases the borrow.
                if (cursor.getCount() == 0) return list;

                do {
                    UpLocation lc = new UpLocation();
                    lc.lat = cursor.getString(cursor.getColumnIndex("user_location_lat"));
                    lc.lng = cursor.getString(cursor.getColumnIndex("user_location_lng"));
                    lc.time = cursor.getString(cursor.getColumnIndex("user_location_time"));
                    // time_stamp was written as a long but is read back with getInt.
                    lc.time_stamp = cursor.getInt(cursor.getColumnIndex("user_location_timestamp"));
                    list.add(lc);
                } while (cursor.moveToNext());
            }
            Log.e("lbb", "------requestUp-----select----timeStart-----timeEnd---");
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeCurosr(cursor);
            closeDatabase();
        }
        return list;
    }

    /**
     * Returns up to limit of the oldest inserted locations with no time filter. Exceptions are
     * dropped, and whatever was read so far is returned.
     */
    public List<UpLocation> getUpLocations(int limit) {
        List<UpLocation> list = new ArrayList<UpLocation>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String sql = "select * from user_location " + " order by db_id ASC " + " LIMIT " + limit;
        cursor = db.rawQuery(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                Log.e("lbb", "------requestUp-----select----limit-0--");
                if (cursor.getCount() == 0) return list;

                do {
                    UpLocation lc = new UpLocation();
                    lc.lat = cursor.getString(cursor.getColumnIndex("user_location_lat"));
                    lc.lng = cursor.getString(cursor.getColumnIndex("user_location_lng"));
                    lc.time = cursor.getString(cursor.getColumnIndex("user_location_time"));
                    lc.time_stamp = cursor.getInt(cursor.getColumnIndex("user_location_timestamp"));
                    list.add(lc);
                } while (cursor.moveToNext());
            }
            Log.e("lbb", "------requestUp-----select----limit---");
        } catch (Exception e) {

        } finally {
            closeCurosr(cursor);
            closeDatabase();
        }
        return list;
    }


}
