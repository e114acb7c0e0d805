package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The operations of the shop: goods, cart, orders, addresses. Its data lives here; other
 * areas read it through the server's field. Only the catalogue (classes, goods, their photos and
 * stock) is seeded; carts, addresses and orders come from the app's requests. Titles, synopses,
 * names and street addresses are Base64, as the app sends and decodes them.
 */
public class ShopHandlers {

    /** Order states, the "type" of MyOrders-2: the tabs of MyOrderActivity. */
    public static final int UNPAID = 0, UNSHIPPED = 1, UNRECEIVED = 2, DONE = 3;
    /** Refusals: a field the request must carry, no such goods/order, too few in stock, wrong state. */
    static final String MISSING = "-2", NOT_FOUND = "-3", STOCK = "-4", STATE = "-5";
    static final int PAGE_SIZE = 4;

    final StubServer server;

    /** the classes of goods: classify_id, classify_content (Base64), classify_name */
    public final List<JSONObject> classifies = new ArrayList<JSONObject>();
    /** goods_id to the goods as GoodsDetail-2 sends it, plus classify_id and the photo keys */
    public final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
    /** u_id to the cart entries (goods_id, lease_type, count) */
    public final Map<String, List<JSONObject>> carts = new HashMap<String, List<JSONObject>>();
    /** u_id to the addresses (address_id, name, phone, province, city, district, address) */
    public final Map<String, List<JSONObject>> addresses = new HashMap<String, List<JSONObject>>();
    /** order_id to the order (the fields of ResultOrderEntity, plus u_id, type, lease fields) */
    public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    /** u_id to the classes whose news the user has seen (ClearClassify) */
    public final Map<String, Set<String>> seenClassifies = new HashMap<String, Set<String>>();
    private int lastAddressId = 0, lastOrderId = 0;

    ShopHandlers(StubServer server) {
        this.server = server;
        seed();

        // ---- /mall/mallOpt, /company/companyOpt: the catalogue ----

        /* ClassifyList: the classes; is_new "1" until the user has opened the class's tab */
        server.on("ClassifyList", true, call -> {
            Set<String> seen = seenClassifies.get(call.user.uid);
            JSONArray data = new JSONArray();
            for (JSONObject classify : classifies) {
                JSONObject item = (JSONObject) classify.clone();
                item.put("is_new", seen != null && seen.contains(classify.getString("classify_id")) ? "0" : "1");
                data.add(item);
            }
            return StubServer.ok(data);
        });

        /* ClearClassify {classify_id}: the user has seen the class */
        server.on("ClearClassify", true, call -> {
            String classifyId = call.data().getString("classify_id");
            if (classifyId == null || classifyId.isEmpty()) {
                return StubServer.reply(MISSING, "classify_id为空");
            }
            Set<String> seen = seenClassifies.get(call.user.uid);
            if (seen == null) {
                seen = new HashSet<String>();
                seenClassifies.put(call.user.uid, seen);
            }
            seen.add(classifyId);
            return StubServer.ok(null);
        });

        /* GoodsList-2 {classify_id, page, first_time}: one page of the class's goods */
        server.on("GoodsList-2", false, call -> {
            String classifyId = call.data().getString("classify_id");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject item : goods.values()) {
                if (item.getString("classify_id").equals(classifyId)) {
                    found.add(item);
                }
            }
            return page(found, call.data().getString("page"));
        });

        /* SearchGoods {keyword (Base64), page, first_time}: the goods whose title holds the keyword */
        server.on("SearchGoods", false, call -> {
            String keyword = decode(call.data().getString("keyword")).trim();
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject item : goods.values()) {
                if (!keyword.isEmpty() && decode(item.getString("title")).contains(keyword)) {
                    found.add(item);
                }
            }
            JSONObject reply = page(found, call.data().getString("page"));
            String firstTime = call.data().getString("first_time");
            reply.put("first_time", firstTime == null || firstTime.isEmpty()
                    ? String.valueOf(System.currentTimeMillis() / 1000) : firstTime);
            return reply;
        });

        /* GoodsDetail-2 {goods_id}: the goods; an empty object when there is none (the screen says it expired) */
        server.on("GoodsDetail-2", false, call -> {
            JSONObject item = goods.get(call.data().getString("goods_id"));
            return StubServer.ok(item == null ? new JSONObject() : detail(item));
        });

        // ---- /mall/customerOpt: cart and addresses ----

        /* MyCart-2: the cart, each entry with the goods' title, photo, price and stock */
        server.on("MyCart-2", true, call -> {
            JSONArray data = new JSONArray();
            for (JSONObject entry : cart(call.user)) {
                data.add(cartEntry(entry.getString("goods_id"), entry.getString("lease_type"),
                        entry.getString("count")));
            }
            return StubServer.ok(data);
        });

        /* UpdateCart-2 [{goods_id, count, lease_type}]: sets the count of each entry, adding new ones */
        server.on("UpdateCart-2", true, call -> {
            JSONArray list = call.dataArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (!goods.containsKey(item.getString("goods_id"))) {
                    return StubServer.reply(NOT_FOUND, "商品不存在");
                }
                if (count(item.getString("count")) < 1 || item.getString("lease_type") == null) {
                    return StubServer.reply(MISSING, "数量或类型错误");
                }
            }
            List<JSONObject> cart = cart(call.user);
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                JSONObject entry = findEntry(cart, item.getString("goods_id"), item.getString("lease_type"));
                if (entry == null) {
                    entry = new JSONObject(new LinkedHashMap<String, Object>());
                    entry.put("goods_id", item.getString("goods_id"));
                    entry.put("lease_type", item.getString("lease_type"));
                    cart.add(entry);
                }
                entry.put("count", String.valueOf(count(item.getString("count"))));
            }
            return StubServer.ok(null);
        });

        /* DeleteCart-2 {goods_id, lease_type}: removes the entry */
        server.on("DeleteCart-2", true, call -> {
            JSONObject entry = findEntry(cart(call.user), call.data().getString("goods_id"),
                    call.data().getString("lease_type"));
            if (entry == null) {
                return StubServer.reply(NOT_FOUND, "购物车中没有该商品");
            }
            cart(call.user).remove(entry);
            return StubServer.ok(null);
        });

        /* MyAddresses-1: the user's addresses */
        server.on("MyAddresses-1", true, call -> StubServer.ok(new JSONArray(new ArrayList<Object>(addresses(call.user)))));

        /*
         * UpdateAddress-1 {address_id ("0" = new), name (Base64), phone, province, city, district,
         * address (Base64), is_delete}: adds, changes or ("1") deletes; replies the address_id.
         */
        server.on("UpdateAddress-1", true, call -> {
            JSONObject data = call.data();
            String addressId = data.getString("address_id");
            List<JSONObject> list = addresses(call.user);
            JSONObject stored = null;
            for (JSONObject address : list) {
                if (address.getString("address_id").equals(addressId)) {
                    stored = address;
                }
            }
            if ("1".equals(data.getString("is_delete"))) {
                if (stored == null) {
                    return StubServer.reply(NOT_FOUND, "地址不存在");
                }
                list.remove(stored);
            } else {
                if (empty(data.getString("name")) || empty(data.getString("phone"))) {
                    return StubServer.reply(MISSING, "请填写收货人和联系方式");
                }
                if (stored == null) {
                    if (!"0".equals(addressId)) {
                        return StubServer.reply(NOT_FOUND, "地址不存在");
                    }
                    stored = new JSONObject(new LinkedHashMap<String, Object>());
                    stored.put("address_id", String.valueOf(++lastAddressId));
                    list.add(stored);
                }
                for (String field : new String[]{"name", "phone", "province", "city", "district", "address"}) {
                    stored.put(field, text(data, field));
                }
                stored.put("is_delete", "0");
                addressId = stored.getString("address_id");
            }
            JSONObject reply = new JSONObject();
            reply.put("address_id", addressId);
            return StubServer.ok(reply);
        });

        // ---- /mall/orderOpt: settle, lease, orders, pay ----

        /* SettleCart-2 [cart entries]: the chosen entries must be in the cart and in stock */
        server.on("SettleCart-2", true, call -> {
            JSONArray list = call.dataArray();
            if (list.isEmpty()) {
                return StubServer.reply(MISSING, "请选择商品");
            }
            JSONArray data = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                JSONObject entry = findEntry(cart(call.user), item.getString("goods_id"), item.getString("lease_type"));
                if (entry == null) {
                    return StubServer.reply(NOT_FOUND, "购物车中没有该商品");
                }
                JSONObject refusal = stockRefusal(item.getString("goods_id"), count(item.getString("count")));
                if (refusal != null) {
                    return refusal;
                }
                data.add(cartEntry(item.getString("goods_id"), item.getString("lease_type"), item.getString("count")));
            }
            return StubServer.ok(data);
        });

        /*
         * HireAgreement-1 {lease_name, lease_phone, lease_idcard, lease_* region, name, ..., goods_array}:
         * writes the lease agreement to the file store and replies the request with its hireAgreement_url.
         */
        server.on("HireAgreement-1", true, call -> {
            JSONObject data = call.data();
            if (empty(data.getString("lease_name")) || empty(data.getString("lease_idcard"))
                    || empty(data.getString("lease_phone"))) {
                return StubServer.reply(MISSING, "请填写承租人信息");
            }
            JSONArray goodsArray = data.getJSONArray("goods_array");
            if (goodsArray == null || goodsArray.isEmpty()) {
                return StubServer.reply(MISSING, "请选择商品");
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>租赁协议</title></head><body>");
            html.append("<h3>租赁协议</h3><p>承租人：").append(decode(data.getString("lease_name")))
                    .append("，身份证号：").append(data.getString("lease_idcard"))
                    .append("，联系方式：").append(data.getString("lease_phone")).append("</p><ul>");
            for (int i = 0; i < goodsArray.size(); i++) {
                JSONObject item = goodsArray.getJSONObject(i);
                JSONObject stored = goods.get(item.getString("goods_id"));
                html.append("<li>").append(stored == null ? "" : decode(stored.getString("title")))
                        .append(" × ").append(item.getString("count")).append("，租期")
                        .append(item.getString("lease_type")).append("年</li>");
            }
            html.append("</ul></body></html>");
            String key = "lease/" + call.user.uid + "-" + System.nanoTime() + ".html";
            server.files.put(key, html.toString().getBytes(StandardCharsets.UTF_8));
            JSONObject reply = (JSONObject) data.clone();
            reply.put("hireAgreement_url", server.fileUrl(key));
            return StubServer.ok(reply);
        });

        /*
         * SubmitOrder-3 {name, phone, province, city, district, address (Base64 of the whole
         * address), lease_*, goods_array}: makes an unpaid order from the server's own prices,
         * takes the goods from stock and out of the cart; replies the order.
         */
        server.on("SubmitOrder-3", true, call -> {
            JSONObject data = call.data();
            JSONArray goodsArray = data.getJSONArray("goods_array");
            if (goodsArray == null || goodsArray.isEmpty()) {
                return StubServer.reply(MISSING, "请选择商品");
            }
            if (empty(data.getString("name")) || empty(data.getString("phone")) || empty(data.getString("address"))) {
                return StubServer.reply(MISSING, "请填写收货地址");
            }
            for (int i = 0; i < goodsArray.size(); i++) {
                JSONObject item = goodsArray.getJSONObject(i);
                JSONObject refusal = stockRefusal(item.getString("goods_id"), count(item.getString("count")));
                if (refusal != null) {
                    return refusal;
                }
            }
            JSONObject order = new JSONObject(new LinkedHashMap<String, Object>());
            String orderId = String.valueOf(++lastOrderId);
            order.put("order_id", orderId);
            order.put("order_code", String.format("HS%08d", lastOrderId));
            JSONArray orderGoods = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            List<JSONObject> cart = cart(call.user);
            for (int i = 0; i < goodsArray.size(); i++) {
                JSONObject item = goodsArray.getJSONObject(i);
                int count = count(item.getString("count"));
                JSONObject entry = cartEntry(item.getString("goods_id"), item.getString("lease_type"), String.valueOf(count));
                orderGoods.add(entry);
                total = total.add(new BigDecimal(entry.getString("price")).multiply(BigDecimal.valueOf(count)));
                JSONObject stored = goods.get(item.getString("goods_id"));
                stored.put("remaining_num", String.valueOf(count(stored.getString("remaining_num")) - count));
                stored.put("purchase_num", String.valueOf(count(stored.getString("purchase_num")) + count));
                cart.remove(findEntry(cart, item.getString("goods_id"), item.getString("lease_type")));
            }
            order.put("total_price", total.setScale(2).toPlainString());
            order.put("is_pay", "0");
            JSONObject consignee = new JSONObject(new LinkedHashMap<String, Object>());
            for (String field : new String[]{"name", "phone", "province", "city", "district", "address"}) {
                consignee.put(field, text(data, field));
            }
            order.put("consignee_array", consignee);
            order.put("goods_array", orderGoods);
            for (String field : new String[]{"lease_name", "lease_phone", "lease_idcard", "lease_province",
                    "lease_city", "lease_district", "lease_address"}) {
                order.put(field, text(data, field));
            }
            order.put("u_id", call.user.uid);
            order.put("type", UNPAID);
            orders.put(orderId, order);
            return StubServer.ok(order);
        });

        /* ReloadOrder-2 [cart entries]: the entries again with the goods' present price and stock */
        server.on("ReloadOrder-2", true, call -> {
            JSONArray list = call.dataArray();
            JSONArray data = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (goods.containsKey(item.getString("goods_id"))) {
                    data.add(cartEntry(item.getString("goods_id"), item.getString("lease_type"), item.getString("count")));
                }
            }
            return StubServer.ok(data);
        });

        /*
         * PaymentOrderWx-1 {order_id, order_lease_id, channel}: the WeChat prepay parameters of an
         * unpaid order. The order is paid only when WeChat says so, which the stand-in never does.
         */
        server.on("PaymentOrderWx-1", true, call -> {
            JSONObject order = ownOrder(call);
            if (order == null) {
                return StubServer.reply(NOT_FOUND, "订单不存在");
            }
            if (order.getIntValue("type") != UNPAID) {
                return StubServer.reply(STATE, "订单已支付");
            }
            // The prepay id is built locally from the order code and a clock reading. WeChat Pay
            // hands out the real prepay id from its own unified-order call, so an app that passes
            // this id to the WeChat SDK gets no payment it can complete.
            String prepayId = "wx" + order.getString("order_code") + System.nanoTime();
            order.put("prepay_id", prepayId);
            JSONObject pay = new JSONObject(new LinkedHashMap<String, Object>());
            // The app id is a fixed placeholder text. WeChat Pay's APP payment needs the id the
            // app is registered under.
            pay.put("appid", "YOUR_WX_APP_ID");
            pay.put("partnerid", "health580");
            pay.put("prepayid", prepayId);
            pay.put("noncestr", Long.toHexString(System.nanoTime()));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            // The sign is the hex of a Java hashCode over the prepay id and the total. WeChat Pay
            // signs the sorted appid, partnerid, prepayid, package, noncestr and timestamp with
            // the merchant key, using MD5 or HMAC-SHA256, and refuses a request whose sign does
            // not match.
            pay.put("sign", Integer.toHexString((prepayId + order.getString("total_price")).hashCode()));
            return StubServer.ok(pay);
        });

        /* FreePaymentOrder {order_id}: an unpaid order of total 0 is paid and waits for shipping */
        server.on("FreePaymentOrder", true, call -> {
            JSONObject order = ownOrder(call);
            if (order == null) {
                return StubServer.reply(NOT_FOUND, "订单不存在");
            }
            if (order.getIntValue("type") != UNPAID || new BigDecimal(order.getString("total_price")).signum() != 0) {
                return StubServer.reply(STATE, "订单需要支付");
            }
            order.put("is_pay", "1");
            order.put("type", UNSHIPPED);
            return StubServer.ok(null);
        });

        /* MyOrders-2 {type, page}: one page of the user's orders in that state, newest first */
        server.on("MyOrders-2", true, call -> {
            int type = count(call.data().getString("type"));
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject order : orders.values()) {
                if (order.getString("u_id").equals(call.user.uid) && order.getIntValue("type") == type) {
                    found.add(0, order);
                }
            }
            int page = Math.max(0, count(call.data().getString("page")));
            JSONArray data = new JSONArray();
            for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
                data.add(found.get(i));
            }
            JSONObject reply = StubServer.ok(data);
            reply.put("sum_page", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            return reply;
        });

        /* DetailOrder-2 {order_id}: the order */
        server.on("DetailOrder-2", true, call -> {
            JSONObject order = ownOrder(call);
            return order == null ? StubServer.reply(NOT_FOUND, "订单不存在") : StubServer.ok(order);
        });

        /*
         * CancelOrder-1 {order_id}: cancels an unpaid order (its goods go back to stock) or deletes
         * a done one; a paid order on its way can't be cancelled.
         */
        server.on("CancelOrder-1", true, call -> {
            JSONObject order = ownOrder(call);
            if (order == null) {
                return StubServer.reply(NOT_FOUND, "订单不存在");
            }
            int type = order.getIntValue("type");
            if (type == UNPAID) {
                JSONArray orderGoods = order.getJSONArray("goods_array");
                for (int i = 0; i < orderGoods.size(); i++) {
                    JSONObject stored = goods.get(orderGoods.getJSONObject(i).getString("goods_id"));
                    int count = count(orderGoods.getJSONObject(i).getString("count"));
                    stored.put("remaining_num", String.valueOf(count(stored.getString("remaining_num")) + count));
                    stored.put("purchase_num", String.valueOf(count(stored.getString("purchase_num")) - count));
                }
            } else if (type != DONE) {
                return StubServer.reply(STATE, "订单已支付，不能取消");
            }
            orders.remove(order.getString("order_id"));
            return StubServer.ok(null);
        });

        /* ReceivingConfirmation-1 {order_id}: a shipped order is received and done */
        server.on("ReceivingConfirmation-1", true, call -> {
            JSONObject order = ownOrder(call);
            if (order == null) {
                return StubServer.reply(NOT_FOUND, "订单不存在");
            }
            if (order.getIntValue("type") != UNRECEIVED) {
                return StubServer.reply(STATE, "订单未发货");
            }
            order.put("type", DONE);
            return StubServer.ok(null);
        });

        /* IncompleteOrder-1: how many of the user's orders are unpaid, unshipped, unreceived */
        server.on("IncompleteOrder-1", true, call -> {
            int[] counts = new int[3];
            for (JSONObject order : orders.values()) {
                int type = order.getIntValue("type");
                if (order.getString("u_id").equals(call.user.uid) && type < DONE) {
                    counts[type]++;
                }
            }
            JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
            data.put("unpay_count", String.valueOf(counts[UNPAID]));
            data.put("undelivery_count", String.valueOf(counts[UNSHIPPED]));
            data.put("unconsignee_count", String.valueOf(counts[UNRECEIVED]));
            return StubServer.ok(data);
        });
    }

    // ---- the catalogue ----

    /** The classes and goods no screen can create: prices, stock, lease terms, photos in the file store. */
    private void seed() {
        classify("1", "健康监测");
        classify("2", "康复护理");
        goods("1", "1", "电子血压计", "上臂式，一键测量，大屏显示", "199.00", 20, null, new Color(0x4A90D9));
        goods("2", "1", "指夹式血氧仪", "血氧饱和度与脉率测量", "129.00", 3, null, new Color(0x50B86C));
        goods("3", "1", "血糖仪套装", "含试纸五十片", "168.00", 15, null, new Color(0xE8A33D));
        goods("4", "1", "电子体温计", "十秒快速测温", "39.90", 50, null, new Color(0xD9534F));
        goods("5", "1", "健康体验装", "新用户免费领取", "0.00", 10, null, new Color(0x9B59B6));
        goods("6", "2", "家用制氧机", "五升大流量，可租赁", "2980.00", 5,
                new String[]{"1", "980.00", "2", "900.00", "3", "860.00"}, new Color(0x1ABC9C));
        goods("7", "2", "医用护理床", "多功能电动，可租赁", "4680.00", 2,
                new String[]{"1", "1500.00", "2", "1380.00"}, new Color(0x34495E));
    }

    private void classify(String id, String name) {
        JSONObject classify = new JSONObject(new LinkedHashMap<String, Object>());
        classify.put("classify_id", id);
        classify.put("classify_content", StubServer.base64(name));
        classify.put("classify_name", StubServer.base64(name));
        classifies.add(classify);
    }

    /** lease: pairs of years and yearly price, or null when the goods are only sold. */
    private void goods(String id, String classifyId, String title, String synopsis, String price, int stock,
                       String[] lease, Color color) {
        JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
        item.put("goods_id", id);
        item.put("classify_id", classifyId);
        item.put("title", StubServer.base64(title));
        item.put("synopsis", StubServer.base64(synopsis));
        item.put("price", price);
        item.put("remaining_num", String.valueOf(stock));
        item.put("purchase_num", "0");
        item.put("is_lease", lease == null ? "0" : "1");
        JSONArray leaseArray = new JSONArray();
        for (int i = 0; lease != null && i < lease.length; i += 2) {
            JSONObject term = new JSONObject(new LinkedHashMap<String, Object>());
            term.put("lease_type", lease[i]);
            term.put("lease_title", StubServer.base64(lease[i] + "年"));
            term.put("lease_price", lease[i + 1]);
            term.put("lease_amount", new BigDecimal(lease[i + 1]).multiply(new BigDecimal(lease[i])).toPlainString());
            leaseArray.add(term);
        }
        item.put("lease_array", leaseArray);
        List<String> photos = new ArrayList<String>();
        List<String> describe = new ArrayList<String>();
        for (int n = 1; n <= 2; n++) {
            photos.add(photo("goods/" + id + "/" + n + ".png", 640, 640, color, n));
        }
        describe.add(photo("goods/" + id + "/describe.png", 640, 960, color.darker(), 3));
        item.put("photo_keys", photos);
        item.put("describe_keys", describe);
        goods.put(id, item);
    }

    /** Draws a plain picture into the file store; returns its key. */
    private String photo(String key, int width, int height, Color color, int stripes) {
        BufferedImage image = new BufferedImage(width / 8, height / 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.WHITE);
        for (int i = 1; i <= stripes; i++) {
            graphics.fillRect(0, i * image.getHeight() / (stripes + 1), image.getWidth(), 2);
        }
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.files.put(key, bytes.toByteArray());
        return key;
    }

    private JSONObject photoEntity(String key, int width, int height) {
        JSONObject photo = new JSONObject(new LinkedHashMap<String, Object>());
        photo.put("photo_key", key);
        photo.put("big_picture", server.fileUrl(key));
        photo.put("small_picture", server.fileUrl(key));
        photo.put("ep_small_picture", server.fileUrl(key));
        photo.put("photo_width", String.valueOf(width));
        photo.put("photo_height", String.valueOf(height));
        return photo;
    }

    /** The goods as GoodsDetail-2 sends them. */
    private JSONObject detail(JSONObject item) {
        JSONObject detail = new JSONObject(new LinkedHashMap<String, Object>());
        for (String field : new String[]{"goods_id", "title", "price", "synopsis", "remaining_num", "purchase_num",
                "is_lease", "lease_array"}) {
            detail.put(field, item.get(field));
        }
        JSONArray goodsArray = new JSONArray();
        for (Object key : item.getJSONArray("photo_keys")) {
            goodsArray.add(photoEntity((String) key, 640, 640));
        }
        JSONArray describeArray = new JSONArray();
        for (Object key : item.getJSONArray("describe_keys")) {
            describeArray.add(photoEntity((String) key, 640, 960));
        }
        detail.put("goods_array", goodsArray);
        detail.put("describe_array", describeArray);
        return detail;
    }

    /** One page of goods as the lists read them ({data_key, data_value}), with sum_page. */
    private JSONObject page(List<JSONObject> found, String pageText) {
        int page = Math.max(0, count(pageText));
        JSONArray data = new JSONArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JSONObject item = found.get(i);
            JSONObject value = new JSONObject(new LinkedHashMap<String, Object>());
            value.put("goods_id", item.getString("goods_id"));
            value.put("title", item.getString("title"));
            value.put("price", item.getString("price"));
            value.put("photo_url", server.fileUrl(item.getJSONArray("photo_keys").getString(0)));
            JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
            row.put("data_key", item.getString("goods_id"));
            row.put("data_value", value);
            data.add(row);
        }
        JSONObject reply = StubServer.ok(data);
        reply.put("sum_page", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return reply;
    }

    /**
     * A cart or order entry: the goods' title, photo, stock, and the price of the choice (the
     * yearly price of the lease term, or the goods' price when lease_type is "0").
     */
    private JSONObject cartEntry(String goodsId, String leaseType, String count) {
        JSONObject item = goods.get(goodsId);
        JSONObject entry = new JSONObject(new LinkedHashMap<String, Object>());
        entry.put("goods_id", goodsId);
        entry.put("title", item.getString("title"));
        entry.put("photo_url", server.fileUrl(item.getJSONArray("photo_keys").getString(0)));
        String price = item.getString("price");
        String leasePrice = "0";
        JSONArray leaseArray = item.getJSONArray("lease_array");
        for (int i = 0; i < leaseArray.size(); i++) {
            if (leaseArray.getJSONObject(i).getString("lease_type").equals(leaseType)) {
                leasePrice = leaseArray.getJSONObject(i).getString("lease_price");
                price = leasePrice;
            }
        }
        entry.put("price", price);
        entry.put("lease_price", leasePrice);
        entry.put("lease_type", leaseType);
        entry.put("count", count);
        entry.put("remaining_num", item.getString("remaining_num"));
        entry.put("goods_type", false);
        return entry;
    }

    /** A refusal naming the stock when fewer goods than asked are left, else null. */
    private JSONObject stockRefusal(String goodsId, int count) {
        JSONObject item = goods.get(goodsId);
        if (item == null) {
            return StubServer.reply(NOT_FOUND, "商品不存在");
        }
        if (count < 1 || count > count(item.getString("remaining_num"))) {
            return StubServer.reply(STOCK, decode(item.getString("title")) + " 库存：" + item.getString("remaining_num"));
        }
        return null;
    }

    // ---- per user ----

    private List<JSONObject> cart(StubServer.User user) {
        List<JSONObject> cart = carts.get(user.uid);
        if (cart == null) {
            cart = new ArrayList<JSONObject>();
            carts.put(user.uid, cart);
        }
        return cart;
    }

    private List<JSONObject> addresses(StubServer.User user) {
        List<JSONObject> list = addresses.get(user.uid);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            addresses.put(user.uid, list);
        }
        return list;
    }

    private static JSONObject findEntry(List<JSONObject> cart, String goodsId, String leaseType) {
        for (Iterator<JSONObject> it = cart.iterator(); it.hasNext(); ) {
            JSONObject entry = it.next();
            if (entry.getString("goods_id").equals(goodsId) && entry.getString("lease_type").equals(leaseType)) {
                return entry;
            }
        }
        return null;
    }

    /** The order the request names (order_id), when it is the user's. */
    private JSONObject ownOrder(StubServer.Call call) {
        JSONObject order = orders.get(call.data().getString("order_id"));
        return order != null && order.getString("u_id").equals(call.user.uid) ? order : null;
    }

    private static int count(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String text(JSONObject data, String field) {
        String value = data.getString(field);
        return value == null ? "" : value;
    }

    private static String decode(String base64) {
        if (base64 == null) {
            return "";
        }
        try {
            return new String(java.util.Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
