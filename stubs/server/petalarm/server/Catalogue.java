// Stand-in for the app's backend (the server behind module.net.IApi): the pet types and varieties
// it serves (pet/typebyparent). Top level (parent 0): 1 cat, 2 dog, 232 other, as the guide
// screens expect; under each a few varieties.
package petalarm.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    /** id, parent id, simplified Chinese, traditional Chinese, English. */
    private static final Object[][] ENTRIES = {
            {1, 0, "猫", "貓", "Cat"},
            {2, 0, "狗", "狗", "Dog"},
            {232, 0, "其他", "其他", "Other"},
            {101, 1, "中华田园猫", "中華田園貓", "Chinese Domestic Cat"},
            {102, 1, "英国短毛猫", "英國短毛貓", "British Shorthair"},
            {103, 1, "美国短毛猫", "美國短毛貓", "American Shorthair"},
            {104, 1, "布偶猫", "布偶貓", "Ragdoll"},
            {105, 1, "暹罗猫", "暹羅貓", "Siamese"},
            {201, 2, "中华田园犬", "中華田園犬", "Chinese Rural Dog"},
            {202, 2, "金毛寻回犬", "金毛尋回犬", "Golden Retriever"},
            {203, 2, "拉布拉多犬", "拉布拉多犬", "Labrador Retriever"},
            {204, 2, "柯基犬", "柯基犬", "Corgi"},
            {205, 2, "泰迪犬", "泰迪犬", "Toy Poodle"},
            {233, 232, "兔子", "兔子", "Rabbit"},
            {234, 232, "仓鼠", "倉鼠", "Hamster"},
            {235, 232, "鹦鹉", "鸚鵡", "Parrot"},
            {236, 232, "乌龟", "烏龜", "Turtle"},
    };

    /** The entry's name in the language HeaderInterceptors names (0, 1 or 2); "" when unknown. */
    static String name(Object id, int language) {
        for (Object[] e : ENTRIES) {
            if (String.valueOf(e[0]).equals(String.valueOf(id))) {
                return (String) e[language == 2 ? 4 : language == 1 ? 3 : 2];
            }
        }
        return "";
    }

    /** The entries under parentId, with the fields of VarietyBean and TypeBean. */
    static List<Map<String, Object>> children(String parentId, int language) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] e : ENTRIES) {
            if (!String.valueOf(e[1]).equals(parentId)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", e[0]);
            item.put("parent_id", e[1]);
            item.put("level", (Integer) e[1] == 0 ? 1 : 2);
            item.put("name", name(e[0], language));
            item.put("nameft", e[3]);
            item.put("nameen", e[4]);
            item.put("image", "");
            item.put("icon", "");
            item.put("icon_id", "");
            item.put("note", "");
            item.put("rank", list.size());
            item.put("is_user_add", 0);
            item.put("is_use", 1);
            item.put("status", 1);
            item.put("created_at", 0);
            item.put("updated_at", 0);
            list.add(item);
        }
        return list;
    }
}
