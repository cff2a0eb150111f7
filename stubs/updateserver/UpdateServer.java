// Stand-in for the app's update server, which can't be had here: it answers every GET with the
// latest version name it was started with, as plain text, on this machine's loopback address.
// Start: java -cp target/classes updateserver.UpdateServer PORT VERSION
package updateserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateServer {
  private final HttpServer server;

  public UpdateServer(int port, String latestVersion) throws IOException {
    byte[] body = latestVersion.getBytes(StandardCharsets.UTF_8);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }

  /** The address to give the app in the examplefordev.update.url system property. */
  public String url() {
    return "http://localhost:" + server.getAddress().getPort() + "/latest-version";
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), args[1]);
    System.out.println("Serving " + args[1] + " at " + server.url());
  }
}
