/*
 * Small working replacement for afinal's FinalHttp (the library is not served by any registry):
 * a real HTTP GET on a background thread, retried as configured, whose answer is handed to the
 * AjaxCallBack on the main thread. It may be called from any thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {
	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});
	private int timeout = 10000;
	private int retries = 3;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configRequestExecutionRetryCount(int count) {
		this.retries = count;
	}

	@SuppressWarnings("unchecked")
	public <T> void get(final String url, final AjaxCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(() -> {
			Exception last = null;
			int code = 0;
			for (int attempt = 0; attempt <= retries; attempt++) {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(escape(url)).openConnection();
					c.setConnectTimeout(timeout);
					c.setReadTimeout(timeout);
					code = c.getResponseCode();
					if (code / 100 != 2) {
						c.disconnect();
						break;
					}
					final String body = read(c.getInputStream());
					c.disconnect();
					main.post(() -> callBack.onSuccess((T) body));
					return;
				} catch (Exception e) {
					last = e;
				}
			}
			final Throwable failure = last;
			final int errorNo = code;
			final String message = last != null ? String.valueOf(last.getMessage()) : "HTTP " + code;
			main.post(() -> callBack.onFailure(failure, errorNo, message));
		});
	}

	private static String read(InputStream in) throws Exception {
		try (InputStream s = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = s.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString(StandardCharsets.UTF_8.name());
		}
	}

	/** Percent-encodes what may not stand in a URL as it is (spaces, non-ASCII text), as UTF-8. */
	private static String escape(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c > 0x20 && c < 0x7f && c != '"' && c != '<' && c != '>' && c != '\\' && c != '^' && c != '`'
					&& c != '{' && c != '|' && c != '}') {
				sb.append((char) c);
			} else {
				sb.append('%').append(String.format("%02X", c));
			}
		}
		return sb.toString();
	}
}
