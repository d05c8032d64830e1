/*
 * Loads the signed-in driver's profile and spreads it across shared state. The application map
 * receives the info object, phone, car number and status. The preferences receive the package and
 * user limits parsed from router_option, plus the line ids line_ID_bbx and line_ID_bbx_up. An
 * action_get_info broadcast follows these writes, even when info is null. The constructor's int
 * decides whether line_ID_bbx is cleared or filled. A failure changes nothing beyond the base
 * handling.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.order.DriverInfo;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.base.JsonSerializer.DoubleDefault0Adapter;
import com.dranevo.api.sdk.net.base.JsonSerializer.FloatDefault0Adapter;
import com.dranevo.api.sdk.net.base.JsonSerializer.IntegerDefault0Adapter;
import com.dranevo.api.sdk.net.base.JsonSerializer.LongDefault0Adapter;
import com.dranevo.api.sdk.net.driver.conn.DriverInfoNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GetDriverInfoTask extends BaseBBXTask {


    /**
     * A value of 1 clears line_ID_bbx on success, and any other value fills it from the profile.
     * line_ID_bbx_up is filled in both cases.
     */
    int tag;

    public GetDriverInfoTask(Context context, int i) {
        super(context, false);
        tag = i;
    }

    @Override
    public void onSuccess(Object object) {

        if (object == null) {
            return;
        }
        // A non-null result must be a DriverInfo. The cast is unchecked, so any other type would
        // throw a ClassCastException here.
        DriverInfo driverinfo = (DriverInfo) object;
        if (driverinfo != null) {
            BaseApplication.mInstance.put("key_info", driverinfo.info);
            if (driverinfo.info != null) {
                if (driverinfo.info.router_option != null) {
                    String routerOption = driverinfo.info.router_option;
                    // If router_option fails to parse, the result is null and the two limit
                    // preferences keep their earlier values.
                    DriverDetail.RouterOption extraInfoFromDes = (DriverDetail.RouterOption) getData(routerOption, DriverDetail.RouterOption.class);
                    if (extraInfoFromDes != null) {
                        SharedPreUtil.putStringValue(context, "sha_max_package", extraInfoFromDes.max_package);
                        SharedPreUtil.putStringValue(context, "sha_max_user", extraInfoFromDes.max_user);
                    }
                }
                BaseApplication.mInstance.put("key_driver_phone", driverinfo.info.phone);
                BaseApplication.mInstance.put("key_driver_carNo", driverinfo.info.car_number);
                BaseApplication.mInstance.put("key_driver_status", driverinfo.info.status);
                if (tag == 1) {
                    SharedPreUtil.putStringValue(context, "line_ID_bbx", "");
                } else {
                    // Authority "2" takes the first entry of city_lines: for example, city_lines
                    // ["12","30"] gives "12". An empty or missing list leaves the preference
                    // unchanged. Any other authority, including an empty one, uses line_id
                    // directly.
                    if (!TextUtils.isEmpty(driverinfo.info.authority) && driverinfo.info.authority.equals("2")) {
                        if (driverinfo.info.city_lines != null && !driverinfo.info.city_lines.isEmpty()) {
                            SharedPreUtil.putStringValue(context, "line_ID_bbx", driverinfo.info.city_lines.get(0));
                        }
                    } else {
                        SharedPreUtil.putStringValue(context, "line_ID_bbx", driverinfo.info.line_id);
                    }
                }
                // The same rule is applied to line_ID_bbx_up regardless of tag. So with tag 1,
                // line_ID_bbx ends up empty while line_ID_bbx_up still holds the profile's line.
                if (!TextUtils.isEmpty(driverinfo.info.authority) && driverinfo.info.authority.equals("2")) {
                    if (driverinfo.info.city_lines != null && !driverinfo.info.city_lines.isEmpty()) {
                        SharedPreUtil.putStringValue(context, "line_ID_bbx_up", driverinfo.info.city_lines.get(0));
                    }
                } else {
                    SharedPreUtil.putStringValue(context, "line_ID_bbx_up", driverinfo.info.line_id);
                }
            }
            context.sendBroadcast(new Intent("action_get_info"));
        }
    }

    /**
     * Parses the string into classOfT using a Gson built fresh on each call. It returns null for a
     * null string or for any exception thrown while parsing.
     */
    private Object getData(String string, Type classOfT) {
        Object extrainfo = null;
        if (string != null) {
            try {
                // Numeric fields fall back to 0 when the JSON value can't be parsed
                GsonBuilder gson = new GsonBuilder();
                gson.registerTypeAdapter(Integer.class, new IntegerDefault0Adapter());
                gson.registerTypeAdapter(int.class, new IntegerDefault0Adapter());
                gson.registerTypeAdapter(Double.class, new DoubleDefault0Adapter());
                gson.registerTypeAdapter(double.class, new DoubleDefault0Adapter());
                gson.registerTypeAdapter(Long.class, new LongDefault0Adapter());
                gson.registerTypeAdapter(long.class, new LongDefault0Adapter());
                gson.registerTypeAdapter(Float.class, new FloatDefault0Adapter());
                gson.registerTypeAdapter(float.class, new FloatDefault0Adapter());
                Gson parser = gson.create();
                extrainfo = parser.fromJson(string, classOfT);
            } catch (Exception e) {
                extrainfo = null;
            }
        }
        return extrainfo;
    }

    @Override
    public void onFailed(int tag, String str, Object object) {
        // Here the int parameter is the failure code, and it hides the tag field. Nothing beyond
        // the base handling happens on failure.
        super.onFailed(tag, str, object);
    }

    @Override
    protected Object doInBackground(Object... params) {
        BaseRequest onCarBuild = new BaseRequest(context);
        Login userBean = ForSDk.getUser(context);
        onCarBuild.access_token = userBean.access_token;
        onCarBuild.uid = userBean.uid;
        // Along with the JSON body, the uid and the literal data_info are passed to the network
        // object.
        return new DriverInfoNet(context, onCarBuild.toJson(), onCarBuild.uid, "data_info");

    }

}
