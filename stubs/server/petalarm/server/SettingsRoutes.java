// Stand-in for the app's backend (the server behind module.net.IApi): the settings and user pages.
// Profiles (own and another user's, with the visit that makes a visitor), phone change, feedback
// and the customer-service chat, the update check, sign-in, growth tasks and level rewards,
// pendants, cards and space backgrounds, and a pet's visibility. Third-party binding is a
// sign-in host's service and is refused.
package petalarm.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingsRoutes {

    /** A message of the customer-service chat (CustomerServiceBean); type 0 is the user's side. */
    static final Store.Kind MAIL = new Store.Kind("mail",
            "type", 0, "uid", "", "contype", "0", "content", "", "state", "0");
    /** A feedback form (advice). */
    static final Store.Kind ADVICE = new Store.Kind("advice", "content", "", "email", "", "phone", "");
    /** A visit to this user's profile by visitor_id. */
    static final Store.Kind VISIT = new Store.Kind("visit", "visitor_id", 0);
    /** A daily sign-in. */
    static final Store.Kind SIGN = new Store.Kind("sign", "day", "", "grow", 0);
    /** A change of growth points (UserLevelDetialBean). */
    static final Store.Kind POINTS = new Store.Kind("growth_points", "desc", "", "income", 0);
    /** A level reward claimed (UserReceivedBean.type 1 to 8). */
    static final Store.Kind REWARD = new Store.Kind("reward", "type", 0);

    /** Points a sign-in gives. */
    static final int SIGN_POINTS = 5;
    /** The level rewards of UserDevActivity, one per row. */
    static final int REWARDS = 8;

    /** Pendants (state 1: VIP only), cards and space backgrounds on offer. */
    static final int[][] PENDANTS = {{1, 0}, {2, 0}, {3, 1}, {4, 1}, {5, 1}, {6, 1}};
    static final int CARDS = 4;
    static final int BACKS = 4;

    static void register(LocalServer s) {
        s.route("userinfo/main", c -> profile(s, c.user, c.user));
        s.route("otherinfo/main", c -> {
            Store.User other = other(s, c);
            if (other != c.user) {
                Map<String, Object> visit = VISIT.newRecord();
                visit.put("visitor_id", c.user.id);
                s.store.add(other, VISIT, visit);
            }
            return profile(s, other, c.user);
        });
        s.route("otherinfo/petslist", c -> {
            Store.User other = other(s, c);
            List<Map<String, Object>> pets = PetRoutes.pets(s, other);
            if (other != c.user) {
                pets.removeIf(p -> !"0".equals(String.valueOf(p.get("unother"))));
            }
            return pets;
        });
        s.route("pet/setupPet", c -> {
            Map<String, Object> pet = s.store.get(c.user, PetRoutes.PET, c.intParam("pet_id", 0));
            pet.put("unother", "1".equals(c.param("unother", "0").trim()) ? "1" : "0");
            return null;
        });
        s.route("userinfo/callerlist", c -> {
            // Newest first, one row per visitor and day, grouped by day.
            List<Map<String, Object>> visits = s.store.list(c.user, VISIT);
            visits.sort(Comparator.comparingLong((Map<String, Object> v) -> -(Long) v.get("created_at"))
                    .thenComparingInt(v -> -(Integer) v.get("id")));
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Map<String, Object> visit : visits) {
                Store.User visitor = s.store.userByField("id", visit.get("visitor_id"));
                if (visitor == null) {
                    continue;
                }
                List<Map<String, Object>> rows = days.computeIfAbsent(day((Long) visit.get("created_at")).toString(),
                        k -> new ArrayList<>());
                if (rows.stream().anyMatch(r -> r.get("uid").equals(visitor.id))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", visitor.id);
                row.put("avatar", visitor.fields.get("avatar"));
                row.put("nickname", visitor.fields.get("nickname"));
                row.put("created_at", visit.get("created_at"));
                rows.add(row);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            days.forEach((day, rows) -> {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("shijian", day);
                group.put("data", rows);
                groups.add(group);
            });
            return groups;
        });

        s.route("user/thirdBind", c -> {
            throw new Refused("Binding WeChat or QQ is unavailable");
        });
        s.route("user/editMobileVerification", c -> {
            String mobile = newMobile(s, c);
            LocalServer.log("SMS code for " + mobile + ": " + s.store.newSmsCode(mobile));
            return null;
        });
        s.route("user/editMobile", c -> {
            String mobile = newMobile(s, c);
            if (!s.store.useSmsCode(mobile, c.param("code", "").trim())) {
                throw new Refused("The verification code is wrong");
            }
            c.user.fields.put("mobile", mobile);
            c.user.fields.put("updated_at", Store.now());
            return null;
        });
        // Binds a phone to an account that has none yet (signed in through a third party).
        s.route("user/bindMobile", c -> {
            String mobile = c.require("mobile", "Please enter your phone number");
            if (s.store.userByField("mobile", mobile) != null) {
                throw new Refused("This phone number is taken");
            }
            if (!s.store.useSmsCode(mobile, c.require("code", "Please enter the verification code"))) {
                throw new Refused("The verification code is wrong");
            }
            c.user.fields.put("mobile", mobile);
            c.user.fields.put("updated_at", Store.now());
            return null;
        });
        s.route("advice", c -> {
            c.require("content", "Please describe your problem");
            return s.store.save(c.user, ADVICE, c, "advice_id");
        });
        s.route("mail/dcwmlist", c -> s.store.list(c.user, MAIL));
        s.route("mail/dcwmadd", c -> {
            c.require("content", "Please enter your question");
            Map<String, Object> mail = s.store.save(c.user, MAIL, c, "mail_id");
            mail.put("type", 0);
            mail.put("uid", String.valueOf(c.user.id));
            return mail;
        });
        // The download address of the version the server is set to offer (Store.offeredUpdate, a file
        // under files/); empty while none is newer than the app.
        s.open("version/versionreplace", c -> s.store.offeredUpdate.isEmpty() ? ""
                : s.baseUrl() + "files/" + s.store.offeredUpdate);

        // What the app's share card says (ShareParamsBean); the link is this server's home.
        s.route("user/invitation", c -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("title", "Pet care reminders");
            out.put("url", s.baseUrl());
            out.put("icon", "");
            out.put("describe", "Reminders, records and walks for your pets");
            return out;
        });

        s.route("user/signin", c -> {
            String today = LocalDate.now().toString();
            if (!s.store.list(c.user, SIGN, "day", today).isEmpty()) {
                throw new Refused("You have already signed in today");
            }
            Map<String, Object> sign = SIGN.newRecord();
            sign.put("day", today);
            sign.put("grow", SIGN_POINTS);
            s.store.add(c.user, SIGN, sign);
            addPoints(s, c.user, "Daily sign-in", SIGN_POINTS);
            int streak = 0;
            for (LocalDate d = LocalDate.now(); !s.store.list(c.user, SIGN, "day", d.toString()).isEmpty(); d = d.minusDays(1)) {
                streak++;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("grow", SIGN_POINTS);
            out.put("signSum", streak);
            return out;
        });
        s.route("user/growthList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> points = s.store.list(c.user, POINTS);
            for (int i = points.size() - 1; i >= 0; i--) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("desc", points.get(i).get("desc"));
                row.put("created_at", String.valueOf(points.get(i).get("created_at")));
                row.put("income", String.valueOf(points.get(i).get("income")));
                rows.add(row);
            }
            return Store.page(rows, c);
        });
        s.route("user/taskList", c -> {
            // Daily tasks, done when today's records of the kind reach num.
            List<Map<String, Object>> tasks = new ArrayList<>();
            tasks.add(task("登录签到", "Sign in today", SIGN_POINTS, today(s, c.user, SIGN), 1));
            tasks.add(task("发布动态", "Publish a post", 10, today(s, c.user, "post"), 1));
            tasks.add(task("去评论", "Comment on posts", 5, today(s, c.user, "comment"), 3));
            tasks.add(task("去点赞", "Like posts", 5, today(s, c.user, "like"), 3));
            tasks.add(task("去关注感兴趣的人", "Follow someone", 5, today(s, c.user, "follow"), 1));
            return utask(tasks);
        });
        s.route("userTask/getTimeLimitedTask", c -> {
            // Today's tasks the level screen knows; weights are the "growth" records of the pet
            // area's server routes.
            List<Map<String, Object>> tasks = new ArrayList<>();
            tasks.add(task("记录体重", "Record your pet's weight today", 10, today(s, c.user, "growth"), 1));
            return utask(tasks);
        });
        s.route("userTask/getOnceTask", c -> {
            List<Map<String, Object>> tasks = new ArrayList<>();
            Map<String, Object> rate = new LinkedHashMap<>();
            rate.put("desc", "Rate the app in your app store");
            rate.put("title", "去评分");
            rate.put("val", 20);
            rate.put("type", "评分");
            rate.put("link", "");
            tasks.add(rate);
            return utask(tasks);
        });
        s.route("user/userReceived", c -> {
            // One row per reward; type is the reward's number once claimed, else 0.
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int type = 1; type <= REWARDS; type++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", type);
                row.put("type", s.store.list(c.user, REWARD, "type", type).isEmpty() ? 0 : type);
                rows.add(row);
            }
            return rows;
        });
        s.route("user/updateUserCourse", c -> {
            int type = c.intParam("type", 0);
            if (type < 1 || type > REWARDS) {
                throw new Refused("There is no such reward");
            }
            if (!s.store.list(c.user, REWARD, "type", type).isEmpty()) {
                throw new Refused("This reward has already been claimed");
            }
            Map<String, Object> reward = REWARD.newRecord();
            reward.put("type", type);
            s.store.add(c.user, REWARD, reward);
            return null;
        });

        s.route("user/personalize", c -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("pendants", pendants(c.user));
            out.put("cards", items("card", CARDS));
            out.put("backs", items("back", BACKS));
            return out;
        });
        s.route("userinfo/pendants", c -> pendants(c.user));
        s.route("user/cards", c -> items("card", CARDS));
        s.route("userinfo/savependants", c -> {
            int id = c.intParam("id", 0);
            for (int[] p : PENDANTS) {
                if (p[0] == id) {
                    if (p[1] == 1 && !Integer.valueOf(1).equals(c.user.fields.get("level"))) {
                        throw new Refused("This pendant is for VIP members");
                    }
                    c.user.fields.put("pendantid", String.valueOf(id));
                    c.user.fields.put("pendant", image("pendant", id));
                    return null;
                }
            }
            throw new Refused("There is no such pendant");
        });
        s.route("user/savecards", c -> {
            int id = pick(c, "id", CARDS);
            c.user.fields.put("cardid", String.valueOf(id));
            c.user.fields.put("card", image("card", id));
            return null;
        });
        s.route("user/upback", c -> {
            int id = pick(c, "backid", BACKS);
            c.user.fields.put("backid", String.valueOf(id));
            c.user.fields.put("pendantbackground", image("back", id));
            return null;
        });
        s.route("user/upreplace", c -> {
            c.user.fields.put("backid", "0");
            c.user.fields.put("pendantbackground", c.require("img", "Please choose a picture"));
            return null;
        });
    }

    /** The user named by otherid. */
    private static Store.User other(LocalServer s, Call c) throws Refused {
        Store.User other = s.store.userByField("id", c.intParam("otherid", 0));
        if (other == null) {
            throw new Refused("This user no longer exists");
        }
        return other;
    }

    /** UserProfileBean of user as viewer sees it; the id fields are numbers there. */
    static Map<String, Object> profile(LocalServer s, Store.User user, Store.User viewer) {
        Map<String, Object> out = UserRoutes.profile(s, user, "");
        for (String name : new String[]{"cardid", "pendantid", "backid"}) {
            out.put(name, number(user.fields.get(name)));
        }
        out.put("vip_end", String.valueOf(user.fields.get("vip_end")));
        out.put("growth", String.valueOf(user.fields.get("growth")));
        out.put("allgrowth", String.valueOf(user.fields.get("allgrowth")));
        out.put("relation", 0);
        out.put("is_follow", false);
        out.put("post_feed_num", String.valueOf(s.store.list(user, new Store.Kind("post")).size()));
        out.put("post_ask_num", "0");
        out.put("newfans", "0");
        out.put("fans_num", "0");
        out.put("follow_num", "0");
        out.put("zan_num", 0);
        out.put("fang_num", s.store.list(user, VISIT).size());
        SocialRoutes.counts(s, viewer, user, out);
        if (user != viewer) {
            for (String name : new String[]{"mobile", "token", "password", "salt", "device_id", "devicetoken",
                    "reg_ip", "lastlogin_ip", "email"}) {
                out.remove(name);
            }
        }
        return out;
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The new number of a phone change, checked against the current one. */
    private static String newMobile(LocalServer s, Call c) throws Refused {
        if (!c.param("old_mobile", "").trim().equals(String.valueOf(c.user.fields.get("mobile")))) {
            throw new Refused("The current phone number is wrong");
        }
        String mobile = c.require("mobile", "Please enter the new phone number");
        if (!mobile.matches("\\+?[0-9]{5,15}")) {
            throw new Refused("Please enter a valid phone number");
        }
        Store.User holder = s.store.userByField("mobile", mobile);
        if (holder != null) {
            throw new Refused(holder == c.user ? "This is already your phone number" : "This phone number is taken");
        }
        return mobile;
    }

    /** Adds points to the user's growth and to the growth list. */
    static void addPoints(LocalServer s, Store.User user, String desc, int points) {
        user.fields.put("growth", number(user.fields.get("growth")) + points);
        user.fields.put("allgrowth", number(user.fields.get("allgrowth")) + points);
        Map<String, Object> row = POINTS.newRecord();
        row.put("desc", desc);
        row.put("income", points);
        s.store.add(user, POINTS, row);
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** How many of the user's records of the kind were made today. */
    private static int today(LocalServer s, Store.User user, Store.Kind kind) {
        return s.store.list(user, kind, r -> r.get("created_at") instanceof Long
                && day((Long) r.get("created_at")).equals(LocalDate.now())).size();
    }

    private static int today(LocalServer s, Store.User user, String kind) {
        return today(s, user, new Store.Kind(kind));
    }

    private static Map<String, Object> task(String title, String desc, int points, int finish, int num) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("title", title);
        task.put("desc", desc);
        task.put("val", points);
        task.put("finish", Math.min(finish, num));
        task.put("num", num);
        task.put("status", finish >= num ? 1 : 0);
        return task;
    }

    private static Map<String, Object> utask(List<Map<String, Object>> tasks) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("utask", tasks);
        return out;
    }

    private static List<Map<String, Object>> pendants(Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] p : PENDANTS) {
            Map<String, Object> pendant = new LinkedHashMap<>();
            pendant.put("id", p[0]);
            pendant.put("img", image("pendant", p[0]));
            pendant.put("state", p[1]);
            pendant.put("isCheck", String.valueOf(p[0]).equals(String.valueOf(user.fields.get("pendantid"))));
            list.add(pendant);
        }
        return list;
    }

    private static List<Map<String, Object>> items(String what, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("img", image(what, id));
            list.add(item);
        }
        return list;
    }

    private static int pick(Call c, String param, int count) throws Refused {
        int id = c.intParam(param, 0);
        if (id < 1 || id > count) {
            throw new Refused("There is no such item");
        }
        return id;
    }

    /** Where the item's picture would be; the pictures themselves are not held here. */
    private static String image(String what, int id) {
        return "https://api.example/static/" + what + "_" + id + ".png";
    }
}
