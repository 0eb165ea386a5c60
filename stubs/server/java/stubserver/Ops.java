// Stand-in API server (the app's backend cannot be had): the 48 operationTypes of api/APIService,
// each answered from the state in World (seeded from stubserver/seed.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.World.m;

class Ops {
    /** A system failure: answered as {"needLogout","errorCode","errorMsg"} (contract 4). */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final boolean logout;

        Refusal(String code, String msg) {
            this(code, msg, false);
        }

        Refusal(String code, String msg, boolean logout) {
            super(msg);
            this.code = code;
            this.logout = logout;
        }
    }

    static final int PAGE_TASKS = 4, PAGE_PRODUCTS = 6, PAGE_LIST = 10;

    private final World w;
    /** Set while answering a request whose non-empty userId the server does not know. */
    private boolean staleUser;

    Ops(World w) {
        this.w = w;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Map<String, Object> ok(Object... kv) {
        Map<String, Object> map = m("needLogout", staleUser ? "yes" : "no");
        map.putAll(m(kv));
        return map;
    }

    /** The caller by userId; "" = logged out. Required: refuses logged-out or unknown callers. */
    private World.User caller(JsonObject req, boolean required) {
        String id = str(req, "userId");
        World.User u = blank(id) ? null : w.users.get(id);
        if (u == null && !blank(id)) {
            if (required) {
                throw new Refusal("needLogout", "登录已失效，请重新登录", true);
            }
            staleUser = true;
        }
        if (u == null && required) {
            throw new Refusal("needLogin", "请先登录");
        }
        return u;
    }

    private static String need(JsonObject req, String key) {
        String v = str(req, key);
        if (blank(v)) {
            throw new Refusal("missingField", "缺少参数 " + key);
        }
        return v;
    }

    private static int pageNo(JsonObject req) {
        try {
            int p = Integer.parseInt(need(req, "pageNo"));
            if (p >= 1) {
                return p;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Refusal("badPageNo", "页码无效");
    }

    /** One page of the list as {<key>:[...], pageNo, totalPage}. */
    private Map<String, Object> page(String key, List<?> all, int pageNo, int size) {
        int total = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (pageNo - 1) * size);
        return ok(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "pageNo", String.valueOf(pageNo), "totalPage", String.valueOf(total));
    }

    Map<String, Object> handle(String op, JsonObject req) {
        staleUser = false;
        switch (op) {
            case "getCookie": return getCookie(req);
            case "getMobileCode": return getMobileCode(req);
            case "mobileLogin": return mobileLogin(req);
            case "queryYWInfo": return queryYWInfo(req);
            case "reportPushToken": return reportPushToken(req);
            case "queryAppConfig": return queryAppConfig(req);
            case "queryHomePage2": return queryHomePage2(req);
            case "queryLabelScoopList": return queryLabelScoopList(req);
            case "queryCoin": return queryCoin(req);
            case "queryHotBroadcast": return queryHotBroadcast(req);
            case "queryGlobalBanner": return queryGlobalBanner(req);
            case "dailySignin": return dailySignin(req);
            case "dailySigninRewardDouble": return dailySigninRewardDouble(req);
            case "querySuperItemList": return querySuperItemList(req);
            case "queryFilterContent": return queryFilterContent(req);
            case "queryFilteredItemList": return queryFilteredItemList(req);
            case "queryItemDetail": return queryItemDetail(req);
            case "checkItemFreight": return checkItemFreight(req);
            case "createOrder": return createOrder(req);
            case "queryScoopDetail": return queryScoopDetail(req);
            case "canComment": return ok("canComment", caller(req, true) != null ? "yes" : "no");
            case "queryCommentList": return queryCommentList(req);
            case "querySubCommentList": return querySubCommentList(req);
            case "praiseScoopItem": return praiseScoopItem(req);
            case "commitComment": return commitComment(req);
            case "replyComment": return replyComment(req);
            case "praiseComment": return praiseComment(req);
            case "uploadTaskImage": return uploadTaskImage(req);
            case "reportCpaTaskFinish": return reportTaskFinish(req, "cpd");
            case "reportCpcTaskFinish": return reportTaskFinish(req, "cpc");
            case "queryVideoTaskList": return queryVideoTaskList(req);
            case "updateVideoTaskStatus": return updateVideoTaskStatus(req);
            case "queryVideoTaskAllFinishAward": return queryVideoTaskAllFinishAward(req);
            case "queryAddressList": return ok("addressList", caller(req, true).addresses);
            case "editUserAddress": return editUserAddress(req);
            case "updateAddressStatus": return updateAddressStatus(req);
            case "queryMineHome": return queryMineHome(req);
            case "queryMineCoin": return queryMineCoin(req);
            case "queryCoinRecord": return queryCoinRecord(req);
            case "queryMineOrder": return queryMineOrder(req);
            case "queryNewerGiftDetail": return queryNewerGiftDetail(req);
            case "createNewerGiftOrder": return createNewerGiftOrder(req);
            case "queryNewerGiftOrderDetail": return queryNewerGiftOrderDetail(req);
            case "unlockNewerGiftOrder": return unlockNewerGiftOrder(req);
            case "updateAlipay": return updateAlipay(req);
            case "getCashList": return getCashList(req);
            case "getCash": return getCash(req);
            case "updateCashAlipay": return updateCashAlipay(req);
            default: throw new Refusal("unknownOp", "未知接口 " + op);
        }
    }

    // ---- session / account ----

    private Map<String, Object> getCookie(JsonObject req) {
        String device = str(req, "mobileId") + "|" + str(req, "deviceId");
        String cookie = "bnn" + StubServer.md5(device + System.nanoTime() + w.random.nextInt()).substring(0, 24);
        w.cookies.put(cookie, device);
        return ok("cookie", cookie);
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private Map<String, Object> getMobileCode(JsonObject req) {
        String mobile = StubServer.aesDecrypt(str(req, "mobile"));
        if (!isMobile(mobile)) {
            throw new Refusal("badMobile", "手机号格式不正确");
        }
        World.Sms sms = new World.Sms();
        sms.code = String.format("%06d", w.random.nextInt(1000000));
        sms.expires = System.currentTimeMillis() + Long.parseLong(w.cfg("smsMinutes")) * 60000L;
        w.sms.put(mobile, sms);
        w.lastSent.put(mobile, sms.code);
        System.out.println("SMS code for " + mobile + ": " + sms.code);
        return ok();
    }

    /** Checks and uses up the code last sent to the mobile; null if right, else the refusal text. */
    private String useCode(String mobile, String code) {
        if (blank(code)) {
            return "请输入验证码";
        }
        World.Sms sms = w.sms.get(mobile);
        if (sms == null || System.currentTimeMillis() > sms.expires || !sms.code.equals(code.trim())) {
            return "验证码错误";
        }
        w.sms.remove(mobile);
        return null;
    }

    private Map<String, Object> mobileLogin(JsonObject req) {
        String mobile = StubServer.aesDecrypt(str(req, "mobile"));
        if (!isMobile(mobile)) {
            return ok("userId", "", "msg", "手机号格式不正确");
        }
        String refused = useCode(mobile, str(req, "code"));
        if (refused != null) {
            return ok("userId", "", "msg", refused);
        }
        World.User u = w.users.get(w.userByMobile.get(mobile));
        if (u == null) {
            u = new World.User();
            u.userId = String.valueOf(++w.userSeq);
            u.mobile = mobile;
            u.ywPassword = StubServer.md5(u.userId + w.random.nextLong()).substring(0, 12);
            w.users.put(u.userId, u);
            w.userByMobile.put(mobile, u.userId);
        }
        staleUser = false;
        return ok("userId", u.userId, "mobile", u.mobile, "canNewerGift", u.isNew ? "YES" : "NO", "msg", "登录成功");
    }

    private Map<String, Object> queryYWInfo(JsonObject req) {
        World.User u = caller(req, true);
        return ok("ywUserId", "bnn" + u.userId, "ywPassword", u.ywPassword);
    }

    private Map<String, Object> reportPushToken(JsonObject req) {
        World.User u = caller(req, false);
        String token = need(req, "token");
        if (u != null) {
            u.pushToken = token;
        }
        return ok();
    }

    private Map<String, Object> queryAppConfig(JsonObject req) {
        List<String> pkgs = new ArrayList<>();
        for (World.Task t : w.seed.tasks) {
            if (t.pkgName != null) {
                pkgs.add(t.pkgName);
            }
        }
        return ok("appConfig", m("bnnCoinRate", w.cfg("bnnCoinRate"), "minVersion", w.cfg("minVersion"),
                "upgradeUrl", w.pageUrl(w.cfg("upgradeUrl")), "pkgCheckList", String.join(",", pkgs)));
    }

    // ---- home ----

    private Map<String, Object> block(String type, Object... kv) {
        Map<String, Object> b = m("blockType", type, "blockId", type);
        b.putAll(m(kv));
        return b;
    }

    private List<World.Task> labelTasks(String labelId) {
        List<World.Task> list = new ArrayList<>();
        for (World.Task t : w.seed.tasks) {
            if (blank(labelId) || "0".equals(labelId) || t.labels.contains(labelId)) {
                list.add(t);
            }
        }
        return list;
    }

    private List<Map<String, Object>> scoops(List<World.Task> tasks, World.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (World.Task t : tasks) {
            list.add(w.scoop(t, u));
        }
        return list;
    }

    private Map<String, Object> queryHomePage2(JsonObject req) {
        World.User u = caller(req, false);
        List<Object> blocks = new ArrayList<>();
        blocks.add(block("9_home_banner", "cellList", w.bannerCells("home")));
        blocks.add(block("my_task_head", "title", "每日任务", "titleImage", w.img("task_head"),
                "desc", "完成任务赚金币，金币可兑换商品或提现"));
        List<World.Item> items = new ArrayList<>(w.seed.products);
        items.sort(Comparator.comparingInt((World.Item it) -> it.sales).reversed());
        List<Object> cells = new ArrayList<>();
        for (World.Item it : items.subList(0, Math.min(6, items.size()))) {
            cells.add(m("cellId", it.id, "imageUrl", w.img(it.images.get(0)), "title", it.title, "desc", w.needCoin(it) + "金币",
                    "skipEvent", World.skip("pd", it.id, w.pageUrl("item/" + it.id + ".html"))));
        }
        blocks.add(block("free_exchange", "title", "0元兑换", "titleImage", w.img("free_exchange"),
                "titleSkipEvent", World.skip("tab", "1", null), "cellList", cells));
        blocks.add(block("9_1fullWidth", "cellList", w.bannerCells("homeFull")));
        List<Object> labels = new ArrayList<>();
        for (World.Lbl l : w.seed.labels) {
            labels.add(m("cellId", l.id, "title", l.title, "skipEvent", World.skip("tl", l.id, null, l.title)));
        }
        blocks.add(block("label_group", "title", "任务分类", "cellList", labels));
        List<Map<String, Object>> tasks = scoops(labelTasks(""), u);
        return ok("blocks", blocks, "taskList", tasks.subList(0, Math.min(PAGE_TASKS, tasks.size())));
    }

    private Map<String, Object> queryLabelScoopList(JsonObject req) {
        World.User u = caller(req, false);
        return page("scoopList", scoops(labelTasks(str(req, "labelId")), u), pageNo(req), PAGE_TASKS);
    }

    private Map<String, Object> queryCoin(JsonObject req) {
        World.User u = caller(req, true);
        return ok("coinCount", String.valueOf(u.coins), "todayCoinIncome", String.valueOf(w.todayIncome(u)),
                "todayCoinLimit", w.cfg("todayCoinLimit"));
    }

    private Map<String, Object> queryHotBroadcast(JsonObject req) {
        caller(req, false);
        List<Object> list = new ArrayList<>();
        List<String> texts = new ArrayList<>(w.events);
        texts.addAll(w.seed.broadcasts);
        for (String text : texts) {
            list.add(m("iconUrl", w.img("broadcast"), "text", text));
        }
        return ok("broadcastList", list);
    }

    private Map<String, Object> queryGlobalBanner(JsonObject req) {
        caller(req, false);
        List<Map<String, Object>> cells = w.bannerCells("global");
        return cells.isEmpty() ? ok() : ok("block", block("global_banner", "cellList", cells), "showLimit", w.cfg("globalBannerShowLimit"));
    }

    // ---- sign-in ----

    private Map<String, Object> shareItem() {
        return m("shareUrl", w.pageUrl("share.html"), "shareNewTitle", "白拿超市：做任务赚金币", "shareDescription", "金币可兑换好物，还能提现",
                "shareImageUrl", w.img("share"), "shareDialogTitle", "分享给好友，今日签到奖励<font color='#ff462c'>翻倍</font>", "showFlag", "1111");
    }

    private int signReward(int streak) {
        List<Integer> coins = w.seed.signinCoins;
        return coins.get(Math.min(streak, coins.size()) - 1);
    }

    private Map<String, Object> dailySignin(JsonObject req) {
        World.User u = caller(req, true);
        String today = World.today();
        boolean signed = today.equals(u.lastSignDay);
        if (!signed) {
            u.streak = LocalDate.now().minusDays(1).toString().equals(u.lastSignDay) ? u.streak + 1 : 1;
            u.signReward = signReward(u.streak);
            u.lastSignDay = today;
            u.signDoubled = false;
            u.signRewardId = StubServer.md5(u.userId + today).substring(0, 16);
            w.credit(u, u.signReward, "每日签到");
        }
        int got = u.signReward * (u.signDoubled ? 2 : 1);
        return ok("signed", signed ? "yes" : "no",
                "result", (signed ? "今日已签到，" : "签到成功，") + "获得<font color='#ff462c'>" + got + "</font>金币",
                "resultTip", "已连续签到<font color='#ff462c'>" + u.streak + "</font>天，明天签到可得<font color='#ff462c'>"
                        + signReward(u.streak + 1) + "</font>金币",
                "resultImageUrl", w.img("signin_day" + Math.min(u.streak, w.seed.signinCoins.size())),
                "resultRemark", "连续签到" + w.seed.signinCoins.size() + "天，每天最高可得" + signReward(w.seed.signinCoins.size()) + "金币",
                "shareText", u.signDoubled ? "今日奖励已翻倍" : "分享翻倍",
                "shareRemark", "分享给好友，今日签到奖励翻倍",
                "rewardId", u.signRewardId, "shareItem", shareItem());
    }

    private Map<String, Object> dailySigninRewardDouble(JsonObject req) {
        World.User u = caller(req, true);
        String rewardId = need(req, "rewardId");
        if (!rewardId.equals(u.signRewardId) || !World.today().equals(u.lastSignDay)) {
            return ok("isTodayFirstTime", "no", "result", "签到奖励已失效，请重新签到", "shareText", "分享翻倍");
        }
        if (u.signDoubled) {
            return ok("isTodayFirstTime", "no", "result", "今日签到奖励已翻倍", "shareText", "今日奖励已翻倍");
        }
        u.signDoubled = true;
        w.credit(u, u.signReward, "分享翻倍签到奖励");
        return ok("isTodayFirstTime", "yes", "result", "分享成功，今日共获得<font color='#ff462c'>" + u.signReward * 2 + "</font>金币",
                "shareText", "今日奖励已翻倍");
    }

    // ---- catalogue ----

    private List<Object> categories(boolean withSub) {
        List<Object> list = new ArrayList<>();
        list.add(m("cid", "0", "title", "全部"));
        for (World.Cat c : w.seed.categories) {
            List<Object> sub = null;
            if (withSub) {
                sub = new ArrayList<>();
                sub.add(m("cid", "0", "title", "全部"));
                for (World.Cat s : c.sub) {
                    sub.add(m("cid", s.cid, "title", s.title));
                }
            }
            list.add(m("cid", c.cid, "title", c.title, "subCategoryList", sub));
        }
        return list;
    }

    private List<Object> products(String cid, String subCid, String keyWord, String order, String sortType) {
        List<World.Item> items = new ArrayList<>();
        for (World.Item it : w.seed.products) {
            boolean in = (blank(cid) || "0".equals(cid) || it.cid.equals(cid))
                    && (blank(subCid) || "0".equals(subCid) || it.subCid.equals(subCid))
                    && (blank(keyWord) || it.title.contains(keyWord.trim()));
            if (in) {
                items.add(it);
            }
        }
        Comparator<World.Item> by = null;
        if ("coin".equals(order)) {
            by = Comparator.comparingInt(w::needCoin);
        } else if ("sales".equals(order)) {
            by = Comparator.comparingInt((World.Item it) -> it.sales);
        } else if ("new".equals(order)) {
            by = Comparator.comparing((World.Item it) -> it.added).reversed();
        }
        if (by != null) {
            items.sort("asc".equalsIgnoreCase(sortType) || ("new".equals(order)) ? by : by.reversed());
        }
        List<Object> list = new ArrayList<>();
        for (World.Item it : items) {
            list.add(w.product(it));
        }
        return list;
    }

    private Map<String, Object> querySuperItemList(JsonObject req) {
        caller(req, false);
        Map<String, Object> answer = page("productList", products(str(req, "cid"), null, null, str(req, "order"), str(req, "sortType")),
                pageNo(req), PAGE_PRODUCTS);
        answer.put("categoryList", categories(false));
        answer.put("orderList", w.seed.orders);
        return answer;
    }

    private Map<String, Object> queryFilterContent(JsonObject req) {
        caller(req, false);
        return ok("selectedlistId", "1",
                "channelList", Collections.singletonList(m("id", "1", "orderList", w.seed.orders, "categoryList", categories(true))));
    }

    private Map<String, Object> queryFilteredItemList(JsonObject req) {
        caller(req, false);
        return ok("orderList", w.seed.orders, "productList",
                products(str(req, "cid"), str(req, "subCid"), str(req, "keyWord"), str(req, "order"), str(req, "sortType")));
    }

    private Map<String, String> defaultAddress(World.User u) {
        if (u != null) {
            for (Map<String, String> a : u.addresses) {
                if ("YES".equals(a.get("isDefault"))) {
                    return a;
                }
            }
        }
        return null;
    }

    private World.Item item(String id) {
        World.Item it = blank(id) ? null : w.item(id);
        if (it == null) {
            throw new Refusal("noItem", "商品不存在");
        }
        return it;
    }

    private Map<String, Object> queryItemDetail(JsonObject req) {
        World.User u = caller(req, false);
        World.Item it = item(str(req, "bnnItemId"));
        Map<String, String> address = defaultAddress(u);
        int coins = u == null ? 0 : u.coins;
        List<String> images = new ArrayList<>();
        for (String im : it.images) {
            images.add(w.img(im));
        }
        return ok("tbItemId", it.tbItemId, "title", it.title, "imageList", images, "exchangeNum", String.valueOf(it.sales),
                "referPrice", it.referPrice, "needCoin", String.valueOf(w.needCoin(it)), "userCoin", String.valueOf(coins),
                "canExchange", u != null && coins >= w.needCoin(it) ? "yes" : "no", "isNeedAlipay", "no",
                "detailUrl", w.pageUrl("item/" + it.id + ".html"), "userAddress", address,
                "taskPackage", m("taskList", w.openScoops(u, 3)),
                "skuJson", w.skuJson(it, address == null ? null : address.get("areaId")));
    }

    private Map<String, Object> checkItemFreight(JsonObject req) {
        caller(req, false);
        World.Item it = item(str(req, "tbItemId"));
        return ok("skuJson", w.skuJson(it, str(req, "areaId")));
    }

    private Map<String, Object> createOrder(JsonObject req) {
        World.User u = caller(req, true);
        World.Item it = w.item(blank(str(req, "bnnItemId")) ? "" : str(req, "bnnItemId"));
        if (it == null) {
            return ok("result", "1", "message", "商品不存在");
        }
        Map<String, String> chosen = new HashMap<>();
        try {
            JsonElement sel = JsonParser.parseString(blank(str(req, "selectSku")) ? "[]" : str(req, "selectSku"));
            for (JsonElement e : sel.getAsJsonArray()) {
                chosen.put(str(e.getAsJsonObject(), "k"), str(e.getAsJsonObject(), "v"));
            }
        } catch (RuntimeException e) {
            return ok("result", "1", "message", "请选择商品规格");
        }
        List<String> values = new ArrayList<>();
        for (World.Dim d : it.dims) {
            if (blank(chosen.get(d.name))) {
                return ok("result", "1", "message", "请选择：" + d.name);
            }
            values.add(chosen.get(d.name));
        }
        World.Sku sku = null;
        for (World.Sku s : it.skus) {
            sku = s.v.equals(values) ? s : sku;
        }
        if (sku == null) {
            return ok("result", "1", "message", "该规格暂不可兑换");
        }
        Map<String, String> address = defaultAddress(u);
        if (address == null) {
            return ok("result", "1", "message", "请先添加收货地址");
        }
        String refused = useCodeChecked(u, str(req, "validateCode"));
        if (refused != null) {
            return ok("result", "1", "message", refused);
        }
        if (sku.stock <= 0) {
            return ok("result", "1", "message", "库存不足");
        }
        int price = new BigDecimal(sku.price).multiply(new BigDecimal(w.rate())).intValue() + w.freightCoins(it, address.get("areaId"));
        if (!String.valueOf(price).equals(str(req, "exchangeCoinNumber"))) {
            return ok("result", "1", "message", "兑换金币数已变化，请重新选择");
        }
        if (u.coins < price) {
            return ok("result", "1", "message", "金币不足");
        }
        w.sms.remove(u.mobile);
        w.credit(u, -price, "兑换商品：" + it.title);
        sku.stock--;
        it.sales++;
        World.Order o = newOrder(u, it.title, blank(str(req, "selectItemImg")) ? w.img(it.images.get(0)) : str(req, "selectItemImg"), address);
        o.itemId = it.id;
        o.selectSku = values.isEmpty() ? "默认规格" : str(req, "selectSku");
        o.coin = String.valueOf(price);
        o.tbPrice = it.referPrice;
        o.orderStatus = "0";
        o.message = "兑换成功，等待发货";
        w.event(u, "兑换了 " + it.title);
        return ok("result", "0", "message", "兑换成功");
    }

    /** Checks the SMS code sent to the user's mobile without using it up. */
    private String useCodeChecked(World.User u, String code) {
        if (blank(code)) {
            return "请输入验证码";
        }
        World.Sms sms = w.sms.get(u.mobile);
        return sms == null || System.currentTimeMillis() > sms.expires || !sms.code.equals(code.trim()) ? "验证码错误" : null;
    }

    private World.Order newOrder(World.User u, String title, String image, Map<String, String> address) {
        World.Order o = new World.Order();
        o.orderId = LocalDate.now().toString().replace("-", "") + String.format("%05d", ++w.orderSeq);
        o.time = World.now();
        o.title = title;
        o.imageUrl = image;
        o.userAddress = new LinkedHashMap<>(address);
        u.orders.add(o);
        return o;
    }

    // ---- tasks, comments, praise ----

    private World.Task task(String id) {
        World.Task t = blank(id) ? null : w.task(id);
        if (t == null) {
            throw new Refusal("noTask", "任务不存在");
        }
        return t;
    }

    private String cpaStatus(World.Task t, World.User u) {
        String s = u == null ? null : u.taskStatus.get(t.id);
        return s != null ? s : w.remaining(t) > 0 ? "0" : "1";
    }

    private Map<String, Object> queryScoopDetail(JsonObject req) {
        World.User u = caller(req, false);
        World.Task t = task(str(req, "scoopId"));
        boolean cpa = "cpa".equals(t.kind);
        List<Object> steps = new ArrayList<>();
        if (cpa) {
            Map<String, String> ups = u == null ? null : u.taskUploads.get(t.id);
            for (int i = 0; i < t.steps.size(); i++) {
                World.Step s = t.steps.get(i);
                List<String> pics = new ArrayList<>();
                for (String p : s.pics) {
                    pics.add(w.img(p));
                }
                String stepId = t.id + "_" + (i + 1);
                steps.add(m("id", stepId, "title", (i + 1) + ". " + s.title, "imgUrl", ups == null ? null : ups.get(stepId),
                        "needUpload", s.upload ? "1" : "0", "baoliaoId", t.id, "pics", String.join(";", pics)));
            }
        }
        int comments = 0;
        for (World.Comment c : w.comments.values()) {
            comments += c.scoopId.equals(t.id) ? 1 : 0;
        }
        List<Object> desc = new ArrayList<>();
        desc.add(m("text", "奖励 ", "color", "#323232"));
        desc.add(m("text", t.coins + "金币", "color", "#ff462c", "isBold", "yes"));
        return ok("title", t.title, "imageUrl", w.img(t.image), "from", t.from, "showTag", cpa ? "需截图" : "官方",
                "topLimit", String.valueOf(w.remaining(t)), "descStyleTexts", desc,
                "isPraised", u != null && u.praisedTasks.contains(t.id) ? "yes" : "no", "praiseCount", String.valueOf(t.praise),
                "commentCount", String.valueOf(comments), "linkSkipEvent", w.linkSkip(t),
                "status", cpa ? cpaStatus(t, u) : w.remaining(t) > 0 ? "0" : "2", "pkgName", t.pkgName,
                "rule", t.rule == null ? t.desc : t.rule, "cpaDetailUrl", cpa ? w.pageUrl("cpa/" + t.id + ".html") : null,
                "steps", steps);
    }

    private String nick(String userId) {
        return userId;
    }

    private Map<String, Object> sub(World.Comment c) {
        return m("comment", nick(c.userId) + "：" + c.text, "isDelete", "no");
    }

    private List<Object> chain(World.Comment c) {
        List<Object> list = new ArrayList<>();
        for (String id : c.chain) {
            list.add(sub(w.comments.get(id)));
        }
        return list;
    }

    private Map<String, Object> queryCommentList(JsonObject req) {
        World.User u = caller(req, false);
        World.Task t = task(str(req, "detailId"));
        List<Object> list = new ArrayList<>();
        for (World.Comment c : w.comments.values()) {
            if (c.scoopId.equals(t.id)) {
                List<Object> subs = chain(c);
                boolean hidden = subs.size() > 3;
                if (hidden) {
                    subs = new ArrayList<>(java.util.Arrays.asList(subs.get(0), subs.get(1), subs.get(subs.size() - 1)));
                }
                list.add(0, m("commentId", c.id, "userNick", nick(c.userId), "imageUrl", w.img("avatar"), "comment", c.text,
                        "commentTime", String.valueOf(c.time), "praiseCount", String.valueOf(c.praisedBy.size()),
                        "isPraised", u != null && c.praisedBy.contains(u.userId) ? "yes" : "no",
                        "hasHiddenComment", hidden ? "yes" : "no", "subCommentList", subs));
            }
        }
        return page("commentList", list, pageNo(req), PAGE_LIST);
    }

    private World.Comment comment(String id) {
        World.Comment c = blank(id) ? null : w.comments.get(id);
        if (c == null) {
            throw new Refusal("noComment", "评论不存在");
        }
        return c;
    }

    private Map<String, Object> querySubCommentList(JsonObject req) {
        caller(req, true);
        return ok("subCommentList", chain(comment(str(req, "commentId"))));
    }

    private Map<String, Object> praiseScoopItem(JsonObject req) {
        World.User u = caller(req, true);
        World.Task t = task(str(req, "scoopId"));
        boolean on = "1".equals(need(req, "isPraised"));
        if (on && u.praisedTasks.add(t.id)) {
            t.praise++;
        } else if (!on && u.praisedTasks.remove(t.id)) {
            t.praise--;
        }
        return ok();
    }

    private World.Comment addComment(World.User u, String scoopId, String text) {
        World.Comment c = new World.Comment();
        c.id = String.valueOf(++w.commentSeq);
        c.scoopId = scoopId;
        c.userId = u.userId;
        c.text = text.trim();
        c.time = System.currentTimeMillis();
        w.comments.put(c.id, c);
        return c;
    }

    private static String commentRefusal(String text) {
        return blank(text) ? "评论内容不能为空" : text.trim().length() > 200 ? "评论内容不能超过200字" : null;
    }

    private Map<String, Object> commitComment(JsonObject req) {
        World.User u = caller(req, true);
        String text = str(req, "comment");
        if (commentRefusal(text) != null) {
            return ok("resultCode", "101", "message", commentRefusal(text));
        }
        if (!"sd".equals(str(req, "detailType")) || blank(str(req, "detailId")) || w.task(str(req, "detailId")) == null) {
            return ok("resultCode", "102", "message", "评论的任务不存在");
        }
        return ok("resultCode", "100", "commentId", addComment(u, str(req, "detailId"), text).id, "message", "评论成功");
    }

    private Map<String, Object> replyComment(JsonObject req) {
        World.User u = caller(req, true);
        String text = str(req, "replyContent");
        if (commentRefusal(text) != null) {
            return ok("resultCode", "101", "message", commentRefusal(text));
        }
        World.Comment parent = blank(str(req, "repliedCommentId")) ? null : w.comments.get(str(req, "repliedCommentId"));
        if (parent == null) {
            return ok("resultCode", "102", "message", "回复的评论不存在");
        }
        World.Comment c = addComment(u, parent.scoopId, text);
        c.chain.addAll(parent.chain);
        c.chain.add(parent.id);
        return ok("resultCode", "100", "commentId", c.id, "message", "回复成功");
    }

    private Map<String, Object> praiseComment(JsonObject req) {
        World.User u = caller(req, true);
        World.Comment c = comment(str(req, "commentId"));
        if ("1".equals(need(req, "isPraise"))) {
            c.praisedBy.add(u.userId);
        } else {
            c.praisedBy.remove(u.userId);
        }
        return ok();
    }

    private Map<String, Object> uploadTaskImage(JsonObject req) {
        World.User u = caller(req, true);
        World.Task t = task(str(req, "scoopId"));
        if (!"cpa".equals(t.kind)) {
            return ok("result", "0", "message", "该任务无需上传截图");
        }
        String status = cpaStatus(t, u);
        if (!"0".equals(status)) {
            return ok("result", "0", "message", "1".equals(status) ? "任务已被抢光" : "任务已提交，请勿重复提交");
        }
        Map<String, String> ups = new HashMap<>();
        try {
            JsonArray list = JsonParser.parseString(need(req, "imageList")).getAsJsonArray();
            for (JsonElement e : list) {
                ups.put(str(e.getAsJsonObject(), "k"), str(e.getAsJsonObject(), "v"));
            }
        } catch (RuntimeException e) {
            return ok("result", "0", "message", "请上传任务截图");
        }
        Map<String, String> kept = new HashMap<>();
        for (int i = 0; i < t.steps.size(); i++) {
            String stepId = t.id + "_" + (i + 1);
            if (t.steps.get(i).upload) {
                if (!w.uploaded.contains(ups.get(stepId))) {
                    return ok("result", "0", "message", "请上传第" + (i + 1) + "步的截图");
                }
                kept.put(stepId, ups.get(stepId));
            }
        }
        u.taskUploads.put(t.id, kept);
        u.taskStatus.put(t.id, "5");
        return ok("result", "1", "message", "提交成功，请等待审核");
    }

    /** An install (cpd) or page (cpc) task reported by its download/page URL: the reward is paid once. */
    private Map<String, Object> reportTaskFinish(JsonObject req, String kind) {
        World.User u = caller(req, true);
        String url = need(req, "url").replaceAll("[?#].*$", "");
        World.Task found = null;
        for (World.Task t : w.seed.tasks) {
            Map<String, Object> link = kind.equals(t.kind) ? w.linkSkip(t) : null;
            if (link != null && url.endsWith(((String) link.get("arg")).substring(w.server.url().length()))) {
                found = t;
            }
        }
        if (found == null) {
            throw new Refusal("noTask", "任务不存在");
        }
        if (!u.tasksDone.contains(found.id)) {
            if (w.remaining(found) <= 0) {
                throw new Refusal("soldOut", "任务已被抢光");
            }
            u.tasksDone.add(found.id);
            w.credit(u, found.coins, "任务奖励：" + found.title);
        }
        return ok();
    }

    // ---- reward videos ----

    private void videoDay(World.User u) {
        if (u != null && !World.today().equals(u.videoDay)) {
            u.videoDay = World.today();
            u.videosDone.clear();
            u.videoAwarded = false;
        }
    }

    private Map<String, Object> queryVideoTaskList(JsonObject req) {
        World.User u = caller(req, false);
        videoDay(u);
        int done = u == null ? 0 : u.videosDone.size();
        int all = w.seed.videos.size();
        List<Object> list = new ArrayList<>();
        for (World.Video v : w.seed.videos) {
            list.add(m("videoId", v.id, "status", u != null && u.videosDone.contains(v.id) ? "1" : "0",
                    "imageUrl", w.img(v.image), "desc", v.desc));
        }
        String status = done < all ? "0" : u.videoAwarded ? "2" : "1";
        return ok("descImageUrl", w.img("video_banner"),
                "descText", "每天看完全部视频，额外奖励<font color='#ff462c'>" + w.cfg("videoAllFinishAward") + "</font>金币",
                "taskProgressText", "今日进度 <font color='#ff462c'>" + done + "/" + all + "</font>",
                "taskProgressStatus", status, "taskProgressStatusText", "0".equals(status) ? "未完成,待领取" : "1".equals(status) ? "领取奖励" : "已领取",
                "taskList", list);
    }

    private Map<String, Object> updateVideoTaskStatus(JsonObject req) {
        World.User u = caller(req, true);
        String id = need(req, "videoId");
        videoDay(u);
        for (World.Video v : w.seed.videos) {
            if (v.id.equals(id)) {
                if (u.videosDone.add(id)) {
                    w.credit(u, v.coins, "观看视频奖励");
                }
                return ok();
            }
        }
        throw new Refusal("noVideo", "视频任务不存在");
    }

    private Map<String, Object> queryVideoTaskAllFinishAward(JsonObject req) {
        World.User u = caller(req, true);
        videoDay(u);
        if (u.videoAwarded || u.videosDone.size() < w.seed.videos.size()) {
            return ok("result", "1");
        }
        u.videoAwarded = true;
        w.credit(u, Integer.parseInt(w.cfg("videoAllFinishAward")), "看完全部视频奖励");
        return ok("result", "0");
    }

    // ---- addresses ----

    /** Null if the address is complete, else the refusal text (the edit screen's rules). */
    private static String addressRefusal(JsonObject a) {
        if (blank(str(a, "userName"))) {
            return "请填写收件人";
        }
        if (blank(str(a, "phoneNumber"))) {
            return "请填写手机号";
        }
        if (blank(str(a, "province")) || blank(str(a, "city")) || blank(str(a, "district")) || blank(str(a, "areaId"))) {
            return "请选择省，市，区";
        }
        if (str(a, "userName").trim().length() < 2) {
            return "收件人名字不能少于两个字!";
        }
        int len = blank(str(a, "addressLine")) ? 0 : str(a, "addressLine").trim().length();
        return len < 5 || len > 72 ? "详细地址不能少于5个字且不能多余64个字!" : null;
    }

    private static JsonObject addressJson(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void fill(Map<String, String> dst, JsonObject a) {
        for (String k : new String[]{"userName", "phoneNumber", "province", "city", "district", "areaId", "addressLine"}) {
            dst.put(k, str(a, k).trim());
        }
    }

    private Map<String, Object> editUserAddress(JsonObject req) {
        World.User u = caller(req, true);
        JsonObject a = addressJson(need(req, "userAddress"));
        if (a == null) {
            return ok("result", "1", "message", "请填写完整地址信息");
        }
        String refused = addressRefusal(a);
        if (refused != null) {
            return ok("result", "1", "message", refused);
        }
        Map<String, String> target = null;
        String id = str(a, "addressId");
        if (!blank(id)) {
            for (Map<String, String> x : u.addresses) {
                target = x.get("addressId").equals(id) ? x : target;
            }
            if (target == null) {
                return ok("result", "1", "message", "地址不存在");
            }
        } else {
            target = new LinkedHashMap<>();
            target.put("addressId", String.valueOf(++w.addressSeq));
            target.put("isDefault", "NO");
            u.addresses.add(target);
        }
        fill(target, a);
        if (u.addresses.size() == 1) {
            makeDefault(u, target);
        }
        return ok("result", "0", "message", "保存成功");
    }

    private static void makeDefault(World.User u, Map<String, String> a) {
        for (Map<String, String> x : u.addresses) {
            x.put("isDefault", x == a ? "YES" : "NO");
        }
    }

    private Map<String, Object> updateAddressStatus(JsonObject req) {
        World.User u = caller(req, true);
        String id = need(req, "addressId");
        String status = need(req, "status");
        Map<String, String> target = null;
        for (Map<String, String> x : u.addresses) {
            target = x.get("addressId").equals(id) ? x : target;
        }
        if (target == null) {
            throw new Refusal("noAddress", "地址不存在");
        }
        if ("1".equals(status)) {
            makeDefault(u, target);
        } else if ("2".equals(status)) {
            u.addresses.remove(target);
            if ("YES".equals(target.get("isDefault")) && !u.addresses.isEmpty()) {
                makeDefault(u, u.addresses.get(0));
            }
        } else {
            throw new Refusal("badStatus", "地址状态无效");
        }
        return ok();
    }

    // ---- mine, coins, orders ----

    private Map<String, Object> menu(String icon, String title, String desc, Map<String, Object> skip) {
        return m("cellId", icon, "imageUrl", w.img(icon), "title", title, "desc", desc, "skipEvent", skip);
    }

    private Map<String, Object> queryMineHome(JsonObject req) {
        World.User u = caller(req, true);
        w.expire(u);
        videoDay(u);
        int waiting = 0;
        for (World.Order o : u.orders) {
            waiting += "0".equals(o.orderStatus) || "11".equals(o.orderStatus) ? 1 : 0;
        }
        List<Object> account = new ArrayList<>();
        account.add(menu("menu_orders", "我的订单", waiting > 0 ? waiting + "单待发货" : null, World.skip("mo", null, null)));
        account.add(menu("menu_coins", "金币账户", u.coins + "金币", World.skip("mca", null, null)));
        account.add(menu("menu_cash", "金币提现", "≈" + World.yuan(u.coins, w.rate()) + "元", World.skip("gc", null, null)));
        List<Object> more = new ArrayList<>();
        more.add(menu("menu_video", "看视频赚金币", "今日" + u.videosDone.size() + "/" + w.seed.videos.size(), World.skip("av", null, null)));
        more.add(menu("menu_address", "收货地址", null, World.skip("al", null, null)));
        if (u.isNew) {
            more.add(menu("menu_gift", "新人0元礼", "限时领取", World.skip("ng", null, null)));
        }
        List<Object> blocks = new ArrayList<>();
        blocks.add(block("mine_anchor_item", "cellList", account));
        blocks.add(block("mine_anchor_item", "cellList", more));
        List<Map<String, Object>> banner = w.bannerCells("mine");
        if (!banner.isEmpty()) {
            blocks.add(block("9_1fullWidth", "cellList", banner));
        }
        blocks.add(block("single_title", "title", "推荐任务", "titleImage", w.img("title_task")));
        return ok("nick", u.userId, "portrait", w.img("avatar"), "coinCount", String.valueOf(u.coins), "mobile", u.mobile,
                "alipay", u.alipay == null ? "" : u.alipay, "needUpdateAlipay", "NO", "blocks", blocks, "taskList", w.openScoops(u, 4));
    }

    private Map<String, Object> queryMineCoin(JsonObject req) {
        World.User u = caller(req, true);
        List<World.Item> items = new ArrayList<>(w.seed.products);
        items.sort(Comparator.comparingInt(w::needCoin));
        List<Object> can = new ArrayList<>();
        for (World.Item it : items) {
            if (w.needCoin(it) <= u.coins) {
                can.add(0, w.product(it));
            }
        }
        boolean any = !can.isEmpty();
        if (!any) {
            for (World.Item it : items.subList(0, Math.min(4, items.size()))) {
                can.add(w.product(it));
            }
        }
        List<Object> tip = new ArrayList<>();
        tip.add(m("text", "当前金币 ", "color", "#323232"));
        tip.add(m("text", String.valueOf(u.coins), "color", "#ff462c", "isBold", "yes"));
        tip.add(m("text", any ? " ，以下商品可直接兑换" : " ，再赚一些金币即可兑换", "color", "#323232"));
        return ok("coinTip", tip, "productList", can.subList(0, Math.min(6, can.size())), "coinStatus", any ? "yes" : "no");
    }

    private Map<String, Object> queryCoinRecord(JsonObject req) {
        World.User u = caller(req, true);
        List<Object> list = new ArrayList<>();
        for (String[] r : u.records) {
            list.add(0, m("desc", r[0], "detail", r[1], "time", r[2]));
        }
        return page("recordList", list, pageNo(req), PAGE_LIST);
    }

    private Map<String, Object> orderRecord(World.Order o) {
        boolean gift = o.giftId != null;
        return m("orderId", o.orderId, "time", o.time, "imageUrl", o.imageUrl, "title", o.title, "selectSku", o.selectSku,
                "coin", o.coin, "tbPrice", o.tbPrice, "type", "0", "orderStatus", o.orderStatus, "message", o.message,
                "countdown", "11".equals(o.orderStatus) ? String.valueOf(Math.max(0, o.deadline - System.currentTimeMillis())) : null,
                "userAddress", o.userAddress,
                "skipEvent", gift ? World.skip("ngu", o.orderId, null) : World.skip("pd", o.itemId, w.pageUrl("item/" + o.itemId + ".html")));
    }

    private Map<String, Object> queryMineOrder(JsonObject req) {
        World.User u = caller(req, true);
        w.expire(u);
        List<Object> list = new ArrayList<>();
        for (World.Order o : u.orders) {
            list.add(0, orderRecord(o));
        }
        return page("orderList", list, pageNo(req), PAGE_LIST);
    }

    // ---- newer-user gift ----

    private World.Gift gift(String id) {
        for (World.Gift g : w.seed.newerGifts) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        throw new Refusal("noGift", "新人礼不存在");
    }

    private Map<String, Object> queryNewerGiftDetail(JsonObject req) {
        World.User u = caller(req, false);
        List<Object> list = new ArrayList<>();
        for (World.Gift g : w.seed.newerGifts) {
            list.add(m("itemId", g.id, "imageUrl", w.img(g.image), "title", g.title, "priceText", "¥" + g.referPrice,
                    "exchangeCoinNumber", g.realCoin, "skipEvent", World.skip("ng", null, null), "valid", true));
        }
        return ok("isNewUser", u == null || u.isNew ? "yes" : "no", "productList", list);
    }

    private Map<String, Object> createNewerGiftOrder(JsonObject req) {
        World.User u = caller(req, true);
        World.Gift g = gift(need(req, "productId"));
        if (!u.isNew) {
            throw new Refusal("giftTaken", "新人礼每人限领一次");
        }
        JsonObject a = addressJson(need(req, "userAddress"));
        String refused = a == null ? "请填写完整地址信息" : addressRefusal(a);
        if (refused != null) {
            throw new Refusal("badAddress", refused);
        }
        Map<String, String> address = new LinkedHashMap<>();
        fill(address, a);
        World.Order o = newOrder(u, g.title, w.img(g.image), address);
        o.giftId = g.id;
        o.selectSku = "新人礼";
        o.coin = g.realCoin;
        o.tbPrice = g.referPrice;
        o.oldCoin = g.oldCoin;
        o.realCoin = g.realCoin;
        o.orderStatus = "11";
        o.message = "等待解锁发货";
        o.deadline = System.currentTimeMillis() + Long.parseLong(w.cfg("newerGiftHours")) * 3600000L;
        u.isNew = false;
        w.event(u, "领取了 " + g.title);
        return ok();
    }

    private World.Order giftOrder(World.User u, String orderId) {
        w.expire(u);
        for (World.Order o : u.orders) {
            if (o.orderId.equals(orderId) && o.giftId != null) {
                return o;
            }
        }
        throw new Refusal("noOrder", "订单不存在");
    }

    private Map<String, Object> queryNewerGiftOrderDetail(JsonObject req) {
        World.User u = caller(req, true);
        World.Order o = giftOrder(u, need(req, "orderId"));
        return ok("canUnlock", "11".equals(o.orderStatus) ? "yes" : "no", "imgUrl", o.imageUrl, "price", "¥" + o.tbPrice,
                "oldCoin", o.oldCoin, "realCoin", o.realCoin, "userCoin", String.valueOf(u.coins),
                "totalRefundCoin", World.yuan(w.totalIncome(u), w.rate()), "scoopList", w.openScoops(u, 4));
    }

    private Map<String, Object> unlockNewerGiftOrder(JsonObject req) {
        World.User u = caller(req, true);
        World.Order o = giftOrder(u, need(req, "orderId"));
        if (!"11".equals(o.orderStatus)) {
            throw new Refusal("cannotUnlock", "12".equals(o.orderStatus) ? "新人礼已失效" : "订单已解锁");
        }
        int cost = Integer.parseInt(o.realCoin);
        if (u.coins < cost) {
            throw new Refusal("notEnoughCoins", "金币不足，还差" + (cost - u.coins) + "金币");
        }
        w.credit(u, -cost, "解锁新人礼：" + o.title);
        o.orderStatus = "0";
        o.message = "已解锁，等待发货";
        return ok();
    }

    // ---- Alipay and cash-out ----

    private static boolean isAlipay(String s) {
        return s != null && (s.matches("1\\d{10}") || s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"));
    }

    private Map<String, Object> updateAlipay(JsonObject req) {
        World.User u = caller(req, true);
        String alipay = StubServer.aesDecrypt(str(req, "alipay"));
        if (blank(alipay)) {
            return ok("result", "1", "alert", "请输入支付宝账号");
        }
        if (!isAlipay(alipay.trim())) {
            return ok("result", "1", "alert", "支付宝账号格式不正确");
        }
        if (!u.mobile.equals(str(req, "mobile"))) {
            return ok("result", "1", "alert", "手机号与登录手机号不一致");
        }
        if (w.alipayBusy > 0) {
            w.alipayBusy--;
            return ok("result", "2", "alert", "支付宝账号校验中");
        }
        if (!blank(u.alipay)) {
            String refused = useCode(u.mobile, str(req, "code"));
            if (refused != null) {
                return ok("result", "1", "alert", refused);
            }
        }
        u.alipay = alipay.trim();
        return ok("result", "0", "alert", "支付宝绑定成功");
    }

    private boolean cashedToday(World.User u) {
        return World.today().equals(u.lastCashDay);
    }

    private Map<String, Object> getCashList(JsonObject req) {
        World.User u = caller(req, true);
        List<Object> list = new ArrayList<>();
        for (World.CashOpt c : w.seed.cashOptions) {
            list.add(m("cash", c.cash, "errorText", c.firstOnly && u.cashCount > 0 ? "每人限提一次" : "", "remark", c.remark));
        }
        return ok("coinCount", String.valueOf(u.coins), "alipay", u.alipay == null ? "" : u.alipay,
                "hasChangce", cashedToday(u) ? "no" : "yes", "alipayTips", w.seed.alipayTips, "rule", w.seed.cashRule, "cashList", list);
    }

    private Map<String, Object> getCash(JsonObject req) {
        World.User u = caller(req, true);
        String cash = str(req, "cash");
        World.CashOpt opt = null;
        for (World.CashOpt c : w.seed.cashOptions) {
            opt = c.cash.equals(cash) ? c : opt;
        }
        String refused = blank(cash) ? "请选择提现金额" : opt == null ? "提现金额无效"
                : opt.firstOnly && u.cashCount > 0 ? "该金额每人限提一次" : cashedToday(u) ? "您今日提现次数已用完"
                : blank(u.alipay) ? "请先绑定提现支付宝账号" : null;
        int cost = opt == null ? 0 : new BigDecimal(opt.cash).multiply(new BigDecimal(w.rate())).intValue();
        if (refused == null && u.coins < cost) {
            refused = "金币余额不足";
        }
        if (refused != null) {
            return ok("result", "1", "resultMessage", refused);
        }
        w.credit(u, -cost, "提现" + opt.cash + "元至支付宝");
        u.lastCashDay = World.today();
        u.cashCount++;
        w.event(u, "提现了 " + opt.cash + "元");
        return ok("result", "0", "resultMessage", "提现申请已提交，预计1-3个工作日到账");
    }

    private Map<String, Object> updateCashAlipay(JsonObject req) {
        World.User u = caller(req, true);
        String alipay = str(req, "alipay");
        if (blank(alipay)) {
            return ok("result", "1", "resultMessage", "请输入支付宝账号");
        }
        if (!isAlipay(alipay.trim())) {
            return ok("result", "1", "resultMessage", "支付宝账号格式不正确");
        }
        u.alipay = alipay.trim();
        return ok("result", "0", "resultMessage", "提现账号已更新");
    }
}
