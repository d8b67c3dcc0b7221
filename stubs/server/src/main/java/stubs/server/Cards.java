// Stand-in for the school's server (test host only): campus cards, balances, records and top-up orders.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.s;

/**
 * Stand-in for the school's server: campus cards, their passwords, balances (in fen) and records,
 * the cards each account has bound, and top-up orders (oneCard/*, tradePay/*, tenPay/*).
 * Card states: card_stats "0" normal, "1" reported lost. A binding's state "0" is the card in use.
 */
final class Cards {

    private Cards() {
    }

    static JsonElement handle(Req r) throws Req.Refusal {
        Store db = r.db;
        JsonObject user = r.user();
        switch (r.action) {
            case "oneCard/cardList": {
                JsonObject owner = user;
                if (!r.p("userId").isEmpty() && !r.p("userId").equals(s(user, "id"))) {
                    owner = db.find("users", "id", r.p("userId"));
                    if (owner == null || !Accounts.children(db, user).contains(owner)) {
                        throw new Req.Refusal(Req.REFUSED, "无权查看该用户的卡");
                    }
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : db.all("bindings", "userId", s(owner, "id"))) {
                    JsonObject card = db.find("cards", "id", s(b, "cardId"));
                    JsonObject row = Store.pick(card, "pCode", "pName", "schoolId");
                    row.addProperty("cardId", s(card, "id"));
                    row.addProperty("schoolName", s(db.find("schools", "id", s(card, "schoolId")), "name"));
                    row.addProperty("userCardState", s(b, "state"));
                    out.add(row);
                }
                return SchoolServer.array(out);
            }
            case "oneCard/cardQuery":
                return Store.pick(card(r, "empCode"), "card_code", "card_stats", "card_type", "card_money", "subsidy_money",
                        "cash_money", "water_money", "start_date", "end_date", "yjbye");
            case "oneCard/binding": {
                JsonObject card = null;
                for (JsonObject c : db.all("cards", "pCode", r.need("empCode", "您还未输入卡号请输入卡号"))) {
                    if (s(c, "schoolId").equals(r.p("schoolId"))) {
                        card = c;
                    }
                }
                if (card == null) {
                    throw new Req.Refusal(Req.REFUSED, "该学校没有此卡号");
                }
                password(card, r.p("password"), "卡密码错误");
                if (binding(db, user, s(card, "id")) != null) {
                    throw new Req.Refusal(Req.REFUSED, "该卡已绑定");
                }
                JsonObject b = new JsonObject();
                b.addProperty("userId", s(user, "id"));
                b.addProperty("cardId", s(card, "id"));
                b.addProperty("userType", r.p("userType"));
                b.addProperty("state", "1");
                db.insert("bindings", b);
                use(db, user, b);
                return SchoolServer.text("");
            }
            case "oneCard/changeCard": {
                JsonObject b = binding(db, user, r.p("cardId"));
                if (b == null) {
                    throw new Req.Refusal(Req.REFUSED, "您未绑定该卡");
                }
                use(db, user, b);
                return SchoolServer.text("");
            }
            case "oneCard/hangingCard": {
                JsonObject b = binding(db, user, r.p("cardId"));
                if (b == null) {
                    throw new Req.Refusal(Req.REFUSED, "您未绑定该卡");
                }
                db.table("bindings").remove(b);
                return SchoolServer.text("");
            }
            case "oneCard/lossCard": {
                JsonObject card = card(r, "empCode");
                password(card, r.p("password"), "卡密码错误");
                if (s(card, "card_stats").equals("1")) {
                    throw new Req.Refusal(Req.REFUSED, "该卡已挂失");
                }
                card.addProperty("card_stats", "1");
                return SchoolServer.text("");
            }
            case "oneCard/changePWD": {
                JsonObject card = card(r, "empCode");
                password(card, r.p("oldPwd"), "原密码错误");
                if (r.p("newPwd").length() < 6) {
                    throw new Req.Refusal(Req.REFUSED, "请输入六位有效密码");
                }
                card.addProperty("password", r.p("newPwd"));
                return SchoolServer.text("");
            }
            case "oneCard/XFDetailCi": {
                JsonObject card = card(r, "empCode");
                String from = r.p("startDate").replace("-", "");
                String to = r.p("endDate").replace("-", "");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject rec : db.all("cardRecords", "cardId", s(card, "id"))) {
                    String day = s(rec, "date_time").substring(0, 8);
                    if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                            && (r.p("type").isEmpty() || s(rec, "type").equals(r.p("type")))) {
                        out.add(Store.pick(rec, "date_time", "amount", "type"));
                    }
                }
                Store.newestFirst(out, "date_time");
                return SchoolServer.array(out);
            }
            case "tradePay/getsign":
            case "tenPay/tenPayGetsign":
                return order(r, user);
            default:
                throw SchoolServer.unknown(r);
        }
    }

    /** An unpaid top-up order, answered in the form the paying SDK takes. */
    private static JsonElement order(Req r, JsonObject user) throws Req.Refusal {
        JsonObject card = card(r, "empCode");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("amount", "请输入充值金额"));
        } catch (NumberFormatException e) {
            throw new Req.Refusal(Req.REFUSED, "充值金额不正确");
        }
        if (amount.signum() <= 0) {
            throw new Req.Refusal(Req.REFUSED, "充值金额不正确");
        }
        boolean wechat = r.action.startsWith("tenPay");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "T" + System.currentTimeMillis() + r.db.newId());
        order.addProperty("userId", s(user, "id"));
        order.addProperty("cardId", s(card, "id"));
        order.addProperty("amount", amount.toPlainString());
        order.addProperty("channel", wechat ? "wechat" : "alipay");
        order.addProperty("state", "0");
        order.addProperty("createDate", Store.now());
        r.db.insert("orders", order);
        // The real Alipay and WeChat Pay SDKs expect a signature made with the merchant's key (an
        // RSA signature for Alipay, an MD5 or HMAC-SHA256 one for WeChat Pay). This stub's sign is
        // only the hex String.hashCode of the order number followed by the amount.
        String sign = Integer.toHexString((s(order, "orderNo") + amount).hashCode());
        if (!wechat) {
            return SchoolServer.text("app_id=2019000000000000&method=alipay.trade.app.pay&out_trade_no=" + s(order, "orderNo")
                    + "&total_amount=" + amount.toPlainString() + "&subject=" + s(card, "pName") + "校园卡充值&sign=" + sign);
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "wx0000000000000000");
        pay.addProperty("partnerid", "1500000000");
        pay.addProperty("prepayid", "wx" + s(order, "orderNo"));
        pay.addProperty("noncestr", r.db.newToken());
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("sign", sign);
        return pay;
    }

    private static JsonObject card(Req r, String key) throws Req.Refusal {
        JsonObject card = r.db.find("cards", "pCode", r.need(key, "请先绑定校园卡"));
        if (card == null) {
            throw new Req.Refusal(Req.REFUSED, "卡号不存在");
        }
        return card;
    }

    /** A wrong card password answers its own code: 101 is, for lossCard, a card already lost. */
    private static void password(JsonObject card, String password, String msg) throws Req.Refusal {
        if (!s(card, "password").equals(password)) {
            throw new Req.Refusal(Req.WRONG_PASSWORD, msg);
        }
    }

    private static JsonObject binding(Store db, JsonObject user, String cardId) {
        for (JsonObject b : db.all("bindings", "userId", s(user, "id"))) {
            if (s(b, "cardId").equals(cardId)) {
                return b;
            }
        }
        return null;
    }

    /** Makes the binding the card in use; the account's other cards step back. */
    private static void use(Store db, JsonObject user, JsonObject chosen) {
        for (JsonObject b : db.all("bindings", "userId", s(user, "id"))) {
            b.addProperty("state", b == chosen ? "0" : "1");
        }
    }
}
