// Stands in for the store's server: serves the app's endpoints, computing each answer from shop.json.
package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StoreServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final Pattern PRODUCT_PATH = Pattern.compile("/wc/products/(\\d+)(/variations)?");

    public final String url;
    private final HttpServer http;
    private final JsonObject shop;
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    private final Map<String, String> endpoints = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();

    private static final class Req {
        String method, path, auth = "";
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, String> headers = new HashMap<>();
    }

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static StoreServer start(File dataFile) throws IOException {
        return new StoreServer(dataFile);
    }

    public void stop() {
        http.stop(0);
    }

    private StoreServer(File dataFile) throws IOException {
        shop = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        on("GET", "/default-data", null, this::defaultData);
        on("GET", "/init", null, r -> obj("init_updated_at", s(store(), "updated_at")));
        on("GET", "/wc/settings", "api_ams_wc_get_settings", r -> shop.get("settings"));
        on("GET", "/wc/dashboard", "api_ams_wc_get_async_dashboard", this::dashboard);
        on("GET", "/wc/products", "api_ams_wc_get_products", this::products);
        on("GET", "/wc/products/search", "api_ams_wc_get_search_products", this::products);
        on("GET", "/wc/products/attributes", "api_ams_wc_get_product_attributes_and_terms", this::attributes);
        on("GET", "/wc/products/categories", "api_ams_wc_get_categories", this::categories);
        on("GET", "/wc/products/reviews", "api_ams_wc_get_product_reviews", this::reviews);
        on("POST", "/wc/products/reviews", "api_ams_wc_post_product_reviews", this::addReview);
        on("GET", "/wc/products/reviews/ratings", "api_ams_wc_get_product_reviews_star_ratings", this::ratings);
        on("POST", "/wc/cart/verify", "api_ams_wc_post_verify_cart_items", this::verifyCart);
        on("GET", "/wc/coupons", "api_ams_wc_get_coupons", this::checkCoupon);
        on("POST", "/wc/shipping-methods", "api_ams_wc_get_applicable_shipping_method", this::shippingMethods);
        on("GET", "/wc/payment-gateways", "api_ams_wc_get_payment_gateways", this::gateways);
        on("GET", "/wc/checkout-fields", "api_ams_wc_get_checkout_fields", r -> shop.get("checkout_fields"));
        on("GET", "/wc/countries", "api_ams_wc_get_countries", r -> shop.get("countries"));
        on("POST", "/wc/orders", "api_ams_wc_post_create_order", r -> createOrder(r, false));
        on("POST", "/wc/orders/guest", "api_ams_wc_post_create_guest_order", r -> createOrder(r, true));
        on("GET", "/wc/orders", "api_ams_wc_get_orders", this::listOrders);
        on("POST", "/wc/orders/details", "api_ams_wc_get_order_details", this::orderDetails);
        on("GET", "/wc/orders/details", null, this::orderDetails);
        on("GET", "/wc/points-rewards/settings", "api_ams_wc_get_pr_settings", r -> shop.get("rewards"));
        on("POST", "/wc/points-rewards/discount", "api_ams_wc_get_pr_effective_discount", this::rewardsDiscount);
        on("POST", "/wc/auth/login", "api_ams_wc_post_login", this::login);
        on("POST", "/wc/auth/register", "api_ams_wc_post_register", this::register);
        on("POST", "/wc/auth/verify-user", "api_ams_wc_post_verify_user", this::verifyUser);
        on("POST", "/wc/auth/forgot-password", "api_ams_wc_post_forgot_password", this::forgotPassword);
        on("GET", "/wc/customer", "api_ams_wc_get_user_profile", r -> profile(user(r)));
        on("POST", "/wc/customer", null, this::editProfile);
        on("DELETE", "/wc/customer", null, this::deleteAccount);
        on("POST", "/wc/customer/password", "api_ams_wc_post_user_profile_change_password", this::changePassword);
        on("GET", "/wc/customer/auth-cookies", "api_ams_wc_get_user_auth_cookies", this::authCookies);
        on("GET", "/wc/wishlist", "api_ams_wc_get_wishlist", this::wishlist);
        on("POST", "/wc/wishlist/add", "api_ams_wc_post_wishlist_add", r -> changeWishlist(r, true));
        on("POST", "/wc/wishlist/remove", "api_ams_wc_post_wishlist_remove", r -> changeWishlist(r, false));
        on("POST", "/wc/iap/verify", "api_ams_wc_post_verify_purchase", this::verifyPurchase);
        on("GET", "/wp/posts", "api_ams_wp_get_posts", this::posts);
        on("GET", "/wp/pages", "api_ams_wp_get_pages", this::pages);
        on("GET", "/wp/categories", "api_ams_wp_get_categories", r -> list("blog_categories", this::blogCategory));
        on("GET", "/wp/menu", "api_ams_wp_get_menu", this::menu);
        on("GET", "/apps", null, r -> page(r, objs(adminApps(r)).stream()
                .filter(a -> s(a, "app_name").toLowerCase(Locale.ROOT).contains(r.query.getOrDefault("search", "").toLowerCase(Locale.ROOT)))
                .collect(Collectors.toList()), 20));
        on("POST", "/logout", null, r -> {
            adminApps(r);
            return obj("status", "success", "message", "Logged out.");
        });
        for (JsonObject o : objs(shop.getAsJsonArray("orders"))) orders.add(buildOrder(o, o.get("customer_id").getAsInt(), false));
        http.createContext("/", this::serve);
        http.start();
    }

    private void on(String method, String path, String key, Function<Req, JsonElement> handler) {
        routes.put(method + " " + path, handler);
        if (key != null) endpoints.put(key, path);
    }

    // ---- HTTP plumbing ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.query = form(ex.getRequestURI().getRawQuery());
        r.auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (raw.startsWith("{")) r.body = JsonParser.parseString(raw).getAsJsonObject();
        else if (raw.startsWith("[")) r.body.add("line_items", JsonParser.parseString(raw));
        else form(raw).forEach(r.body::addProperty);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Matcher m = PRODUCT_PATH.matcher(r.path);
            Function<Req, JsonElement> route = routes.get(r.method + " " + r.path);
            if (r.path.startsWith("/images/")) {
                type = "image/png";
                // Every path under /images/ gets the same fixed PNG bytes whatever the file name,
                // where a real store serves the image that was named.
                out = PNG;
            } else if (r.path.startsWith("/pay/")) {
                type = "text/html; charset=utf-8";
                out = payPage(r).getBytes(StandardCharsets.UTF_8);
            } else if (route == null && m.matches() && r.method.equals("GET")) {
                JsonObject p = find("products", Long.parseLong(m.group(1)));
                if (p == null) throw new Fail(404, "Invalid ID.");
                // With no per_page in the query, variations come up to 100 at a time here, while
                // WooCommerce's REST API defaults per_page to 10 for variations as for other
                // collections.
                out = bytes(m.group(2) == null ? product(p) : page(r, variations(p), 100));
            } else if (route == null) {
                throw new Fail(404, "No route was found matching the URL and request method.");
            } else {
                out = bytes(route.apply(r));
            }
        } catch (Fail f) {
            status = f.status;
            // The error code is always "error" here, while WordPress answers an unmatched route
            // with the code rest_no_route alongside this same message.
            JsonObject err = obj("code", "error", "message", f.getMessage(), "data", obj("status", f.status));
            // The payments screen reads a create-order error body as a JSON array.
            out = bytes(r.path.startsWith("/wc/orders") && r.method.equals("POST") && !r.path.endsWith("details") ? arr(err) : err);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        r.headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] bytes(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i < 0) m.put(URLDecoder.decode(part, StandardCharsets.UTF_8), "");
            else m.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Pages by page/per_page and sets the totals headers. */
    private JsonArray page(Req r, List<? extends JsonElement> all, int perPageDefault) {
        // per_page has no upper bound here, while the WordPress and WooCommerce REST APIs reject a
        // per_page above 100 with a 400 error.
        int perPage = Math.max(1, (int) d(r.query.getOrDefault("per_page", String.valueOf(perPageDefault))));
        int pageNo = Math.max(1, (int) d(r.query.getOrDefault("page", "1")));
        r.headers.put("X-WP-Total", String.valueOf(all.size()));
        r.headers.put("X-WP-TotalPages", String.valueOf((all.size() + perPage - 1) / perPage));
        JsonArray out = new JsonArray();
        all.stream().skip((long) (pageNo - 1) * perPage).limit(perPage).forEach(out::add);
        return out;
    }

    // ---- small JSON helpers ----

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }

    private static JsonElement tree(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    private static JsonArray toArray(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double d(JsonObject o, String k) {
        return d(s(o, k));
    }

    private static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v.equals("true") || v.equals("1") || v.equals("yes");
    }

    /** The first plain value whose key contains part: request models' field names vary. */
    private static String field(JsonObject body, String part) {
        return body.entrySet().stream().filter(e -> e.getKey().toLowerCase(Locale.ROOT).contains(part) && e.getValue().isJsonPrimitive())
                .map(e -> e.getValue().getAsString()).findFirst().orElse("");
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static boolean has(String csv, String value) {
        return csv != null && List.of(csv.toLowerCase(Locale.ROOT).split(",")).contains(value.toLowerCase(Locale.ROOT));
    }

    private static String now() {
        return LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    private JsonObject store() {
        return shop.getAsJsonObject("store");
    }

    private JsonObject find(String list, long id) {
        return objs(shop.getAsJsonArray(list)).stream().filter(o -> (long) d(o, "id") == id).findFirst().orElse(null);
    }

    private JsonArray list(String key, Function<JsonObject, JsonObject> view) {
        return toArray(objs(shop.getAsJsonArray(key)).stream().map(view).collect(Collectors.toList()));
    }

    private String setting(String id) {
        return objs(shop.getAsJsonArray("settings")).stream().filter(o -> s(o, "id").equals(id)).map(o -> s(o, "value")).findFirst().orElse("");
    }

    private JsonArray images(JsonArray names) {
        JsonArray out = new JsonArray();
        if (names != null) for (JsonElement n : names) {
            if (n.getAsString().isEmpty()) continue;
            String src = url + "/images/" + n.getAsString();
            out.add(obj("id", out.size() + 1, "src", src, "thumbnail", src, "name", n.getAsString(), "alt", ""));
        }
        return out;
    }

    // ---- default data, settings, dashboard ----

    private JsonElement defaultData(Req r) {
        JsonObject d = store().deepCopy();
        JsonObject info = new JsonObject();
        endpoints.forEach((key, path) -> info.add(key, obj("apiUrl", url + path)));
        d.add("api_version_info", info);
        d.addProperty("site_url", url);
        return d;
    }

    private JsonElement dashboard(Req r) {
        JsonArray out = new JsonArray();
        String color = s(store().getAsJsonObject("theme").getAsJsonObject("base_style"), "button_color");
        JsonObject style = obj("section_button_color", color, "section_button_color_object", obj("app_data", obj("colors", arr(obj("hex", color)))),
                "blog_categories_bg_color", "#EEEEEE", "blog_categories_text_color", "#1A1A1A", "blog_categories_shape", "soft_corner");
        List<JsonObject> products = objs(shop.getAsJsonArray("products")).stream().map(this::product).collect(Collectors.toList());
        for (JsonObject item : objs(shop.getAsJsonArray("dashboard"))) {
            List<JsonObject> value;
            switch (s(item, "source")) {
                case "featured": value = filter(products, p -> b(p, "featured")); break;
                case "on_sale": value = filter(products, p -> b(p, "on_sale")); break;
                case "newest": value = products.stream().sorted(Comparator.comparing((JsonObject p) -> s(p, "date_created")).reversed()).limit(6).collect(Collectors.toList()); break;
                case "categories": value = objs(categoryTree()); break;
                case "blog_categories": value = objs(list("blog_categories", this::blogCategory)); break;
                case "posts": value = objs(list("posts", this::post)); break;
                default: value = objs(list("pages", this::pageView));
            }
            out.add(obj("item_type", s(item, "item_type"), "enable", 1, "label", s(item, "label"), "position", String.valueOf(out.size() + 1),
                    "style", style, "value", toArray(value)));
        }
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    // ---- products ----

    private static double unitPrice(JsonObject x) {
        return onSale(x) ? d(x, "sale_price") : d(x, "regular_price");
    }

    private static boolean onSale(JsonObject x) {
        return !s(x, "sale_price").isEmpty() && d(x, "sale_price") < d(x, "regular_price");
    }

    private static String stockStatus(JsonObject x) {
        if (!b(x, "manage_stock")) return s(x, "stock_status").isEmpty() ? "instock" : s(x, "stock_status");
        if (d(x, "stock_quantity") > 0) return "instock";
        return s(x, "backorders").equals("no") ? "outofstock" : "onbackorder";
    }

    private static void priceFields(JsonObject src, JsonObject out) {
        double price = unitPrice(src);
        out.addProperty("price", money(price));
        out.addProperty("regular_price", money(d(src, "regular_price")));
        out.addProperty("sale_price", onSale(src) ? money(d(src, "sale_price")) : "");
        out.addProperty("on_sale", onSale(src));
        out.addProperty("ams_price_to_display", money(price));
        out.addProperty("ams_product_discount_percentage",
                onSale(src) ? Math.round((1 - price / d(src, "regular_price")) * 100) : 0);
    }

    private List<JsonObject> approvedReviews(long productId) {
        return filter(objs(shop.getAsJsonArray("reviews")), o -> (long) d(o, "product_id") == productId && s(o, "status").equals("approved"));
    }

    private JsonObject product(JsonObject p) {
        JsonObject v = p.deepCopy();
        long id = (long) d(p, "id");
        List<JsonObject> vars = objs(p.getAsJsonArray("variations"));
        if (vars.isEmpty()) {
            priceFields(p, v);
            v.addProperty("stock_status", stockStatus(p));
        } else {
            JsonObject cheapest = vars.stream().min(Comparator.comparingDouble(StoreServer::unitPrice)).get();
            priceFields(cheapest, v);
            v.addProperty("on_sale", vars.stream().anyMatch(StoreServer::onSale));
            v.addProperty("stock_status", vars.stream().anyMatch(x -> !stockStatus(x).equals("outofstock")) ? "instock" : "outofstock");
        }
        v.add("variations", toArray(vars.stream().map(x -> x.get("id")).collect(Collectors.toList())));
        if (!v.has("stock_quantity")) v.add("stock_quantity", JsonNull.INSTANCE);
        // purchasable turns false here when the product is out of stock, whereas WooCommerce's
        // is_purchasable looks at whether the product exists, is published and has a price, not at
        // its stock.
        v.addProperty("purchasable", !v.get("stock_status").getAsString().equals("outofstock"));
        v.addProperty("permalink", url + "/product/" + s(p, "slug"));
        v.addProperty("link", url + "/product/" + s(p, "slug"));
        v.add("title", obj("rendered", s(p, "name")));
        v.add("images", images(p.getAsJsonArray("images")));
        List<Long> cats = new ArrayList<>();
        p.getAsJsonArray("categories").forEach(c -> cats.add(c.getAsLong()));
        v.add("categories", toArray(cats.stream().map(c -> find("categories", c))
                .map(c -> obj("id", c.get("id"), "name", s(c, "name"), "slug", s(c, "slug"))).collect(Collectors.toList())));
        List<JsonObject> reviews = filter(approvedReviews(id), o -> d(o, "rating") > 0);
        v.addProperty("rating_count", reviews.size());
        v.addProperty("average_rating", money(reviews.stream().mapToDouble(o -> d(o, "rating")).average().orElse(0)));
        // Related products here are the first four in file order that share a category, whereas
        // WooCommerce also matches on tags and shuffles its pick.
        v.add("related_ids", toArray(objs(shop.getAsJsonArray("products")).stream()
                .filter(o -> (long) d(o, "id") != id && cats.stream().anyMatch(c -> o.getAsJsonArray("categories").contains(tree(c))))
                .limit(4).map(o -> o.get("id")).collect(Collectors.toList())));
        if (!v.has("default_attributes")) v.add("default_attributes", new JsonArray());
        if (!v.has("attributes")) v.add("attributes", new JsonArray());
        v.add("meta_data", new JsonArray());
        return v;
    }

    private List<JsonObject> variations(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : objs(p.getAsJsonArray("variations"))) {
            JsonObject v = x.deepCopy();
            priceFields(x, v);
            v.addProperty("parent_id", p.get("id").getAsLong());
            v.addProperty("stock_status", stockStatus(x));
            v.addProperty("purchasable", !stockStatus(x).equals("outofstock"));
            v.addProperty("name", variationName(p, x));
            JsonArray imgs = images(arr(s(x, "image")));
            v.add("image", imgs.size() > 0 ? imgs.get(0) : JsonNull.INSTANCE);
            v.add("images", imgs);
            v.addProperty("sold_individually", b(p, "sold_individually"));
            out.add(v);
        }
        return out;
    }

    private static String variationName(JsonObject p, JsonObject x) {
        return s(p, "name") + " - " + objs(x.getAsJsonArray("attributes")).stream().map(a -> s(a, "option")).collect(Collectors.joining(", "));
    }

    /** Products chosen by the query: search, category, on_sale, featured, include, price, stock, attribute; sorted. */
    private List<JsonObject> selectProducts(Map<String, String> q) {
        List<JsonObject> all = objs(shop.getAsJsonArray("products")).stream().map(this::product).collect(Collectors.toList());
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        String category = q.get("category");
        List<Long> catIds = new ArrayList<>();
        if (category != null && !category.isEmpty()) for (JsonObject c : objs(shop.getAsJsonArray("categories")))
            if (has(category, s(c, "id")) || has(category, s(c, "slug"))) catIds.addAll(withChildren((long) d(c, "id")));
        String attribute = q.getOrDefault("attribute", "").replaceFirst("^pa_", "");
        List<JsonObject> out = filter(all, p ->
                (search.isEmpty() || (s(p, "name") + " " + s(p, "description") + " " + s(p, "sku")).toLowerCase(Locale.ROOT).contains(search))
                        && (category == null || category.isEmpty() || objs(p.getAsJsonArray("categories")).stream().anyMatch(c -> catIds.contains((long) d(c, "id"))))
                        && (!has("1,true,yes", q.getOrDefault("on_sale", "")) || b(p, "on_sale"))
                        && (!q.containsKey("featured") || b(p, "featured") == has("1,true", q.get("featured")))
                        && (!q.containsKey("include") || has(q.get("include"), s(p, "id")))
                        && (!q.containsKey("min_price") || d(p, "price") >= d(q.get("min_price")))
                        && (!q.containsKey("max_price") || d(p, "price") <= d(q.get("max_price")))
                        && (!q.containsKey("stock_status") || s(p, "stock_status").equals(q.get("stock_status")))
                        && (attribute.isEmpty() || objs(p.getAsJsonArray("attributes")).stream().anyMatch(a -> s(a, "name").equalsIgnoreCase(attribute)
                        && a.getAsJsonArray("options").asList().stream().anyMatch(o -> has(q.getOrDefault("attribute_term", ""), o.getAsString())))));
        String defaultOrder = setting("woocommerce_default_catalog_orderby");
        String orderby = q.getOrDefault("orderby", defaultOrder.startsWith("price") ? "price" : defaultOrder);
        Comparator<JsonObject> cmp;
        switch (orderby) {
            case "price": cmp = Comparator.comparingDouble(p -> d(p, "price")); break;
            case "date": cmp = Comparator.comparing(p -> s(p, "date_created")); break;
            case "popularity": cmp = Comparator.comparingDouble(p -> d(p, "total_sales")); break;
            case "rating": cmp = Comparator.comparingDouble(p -> d(p, "average_rating")); break;
            case "title": cmp = Comparator.comparing(p -> s(p, "name")); break;
            case "id": cmp = Comparator.comparingDouble(p -> d(p, "id")); break;
            default: cmp = Comparator.comparingDouble(p -> d(p, "menu_order"));
        }
        boolean ascDefault = orderby.equals("title") || orderby.equals("menu_order") || (orderby.equals("price") && !defaultOrder.equals("price-desc"));
        if (!q.getOrDefault("order", ascDefault ? "asc" : "desc").equalsIgnoreCase("asc")) cmp = cmp.reversed();
        out.sort(cmp);
        return out;
    }

    private JsonElement products(Req r) {
        return page(r, selectProducts(r.query), 10);
    }

    private JsonElement attributes(Req r) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject p : selectProducts(r.query)) for (JsonObject a : objs(p.getAsJsonArray("attributes"))) {
            JsonObject attr = byName.computeIfAbsent(s(a, "name"), n -> obj("id", a.get("id"), "name", n,
                    "slug", "pa_" + n.toLowerCase(Locale.ROOT), "terms", new JsonArray()));
            for (JsonElement option : a.getAsJsonArray("options")) {
                JsonObject term = objs(attr.getAsJsonArray("terms")).stream().filter(t -> s(t, "name").equals(option.getAsString())).findFirst().orElse(null);
                if (term == null) attr.getAsJsonArray("terms").add(obj("id", attr.getAsJsonArray("terms").size() + 1, "name", option.getAsString(),
                        "slug", option.getAsString().toLowerCase(Locale.ROOT), "count", 1));
                else term.addProperty("count", term.get("count").getAsInt() + 1);
            }
        }
        return toArray(new ArrayList<>(byName.values()));
    }

    private List<Long> withChildren(long id) {
        List<Long> ids = new ArrayList<>(List.of(id));
        for (JsonObject c : objs(shop.getAsJsonArray("categories")))
            if ((long) d(c, "parent") == id) ids.addAll(withChildren((long) d(c, "id")));
        return ids;
    }

    private JsonObject category(JsonObject c) {
        long id = (long) d(c, "id");
        List<Long> ids = withChildren(id);
        long count = objs(shop.getAsJsonArray("products")).stream()
                .filter(p -> p.getAsJsonArray("categories").asList().stream().anyMatch(e -> ids.contains(e.getAsLong()))).count();
        JsonArray img = images(arr(s(c, "image")));
        JsonArray children = toArray(filter(objs(shop.getAsJsonArray("categories")), x -> (long) d(x, "parent") == id).stream()
                .map(this::category).collect(Collectors.toList()));
        return obj("id", id, "term_id", id, "name", s(c, "name"), "slug", s(c, "slug"), "parent", c.get("parent"), "count", count,
                "image", img.size() > 0 ? img.get(0) : null, "images", img, "link", url + "/product-category/" + s(c, "slug"), "children", children);
    }

    private JsonArray categoryTree() {
        return toArray(filter(objs(shop.getAsJsonArray("categories")), c -> d(c, "parent") == 0).stream().map(this::category).collect(Collectors.toList()));
    }

    private JsonElement categories(Req r) {
        if (!r.query.containsKey("parent")) return categoryTree();
        return toArray(filter(objs(shop.getAsJsonArray("categories")), c -> s(c, "parent").equals(r.query.get("parent"))).stream()
                .map(this::category).collect(Collectors.toList()));
    }

    // ---- reviews ----

    private long productParam(Req r) {
        String id = r.query.getOrDefault("product_id", r.query.getOrDefault("product", s(r.body, "product_id")));
        if (find("products", (long) d(id)) == null) throw new Fail(404, "Invalid product ID.");
        return (long) d(id);
    }

    private JsonObject review(JsonObject o) {
        JsonObject v = o.deepCopy();
        String avatar = url + "/images/avatar.png";
        v.add("reviewer_avatar_urls", obj("24", avatar, "48", avatar, "96", avatar, "160", avatar));
        v.add("content", obj("rendered", "<p>" + s(o, "review") + "</p>"));
        v.addProperty("date", s(o, "date_created"));
        v.addProperty("date_created_gmt", s(o, "date_created"));
        v.addProperty("name", s(o, "reviewer"));
        v.addProperty("product_name", s(find("products", (long) d(o, "product_id")), "name"));
        v.remove("reviewer_email");
        return v;
    }

    private JsonElement reviews(Req r) {
        long id = productParam(r);
        return page(r, approvedReviews(id).stream().sorted(Comparator.comparing((JsonObject o) -> s(o, "date_created")).reversed())
                .map(this::review).collect(Collectors.toList()), 10);
    }

    private JsonElement ratings(Req r) {
        List<JsonObject> rated = filter(approvedReviews(productParam(r)), o -> d(o, "rating") > 0);
        String[] names = {"one", "two", "three", "four", "five"};
        JsonObject counts = obj("total_star_ratings", rated.size(),
                "average_rating", money(rated.stream().mapToDouble(o -> d(o, "rating")).average().orElse(0)));
        for (int star = 1; star <= 5; star++) {
            int n = star;
            counts.addProperty(names[star - 1] + "_star_ratings", rated.stream().filter(o -> (int) d(o, "rating") == n).count());
        }
        JsonObject out = counts.deepCopy();
        out.add("data", counts);
        return out;
    }

    private JsonElement addReview(Req r) {
        long productId = productParam(r);
        String text = s(r.body, "review").trim(), name = s(r.body, "reviewer").trim(), email = s(r.body, "reviewer_email").trim();
        if (text.isEmpty()) throw new Fail(400, "Please type your review text.");
        if (name.isEmpty() || email.isEmpty()) throw new Fail(400, "Please enter your name and email address.");
        int rating = (int) d(r.body, "rating");
        if (setting("woocommerce_enable_review_rating").equals("yes") && setting("woocommerce_review_rating_required").equals("yes")
                && (rating < 1 || rating > 5)) throw new Fail(400, "Please select a rating between 1 and 5.");
        boolean verified = orders.stream().anyMatch(o -> s(o.getAsJsonObject("billing"), "email").equalsIgnoreCase(email)
                && objs(o.getAsJsonArray("line_items")).stream().anyMatch(l -> (long) d(l, "product_id") == productId));
        if (setting("woocommerce_review_rating_verification_required").equals("yes") && !verified)
            throw new Fail(403, "Only logged in customers who have purchased this product may leave a review.");
        JsonArray all = shop.getAsJsonArray("reviews");
        // A new review is stored as approved at once, whereas WordPress can hold a review for
        // moderation under its discussion settings.
        JsonObject o = obj("id", objs(all).stream().mapToLong(x -> (long) d(x, "id")).max().orElse(0) + 1, "product_id", productId,
                "reviewer", name, "reviewer_email", email, "review", text, "rating", rating, "verified", verified, "status", "approved", "date_created", now());
        all.add(o);
        return review(o);
    }

    // ---- cart, coupons, shipping, payment ----

    /** [parent product, variation or null] for a line's product_id / variation_id; product_id may itself be a variation id. */
    private JsonObject[] resolve(JsonObject line) {
        long pid = (long) d(line, "product_id"), vid = (long) d(line, "variation_id");
        for (JsonObject p : objs(shop.getAsJsonArray("products"))) {
            if ((long) d(p, "id") == pid && vid == 0) return new JsonObject[]{p, null};
            for (JsonObject v : objs(p.getAsJsonArray("variations")))
                if ((long) d(v, "id") == (vid != 0 ? vid : pid)) return new JsonObject[]{p, v};
        }
        return null;
    }

    /** Why a line can't be bought at this quantity, or null. */
    private String stockProblem(JsonObject[] pv, int qty) {
        if (pv == null) return "Sorry, this product no longer exists.";
        JsonObject item = pv[1] != null ? pv[1] : pv[0];
        String name = s(pv[0], "name");
        if (pv[1] == null && pv[0].has("variations")) return "Please choose product options for \"" + name + "\".";
        if (qty < 1) return "Please enter a quantity for \"" + name + "\".";
        if (b(pv[0], "sold_individually") && qty > 1) return "You cannot add more than one \"" + name + "\" to your cart.";
        if (stockStatus(item).equals("outofstock")) return "\"" + name + "\" is out of stock.";
        if (b(item, "manage_stock") && s(item, "backorders").equals("no") && qty > d(item, "stock_quantity"))
            return "Not enough units of \"" + name + "\" are in stock (" + (long) d(item, "stock_quantity") + " available).";
        return null;
    }

    private static List<JsonObject> lines(JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0 && e.getValue().getAsJsonArray().get(0).isJsonObject()
                    && e.getValue().getAsJsonArray().get(0).getAsJsonObject().has("product_id")) return objs(e.getValue().getAsJsonArray());
        return new ArrayList<>();
    }

    private double subtotal(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject l : lines) {
            JsonObject[] pv = resolve(l);
            if (pv != null) sum += unitPrice(pv[1] != null ? pv[1] : pv[0]) * Math.max(1, d(l, "quantity"));
        }
        return sum;
    }

    private JsonElement verifyCart(Req r) {
        JsonArray out = new JsonArray();
        boolean valid = true;
        for (JsonObject l : lines(r.body)) {
            JsonObject[] pv = resolve(l);
            int qty = (int) Math.max(1, d(l, "quantity"));
            String problem = stockProblem(pv, qty);
            valid &= problem == null;
            JsonObject item = pv == null ? new JsonObject() : pv[1] != null ? pv[1] : pv[0];
            JsonObject v = obj("product_id", s(l, "product_id"), "variation_id", s(l, "variation_id"), "quantity", qty,
                    "name", pv == null ? "" : s(pv[0], "name"), "stock_quantity", pv == null ? 0 : item.get("stock_quantity"),
                    "stock_status", pv == null ? "outofstock" : stockStatus(item), "sold_individually", pv != null && b(pv[0], "sold_individually"),
                    "is_valid", problem == null, "message", problem == null ? "" : problem);
            if (pv != null) priceFields(item, v);
            v.addProperty("line_subtotal", money(pv == null ? 0 : unitPrice(item) * qty));
            out.add(v);
        }
        return obj("line_items", out, "is_valid", valid, "subtotal", money(subtotal(lines(r.body))));
    }

    /** Checks a coupon against its rules; subtotal < 0 skips the spend limits. */
    private JsonObject coupon(String code, double subtotal, List<String> others) {
        if (!setting("woocommerce_enable_coupons").equals("yes")) throw new Fail(400, "Coupons are disabled.");
        JsonObject c = objs(shop.getAsJsonArray("coupons")).stream().filter(o -> s(o, "code").equalsIgnoreCase(code.trim())).findFirst()
                .orElseThrow(() -> new Fail(404, "Coupon \"" + code + "\" does not exist!"));
        String symbol = s(store(), "currency_symbol").replace("&#36;", "$");
        if (!s(c, "date_expires").isEmpty() && LocalDateTime.parse(s(c, "date_expires")).isBefore(LocalDateTime.now()))
            throw new Fail(400, "This coupon has expired.");
        if (!s(c, "usage_limit").isEmpty() && d(c, "usage_count") >= d(c, "usage_limit")) throw new Fail(400, "Coupon usage limit has been reached.");
        if (subtotal >= 0 && !s(c, "minimum_amount").isEmpty() && subtotal < d(c, "minimum_amount"))
            throw new Fail(400, "The minimum spend for this coupon is " + symbol + s(c, "minimum_amount") + ".");
        if (subtotal >= 0 && !s(c, "maximum_amount").isEmpty() && subtotal > d(c, "maximum_amount"))
            throw new Fail(400, "The maximum spend for this coupon is " + symbol + s(c, "maximum_amount") + ".");
        for (String other : others) {
            if (other.equalsIgnoreCase(code)) throw new Fail(400, "Coupon code already applied!");
            JsonObject o = objs(shop.getAsJsonArray("coupons")).stream().filter(x -> s(x, "code").equalsIgnoreCase(other)).findFirst().orElse(new JsonObject());
            if (b(c, "individual_use") || b(o, "individual_use"))
                throw new Fail(400, "Sorry, coupon \"" + (b(c, "individual_use") ? code : other) + "\" can't be used together with other coupons.");
        }
        return c;
    }

    private JsonElement checkCoupon(Req r) {
        String code = r.query.getOrDefault("code", "");
        double subtotal = r.query.containsKey("subtotal") ? d(r.query.get("subtotal")) : -1;
        List<String> applied = r.query.getOrDefault("applied", "").isEmpty() ? List.of() : List.of(r.query.get("applied").split(","));
        return arr(coupon(code, subtotal, applied));
    }

    /** The shipping zone methods for a country, with costs for the given subtotal. */
    private List<JsonObject> methodsFor(String country, double subtotal) {
        JsonObject zone = objs(shop.getAsJsonArray("shipping_zones")).stream()
                .filter(z -> z.getAsJsonArray("countries").size() == 0 || z.getAsJsonArray("countries").contains(tree(country))).findFirst().get();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : objs(zone.getAsJsonArray("methods"))) {
            if (m.has("min_amount") && subtotal < d(m, "min_amount")) continue;
            out.add(obj("id", m.get("id"), "method_id", s(m, "method_id"), "title", s(m, "title"), "method_title", s(m, "title"),
                    "cost", money(d(m, "cost")), "tax", money(0), "zone", s(zone, "name")));
        }
        return out;
    }

    private static String country(JsonObject body) {
        for (String k : new String[]{"shipping", "billing"})
            if (body.has(k) && body.get(k).isJsonObject() && !s(body.getAsJsonObject(k), "country").isEmpty()) return s(body.getAsJsonObject(k), "country");
        for (JsonElement e : body.asMap().values())
            if (e.isJsonObject() && !s(e.getAsJsonObject(), "country").isEmpty()) return s(e.getAsJsonObject(), "country");
        return "";
    }

    private JsonElement shippingMethods(Req r) {
        List<JsonObject> lines = lines(r.body);
        if (lines.isEmpty()) throw new Fail(400, "The cart is empty.");
        return toArray(methodsFor(country(r.body), subtotal(lines)));
    }

    private JsonElement gateways(Req r) {
        String method = r.query.getOrDefault("shipping_method", "").split(":")[0];
        return toArray(objs(shop.getAsJsonArray("payment_gateways")).stream().map(g -> {
            JsonObject v = g.deepCopy();
            JsonArray only = g.getAsJsonArray("enable_for_methods");
            v.addProperty("enabled", b(g, "enabled") && (method.isEmpty() || method.equals("null") || only.size() == 0 || only.contains(tree(method))));
            return v;
        }).collect(Collectors.toList()));
    }

    // ---- orders ----

    /** Computes an order from posted lines with the server's own prices, coupons, shipping and points; commit applies stock and usage. */
    private JsonObject buildOrder(JsonObject in, int customerId, boolean commit) {
        List<JsonObject> lines = lines(in);
        if (lines.isEmpty()) throw new Fail(400, "Cannot create an order without products.");
        JsonArray items = new JsonArray();
        double subtotal = 0;
        for (JsonObject l : lines) {
            JsonObject[] pv = resolve(l);
            int qty = (int) d(l, "quantity");
            String problem = stockProblem(pv, qty);
            if (problem != null && commit) throw new Fail(400, problem);
            JsonObject item = pv[1] != null ? pv[1] : pv[0];
            double price = unitPrice(item);
            subtotal += price * qty;
            JsonArray meta = new JsonArray();
            if (pv[1] != null) for (JsonObject a : objs(pv[1].getAsJsonArray("attributes")))
                meta.add(obj("key", s(a, "name").toLowerCase(Locale.ROOT), "value", s(a, "option"), "display_key", s(a, "name"), "display_value", s(a, "option")));
            JsonArray img = images(pv[1] != null && !s(pv[1], "image").isEmpty() ? arr(s(pv[1], "image")) : pv[0].getAsJsonArray("images"));
            items.add(obj("id", items.size() + 1, "name", pv[1] != null ? variationName(pv[0], pv[1]) : s(pv[0], "name"), "parent_name", pv[1] != null ? s(pv[0], "name") : null,
                    "product_id", pv[0].get("id"), "variation_id", pv[1] != null ? pv[1].get("id") : tree(0), "quantity", qty, "sku", s(item, "sku"),
                    "price", price, "subtotal", money(price * qty), "meta_data", meta, "image", img.size() > 0 ? img.get(0) : obj("id", 0, "src", ""),
                    "ams_order_thumbnail", img.size() > 0 ? img.get(0).getAsJsonObject().get("src") : tree("")));
        }
        double discount = 0;
        JsonArray couponLines = new JsonArray();
        List<String> codes = new ArrayList<>();
        for (JsonObject c : objs(in.getAsJsonArray("coupon_lines"))) {
            JsonObject coupon = coupon(s(c, "code"), subtotal, codes);
            codes.add(s(coupon, "code"));
            double off = Math.min(subtotal - discount, s(coupon, "discount_type").equals("percent") ? subtotal * d(coupon, "amount") / 100 : d(coupon, "amount"));
            discount += off;
            couponLines.add(obj("id", couponLines.size() + 1, "code", s(coupon, "code"), "discount", money(off)));
            if (commit) coupon.addProperty("usage_count", (long) d(coupon, "usage_count") + 1);
        }
        JsonObject user = customerId > 0 ? find("users", customerId) : null;
        long points = 0;
        double pointsOff = 0;
        for (JsonObject m : objs(in.getAsJsonArray("meta_data")))
            if (s(m, "key").equals("_ams_wc_points_redeemed") && user != null) points = (long) d(m, "value");
        if (points > 0) {
            if (points > d(user, "points")) throw new Fail(400, "You don't have enough points.");
            pointsOff = Math.min(subtotal - discount, pointsValue(points));
            if (commit) user.addProperty("points", (long) d(user, "points") - points);
        }
        JsonArray shippingLines = new JsonArray();
        double shippingTotal = 0;
        JsonObject chosen = objs(in.getAsJsonArray("shipping_lines")).stream().findFirst().orElse(null);
        if (chosen != null) {
            JsonObject m = methodsFor(country(in), subtotal).stream().filter(x -> s(x, "method_id").equals(s(chosen, "method_id"))).findFirst()
                    .orElseThrow(() -> new Fail(400, "The chosen shipping method is not available."));
            shippingTotal = d(m, "cost");
            shippingLines.add(obj("id", 1, "method_id", s(m, "method_id"), "method_title", s(m, "title"), "total", s(m, "cost")));
        }
        JsonObject gateway = objs(shop.getAsJsonArray("payment_gateways")).stream()
                .filter(g -> s(g, "id").equals(s(in, "payment_method")) && b(g, "enabled")).findFirst()
                .orElseThrow(() -> new Fail(400, "Invalid payment method."));
        double factor = subtotal == 0 ? 1 : 1 - (discount + pointsOff) / subtotal;
        for (JsonObject it : objs(items)) it.addProperty("total", money(d(it, "subtotal") * factor));
        long id = in.has("id") ? (long) d(in, "id") : orders.stream().mapToLong(o -> (long) d(o, "id")).max().orElse(5000) + 1;
        String status = s(in, "status").isEmpty() ? (s(gateway, "id").equals("cod") ? "processing" : "pending") : s(in, "status");
        String key = "wc_order_" + UUID.randomUUID().toString().substring(0, 12);
        if (commit) for (JsonObject l : lines) {
            JsonObject[] pv = resolve(l);
            JsonObject item = pv[1] != null ? pv[1] : pv[0];
            if (b(item, "manage_stock")) item.addProperty("stock_quantity", (long) d(item, "stock_quantity") - (long) d(l, "quantity"));
            pv[0].addProperty("total_sales", (long) d(pv[0], "total_sales") + (long) d(l, "quantity"));
        }
        JsonObject meta = new JsonObject();
        if (points > 0) meta = obj("key", "_ams_wc_points_redeemed", "value", String.valueOf(points));
        JsonArray metaData = points > 0 ? arr(meta) : new JsonArray();
        for (JsonObject m : objs(in.getAsJsonArray("meta_data")))
            if (!s(m, "key").equals("_ams_wc_points_redeemed")) metaData.add(obj("key", s(m, "key"), "value", s(m, "value")));
        String date = s(in, "date_created").isEmpty() ? now() : s(in, "date_created");
        // cart_tax and total_tax are always zero and the total carries no tax, unlike WooCommerce,
        // which adds taxes to an order when the store has them enabled.
        return obj("id", id, "number", String.valueOf(id), "order_key", key, "status", status, "currency", s(store(), "currency"),
                "currency_symbol", s(store(), "currency_symbol"), "date_created", date, "date_modified", date,
                "date_paid", status.equals("processing") || status.equals("completed") ? date : null, "customer_id", customerId,
                "customer_note", s(in, "customer_note"), "billing", in.has("billing") ? in.get("billing") : new JsonObject(),
                "shipping", in.has("shipping") ? in.get("shipping") : new JsonObject(),
                "payment_method", s(gateway, "id"), "payment_method_title", s(gateway, "title"), "line_items", items,
                "coupon_lines", couponLines, "shipping_lines", shippingLines, "meta_data", metaData,
                "subtotal", money(subtotal), "discount_total", money(discount + pointsOff), "shipping_total", money(shippingTotal),
                "cart_tax", money(0), "total_tax", money(0), "total", money(subtotal - discount - pointsOff + shippingTotal),
                "order_checkout_payment_url", url + "/pay/" + id + "?key=" + key);
    }

    private JsonElement createOrder(Req r, boolean guest) {
        Integer uid = guest ? Integer.valueOf(0) : user(r);
        JsonObject in = r.body.deepCopy();
        in.remove("id");
        in.remove("date_created");
        in.remove("status");
        JsonObject order = buildOrder(in, uid, true);
        orders.add(order);
        return order;
    }

    private JsonElement listOrders(Req r) {
        int uid = user(r);
        return page(r, orders.stream().filter(o -> d(o, "customer_id") == uid)
                .filter(o -> !r.query.containsKey("status") || has(r.query.get("status"), s(o, "status")))
                .sorted(Comparator.comparingDouble((JsonObject o) -> d(o, "id")).reversed()).collect(Collectors.toList()), 10);
    }

    private JsonObject order(String id) {
        return orders.stream().filter(o -> s(o, "id").equals(id.replaceAll("\\.0$", ""))).findFirst()
                .orElseThrow(() -> new Fail(404, "Invalid order ID."));
    }

    private JsonElement orderDetails(Req r) {
        return order(r.query.getOrDefault("order_id", s(r.body, "order_id")));
    }

    /**
     * The pay page is plain HTML whose link, requested with confirm, turns a pending order into
     * processing; WooCommerce's order-pay page instead hands the order to its payment gateway.
     */
    private String payPage(Req r) {
        JsonObject o = order(r.path.substring("/pay/".length()));
        if (r.query.containsKey("confirm") && s(o, "status").equals("pending")) {
            o.addProperty("status", "processing");
            o.addProperty("date_paid", now());
        }
        return s(o, "status").equals("pending")
                ? "<html><body><h1>Pay for order #" + s(o, "id") + "</h1><p>Total: " + s(o, "total") + " " + s(o, "currency")
                + "</p><a href=\"" + url + r.path + "?confirm=1\">Pay now</a></body></html>"
                : "<html><body><h1>Order received</h1><p>Order #" + s(o, "id") + " is " + s(o, "status") + ".</p></body></html>";
    }

    // ---- points and rewards ----

    private double pointsValue(long points) {
        String[] ratio = s(shop.getAsJsonObject("rewards"), "wc_points_rewards_redeem_points_ratio").split(":");
        return points / d(ratio[0]) * d(ratio[1]);
    }

    private JsonElement rewardsDiscount(Req r) {
        JsonObject user = find("users", field(r.body, "user_id").isEmpty() ? user(r) : (int) d(field(r.body, "user_id")));
        JsonObject rules = shop.getAsJsonObject("rewards");
        long points = (long) d(field(r.body, "point"));
        if (points <= 0) throw new Fail(400, "Please enter your reward points.");
        if (points > d(user, "points")) throw new Fail(400, "You don't have enough points.");
        double value = pointsValue(points);
        if (value < d(rules, "wc_points_rewards_cart_min_discount")) throw new Fail(400, "You haven't met the minimum points to redeem.");
        double discount = Math.min(Math.min(value, subtotal(lines(r.body))), d(rules, "wc_points_rewards_cart_max_discount"));
        long used = (long) Math.ceil(points * discount / value);
        return obj("status", "success", "points", used, "discount", money(discount), "points_balance", (long) d(user, "points"),
                "message", used + " points redeemed for a " + money(discount) + " discount.");
    }

    // ---- the maker's admin (preview) ----

    /** The apps of the admin signed in with "Authorization: Bearer <token>". */
    private JsonArray adminApps(Req r) {
        if (r.auth.replaceFirst("^Bearer", "").trim().isEmpty() || r.auth.equals("null")) throw new Fail(401, "Unauthenticated.");
        return shop.getAsJsonArray("apps");
    }

    // ---- users ----

    private JsonObject userByLogin(String login) {
        return objs(shop.getAsJsonArray("users")).stream()
                .filter(u -> s(u, "username").equalsIgnoreCase(login.trim()) || s(u, "email").equalsIgnoreCase(login.trim())).findFirst().orElse(null);
    }

    private static String login(JsonObject body) {
        for (String k : new String[]{"username", "email", "user_login", "login"}) if (!s(body, k).isEmpty()) return s(body, k);
        return "";
    }

    /** The signed-in user's id from "Authorization: <token_type> <access_token>". */
    private int user(Req r) {
        String[] parts = r.auth.trim().split(" ");
        Integer id = tokens.get(parts[parts.length - 1]);
        if (id == null) throw new Fail(401, "Sorry, you are not allowed to do that.");
        return id;
    }

    private JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsInt());
        return obj("token_type", "Bearer", "access_token", token, "expires_in", 86400, "user_id", u.get("id"), "username", s(u, "username"),
                "loginId", s(u, "username"), "user_email", s(u, "email"), "email", s(u, "email"),
                "user_display_name", (s(u, "first_name") + " " + s(u, "last_name")).trim(), "api_data", obj("loyalty_api_user_id", s(u, "id")));
    }

    private JsonElement login(Req r) {
        JsonObject u = userByLogin(login(r.body));
        if (u == null) throw new Fail(403, "Unknown username or email address. Check again or try your username.");
        if (!s(u, "password").equals(s(r.body, "password"))) throw new Fail(403, "The password you entered for " + login(r.body) + " is incorrect.");
        return session(u);
    }

    private JsonElement register(Req r) {
        String email = s(r.body, "email").trim(), password = s(r.body, "password");
        if (!setting("woocommerce_enable_myaccount_registration").equals("yes")) throw new Fail(403, "User registration is not enabled.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please provide a valid email address.");
        if (userByLogin(email) != null) throw new Fail(400, "An account is already registered with your email address.");
        if (password.length() < 8) throw new Fail(400, "Password must be at least 8 characters.");
        JsonArray users = shop.getAsJsonArray("users");
        JsonObject address = obj("first_name", s(r.body, "first_name"), "last_name", s(r.body, "last_name"), "company", "", "address_1", "",
                "address_2", "", "city", "", "state", "", "postcode", "", "country", "");
        JsonObject billing = address.deepCopy();
        billing.addProperty("email", email);
        billing.addProperty("phone", s(r.body, "phone"));
        JsonObject u = obj("id", users.size() == 0 ? 1 : objs(users).stream().mapToLong(x -> (long) d(x, "id")).max().getAsLong() + 1,
                "username", email.substring(0, email.indexOf('@')), "email", email, "password", password, "first_name", s(r.body, "first_name"),
                "last_name", s(r.body, "last_name"), "points", 0, "date_created", now(), "billing", billing, "shipping", address);
        users.add(u);
        return session(u);
    }

    private JsonElement verifyUser(Req r) {
        JsonObject u = userByLogin(login(r.body));
        return obj("user_login", u == null ? "" : s(u, "username"), "user_email", u == null ? "" : s(u, "email"), "exists", u != null);
    }

    private JsonElement forgotPassword(Req r) {
        if (userByLogin(login(r.body)) == null) throw new Fail(404, "There is no account with that username or email address.");
        // The only check is that the account exists, and no email is sent, unlike WordPress, which
        // mails a password reset link.
        return obj("status", "success", "message", "Password reset email has been sent.");
    }

    private JsonObject profile(int id) {
        JsonObject u = find("users", id).deepCopy();
        u.remove("password");
        u.add("ams_rewards_points_balance", u.remove("points"));
        u.addProperty("name", s(u, "first_name") + " " + s(u, "last_name"));
        u.addProperty("role", "customer");
        u.addProperty("avatar_url", url + "/images/avatar.png");
        u.add("ams_wishlist", toArray(wishlistIds(id).asList().stream().map(e -> tree(e.getAsString())).collect(Collectors.toList())));
        u.addProperty("is_paying_customer", orders.stream().anyMatch(o -> d(o, "customer_id") == id));
        return u;
    }

    private JsonElement editProfile(Req r) {
        JsonObject u = find("users", user(r));
        String email = s(r.body, "email").trim();
        if (!email.isEmpty() && !email.equalsIgnoreCase(s(u, "email"))) {
            if (userByLogin(email) != null) throw new Fail(400, "An account is already registered with that email address.");
            u.addProperty("email", email);
        }
        for (String k : new String[]{"first_name", "last_name"}) if (r.body.has(k)) {
            if (s(r.body, k).trim().isEmpty()) throw new Fail(400, "Please enter your " + k.replace('_', ' ') + ".");
            u.addProperty(k, s(r.body, k).trim());
        }
        if (r.body.has("ams_bookmarks")) u.add("ams_bookmarks", r.body.get("ams_bookmarks"));
        for (String k : new String[]{"billing", "shipping"}) {
            JsonElement e = r.body.get(k);
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            if (e != null && e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> u.getAsJsonObject(k).add(x.getKey(), x.getValue()));
        }
        return profile(u.get("id").getAsInt());
    }

    private JsonElement deleteAccount(Req r) {
        int id = user(r);
        shop.getAsJsonArray("users").remove(find("users", id));
        shop.getAsJsonObject("wishlists").remove(String.valueOf(id));
        tokens.values().removeIf(v -> v == id);
        return obj("status", "success", "message", "Your account has been deleted.");
    }

    private JsonElement changePassword(Req r) {
        JsonObject u = find("users", user(r));
        String old = s(r.body, "old_password"), pw = s(r.body, "new_password");
        if (!old.equals(s(u, "password"))) throw new Fail(400, "Your current password is incorrect.");
        if (!pw.equals(s(r.body, "confirm_password"))) throw new Fail(400, "The new passwords do not match.");
        if (pw.length() < 8) throw new Fail(400, "The new password must be at least 8 characters.");
        if (pw.equals(old)) throw new Fail(400, "The new password must differ from the current one.");
        u.addProperty("password", pw);
        return obj("status", "success", "message", "Password changed successfully.");
    }

    private JsonElement authCookies(Req r) {
        JsonObject u = find("users", user(r));
        long expiration = System.currentTimeMillis() / 1000 + 2 * 86400;
        // The cookie-name suffix is the hex of the URL's Java hash code, whereas WordPress uses
        // the MD5 of the site URL, and the values below lack the HMAC that WordPress appends as a
        // fourth part.
        String hash = Integer.toHexString(url.hashCode());
        String token = r.auth.substring(r.auth.lastIndexOf(' ') + 1);
        return obj("cookie_hash", "wordpress_logged_in_" + hash, "wordpress_logged_in_", s(u, "username") + "|" + expiration + "|" + token,
                "wordpress_", s(u, "username") + "|" + expiration + "|" + token, "expiration", expiration);
    }

    // ---- wishlist, purchases ----

    private JsonArray wishlistIds(int uid) {
        JsonObject all = shop.getAsJsonObject("wishlists");
        if (!all.has(String.valueOf(uid))) all.add(String.valueOf(uid), new JsonArray());
        return all.getAsJsonArray(String.valueOf(uid));
    }

    private JsonElement wishlist(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : wishlistIds(user(r))) {
            JsonObject p = product(find("products", id.getAsLong()));
            p.add("product_id", id);
            items.add(p);
        }
        return page(r, items, 100);
    }

    private JsonElement changeWishlist(Req r, boolean add) {
        JsonArray ids = wishlistIds(user(r));
        JsonObject p = find("products", (long) d(field(r.body, "id")));
        if (p == null) throw new Fail(404, "Invalid product ID.");
        ids.remove(p.get("id"));
        if (add) ids.add(p.get("id"));
        return toArray(ids.asList().stream().map(e -> tree(e.getAsString())).collect(Collectors.toList()));
    }

    private JsonElement verifyPurchase(Req r) {
        String token = field(r.body, "token");
        if (token.isEmpty()) throw new Fail(400, "Missing purchase token.");
        return obj("status", "success", "message", "Purchase verified.", "purchase_token", token);
    }

    // ---- posts, pages, menus ----

    private JsonObject blogCategory(JsonObject c) {
        long id = (long) d(c, "id");
        long count = objs(shop.getAsJsonArray("posts")).stream().filter(p -> p.getAsJsonArray("categories").contains(tree(id))).count();
        return obj("id", id, "term_id", id, "name", s(c, "name"), "slug", s(c, "slug"), "parent", c.get("parent"), "count", count,
                "taxonomy", "category", "link", url + "/category/" + s(c, "slug"));
    }

    private JsonObject post(JsonObject p) {
        JsonArray img = images(arr(s(p, "image")));
        String src = img.size() > 0 ? img.get(0).getAsJsonObject().get("src").getAsString() : "";
        JsonArray terms = toArray(p.getAsJsonArray("categories").asList().stream().map(c -> blogCategory(find("blog_categories", c.getAsLong())))
                .collect(Collectors.toList()));
        return obj("id", p.get("id"), "date", s(p, "date"), "modified", s(p, "date"), "slug", s(p, "slug"), "status", "publish", "type", "post",
                "format", "standard", "link", url + "/" + s(p, "slug"), "title", obj("rendered", s(p, "title")),
                "content", obj("rendered", s(p, "content")), "excerpt", obj("rendered", "<p>" + s(p, "excerpt") + "</p>"), "author", 1,
                "sticky", b(p, "sticky"), "categories", p.get("categories"), "tags", new JsonArray(), "featured_image_src", src,
                "_embedded", obj("author", arr(obj("id", 1, "name", s(p, "author"))), "wp:term", arr(terms, new JsonArray()),
                        "wp:featuredmedia", img.size() > 0 ? arr(obj("source_url", src)) : new JsonArray()));
    }

    private JsonObject pageView(JsonObject p) {
        return obj("id", p.get("id"), "date", s(p, "date"), "modified", s(p, "date"), "slug", s(p, "slug"), "status", "publish", "type", "page",
                "parent", p.get("parent"), "menu_order", p.get("menu_order"), "link", url + "/" + s(p, "slug"),
                "title", obj("rendered", s(p, "title")), "content", obj("rendered", s(p, "content")), "excerpt", obj("rendered", ""));
    }

    private static Predicate<JsonObject> textFilter(Req r, String... fields) {
        String search = r.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        return p -> (search.isEmpty() || List.of(fields).stream().anyMatch(f -> s(p, f).toLowerCase(Locale.ROOT).contains(search)))
                && (!r.query.containsKey("include") || has(r.query.get("include"), s(p, "id")))
                && (!r.query.containsKey("slug") || has(r.query.get("slug"), s(p, "slug")));
    }

    private JsonElement posts(Req r) {
        String cats = r.query.getOrDefault("categories", "");
        List<JsonObject> out = filter(objs(shop.getAsJsonArray("posts")), textFilter(r, "title", "content").and(p -> cats.isEmpty()
                || p.getAsJsonArray("categories").asList().stream().anyMatch(c -> has(cats, c.getAsString())))
                .and(p -> !r.query.containsKey("sticky") || b(p, "sticky") == has("1,true", r.query.get("sticky"))));
        out.sort(Comparator.comparing((JsonObject p) -> s(p, "date")).reversed());
        return page(r, out.stream().map(this::post).collect(Collectors.toList()), 10);
    }

    private JsonElement pages(Req r) {
        List<JsonObject> out = filter(objs(shop.getAsJsonArray("pages")), textFilter(r, "title", "content")
                .and(p -> !r.query.containsKey("parent") || s(p, "parent").equals(r.query.get("parent"))));
        out.sort(Comparator.comparingDouble(p -> d(p, "menu_order")));
        return page(r, out.stream().map(this::pageView).collect(Collectors.toList()), 10);
    }

    private JsonObject menuItem(JsonObject m) {
        String object = s(m, "object");
        long id = (long) d(m, "object_id");
        String link;
        switch (object) {
            case "page": link = url + "/" + s(find("pages", id), "slug"); break;
            case "product_cat": link = url + "/product-category/" + s(find("categories", id), "slug"); break;
            case "category": link = url + "/category/" + s(find("blog_categories", id), "slug"); break;
            default: link = s(m, "url");
        }
        return obj("ID", m.get("ID"), "title", s(m, "title"), "type", object.equals("custom") ? "custom" : object.equals("page") ? "post_type" : "taxonomy",
                "object", object, "object_id", s(m, "object_id"), "post_type", "nav_menu_item", "url", link,
                "children", toArray(objs(m.getAsJsonArray("children")).stream().map(this::menuItem).collect(Collectors.toList())));
    }

    private JsonElement menu(Req r) {
        JsonArray items = shop.getAsJsonObject("menus").getAsJsonArray(r.query.getOrDefault("location", "primary"));
        if (items == null) throw new Fail(404, "Invalid menu location.");
        return toArray(objs(items).stream().map(this::menuItem).collect(Collectors.toList()));
    }
}
