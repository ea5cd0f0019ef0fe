// Stand-in for the app's backend (the server behind module.net.IApi): the expense books (bills per
// pet, pet 0 being the shared book), their day groups, totals, rankings and trends computed from the
// stored bills; the record types (alarm/alarmlist: the served ones plus the user's custom types);
// and shared books, joined with an invite token.
package petalarm.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class AccountRoutes {

    /** One bill: type 1 output, 2 income; bookkeeping_date yyyy-MM-dd; images as sent (a JSON array). */
    static final Store.Kind BOOK = new Store.Kind("book",
            "pet_id", 0, "note_type", 0, "amount", 0.0, "bookkeeping_date", "", "type", 1,
            "images", "[]", "description", "");

    /** A custom record type of the user: type 2 bills, 4 daily records, 5 stock categories. */
    static final Store.Kind NOTE_TYPE = new Store.Kind("note_type",
            "type", 0, "name", "", "icon", "", "is_use", 1, "rank", 0);

    /** The types served to everybody, by record type: id, simplified Chinese, English, colour. */
    private static final Object[][] TYPES = {
            {2, 201, "食物", "Food", "#F3C744"},
            {2, 202, "零食", "Snacks", "#99BD53"},
            {2, 203, "玩具", "Toys", "#5BA8E6"},
            {2, 204, "医疗", "Medical", "#F08A5D"},
            {2, 205, "美容", "Grooming", "#B83B5E"},
            {2, 206, "用品", "Supplies", "#3FC1C9"},
            {2, 207, "其他", "Other", "#8785A2"},
            {5, 501, "主粮", "Food", "#F3C744"},
            {5, 502, "零食", "Snacks", "#99BD53"},
            {5, 503, "药品", "Medicine", "#F08A5D"},
            {5, 504, "用品", "Supplies", "#3FC1C9"},
    };

    private static final String[] ICONS = {"food", "snack", "toy", "medical", "grooming", "supplies", "other"};

    private static final Gson GSON = new Gson();

    /** Shared books of one server: invite tokens and the shares made with them. */
    private static final class Shares {
        final Map<String, Store.User> inviteTokens = new HashMap<>();
        final Map<Store.User, String> tokenOf = new HashMap<>();
        /** id, owner, member, status (0 asked, 1 agreed, 2 deleted). */
        final List<Object[]> list = new ArrayList<>();
        final SecureRandom random = new SecureRandom();
    }

    static void register(LocalServer s) {
        Shares shares = new Shares();
        s.route("book/saveBook", c -> saveBook(s, c));
        s.route("book/deletebook", c -> {
            s.store.delete(c.user, BOOK, c.intParam("bookid", 0));
            return null;
        });
        s.route("book/editBook", c -> bill(c, s.store.get(c.user, BOOK, c.intParam("book_id", 0))));
        s.route("book/petdaybooks", c -> monthBooks(s, c, null));
        s.route("book/petmonthbooks", c -> monthBooks(s, c, LocalDate.of(c.intParam("year", 0), c.intParam("month", 1), 1)));
        s.route("book/yuetongji", c -> {
            double[] t = totals(bills(s, c, c.intParam("year", 0), c.intParam("month", 0)));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("yshou", money(t[1]));
            r.put("yzhi", money(t[0]));
            return r;
        });
        s.route("book/jishijian", c -> periods(s, c));
        s.route("book/paihang", c -> ranking(s, c));
        s.route("book/reckondtrend", c -> trend(s, c));
        s.route("book/monthSummary", c -> monthSummary(s, c));
        s.route("book/search", c -> search(s, c));
        s.route("book/noteTypeBooks", c -> {
            List<Map<String, Object>> books = new ArrayList<>();
            for (Map<String, Object> b : bills(s, c, 0, 0)) {
                if (String.valueOf(b.get("note_type")).equals(c.param("note_type", ""))
                        && String.valueOf(b.get("type")).equals(c.param("type", "1"))) {
                    books.add(bill(c, b));
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("books", Store.page(books, c));
            return r;
        });
        s.route("book/mergeBooks", c -> {
            int from = c.intParam("from_pet_id", -1);
            int to = c.intParam("to_pet_id", -1);
            if (from == to) {
                throw new Refused("Please choose two different books");
            }
            for (Map<String, Object> b : s.store.list(c.user, BOOK, "pet_id", from)) {
                b.put("pet_id", to);
            }
            return null;
        });

        s.route("alarm/alarmlist", c -> types(s, c, c.intParam("type", 0), true));
        s.route("alarm/zidingyicon", c -> {
            List<Map<String, Object>> icons = new ArrayList<>();
            for (int i = 0; i < ICONS.length; i++) {
                Map<String, Object> icon = new LinkedHashMap<>();
                icon.put("id", i + 1);
                icon.put("icon", "icon_" + ICONS[i]);
                icon.put("icon_id", i + 1);
                icons.add(icon);
            }
            return icons;
        });
        s.route("alarm/petnotetypesadd", c -> {
            String name = c.require("name", "Please enter the type name");
            int type = c.intParam("type", 0);
            for (Map<String, Object> t : types(s, c, type, false)) {
                if (name.equals(t.get("name"))) {
                    throw new Refused("This type already exists");
                }
            }
            Map<String, Object> t = s.store.save(c.user, NOTE_TYPE, c, "id");
            t.put("rank", s.store.list(c.user, NOTE_TYPE, "type", type).size());
            return t;
        });
        s.route("alarm/petnotetypesdel", c -> {
            s.store.delete(c.user, NOTE_TYPE, c.intParam("id", 0));
            return null;
        });
        s.route("alarm/notetypesets", c -> {
            int type = c.intParam("type", 0);
            setRanks(s, c, type, c.param("used_rank", "[]"), 1);
            setRanks(s, c, type, c.param("not_used_rank", "[]"), 0);
            return null;
        });

        s.route("accountShare/invite", c -> {
            String token = shares.tokenOf.get(c.user);
            if (token == null) {
                token = String.format(Locale.ROOT, "%08d", shares.random.nextInt(100000000));
                shares.tokenOf.put(c.user, token);
                shares.inviteTokens.put(token, c.user);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("invite_token", token);
            r.put("invite_content", "Join my pet expense book with the invite code #" + token);
            return r;
        });
        s.route("accountShare/checkInviteToken", c -> {
            Store.User owner = owner(shares, c);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("nickname", owner.fields.get("nickname"));
            r.put("avatar", owner.fields.get("avatar"));
            return r;
        });
        s.route("accountShare/applyShare", c -> {
            Store.User owner = owner(shares, c);
            if (owner == c.user) {
                throw new Refused("This is your own invite code");
            }
            for (Object[] share : shares.list) {
                if (share[1] == owner && share[2] == c.user && (Integer) share[3] != 2) {
                    throw new Refused("You have already applied");
                }
            }
            shares.list.add(new Object[]{s.store.nextId(), owner, c.user, 0});
            return null;
        });
        s.route("accountShare/myList", c -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            List<Map<String, Object>> withMe = new ArrayList<>();
            for (Object[] share : shares.list) {
                if ((Integer) share[3] == 2) {
                    continue;
                }
                if (share[1] == c.user) {
                    mine.add(shareItem(share, (Store.User) share[2]));
                } else if (share[2] == c.user && (Integer) share[3] == 1) {
                    withMe.add(shareItem(share, (Store.User) share[1]));
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("my_share_list", mine);
            r.put("share_me_list", withMe);
            return r;
        });
        s.route("accountShare/setStatus", c -> {
            Object[] share = share(shares, c.intParam("id", 0));
            int status = c.intParam("status", 0);
            if (share[1] != c.user || (status != 1 && status != 2)) {
                throw new Refused("The share no longer exists");
            }
            share[3] = status;
            return null;
        });
        s.route("accountShare/getAccountToken", c -> {
            Object[] share = share(shares, c.intParam("account_share_id", 0));
            if (share[2] != c.user || (Integer) share[3] != 1) {
                throw new Refused("The owner has not agreed yet");
            }
            return s.store.newToken((Store.User) share[1]);
        });
    }

    // ---- bills ----

    private static Map<String, Object> saveBook(LocalServer s, Call c) throws Refused {
        double amount;
        try {
            amount = Double.parseDouble(c.param("amount", "").trim());
        } catch (NumberFormatException e) {
            throw new Refused("Please enter a valid amount");
        }
        if (amount <= 0) {
            throw new Refused("The amount must be more than 0");
        }
        if (c.intParam("note_type", 0) == 0) {
            throw new Refused("Please choose a type");
        }
        String date = c.param("bookkeeping_date", "").trim();
        try {
            LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new Refused("Please choose a date");
        }
        if (c.intParam("bookid", 0) == 0 && !c.has("pet_id")) {
            throw new Refused("Please choose a book");
        }
        return s.store.save(c.user, BOOK, c, "bookid");
    }

    /** The book's bills (pet_id; 0 the shared book), newest day first; year/month 0 for all. */
    private static List<Map<String, Object>> bills(LocalServer s, Call c, int year, int month) {
        List<Map<String, Object>> list = s.store.list(c.user, BOOK, b -> {
            if (!String.valueOf(b.get("pet_id")).equals(c.param("pet_id", "0").trim())) {
                return false;
            }
            LocalDate d = date(b);
            return (year == 0 || d.getYear() == year) && (month == 0 || d.getMonthValue() == month);
        });
        list.sort(Comparator.comparing((Map<String, Object> b) -> (String) b.get("bookkeeping_date")).reversed()
                .thenComparing(b -> -(Integer) b.get("id")));
        return list;
    }

    private static LocalDate date(Map<String, Object> bill) {
        try {
            return LocalDate.parse((String) bill.get("bookkeeping_date"));
        } catch (DateTimeParseException e) {
            return LocalDate.of(1970, 1, 1);
        }
    }

    /** {output, income}. */
    private static double[] totals(List<Map<String, Object>> bills) {
        double[] t = new double[2];
        for (Map<String, Object> b : bills) {
            t[(Integer) b.get("type") == 2 ? 1 : 0] += (Double) b.get("amount");
        }
        return t;
    }

    static String money(double value) {
        String text = String.format(Locale.ROOT, "%.2f", value);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text.endsWith("0") ? text.substring(0, text.length() - 1) : text;
    }

    /** A bill with the fields of AccountDayBillBean. */
    private static Map<String, Object> bill(Call c, Map<String, Object> b) {
        Map<String, Object> r = new LinkedHashMap<>(b);
        LocalDate d = date(b);
        r.put("amount", money((Double) b.get("amount")));
        r.put("year", d.getYear());
        r.put("month", d.getMonthValue());
        r.put("day", d.getDayOfMonth());
        r.put("day_week", d.getDayOfWeek().getValue());
        r.put("week_year", d.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        r.put("status", 1);
        List<String> images;
        try {
            images = GSON.fromJson(String.valueOf(b.get("images")), new TypeToken<List<String>>() {}.getType());
        } catch (RuntimeException e) {
            images = null;
        }
        r.put("images", images == null ? new ArrayList<String>() : images);
        Map<String, Object> type = typeById(c, (Integer) b.get("note_type"));
        r.put("note_type_name", type == null ? "" : type.get("name"));
        r.put("note_type_icon", type == null ? "" : type.get("icon"));
        r.put("note_type_rgb", type == null ? "" : type.get("rgb"));
        return r;
    }

    /** AccountMonthBean: the days (all, or of month) with their bills and totals. */
    private static Map<String, Object> monthBooks(LocalServer s, Call c, LocalDate month) {
        List<Map<String, Object>> bills = month == null ? bills(s, c, 0, 0)
                : bills(s, c, month.getYear(), month.getMonthValue());
        LocalDate now = month == null ? LocalDate.now() : month;
        double[] all = totals(bills);
        double[] inMonth = totals(bills(s, c, now.getYear(), now.getMonthValue()));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", days(c, bills));
        r.put("yshou", money(inMonth[1]));
        r.put("yzhi", money(inMonth[0]));
        r.put("zongshou", money(all[1]));
        r.put("zongzhi", money(all[0]));
        return r;
    }

    /** AccountDayBean per day, newest first. */
    private static List<Map<String, Object>> days(Call c, List<Map<String, Object>> bills) {
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> b : bills) {
            byDay.computeIfAbsent((String) b.get("bookkeeping_date"), k -> new ArrayList<>()).add(b);
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
            double[] t = totals(e.getValue());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : e.getValue()) {
                list.add(bill(c, b));
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("yearday", e.getKey());
            day.put("zhi", money(t[0]));
            day.put("shou", money(t[1]));
            day.put("list", list);
            days.add(day);
        }
        return days;
    }

    /** The periods that have bills of the type: "2024-3月" by month (state 1), "2024" by year (2), "总" (3). */
    private static List<String> periods(LocalServer s, Call c) {
        int state = c.intParam("state", 1);
        TreeMap<LocalDate, String> found = new TreeMap<>();
        for (Map<String, Object> b : bills(s, c, 0, 0)) {
            if ((Integer) b.get("type") != c.intParam("type", 1)) {
                continue;
            }
            LocalDate d = date(b);
            if (state == 1) {
                found.put(d.withDayOfMonth(1), d.getYear() + "-" + d.getMonthValue() + "月");
            } else if (state == 2) {
                found.put(d.withDayOfYear(1), String.valueOf(d.getYear()));
            }
        }
        List<String> list = new ArrayList<>(found.values());
        if (state == 3 && !bills(s, c, 0, 0).isEmpty()) {
            list.add(String.valueOf(LocalDate.now().getYear()));
        }
        return list;
    }

    /** AccountPHBean: the period's bills of the type, summed per record type, largest first. */
    private static Map<String, Object> ranking(LocalServer s, Call c) {
        int state = c.intParam("state", 1);
        int year = state == 3 ? 0 : c.intParam("year", 0);
        int month = state == 1 ? c.intParam("month", 0) : 0;
        int io = c.intParam("type", 1);
        Map<Integer, Double> sums = new LinkedHashMap<>();
        double total = 0;
        for (Map<String, Object> b : bills(s, c, year, month)) {
            if ((Integer) b.get("type") != io) {
                continue;
            }
            sums.merge((Integer) b.get("note_type"), (Double) b.get("amount"), Double::sum);
            total += (Double) b.get("amount");
        }
        List<Map.Entry<Integer, Double>> entries = new ArrayList<>(sums.entrySet());
        entries.sort(Map.Entry.<Integer, Double>comparingByValue().reversed());
        List<Map<String, Object>> res = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : entries) {
            Map<String, Object> type = typeById(c, e.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("note_type", e.getKey());
            item.put("id", e.getKey());
            item.put("num", money(e.getValue()));
            item.put("note_type_name", type == null ? "" : type.get("name"));
            item.put("note_type_icon", type == null ? "" : type.get("icon"));
            item.put("year", year);
            item.put("tiao", 0);
            item.put("percentage", percent(e.getValue(), total));
            res.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("zong", money(total));
        r.put("res", res);
        return r;
    }

    private static String percent(double part, double total) {
        return total <= 0 ? "0%" : money(part * 100 / total) + "%";
    }

    /** AccountTrendBean: income and output of each month of the year, December first. */
    private static Map<String, Object> trend(LocalServer s, Call c) {
        int year = c.intParam("year", LocalDate.now().getYear());
        List<Map<String, Object>> shuju = new ArrayList<>();
        double[] yearTotals = totals(bills(s, c, year, 0));
        for (int m = 12; m >= 1; m--) {
            double[] t = totals(bills(s, c, year, m));
            Map<String, Object> month = new LinkedHashMap<>();
            month.put("month", String.format(Locale.ROOT, "%d-%02d", year, m));
            month.put("zshou", money(t[1]));
            month.put("zzhi", money(t[0]));
            shuju.add(month);
        }
        Map<String, Object> tongji = new LinkedHashMap<>();
        tongji.put("shou", money(yearTotals[1]));
        tongji.put("zhi", money(yearTotals[0]));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("tongji", tongji);
        r.put("shuju", shuju);
        return r;
    }

    /** AccountAnalysisBean: the month's bill count and total of the type, and its record types. */
    private static Map<String, Object> monthSummary(LocalServer s, Call c) {
        int io = c.intParam("type", 1);
        int count = 0;
        Map<Integer, Double> sums = new LinkedHashMap<>();
        double total = 0;
        for (Map<String, Object> b : bills(s, c, c.intParam("year", 0), c.intParam("month", 0))) {
            if ((Integer) b.get("type") != io) {
                continue;
            }
            count++;
            sums.merge((Integer) b.get("note_type"), (Double) b.get("amount"), Double::sum);
            total += (Double) b.get("amount");
        }
        List<Map.Entry<Integer, Double>> entries = new ArrayList<>(sums.entrySet());
        entries.sort(Map.Entry.<Integer, Double>comparingByValue().reversed());
        List<Map<String, Object>> books = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : entries) {
            Map<String, Object> type = typeById(c, e.getKey());
            Map<String, Object> book = new LinkedHashMap<>();
            book.put("note_type_name", type == null ? "" : type.get("name"));
            book.put("note_type_rgb", type == null ? "" : type.get("rgb"));
            book.put("total_amount", e.getValue());
            book.put("percentage", percent(e.getValue(), total));
            books.add(book);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("book_count", count);
        r.put("total_amount", total);
        r.put("books", books);
        return r;
    }

    /** AccountSearchTotalBean: the bills whose remark or type name holds the keywords. */
    private static Map<String, Object> search(LocalServer s, Call c) {
        String kw = c.param("keywords", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> b : bills(s, c, 0, 0)) {
            Map<String, Object> bill = bill(c, b);
            if (kw.isEmpty() || String.valueOf(bill.get("description")).toLowerCase(Locale.ROOT).contains(kw)
                    || String.valueOf(bill.get("note_type_name")).toLowerCase(Locale.ROOT).contains(kw)) {
                found.add(b);
            }
        }
        double[] t = totals(found);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : found) {
            list.add(bill(c, b));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("num", found.size());
        // AccountSearchTotalBean reads the income total as an int.
        r.put("shouzong", (int) Math.round(t[1]));
        r.put("zhizong", Double.valueOf(money(t[0])));
        r.put("list", list);
        return r;
    }

    // ---- record types ----

    /**
     * The record types of the kind: the served ones, then the user's custom ones, in their rank
     * order; with onlyUsed, only those in use. Fields of TypeBean and CustomizeTypeBean.
     */
    static List<Map<String, Object>> types(LocalServer s, Call c, int type, boolean onlyUsed) {
        List<Map<String, Object>> list = new ArrayList<>();
        boolean english = c.language() == 2;
        for (Object[] t : TYPES) {
            if ((Integer) t[0] != type) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", t[1]);
            item.put("name", english ? t[3] : t[2]);
            item.put("nameft", t[2]);
            item.put("nameen", t[3]);
            item.put("icon", "");
            item.put("icon_id", 0);
            item.put("rgb", t[4]);
            item.put("is_use", 1);
            item.put("is_user_add", 0);
            item.put("rank", list.size());
            list.add(item);
        }
        if (c.user != null) {
            List<Map<String, Object>> own = s.store.list(c.user, NOTE_TYPE, "type", type);
            own.sort(Comparator.comparingInt(t -> (Integer) t.get("rank")));
            for (Map<String, Object> t : own) {
                Map<String, Object> item = new LinkedHashMap<>(t);
                item.put("nameft", t.get("name"));
                item.put("nameen", t.get("name"));
                item.put("icon_id", 0);
                item.put("rgb", "#8785A2");
                item.put("is_user_add", 1);
                list.add(item);
            }
        }
        if (onlyUsed) {
            list.removeIf(t -> !Integer.valueOf(1).equals(t.get("is_use")));
        }
        return list;
    }

    /** The served or custom type with that id, whatever its kind; null when unknown. */
    static Map<String, Object> typeById(Call c, int id) {
        for (int kind : new int[]{2, 5}) {
            for (Map<String, Object> t : types(c.server, c, kind, false)) {
                if (Integer.valueOf(id).equals(t.get("id"))) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void setRanks(LocalServer s, Call c, int type, String json, int isUse) throws Refused {
        List<Map<String, Object>> ranks;
        try {
            ranks = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (RuntimeException e) {
            throw new Refused("Bad type order");
        }
        if (ranks == null) {
            return;
        }
        for (Map<String, Object> r : ranks) {
            int id = ((Number) r.get("id")).intValue();
            Map<String, Object> t = c.user.table(NOTE_TYPE).get(id);
            if (t != null && Integer.valueOf(type).equals(t.get("type"))) {
                t.put("rank", ((Number) r.get("rank")).intValue());
                t.put("is_use", isUse);
            }
        }
    }

    // ---- shared books ----

    private static Store.User owner(Shares shares, Call c) throws Refused {
        Store.User owner = shares.inviteTokens.get(c.param("invite_token", "").trim());
        if (owner == null) {
            throw new Refused("The invite code is not valid");
        }
        return owner;
    }

    private static Object[] share(Shares shares, int id) throws Refused {
        for (Object[] share : shares.list) {
            if ((Integer) share[0] == id && (Integer) share[3] != 2) {
                return share;
            }
        }
        throw new Refused("The share no longer exists");
    }

    private static Map<String, Object> shareItem(Object[] share, Store.User other) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nickname", other.fields.get("nickname"));
        info.put("avatar", other.fields.get("avatar"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", share[0]);
        item.put("status", share[3]);
        item.put("user_info", info);
        return item;
    }
}
