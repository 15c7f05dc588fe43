/*
 * Stand-in for the remote image-tagging service, which can't be had here. It answers the tags of
 * the image POSTed to /tag, one a line (shape, then light or dark); 400 for bytes that are no image.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;

public class TagService {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/tag", TagService::handle);
        server.start();
        System.out.println("listening on port " + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
        if (image == null) {
            reply(exchange, 400, "not an image\n");
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        double luminance = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                luminance += 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
            }
        }
        String shape = width > height ? "landscape" : width < height ? "portrait" : "square";
        reply(exchange, 200, shape + "\n" + (luminance / width / height >= 128 ? "light" : "dark") + "\n");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
