// Stand-in for the lender's server (the app's HTTP API cannot be had): the in-memory state it
// keeps, with a small seed of merchants, products and notices. Written from the app's callers.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {

    /** Order statuses as the app reads indexStatus (home/order, OrderListAdapter). */
    static final int DRAFT = 1, AUDITING = 2, APPROVED = 4, REAPPLY = 5, ENDED = 6, REJECTED = 7,
            REAUTH = 8, REPAYING = 9, OVERDUE = 13, LOANING = 14;

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        String phone, password, name, idCard;
        boolean arbitrationRead;
        BankCard card;
        Map<String, String> lastPerson = new LinkedHashMap<>(), lastWork = new LinkedHashMap<>();
        Set<Integer> readNotices = new HashSet<>();
    }

    static final class Session {
        String id, phone, captcha;
    }

    static final class Code {
        String code;
        LocalDateTime expires;
    }

    static final class BankCard {
        String cardNo, bankName, bankCode, phone, name, idCard;
        LocalDateTime created;
    }

    static final class Place {
        int id;
        String name;

        Place(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Product {
        int id, merchantId, type, minAmount, maxAmount, periods, termDays, daysExtensionOverdueLimit, maxExtend;
        String merchantNo, merchantName, introduction, name, timeDescribe, loanDescribe;
        boolean extendable, needVoice;
        List<Place> places = new ArrayList<>();
        Map<String, String> auth = new LinkedHashMap<>();
        /** Per-period fee rates (advisory, after-loan management, information service) and the daily overdue rate. */
        BigDecimal rateAdvisory, rateAfterLoan, rateInfo, rateOverdue;

        BigDecimal rateFund() {
            return rateAdvisory.add(rateAfterLoan).add(rateInfo);
        }

        String loanTerm() {
            return type == 1 ? termDays + "天" : periods + "期(每期" + termDays + "天)";
        }
    }

    static final class Installment {
        int no;
        LocalDate due, paidOn;
        BigDecimal principal, fee, paid = BigDecimal.ZERO;
    }

    static final class Record {
        int number;
        BigDecimal amount, residual;
        LocalDateTime time;
    }

    static final class Order {
        long id;
        String orderNo, phone;
        Product product;
        int status, receivables, placeId;
        BigDecimal amount;
        LocalDateTime created, submitted, signed;
        LocalDate loanDate, endDate;
        List<Installment> schedule = new ArrayList<>();
        Set<String> done = new HashSet<>();
        Map<String, String> person = new LinkedHashMap<>(), work = new LinkedHashMap<>();
        Map<String, String> uploads = new LinkedHashMap<>();
        List<Record> repayments = new ArrayList<>(), extensions = new ArrayList<>();
    }

    static final class Notice {
        int id;
        String title, content;
        LocalDateTime time;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>(), lastVoice = new HashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    long nextOrderId = 10001;
    /** Days added to the real date, so tests can move the clock past a due date. */
    long dayOffset;
    /** Seconds between signing and the money being paid out (14 -> 9). */
    long disburseSeconds;
    boolean launchFlag;
    String launchGuideImg = "";

    Model() {
        Product p = product(1, 1, "M001", "水云金融", "持牌放款机构，极速审核，当天到账", 1, "水云极速贷", 500, 3000, 1, 14);
        p.timeDescribe = "到期一次性还本付费";
        p.loanDescribe = "最快30分钟到账";
        p.rateAdvisory = new BigDecimal("0.005");
        p.rateAfterLoan = new BigDecimal("0.003");
        p.rateInfo = new BigDecimal("0.002");
        p.rateOverdue = new BigDecimal("0.015");
        p.extendable = true;
        p.maxExtend = 3;
        p.daysExtensionOverdueLimit = 7;
        auth(p, "personInfo=2,cityName=2,address=2,personName=2,personIdCard=2,email=1,wechat=1,relationName=2,colleagueName=1,friend1Name=1,"
                + "workInfo=1,comName=2,companyAddress=1,industry=2,workYears=1,"
                + "bingDingBank=2,name=2,idCard=2,cardNo=2,bankName=1,phone=2,operator=2,"
                + "otherAuth=1,socialSecurity=1,accumulationFund=1,emailAuth=1,jingDong=1,"
                + "appendix=1,socialSecurityPicture=1,businessPicture=1");

        p = product(2, 1, "M001", "水云金融", "持牌放款机构，极速审核，当天到账", 2, "水云分期贷", 1000, 6000, 3, 30);
        p.timeDescribe = "按期还款，每期30天";
        p.loanDescribe = "审核通过后签约提现";
        p.rateAdvisory = new BigDecimal("0.010");
        p.rateAfterLoan = new BigDecimal("0.005");
        p.rateInfo = new BigDecimal("0.005");
        p.rateOverdue = new BigDecimal("0.010");
        p.needVoice = true;
        p.daysExtensionOverdueLimit = 0;
        auth(p, "personInfo=2,cityName=2,address=2,personName=2,personIdCard=2,email=1,wechat=1,qqchat=1,relationName=2,colleagueName=2,friend1Name=1,friend2Name=1,"
                + "workInfo=2,comName=2,companyAddress=2,industry=2,workYears=2,"
                + "bingDingBank=2,name=2,idCard=2,cardNo=2,bankName=1,phone=2,operator=2,"
                + "otherAuth=1,socialSecurity=2,accumulationFund=1,emailAuth=1,jingDong=0,"
                + "appendix=2,socialSecurityPicture=1,businessPicture=2,ownerHousePicture=1,carPicture=1");

        p = product(3, 2, "M002", "小橙钱包", "小额短期，随借随还", 1, "小橙周转", 500, 2000, 1, 7);
        p.timeDescribe = "7天到期一次性还款";
        p.loanDescribe = "资料简单，审核快";
        p.rateAdvisory = new BigDecimal("0.004");
        p.rateAfterLoan = new BigDecimal("0.002");
        p.rateInfo = new BigDecimal("0.002");
        p.rateOverdue = new BigDecimal("0.020");
        p.extendable = true;
        p.maxExtend = 1;
        p.daysExtensionOverdueLimit = 3;
        auth(p, "personInfo=2,cityName=2,address=1,personName=2,personIdCard=2,relationName=2,"
                + "workInfo=0,bingDingBank=2,name=2,idCard=2,cardNo=2,phone=2,operator=1,otherAuth=0,appendix=0");

        notice("春节期间放款安排", "春节期间放款与还款照常进行，如遇到账延迟请耐心等待。");
        notice("谨防诈骗提醒", "平台不会以任何名义要求您提前缴纳费用，请勿向陌生账户转账。");
    }

    private Product product(int id, int merchantId, String merchantNo, String merchantName, String intro, int type,
                            String name, int min, int max, int periods, int termDays) {
        Product p = new Product();
        p.id = id;
        p.merchantId = merchantId;
        p.merchantNo = merchantNo;
        p.merchantName = merchantName;
        p.introduction = intro;
        p.type = type;
        p.name = name;
        p.minAmount = min;
        p.maxAmount = max;
        p.periods = periods;
        p.termDays = termDays;
        p.places.add(new Place(1, "日常消费"));
        p.places.add(new Place(2, "装修"));
        p.places.add(new Place(3, "教育"));
        p.places.add(new Place(4, "旅游"));
        products.put(id, p);
        return p;
    }

    /** Every key of OrderAuthItemConfigDto: those named in spec get the value given, the rest "0" (hidden). */
    private static void auth(Product p, String spec) {
        for (String key : ("authIdCard,frontCard,backCard,handCard,personInfo,cityName,address,personName,personIdCard,email,"
                + "wechat,qqchat,relationName,colleagueName,friend1Name,friend2Name,workInfo,comName,companyAddress,industry,"
                + "workYears,bingDingBank,name,idCard,cardNo,bankName,phone,operator,otherAuth,socialSecurity,accumulationFund,"
                + "taoBao,emailAuth,jingDong,appendix,socialSecurityPicture,businessPicture,marriagePicture,ownerHousePicture,"
                + "carPicture,passportPicture").split(",")) {
            p.auth.put(key, "0");
        }
        for (String kv : spec.split(",")) {
            String[] pair = kv.split("=");
            p.auth.put(pair[0], pair[1]);
        }
    }

    private void notice(String title, String content) {
        Notice n = new Notice();
        n.id = notices.size() + 1;
        n.title = title;
        n.content = content;
        n.time = LocalDateTime.now();
        notices.add(n);
    }

    // ---- clock and money -------------------------------------------------------------------

    LocalDate today() {
        return LocalDate.now().plusDays(dayOffset);
    }

    LocalDateTime now() {
        return LocalDateTime.now().plusDays(dayOffset);
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static String str(BigDecimal v) {
        return money(v).toPlainString();
    }

    // ---- orders ----------------------------------------------------------------------------

    List<Order> ordersOf(String phone) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.phone.equals(phone)) {
                refresh(o);
                list.add(o);
            }
        }
        return list;
    }

    /** An order that blocks a new application: between submitting and paying everything back. */
    static boolean isOpen(Order o) {
        return o.status == AUDITING || o.status == APPROVED || o.status == LOANING || o.status == REPAYING || o.status == OVERDUE;
    }

    /** Moves an order along with time: paid out after signing, overdue past a due date, ended when nothing is owed. */
    void refresh(Order o) {
        if (o.status == LOANING && !now().isBefore(o.signed.plusSeconds(disburseSeconds))) {
            o.status = REPAYING;
            o.receivables = 0;
        }
        if (o.status == REPAYING || o.status == OVERDUE) {
            if (left(o).signum() <= 0) {
                o.status = ENDED;
                o.endDate = today();
            } else {
                o.status = overdueDays(o) > 0 ? OVERDUE : REPAYING;
            }
        }
    }

    long overdueDays(Installment i) {
        LocalDate until = i.paidOn != null ? i.paidOn : today();
        return Math.max(0, ChronoUnit.DAYS.between(i.due, until));
    }

    /** Days the oldest unpaid installment is past due. */
    long overdueDays(Order o) {
        for (Installment i : o.schedule) {
            if (i.paidOn == null) {
                return overdueDays(i);
            }
        }
        return 0;
    }

    /** Overdue charge of one installment: its amount times the daily overdue rate times the days late. */
    BigDecimal overdueFee(Order o, Installment i) {
        return money(i.principal.add(i.fee).multiply(o.product.rateOverdue).multiply(BigDecimal.valueOf(overdueDays(i))));
    }

    BigDecimal due(Order o, Installment i) {
        return i.principal.add(i.fee).add(overdueFee(o, i));
    }

    BigDecimal feeTotal(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Installment i : o.schedule) {
            sum = sum.add(i.fee);
        }
        return sum;
    }

    BigDecimal overdueTotal(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Installment i : o.schedule) {
            sum = sum.add(overdueFee(o, i));
        }
        return sum;
    }

    BigDecimal total(Order o) {
        return o.amount.add(feeTotal(o)).add(overdueTotal(o));
    }

    BigDecimal already(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Record r : o.repayments) {
            sum = sum.add(r.amount);
        }
        return sum;
    }

    BigDecimal left(Order o) {
        return total(o).subtract(already(o)).max(BigDecimal.ZERO);
    }

    /** What is owed now: the installments already due, or else the next one. */
    BigDecimal needNow(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Installment i : o.schedule) {
            if (i.paidOn == null && (!i.due.isAfter(today()) || sum.signum() == 0)) {
                sum = sum.add(due(o, i).subtract(i.paid));
            }
            if (i.paidOn == null && i.due.isAfter(today())) {
                break;
            }
        }
        return sum;
    }

    /** Builds the schedule at signing: equal principal per period (the last takes the rest), fee per period on the whole amount. */
    void buildSchedule(Order o) {
        Product p = o.product;
        o.loanDate = today();
        o.schedule.clear();
        BigDecimal part = o.amount.divide(BigDecimal.valueOf(p.periods), 2, RoundingMode.DOWN);
        BigDecimal fee = money(o.amount.multiply(p.rateFund()));
        for (int n = 1; n <= p.periods; n++) {
            Installment i = new Installment();
            i.no = n;
            i.due = o.loanDate.plusDays((long) p.termDays * n);
            i.principal = n == p.periods ? o.amount.subtract(part.multiply(BigDecimal.valueOf(p.periods - 1))) : part;
            i.fee = fee;
            o.schedule.add(i);
        }
    }

    /** Pays installments oldest first. */
    void repay(Order o, BigDecimal money) {
        BigDecimal rest = money;
        for (Installment i : o.schedule) {
            if (i.paidOn != null || rest.signum() <= 0) {
                continue;
            }
            BigDecimal owed = due(o, i).subtract(i.paid);
            BigDecimal take = owed.min(rest);
            i.paid = i.paid.add(take);
            rest = rest.subtract(take);
            if (i.paid.compareTo(due(o, i)) >= 0) {
                i.paidOn = today();
            }
        }
        Record r = new Record();
        r.number = o.repayments.size() + 1;
        r.amount = money;
        r.time = now();
        o.repayments.add(r);
        r.residual = left(o);
        refresh(o);
    }

    /** Extension fee: one period's fund fee plus what is overdue now. */
    BigDecimal extensionFee(Order o) {
        return money(o.amount.multiply(o.product.rateFund())).add(overdueTotal(o));
    }

    boolean canExtend(Order o) {
        Product p = o.product;
        return p.type == 1 && p.extendable && (o.status == REPAYING || o.status == OVERDUE)
                && o.extensions.size() < p.maxExtend && overdueDays(o) <= p.daysExtensionOverdueLimit;
    }

    /** Charges the extension fee and moves the due date on by one term. */
    void extend(Order o) {
        Record r = new Record();
        r.number = o.extensions.size() + 1;
        r.amount = extensionFee(o);
        r.time = now();
        Installment i = o.schedule.get(0);
        i.due = i.due.plusDays(o.product.termDays);
        o.extensions.add(r);
        r.residual = left(o);
        refresh(o);
    }
}
