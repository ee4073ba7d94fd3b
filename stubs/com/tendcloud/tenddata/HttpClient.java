// Stand-in for the TalkingData SDK's HTTPS client (not in the project): posts the body to the collector that the
// setting HttpClient.collector names (a base URL on this machine, e.g. http://127.0.0.1:PORT; set by the collector
// stand-in or by the system property tdga.collector), keeping the path and query of the SDK's url, and answers
// the status code. The SDK's host, fixed IP and pinned certificate are never contacted; with no collector set the
// post fails.
package com.tendcloud.tenddata;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpClient
{
	public static String	collector	= System.getProperty("tdga.collector");

	static final class Response
	{
		private final int	statusCode;

		Response(int statusCode)
		{
			this.statusCode = statusCode;
		}

		int getStatusCode()
		{
			return statusCode;
		}
	}

	static Response post(Context context, String host, String ip, String url, String certificate, byte[] body)
			throws IOException
	{
		if (collector == null)
			throw new IOException("no collector set for " + host);
		HttpURLConnection connection = (HttpURLConnection) new URL(collector + new URL(url).getFile()).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		try (OutputStream out = connection.getOutputStream())
		{
			out.write(body);
		}
		int statusCode = connection.getResponseCode();
		connection.disconnect();
		return new Response(statusCode);
	}
}
