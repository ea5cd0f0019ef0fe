// Stand-in for the app's backend (the server behind module.net.IApi): the weight series of each
// pet (growth records), its medical records (weak) and its abnormal records (exception).
package petalarm.server;

import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HealthRoutes {

    /** The fields of GrowthBean; weight in kg as text with two decimals. */
    static final Store.Kind GROWTH = new Store.Kind("growth",
            "pet_id", 0, "weight", "", "happen_at", 0);

    /** The fields of MedicalRecordBean. */
    static final Store.Kind MEDICAL = new Store.Kind("medical",
            "pet_id", 0, "happen_at", 0, "info", "", "hospital", "", "symptom", "", "diagnosis", "",
            "treatment", "", "status", "1");

    /** What saveException stores; the list adds the type's name and icon (AbnormalRecordBean). */
    static final Store.Kind ABNORMAL = new Store.Kind("abnormal",
            "pet_id", 0, "note_type", 0, "happen_at", 0L, "info", "");

    static void register(LocalServer s) {
        // Weight records of the pet, newest first.
        s.route("pet/recordgrowlist", c -> Store.page(ofPet(s, c, GROWTH), c));
        s.route("record/editGrow", c -> s.store.get(c.user, GROWTH, c.intParam("grow_id", 0)));
        s.route("pet/savegrow", c -> {
            pet(s, c);
            double kg;
            try {
                kg = Double.parseDouble(c.require("weight", "Please enter the weight"));
            } catch (NumberFormatException e) {
                throw new Refused("Please enter the weight");
            }
            if (!(kg > 0)) {
                throw new Refused("Please enter the weight");
            }
            long happenAt = RecordRoutes.date(c.param("happen"), "y-M-d")
                    .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            Map<String, Object> record = c.intParam("id", 0) > 0
                    ? s.store.get(c.user, GROWTH, c.intParam("id", 0)) : null;
            if (record == null) {
                record = s.store.add(c.user, GROWTH, GROWTH.newRecord());
            }
            record.put("pet_id", c.intParam("pet_id", 0));
            // As the backend's decimal column returns it: two decimals ("5.00").
            record.put("weight", String.format(Locale.ROOT, "%.2f", kg));
            record.put("happen_at", (int) happenAt);
            record.put("updated_at", Store.now());
            return record;
        });
        s.route("pet/recordgrowdel", c -> {
            s.store.delete(c.user, GROWTH, c.intParam("grow_id", 0));
            return null;
        });

        // Medical records of the pet (0: every pet), newest first.
        s.route("record/weakhistory", c -> Store.page(ofPet(s, c, MEDICAL), c));
        s.route("record/editWeak", c -> s.store.get(c.user, MEDICAL, c.intParam("weak_id", 0)));
        s.route("record/saveweak", c -> {
            pet(s, c);
            List<String> images = RecordRoutes.images(c);
            Map<String, Object> record = s.store.save(c.user, MEDICAL, c, "id");
            record.put("images", images);
            return record;
        });
        s.route("record/deleteweak", c -> {
            s.store.delete(c.user, MEDICAL, c.intParam("id", 0));
            return null;
        });

        // Abnormal records of the pet (0: every pet), newest first.
        s.route("record/exceptionHistory", c -> {
            List<Map<String, Object>> list = Store.page(ofPet(s, c, ABNORMAL), c);
            list.replaceAll(r -> abnormal(r, c));
            return list;
        });
        s.route("record/editException", c -> abnormal(s.store.get(c.user, ABNORMAL, c.intParam("exception_id", 0)), c));
        s.route("record/saveException", c -> {
            pet(s, c);
            if (c.intParam("note_type", 0) <= 0) {
                throw new Refused("Please choose a type");
            }
            List<String> images = RecordRoutes.images(c);
            Map<String, Object> record = s.store.save(c.user, ABNORMAL, c, "exception_id");
            record.put("images", images);
            return abnormal(record, c);
        });
        s.route("record/deleteException", c -> {
            s.store.delete(c.user, ABNORMAL, c.intParam("exception_id", 0));
            return null;
        });
        s.open("record/noteTypes", c -> NoteTypes.list(NoteTypes.ABNORMAL));
    }

    /** The pet the call names; refused when the user has no such pet. */
    private static Map<String, Object> pet(LocalServer s, Call c) throws Refused {
        Map<String, Object> pet = RecordRoutes.pet(s, c.user, c.intParam("pet_id", 0));
        if (pet == null) {
            throw new Refused("Please choose a pet");
        }
        return pet;
    }

    /** The user's records of the kind for the call's pet_id (0 or missing: every pet), newest first. */
    private static List<Map<String, Object>> ofPet(LocalServer s, Call c, Store.Kind kind) {
        int petId = c.intParam("pet_id", 0);
        List<Map<String, Object>> list = s.store.list(c.user, kind, r -> petId <= 0 || petId == (Integer) r.get("pet_id"));
        list.sort(RecordRoutes.NEWEST_FIRST);
        return list;
    }

    private static Map<String, Object> abnormal(Map<String, Object> record, Call c) {
        Map<String, Object> bean = new LinkedHashMap<>(record);
        bean.put("note_type_name", NoteTypes.name(record.get("note_type"), c.language()));
        bean.put("note_type_icon", "");
        return bean;
    }
}
