/*
 * Stand-in for the comic server, which can't be had: a small HTTP server (JDK httpserver + Gson)
 * that answers the app's API from its own data.json, computing each answer from the request.
 * Answers are {code, message, data}; code 200 is success. Cover and page images are small
 * generated PNGs served by this server itself.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {
    static class Chapter {
        int cid, pages, vip, price;
        String title;
    }

    static class Book {
        int bid, classId, hot, hits, comments, colloctions;
        String bookTitle, author, keywords, state, introduction, lastUpdateTime;
        List<Chapter> chapters;
    }

    static class Section {
        String type, title, desc, sectionName;
        List<Integer> bids;
    }

    static class Named {
        int bid, classId;
        String url, className;
    }

    static class Data {
        String version, apk;
        List<String> keywords;
        List<Named> classes, banners;
        List<Section> sections;
        List<Book> books;
    }

    private static StubServer instance;
    private final Gson gson = new Gson();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Data data;
    private final HttpServer server;

    private StubServer() throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(r, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server once per JVM on a free loopback port. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public String url() {
        InetSocketAddress a = server.getAddress();
        String host = a.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + a.getPort() + "/";
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host + "/";
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.equals("download/" + data.apk)) {
                // The download answers with 64 KiB of zero bytes, which is not an installable
                // package.
                send(ex, 200, "application/vnd.android.package-archive", new byte[64 * 1024]);
            } else {
                Object answer = answer(path, query(ex.getRequestURI().getRawQuery()), base);
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> q, String base) {
        Book book = book(q.get("bid"));
        switch (path) {
            case "api/index": {
                List<Object> banners = new ArrayList<>();
                for (Named b : data.banners) {
                    banners.add(m("bid", b.bid, "url", b.url.isEmpty() ? "" : base + b.url,
                            "image", base + "img/720/360/banner" + b.bid + ".png"));
                }
                List<Object> sections = new ArrayList<>();
                for (Section s : data.sections) {
                    sections.add(m("type", s.type, "title", s.title, "desc", s.desc, "sectionName", s.sectionName,
                            "icon", base + "img/48/48/icon-" + s.sectionName + ".png",
                            "items", infos(section(s.sectionName).stream().limit(6).collect(Collectors.toList()), base)));
                }
                return ok(m("banner", m("items", banners), "data", sections));
            }
            case "api/category": {
                List<Object> list = new ArrayList<>();
                for (Named c : data.classes) {
                    list.add(m("classId", c.classId, "className", c.className,
                            "image", base + "img/120/120/class" + c.classId + ".png"));
                }
                return ok(list);
            }
            case "api/category/list":
                return ok(m("items", infos(page(books(b -> String.valueOf(b.classId).equals(q.get("classId"))), q), base)));
            case "api/category/more":
                return ok(m("items", infos(page(section(q.get("type")), q), base)));
            case "api/search": {
                String k = q.getOrDefault("keyword", "").trim().toLowerCase();
                return ok(m("result", infos(page(books(b -> !k.isEmpty() && (b.bookTitle + "," + b.author + ","
                        + b.keywords).toLowerCase().contains(k)), q), base)));
            }
            case "api/search/none":
                return ok(m("items", infos(byHot(books(b -> true)).subList(0, 6), base)));
            case "api/search/keywords":
                return ok(m("items", data.keywords));
            case "api/book/info":
                if (book == null) return fail("书籍不存在");
                return ok(m("bid", book.bid, "cid", 0, "firstCid", book.chapters.get(0).cid, "tclassId", book.classId,
                        "bookTitle", book.bookTitle, "cover", cover(book, base), "author", book.author,
                        "keywords", book.keywords, "introduction", book.introduction, "state", book.state,
                        "hot", book.hot, "comments", book.comments, "colloctions", book.colloctions, "colloctioned", 0));
            case "api/book/chapters": {
                if (book == null) return fail("书籍不存在");
                List<Object> list = new ArrayList<>();
                for (Chapter c : book.chapters) {
                    list.add(m("bid", book.bid, "cid", c.cid, "title", c.title, "isVip", c.vip));
                }
                if ("DESC".equalsIgnoreCase(q.get("sortType"))) Collections.reverse(list);
                return ok(m("count", list.size(), "lastUpdateTime", book.lastUpdateTime, "list", list));
            }
            case "api/book/chapter": {
                int i = book == null ? -1 : indexOf(book, q.get("cid"));
                if (i < 0) return fail(book == null ? "书籍不存在" : "章节不存在");
                List<Chapter> cs = book.chapters;
                Chapter c = cs.get(i);
                List<Object> contents = new ArrayList<>();
                for (int p = 1; c.vip == 0 && p <= c.pages; p++) {
                    int h = 1000 + 100 * (p % 3);
                    contents.add(m("img", base + "img/800/" + h + "/page" + c.cid + "-" + p + ".png",
                            "width", 800, "height", h, "order", p));
                }
                return ok(m("bid", book.bid, "cid", c.cid, "title", c.title,
                        "preId", i > 0 ? String.valueOf(cs.get(i - 1).cid) : "0",
                        "nextId", i < cs.size() - 1 ? String.valueOf(cs.get(i + 1).cid) : "0",
                        "chapterPrice", c.vip == 0 ? 0 : c.price, "contents", contents));
            }
            case "api/book/recommend": {
                String cls = q.get("classId");
                return ok(m("items", infos(byHot(books(b -> (cls == null || String.valueOf(b.classId).equals(cls))
                        && !String.valueOf(b.bid).equals(q.get("bid")))), base)));
            }
            case "api/history/list": {
                List<Object> items = new ArrayList<>();
                for (String r : q.getOrDefault("requests", "").split(",")) {
                    String[] p = r.split(";");
                    Book b = book(p[0]);
                    int i = b == null || p.length < 3 ? -1 : indexOf(b, p[1]);
                    if (i < 0) continue;
                    items.add(m("bid", p[0], "cid", p[1], "readTime", Long.parseLong(p[2]), "bookTitle", b.bookTitle,
                            "cover", cover(b, base), "title", b.chapters.get(i).title, "lastUpdateTitle", last(b)));
                }
                return ok(m("items", items));
            }
            case "api/version": {
                Map<String, Object> v = ok(m("downloadLink", base + "download/" + data.apk));
                v.put("version", data.version);
                return v;
            }
            default:
                return null;
        }
    }

    private List<Book> section(String name) {
        if ("newOnline".equals(name)) {
            List<Book> list = books(b -> true);
            list.sort(Comparator.comparing((Book b) -> b.lastUpdateTime).reversed());
            return list;
        }
        if ("over".equals(name)) return books(b -> "完结".equals(b.state));
        for (Section s : data.sections) {
            if (s.sectionName.equals(name) && s.bids != null) return books(b -> s.bids.contains(b.bid));
        }
        return new ArrayList<>();
    }

    private List<Book> books(Predicate<Book> p) {
        return data.books.stream().filter(p).collect(Collectors.toList());
    }

    private static List<Book> byHot(List<Book> list) {
        list.sort(Comparator.comparingInt((Book b) -> b.hot).reversed());
        return list;
    }

    private Book book(String bid) {
        for (Book b : data.books) {
            if (String.valueOf(b.bid).equals(bid)) return b;
        }
        return null;
    }

    private static int indexOf(Book b, String cid) {
        for (int i = 0; i < b.chapters.size(); i++) {
            if (String.valueOf(b.chapters.get(i).cid).equals(cid)) return i;
        }
        return -1;
    }

    private static <T> List<T> page(List<T> list, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "20")));
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private List<Object> infos(List<Book> list, String base) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) {
            out.add(m("bid", b.bid, "type", 0, "bookTitle", b.bookTitle, "cover", cover(b, base), "author", b.author,
                    "keywords", b.keywords, "state", b.state, "hot", b.hot, "hits", b.hits, "lastUpdateTitle", last(b)));
        }
        return out;
    }

    private static String cover(Book b, String base) {
        return base + "img/300/400/cover" + b.bid + ".png";
    }

    private static String last(Book b) {
        return b.chapters.get(b.chapters.size() - 1).title;
    }

    private static Map<String, Object> ok(Object data) {
        return m("code", 200, "message", "成功", "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return m("code", 404, "message", message);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int e = pair.indexOf('=');
            if (e > 0) {
                try {
                    q.put(URLDecoder.decode(pair.substring(0, e), "UTF-8"), URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }
        return q;
    }

    /** img/WIDTH/HEIGHT/NAME.png: a solid colour image, its colour taken from the name. */
    private byte[] png(String path) {
        return images.computeIfAbsent(path, p -> {
            String[] s = p.split("/");
            int w = Math.max(1, Math.min(2000, Integer.parseInt(s[1])));
            int h = Math.max(1, Math.min(2000, Integer.parseInt(s[2])));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x808080 | (s[3].hashCode() & 0x7f7f7f)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
