package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * STAND-IN of Android's AndroidHttpClient (no longer in the SDK, in no served artifact): the
 * members the SDK calls, handed on to Apache httpclient's DefaultHttpClient.
 */
public final class AndroidHttpClient {

	private final HttpClient delegate;

	private AndroidHttpClient(HttpClient delegate) {
		this.delegate = delegate;
	}

	/** A client sending this User-Agent, 60 s to connect and between reads, safe for several threads. */
	public static AndroidHttpClient newInstance(String userAgent) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 60000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		HttpProtocolParams.setUserAgent(params, userAgent);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// Unlike Android's AndroidHttpClient, which turns redirects off and offers close(), this
		// stub follows redirects (DefaultHttpClient's default) and has no close(), so its
		// connection manager is never shut down.
		return new AndroidHttpClient(new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params));
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return delegate.execute(request);
	}
}
