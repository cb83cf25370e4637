// Stand-in for the video site at 203.0.113.10 (not to be had here): search.php lists the videos of
// catalogue.tsv beside this file, or the related videos of the video whose id is POSTed; each video's
// thumbnail is a PNG of one solid colour; /stats/piwik.php takes the tracker's hits and prints them.
// Run from the project's folder: java stubs/server/SiteServer.java PORT
package com.velrinix.bhojpuri.videos.free;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SiteServer {
    /** The player page, for String.format(code, screenHeightPx, videoId). */
    static final String TEMPLATE = "<html><body style=\"margin:0\"><div id=\"player\" "
            + "style=\"height:%dpx;background:#000;color:#fff\">Playing video %s</div></body></html>";

    /** The tracker's hits, decoded, in the order they came. */
    public static final List<String> hits = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("site stand-in on http://127.0.0.1:" + args[0]);
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> catalogue = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/server/catalogue.tsv"))) {
            catalogue.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);

        server.createContext("/search.php", exchange -> {
            String related = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (field.startsWith("id=")) {
                    related = URLDecoder.decode(field.substring(3), UTF_8);
                }
            }
            String thumbs = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumb/";
            StringJoiner json = new StringJoiner(",", "{\"result\":[", "],\"code\":" + quote(TEMPLATE) + "}");
            for (String[] video : catalogue) {
                if (!video[0].equals(related)) {
                    json.add("{\"title\":" + quote(video[1]) + ",\"id\":" + quote(video[0])
                            + ",\"image\":" + quote(thumbs + video[0] + ".png") + "}");
                }
            }
            reply(exchange, 200, "application/json", json.toString().getBytes(UTF_8));
        });

        server.createContext("/thumb/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/thumb/".length());
            for (String[] video : catalogue) {
                if (name.equals(video[0] + ".png")) {
                    BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
                    Graphics2D paint = image.createGraphics();
                    paint.setColor(new Color(Integer.parseInt(video[2], 16)));
                    paint.fillRect(0, 0, 160, 90);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    reply(exchange, 200, "image/png", png.toByteArray());
                    return;
                }
            }
            reply(exchange, 404, "text/plain", new byte[0]);
        });

        server.createContext("/stats/piwik.php", exchange -> {
            String hit = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), UTF_8);
            hits.add(hit);
            System.out.println("piwik: " + hit);
            reply(exchange, 204, "text/plain", new byte[0]);
        });

        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
