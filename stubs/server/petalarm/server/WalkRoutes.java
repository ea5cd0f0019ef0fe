// Stand-in for the app's backend (the server behind module.net.IApi): the user's walks (what
// LocationService tracked and App.complete uploads), the walk home figures and the distance ranks.
package petalarm.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WalkRoutes {

    /** The fields of WalkBean (start_at in seconds, distance in metres) plus the trail as sent. */
    static final Store.Kind WALK = new Store.Kind("walk",
            "start_at", 0L, "distance", 0, "seconds", 0, "trails", "[]");

    static void register(LocalServer s) {
        s.route("walk/saveWalk", c -> {
            c.require("start_at", "The walk has no start time");
            Map<String, Object> walk = s.store.save(c.user, WALK, c, "walk_id");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", walk.get("id"));
            return out;
        });
        s.route("walk/walkHistory", c -> Store.page(newestFirst(s.store.list(c.user, WALK)), c));
        s.route("walk/detail", c -> s.store.get(c.user, WALK, c.intParam("id", 0)));
        s.route("walk/deleteWalk", c -> {
            Matcher m = Pattern.compile("\\d+").matcher(c.param("ids", ""));
            while (m.find()) {
                s.store.delete(c.user, WALK, Integer.parseInt(m.group()));
            }
            return null;
        });
        s.route("walk/main", c -> {
            List<Map<String, Object>> walks = newestFirst(s.store.list(c.user, WALK));
            Set<LocalDate> days = new HashSet<>();
            int total = 0;
            int today = 0;
            for (Map<String, Object> walk : walks) {
                total += (Integer) walk.get("distance");
                days.add(day(walk));
                if (day(walk).equals(LocalDate.now())) {
                    today += (Integer) walk.get("distance");
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("walk_distance", total);
            out.put("walk_days", days.size());
            out.put("today_distance", today);
            out.put("walks", walks);
            return out;
        });
        // type 1: all walks; type 2: today's walks. Users ranked by distance, longest first.
        s.route("walk/rankList", c -> {
            boolean todayOnly = c.intParam("type", 1) == 2;
            List<Map<String, Object>> ranks = new ArrayList<>();
            for (Store.User user : s.store.users()) {
                int distance = 0;
                boolean walked = false;
                for (Map<String, Object> walk : s.store.list(user, WALK)) {
                    if (!todayOnly || day(walk).equals(LocalDate.now())) {
                        distance += (Integer) walk.get("distance");
                        walked = true;
                    }
                }
                if (!walked) {
                    continue;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", user.id);
                info.put("nickname", user.fields.get("nickname"));
                info.put("avatar", user.fields.get("avatar"));
                info.put("pendant", user.fields.get("pendant"));
                info.put("level", user.fields.get("level"));
                Map<String, Object> rank = new LinkedHashMap<>();
                rank.put("user_info", info);
                rank.put("total_distance", (double) distance);
                ranks.add(rank);
            }
            ranks.sort(Comparator.comparingDouble((Map<String, Object> r) -> -(Double) r.get("total_distance")));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rank_list", ranks);
            return out;
        });
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> walks) {
        walks.sort(Comparator.comparingLong((Map<String, Object> w) -> -(Long) w.get("start_at"))
                .thenComparingInt(w -> -(Integer) w.get("id")));
        return walks;
    }

    /** The local day the walk started. */
    private static LocalDate day(Map<String, Object> walk) {
        return Instant.ofEpochSecond((Long) walk.get("start_at")).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
