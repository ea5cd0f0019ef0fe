// Stand-in for the app's backend (the server behind module.net.IApi): the reminder plans of the
// user's pets, their done marks, and the reminder types. planList computes each plan's due time
// ("ben"), next time ("xia") and done flag ("checkwancheng") from its start and repeat rule.
package petalarm.server;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlanRoutes {

    /** The fields of PlanBean the app reads, and done_at: the due time the last mark completed. */
    static final Store.Kind PLAN = new Store.Kind("plan",
            "pet_id", 0, "note_type", 0, "voice_id", 0, "volume", 0, "info", "", "repeat_type", 0,
            "frequency", 1, "start_at", 0, "finish_at", 0, "hour_expression", 0, "minute_expression", 0,
            "day_expression", "", "month_expression", "", "day_week_expression", "", "status", 1,
            "done_at", 0L);

    /** One done mark of a plan. */
    static final Store.Kind MARK = new Store.Kind("plan_mark",
            "plan_id", 0, "finish_at", 0, "note", "", "done_at", 0L);

    /** Repeat types as the app sends them: 0 once, 1 day, 2 month, 3 year, 4 week. */
    private static final int ONCE = 0, DAY = 1, MONTH = 2, YEAR = 3, WEEK = 4;

    /** id, simplified Chinese, traditional Chinese, English (the names ConfigExt has texts for). */
    private static final Object[][] TYPES = {
            {301, "喂食", "餵食", "Feeding"},
            {302, "洗澡", "洗澡", "Bathing"},
            {303, "遛宠", "遛寵", "Walk the Pet"},
            {304, "剪指甲", "剪指甲", "Nail Trimming"},
            {305, "内驱", "內驅", "Internal Deworming"},
            {306, "外驱", "外驅", "External Deworming"},
            {307, "狂犬疫苗", "狂犬疫苗", "Rabies Vaccine"},
            {308, "体检", "體檢", "Physical Exam"},
            {309, "铲屎", "鏟屎", "Scoop Poop"},
            {310, "刷牙", "刷牙", "Teeth Brushing"},
            {311, "生日", "生日", "Birthday"},
            {312, "医疗", "醫療", "Medical"},
    };

    static void register(LocalServer s) {
        s.open("alarm/noteTypes", c -> types(c.language()));
        s.route("alarm/alarmplanslistxin", c -> {
            int petId = c.intParam("pet_id", 0);
            List<Map<String, Object>> plans = petId == 0
                    ? s.store.list(c.user, PLAN) : s.store.list(c.user, PLAN, "pet_id", petId);
            return shown(s, c, plans);
        });
        s.route("alarm/myPlanList", c -> shown(s, c, s.store.list(c.user, PLAN)));
        s.route("alarm/addalarm", c -> {
            int petId = c.intParam("pet_id", 0);
            if (pet(s, c.user, petId) == null) {
                throw new Refused("Please choose a pet");
            }
            if (find(c.param("note_type")) == null) {
                throw new Refused("Please choose a reminder type");
            }
            if (c.intParam("start_at", 0) <= 0) {
                throw new Refused("Please choose a date and time");
            }
            Map<String, Object> plan = s.store.save(c.user, PLAN, c, "plan_id");
            PLAN.set(plan, "hour_expression", c.param("hour", "0"));
            PLAN.set(plan, "minute_expression", c.param("minute", "0"));
            if ((Integer) plan.get("frequency") < 1) {
                plan.put("frequency", 1);
            }
            return show(s, c, plan);
        });
        s.route("alarm/setFinishAt", c -> {
            Map<String, Object> plan = s.store.get(c.user, PLAN, c.intParam("id", 0));
            long due = times(plan)[0];
            Map<String, Object> mark = MARK.newRecord();
            mark.put("plan_id", plan.get("id"));
            MARK.set(mark, "finish_at", c.param("finish_at", String.valueOf(Store.now())));
            mark.put("note", c.param("note", ""));
            mark.put("done_at", due);
            s.store.add(c.user, MARK, mark);
            plan.put("finish_at", mark.get("finish_at"));
            plan.put("done_at", due);
            return null;
        });
        s.route("alarm/setunfinishat", c -> {
            Map<String, Object> plan = s.store.get(c.user, PLAN, c.intParam("id", 0));
            List<Map<String, Object>> marks = s.store.list(c.user, MARK, "plan_id", plan.get("id"));
            if (!marks.isEmpty()) {
                s.store.delete(c.user, MARK, (Integer) marks.get(marks.size() - 1).get("id"));
                marks.remove(marks.size() - 1);
            }
            Map<String, Object> last = marks.isEmpty() ? null : marks.get(marks.size() - 1);
            plan.put("finish_at", last == null ? 0 : last.get("finish_at"));
            plan.put("done_at", last == null ? 0L : last.get("done_at"));
            return null;
        });
        // alarmDel and planStatus: status 2 deletes the plan and its marks.
        s.route("alarm/alarmdel", c -> {
            int id = c.intParam("id", 0);
            if (c.intParam("status", 2) == 2) {
                s.store.delete(c.user, PLAN, id);
                s.store.deleteWhere(c.user, "plan_id", id);
            } else {
                s.store.get(c.user, PLAN, id).put("status", c.intParam("status", 1));
            }
            return null;
        });
    }

    /** The user's pet with that id, or null. */
    private static Map<String, Object> pet(LocalServer s, Store.User user, Object id) {
        List<Map<String, Object>> pets = s.store.list(user, PetRoutes.PET, "id", id);
        return pets.isEmpty() ? null : pets.get(0);
    }

    /** The reminder types, with the fields of TypeBean; name in the caller's language. */
    static List<Map<String, Object>> types(int language) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] t : TYPES) {
            list.add(type(t, language, list.size()));
        }
        return list;
    }

    private static Object[] find(Object id) {
        for (Object[] t : TYPES) {
            if (String.valueOf(t[0]).equals(String.valueOf(id))) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> type(Object[] t, int language, int rank) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", t[0]);
        item.put("icon_id", "");
        item.put("name", t[language == 2 ? 3 : language == 1 ? 2 : 1]);
        item.put("note", "");
        item.put("rank", String.valueOf(rank));
        item.put("nameen", t[3]);
        item.put("nameft", t[2]);
        item.put("is_user_add", 0);
        item.put("is_use", 1);
        item.put("icon", "");
        return item;
    }

    /** The plans as PlanBean reads them, soonest next time first. */
    private static List<Map<String, Object>> shown(LocalServer s, Call c, List<Map<String, Object>> plans) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> plan : plans) {
            list.add(show(s, c, plan));
        }
        list.sort(Comparator.comparingLong((Map<String, Object> p) -> (Long) p.get("xia"))
                .thenComparingInt(p -> (Integer) p.get("id")));
        return list;
    }

    private static Map<String, Object> show(LocalServer s, Call c, Map<String, Object> plan) {
        Map<String, Object> out = new LinkedHashMap<>(plan);
        long[] times = times(plan);
        long now = Store.now();
        boolean done = (Long) plan.get("done_at") > 0 && (Long) plan.get("done_at") >= times[0];
        out.put("ben", times[0]);
        out.put("xia", times[1]);
        out.put("nextTime", times[1]);
        out.put("alarm_at", (int) times[1]);
        out.put("checkwancheng", done ? 1 : 0);
        out.put("checkyuqi", !done && times[0] < now ? 1 : 0);
        Object[] type = find(plan.get("note_type"));
        out.put("note_type_name", type == null ? "" : type[c.language() == 2 ? 3 : c.language() == 1 ? 2 : 1]);
        out.put("note_type_title", out.get("note_type_name"));
        out.put("note_type_icon", "");
        Map<String, Object> pet = pet(s, c.user, plan.get("pet_id"));
        out.put("petname", pet == null ? "" : pet.get("name"));
        out.put("petavatar", pet == null ? "" : pet.get("avatar"));
        out.put("plan_show", "");
        out.remove("done_at");
        return out;
    }

    /**
     * {ben, xia} in seconds. A one-off plan, or one not started yet, is due at its start. Else ben
     * is the last repeat at or before now, and xia the first one after now.
     */
    static long[] times(Map<String, Object> plan) {
        long start = ((Number) plan.get("start_at")).longValue();
        int repeat = (Integer) plan.get("repeat_type");
        int every = Math.max(1, (Integer) plan.get("frequency"));
        long now = Store.now();
        if (repeat == ONCE || repeat > WEEK || start > now) {
            return new long[]{start, start};
        }
        ZonedDateTime first = Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault());
        long due = start;
        for (long k = 1; ; k++) {
            long n = k * every;
            ZonedDateTime t = repeat == DAY ? first.plusDays(n)
                    : repeat == WEEK ? first.plusWeeks(n)
                    : repeat == MONTH ? first.plusMonths(n)
                    : first.plusYears(n);
            long next = t.toEpochSecond();
            if (next > now) {
                return new long[]{due, next};
            }
            due = next;
        }
    }
}
