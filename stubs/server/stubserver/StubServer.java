// Stand-in for the Pixabay API and the https://cdn.example/ files: a catalogue made at start-up, served over HTTPS on 127.0.0.1 (or the address in -Dstub.ip).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers https://pixabay.com/api/ searches and serves the images they name under
 * https://pixabay.com/get/, plus https://cdn.example/thumbnails/NAME.png and /videos/NAME.mp4 for any
 * NAME. The hosts reach it through the JVM's hosts file and trust store flags.
 * Run alone: java stubs/server/stubserver/StubServer.java PORT KEYSTORE.p12 PASSWORD
 */
public final class StubServer {

    /** Each category the app asks for, followed by two tag words of its own. */
    static final String[] CATEGORIES = {
        "backgrounds wallpaper texture", "fashion dress style", "nature forest lake", "science lab space",
        "education school book", "feelings love smile", "health fitness yoga", "people portrait family",
        "religion church prayer", "places city beach", "animals dog cat", "industry factory steel",
        "computer code laptop", "food fruit coffee", "sports football tennis", "transportation car train",
        "travel road map", "buildings house tower", "business office money", "music guitar piano"};
    static final String[] COLOR_NAMES = {"red", "green", "blue", "yellow", "purple"};
    static final int[] COLORS = {0xD03030, 0x30A040, 0x3050D0, 0xE0C020, 0x8030A0};
    static final int PER_CATEGORY = 5;

    /** One picture: date and popularity are ranks, higher is newer or more popular. */
    record Image(int id, String category, List<String> tags, int date, int popularity, boolean editorsChoice,
            int rgb) {
    }

    static final List<Image> CATALOGUE = new ArrayList<>();
    static HttpsServer server;

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], args[2]);
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start(int port, String keystorePath, String password) throws Exception {
        if (server != null) {
            return;
        }
        for (int c = 0; c < CATEGORIES.length; c++) {
            String[] words = CATEGORIES[c].split(" ");
            for (int j = 0; j < PER_CATEGORY; j++) {
                int n = c * PER_CATEGORY + j;
                List<String> tags = List.of(words[0], words[1 + j % 2], COLOR_NAMES[j]);
                // 37 and 53 are prime to the catalogue size, so both ranks are unique and differ in order.
                CATALOGUE.add(new Image(1000 + n, words[0], tags, n * 37 % 100, n * 53 % 100, n % 3 == 0,
                        COLORS[j] ^ c));
            }
        }
        char[] secret = password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, secret);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, secret);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        https.start();
        server = https;
    }

    static final Pattern GET = Pattern.compile("/get/(\\d+)_(640|1280)\\.png");
    static final Pattern THUMBNAIL = Pattern.compile("/thumbnails/([^/]+)\\.png");
    static final Pattern VIDEO = Pattern.compile("/videos/([^/]+)\\.mp4");

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher m;
        try {
            // No key is checked here, and the page parameter is never read, so every search
            // returns its first page; Pixabay requires a key and pages through results.
            if (path.equals("/api/")) {
                send(exchange, "application/json", search(query(exchange.getRequestURI().getRawQuery()))
                        .getBytes(StandardCharsets.UTF_8));
            } else if ((m = GET.matcher(path)).matches()) {
                int id = Integer.parseInt(m.group(1));
                Image image = CATALOGUE.stream().filter(i -> i.id() == id).findFirst().orElse(null);
                if (image == null) {
                    send(exchange, null, null);
                } else if (m.group(2).equals("640")) {
                    send(exchange, "image/png", png(image.rgb(), 64, 96));
                } else {
                    send(exchange, "image/png", png(image.rgb(), 180, 320));
                }
            } else if ((m = THUMBNAIL.matcher(path)).matches()) {
                send(exchange, "image/png", png(m.group(1).hashCode() & 0xFFFFFF, 64, 96));
            } else if ((m = VIDEO.matcher(path)).matches()) {
                send(exchange, "video/mp4", video(m.group(1)));
            } else {
                send(exchange, null, null);
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** Filters by category, by every word of q and by editors_choice, orders, and cuts to per_page. */
    static String search(Map<String, String> params) {
        String category = params.getOrDefault("category", "");
        List<String> words = Arrays.stream(params.getOrDefault("q", "").toLowerCase().split("\\s+"))
                .filter(w -> !w.isEmpty()).collect(Collectors.toList());
        boolean editorsChoice = "true".equals(params.get("editors_choice"));
        Comparator<Image> order = "latest".equals(params.get("order"))
                ? Comparator.comparingInt(Image::date) : Comparator.comparingInt(Image::popularity);
        List<Image> found = CATALOGUE.stream()
                .filter(i -> category.isEmpty() || i.category().equals(category))
                .filter(i -> i.tags().containsAll(words))
                .filter(i -> !editorsChoice || i.editorsChoice())
                .sorted(order.reversed())
                .collect(Collectors.toList());
        // Any per_page value is taken as given, including values outside the 3 to 200 that Pixabay
        // accepts.
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "20"));
        // Each hit carries only id, tags and two image URLs, while Pixabay's hits hold many more
        // fields, such as previewURL and the image sizes.
        String hits = found.stream().limit(perPage)
                .map(i -> String.format("{\"id\":%d,\"tags\":\"%s\",\"webformatURL\":\"https://pixabay.com/get/%d_640.png\","
                        + "\"largeImageURL\":\"https://pixabay.com/get/%d_1280.png\"}",
                        i.id(), String.join(", ", i.tags()), i.id(), i.id()))
                .collect(Collectors.joining(","));
        // totalHits always equals total here, while Pixabay can report fewer totalHits than total.
        return "{\"total\":" + found.size() + ",\"totalHits\":" + found.size() + ",\"hits\":[" + hits + "]}";
    }

    static byte[] png(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** An mp4 file-type box followed by a free box holding the name: enough to be saved as a video file. */
    static byte[] video(String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        int size = 8 + text.length;
        out.writeBytes(new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size,
            'f', 'r', 'e', 'e'});
        out.writeBytes(text);
        return out.toByteArray();
    }

    /** Sends the body with its Content-Length, or a 404 when there is no body. */
    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
