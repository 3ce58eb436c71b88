// Base of the stand-ins for the pay servers the pay SDKs call (service.example, checkout.example,
// the bank list at 192.168.2.193:8080): an HTTP server on 127.0.0.1 at a free port, started by
// tests. Each answers JSON from what the request carries; none holds a payment.
package example.pay;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;

public abstract class StandInServer {
  private final HttpServer server;

  protected StandInServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      byte[] body;
      try {
        body = answer(exchange.getRequestURI().getPath(), read(exchange.getRequestBody()))
            .toString().getBytes("UTF-8");
      } catch (Exception e) {
        body = new byte[0];
      }
      exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }

  /** The base address to give the app's setting, e.g. http://127.0.0.1:40123. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  protected abstract JSONObject answer(String path, String body) throws Exception;

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toString("UTF-8");
  }
}
