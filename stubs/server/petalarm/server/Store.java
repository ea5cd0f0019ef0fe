// Stand-in for the app's backend (the server behind module.net.IApi): its in-memory data. Users,
// their tokens and pending SMS codes, and per user the records each feature saves, by kind.
package petalarm.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Predicate;

public final class Store {

    /**
     * One kind of record: its name and its fields with their defaults. A record starts as a copy
     * of the defaults, so every field a bean reads is present; a sent value is stored as the type
     * of its default (Integer, Long, Double or String; blank or bad numbers keep the default).
     * Fields without a default are stored as the text sent.
     */
    public static final class Kind {
        public final String name;
        final Map<String, Object> defaults = new LinkedHashMap<>();

        public Kind(String name, Object... fieldsAndDefaults) {
            this.name = name;
            for (int i = 0; i < fieldsAndDefaults.length; i += 2) {
                defaults.put((String) fieldsAndDefaults[i], fieldsAndDefaults[i + 1]);
            }
        }

        public Map<String, Object> newRecord() {
            return new LinkedHashMap<>(defaults);
        }

        /** Stores value under name, as the type of the field's default. */
        public void set(Map<String, Object> record, String name, String value) {
            Object def = defaults.get(name);
            try {
                if (def instanceof Integer) {
                    record.put(name, Integer.valueOf(value.trim()));
                } else if (def instanceof Long) {
                    record.put(name, Long.valueOf(value.trim()));
                } else if (def instanceof Double) {
                    record.put(name, Double.valueOf(value.trim()));
                } else {
                    record.put(name, value);
                }
            } catch (NumberFormatException e) {
                record.putIfAbsent(name, def);
            }
        }
    }

    public static final class User {
        public final int id;
        public final Map<String, Object> fields;
        final Map<String, TreeMap<Integer, Map<String, Object>>> records = new HashMap<>();

        User(int id, Map<String, Object> fields) {
            this.id = id;
            this.fields = fields;
        }

        TreeMap<Integer, Map<String, Object>> table(Kind kind) {
            return records.computeIfAbsent(kind.name, k -> new TreeMap<>());
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int lastId;
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Records sent before anyone signed in (device reports), in arrival order. */
    public final List<Map<String, Object>> anonymous = new ArrayList<>();
    /** The app file (under files/) the update check offers; empty offers none. */
    public String offeredUpdate = "";

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public int nextId() {
        return ++lastId;
    }

    // ---- users, tokens and SMS codes ----

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public User userById(int id) {
        return users.get(id);
    }

    public User userByField(String name, Object value) {
        for (User user : users.values()) {
            if (Objects.equals(String.valueOf(user.fields.get(name)), String.valueOf(value))) {
                return user;
            }
        }
        return null;
    }

    /** Every user, in no particular order. */
    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** A new user with the given profile; its "id" field is set to the new id. */
    public User addUser(Map<String, Object> fields) {
        User user = new User(nextId(), fields);
        fields.put("id", user.id);
        users.put(user.id, user);
        return user;
    }

    public String newToken(User user) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Character.forDigit(random.nextInt(16), 16));
        }
        tokens.put(token.toString(), user);
        return token.toString();
    }

    public void dropToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** Removes the user, every token it holds and all its records. */
    public void removeUser(User user) {
        users.remove(user.id);
        tokens.values().removeIf(u -> u == user);
    }

    /** A new 6-digit code for the phone number, replacing any earlier one. */
    public String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** True when code is the one last sent to mobile; the code is then used up. */
    public boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    // ---- a user's records of one kind ----

    /**
     * Adds a record (idParam 0 or not sent) or updates the user's record with that id, from every
     * value the call sent except idParam, id and user_id. New records get id, user_id and
     * created_at; both get updated_at.
     */
    public Map<String, Object> save(User user, Kind kind, Call call, String idParam) throws Refused {
        int id = call.intParam(idParam, 0);
        Map<String, Object> record;
        if (id > 0) {
            record = get(user, kind, id);
        } else {
            record = new LinkedHashMap<>();
            record.put("id", nextId());
            record.put("user_id", user.id);
            record.putAll(kind.defaults);
            record.put("created_at", now());
        }
        for (Map.Entry<String, List<String>> e : call.params.entrySet()) {
            if (e.getKey().equals(idParam) || e.getKey().equals("id") || e.getKey().equals("user_id")) {
                continue;
            }
            if (e.getKey().endsWith("[]")) {
                record.put(e.getKey().substring(0, e.getKey().length() - 2), new ArrayList<>(e.getValue()));
            } else {
                kind.set(record, e.getKey(), e.getValue().get(0));
            }
        }
        record.put("updated_at", now());
        user.table(kind).put((Integer) record.get("id"), record);
        return record;
    }

    /** Stores a record built by the caller; it gets a new id, user_id and timestamps. */
    public Map<String, Object> add(User user, Kind kind, Map<String, Object> record) {
        record.put("id", nextId());
        record.put("user_id", user.id);
        record.put("created_at", now());
        record.put("updated_at", now());
        user.table(kind).put((Integer) record.get("id"), record);
        return record;
    }

    public Map<String, Object> get(User user, Kind kind, int id) throws Refused {
        Map<String, Object> record = user.table(kind).get(id);
        if (record == null) {
            throw new Refused("The record no longer exists");
        }
        return record;
    }

    /** The user's records of the kind, oldest first. */
    public List<Map<String, Object>> list(User user, Kind kind) {
        return new ArrayList<>(user.table(kind).values());
    }

    /** The user's records of the kind whose field equals value (compared as text, e.g. pet_id). */
    public List<Map<String, Object>> list(User user, Kind kind, String field, Object value) {
        return list(user, kind, r -> String.valueOf(r.get(field)).equals(String.valueOf(value)));
    }

    public List<Map<String, Object>> list(User user, Kind kind, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : user.table(kind).values()) {
            if (filter.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    public void delete(User user, Kind kind, int id) throws Refused {
        if (user.table(kind).remove(id) == null) {
            throw new Refused("The record no longer exists");
        }
    }

    /** Deletes the user's records of every kind whose field equals value (e.g. a pet's records). */
    public void deleteWhere(User user, String field, Object value) {
        for (TreeMap<Integer, Map<String, Object>> table : user.records.values()) {
            table.values().removeIf(r -> String.valueOf(r.get(field)).equals(String.valueOf(value)));
        }
    }

    /**
     * One page of list when the call sends page (from 1), of limit or size items (10 when neither
     * is sent); the whole list when it sends no page.
     */
    public static <T> List<T> page(List<T> list, Call call) {
        int page = call.intParam("page", 0);
        if (page <= 0) {
            return list;
        }
        int size = call.intParam("limit", call.intParam("size", 10));
        int from = Math.min((page - 1) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }
}
