// Stand-in for a subtitle site, as no real one is reachable here. Run with
//   java stubs/SubtitleSite.java PORT FOLDER
// GET /search?q=WORDS answers an HTML page with a link for each file in FOLDER whose name holds
// every word of the query, case ignored; GET /files/NAME serves that file.

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SubtitleSite {

	public static void main(String[] args) throws IOException {
		final File folder = new File(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost",
				Integer.parseInt(args[0])), 0);
		server.createContext("/search", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String[] words = URLDecoder.decode(query == null ? "" : query.replaceFirst("^q=", ""),
					StandardCharsets.UTF_8).toLowerCase().split("\\s+");
			StringBuilder page = new StringBuilder("<html><body>\n");
			File[] files = folder.listFiles();
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName();
				if (Arrays.stream(words).allMatch(name.toLowerCase()::contains)) {
					page.append("<a href=\"/files/")
							.append(URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"))
							.append("\">").append(name).append("</a><br>\n");
				}
			}
			send(exchange, 200, page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/files/", exchange -> {
			File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
			if (file.isFile()) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.start();
		System.out.println("Stand-in subtitle site on http://localhost:" + args[0] + "/ serving " + folder);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
