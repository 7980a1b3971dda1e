/*
 * Stand-in for the global score server that GlobalScorecardForm submits to.
 * It takes GET /backend/scoresubmission.asp?game=..&name=..&score=..&series=..&email=..&country=..
 * (the game reaches it as an HTTP proxy), appends name, score, email and country
 * as one tab-separated line to the record file, and answers 200.
 *
 * Run: java stubs/scores/ScoreServer.java PORT RECORD_FILE
 */
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String recordFile = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/backend/scoresubmission.asp", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			synchronized (ScoreServer.class) {
				try (Writer out = new FileWriter(recordFile, true)) {
					out.write(query.get("name") + "\t" + query.get("score") + "\t" + query.get("email") + "\t" + query.get("country") + "\n");
				}
			}
			byte[] body = "OK".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		System.out.println("Score server on 127.0.0.1:" + port + ", recording to " + recordFile);
	}
}
