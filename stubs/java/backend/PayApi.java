// Backend stand-in (not the real server): deposit orders of the in-memory HTTP server (app/pay/createOrder) and the deposit refund request (app/user/refund).
// Payment is billing: an order stays unpaid unless a test's own call marks it paid (Backend.markPaid).
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Orders are kept per User object (the users that Store.reset drops take their orders with
 * them), newest last. All state is read and written while holding the Store's lock.
 */
final class PayApi {
    static final String WXPAY = "wxpay";
    static final String ALIPAY = "alipay";
    /** Merchant names the answers carry; the stand-in holds no merchant key. */
    private static final String PARTNER_ID = "stand-in-partner";
    private static final String APP_ID = "stand-in-app";

    /** The body of app/pay/createOrder: the app's PayRequestBean. */
    static final class OrderBody {
        int dataId;
        String payWay;
        String body;
        String orderType;
    }

    static final class Order {
        final String no;
        final CertApi.Item item;
        final String payWay;
        final String subject;
        boolean paid;
        boolean refundRequested;

        Order(String no, CertApi.Item item, String payWay, String subject) {
            this.no = no;
            this.item = item;
            this.payWay = payWay;
            this.subject = subject;
        }
    }

    private static final Map<User, List<Order>> ORDERS = new WeakHashMap<>();

    private PayApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/pay/createOrder (token; JSON PayRequestBean {dataId, payWay, body, orderType}): an unpaid
        // order for the deposit item dataId of a passed certification → wxpay: WechatPayInfoBean;
        // alipay: the order info text PayTask.payV2 takes.
        r.user("POST", "app/pay/createOrder", req -> {
            OrderBody b = req.json(OrderBody.class);
            CertApi.Item item = b == null ? null : CertApi.itemById(b.dataId);
            if (item == null) {
                return Reply.fail(1, "押金项目不存在");
            }
            if (!WXPAY.equals(b.payWay) && !ALIPAY.equals(b.payWay)) {
                return Reply.fail(1, "不支持的支付方式");
            }
            synchronized (store) {
                CertApi.Cert c = CertApi.certs(req.user).get(item.type);
                if (c == null || c.state != CertApi.PASSED) {
                    return Reply.fail(1, "请先通过认证");
                }
                if (c.deposit >= 1) {
                    return Reply.fail(1, "押金已缴纳");
                }
                Order o = new Order("DP" + store.now(), item, b.payWay, b.body == null ? "" : b.body);
                orders(req.user).add(o);
                return Reply.ok(WXPAY.equals(o.payWay) ? wechatPayInfo(store, o) : alipayOrderInfo(store, o));
            }
        });

        // POST app/user/refund (token): asks for the paid deposits back → {}; the money goes back
        // through the pay way, which is billing, so the request stays open here.
        r.user("POST", "app/user/refund", req -> {
            synchronized (store) {
                List<Order> refundable = new ArrayList<>();
                boolean open = false;
                for (Order o : orders(req.user)) {
                    if (o.paid && !o.refundRequested) {
                        refundable.add(o);
                    }
                    open |= o.refundRequested;
                }
                if (refundable.isEmpty()) {
                    return Reply.fail(1, open ? "退款申请处理中" : "暂无可退还的押金");
                }
                for (Order o : refundable) {
                    o.refundRequested = true;
                }
                return Reply.ok(Reply.empty());
            }
        });
    }

    /**
     * Marks the account's newest unpaid order of this pay way paid: the certification's deposit
     * becomes 1, the price is added to the balance and the user counts as a visitor with a
     * deposit. False when the account has no such order.
     */
    static boolean markPaid(Store store, String account, String payWay) {
        synchronized (store) {
            User u = store.userByPhone(account);
            List<Order> list = u == null ? new ArrayList<Order>() : orders(u);
            for (int i = list.size() - 1; i >= 0; i--) {
                Order o = list.get(i);
                if (!o.paid && o.payWay.equals(payWay)) {
                    o.paid = true;
                    CertApi.Cert c = CertApi.certs(u).get(o.item.type);
                    if (c != null) {
                        c.deposit = 1;
                    }
                    u.balance += o.item.price;
                    u.depositVisitor = 1;
                    return true;
                }
            }
            return false;
        }
    }

    private static List<Order> orders(User u) {
        List<Order> list = ORDERS.get(u);
        if (list == null) {
            list = new ArrayList<>();
            ORDERS.put(u, list);
        }
        return list;
    }

    /** WechatPayInfoBean: the fields PayReq takes; prepayId names the order. */
    private static Map<String, Object> wechatPayInfo(Store store, Order o) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("partnerId", PARTNER_ID);
        fields.put("prepayId", "wx" + o.no);
        fields.put("packageValue", "Sign=WXPay");
        fields.put("nonceStr", store.randomText(16));
        fields.put("timeStamp", "" + store.now() / 1000);
        Map<String, Object> data = new TreeMap<String, Object>(fields);
        // WeChat Pay's app payment signs the lowercase fields appid, partnerid, prepayid, package,
        // noncestr and timestamp, appending the merchant's API key before the MD5. Here the keys
        // are the camelCase PayReq names, appid is absent and no key is added, so this sign does
        // not match what WeChat Pay checks.
        data.put("sign", digest(join(fields)));
        return data;
    }

    /** The order text Alipay's PayTask takes: url-encoded parameters with the order in biz_content. */
    private static String alipayOrderInfo(Store store, Order o) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", APP_ID);
        fields.put("method", "alipay.trade.app.pay");
        fields.put("charset", "utf-8");
        fields.put("version", "1.0");
        fields.put("timestamp", "" + store.now() / 1000);
        fields.put("biz_content", Reply.GSON.toJson(Reply.obj(
                "out_trade_no", o.no,
                "total_amount", String.format(Locale.ROOT, "%.2f", o.item.price),
                "subject", o.subject,
                "product_code", "QUICK_MSECURITY_PAY")));
        StringBuilder info = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            info.append(f.getKey()).append('=').append(encode(f.getValue())).append('&');
        }
        // Alipay's alipay.trade.app.pay order text carries a sign_type parameter and an RSA or
        // RSA2 signature over the sorted parameters. This text has no sign_type and an MD5 hex
        // sign, so PayTask cannot complete it as a real Alipay order.
        return info.append("sign=").append(encode(digest(join(fields)))).toString();
    }

    /** k1=v1&k2=v2 in key order. */
    private static String join(Map<String, String> fields) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(f.getKey()).append('=').append(f.getValue());
        }
        return s.toString();
    }

    /** With no merchant key here, the sign is a plain digest of the fields; nothing checks it. */
    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
