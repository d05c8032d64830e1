/*
 * Uploads a local text log to a server in batches on a background thread and trims whatever the
 * server accepted. run reads up to a capped number of lines and wraps them with the uid and app
 * version in a Log model. It encodes the model, posts it as JSON and, when the reply carries
 * status 0, deletes the lines it sent. The count_line field carries the number of lines read by
 * getLogLines over to deleteLine. Most passes end by having the handler start a fresh task with
 * the same context, uid and path, after a delay chosen by the outcome, so uploads keep repeating.
 */
package com.dranevo.api.sdk.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.base.Log;
import com.dranevo.api.sdk.net.base.HttpComm;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLogTask extends Thread {
	public Context context;
	public String version;

	public String uid;

	/**
	 * Set by the latest getLogLines; run passes it to deleteLine so that exactly the lines just
	 * read are dropped, and compares it with 190 to pick a short or a long wait.
	 */
	public int count_line = 0;

	/**
	 * Message code that handleMessage turns into a new upload task; any other code is ignored.
	 */
	private final int LOGSEND_MESSAGE = 1200;

	public String path;

	/**
	 * Leaves uid and path null; path must be set before start, because run builds a File from it.
	 */
	public ServiceLogTask(Context context) {
		this.context = context;
	}

	public ServiceLogTask(Context context, String uid, String path) {
		this.context = context;
		this.uid = uid;
		this.path = path;
	}

	/**
	 * Created by the field initializer, so it binds to the Looper of the thread that constructs
	 * the task, and that thread needs a Looper. Each delayed message runs there and builds the
	 * next task there, so the cycle stays on that thread.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case LOGSEND_MESSAGE:
				new ServiceLogTask(context, uid, path).start();
				break;
			}
		}
	};

	@Override
	public void run() {

		// getFileSize creates the file when it is missing, so the reads below find one; a failure
		// here is printed and the pass goes on.
		File file = new File(path);
		try {
			getFileSize(file);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			// Offline: try again in 3 seconds without touching the file.
			if (!SystemUtil.getNetworkStatus(context)) {
				handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 3000);
				return;
			}

			Log log = new Log();
			log.uid = uid;

			// Nothing is sent without a uid; try again in 3 seconds.
			if (TextUtils.isEmpty(log.uid)) {

				handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 3000);
				return;
			}

			log.version = SystemUtil.getAppVersionName(context);

			log.data = getLogLines();

			// An empty or unreadable file gives an empty string here, so the next check waits 10
			// minutes.
			if (log.data == null || TextUtils.isEmpty(log.data)) {

				handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 10 * 60 * 1000);
				return;
			}

			log.encode();

			JsonBuild jsonBuild = new JsonBuild();

			String json = jsonBuild.setModel(log).getJsonString();

			String resultStr = getContentWithPOST(json);
			// Null means the POST threw; the lines stay in the file and are resent in 10 seconds.
			if (resultStr == null) {
				handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 10 * 1000);
				return;
			}

			JSONObject result;
			// A plain JSON reply parses here; otherwise the text is decrypted first. The reply is
			// parsed again below in both cases, and if the decrypted text is still not JSON, the
			// JSONException leads to the 10-second retry.
			try {
				result = new JSONObject(resultStr);
			} catch (Exception e) {
				// 响应不是明文json时先解密
				resultStr = SDK.decrypt(resultStr);
				e.printStackTrace();
			}
			result = new JSONObject(resultStr);

			if (result.has("status")) {

				int status = result.getInt("status");

				if (status == 0) {

					try {
						// deleteLine rereads the file and skips only count_line lines, so lines
						// appended since the read are kept.
						boolean flag = deleteLine(count_line);

						// A failed delete falls through to the 10-second retry, which sends the
						// same lines again.
						if (!flag) {
						} else {

							// 190 or more lines read starts the next pass after 1 second; fewer,
							// for example 150, waits 10 minutes.
							if (count_line >= 190) {
								handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 1000);
							} else {
								handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 10 * 60 * 1000);
							}

							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached on a missing or non-zero status, a failed delete or a JSON error.
		handler.sendEmptyMessageDelayed(LOGSEND_MESSAGE, 10 * 1000);
		// The thread was built without a Runnable, so Thread.run does nothing here.
		super.run();
	}

	/**
	 * Empties the file through a non-appending FileWriter, or creates it when it is missing;
	 * errors are only printed.
	 */
	private void del() {

		File file = new File(path);

		if (file == null || !file.exists()) {
			newLogFile();
			return;
		}

		FileWriter fw;
		try {
			fw = new FileWriter(file);
			fw.write("");
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * An IOException from createNewFile, such as one caused by a missing parent directory, is
	 * printed and ignored.
	 */
	public void newLogFile() {

		try {
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();

			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Resets count_line, then appends each line with a newline. The cap is checked after the
	 * increment, so with a cap of N it returns N+1 lines. A 3-line file gives "a\nb\nc\n" with
	 * count_line 3, and a missing file gives an empty string with count_line 0.
	 */
	public synchronized String getLogLines() {
		StringBuffer buf = new StringBuffer();
		try {
			File file = new File(path);
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line = "";
			count_line = 0;
			while ((line = br.readLine()) != null) {
				buf.append(line).append("\n");
				count_line++;
				if (count_line > Config.UP_LOG_MAX_LINE)
					break;
			}
			br.close();
			br = null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buf.toString();

	}

	/**
	 * Drops the first index lines, the ones getLogLines last read, and
	 * rewrites the file with the rest. Once counter passes index it stops rising, so every
	 * later line is kept. Any exception returns false.
	 */
	public synchronized boolean deleteLine(int index) {
		try {
			File file = new File(path);
			FileReader freader;

			StringBuffer tempTxt = new StringBuffer();

			freader = new FileReader(file);
			BufferedReader buffReader = new BufferedReader(freader);

			// With index 0 every line is kept; a file with no more than index lines is rewritten
			// empty.
			int counter = 1;

			// 跳过已上传的行, 保留其余的行
			while (buffReader.ready()) {
				if (counter > index) {
					// Every kept line gets a newline, so a last line that lacked one gains it.
					tempTxt.append(buffReader.readLine() + "\n");
					continue;
				}

				buffReader.readLine();
				counter++;
			}

			buffReader.close();
			buffReader = null;

			// Opening without append truncates the file before the kept lines are written back.
			FileWriter writer = new FileWriter(file);

			writer.write(tempTxt.toString());

			writer.close();

			return true;

		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}
	}

	/**
	 * Uses available() as the size. A missing file is created and 0 is returned; createNewFile
	 * throws if the parent directory is missing.
	 */
	private static long getFileSize(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis;
			fis = new FileInputStream(f);
			size = fis.available();
			fis.close();
		} else {
			f.createNewFile();
		}
		return size;
	}

	/**
	 * Sends the JSON as a UTF-8 body to HttpComm.API_LOG_UP with 20-second connect and read
	 * timeouts. It returns the body whatever the status code, and null on any exception.
	 */
	protected String getContentWithPOST(String json) {
		StringEntity stringEntity = null;
		HttpClient httpClient = null;
		try {
			stringEntity = new StringEntity(json, "UTF-8");
			HttpPost httpPost = new HttpPost(HttpComm.API_LOG_UP);
			httpPost.setEntity(stringEntity);

			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("Accept-Encoding", "gzip, deflate");
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// The status code is only logged; run still parses the body of an error response.
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			LogUtils.debug("[responseCode:]->[" + responseCode + "]");
			android.util.Log.e("lbb", "[responseCode:]->[" + responseCode + "]");

			HttpEntity httpEntity = httpResponse.getEntity();
			String responseStr = EntityUtils.toString(httpEntity);
			return responseStr;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// Each call builds its own client, so shutting down its connection manager here
				// releases the connection on both success and failure.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return null;
	}
}
