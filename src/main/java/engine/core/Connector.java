package engine.core;

import engine.net.Utils;

import java.io.InputStream;

import javax.microedition.io.HttpConnection;

/**
 * Sends HTTP GET requests on a thread of their own and hands the answer to a listener.
 */
public final class Connector implements Runnable {
	public static final Connector instance = new Connector();
	/** Set by close(); a cancelled request reports nothing. */
	public static boolean cancelled = false;
	/** Set once a request has reached the server. */
	public static boolean connected = false;

	private String url;
	private ResponseListener listener;
	private HttpConnection connection;

	public final void request(String url, ResponseListener listener) {
		this.url = url;
		this.listener = listener;
		new Thread(this).start();
	}

	public final void run() {
		try {
			connection = (HttpConnection) javax.microedition.io.Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			int code = connection.getResponseCode();
			connected = true;
			if (code != HttpConnection.HTTP_OK) {
				throw new Exception("HTTP " + code);
			}
			InputStream in = connection.openInputStream();
			StringBuffer body = new StringBuffer();
			int c;
			while ((c = in.read()) != -1) {
				body.append((char) c);
			}
			in.close();
			if (!cancelled) {
				listener.onStatus(body.toString());
			}
		} catch (Exception e) {
			if (!cancelled) {
				listener.onError(Utils.errorPrefix + e.getMessage());
			}
		} finally {
			disconnect();
		}
	}

	/** Cancels the request in flight. */
	public final void close() {
		cancelled = true;
		disconnect();
	}

	private void disconnect() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (Exception e) {
		}
		connection = null;
	}
}
