// Stand-in for the TalkingData analytics collector (a server not in the project): an HTTP server in this process
// on 127.0.0.1 at a free port; start() points HttpClient at it. POST /g/d?crc=<hex> checks the CRC32 of the body,
// un-gzips it and keeps the payload and its events (400 when the crc or the body is wrong). A GET of a path handed
// to serve() answers those bytes (e.g. a message page's zip).
package com.tendcloud.tenddata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CollectorServer
{
	private final HttpServer			server;
	private final List<JSONObject>		payloads	= new ArrayList<JSONObject>();
	private final Map<String, byte[]>	files		= new ConcurrentHashMap<String, byte[]>();

	private CollectorServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static CollectorServer start() throws IOException
	{
		CollectorServer collector = new CollectorServer();
		HttpClient.collector = collector.url();
		return collector;
	}

	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void serve(String path, byte[] content)
	{
		files.put(path, content);
	}

	/** The events of every accepted upload, in the order they arrived. */
	public synchronized List<JSONObject> events()
	{
		List<JSONObject> events = new ArrayList<JSONObject>();
		for (JSONObject payload : payloads)
		{
			JSONArray array = payload.optJSONArray("events");
			for (int i = 0; i < array.length(); i++)
				events.add(array.optJSONObject(i));
		}
		return events;
	}

	public synchronized List<JSONObject> payloads()
	{
		return new ArrayList<JSONObject>(payloads);
	}

	public void stop()
	{
		server.stop(0);
		HttpClient.collector = null;
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		byte[] body = readAll(exchange.getRequestBody());
		int status = 404;
		byte[] answer = new byte[0];
		String path = exchange.getRequestURI().getPath();
		if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path))
		{
			status = 200;
			answer = files.get(path);
		}
		else if ("POST".equals(exchange.getRequestMethod()) && "/g/d".equals(path))
		{
			status = 400;
			CRC32 crc = new CRC32();
			crc.update(body);
			if (("crc=" + Long.toHexString(crc.getValue())).equals(exchange.getRequestURI().getQuery()))
			{
				try
				{
					JSONObject payload = new JSONObject(new String(readAll(new GZIPInputStream(
							new ByteArrayInputStream(body))), "UTF-8"));
					payload.getJSONArray("events");
					synchronized (this)
					{
						payloads.add(payload);
					}
					status = 200;
				}
				catch (Exception e)
				{
					Logger.error("CollectorServer#bad upload: ", e.toString());
				}
			}
		}
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(answer);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer))
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
