// Stand-in for the lender's server (the app's HTTP API cannot be had): the loan and repayment
// endpoints and the pages the app opens in its web views (data-source authorisation, Alipay).
// Written from the app's callers: the fields they send and the fields they read back.
package server;

import java.math.BigDecimal;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.LoanServer.esc;
import static server.LoanServer.fail;
import static server.LoanServer.map;
import static server.Model.str;

final class LoanRoutes {

    /** Card number prefixes of the banks taken (a small table, not a full BIN list). */
    static final Map<String, String> BANKS = new LinkedHashMap<>();

    static {
        BANKS.put("622202", "中国工商银行");
        BANKS.put("622700", "中国建设银行");
        BANKS.put("622848", "中国农业银行");
        BANKS.put("621661", "中国银行");
        BANKS.put("622588", "招商银行");
        BANKS.put("622262", "交通银行");
    }

    /** Auth items: config key (OrderAuthItemConfigDto), flag (OrderAuthAllDto), name. From index 5 on: the "other" group. */
    private static final String[][] ITEMS = {
            {"personInfo", "informationAuth", "个人信息"}, {"workInfo", "workAuth", "工作信息"},
            {"bingDingBank", "bankAuth", "银行卡"}, {"operator", "operatorAuth", "运营商认证"},
            {"appendix", "adjunctAuth", "补充资料"}, {"socialSecurity", "shebaoAuth", "社保认证"},
            {"accumulationFund", "gjjAuth", "公积金认证"}, {"emailAuth", "emailAuth", "邮箱认证"},
            {"jingDong", "jingdongAuth", "京东认证"}, {"taoBao", "taobaoAuth", "淘宝认证"}};

    /** Attachment slots: config key, description. */
    private static final String[][] PICTURES = {
            {"socialSecurityPicture", "社保公积金及其它"}, {"businessPicture", "工作证明"}, {"marriagePicture", "结婚证"},
            {"ownerHousePicture", "房产证明"}, {"carPicture", "车辆信息"}, {"passportPicture", "护照"}};

    /** Data-source pages WebViewActivity opens: path, flag they set, title, account label. */
    private static final String[][] SOURCES = {
            {"/v3/app/appCheckLogin/rongCarrier/collectuser.do", "operatorAuth", "运营商认证", "手机号"},
            {"/v3/app/appCheckLogin/rongshebao/collectuser.do", "shebaoAuth", "社保认证", "社保账号"},
            {"/v3/app/appCheckLogin/rongFund/collectuser.do", "gjjAuth", "公积金认证", "公积金账号"},
            {"/v3/app/appCheckLogin/rongCarrier/emailcollectuser.do", "emailAuth", "邮箱认证", "邮箱"},
            {"/v3/app/appCheckLogin/rongCarrier/jdcollectuser.do", "jingdongAuth", "京东认证", "京东账号"},
            {"/v3/app/rong/taobao/authenticationTaoBao.do", "taobaoAuth", "淘宝认证", "淘宝账号"}};

    /** Request fields every body carries; not part of the info a user saves. */
    private static final List<String> COMMON = java.util.Arrays.asList(
            "orderId", "productId", "productType", "authChannel", "mobileSeq", "channelId", "city", "platform");

    private final LoanServer s;
    private final Model m;

    LoanRoutes(LoanServer server) {
        s = server;
        m = server.m;
        home();
        auth();
        sign();
        repay();
    }

    // ---- helpers ---------------------------------------------------------------------------

    private Model.Order order(LoanServer.Call c) {
        Model.User u = s.user(c);
        for (Model.Order o : m.orders) {
            if (String.valueOf(o.id).equals(c.get("orderId")) && o.phone.equals(u.phone)) {
                m.refresh(o);
                return o;
            }
        }
        throw fail("订单不存在");
    }

    /** An order whose auth items can still be filled in. */
    private Model.Order editable(LoanServer.Call c) {
        Model.Order o = order(c);
        if (o.status != Model.DRAFT && o.status != Model.REAPPLY && o.status != Model.REAUTH) {
            throw fail("订单已提交，不能修改认证信息");
        }
        return o;
    }

    private Model.Order repaying(LoanServer.Call c) {
        Model.Order o = order(c);
        if (o.schedule.isEmpty()) {
            throw fail("订单尚未放款");
        }
        return o;
    }

    private boolean hasOpen(String phone) {
        for (Model.Order o : m.ordersOf(phone)) {
            if (Model.isOpen(o)) {
                return true;
            }
        }
        return false;
    }

    private static String statusMsg(int status) {
        switch (status) {
            case Model.DRAFT: return "待提交";
            case Model.AUDITING: return "审核中";
            case Model.APPROVED: return "审核通过，请提现";
            case Model.LOANING: return "放款中";
            case Model.REPAYING: return "待还款";
            case Model.OVERDUE: return "已逾期";
            case Model.ENDED: return "已结清";
            case Model.REJECTED: return "审核未通过";
            case Model.REAUTH: return "请重新认证";
            case Model.REAPPLY: return "可再次申请";
            default: return "";
        }
    }

    private static List<Object> places(Model.Product p) {
        List<Object> list = new ArrayList<>();
        for (Model.Place place : p.places) {
            list.add(map("id", place.id, "name", place.name));
        }
        return list;
    }

    private boolean flag(Model.Order o, String flag) {
        return "bankAuth".equals(flag) ? m.users.get(o.phone).card != null : o.done.contains(flag);
    }

    /** Names of the items the product requires ("2") that the order has not done. */
    private List<String> missing(Model.Order o) {
        List<String> list = new ArrayList<>();
        Map<String, String> cfg = o.product.auth;
        for (int i = 0; i < ITEMS.length; i++) {
            if ("2".equals(cfg.get(ITEMS[i][0])) && (i < 5 || !"0".equals(cfg.get("otherAuth"))) && !flag(o, ITEMS[i][1])) {
                list.add(ITEMS[i][2]);
            }
        }
        return list;
    }

    private static String last4(String cardNo) {
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    /** Fee parts over the whole loan: advisory, after-loan management, information (the last takes the rounding). */
    private BigDecimal[] feeParts(Model.Order o) {
        BigDecimal n = BigDecimal.valueOf(o.product.periods);
        BigDecimal adv = Model.money(o.amount.multiply(o.product.rateAdvisory).multiply(n));
        BigDecimal after = Model.money(o.amount.multiply(o.product.rateAfterLoan).multiply(n));
        return new BigDecimal[]{adv, after, m.feeTotal(o).subtract(adv).subtract(after)};
    }

    private List<Object> installments(Model.Order o) {
        List<Object> list = new ArrayList<>();
        for (Model.Installment i : o.schedule) {
            String status = i.paidOn != null ? "2" : i.due.isBefore(m.today()) ? "3" : "1";
            list.add(map("numberStr", i.no + "/" + o.schedule.size(), "amount", str(m.due(o, i)),
                    "repayTime", i.due.format(Model.DAY), "repayStatus", status));
        }
        return list;
    }

    private BigDecimal repayAmount(Model.Order o, String text) {
        if (o.status != Model.REPAYING && o.status != Model.OVERDUE) {
            throw fail("该订单当前无需还款");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw fail("请输入正确的还款金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(m.left(o)) > 0) {
            throw fail("还款金额需大于0且不超过剩余应还" + str(m.left(o)) + "元");
        }
        return amount;
    }

    private void checkCard(LoanServer.Call c) {
        if (!c.get("name").matches("\\S.*")) {
            throw fail("请输入持卡人姓名");
        }
        if (!c.get("idCard").matches("\\d{17}[\\dXx]")) {
            throw fail("身份证号码格式不正确");
        }
        if (!c.get("cardNo").matches("\\d{12,19}")) {
            throw fail("银行卡号格式不正确");
        }
        if (bank(c.get("cardNo")) == null) {
            throw fail("暂不支持该银行的卡");
        }
        LoanServer.checkPhone(c.get("phone"));
    }

    private static String bank(String cardNo) {
        return cardNo.length() < 6 ? null : BANKS.get(cardNo.substring(0, 6));
    }

    // ---- products, draft order, order list --------------------------------------------------

    private void home() {
        s.api.put("/v3/app/order/a8/getIndexMerchantOrderByIOS.do", c -> {
            boolean open = c.user != null && hasOpen(c.user.phone);
            List<Object> list = new ArrayList<>();
            for (Model.Product p : m.products.values()) {
                if (!c.get("merchantNo").isEmpty() && !c.get("merchantNo").equals(p.merchantNo)) {
                    continue;
                }
                Map<String, Object> row = map("merchantId", p.merchantId, "merchantNo", p.merchantNo, "merchantName", p.merchantName,
                        "introduction", p.introduction, "productId", p.id, "productType", String.valueOf(p.type),
                        "productName", p.name, "minAmount", String.valueOf(p.minAmount), "maxAmount", String.valueOf(p.maxAmount),
                        "loanTerm", p.loanTerm(), "borrowNumber", String.valueOf(p.periods), "timeDescribe", p.timeDescribe,
                        "loanDescribe", p.loanDescribe, "loanType", p.type == 1 ? "到期一次性" : "期",
                        "placeDtoList", places(p), "canOperation", open ? "0" : "1",
                        "operationMsg", open ? "您有一笔借款尚未结清，结清后才能再次申请" : "");
                if (c.user != null) {
                    for (Model.Order o : m.ordersOf(c.user.phone)) {
                        if (o.status == Model.DRAFT && o.product == p) {
                            row.put("orderId", String.valueOf(o.id));
                            row.put("borrowAmount", str(o.amount));
                            row.put("placeId", o.placeId);
                        }
                    }
                }
                list.add(row);
            }
            return list;
        });

        // A user has one draft at a time: applying again updates it.
        s.api.put("/v3/app/order/a3/appCheckLogin/generatingDraftOrder.do", c -> {
            Model.User u = s.user(c);
            Model.Product p = m.products.get(Integer.valueOf(c.get("productId").matches("\\d+") ? c.get("productId") : "0"));
            if (p == null) {
                throw fail("产品不存在");
            }
            if (hasOpen(u.phone)) {
                throw new LoanServer.Fail("111222", "您有一笔借款尚未结清，请勿重复申请");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(c.get("expectMoney"));
            } catch (NumberFormatException e) {
                throw fail("请选择借款金额");
            }
            if (amount.compareTo(BigDecimal.valueOf(p.minAmount)) < 0 || amount.compareTo(BigDecimal.valueOf(p.maxAmount)) > 0) {
                throw fail("借款金额需在" + p.minAmount + "~" + p.maxAmount + "元之间");
            }
            int placeId = c.get("placeId").matches("\\d+") ? Integer.parseInt(c.get("placeId")) : 0;
            boolean placeOk = false;
            for (Model.Place place : p.places) {
                placeOk |= place.id == placeId;
            }
            if (!placeOk) {
                throw fail("请选择借款用途");
            }
            Model.Order o = null;
            for (Model.Order each : m.ordersOf(u.phone)) {
                if (each.status == Model.DRAFT) {
                    o = each;
                }
            }
            if (o == null) {
                o = new Model.Order();
                o.id = m.nextOrderId++;
                o.orderNo = "SY" + m.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + o.id;
                o.phone = u.phone;
                o.status = Model.DRAFT;
                o.created = m.now();
                m.orders.add(o);
            }
            o.product = p;
            o.amount = Model.money(amount);
            o.placeId = placeId;
            LoanServer.log("draft order " + o.id + ": " + u.phone + " " + p.name + " " + str(o.amount));
            return map("orderId", String.valueOf(o.id));
        });

        s.api.put("/v3/app/order/a8/appCheckLogin/getIndexMerchantOrder.do", c -> {
            List<Model.Order> mine = m.ordersOf(s.user(c).phone);
            int pn = c.get("pn").matches("\\d+") ? Integer.parseInt(c.get("pn")) : 0;
            int count = c.get("count").matches("[1-9]\\d*") ? Integer.parseInt(c.get("count")) : 10;
            List<Object> list = new ArrayList<>();
            for (int i = mine.size() - 1 - pn * count; i >= 0 && list.size() < count; i--) {
                Model.Order o = mine.get(i);
                Model.Product p = o.product;
                list.add(map("orderId", String.valueOf(o.id), "orderNo", o.orderNo, "productType", p.type, "productId", p.id,
                        "merchantId", p.merchantId, "merchantName", p.merchantName, "productName", p.name,
                        "indexStatus", o.status, "receivablesStatus", o.receivables, "statusMsg", statusMsg(o.status),
                        "borrowAmount", str(o.amount), "loanTerm", p.loanTerm(), "createTime", o.created.format(Model.TIME),
                        "minAmount", String.valueOf(p.minAmount), "maxAmount", String.valueOf(p.maxAmount),
                        "borrowNumber", String.valueOf(p.periods), "placeId", o.placeId, "placeDtoList", places(p),
                        "loanType", p.type == 1 ? "到期一次性" : "期", "channel", 1));
            }
            return list;
        });
    }

    // ---- auth items --------------------------------------------------------------------------

    private void auth() {
        s.api.put("/v3/app/order/a3/appCheckLogin/chooseAuthConfig.do", c -> {
            Model.Product p = m.products.get(Integer.valueOf(c.get("productId").matches("\\d+") ? c.get("productId") : "0"));
            if (p == null || !String.valueOf(p.merchantId).equals(c.get("merchantId"))) {
                throw fail("产品不存在");
            }
            return new LinkedHashMap<>(p.auth);
        });

        s.api.put("/v3/app/order/a3/appCheckLogin/getCurrentStepAll.do", c -> {
            Model.Order o = order(c);
            Model.User u = m.users.get(o.phone);
            Map<String, Object> r = map("orderId", String.valueOf(o.id), "identityAuth", u.idCard == null ? 0 : 1);
            for (String[] item : ITEMS) {
                r.put(item[1], flag(o, item[1]) ? 1 : 0);
            }
            r.put("idCard", u.idCard == null ? "" : u.idCard);
            r.put("name", u.name == null ? "" : u.name);
            r.put("isAllAuth", missing(o).isEmpty() ? 1 : 0);
            return r;
        });

        // person info (contacts) and work info: kept per order, the last one saved prefills the next order
        s.api.put("/v3/app/auth/appCheckLogin/findPersonInfo.do", c -> {
            Model.Order o = order(c);
            Model.User u = m.users.get(o.phone);
            Map<String, String> info = new LinkedHashMap<>(o.person.isEmpty() ? u.lastPerson : o.person);
            if (u.name != null) {
                info.putIfAbsent("personName", u.name);
                info.putIfAbsent("personIdCard", u.idCard);
            }
            return info;
        });
        s.api.put("/v3/app/auth/appCheckLogin/savePersonInfo.do", c -> {
            Model.Order o = editable(c);
            Model.User u = m.users.get(o.phone);
            save(c, o.person, u.lastPerson);
            o.done.add("informationAuth");
            if (u.name == null && !c.get("personName").isEmpty() && c.get("personIdCard").matches("\\d{17}[\\dXx]")) {
                u.name = c.get("personName");
                u.idCard = c.get("personIdCard");
            }
            return map();
        });
        s.api.put("/v3/app/auth/appCheckLogin/findWorkInfo.do", c -> {
            Model.Order o = order(c);
            return new LinkedHashMap<>(o.work.isEmpty() ? m.users.get(o.phone).lastWork : o.work);
        });
        s.api.put("/v3/app/auth/appCheckLogin/saveWorkInfo.do", c -> {
            Model.Order o = editable(c);
            save(c, o.work, m.users.get(o.phone).lastWork);
            o.done.add("workAuth");
            return map();
        });

        s.api.put("/v3/app/paySign/appCheckLogin/getBankCardInfo", c -> {
            Model.User u = s.user(c);
            Map<String, Object> r = map("hasBankCard", u.card != null, "isNeedBingCardCode", "1",
                    "name", u.name == null ? "" : u.name, "idCard", u.idCard == null ? "" : u.idCard);
            if (u.card != null) {
                r.put("cardNo", u.card.cardNo);
                r.put("bankName", u.card.bankName);
                r.put("bankCode", u.card.bankCode);
                r.put("phone", u.card.phone);
                r.put("signStatus", "1");
                r.put("createTime", u.card.created.format(Model.TIME));
            }
            return r;
        });
        s.api.put("/v3/app/paySign/appCheckLogin/readyBindBankCard", c -> {
            s.user(c);
            checkCard(c);
            s.sendCode("bind", c.get("phone"), false);
            return map();
        });
        s.api.put("/v3/app/paySign/appCheckLogin/sureBindBankCard", c -> {
            Model.User u = s.user(c);
            checkCard(c);
            if (u.card != null && hasOpen(u.phone)) {
                throw new LoanServer.Fail("111", "您有未结清的借款，暂不能更换银行卡");
            }
            if (u.idCard != null && !u.idCard.equalsIgnoreCase(c.get("idCard"))) {
                throw fail("身份证号与实名信息不一致");
            }
            s.useCode("bind", c.get("phone"), c.get("verifyCode"));
            Model.BankCard card = new Model.BankCard();
            card.cardNo = c.get("cardNo");
            card.bankName = bank(card.cardNo);
            card.bankCode = card.cardNo.substring(0, 6);
            card.phone = c.get("phone");
            card.name = c.get("name");
            card.idCard = c.get("idCard").toUpperCase();
            card.created = m.now();
            u.card = card;
            u.name = card.name;
            u.idCard = card.idCard;
            LoanServer.log("bank card bound: " + u.phone + " " + card.bankName + " " + last4(card.cardNo));
            return map();
        });
        s.api.put("/v3/app/mine/c3/appCheckLogin/goToBandingBwBankCard.do", c -> {
            if (hasOpen(s.user(c).phone)) {
                throw new LoanServer.Fail("111", "您有未结清的借款，暂不能更换银行卡");
            }
            return map();
        });

        s.api.put("/v3/app/order/a3/appCheckLogin/queryAdjunct.do", c -> {
            Model.Order o = order(c);
            List<Object> list = new ArrayList<>();
            for (String[] pic : PICTURES) {
                String url = o.uploads.get(pic[0]);
                list.add(map("adjunctName", pic[0], "describe", pic[1], "isShow", o.product.auth.get(pic[0]),
                        "adjunctPath", url == null ? "" : url));
            }
            return list;
        });
        s.api.put("/v3/h5/newfaceID/f1/appCheckLogin/adjunctUpload.do", c -> {
            Model.Order o = editable(c);
            String name = c.get("adjunctName");
            if ("0".equals(o.product.auth.getOrDefault(name, "0"))) {
                throw fail("附件类型不正确");
            }
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(c.get("adjunctUpload_image_path"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                throw fail("图片上传失败，请重新选择图片");
            }
            String key = s.randomHex(12) + ".jpg";
            m.images.put(key, image);
            String url = "http://" + c.host + LoanServer.CONTEXT + "/adjunct/" + key;
            o.uploads.put(name, url);
            return map("url", url);
        });
        s.api.put("/v3/h5/newfaceID/f1/appCheckLogin/adjunctSubmit.do", c -> {
            Model.Order o = editable(c);
            for (String[] pic : PICTURES) {
                if ("2".equals(o.product.auth.get(pic[0])) && !o.uploads.containsKey(pic[0])) {
                    throw fail(pic[1] + "附件未上传");
                }
            }
            if (o.uploads.isEmpty()) {
                throw fail("请添加附件后再提交");
            }
            o.done.add("adjunctAuth");
            return map();
        });

        // There is no back office: an order with every required item done is approved at once.
        s.api.put("/v3/app/order/a4/appCheckLogin/submitAudit.do", c -> {
            Model.Order o = editable(c);
            List<String> missing = missing(o);
            if (!missing.isEmpty()) {
                throw fail("请先完成" + String.join("、", missing));
            }
            o.submitted = m.now();
            o.status = Model.APPROVED;
            LoanServer.log("order " + o.id + " submitted and approved");
            return map();
        });
    }

    private static void save(LoanServer.Call c, Map<String, String> into, Map<String, String> last) {
        into.clear();
        for (Map.Entry<String, String> e : c.p.entrySet()) {
            if (!COMMON.contains(e.getKey())) {
                into.put(e.getKey(), c.get(e.getKey()));
            }
        }
        last.clear();
        last.putAll(into);
    }

    // ---- signing -----------------------------------------------------------------------------

    private Model.Order approved(LoanServer.Call c) {
        Model.Order o = order(c);
        if (o.status != Model.APPROVED) {
            throw fail("订单当前不能签约");
        }
        return o;
    }

    private void sign() {
        s.api.put("/v3/app/order/a51/appCheckLogin/getSignInfo.do", c -> {
            Model.Order o = approved(c);
            Model.User u = m.users.get(o.phone);
            m.buildSchedule(o); // a preview: signing builds it again from that day
            BigDecimal[] fees = feeParts(o);
            Map<String, Object> r = map("borrowAmount", str(o.amount), "loanAmount", str(m.feeTotal(o)),
                    "preAdvisoryServiceFee", str(fees[0]), "feeAfteLoan", str(fees[1]), "informationServiceFee", str(fees[2]),
                    "couponMoney", "0.00", "isFirst", u.arbitrationRead ? 0 : 1, "isNeedVoice", o.product.needVoice ? 1 : 0,
                    "bankName", u.card == null ? "" : u.card.bankName, "cardNoEnd", u.card == null ? "" : last4(u.card.cardNo),
                    "totalAmount", str(o.amount.add(m.feeTotal(o))),
                    "repayTime", o.schedule.get(o.schedule.size() - 1).due.format(Model.DAY));
            List<Object> list = new ArrayList<>();
            for (Model.Installment i : o.schedule) {
                list.add(map("number", i.no, "amountDue", str(i.principal.add(i.fee)), "repaymentDate", i.due.format(Model.DAY)));
            }
            r.put("installmentInfos", list);
            o.schedule.clear();
            return r;
        });
        s.api.put("/v3/app/order/a52/appCheckLogin/clickArbitration.do", c -> {
            s.user(c).arbitrationRead = true;
            return map();
        });
        // the app sends no orderId here: the code is for the user's order waiting to be signed
        s.api.put("/v3/app/order/a53/appCheckLogin/getVoiceVerify.do", c -> {
            Model.User u = s.user(c);
            for (Model.Order o : m.ordersOf(u.phone)) {
                if (o.status == Model.APPROVED) {
                    s.sendCode("voice", u.phone, true);
                    return map();
                }
            }
            throw fail("没有待签约的订单");
        });
        s.api.put("/v3/app/order/a54/appCheckLogin/confirmSign.do", c -> {
            Model.Order o = approved(c);
            Model.User u = m.users.get(o.phone);
            if (!u.arbitrationRead) {
                throw fail("请先阅读仲裁告知");
            }
            if (u.card == null) {
                throw fail("请先绑定银行卡");
            }
            if (o.product.needVoice) {
                s.useCode("voice", u.phone, c.get("voiceCode"));
            }
            m.buildSchedule(o);
            o.signed = m.now();
            o.status = Model.LOANING;
            LoanServer.log("order " + o.id + " signed: paying " + str(o.amount) + " to " + u.card.bankName + " " + last4(u.card.cardNo));
            m.refresh(o);
            return map("interestFreeStatus", 0, "remakeActivityStatus", 0);
        });
        s.api.put("/v3/app/order/a8/appCheckLogin/updateReceivablesStatus.do", c -> {
            Model.Order o = order(c);
            if ((o.status != Model.REPAYING && o.status != Model.OVERDUE) || o.receivables != 0) {
                throw fail("订单当前不能确认到账");
            }
            o.receivables = 1;
            return map();
        });
        s.api.put("/v3/app/order/a7/appCheckLogin/getProductInfo.do", c -> {
            Model.Product p = order(c).product;
            return map("rateOverdue", p.rateOverdue.toPlainString(), "rateFundUtilization", p.rateFund().toPlainString(),
                    "daysExtensionOverdueLimit", p.daysExtensionOverdueLimit, "pTerm", String.valueOf(p.termDays));
        });
    }

    // ---- repayment ---------------------------------------------------------------------------

    private void repay() {
        s.api.put("/v3/app/payment/appCheckLogin/getSinglePayment", c -> {
            Model.Order o = repaying(c);
            Model.User u = m.users.get(o.phone);
            Model.Installment next = o.schedule.get(o.schedule.size() - 1);
            for (Model.Installment i : o.schedule) {
                if (i.paidOn == null) {
                    next = i;
                    break;
                }
            }
            BigDecimal[] fees = feeParts(o);
            return map("statusId", o.status, "borrowAmount", str(o.amount), "arrivalAmount", str(o.amount),
                    "totalRepaymentAmount", str(m.total(o)), "leftRepaymentAmount", str(m.left(o)),
                    "alreadyRepayMoney", str(m.already(o)), "zjwAmount", str(m.feeTotal(o)), "termStr", o.product.termDays + "天",
                    "repayTime", next.due.format(Model.DAY), "applyTime", o.created.format(Model.TIME),
                    "distanceRepaymentDay", Math.max(0, ChronoUnit.DAYS.between(m.today(), next.due)),
                    "overdueAmount", str(m.overdueTotal(o)), "overdueDay", m.overdueDays(o), "loanFee", str(m.feeTotal(o)),
                    "couponAmount", "0.00", "bankCardStr", u.card == null ? "" : u.card.bankName + "(" + last4(u.card.cardNo) + ")",
                    "hasRepayment", !o.repayments.isEmpty(), "isBatch", o.product.type == 2,
                    "loanFeeDetail", map("loanFeeOne", str(fees[0]), "loanFeeTwo", str(fees[1]), "loanFeeThree", str(fees[2])),
                    "hasExtendCount", o.extensions.size(), "realRepayTime", o.endDate == null ? "" : o.endDate.format(Model.DAY),
                    "canExtend", m.canExtend(o), "ifneed", o.status == Model.REPAYING || o.status == Model.OVERDUE ? 1 : 0);
        });
        s.api.put("/v3/app/payment/appCheckLogin/getInstallmentPayment", c -> {
            Model.Order o = repaying(c);
            return map("statusId", o.status, "ifneed", o.status == Model.REPAYING || o.status == Model.OVERDUE ? 1 : 0,
                    "borrowAmount", str(o.amount), "totalRepaymentAmount", str(m.total(o)), "leftRepaymentAmount", str(m.left(o)),
                    "currLeftNumRepayAmount", str(m.needNow(o)), "interestAmount", str(m.feeTotal(o)),
                    "alreadyRepayMoney", str(m.already(o)), "zjwAmount", str(m.feeTotal(o)),
                    "contractStartTime", o.loanDate.format(Model.DAY),
                    "contractEndTime", o.schedule.get(o.schedule.size() - 1).due.format(Model.DAY),
                    "applyTime", o.created.format(Model.TIME),
                    "submitTime", (o.submitted == null ? o.created : o.submitted).format(Model.TIME),
                    "overdueAmount", str(m.overdueTotal(o)), "overdueDay", m.overdueDays(o),
                    "hasRepayment", !o.repayments.isEmpty(), "isBatch", o.product.type == 2, "repayTypeStr", "按期还款",
                    "installmentInfoList", installments(o));
        });
        s.api.put("/v3/app/payment/appCheckLogin/getRepaymentInfo", c -> {
            Model.Order o = repaying(c);
            Model.User u = m.users.get(o.phone);
            return map("orderId", String.valueOf(o.id), "statusId", o.status, "leftRepaymentAmount", str(m.left(o)),
                    "needRepayAmount", str(m.needNow(o)), "totalRepaymentAmount", str(m.total(o)),
                    "borrowAmount", str(o.amount), "alreadyRepayMoney", str(m.already(o)), "zjwAmount", str(m.feeTotal(o)),
                    "overdueAmount", str(m.overdueTotal(o)), "bankName", u.card == null ? "" : u.card.bankName,
                    "cardNoEnd", u.card == null ? "" : last4(u.card.cardNo), "hasUseCoupon", false);
        });
        s.api.put("/v3/app/payment/appCheckLogin/getSingleExtend", c -> {
            Model.Order o = repaying(c);
            Model.User u = m.users.get(o.phone);
            return map("bankName", u.card == null ? "" : u.card.bankName, "bankCardEnd", u.card == null ? "" : last4(u.card.cardNo),
                    "borrowAmount", str(o.amount), "zjwAmount", str(o.amount.multiply(o.product.rateFund())),
                    "termStr", o.product.termDays + "天",
                    "extendRepaymentDate", o.schedule.get(0).due.plusDays(o.product.termDays).format(Model.DAY),
                    "overdueDay", m.overdueDays(o), "overdueAmount", str(m.overdueTotal(o)),
                    "totalRealExtendAmount", str(m.extensionFee(o)), "canExtend", m.canExtend(o));
        });

        // payType 1 repays payMoney, payType 2 extends (its fee is computed here)
        s.api.put("/v3/app/pay/appCheckLogin/canPayment", c -> {
            Model.Order o = repaying(c);
            if ("2".equals(c.get("payType"))) {
                if (!m.canExtend(o)) {
                    throw fail("该订单当前不能展期");
                }
            } else {
                repayAmount(o, c.get("payMoney"));
            }
            return map();
        });
        s.api.put("/v3/app/pay/appCheckLogin/withhold", c -> {
            Model.Order o = repaying(c);
            Model.User u = m.users.get(o.phone);
            if (u.card == null) {
                throw fail("请先绑定银行卡");
            }
            if ("2".equals(c.get("payType"))) {
                if (!m.canExtend(o)) {
                    throw fail("该订单当前不能展期");
                }
                m.extend(o);
                LoanServer.log("order " + o.id + " extended by bank card, due " + o.schedule.get(0).due);
            } else {
                m.repay(o, repayAmount(o, c.get("payMoney")));
                LoanServer.log("order " + o.id + " repaid " + c.get("payMoney") + " by bank card, left " + str(m.left(o)));
            }
            return map("orderId", String.valueOf(o.id), "indexStatus", o.status);
        });

        s.api.put("/v3/app/payment/appCheckLogin/queryRepaymentRecord", c -> {
            Model.Order o = repaying(c);
            List<Object> list = new ArrayList<>();
            for (Model.Record r : o.repayments) {
                list.add(map("number", r.number, "amount", str(r.amount), "tradeTime", r.time.format(Model.TIME),
                        "residualAmount", str(r.residual)));
            }
            return map("totalRepaymentAmount", str(m.already(o)), "batchDetailList", list);
        });
        s.api.put("/v3/app/payment/appCheckLogin/queryExtendRecord", c -> {
            List<Object> list = new ArrayList<>();
            for (Model.Record r : repaying(c).extensions) {
                list.add(map("number", r.number, "applyTime", r.time.format(Model.TIME), "amount", str(r.amount)));
            }
            return list;
        });
        s.api.put("/v3/app/payment/appCheckLogin/getInstallmentInfoList", c -> installments(repaying(c)));
    }

    // ---- pages opened in the app's web views --------------------------------------------------

    boolean isPage(String path) {
        if (path.equals(LoanServer.ALIPAY)) {
            return true;
        }
        for (String[] src : SOURCES) {
            if (src[0].equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** The page's user: the session's, else the loginToken the app puts in the address. */
    String page(LoanServer.Call c, String path) {
        if (c.user == null && m.tokens.containsKey(c.get("loginToken"))) {
            c.user = m.users.get(m.tokens.get(c.get("loginToken")));
        }
        String action = LoanServer.CONTEXT + path + (c.query == null ? "" : "?" + esc(c.query));
        String[] src = null;
        for (String[] each : SOURCES) {
            if (each[0].equals(path)) {
                src = each;
            }
        }
        String title = src == null ? "支付宝支付" : src[2];
        try {
            Model.Order o = order(c);
            return src == null ? alipay(c, o, action) : dataSource(c, o, src, action);
        } catch (LoanServer.Fail f) {
            return LoanServer.page(title, "<p>" + esc(f.getMessage()) + "</p>");
        }
    }

    /** A data source authorised with its account and password: the step is done. */
    private String dataSource(LoanServer.Call c, Model.Order o, String[] src, String action) {
        String error = "";
        if ("POST".equals(c.method)) {
            if (c.get("account").isEmpty() || c.get("password").isEmpty()) {
                error = "<p style=\"color:#d33\">请输入" + src[3] + "和密码</p>";
            } else if (o.status != Model.DRAFT && o.status != Model.REAPPLY && o.status != Model.REAUTH) {
                error = "<p style=\"color:#d33\">订单已提交，不能修改认证信息</p>";
            } else {
                o.done.add(src[1]);
                LoanServer.log("order " + o.id + ": " + src[2] + " done (" + c.get("account") + ")");
                return LoanServer.page(src[2], "<p>授权成功</p>"
                        + "<script>if(window.android&&window.android.success){window.android.success();}</script>");
            }
        }
        return LoanServer.page(src[2], error + (o.done.contains(src[1]) ? "<p>已授权，可重新授权</p>" : "")
                + "<form method=\"post\" action=\"" + action + "\">"
                + "<p>" + src[3] + "<br><input name=\"account\" value=\"" + esc(c.get("account")) + "\"></p>"
                + "<p>密码<br><input name=\"password\" type=\"password\"></p>"
                + "<p><button type=\"submit\">授权</button></p></form>");
    }

    /** payType 1 repays payMoney, payType 2 pays the extension fee; the button records it and tells the app. */
    private String alipay(LoanServer.Call c, Model.Order o, String action) {
        boolean extend = "2".equals(c.get("payType"));
        String title = extend ? "支付宝支付展期费用" : "支付宝还款";
        if (o.schedule.isEmpty()) {
            throw fail("订单尚未放款");
        }
        if (extend && !m.canExtend(o)) {
            throw fail("该订单当前不能展期");
        }
        BigDecimal amount = extend ? m.extensionFee(o) : repayAmount(o, c.get("payMoney"));
        if ("POST".equals(c.method)) {
            if (extend) {
                m.extend(o);
            } else {
                m.repay(o, amount);
            }
            LoanServer.log("order " + o.id + (extend ? " extended" : " repaid " + str(amount)) + " by Alipay");
            return LoanServer.page(title, "<p>支付成功：" + str(amount) + "元</p>"
                    + "<script>var a=window.android;if(a){if(a.repaySuccess){a.repaySuccess();}else if(a.signSuccess){a.signSuccess();}}</script>");
        }
        return LoanServer.page(title, "<p>订单号：" + esc(o.orderNo) + "</p><p>支付金额：" + str(amount) + "元</p>"
                + "<form method=\"post\" action=\"" + action + "\"><button type=\"submit\">确认支付</button></form>");
    }
}
