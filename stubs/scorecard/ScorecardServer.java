package scorecard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's global scorecard server, which can't be had: it keeps the entries in
 * memory, on the loopback address. POST /scorecard with the nick, e-mail, country and score, one
 * a line, is answered with the entry's rank; GET /scorecard with the entries, best first, one a
 * line. Start: java stubs/scorecard/ScorecardServer.java [port] (8765 by default, the port the
 * game's manifest names).
 */
public final class ScorecardServer implements HttpHandler {

	/** Each entry is {nick, e-mail, country, score}, best score first. */
	public final List<String[]> entries = new ArrayList<String[]>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		start(port, new ScorecardServer());
		System.out.println("Scorecard stand-in on http://localhost:" + port + "/scorecard");
	}

	public static HttpServer start(int port, ScorecardServer scorecard) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/scorecard", scorecard);
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		StringBuilder answer = new StringBuilder();
		synchronized (entries) {
			if ("POST".equals(exchange.getRequestMethod())) {
				String[] entry = new String(readAll(exchange.getRequestBody()), "UTF-8").split("\n", -1);
				int score;
				try {
					score = Integer.parseInt(entry[3].trim());
				} catch (RuntimeException e) {
					score = -1;
				}
				if (score < 0 || entry[0].trim().length() == 0) {
					status = 400;
					answer.append("An entry is a nick, an e-mail, a country and a score, one a line.\n");
				} else {
					int rank = 0;
					while (rank < entries.size() && Integer.parseInt(entries.get(rank)[3]) >= score) {
						rank++;
					}
					entries.add(rank, new String[] {entry[0].trim(), entry[1].trim(), entry[2].trim(), "" + score});
					answer.append("Your rank: ").append(rank + 1).append(" of ").append(entries.size()).append('\n');
				}
			} else if ("GET".equals(exchange.getRequestMethod())) {
				for (int i = 0; i < entries.size(); i++) {
					String[] entry = entries.get(i);
					answer.append(i + 1).append(". ").append(entry[0]).append(" (").append(entry[2]).append(") ")
							.append(entry[3]).append('\n');
				}
			} else {
				status = 405;
			}
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
