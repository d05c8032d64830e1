/*
 * Turns objects received from the server into Order instances. An Order is returned as is, a
 * NotifyNewOrder is copied field by field into a new Order, and null or any other type yields
 * null.
 */
package com.dranevo.lddriver.util;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.Location;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.returns.NotifyNewOrder;

public class ChangeToOrderUtil {

	public static Order getToOrder(Object object){
		if (object == null) {
			return null;
		} else if (object != null && object instanceof Order) {
			Order order = (Order) object;
			return order;
		}else if (object != null && object instanceof NotifyNewOrder) {
			NotifyNewOrder newOrder = (NotifyNewOrder) object;
			Order order = getOrder(newOrder);
			return order;
		}
			return null;
	}
	public static  Order getOrder(NotifyNewOrder order){
		 Order order2 = new Order();
		 order2.PushDestFlag = order.PushDestFlag;
		 order2.schedule_fee = order.schedule_fee;
		 order2.appoint_type = order.appoint_type;
		 order2.distance = order.distance;
		 order2.line_id = order.line_id;
		 order2.order_id = order.order_id;
		 order2.order_type = order.order_type;
		 order2.passenger_id = order.uid;
		 // The notification time is formatted by TimeUtil.getDateToString before being stored as a
		 // string, and uid becomes passenger_id.
		 order2.time = TimeUtil.getDateToString(order.time)+"";
		 Location location = new Location();
		 location.count = order.count;
		 // The start location object is shared with the notification, and its name and phone are
		 // then set from the notification's top-level fields.
		 location.start = order.start;
         location.start.name = order.name;
         location.start.phone = order.phone;
		 location.end = order.end;
		 order2.locations = location;
		 return order2;
	}
}
