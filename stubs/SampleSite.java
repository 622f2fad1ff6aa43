// Stand-in for the app's site (sample-site.example), which can't be reached here. Runs alone:
//   java stubs/SampleSite.java [port] [data file]
// and serves /test?pag=N&ist=TOKEN from the data file (token, href, title, h6, h5 a row, tab
// separated): pages of 5 rows, each an <a href> title with its h6 and h5, then an <h4> that says
// "true" while more pages follow and "false" on the last. Requests in proxy form (the whole URL
// on the request line) are answered too, so the JVM's http.proxyHost/http.proxyPort can point
// the app's URL here.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleSite {

	static final int PAGE_ROWS = 5;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
		String data = args.length > 1 ? args[1] : "stubs/sample-site.tsv";
		Map<String, List<String[]>> rows = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8)) {
			if (line.isBlank()) continue;
			String[] row = line.split("\t");
			rows.computeIfAbsent(row[0], k -> new ArrayList<>()).add(row);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/test", exchange -> answer(exchange, rows));
		server.start();
		System.out.println("SampleSite on 127.0.0.1:" + port);
	}

	static void answer(HttpExchange exchange, Map<String, List<String[]>> rows) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		int page;
		try {
			page = Math.max(1, Integer.parseInt(query.getOrDefault("pag", "1")));
		} catch (NumberFormatException e) {
			page = 1;
		}
		List<String[]> list = rows.getOrDefault(query.get("ist"), List.of());
		int from = Math.min((page - 1) * PAGE_ROWS, list.size());
		int to = Math.min(from + PAGE_ROWS, list.size());
		StringBuilder html = new StringBuilder("<html><body>\n");
		for (String[] row : list.subList(from, to)) {
			html.append("<div><a href=\"").append(escape(row[1])).append("\">").append(escape(row[2]))
					.append("</a><h6>").append(escape(row[3])).append("</h6><h5>").append(escape(row[4]))
					.append("</h5></div>\n");
		}
		html.append("<h4>").append(to < list.size()).append("</h4>\n</body></html>\n");
		byte[] body = html.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
