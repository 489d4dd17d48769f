/*
 * Serves a folder's image files over HTTP on loopback: the list path answers a JSON array of their
 * names, the image path plus a file name answers that file's bytes, and any other path or
 * unmatched name answers 404 with no body.
 */
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the image server behind Constain.url and Constain.imgurl, which can't be had here.
 * Given a folder, LIST_PATH answers {"data":[{"img_name":"<file>"}, ...]} for the image files in
 * it, and IMAGE_PATH + a name answers that file; anything else is 404. It listens on loopback only.
 * Run: java stubs/server/imageserver/ImageServer.java FOLDER PORT
 */
public class ImageServer {
    public static final String LIST_PATH = "/api/countdown/countdown_api/getimages";
    public static final String IMAGE_PATH = "/api/countdown/countdown_images/";

    final File folder;
    final HttpServer server;

    public ImageServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    public ImageServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals(LIST_PATH)) {
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (File file : images()) {
                json.append(json.length() > 9 ? "," : "").append("{\"img_name\":\"").append(file.getName()).append("\"}");
            }
            body = json.append("]}").toString().getBytes("UTF-8");
        } else if (path.startsWith(IMAGE_PATH)) {
            for (File file : images()) {
                if (file.getName().equals(path.substring(IMAGE_PATH.length()))) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    File[] images() {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)"));
        return files == null ? new File[0] : files;
    }

    public static void main(String[] args) throws IOException {
        ImageServer imageServer = new ImageServer(new File(args[0]), Integer.parseInt(args[1])).start();
        System.out.println("Image server on http://127.0.0.1:" + imageServer.port() + LIST_PATH);
    }
}
