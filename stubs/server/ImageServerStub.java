/*
 * Stand-in for the app's image server, which cannot be had here. It is not a part of the app: a
 * program of its own that needs nothing beyond the JDK (17), answering every endpoint that the app's
 * request classes call, on a loopback port, in the byte formats those classes read. No image model
 * is rebuilt: each answer is computed from the request in the plainest way.
 *
 *   java stubs/server/ImageServerStub.java [port]        (port 8089 when not given)
 *
 * and point the app at it with the setting of app.ai.ServerUrlRewriter (system property
 * magiceraser.server or environment variable MAGICERASER_SERVER = http://127.0.0.1:8089). Only the
 * path of a request counts; the app's hosts all map to this one server.
 *
 * POST (ids are 16 raw bytes, most significant half first; sizes are 2 bytes and lengths 4 bytes,
 * big-endian; masks are run-length coded as in com.talrovan.magiceraser.utils.MaskUtil):
 *   /upload_v6            height, width of the original, then its scaled-down picture -> new id
 *   /inpaint_v6, /inpaint_pro_v6
 *                         id, mask at the original size -> new id + the picture with the masked area
 *                         filled from the colours around it, at the original size
 *   /segment_v6           id, x, y (original size) -> mask of the area around the point whose colour
 *                         is like the point's, at the original size
 *   /segment_saliency_v6  id -> PNG, white where the picture differs from its border, black elsewhere
 *   /upscale_x2_v6, /upscale_x4_v6 ?enhance_face&enhance_color
 *                         id -> the uploaded picture, 2 or 4 times larger (enhance_color livens colours)
 *   /upscale_v6 ?target_width&target_height
 *                         a picture -> that picture at the target size
 *   /replace_v1 ?num_images&prompt, /expand_v1 ?num_images
 *                         [length, picture][length, mask] -> num_images times [length, picture]: the
 *                         masked area (the new margins, for expand) filled from the colours around
 *                         it; replace blends in the colour of the prompt
 *   /filter_v6 ?style     id -> the uploaded picture with its colours changed by the style
 *   /imagen_v1 ?prompt&negative_prompt&size&style&custom_style&version
 *                         no body -> a picture of the size "WxH" shaded in the colour of the prompt
 * GET: /filter_templates.json, /imagen_style_templates.json, /background_templates.json,
 *   /fonts/metadata.json, /stickers/metadata.json, and the files they name: /templates/..., pictures
 *   made here; /fonts/<file>, the bytes of a .ttf font under /usr/share/fonts; /stickers/.../<key>.svg,
 *   plain SVG shapes.
 * Errors: 400 for an id that no upload gave (the app then uploads again) or a body it cannot read;
 * 460 for an unsafe prompt (one holding a word of UNSAFE_WORDS); 461 for an unsafe picture (one
 * that is all magenta on average, sent or made).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class ImageServerStub {

    static final List<String> UNSAFE_WORDS = List.of("nsfw", "gore", "nude");
    static final String[] FILTER_STYLES = {"mono", "sepia", "invert", "warm", "cool", "pop"};
    static final String[] IMAGEN_STYLES = {"photo", "anime", "oil", "sketch"};
    static final String[][] STICKERS = {{"shapes", "circle"}, {"shapes", "square"}, {"shapes", "triangle"},
            {"shapes", "star"}, {"signs", "heart"}, {"signs", "arrow"}};
    static final Map<String, Color> COLOR_WORDS = new HashMap<>();

    static {
        COLOR_WORDS.put("red", new Color(220, 30, 30));
        COLOR_WORDS.put("orange", new Color(240, 140, 20));
        COLOR_WORDS.put("yellow", new Color(240, 220, 40));
        COLOR_WORDS.put("green", new Color(40, 170, 60));
        COLOR_WORDS.put("blue", new Color(40, 80, 220));
        COLOR_WORDS.put("purple", new Color(130, 50, 180));
        COLOR_WORDS.put("pink", new Color(240, 130, 180));
        COLOR_WORDS.put("brown", new Color(120, 80, 40));
        COLOR_WORDS.put("black", new Color(15, 15, 15));
        COLOR_WORDS.put("white", new Color(245, 245, 245));
        COLOR_WORDS.put("grey", new Color(128, 128, 128));
        COLOR_WORDS.put("gray", new Color(128, 128, 128));
        COLOR_WORDS.put("cyan", new Color(30, 210, 220));
        COLOR_WORDS.put("magenta", new Color(255, 0, 255));
    }

    /** An uploaded picture as sent (scaled down) and the original size from the upload's header. */
    record Upload(BufferedImage image, int width, int height) {
    }

    record Answer(int status, String type, byte[] body) {
    }

    /** Thrown to answer with a status and a short text. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Map<UUID, Upload> uploads = new ConcurrentHashMap<>();
    static final Map<String, Path> fonts = new TreeMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path fontDir = Paths.get("/usr/share/fonts");
        if (Files.isDirectory(fontDir)) {
            try (Stream<Path> files = Files.walk(fontDir)) {
                files.filter(p -> p.toString().endsWith(".ttf")).sorted().limit(12)
                        .forEach(p -> fonts.put(p.getFileName().toString(), p));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ImageServerStub::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("ImageServerStub listening on http://127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Answer answer;
            try {
                String host = exchange.getRequestHeaders().getFirst("Host");
                String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
                answer = route(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestBody().readAllBytes(), base);
            } catch (Refusal refusal) {
                answer = new Answer(refusal.status, "text/plain", refusal.getMessage().getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer.status);
            exchange.getResponseHeaders().set("Content-Type", answer.type);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            if (answer.body.length > 0) {
                exchange.getResponseBody().write(answer.body);
            }
        }
    }

    static Answer route(String path, Map<String, String> query, byte[] body, String base) {
        switch (path) {
            case "/upload_v6":
                return bytes(upload(body));
            case "/inpaint_v6":
            case "/inpaint_pro_v6":
                return bytes(inpaint(body));
            case "/segment_v6":
                return bytes(segment(body));
            case "/segment_saliency_v6":
                return new Answer(200, "image/png", png(saliency(body)));
            case "/upscale_x2_v6":
            case "/upscale_x4_v6": {
                Upload upload = uploadOf(body, 0);
                int factor = path.contains("x4") ? 4 : 2;
                BufferedImage image = scale(upload.image, upload.image.getWidth() * factor, upload.image.getHeight() * factor);
                return jpegAnswer("true".equals(query.get("enhance_color")) ? recolor(image, "pop") : image);
            }
            case "/upscale_v6":
                return jpegAnswer(scale(read(body), number(query, "target_width"), number(query, "target_height")));
            case "/replace_v1":
            case "/expand_v1":
                return bytes(fillRecords(body, path.equals("/replace_v1") ? param(query, "prompt") : null,
                        number(query, "num_images")));
            case "/filter_v6":
                return jpegAnswer(recolor(uploadOf(body, 0).image, query.getOrDefault("style", "")));
            case "/imagen_v1":
                return jpegAnswer(imagen(query));
            case "/filter_templates.json":
            case "/imagen_style_templates.json":
            case "/background_templates.json":
            case "/fonts/metadata.json":
            case "/stickers/metadata.json":
                return new Answer(200, "application/json", list(path, base).getBytes(StandardCharsets.UTF_8));
            default:
                return file(path);
        }
    }

    // ---- the image endpoints ----

    static byte[] upload(byte[] body) {
        if (body.length < 4) {
            throw new Refusal(400, "no size header");
        }
        int height = ((body[0] & 0xFF) << 8) | (body[1] & 0xFF);
        int width = ((body[2] & 0xFF) << 8) | (body[3] & 0xFF);
        BufferedImage image = read(slice(body, 4, body.length - 4));
        UUID id = UUID.randomUUID();
        uploads.put(id, new Upload(image, width, height));
        return idBytes(id);
    }

    static byte[] inpaint(byte[] body) {
        Upload upload = uploadOf(body, 0);
        BufferedImage image = upload.image;
        boolean[] mask = maskAt(rleDecode(slice(body, 16, body.length - 16)), upload, image.getWidth(), image.getHeight());
        BufferedImage filled = fill(image, mask, null);
        UUID id = UUID.randomUUID();
        uploads.put(id, new Upload(filled, upload.width, upload.height));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(idBytes(id));
        out.writeBytes(jpeg(scale(filled, upload.width, upload.height)));
        return out.toByteArray();
    }

    static byte[] segment(byte[] body) {
        Upload upload = uploadOf(body, 0);
        if (body.length < 20) {
            throw new Refusal(400, "no point");
        }
        BufferedImage image = upload.image;
        int w = image.getWidth();
        int h = image.getHeight();
        int x = ((body[16] & 0xFF) << 8) | (body[17] & 0xFF);
        int y = ((body[18] & 0xFF) << 8) | (body[19] & 0xFF);
        // The point is given on the original picture; the uploaded one may be smaller.
        x = Math.min(w - 1, x * w / Math.max(1, upload.width));
        y = Math.min(h - 1, y * h / Math.max(1, upload.height));
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        int seed = rgb[y * w + x];
        boolean[] mask = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        mask[y * w + x] = true;
        queue.add(y * w + x);
        while (!queue.isEmpty()) {
            int p = queue.poll();
            int px = p % w;
            int py = p / w;
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, py > 0 ? p - w : -1, py < h - 1 ? p + w : -1};
            for (int q : next) {
                if (q >= 0 && !mask[q] && distance(rgb[q], seed) <= 60) {
                    mask[q] = true;
                    queue.add(q);
                }
            }
        }
        return rleEncode(scaleMask(mask, w, h, upload.width, upload.height));
    }

    static BufferedImage saliency(byte[] body) {
        Upload upload = uploadOf(body, 0);
        BufferedImage image = upload.image;
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        long r = 0;
        long g = 0;
        long b = 0;
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            int x = i % w;
            int y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                r += (rgb[i] >> 16) & 0xFF;
                g += (rgb[i] >> 8) & 0xFF;
                b += rgb[i] & 0xFF;
                n++;
            }
        }
        int border = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        boolean[] mask = new boolean[w * h];
        for (int i = 0; i < rgb.length; i++) {
            mask[i] = distance(rgb[i], border) > 90;
        }
        boolean[] full = scaleMask(mask, w, h, upload.width, upload.height);
        BufferedImage grey = new BufferedImage(upload.width, upload.height, BufferedImage.TYPE_BYTE_GRAY);
        for (int i = 0; i < full.length; i++) {
            grey.getRaster().setSample(i % upload.width, i / upload.width, 0, full[i] ? 255 : 0);
        }
        return grey;
    }

    /** Replace (prompt not null) and expand: [length, picture][length, mask] in, records out. */
    static byte[] fillRecords(byte[] body, String prompt, int count) {
        if (prompt != null && unsafe(prompt)) {
            throw new Refusal(460, "unsafe prompt");
        }
        ByteBuffer buffer = ByteBuffer.wrap(body);
        BufferedImage image = read(record(buffer));
        if (unsafe(image)) {
            throw new Refusal(461, "unsafe image");
        }
        boolean[] mask = rleDecode(record(buffer));
        if (mask.length != image.getWidth() * image.getHeight()) {
            throw new Refusal(400, "mask size " + mask.length + " does not match the picture");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            Color tint = prompt == null || prompt.isBlank() ? null : colorOf(prompt, i);
            byte[] picture = jpeg(fill(image, mask, tint));
            out.writeBytes(ByteBuffer.allocate(4).putInt(picture.length).array());
            out.writeBytes(picture);
        }
        return out.toByteArray();
    }

    static BufferedImage imagen(Map<String, String> query) {
        String prompt = param(query, "prompt");
        if (unsafe(prompt)) {
            throw new Refusal(460, "unsafe prompt");
        }
        int w = 1024;
        int h = 1024;
        String[] size = param(query, "size").split("x");
        if (size.length == 2 && size[0].matches("\\d+") && size[1].matches("\\d+")) {
            w = Math.max(1, Math.min(4096, Integer.parseInt(size[0])));
            h = Math.max(1, Math.min(4096, Integer.parseInt(size[1])));
        }
        Color top = colorOf(prompt, 0);
        String style = param(query, "style") + param(query, "custom_style");
        Color other = style.isEmpty() ? top : colorOf(style, 0);
        Color bottom = mix(top, other, 0.5);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            image.setRGB(0, y, w, 1, filledRow(w, mix(top, bottom, h == 1 ? 0 : (double) y / (h - 1)).getRGB()), 0, w);
        }
        if (unsafe(image)) {
            throw new Refusal(461, "unsafe image");
        }
        return image;
    }

    /** Colour changes by filter style; any other style turns the hues by an angle taken from it. */
    static BufferedImage recolor(BufferedImage image, String style) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        float turn = (style.hashCode() & 0xFFFF) / 65536f;
        for (int i = 0; i < rgb.length; i++) {
            int r = (rgb[i] >> 16) & 0xFF;
            int g = (rgb[i] >> 8) & 0xFF;
            int b = rgb[i] & 0xFF;
            int grey = (r * 299 + g * 587 + b * 114) / 1000;
            switch (style) {
                case "mono" -> rgb[i] = rgbOf(grey, grey, grey);
                case "sepia" -> rgb[i] = rgbOf(grey + 40, grey + 20, grey - 20);
                case "invert" -> rgb[i] = rgbOf(255 - r, 255 - g, 255 - b);
                case "warm" -> rgb[i] = rgbOf(r + 30, g + 10, b - 30);
                case "cool" -> rgb[i] = rgbOf(r - 30, g + 5, b + 30);
                case "pop" -> rgb[i] = rgbOf(grey + (r - grey) * 8 / 5, grey + (g - grey) * 8 / 5, grey + (b - grey) * 8 / 5);
                default -> {
                    float[] hsb = Color.RGBtoHSB(r, g, b, null);
                    rgb[i] = Color.HSBtoRGB(hsb[0] + turn, hsb[1], hsb[2]);
                }
            }
        }
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        result.setRGB(0, 0, w, h, rgb, 0, w);
        return result;
    }

    /**
     * The masked pixels filled from the colours around them, layer by layer from the mask's edge
     * inwards: each takes the mean of its already known neighbours. With a tint, the filled pixels
     * are blended half with it.
     */
    static BufferedImage fill(BufferedImage image, boolean[] mask, Color tint) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        boolean[] known = new boolean[w * h];
        boolean[] queued = new boolean[w * h];
        List<Integer> layer = new ArrayList<>();
        for (int p = 0; p < rgb.length; p++) {
            known[p] = !mask[p];
        }
        for (int p = 0; p < rgb.length; p++) {
            if (!known[p] && hasKnownNeighbour(p, w, h, known)) {
                layer.add(p);
                queued[p] = true;
            }
        }
        while (!layer.isEmpty()) {
            int[] colors = new int[layer.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = meanOfKnownNeighbours(layer.get(i), w, h, known, rgb);
            }
            List<Integer> next = new ArrayList<>();
            for (int i = 0; i < colors.length; i++) {
                int p = layer.get(i);
                rgb[p] = colors[i];
                known[p] = true;
            }
            for (int p : layer) {
                for (int q : neighbours(p, w, h)) {
                    if (q >= 0 && !known[q] && !queued[q]) {
                        queued[q] = true;
                        next.add(q);
                    }
                }
            }
            layer = next;
        }
        if (tint != null) {
            for (int p = 0; p < rgb.length; p++) {
                if (mask[p]) {
                    rgb[p] = mix(new Color(rgb[p]), tint, 0.5).getRGB();
                }
            }
        }
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        result.setRGB(0, 0, w, h, rgb, 0, w);
        return result;
    }

    static int[] neighbours(int p, int w, int h) {
        int x = p % w;
        int y = p / w;
        int[] result = new int[8];
        int n = 0;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                if (dx != 0 || dy != 0) {
                    boolean inside = x + dx >= 0 && x + dx < w && y + dy >= 0 && y + dy < h;
                    result[n++] = inside ? p + dy * w + dx : -1;
                }
            }
        }
        return result;
    }

    static boolean hasKnownNeighbour(int p, int w, int h, boolean[] known) {
        for (int q : neighbours(p, w, h)) {
            if (q >= 0 && known[q]) {
                return true;
            }
        }
        return false;
    }

    static int meanOfKnownNeighbours(int p, int w, int h, boolean[] known, int[] rgb) {
        int r = 0;
        int g = 0;
        int b = 0;
        int n = 0;
        for (int q : neighbours(p, w, h)) {
            if (q >= 0 && known[q]) {
                r += (rgb[q] >> 16) & 0xFF;
                g += (rgb[q] >> 8) & 0xFF;
                b += rgb[q] & 0xFF;
                n++;
            }
        }
        return rgbOf(r / n, g / n, b / n);
    }

    // ---- lists and the files they name ----

    static String list(String path, String base) {
        StringBuilder json = new StringBuilder("[");
        switch (path) {
            case "/filter_templates.json" -> {
                for (int i = 0; i < FILTER_STYLES.length; i++) {
                    String key = FILTER_STYLES[i];
                    entry(json, "thumb_url", base + "/templates/filter/" + key + "_thumb.jpg", "key", key,
                            "name", title(key), "is_pro", i >= 4, "image_url", base + "/templates/filter/" + key + ".jpg");
                }
            }
            case "/imagen_style_templates.json" -> {
                for (String key : IMAGEN_STYLES) {
                    entry(json, "thumb_url", base + "/templates/style/" + key + "_thumb.jpg", "key", key, "name", title(key));
                }
            }
            case "/background_templates.json" -> {
                for (int i = 0; i < 6; i++) {
                    entry(json, "thumb_url", base + "/templates/background/" + i + "_thumb.jpg",
                            "image_url", base + "/templates/background/" + i + ".jpg");
                }
            }
            case "/fonts/metadata.json" -> {
                for (Map.Entry<String, Path> font : fonts.entrySet()) {
                    String name = font.getKey().substring(0, font.getKey().length() - 4);
                    entry(json, "key", name.toLowerCase(Locale.ROOT), "name", name, "url", base + "/fonts/" + font.getKey(),
                            "size", String.valueOf(font.getValue().toFile().length()));
                }
            }
            default -> {
                for (String[] sticker : STICKERS) {
                    // The app appends ".svg" to the url.
                    entry(json, "key", sticker[1], "name", title(sticker[1]), "url", base + "/stickers/" + sticker[0] + "/" + sticker[1],
                            "collection", sticker[0]);
                }
            }
        }
        return json.append("]").toString();
    }

    static void entry(StringBuilder json, Object... keysAndValues) {
        json.append(json.length() > 1 ? ",{" : "{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            json.append(i > 0 ? "," : "").append('"').append(keysAndValues[i]).append("\":");
            json.append(value instanceof String ? '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"' : value);
        }
        json.append('}');
    }

    static Answer file(String path) {
        String[] parts = path.split("/");
        if (path.startsWith("/templates/") && parts.length == 4) {
            String name = parts[3].replace(".jpg", "");
            boolean thumb = name.endsWith("_thumb");
            String key = name.replace("_thumb", "");
            int size = thumb ? 160 : 720;
            switch (parts[2]) {
                case "filter":
                    return jpegAnswer(recolor(scene(size), key));
                case "style":
                    return jpegAnswer(recolor(scene(size), key));
                case "background":
                    if (key.matches("\\d")) {
                        return jpegAnswer(gradient(size, colorOf("background" + key, 0), colorOf("background" + key, 1)));
                    }
                    break;
                default:
                    break;
            }
        }
        if (path.startsWith("/fonts/") && parts.length == 3 && fonts.containsKey(parts[2])) {
            try {
                return new Answer(200, "font/ttf", Files.readAllBytes(fonts.get(parts[2])));
            } catch (IOException e) {
                throw new Refusal(500, "cannot read " + parts[2]);
            }
        }
        if (path.startsWith("/stickers/") && parts.length == 4 && parts[3].endsWith(".svg")) {
            String svg = sticker(parts[3].substring(0, parts[3].length() - 4));
            if (svg != null) {
                return new Answer(200, "image/svg+xml", svg.getBytes(StandardCharsets.UTF_8));
            }
        }
        throw new Refusal(404, "no " + path);
    }

    static String sticker(String key) {
        String shape = switch (key) {
            case "circle" -> "<circle cx=\"50\" cy=\"50\" r=\"45\" fill=\"#2f80ed\"/>";
            case "square" -> "<rect x=\"8\" y=\"8\" width=\"84\" height=\"84\" rx=\"10\" fill=\"#27ae60\"/>";
            case "triangle" -> "<polygon points=\"50,6 94,92 6,92\" fill=\"#f2994a\"/>";
            case "star" -> "<polygon points=\"50,5 61,38 96,38 68,59 79,93 50,72 21,93 32,59 4,38 39,38\" fill=\"#f2c94c\"/>";
            case "heart" -> "<path d=\"M50 88 L12 50 A20 20 0 0 1 50 18 A20 20 0 0 1 88 50 Z\" fill=\"#eb5757\"/>";
            case "arrow" -> "<polygon points=\"6,40 60,40 60,18 94,50 60,82 60,60 6,60\" fill=\"#9b51e0\"/>";
            default -> null;
        };
        return shape == null ? null
                : "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100\" height=\"100\" viewBox=\"0 0 100 100\">" + shape + "</svg>";
    }

    /** A sample picture for the template thumbnails: sky, sun and ground. */
    static BufferedImage scene(int size) {
        BufferedImage image = gradient(size, new Color(90, 160, 230), new Color(200, 225, 245));
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(250, 200, 60));
        g.fillOval(size / 2, size / 8, size / 4, size / 4);
        g.setColor(new Color(70, 140, 60));
        g.fillRect(0, size * 2 / 3, size, size / 3);
        g.dispose();
        return image;
    }

    static BufferedImage gradient(int size, Color top, Color bottom) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            image.setRGB(0, y, size, 1, filledRow(size, mix(top, bottom, (double) y / Math.max(1, size - 1)).getRGB()), 0, size);
        }
        return image;
    }

    // ---- masks in MaskUtil's run-length format ----

    /** Alternating runs of unset and set pixels, row by row, as 32-bit big-endian counts. */
    static boolean[] rleDecode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        List<Integer> runs = new ArrayList<>();
        long total = 0;
        while (buffer.remaining() >= 4) {
            int run = buffer.getInt();
            runs.add(run);
            total += run;
        }
        if (total > 50_000_000L) {
            throw new Refusal(400, "mask too large");
        }
        boolean[] mask = new boolean[(int) total];
        int position = 0;
        for (int i = 0; i < runs.size(); i++) {
            if (i % 2 == 1) {
                Arrays.fill(mask, position, position + runs.get(i), true);
            }
            position += runs.get(i);
        }
        return mask;
    }

    static byte[] rleEncode(boolean[] mask) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean set = false;
        int run = 0;
        for (boolean pixel : mask) {
            if (pixel != set) {
                out.writeBytes(ByteBuffer.allocate(4).putInt(run).array());
                set = !set;
                run = 0;
            }
            run++;
        }
        out.writeBytes(ByteBuffer.allocate(4).putInt(run).array());
        return out.toByteArray();
    }

    /** A mask sent at the original size (or at the uploaded size), brought to width x height. */
    static boolean[] maskAt(boolean[] mask, Upload upload, int width, int height) {
        if (mask.length == upload.width * upload.height) {
            return scaleMask(mask, upload.width, upload.height, width, height);
        }
        if (mask.length == width * height) {
            return mask;
        }
        throw new Refusal(400, "mask of " + mask.length + " pixels fits neither " + upload.width + "x" + upload.height
                + " nor " + width + "x" + height);
    }

    /** Nearest-pixel scaling; shrinking keeps a pixel set when any pixel it covers is set. */
    static boolean[] scaleMask(boolean[] mask, int w, int h, int toW, int toH) {
        if (w == toW && h == toH) {
            return mask;
        }
        boolean[] result = new boolean[toW * toH];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (mask[y * w + x]) {
                    for (int ty = y * toH / h; ty < Math.max(y * toH / h + 1, (y + 1) * toH / h); ty++) {
                        for (int tx = x * toW / w; tx < Math.max(x * toW / w + 1, (x + 1) * toW / w); tx++) {
                            result[ty * toW + tx] = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    // ---- small helpers ----

    static Upload uploadOf(byte[] body, int offset) {
        if (body.length < offset + 16) {
            throw new Refusal(400, "no id");
        }
        ByteBuffer buffer = ByteBuffer.wrap(body, offset, 16);
        Upload upload = uploads.get(new UUID(buffer.getLong(), buffer.getLong()));
        if (upload == null) {
            throw new Refusal(400, "unknown id");
        }
        return upload;
    }

    static byte[] idBytes(UUID id) {
        return ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
    }

    static byte[] record(ByteBuffer buffer) {
        if (buffer.remaining() < 4) {
            throw new Refusal(400, "missing record");
        }
        int length = buffer.getInt();
        if (length < 0 || length > buffer.remaining()) {
            throw new Refusal(400, "short record");
        }
        byte[] data = new byte[length];
        buffer.get(data);
        return data;
    }

    static byte[] slice(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    // A prompt sent unencoded stays as it came.
                }
                query.put(key, value);
            }
        }
        return query;
    }

    /** A query value, "" when it is missing or the literal "null" that the app sends for null. */
    static String param(Map<String, String> query, String key) {
        String value = query.getOrDefault(key, "");
        return value.equals("null") ? "" : value;
    }

    static int number(Map<String, String> query, String key) {
        try {
            return Integer.parseInt(query.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "bad " + key);
        }
    }

    static BufferedImage read(byte[] data) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new Refusal(400, "not a picture");
        }
        return scale(image, image.getWidth(), image.getHeight());
    }

    /** A TYPE_INT_RGB copy at the given size. */
    static BufferedImage scale(BufferedImage image, int w, int h) {
        if (w <= 0 || h <= 0) {
            throw new Refusal(400, "bad size " + w + "x" + h);
        }
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return result;
    }

    static byte[] jpeg(BufferedImage image) {
        return encode(image, "jpg");
    }

    static byte[] png(BufferedImage image) {
        return encode(image, "png");
    }

    static byte[] encode(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Answer bytes(byte[] body) {
        return new Answer(200, "application/octet-stream", body);
    }

    static Answer jpegAnswer(BufferedImage image) {
        return new Answer(200, "image/jpeg", jpeg(image));
    }

    static boolean unsafe(String prompt) {
        for (String word : prompt.toLowerCase(Locale.ROOT).split("[^a-z]+")) {
            if (UNSAFE_WORDS.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** A picture that is magenta on average. */
    static boolean unsafe(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        long r = 0;
        long g = 0;
        long b = 0;
        for (int pixel : image.getRGB(0, 0, w, h, null, 0, w)) {
            r += (pixel >> 16) & 0xFF;
            g += (pixel >> 8) & 0xFF;
            b += pixel & 0xFF;
        }
        long n = (long) w * h;
        return r / n > 200 && g / n < 60 && b / n > 200;
    }

    /** The colour a text names (first colour word), else one taken from its hash; variant darkens it. */
    static Color colorOf(String text, int variant) {
        Color color = null;
        for (String word : text.toLowerCase(Locale.ROOT).split("[^a-z]+")) {
            if (color == null && COLOR_WORDS.containsKey(word)) {
                color = COLOR_WORDS.get(word);
            }
        }
        if (color == null) {
            color = Color.getHSBColor((text.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.85f);
        }
        return mix(color, Color.BLACK, Math.min(0.6, variant * 0.2));
    }

    static Color mix(Color a, Color b, double t) {
        return new Color((int) Math.round(a.getRed() + (b.getRed() - a.getRed()) * t),
                (int) Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * t),
                (int) Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * t));
    }

    static int rgbOf(int r, int g, int b) {
        return 0xFF000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    static int distance(int a, int b) {
        return Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)) + Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF))
                + Math.abs((a & 0xFF) - (b & 0xFF));
    }

    static int[] filledRow(int w, int color) {
        int[] row = new int[w];
        Arrays.fill(row, color);
        return row;
    }

    static String title(String key) {
        return Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }
}
