/*
 * Stand-in for the hosts the app calls, which can't be reached here: its feed host, the page-feed
 * API and the live-score host. It binds 127.0.0.1 only, serves HTTP on port 80 and HTTPS on 443,
 * and answers each request with the file <docroot>/<host><path> (the query ignored), or 404 when
 * there is none. The HTTPS key comes from the javax.net.ssl.keyStore settings (serve.sh gives
 * server.p12). Run: java StubServer.java DOCROOT
 */
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.net.ssl.SSLContext;

public class StubServer {
	public static void main(String[] args) throws Exception {
		Path docroot = Paths.get(args[0]).toAbsolutePath().normalize();
		HttpHandler files = exchange -> {
			String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			Path file = docroot.resolve(host + exchange.getRequestURI().getPath()).normalize();
			if (file.startsWith(docroot) && Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		};
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", files);
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		https.createContext("/", files);
		https.start();
	}
}
