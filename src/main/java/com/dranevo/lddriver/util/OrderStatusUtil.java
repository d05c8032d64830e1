/*
 * Drives a driver's order through boarding, alighting and finishing. Each step shows a
 * confirmation dialog and sends the matching network task when the driver confirms. On success it
 * updates the order in memory and in the local order database, then broadcasts
 * "action_notify_adapter_bbx" so listeners can refresh. The nested Dialog class builds each dialog
 * and keeps the most recently created one in a static field, which every click callback dismisses
 * on both success and failure. Confirming the alighting step chains straight into the finish task,
 * so one tap can move an order through both states.
 */
package com.dranevo.lddriver.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranevo.api.sdk.model.driver.OffCarBuild1;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.FinishCarTask;
import com.dranevo.lddriver.net.task.OffCarTask;
import com.dranevo.lddriver.net.task.OnCarTask;

public class OrderStatusUtil implements CommValues {

	/**
	 * Sets the in-memory status to 4 and records boarding in the database. Call it only after the
	 * server has accepted the change, as OnCarClick's success callback does.
	 */
	public static void onCar(Context context, Order info) {
		info.order_status = 4;
		OrderListManager.getInstance(context).onCar(info.order_id);
		notifyAction(context);
	}

	public static void offCar(Context context, Order info) {
		info.order_status = 10;
		OrderListManager.getInstance(context).offCar(info.order_id);
		notifyAction(context);
	}

	public static void finish(Context context, Order info) {
		info.order_status = 100;
		OrderListManager.getInstance(context).finishCar(info.order_id);
		notifyAction(context);

	}

	/**
	 * The broadcast carries no extras, so receivers learn only that some order changed, not which
	 * one.
	 */
	private static void notifyAction(Context context) {
		Intent action = new Intent("action_notify_adapter_bbx");
		context.sendBroadcast(action);
	}

	public static class Dialog {

		/**
		 * Holds only the dialog most recently returned by create. Each click callback dismisses
		 * whatever this refers to at the moment its task finishes.
		 */
		public static AlertDialog dialog;

		/**
		 * 上车准备确认对话框
		 * 
		 * @param context
		 * @param info
		 */
		public static void showOnCarDialog(Context context, Order info) {
			create(context, info, 4, new OnCarClick(context,
					info));

		}

		/**
		 * 
		 * 下车确认对话框
		 * 
		 * @param context
		 * @param info
		 */
		public static void showOffCarDialog(Context context, Order info) {
			create(context, info, 10, new OffCarClick(
					context, info));
		}

		public static void showFinishCarDialog(Context context, Order info) {
			create(context, info, 100, new FinishCarClick(
					context, info));
		}

		/**
		 * The status picks the title: 4 shows the boarding text, 10 the alighting text, and any
		 * other value the finish text. The first two choose goods or passenger wording from
		 * info.isGoods(). Every view lookup is null-checked, so a layout without one of the ids
		 * simply leaves that part out.
		 */
		public static AlertDialog create(Context context, Order info,
				int status, View.OnClickListener click) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.dialog_car, null);
			// 根据条件改变标题
			TextView tv_title = (TextView) contentView
					.findViewById(R.id.tv_title);
			if (tv_title != null) {
				switch (status) {
				case 4:
					// 上车
					tv_title
							.setText(info.isGoods() ? R.string.sure_goods_up
									: R.string.sure_pass_up);
					break;
				case 10:
					// 下车
					tv_title
							.setText(info.isGoods() ? R.string.sure_goods_down
									: R.string.sure_pass_down);
					break;
				default:
					// 服务终了
					tv_title.setText(R.string.sure_finish);
					break;
				}
			}
			// 起始点
			TextView tv_start = (TextView) contentView
					.findViewById(R.id.tv_start);
			if (tv_start != null) {
				tv_start.setText(info.getStartAddress());
			}
			// 终点
			TextView tv_end = (TextView) contentView.findViewById(R.id.tv_end);
			if (tv_end != null) {
				tv_end.setText(info.getEndAddress());
			}
			// 一些信息
			TextView tv_info = (TextView) contentView
					.findViewById(R.id.tv_info);
			if (tv_info != null) {
				// Joins the start name, hour time and count type, separated by single spaces.
				tv_info.setText(info.getStartName(true) + " "
						+ info.getHourTime() + " "
						+ OrderUtil.getCountType(context, info));
			}

			// 确定按钮
			Button btn_ok = (Button) contentView.findViewById(R.id.btn_ok);
			if (btn_ok != null) {
				btn_ok.setOnClickListener(click);
			}
			// 取消按钮
			Button btn_cancel = (Button) contentView
					.findViewById(R.id.btn_cancel);
			if (btn_cancel != null) {
				// Cancel only dismisses the dialog; no task runs and the order keeps its status.
				btn_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
			}
			// show() runs the dialog's creation, which installs AlertDialog's own layout. Setting
			// the content view afterwards replaces that layout with the custom one; set before
			// show, it would be overwritten.
			dialog = builder.create();
			dialog.show();
			dialog.setContentView(contentView);
			return dialog;
		}

		public static class OnCarClick implements View.OnClickListener {

			public Order order;
			public Context context;

			public OnCarClick(Context context, Order info) {
				this.order = info;
				this.context = context;
			}

			@Override
			public void onClick(View v) {

				// The server is asked first, and the local status and database change only in the
				// success callback. A failed request leaves the order at its old status and just
				// closes the dialog.
				new OnCarTask(context, new BaseBBXTask.Back() {

					@Override
					public void success(Object bean) {
						OrderStatusUtil.onCar(context, order);
						if (OrderStatusUtil.Dialog.dialog != null) {
							OrderStatusUtil.Dialog.dialog.dismiss();
						}
					}

					@Override
					public void fail(int state, String message, Object bean) {
						if (OrderStatusUtil.Dialog.dialog != null) {
							OrderStatusUtil.Dialog.dialog.dismiss();
						}
					}
				}, this.order.line_id, this.order.order_id, this.order.uid).start();
			}

		}

		public static class OffCarClick implements View.OnClickListener {

			public Order order;
			public Context context;

			public OffCarClick(Context context, Order info) {
				this.order = info;
				this.context = context;
			}

			@Override
			public void onClick(View v) {

				// Built from the context and passed as the task's last argument, whereas the
				// boarding task sends only the three ids.
				OffCarBuild1 offCarBuild = new OffCarBuild1(context);

				new OffCarTask(context, new BaseBBXTask.Back() {

					@Override
					public void success(Object bean) {

						OrderStatusUtil.offCar(context, order);
						if (OrderStatusUtil.Dialog.dialog != null) {
							OrderStatusUtil.Dialog.dialog.dismiss();
						}

						// Once the alighting state is saved, the finish request starts
						// immediately. If that request fails, the order stays at status 10.
						onOrderFinish(context, order);
					}

					@Override
					public void fail(int state, String message, Object bean) {
						if (OrderStatusUtil.Dialog.dialog != null) {
							OrderStatusUtil.Dialog.dialog.dismiss();
						}
					}
				}, this.order.line_id, this.order.order_id, this.order.uid,
						offCarBuild).start();

			}
		}

		public static class FinishCarClick implements View.OnClickListener {

			public Order order;
			public Context context;

			public FinishCarClick(Context context, Order info) {
				this.order = info;
				this.context = context;
			}

			@Override
			public void onClick(View v) {
				// Sends the finish request directly; the status becomes 100 only in its success
				// callback.
				onOrderFinish(context, order);
			}
		}

		/**
		 * Shared by FinishCarClick and the alighting success path. Unlike the other tasks, it
		 * passes uid before order_id and sends no line_id.
		 */
		static void onOrderFinish(final Context context, final Order order) {
			new FinishCarTask(context, new BaseBBXTask.Back() {

				@Override
				public void success(Object bean) {
					OrderStatusUtil.finish(context, order);
					if (dialog != null) {
						dialog.dismiss();
					}
				}

				@Override
				public void fail(int state, String message, Object bean) {
					if (OrderStatusUtil.Dialog.dialog != null) {
						OrderStatusUtil.Dialog.dialog.dismiss();
					}
				}
			}, order.uid, order.order_id).start();
		}

	}
}
