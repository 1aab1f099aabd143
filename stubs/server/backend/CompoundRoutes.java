// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ObjIntConsumer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Picture compound templates and their fonts. Seeded from seed.json "compound":
 * {"fonts": [{name, file}], "templates": [{id, category, width, height, colors: [top, bottom], layers}]},
 * a layer being {type (1 picture, 2 text), x, y, w, h, movable} plus, for a picture, shape ("circle" or
 * "square") and color, for text, fontFamily (a seeded font name). Coordinates are template pixels.
 * <p>
 * find answers PhotoListBean rows {preview:{url}, layers:[LayerBean]} with the template's background
 * prepended as layer 0 (type 1, not movable), as the editor expects. The images are PNGs drawn here
 * (a vertical gradient, a filled shape, a preview with the pictures and white bars where text goes) and
 * served at /compound/<template id>/<background|layer<n>|preview>.png on this server. fonts_by_name
 * answers TextFamilyBean rows {name, ttf:{url, size}}, the url leading to /fonts/<name>.ttf here, which
 * serves the file named in the seed from stubs/server/fonts/ (under the working directory).
 */
final class CompoundRoutes {

    static final String IMAGES = "/compound/";
    static final String FONTS = "/fonts/";
    static final File FONT_DIR = new File("stubs/server/fonts");
    static final int PICTURE = 1;
    static final int TEXT = 2;
    /** SelectPicModuleActivity / PicListActivity tabs: 1 16:9, 2 and 3 square, 4 3:4, 5 9:16. */
    static final Set<Integer> CATEGORIES = new LinkedHashSet<>(Arrays.asList(1, 2, 3, 4, 5));

    static class Font {
        String name;
        String file;
    }

    static class Layer {
        int type;
        int x;
        int y;
        int w;
        int h;
        int movable;
        String shape;
        String color;
        String fontFamily;
    }

    static class Template {
        int id;
        int category;
        int width;
        int height;
        String[] colors;
        List<Layer> layers = new ArrayList<>();
    }

    static class Section {
        List<Font> fonts = new ArrayList<>();
        List<Template> templates = new ArrayList<>();
    }

    private CompoundRoutes() {
    }

    static void install(final Backend backend) {
        final Section seed = load(backend.store);
        // Backend answers one request at a time, so these caches need no lock.
        final Map<String, byte[]> drawn = new HashMap<>();
        final Map<String, byte[]> fontBytes = new HashMap<>();

        // PhotoListPresenter.postCompoundFind: marker, limit, category (the tab's type "1".."5").
        backend.route("dashboard/compound/find", req -> {
            String category = req.required("category").trim();
            if (!category.matches("\\d{1,9}")) {
                throw new ApiError(1, "模板分类不正确: " + category);
            }
            final int wanted = Integer.parseInt(category);
            final String base = base(backend, req);
            return Pages.page(req, seed.templates, t -> t.category == wanted, t -> String.valueOf(t.id),
                    t -> json(t, base));
        });
        // PhotoListPresenter.postMediaProfile: names = comma-joined font families; unknown names are left out.
        backend.route("dashboard/compound/fonts_by_name", req -> {
            Set<String> names = new LinkedHashSet<>();
            for (String name : req.required("names").split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
            if (names.isEmpty()) {
                throw new ApiError(1, "缺少参数 names");
            }
            String base = base(backend, req);
            List<Object> list = new ArrayList<>();
            for (String name : names) {
                Font font = font(seed, name);
                if (font != null) {
                    Map<String, Object> ttf = new LinkedHashMap<>();
                    ttf.put("url", HttpUrl.parse(base).newBuilder().addPathSegment("fonts")
                            .addPathSegment(font.name + ".ttf").build().toString());
                    ttf.put("size", fontFile(fontBytes, font).length);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", font.name);
                    row.put("ttf", ttf);
                    list.add(row);
                }
            }
            return list;
        });

        backend.plain(IMAGES, request -> {
            HttpUrl url = request.getRequestUrl();
            List<String> segments = url.pathSegments();
            Template t = segments.size() == 3 ? template(seed, segments.get(1)) : null;
            byte[] png = drawn.get(url.encodedPath());
            if (png == null && t != null) {
                png = draw(t, segments.get(2));
                if (png != null) {
                    drawn.put(url.encodedPath(), png);
                }
            }
            if (png == null) {
                return notFound(request);
            }
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(png));
        });
        backend.plain(FONTS, request -> {
            List<String> segments = request.getRequestUrl().pathSegments();
            String file = segments.size() == 2 ? segments.get(1) : "";
            Font font = file.endsWith(".ttf") ? font(seed, file.substring(0, file.length() - ".ttf".length())) : null;
            if (font == null) {
                return notFound(request);
            }
            byte[] bytes;
            try {
                bytes = fontFile(fontBytes, font);
            } catch (ApiError e) {
                return new MockResponse().setResponseCode(500).setBody(e.getMessage());
            }
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "font/ttf")
                    .setBody(new Buffer().write(bytes));
        });
    }

    /** http://<host:port the request came in on>. */
    private static String base(Backend backend, ApiRequest req) {
        return "http://" + (req.host == null ? "127.0.0.1:" + backend.port() : req.host);
    }

    private static Map<String, Object> json(Template t, String base) {
        List<Object> layers = new ArrayList<>();
        Map<String, Object> background = new LinkedHashMap<>();
        background.put("type", PICTURE);
        background.put("url", imageUrl(base, t, "background.png"));
        background.put("x", 0);
        background.put("y", 0);
        background.put("w", t.width);
        background.put("h", t.height);
        background.put("movable", 0);
        layers.add(background);
        for (int i = 0; i < t.layers.size(); i++) {
            Layer l = t.layers.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", l.type);
            if (l.type == PICTURE) {
                row.put("url", imageUrl(base, t, "layer" + (i + 1) + ".png"));
            } else {
                row.put("fontFamily", l.fontFamily);
            }
            row.put("x", l.x);
            row.put("y", l.y);
            row.put("w", l.w);
            row.put("h", l.h);
            row.put("movable", l.movable);
            layers.add(row);
        }
        Map<String, Object> preview = new LinkedHashMap<>();
        preview.put("url", imageUrl(base, t, "preview.png"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("preview", preview);
        row.put("layers", layers);
        return row;
    }

    private static String imageUrl(String base, Template t, String name) {
        return base + IMAGES + t.id + "/" + name;
    }

    private static Template template(Section seed, String id) {
        for (Template t : seed.templates) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Font font(Section seed, String name) {
        for (Font f : seed.fonts) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** The font's file bytes, read once; a missing file is an error answer. */
    private static byte[] fontFile(Map<String, byte[]> cache, Font font) {
        byte[] bytes = cache.get(font.file);
        if (bytes == null) {
            File file = new File(FONT_DIR, font.file);
            try {
                bytes = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                throw new ApiError(500, "字体文件缺失: " + file.getAbsolutePath());
            }
            cache.put(font.file, bytes);
        }
        return bytes;
    }

    private static MockResponse notFound(RecordedRequest request) {
        return new MockResponse().setResponseCode(404).setBody("not found: " + request.getPath());
    }

    /** The PNG of that name for the template, or null when it has none of that name. */
    private static byte[] draw(Template t, String name) {
        if (name.equals("background.png")) {
            return Png.encode(t.width, t.height, background(t));
        }
        if (name.equals("preview.png")) {
            int[] pixels = background(t);
            for (Layer l : t.layers) {
                if (l.type == PICTURE) {
                    paste(pixels, t.width, t.height, shape(l), l);
                } else {
                    int[] bar = new int[l.w * l.h];
                    Arrays.fill(bar, 0x99FFFFFF);
                    paste(pixels, t.width, t.height, bar, l);
                }
            }
            return Png.encode(t.width, t.height, pixels);
        }
        if (name.matches("layer\\d{1,4}\\.png")) {
            int index = Integer.parseInt(name.substring("layer".length(), name.length() - ".png".length())) - 1;
            if (index >= 0 && index < t.layers.size() && t.layers.get(index).type == PICTURE) {
                Layer l = t.layers.get(index);
                return Png.encode(l.w, l.h, shape(l));
            }
        }
        return null;
    }

    /** Top colour to bottom colour, row by row (ARGB). */
    private static int[] background(Template t) {
        int top = rgb(t.colors[0]);
        int bottom = rgb(t.colors[1]);
        int[] pixels = new int[t.width * t.height];
        for (int y = 0; y < t.height; y++) {
            double f = t.height == 1 ? 0 : (double) y / (t.height - 1);
            int color = 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = top >> shift & 0xFF;
                int b = bottom >> shift & 0xFF;
                color |= (int) Math.round(a + (b - a) * f) << shift;
            }
            Arrays.fill(pixels, y * t.width, (y + 1) * t.width, color);
        }
        return pixels;
    }

    /** The picture layer's shape in its colour on a transparent ground, w x h (ARGB). */
    private static int[] shape(Layer l) {
        int color = 0xFF000000 | rgb(l.color);
        int[] pixels = new int[l.w * l.h];
        double rx = l.w / 2.0;
        double ry = l.h / 2.0;
        for (int y = 0; y < l.h; y++) {
            for (int x = 0; x < l.w; x++) {
                double dx = (x + 0.5 - rx) / rx;
                double dy = (y + 0.5 - ry) / ry;
                boolean inside = l.shape.equals("square") || dx * dx + dy * dy <= 1.0;
                pixels[y * l.w + x] = inside ? color : 0;
            }
        }
        return pixels;
    }

    /** Draws src (l.w x l.h, ARGB) over dst at (l.x, l.y), blending by src alpha; parts outside are cut. */
    private static void paste(int[] dst, int width, int height, int[] src, Layer l) {
        for (int y = 0; y < l.h; y++) {
            for (int x = 0; x < l.w; x++) {
                int tx = l.x + x;
                int ty = l.y + y;
                if (tx < 0 || ty < 0 || tx >= width || ty >= height) {
                    continue;
                }
                int s = src[y * l.w + x];
                int alpha = s >>> 24;
                int d = dst[ty * width + tx];
                int out = 0xFF000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int sc = s >> shift & 0xFF;
                    int dc = d >> shift & 0xFF;
                    out |= (sc * alpha + dc * (255 - alpha)) / 255 << shift;
                }
                dst[ty * width + tx] = out;
            }
        }
    }

    /** "#RRGGBB" as 0xRRGGBB. */
    private static int rgb(String color) {
        return Integer.parseInt(color.substring(1), 16);
    }

    private static Section load(Store store) {
        JsonObject json = store.seed.getAsJsonObject("compound");
        Section section = json == null ? new Section() : new Gson().fromJson(json, Section.class);
        Set<String> names = new LinkedHashSet<>();
        for (Font f : section.fonts) {
            if (f.name == null || f.name.trim().isEmpty() || f.name.contains(",") || f.name.contains("/")
                    || f.file == null || !f.file.matches("[A-Za-z0-9._-]+") || !names.add(f.name)) {
                throw new IllegalStateException("seed.json: compound font " + f.name + " needs a unique name without"
                        + " ',' or '/' and a file name in stubs/server/fonts");
            }
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (Template t : section.templates) {
            String what = "seed.json: compound template " + t.id;
            if (!ids.add(t.id) || !CATEGORIES.contains(t.category) || t.width <= 0 || t.height <= 0
                    || t.colors == null || t.colors.length != 2 || !isColor(t.colors[0]) || !isColor(t.colors[1])) {
                throw new IllegalStateException(what + ": needs a unique id, a category 1-5, a size and two colours #RRGGBB");
            }
            for (Layer l : t.layers) {
                if (l.w <= 0 || l.h <= 0) {
                    throw new IllegalStateException(what + ": a layer needs a size");
                }
                if (l.type == PICTURE && (!"circle".equals(l.shape) && !"square".equals(l.shape) || !isColor(l.color))) {
                    throw new IllegalStateException(what + ": a picture layer needs shape circle/square and a colour");
                }
                if (l.type == TEXT && !names.contains(l.fontFamily)) {
                    throw new IllegalStateException(what + ": text layer font " + l.fontFamily + " is not a seeded font");
                }
                if (l.type != PICTURE && l.type != TEXT) {
                    throw new IllegalStateException(what + ": layer type " + l.type + " (1 picture, 2 text)");
                }
            }
        }
        return section;
    }

    private static boolean isColor(String color) {
        return color != null && color.matches("#[0-9A-Fa-f]{6}");
    }

    /** A minimal PNG writer: 8-bit gray or RGBA, no filtering. */
    static final class Png {

        /** The colour types written: gray (1 byte a pixel) and RGBA (4 bytes). */
        static final int GRAY = 0;
        static final int RGBA = 6;

        private Png() {
        }

        static byte[] encode(int width, int height, int[] argb) {
            return encode(width, height, RGBA, (row, y) -> {
                for (int x = 0; x < width; x++) {
                    int p = argb[y * width + x];
                    row[1 + x * 4] = (byte) (p >> 16);
                    row[2 + x * 4] = (byte) (p >> 8);
                    row[3 + x * 4] = (byte) p;
                    row[4 + x * 4] = (byte) (p >>> 24);
                }
            });
        }

        /** pixels fills each row y of the picture after the row's filter byte (0). */
        static byte[] encode(int width, int height, int colorType, ObjIntConsumer<byte[]> pixels) {
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                    byte[] row = new byte[1 + width * (colorType == RGBA ? 4 : 1)];
                    for (int y = 0; y < height; y++) {
                        pixels.accept(row, y);
                        z.write(row);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
                ByteArrayOutputStream header = new ByteArrayOutputStream();
                writeInt(header, width);
                writeInt(header, height);
                header.write(new byte[] {8, (byte) colorType, 0, 0, 0});
                chunk(png, "IHDR", header.toByteArray());
                chunk(png, "IDAT", raw.toByteArray());
                chunk(png, "IEND", new byte[0]);
                return png.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            writeInt(out, data.length);
            byte[] typeBytes = type.getBytes("US-ASCII");
            out.write(typeBytes);
            out.write(data);
            CRC32 crc = new CRC32();
            crc.update(typeBytes);
            crc.update(data);
            writeInt(out, (int) crc.getValue());
        }

        private static void writeInt(ByteArrayOutputStream out, int value) {
            out.write(value >>> 24);
            out.write(value >>> 16);
            out.write(value >>> 8);
            out.write(value);
        }
    }
}
