// Stand-in for the app's backend (the server behind module.net.IApi): camera materials, pet sounds,
// saved pet cards, photo albums with their recycle bin, breeding records and the breeding
// catalogues (stage articles, pet-name ideas, what pets may eat), shipped as plain data.
package petalarm.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers named routes on a LocalServer for camera fonts and pet sounds, per-user pet cards,
 * photo albums with a recycle bin, breeding records, and fixed breeding, pet-name and food
 * catalogues. Handlers registered with open answer from the built-in tables declared here.
 * Handlers registered with route work on records kept per user in the server's Store, through the
 * Kind schemas declared at the top. Album photos point to their upload record through upload_id,
 * so removing a photo for good also deletes its stored file when that record is found. The recycle
 * listing first purges photos deleted more than RECYCLE_DAYS ago, and each breeding response
 * passes through breed, which derives the expected date, stage and prompt flag from the mating
 * time.
 */
final class MediaRoutes {

    /** A saved card picture (CardPageBean). */
    static final Store.Kind CARD = new Store.Kind("card", "photourl", "");
    /** An album (AlbumFolderBean); cover is the photo id chosen as cover, 0 for the newest. */
    static final Store.Kind FOLDER = new Store.Kind("folder", "title", "", "cover", 0);
    /** A photo or video in an album; deleted_at > 0 puts it in the recycle bin. */
    static final Store.Kind PHOTO = new Store.Kind("photo",
            "folderid", 0, "type", 1, "image", "", "video", "", "created_date", "", "upload_id", 0,
            "deleted_at", 0L);
    /** A breeding record (BreedBean); dates in epoch seconds; 2 = not known yet, 1 yes, 0 no. */
    static final Store.Kind BREED = new Store.Kind("breed",
            "pet_id", 0, "mate_at", 0L, "birth_at", 0L, "is_pregnant", 2, "is_birth", 2, "remark", "");
    /** A favourite pet name (BreedPetNameFavoriteBean). */
    static final Store.Kind NAME_FAVORITE = new Store.Kind("name_favorite", "nameid", 0, "name", "");

    /** Days a deleted photo stays in the recycle bin. */
    static final int RECYCLE_DAYS = 30;
    /** Gestation of cats and dogs, in days. */
    static final int GESTATION_DAYS = 63;
    static final String DEFAULT_ALBUM = "默认相册";

    static void register(LocalServer s) {
        // ---- camera fonts (type 1) and pet sounds (type 1 cat, 2 dog, 3 other; 0 all) ----
        List<Map<String, Object>> fonts = new ArrayList<>();
        for (Object[] f : FONTS) {
            Map<String, Object> font = new LinkedHashMap<>();
            font.put("id", f[0]);
            font.put("title", f[1]);
            font.put("resource", placeholder(s, (Integer) f[0], ".ttf", PlaceholderFiles.font()));
            fonts.add(font);
        }
        s.open("camera/materialList", c -> c.intParam("type", 0) == 1 ? fonts : new ArrayList<>());
        List<Map<String, Object>> sounds = new ArrayList<>();
        for (Object[] a : SOUNDS) {
            Map<String, Object> sound = new LinkedHashMap<>();
            sound.put("id", String.valueOf(a[0]));
            sound.put("type", a[1]);
            sound.put("name", a[2]);
            sound.put("fileurl", placeholder(s, (Integer) a[0], ".wav", PlaceholderFiles.silence()));
            sounds.add(sound);
        }
        s.open("acoustics/acousticslist", c -> {
            int type = c.intParam("type", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> sound : sounds) {
                if (type == 0 || type == (Integer) sound.get("type")) {
                    out.add(sound);
                }
            }
            return out;
        });

        // ---- pet cards ----
        s.route("kabaw/kabawadd", c -> {
            Map<String, Object> card = CARD.newRecord();
            card.put("photourl", c.require("photourl", "No picture received"));
            return s.store.add(c.user, CARD, card);
        });
        s.route("kabaw/kabawlist", c -> {
            List<Map<String, Object>> cards = s.store.list(c.user, CARD);
            Collections.reverse(cards);
            return Store.page(cards, c);
        });
        s.route("kabaw/kabawdel", c -> {
            s.store.delete(c.user, CARD, c.intParam("id", 0));
            return null;
        });

        // ---- albums ----
        s.route("folder/xfolderlist", c -> folders(s, c.user));
        s.route("folder/folderadd", c -> {
            Map<String, Object> folder = FOLDER.newRecord();
            folder.put("title", c.require("title", "Please enter a name"));
            return s.store.add(c.user, FOLDER, folder);
        });
        s.route("folder/foldertitle", c -> {
            Map<String, Object> folder = s.store.get(c.user, FOLDER, c.intParam("folderid", 0));
            folder.put("title", c.require("title", "Please enter a name"));
            return null;
        });
        s.route("album/updatefoldercover", c -> {
            Map<String, Object> folder = s.store.get(c.user, FOLDER, c.intParam("folderid", 0));
            folder.put("cover", s.store.get(c.user, PHOTO, c.intParam("coverid", 0)).get("id"));
            return null;
        });
        // Deleting an album puts its photos in the recycle bin.
        s.route("folder/folderdel", c -> {
            int id = c.intParam("id", 0);
            s.store.delete(c.user, FOLDER, id);
            for (Map<String, Object> photo : s.store.list(c.user, PHOTO, "folderid", id)) {
                photo.put("folderid", 0);
                if ((Long) photo.get("deleted_at") == 0) {
                    photo.put("deleted_at", Store.now());
                }
            }
            return null;
        });
        s.route("folder/uplodephoto", c -> {
            int folderId = folder(s, c, c.intParam("folderid", 0));
            String date = c.param("lockedtime", "").trim();
            if (date.isEmpty()) {
                date = day(Store.now());
            }
            List<String> urls = UploadRoutes.store(s, c);
            if (urls.isEmpty()) {
                throw new Refused("No file received");
            }
            for (String url : urls) {
                Map<String, Object> upload = s.store.list(c.user, UploadRoutes.UPLOAD, "url", url).get(0);
                Map<String, Object> photo = PHOTO.newRecord();
                PHOTO.set(photo, "type", c.param("type", "1"));
                photo.put("image", url);
                if ((Integer) photo.get("type") == 2) {
                    photo.put("video", url);
                }
                photo.put("folderid", folderId);
                photo.put("created_date", date);
                photo.put("upload_id", upload.get("id"));
                s.store.add(c.user, PHOTO, photo);
            }
            return urls;
        });
        // page counts from 0 here (the album screen starts at 0), 10 photos a page.
        s.route("folder/resourcelist", c -> {
            int folderId = c.intParam("folderid", 0);
            List<Map<String, Object>> photos = s.store.list(c.user, PHOTO,
                    p -> (Integer) p.get("folderid") == folderId && (Long) p.get("deleted_at") == 0);
            Comparator<Map<String, Object>> order = Comparator
                    .comparing((Map<String, Object> p) -> (String) p.get("created_date"))
                    .thenComparingInt(p -> (Integer) p.get("id"));
            photos.sort("asc".equals(c.param("order")) ? order : order.reversed());
            int from = Math.min(Math.max(c.intParam("page", 0), 0) * 10, photos.size());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : photos.subList(from, Math.min(from + 10, photos.size()))) {
                Map<String, Object> item = new LinkedHashMap<>(p);
                item.put("id", String.valueOf(p.get("id")));
                item.put("type", String.valueOf(p.get("type")));
                out.add(item);
            }
            return out;
        });
        s.route("folder/movephoto", c -> {
            int folderId = folder(s, c, c.intParam("folderid", 0));
            for (Map<String, Object> photo : photos(s, c)) {
                photo.put("folderid", folderId);
            }
            return null;
        });
        s.route("folder/delphoto", c -> {
            for (Map<String, Object> photo : photos(s, c)) {
                photo.put("deleted_at", Store.now());
            }
            return null;
        });
        s.route("folder/recycle", c -> {
            purge(s, c.user);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.store.list(c.user, PHOTO, p -> (Long) p.get("deleted_at") > 0)) {
                Map<String, Object> item = new LinkedHashMap<>(p);
                item.put("effectime", (Long) p.get("deleted_at") + RECYCLE_DAYS * 86400L);
                out.add(item);
            }
            Collections.reverse(out);
            return out;
        });
        s.route("folder/recovery", c -> {
            int folderId = folder(s, c, c.intParam("folderid", 0));
            for (Map<String, Object> photo : photos(s, c)) {
                photo.put("folderid", folderId);
                photo.put("deleted_at", 0L);
            }
            return null;
        });
        s.route("folder/deleteresource", c -> {
            for (Map<String, Object> photo : photos(s, c)) {
                remove(s, c.user, photo);
            }
            return null;
        });

        // ---- breeding ----
        s.route("petBreed/saveBreed", c -> {
            int id = c.intParam("id", 0);
            Map<String, Object> breed;
            if (id > 0) {
                breed = s.store.get(c.user, BREED, id);
            } else {
                breed = BREED.newRecord();
                c.require("mate_at", "Please choose the mating date");
            }
            if (c.has("pet_id") || id == 0) {
                int petId = c.intParam("pet_id", 0);
                Map<String, Object> pet = s.store.get(c.user, PetRoutes.PET, petId);
                breed.put("pet_id", pet.get("id"));
            }
            for (String name : new String[]{"remark", "is_pregnant", "is_birth"}) {
                if (c.has(name)) {
                    BREED.set(breed, name, c.param(name));
                }
            }
            for (String name : new String[]{"mate_at", "birth_at"}) {
                if (c.has(name) && !c.param(name).trim().isEmpty()) {
                    breed.put(name, seconds(c.param(name)));
                }
            }
            if (id == 0) {
                s.store.add(c.user, BREED, breed);
            } else {
                breed.put("updated_at", Store.now());
            }
            return breed(s, c.user, breed);
        });
        s.route("petBreed/breedList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> breed : s.store.list(c.user, BREED)) {
                out.add(breed(s, c.user, breed));
            }
            Collections.reverse(out);
            return Store.page(out, c);
        });
        s.route("petBreed/breedDetail", c -> breed(s, c.user, s.store.get(c.user, BREED, c.intParam("id", 0))));
        s.route("petBreed/deletePetBreed", c -> {
            s.store.delete(c.user, BREED, c.intParam("id", 0));
            return null;
        });
        // Living pets of the type (0 any) without a breeding record still running.
        s.route("petBreed/petList", c -> {
            int type = c.intParam("pet_type", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> pet : PetRoutes.pets(s, c.user)) {
                boolean breeding = !s.store.list(c.user, BREED, b -> b.get("pet_id").equals(pet.get("id"))
                        && (Integer) b.get("is_birth") == 2 && (Integer) b.get("is_pregnant") != 0).isEmpty();
                if ((Integer) pet.get("is_death") == 0 && !breeding
                        && (type == 0 || type == (Integer) pet.get("p_pet_type"))) {
                    out.add(pet);
                }
            }
            return out;
        });
        s.open("petBreed/classesList", c -> {
            int stage = c.intParam("stage", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] a : STAGE_ARTICLES) {
                if ((Integer) a[1] == stage) {
                    out.add(article(a));
                }
            }
            return Store.page(out, c);
        });
        // The breeding knowledge list: every stage's article, as StudyListBean {results}.
        s.open("interact/petClassesRecommend", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] a : STAGE_ARTICLES) {
                out.add(article(a));
            }
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("results", Store.page(out, c));
            return results;
        });

        // ---- pet-name ideas ----
        s.open("foodEat/getpetnames", c -> names(c.intParam("language", 1)));
        s.route("foodEat/getpetenshrine", c -> s.store.list(c.user, NAME_FAVORITE));
        s.route("foodEat/petnamefollow", c -> {
            int nameId = c.intParam("nameid", 0);
            String name = nameOf(nameId);
            if (name == null) {
                throw new Refused("No such name");
            }
            if (s.store.list(c.user, NAME_FAVORITE, "nameid", nameId).isEmpty()) {
                Map<String, Object> favorite = NAME_FAVORITE.newRecord();
                favorite.put("nameid", nameId);
                favorite.put("name", name);
                s.store.add(c.user, NAME_FAVORITE, favorite);
            }
            return true;
        });
        s.route("foodEat/unpetnamefollow", c -> {
            int nameId = c.intParam("nameid", 0);
            for (Map<String, Object> favorite : s.store.list(c.user, NAME_FAVORITE, "nameid", nameId)) {
                s.store.delete(c.user, NAME_FAVORITE, (Integer) favorite.get("id"));
            }
            return true;
        });

        // ---- what cats and dogs may eat ----
        s.open("petfood/getfoodtype", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < FOOD_TYPES.length; i++) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", i + 1);
                type.put("name", FOOD_TYPES[i]);
                type.put("icon", "");
                out.add(type);
            }
            return out;
        });
        s.open("petfood/getfoodlist", c -> {
            int petType = c.intParam("pet_type", 0);
            int typeId = c.intParam("food_type_id", 0);
            String keywords = c.param("keywords", "").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < FOODS.length; i++) {
                Object[] f = FOODS[i];
                if ((typeId == 0 || typeId == (Integer) f[1]) && (keywords.isEmpty() || ((String) f[0]).contains(keywords))) {
                    Map<String, Object> food = new LinkedHashMap<>();
                    food.put("id", i + 1);
                    food.put("name", f[0]);
                    food.put("icon", "");
                    food.put("explain", f[5]);
                    food.put("pet_type", petType == 2 ? 2 : 1);
                    food.put("milk", f[2]);
                    food.put("young", f[3]);
                    food.put("grow_up", f[4]);
                    out.add(food);
                }
            }
            return Store.page(out, c);
        });
    }

    /** id, title of the camera's fonts. */
    private static final Object[][] FONTS = {
            {8001, "Round"}, {8002, "Serif"}, {8003, "Handwriting"},
    };

    /** id, type, name of the pet sounds. */
    private static final Object[][] SOUNDS = {
            {8101, 1, "Cat meow"}, {8102, 1, "Cat purr"},
            {8201, 2, "Dog bark"}, {8202, 2, "Dog whine"},
            {8301, 3, "Bird chirp"}, {8302, 3, "Squeaky toy"},
    };

    /** Keeps the file under the server's files and returns its URL. */
    private static String placeholder(LocalServer s, int id, String ext, byte[] data) {
        String name = Integer.toHexString(id) + ext;
        try {
            Files.write(s.filesDir.resolve(name), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return s.baseUrl() + "files/" + name;
    }

    // ---- albums ----

    /** The default album (id 0) and the user's albums, with photo count and cover. */
    static List<Map<String, Object>> folders(LocalServer s, Store.User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("id", 0);
        all.put("title", DEFAULT_ALBUM);
        all.put("cover", 0);
        out.add(all);
        out.addAll(s.store.list(user, FOLDER));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> folder : out) {
            int id = (Integer) folder.get("id");
            List<Map<String, Object>> photos = s.store.list(user, PHOTO,
                    p -> (Integer) p.get("folderid") == id && (Long) p.get("deleted_at") == 0);
            Map<String, Object> item = new LinkedHashMap<>(folder);
            item.put("imagenum", photos.size());
            Map<String, Object> cover = null;
            for (Map<String, Object> p : photos) {
                if (cover == null || p.get("id").equals(folder.get("cover"))
                        || (!cover.get("id").equals(folder.get("cover")) && (Integer) p.get("id") > (Integer) cover.get("id"))) {
                    cover = p;
                }
            }
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("image", cover == null ? "" : cover.get("image"));
            item.put("image", image);
            result.add(item);
        }
        return result;
    }

    /** The album id if it is 0 (default) or one of the user's albums. */
    private static int folder(LocalServer s, Call c, int id) throws Refused {
        if (id != 0) {
            s.store.get(c.user, FOLDER, id);
        }
        return id;
    }

    /** The user's photos named by the comma-separated "id". */
    private static List<Map<String, Object>> photos(LocalServer s, Call c) throws Refused {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String id : c.require("id", "Please select photos").split(",")) {
            try {
                photos.add(s.store.get(c.user, PHOTO, Integer.parseInt(id.trim())));
            } catch (NumberFormatException e) {
                throw new Refused("Bad photo id");
            }
        }
        return photos;
    }

    /** Drops the recycle bin's photos whose time is up. */
    private static void purge(LocalServer s, Store.User user) throws Refused {
        long oldest = Store.now() - RECYCLE_DAYS * 86400L;
        for (Map<String, Object> p : s.store.list(user, PHOTO, p -> {
            long deleted = (Long) p.get("deleted_at");
            return deleted > 0 && deleted < oldest;
        })) {
            remove(s, user, p);
        }
    }

    /** Deletes the photo for good, with its stored file (which frees its space). */
    private static void remove(LocalServer s, Store.User user, Map<String, Object> photo) throws Refused {
        s.store.delete(user, PHOTO, (Integer) photo.get("id"));
        Map<String, Object> upload = user.table(UploadRoutes.UPLOAD).remove((Integer) photo.get("upload_id"));
        if (upload != null) {
            s.filesDir.resolve((String) upload.get("name")).toFile().delete();
        }
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(seconds * 1000);
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" as epoch seconds. */
    private static long seconds(String text) throws Refused {
        String t = text.trim();
        try {
            return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US)
                    .parse(t).getTime() / 1000;
        } catch (ParseException e) {
            throw new Refused("Bad date: " + t);
        }
    }

    // ---- breeding ----

    /**
     * The record as BreedBean reads it, with its pet, the expected date (mating + 63 days), the
     * stage (1 early, 2 middle, 3 late pregnancy, 4 after the birth) and is_pop: 1 when it is time
     * to ask whether the pet is pregnant (from day 28) or, once due, how the birth went.
     */
    static Map<String, Object> breed(LocalServer s, Store.User user, Map<String, Object> breed) {
        Map<String, Object> out = new LinkedHashMap<>(breed);
        long mate = (Long) breed.get("mate_at");
        long days = (Store.now() - mate) / 86400;
        int pregnant = (Integer) breed.get("is_pregnant");
        int birth = (Integer) breed.get("is_birth");
        out.put("expected_date", day(mate + GESTATION_DAYS * 86400L));
        out.put("stage", birth != 2 || days >= GESTATION_DAYS ? 4 : (int) (days / 21) + 1);
        out.put("is_pop", (pregnant == 2 && days >= 28) || (pregnant == 1 && birth == 2 && days >= GESTATION_DAYS) ? 1 : 0);
        Map<String, Object> pet = user.table(PetRoutes.PET).get((Integer) breed.get("pet_id"));
        out.put("pet", pet == null ? PetRoutes.PET.newRecord() : pet);
        return out;
    }

    /** id, stage, title, abstract, article text. */
    private static final Object[][] STAGE_ARTICLES = {
            {9001, 1, "孕早期：确认怀孕", "配种后三到四周可以去医院确认是否怀孕。",
                    "<p>配种后三到四周，可以请医生通过B超确认是否怀孕。这段时间保持饮食规律，避免剧烈运动和用药。</p>"},
            {9002, 2, "孕中期：营养与运动", "怀孕中期食量增加，可以逐步换成高蛋白的幼宠粮。",
                    "<p>怀孕中期食量会明显增加，可以少量多餐，逐步换成营养更高的幼宠粮，并保持适量散步。</p>"},
            {9003, 3, "孕晚期：准备产房", "预产期前一到两周准备安静、保暖的产房。",
                    "<p>预产期前一到两周准备一个安静、保暖、方便清洁的产房，让宠物提前熟悉，注意观察体温变化。</p>"},
            {9004, 4, "产后：照顾母子", "产后注意保暖和补充营养，观察幼崽吃奶情况。",
                    "<p>产后注意给母亲补充水分和营养，保持产房温暖干净，观察每只幼崽是否都能吃到奶。</p>"},
    };

    /** The breeding article with that id, or null. */
    static Map<String, Object> stageArticle(int id) {
        for (Object[] a : STAGE_ARTICLES) {
            if ((Integer) a[0] == id) {
                return article(a);
            }
        }
        return null;
    }

    private static Map<String, Object> article(Object[] a) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", 0);
        user.put("nickname", "");
        user.put("avatar", "");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", a[0]);
        out.put("title", a[2]);
        out.put("abstract", a[3]);
        out.put("html_content", a[4]);
        out.put("image_big", "");
        out.put("url", "");
        out.put("pub_date", "");
        out.put("source", "");
        out.put("video", "");
        out.put("is_favorite", false);
        out.put("favorite_num", 0);
        out.put("click", 0);
        out.put("comment_num", 0);
        out.put("shared_num", 0);
        out.put("user_info", user);
        return out;
    }

    // ---- pet names: language, group, names; a name's id is 100 * group number + its place ----

    private static final Object[][] NAMES = {
            {1, "可爱", new String[]{"团子", "豆豆", "糯米", "布丁", "奶茶", "汤圆", "小满", "球球", "年糕", "麻薯", "可乐", "饭团"}},
            {1, "美食", new String[]{"芝麻", "花卷", "馒头", "红豆", "饺子", "土豆", "栗子", "果冻"}},
            {1, "自然", new String[]{"小雪", "星星", "月亮", "阿福", "小橘", "雪球", "棉花", "云朵"}},
            {2, "Cute", new String[]{"Bella", "Coco", "Lucky", "Mochi", "Peanut", "Daisy", "Oreo", "Lulu", "Muffin", "Pudding", "Teddy", "Bubbles"}},
            {2, "Classic", new String[]{"Max", "Charlie", "Luna", "Milo", "Oliver", "Lily", "Leo", "Ruby"}},
            {2, "Nature", new String[]{"Willow", "Maple", "Sunny", "Storm", "River", "Pepper", "Clover", "Snow"}},
    };

    private static List<Map<String, Object>> names(int language) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int g = 0; g < NAMES.length; g++) {
            if ((Integer) NAMES[g][0] != language) {
                continue;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            String[] names = (String[]) NAMES[g][2];
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> name = new LinkedHashMap<>();
                name.put("id", 100 * (g + 1) + i + 1);
                name.put("name", names[i]);
                list.add(name);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("name", NAMES[g][1]);
            group.put("list", list);
            out.add(group);
        }
        return out;
    }

    private static String nameOf(int id) {
        int g = id / 100 - 1;
        int i = id % 100 - 1;
        if (g < 0 || g >= NAMES.length || i < 0 || i >= ((String[]) NAMES[g][2]).length) {
            return null;
        }
        return ((String[]) NAMES[g][2])[i];
    }

    // ---- foods: name, type, ok for nursing / young / grown pets (1 yes, 0 no), explanation ----

    private static final String[] FOOD_TYPES = {"肉类", "蔬菜", "水果", "零食"};

    private static final Object[][] FOODS = {
            {"鸡胸肉", 1, 0, 1, 1, "煮熟去骨后少量喂食，是优质蛋白来源，不要加盐和调料。"},
            {"牛肉", 1, 0, 1, 1, "煮熟切小块喂食，注意去掉肥肉和筋膜。"},
            {"生猪肉", 1, 0, 0, 0, "生肉可能带有寄生虫，不要喂食。"},
            {"胡萝卜", 2, 0, 1, 1, "煮软切碎后可少量喂食，富含维生素。"},
            {"洋葱", 2, 0, 0, 0, "洋葱会破坏红细胞，猫狗都不能吃。"},
            {"南瓜", 2, 0, 1, 1, "蒸熟后少量喂食，有助于肠胃。"},
            {"苹果", 3, 0, 1, 1, "去核去皮后少量喂食，果核不能吃。"},
            {"葡萄", 3, 0, 0, 0, "葡萄和葡萄干可能导致肾衰竭，不能喂食。"},
            {"巧克力", 4, 0, 0, 0, "巧克力中的可可碱对猫狗有毒，不能喂食。"},
            {"奶酪", 4, 0, 0, 1, "少量无盐奶酪可以作为奖励，乳糖不耐受的不要喂。"},
    };

}
