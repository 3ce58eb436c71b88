// Stand-in for the recommend server https://api.example of unnamed.RecommendPresenter (setting:
// system property recommend.server.url): GET /api/v2/app_recommend/pull?limit=N answers the first
// N apps it was given as {"data": [...]}; any other path answers 404.
package example.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendServer implements AutoCloseable {
  private final JSONArray apps = new JSONArray();
  private final ServerSocket socket;

  public RecommendServer() throws IOException {
    socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    Thread thread = new Thread(this::serve, "recommend-server");
    thread.setDaemon(true);
    thread.start();
  }

  /** Adds one app to the list the server hands out. */
  public RecommendServer add(String appName, String packageName, String description, String size) {
    try {
      apps.put(new JSONObject().put("appName", appName).put("packageName", packageName)
          .put("description", description).put("downloadSize", size));
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    return this;
  }

  /** The value for the recommend.server.url property. */
  public String url() {
    return "http://127.0.0.1:" + socket.getLocalPort();
  }

  private void serve() {
    while (!socket.isClosed()) {
      try (Socket client = socket.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String target = in.readLine().split(" ")[1];
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
          // headers are not needed
        }
        int status = 404;
        String body = "{}";
        if (target.startsWith("/api/v2/app_recommend/pull")) {
          int limit = Integer.parseInt(target.replaceAll(".*[?&]limit=(\\d+).*", "$1"));
          JSONArray data = new JSONArray();
          for (int i = 0; i < apps.length() && i < limit; i++) {
            data.put(apps.get(i));
          }
          status = 200;
          body = new JSONObject().put("data", data).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
      } catch (Exception e) {
        // closed, or a bad request: go on with the next one
      }
    }
  }

  @Override
  public void close() throws IOException {
    socket.close();
  }
}
