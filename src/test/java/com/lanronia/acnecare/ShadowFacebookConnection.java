package com.lanronia.acnecare;

import com.facebook.Request;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Stands in for Android's own HTTP stack under the SDK's Request.createConnection: the same
 * connection without setChunkedStreamingMode(0), which the JDK's HttpURLConnection turns into a
 * write (and a ProtocolException) on a GET. Needs com.facebook in instrumentedPackages.
 */
@Implements(value = Request.class, isInAndroidSdk = false)
public class ShadowFacebookConnection {

	@Implementation
	protected static HttpURLConnection createConnection(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestProperty("User-Agent", ReflectionHelpers.<String>callStaticMethod(Request.class, "getUserAgent"));
		connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
		return connection;
	}
}
