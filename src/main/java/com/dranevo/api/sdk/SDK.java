/*
 * Keeps one TCP connection to the Config IP and PORT and exchanges newline-terminated JSON. The
 * login, logout, keepalive and request commands are built as JSON objects and queued through send
 * onto the single io thread. That thread opens the socket on demand, but only for login. Each open
 * starts a reader thread that parses lines into GMsg objects, and notifyObs posts each one to
 * every observer on the main thread. The socket and writer fields are only touched on the io
 * thread, and a reader reports a lost connection only if its socket is still the current one.
 */
package com.dranevo.api.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.gclient.Observer;
import com.dranevo.api.util.LogUtils;
import com.gim.client;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 长连接 SDK：到 Config IP/PORT 的 TCP 连接，每行一个 JSON。
 * 连接、发送、关闭都在一个后台线程上做，读在各自连接的读线程上做；回调在主线程。
 */
public class SDK {

	/**
	 * Created lazily by GetSDK under the class lock.
	 */
	private static SDK sdk;

	public client mClient;

	/**
	 * notifyObs iterates a snapshot, so observers can be added or removed while messages are
	 * delivered, even from inside onNotify.
	 */
	private final List<Observer> observers = new CopyOnWriteArrayList<Observer>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * One thread runs every send, open and close in submission order. That order is what lets
	 * disconnect write the logout line before closing.
	 */
	private final ExecutorService io = Executors.newSingleThreadExecutor();

	private Socket socket;

	private Writer writer;

	public static synchronized SDK GetSDK() {
		if (sdk == null) {
			sdk = new SDK();
		}
		return sdk;
	}

	public void init(Context context) {
		mClient = new client();
	}

	/**
	 * 登录，未连接时先建立连接。结果以 type 0 的 GMsg 回调
	 */
	public void login(String uid, String token) {
		JSONObject o = new JSONObject();
		try {
			o.put("cmd", "login");
			o.put("uid", uid);
			o.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only login passes true, so every other command is dropped while no connection exists.
		send(o, true);
	}

	/**
	 * 注销并关闭连接(主动关闭不回调断开)
	 */
	public void disconnect(String uid) {
		JSONObject o = new JSONObject();
		try {
			o.put("cmd", "logout");
			o.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(o, false);
		// The close is queued behind the logout write. Because close clears socket, the reader's
		// later identity check fails, and no lost-connection message follows.
		io.execute(new Runnable() {
			@Override
			public void run() {
				close();
			}
		});
	}

	public void keepAlive(String uid, String sn, int srvType) {
		JSONObject o = new JSONObject();
		try {
			o.put("cmd", "keepalive");
			o.put("uid", uid);
			o.put("sn", sn);
			o.put("srvtype", srvType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(o, false);
	}

	/**
	 * @param data 原样放入 "data" 的 JSON 字符串
	 */
	public void request(String uid, String sn, int srvType, String data) {
		JSONObject o = new JSONObject();
		try {
			o.put("cmd", "request");
			o.put("uid", uid);
			o.put("sn", sn);
			o.put("srvtype", srvType);
			// data is stored as a string, so it goes out as an escaped JSON string value, not as a
			// nested object.
			o.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(o, false);
	}

	public void addObs(Observer obs) {
		// Duplicates are ignored, so each observer receives each message once.
		if (obs != null && !observers.contains(obs)) {
			observers.add(obs);
		}
	}

	public void removeObs(Observer obs) {
		observers.remove(obs);
	}

	public void clearObs() {
		observers.clear();
	}

	/**
	 * 服务器应答已是明文 JSON，原样返回
	 */
	public static String decrypt(String str) {
		return str;
	}

	/**
	 * 在 io 线程写一行。connect 为 true 时未连接先连接；否则未连接就丢弃。
	 */
	private void send(final JSONObject o, final boolean connect) {
		io.execute(new Runnable() {
			@Override
			public void run() {
				// A null writer means no connection is open.
				if (writer == null) {
					if (!connect) {
						LogUtils.debug("[sdk] not connected, dropped: " + o);
						return;
					}
					try {
						// A failed connect resets any partial state and reports type 0, status 0
						// to observers.
						open();
					} catch (IOException e) {
						LogUtils.debug("[sdk] connect failed: " + e);
						close();
						notifyObs(new GMsg(0, 0, "connect failed", null));
						return;
					}
				}
				try {
					// One JSON object per line, matching how read splits incoming data.
					writer.write(o.toString() + "\n");
					writer.flush();
				} catch (IOException e) {
					LogUtils.debug("[sdk] write failed: " + e);
					// A failed write closes the connection and reports it as lost, and the message
					// is not retried.
					close();
					notifyObs(new GMsg(0, 0, "connection lost", null));
				}
			}
		});
	}

	private void open() throws IOException {
		Config config = Config.getInstance();
		final Socket s = new Socket();
		// Blocks the io thread for up to 20000 ms during the TCP handshake, and queued sends wait
		// behind it.
		s.connect(new InetSocketAddress(config.IP, config.PORT), 20000);
		// The fields are assigned only after connect succeeds, so a failed connect leaves them
		// null.
		socket = s;
		writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
		// The reader is bound to the local s rather than the field, so it keeps reading its own
		// socket after the field changes.
		new Thread("sdk-reader") {
			@Override
			public void run() {
				read(s);
			}
		}.start();
	}

	private void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Clearing socket is what marks a connection as gone for the identity check in read.
		socket = null;
		writer = null;
	}

	/**
	 * 读线程：每行解析成 GMsg 回调。连接断开(且不是主动关闭或已被新连接替换)时回调 type 0 / stauts 0
	 */
	private void read(final Socket s) {
		try {
			// readLine blocks until it gets a line, the end of the stream (null) or a socket
			// error. Closing the socket through close unblocks it with an IOException.
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped. Lines that are not valid JSON are logged and dropped
				// without ending the loop.
				if (line.trim().length() == 0) {
					continue;
				}
				try {
					JSONObject o = new JSONObject(line);
					// The opt getters turn missing keys into 0, an empty string and null.
					notifyObs(new GMsg(o.optInt("type"), o.optInt("stauts"), o.optString("msg"),
							o.optJSONObject("data")));
				} catch (JSONException e) {
					LogUtils.debug("[sdk] bad line: " + line);
				}
			}
		} catch (IOException e) {
			LogUtils.debug("[sdk] read ended: " + e);
		}
		// The end-of-connection handling runs on the io thread, so the socket field is read on the
		// same thread that writes it.
		io.execute(new Runnable() {
			@Override
			public void run() {
				// Only the still-current socket is closed and reported. A socket already closed by
				// disconnect, or replaced by a newer login, is ignored.
				if (socket == s) {
					close();
					notifyObs(new GMsg(0, 0, "connection lost", null));
				}
			}
		});
	}

	private void notifyObs(final GMsg msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main looper, and each observer sees messages in the order they were
				// posted.
				for (Observer obs : observers) {
					obs.onNotify(msg);
				}
			}
		});
	}
}
