/*
 * Maintains one shared TLS connection to the instant-messaging server through a PimClient held in
 * static fields, and relays server events to the app's observers and local database. imConnect
 * closes any previous connection, builds options from the stored session, and connects.
 * MyPimClientOptions supplies the login payload and parses the login reply. It also handles
 * incoming packets: acks mark stored messages as sent, and new messages raise a notification. On
 * disconnect it marks pending messages as failed, then sets the shared stop flag and wakes
 * waitUntilClosed through LOCK.
 */
package com.selmenix.herowang.ui.activity.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selmenix.herowang.api.ServerSetting;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.login_observe.LoginObserverService;
import com.selmenix.herowang.observe.msg_observe.MsgObserverService;
import com.selmenix.herowang.type.MsgSendType;
import com.selmenix.herowang.utils.UserInforUtils;
import com.github.sunnysuperman.commons.utils.ByteUtil;
import com.github.sunnysuperman.commons.utils.DateUtil;
import com.github.sunnysuperman.commons.utils.FormatUtil;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.github.sunnysuperman.pimsdk.DisconnectInfo;
import com.github.sunnysuperman.pimsdk.LoginResponse;
import com.github.sunnysuperman.pimsdk.Packet;
import com.github.sunnysuperman.pimsdk.PimClient;
import com.github.sunnysuperman.pimsdk.PimClientOptions;
import com.github.sunnysuperman.pimsdk.PimLogger;
import com.github.sunnysuperman.pimsdk.keepalive.DefaultKeepAlivePolicy;
import com.github.sunnysuperman.pimsdk.keepalive.DefaultKeepAlivePolicyFactory;
import com.github.sunnysuperman.pimsdk.packet.Message;
import com.github.sunnysuperman.pimsdk.packet.MessageAck;
import com.github.sunnysuperman.pimsdk.util.PimUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ImConnect {
	/**
	 * Zero-length array used only as a monitor; onDisconnected sets stop and notifies on it, and
	 * waitUntilClosed waits on it.
	 */
	private static byte[] LOCK = new byte[0];
	private static ImConnect instance;
	private static Context mContext;
	/**
	 * Incremented on every connect attempt and only shown in the debug log.
	 */
	private static int connetctTime = 0;

	public static ImConnect getInstance() {
		// Lazily creates the single instance on the first call.
		if(instance == null){
			instance = new ImConnect();
		}
		return instance;
	}

	/**
	 * Shared by disConnet, imConnect and getClient, and replaced on every connect attempt made
	 * with a session.
	 */
	private static PimClient client = null;
	/**
	 * Routes SDK info, warn and error text through verbose to standard output with a timestamp;
	 * throwables are printed as stack traces.
	 */
	private static PimLogger LOGGER = new PimLogger() {
		@Override
		public boolean isInfoEnabled() {
			return true;
		}

		@Override
		public void info(String msg) {
			ImConnect.verbose(msg);
		}

		@Override
		public void warn(String msg) {
			ImConnect.verbose(msg);
		}

		@Override
		public void error(String msg) {
			ImConnect.verbose(msg);
		}

		@Override
		public void error(Throwable t) {
			t.printStackTrace();
		}

		@Override
		public void error(String msg, Throwable t) {
			if (msg != null) {
				ImConnect.verbose(msg);
			}
			if (t != null) {
				t.printStackTrace();
			}
		}
	};

	/**
	 * Does nothing when there is no client or it is already disconnected.
	 */
	public static void disConnet() {
		if (client != null && client.isConnected() == true) {
			client.disconnect();
		}
	}

	/**
	 * Returns the new client only when connect() returns 0; it returns null when there is no
	 * session id or the connection fails.
	 */
	public static PimClient imConnect(Context activity) {
		// Keeps the application context rather than the activity, for notifications raised later
		// from onPacket.
		mContext = activity == null ? null : activity.getApplicationContext();
		// Closes the old connection first, so its onDisconnected callback runs for any pending
		// messages before a new client replaces it.
		disConnet();

		// This local shadows the static field and is set only on success, so it alone decides the
		// return value.
		PimClient client = null;
		// Without a session id the password would be empty, so no connection is attempted and the
		// static client is left unchanged.
		if(!TextUtils.isEmpty(UserInforUtils.getSessionId())){
			final String LOCALHOST = ServerSetting.address("im.messaging.example");
			final String USERNAME = "m." + UserInforUtils.getMediaId() + "/android";
			final String USERPSW = UserInforUtils.getSessionId();
			final int PORT = 19001;

			PimClientOptions options = new MyPimClientOptions();
			options.setServerHost(LOCALHOST);
			options.setServerPort(PORT);
			options.setSsl(true);
			// If building the TLS context fails, the error is printed and the connection still
			// proceeds with SSL enabled but no custom socket factory.
			try {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
				options.setSslSocketFactory(sc.getSocketFactory());
			} catch (Exception e) {
				e.printStackTrace();
			}
			options.setUsername(USERNAME);
			options.setPassword(USERPSW);
			options.setSendTimeoutCheck(true);
			options.setSendTimeoutSeconds(20);
			options.setSendReceipt(true);
			options.setCompressEnabled(true);

			options.setConnectTimeoutSeconds(30);
			options.setLogger(LOGGER);
			// Passes the read timeout of 180000 to the default keep-alive policy.
			options.setKeepAlivePolicyFactory(new DefaultKeepAlivePolicyFactory(new DefaultKeepAlivePolicy.DefaultKeepAlivePolicyOptions().setReadTimeout(180000)));

			// The static field is assigned before connecting, so getClient can see this client
			// even if connect fails.
			ImConnect.client = new PimClient(options);
			LOGGER.info("连接中...");
			Log.d("IMConnect","connet" + connetctTime++);
			int error = ImConnect.client.connect();
			if (error != 0) {
				LOGGER.error("连接失败，error code: " + error);
				// A non-zero code is reported to message observers as a broken IM connection.
				MsgObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_MSG_IM_BROKEN);
			} else {
				LOGGER.info("连接成功");
				client = ImConnect.client;
			}
		}
		return client;
	}

	private static void loginInvaid() {
		LoginObserverService.getInstance().notifyDataChanged(ConstObserver.LOGIN_INVIAD_TOKEN);
	}

	private static class MyPimClientOptions extends PimClientOptions {

		/**
		 * Returns true for every packet; only acks and messages get extra handling here.
		 */
		@Override
		protected boolean onPacket(Packet packet) {
			if (packet instanceof MessageAck) {
				MessageAck msgAck = (MessageAck) packet;
				LOGGER.info("消息发送成功：" + msgAck.getSequenceID() + ", " + msgAck.getMsgID());
				//修改发送状态
				DBUploadHelper.getInstance().updateSendMsg(msgAck.getSequenceID(),MsgSendType.UPLOADSUCCESS.getTypeValue()+"");
				// The data is set before notifying, so observers can read this ack when they
				// react.
				MsgObserverService.getInstance().setData(msgAck);
				MsgObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_MSG_SEND_SUCCESS);
			} else if (packet instanceof Message) {
				Message packetMsg = (Message) packet;
				// Uses the context saved by the last imConnect call.
				NotificationUtils.showNotiClick(mContext, packetMsg);
				LOGGER.info("收到消息：" + packetMsg.getContentAsString() +
						", from: " + packetMsg.getFrom() +
						", time: " + formatTime(packetMsg.getTime()) +
						", to: " + packetMsg.getTo() +
						",sequenceID: " + packetMsg.getSequenceID() +
						",msgID: " + packetMsg.getMsgID() +
						",extra: " + ByteUtil.bytes2string(packetMsg.getExtra()));
			}
			return true;
		}

		@Override
		protected void onSendMessageTimeout(List<Message> timeoutMessages) {
			for (Message msg : timeoutMessages) {
				LOGGER.info("发送消息超时: " + msg.getContentAsString());
			}
		}

		@Override
		protected void onDisconnected(DisconnectInfo disconnectInfo) {
			LOGGER.error("连接已断开，原因: " + disconnectInfo.getReason());
			// Reason code 1 is treated as an invalid login token and reported to login observers.
			if(disconnectInfo.getReason() == 1){
				loginInvaid();
			}
			if (disconnectInfo.getPendingMessages() != null) {
				for (Message msg : disconnectInfo.getPendingMessages()) {
					LOGGER.error("未发送成功消息: " + msg.getContentAsString());
					// Each unsent message is marked as failed in the database, and observers are
					// notified once per message.
					DBUploadHelper.getInstance().updateSendMsg(msg.getSequenceID(),MsgSendType.IMFAILED.getTypeValue()+"");
					MsgObserverService.getInstance().setData(msg);
					MsgObserverService.getInstance().notifyDataChanged(ConstObserver.OBSERVER_MSG_SEND_FAILED);
				}
			}
			// Sets stop under LOCK before notify, so a waiter in waitUntilClosed wakes up, and a
			// later call returns without waiting.
			synchronized (LOCK) {
				stop = true;
				LOCK.notify();
			}
		}

		private void reConnectIm() {
			imConnect(mContext);
		}

		@Override
		protected byte[] makeLoginRequest() {
			Map<String, Object> auth = new HashMap<String, Object>(2);
			auth.put("u", getUsername());
			auth.put("p", getPassword());

			Map<String, Object> loginOptions = new HashMap<String, Object>(0);
			if (getLoginOptions() != null) {
				loginOptions.putAll(getLoginOptions());
			}
			// Put after putAll, so "c" always overrides a same-named login option; it is 1 when
			// compression is on, e.g. with the setCompressEnabled(true) above.
			loginOptions.put("c", this.isCompressEnabled() ? 1 : 0);

			auth.put("o", loginOptions);

			String s = JSONUtil.toJSONString(auth);

			return PimUtil.wrapBytes(s);
		}

		@Override
		protected LoginResponse parseLoginResponse(byte[] body) {
			LoginResponse resp = new LoginResponse();
			// Error code 3 is the default, kept when the body is not a JSON object or "err" is
			// missing or unparseable. The compress threshold defaults to 0.
			resp.setErrorCode(3);
			String retAsStr = PimUtil.wrapString(body);
			Map<String, Object> retAsMap = JSONUtil.parseJSONObject(retAsStr);
			if (retAsMap != null) {
				resp.setErrorCode(PimUtil.parseIntValue(retAsMap.get("err"), 3));
				resp.setCompressThreshold(PimUtil.parseIntValue(retAsMap.get("cThreshold"), 0));
			}
			return resp;
		}
	}

	private static void verbose(String str) {
		System.out.println(FormatUtil.formatISO8601Date(new Date()) + ": " + str);
	}

	private SSLContext getSSLContext() throws Exception {
		TrustManager[] trustManagers = {
				new MyTrustManager()
		};
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trustManagers, null);
		return context;
	}


	private static String formatTime(Date time) {
		// Returns null for a missing time; otherwise formats in the timezone built by
		// DateUtil.getTimezone(8.0F).
		return time == null ? null : FormatUtil.formatISO8601Date(time, DateUtil.getTimezone(8.0F));
	}


	private void waitUntilClosed() {
		synchronized (LOCK) {
			// Checking stop first means a disconnect that already happened never leaves the caller
			// waiting. An interrupt is logged and the method returns.
			if (stop == false) {
				try {
					LOCK.wait();
				} catch (InterruptedException e) {
					LOGGER.error(e);
				}
			}
		}
	}

	private static boolean stop = false;

	/**
	 * Passes every check to the platform's default X509 trust manager, which is built from the
	 * system key store.
	 */
	private static class MyTrustManager implements X509TrustManager {

		private final X509TrustManager defaultTrustManager;

		MyTrustManager() throws GeneralSecurityException {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates.
			tmf.init((KeyStore) null);
			X509TrustManager found = null;
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					found = (X509TrustManager) tm;
					break;
				}
			}
			// Construction fails if the factory offers no X509 manager; in imConnect that ends up
			// in the catch around the TLS setup.
			if (found == null) {
				throw new KeyStoreException("No default X509TrustManager");
			}
			defaultTrustManager = found;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			defaultTrustManager.checkClientTrusted(chain, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			defaultTrustManager.checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return defaultTrustManager.getAcceptedIssuers();
		}

	}

	public static PimClient getClient(Context activity) {
		// Reconnects only when there is no client or it is not connected. It returns the static
		// field, which imConnect assigns before connecting.
		if(client == null || !client.isConnected()){
			imConnect(activity);
		}
		return client;
	}

}
