// Stand-in for the app's backend (the server behind module.net.IApi): the daily records (marks)
// of the user's pets, their types, the days that hold records and a month's records.
package petalarm.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class RecordRoutes {

    /** What addmark stores; the list adds the fields of DailyRecordListBeanNew read from the pet and type. */
    static final Store.Kind MARK = new Store.Kind("mark",
            "pet_id", 0, "note_type", 0, "happen_at", 0, "note", "", "images", new ArrayList<String>());

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static void register(LocalServer s) {
        s.route("marks/petmarks", c -> {
            int petId = c.intParam("pet_id", 0);
            int type = c.intParam("note_type", 0);
            LocalDate day = c.has("date") ? date(c.param("date"), "y-M-d") : null;
            List<Map<String, Object>> marks = s.store.list(c.user, MARK, r ->
                    (petId <= 0 || petId == (Integer) r.get("pet_id"))
                            && (type <= 0 || type == (Integer) r.get("note_type"))
                            && (day == null || day.equals(day(r))));
            marks.sort(NEWEST_FIRST);
            return beans(s, c, Store.page(marks, c));
        });
        s.route("marks/addmark", c -> {
            int petId = c.intParam("pet_id", 0);
            if (pet(s, c.user, petId) == null) {
                throw new Refused("Please choose a pet");
            }
            if (c.intParam("note_type", 0) <= 0) {
                throw new Refused("Please choose a record type");
            }
            if (c.intParam("happen_at", 0) <= 0) {
                throw new Refused("Please choose the record's date");
            }
            List<String> images = images(c);
            Map<String, Object> mark = s.store.save(c.user, MARK, c, "id");
            mark.put("images", images);
            return bean(s, c, mark);
        });
        s.route("marks/markdel", c -> {
            for (int id : ids(c.param("id", ""))) {
                s.store.delete(c.user, MARK, id);
            }
            return null;
        });
        // The days from start to end ("yyyy-MM-dd", both included) that hold a record of the pet.
        s.route("marks/markdate", c -> {
            int petId = c.intParam("pet_id", 0);
            LocalDate start = date(c.param("start"), "y-M-d");
            LocalDate end = date(c.param("end"), "y-M-d");
            Set<String> days = new TreeSet<>();
            for (Map<String, Object> r : s.store.list(c.user, MARK)) {
                LocalDate d = day(r);
                if ((petId <= 0 || petId == (Integer) r.get("pet_id")) && !d.isBefore(start) && !d.isAfter(end)) {
                    days.add(DAY.format(d));
                }
            }
            return new ArrayList<>(days);
        });
        // The pet's records of one month ("yyyy-MM"), oldest first.
        s.route("marks/wxpetmarks", c -> {
            int petId = c.intParam("pet_id", 0);
            YearMonth month;
            try {
                month = YearMonth.parse(c.param("month", "").trim(), DateTimeFormatter.ofPattern("y-M"));
            } catch (DateTimeParseException e) {
                throw new Refused("Bad month");
            }
            List<Map<String, Object>> marks = s.store.list(c.user, MARK, r ->
                    (petId <= 0 || petId == (Integer) r.get("pet_id")) && YearMonth.from(day(r)).equals(month));
            marks.sort(NEWEST_FIRST.reversed());
            return beans(s, c, marks);
        });
        // The types the pet's records use, in the order first used.
        s.route("marks/myusednotetypes", c -> {
            int petId = c.intParam("pet_id", 0);
            List<Map<String, Object>> marks = s.store.list(c.user, MARK, r -> petId <= 0 || petId == (Integer) r.get("pet_id"));
            marks.sort(NEWEST_FIRST.reversed());
            Set<Object> ids = new LinkedHashSet<>();
            for (Map<String, Object> r : marks) {
                ids.add(r.get("note_type"));
            }
            List<Map<String, Object>> types = new ArrayList<>();
            for (Object id : ids) {
                Map<String, Object> type = NoteTypes.find(id);
                if (type != null) {
                    types.add(type);
                }
            }
            return types;
        });
        s.open("mark/noteTypes", c -> {
            List<Map<String, Object>> types = NoteTypes.list(NoteTypes.RECORD);
            types.add(NoteTypes.custom());
            return types;
        });
        // The icon grid's list (TypeListBean) for a kind.
        s.route("pet/myNoteTypeSets", c -> {
            Map<String, Object> sets = new LinkedHashMap<>();
            int type = c.intParam("type", 0);
            // type 1: the reminder types (PlanRoutes), as alarm/noteTypes lists them; type 2: the bill
            // types in use, as alarm/alarmlist lists them (AccountRoutes).
            sets.put("used", type == 1 ? PlanRoutes.types(c.language())
                    : type == 2 ? AccountRoutes.types(s, c, type, true) : NoteTypes.list(type));
            sets.put("not_used", new ArrayList<>());
            sets.put("custom_icon", NoteTypes.custom());
            return sets;
        });
    }

    static final Comparator<Map<String, Object>> NEWEST_FIRST =
            Comparator.comparingLong((Map<String, Object> r) -> ((Number) r.get("happen_at")).longValue())
                    .thenComparingInt(r -> (Integer) r.get("id")).reversed();

    /** The user's pet with that id, or null. */
    static Map<String, Object> pet(LocalServer s, Store.User user, Object id) {
        List<Map<String, Object>> pets = s.store.list(user, PetRoutes.PET, "id", id);
        return pets.isEmpty() ? null : pets.get(0);
    }

    /** The local day of a record's happen_at (seconds). */
    static LocalDate day(Map<String, Object> r) {
        return Instant.ofEpochSecond(((Number) r.get("happen_at")).longValue()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDate date(String text, String pattern) throws Refused {
        try {
            return LocalDate.parse(text == null ? "" : text.trim(), DateTimeFormatter.ofPattern(pattern));
        } catch (DateTimeParseException e) {
            throw new Refused("Bad date");
        }
    }

    /** The images param: a JSON array of URLs ("" or missing is none). */
    static List<String> images(Call c) throws Refused {
        String json = c.param("images", "").trim();
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<String> images = new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
            return images == null ? new ArrayList<>() : images;
        } catch (JsonParseException e) {
            throw new Refused("Bad image list");
        }
    }

    /** "3,7" as ids. */
    static List<Integer> ids(String text) throws Refused {
        List<Integer> ids = new ArrayList<>();
        for (String id : text.split(",")) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new Refused("Bad id");
            }
        }
        return ids;
    }

    private static List<Map<String, Object>> beans(LocalServer s, Call c, List<Map<String, Object>> marks) {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Map<String, Object> mark : marks) {
            beans.add(bean(s, c, mark));
        }
        return beans;
    }

    /** The record with the fields of DailyRecordListBeanNew. */
    private static Map<String, Object> bean(LocalServer s, Call c, Map<String, Object> mark) {
        Map<String, Object> bean = new LinkedHashMap<>(mark);
        Map<String, Object> pet = pet(s, c.user, mark.get("pet_id"));
        LocalDate day = day(mark);
        bean.put("happen_date", DAY.format(day));
        bean.put("note_type_name", NoteTypes.name(mark.get("note_type"), c.language()));
        bean.put("note_type_icon", "");
        bean.put("pet_name", pet == null ? "" : pet.get("name"));
        bean.put("pet_avatar", pet == null ? "" : pet.get("avatar"));
        bean.put("sky", "");
        bean.put("day_week", day.getDayOfWeek().getDisplayName(TextStyle.SHORT,
                c.language() == 2 ? Locale.ENGLISH : c.language() == 1 ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE));
        return bean;
    }
}
