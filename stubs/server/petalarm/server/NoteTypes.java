// Stand-in for the app's backend (the server behind module.net.IApi): the note types it serves
// for daily records (type 4: mark/noteTypes, pet/myNoteTypeSets?type=4) and for abnormal records
// (record/noteTypes), with the fields of TypeBean.
package petalarm.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NoteTypes {

    /** The kind IApi's typeList and myUsedTypeList send for daily records. */
    static final int RECORD = 4;
    /** Not a type IApi sends: the abnormal record types (record/noteTypes). */
    static final int ABNORMAL = 5;

    /** id, kind, simplified Chinese, traditional Chinese, English. */
    private static final Object[][] ENTRIES = {
            {401, RECORD, "喂食", "餵食", "Feeding"},
            {402, RECORD, "洗澡", "洗澡", "Bath"},
            {403, RECORD, "遛弯", "遛彎", "Walk"},
            {404, RECORD, "驱虫", "驅蟲", "Deworming"},
            {405, RECORD, "疫苗", "疫苗", "Vaccine"},
            {406, RECORD, "体检", "體檢", "Check-up"},
            {407, RECORD, "美容", "美容", "Grooming"},
            {408, RECORD, "玩耍", "玩耍", "Play"},
            {501, ABNORMAL, "呕吐", "嘔吐", "Vomiting"},
            {502, ABNORMAL, "腹泻", "腹瀉", "Diarrhoea"},
            {503, ABNORMAL, "食欲不振", "食慾不振", "Poor appetite"},
            {504, ABNORMAL, "咳嗽", "咳嗽", "Coughing"},
            {505, ABNORMAL, "皮肤问题", "皮膚問題", "Skin problem"},
    };

    /** The types of a kind, in catalogue order. */
    static List<Map<String, Object>> list(int kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] e : ENTRIES) {
            if ((Integer) e[1] == kind) {
                list.add(bean(e, list.size()));
            }
        }
        return list;
    }

    /** The type with that id, or null. */
    static Map<String, Object> find(Object id) {
        for (Object[] e : ENTRIES) {
            if (String.valueOf(e[0]).equals(String.valueOf(id))) {
                return bean(e, 0);
            }
        }
        return null;
    }

    /** The type's name in the language HeaderInterceptors names (0, 1 or 2); "" when unknown. */
    static String name(Object id, int language) {
        for (Object[] e : ENTRIES) {
            if (String.valueOf(e[0]).equals(String.valueOf(id))) {
                return (String) e[language == 2 ? 4 : language == 1 ? 3 : 2];
            }
        }
        return "";
    }

    /** The entry that opens the custom type list (id 0). */
    static Map<String, Object> custom() {
        return bean(new Object[]{0, 0, "自定义", "自定義", "Custom"}, 0);
    }

    /** name is the simplified Chinese one; the app picks name, nameft or nameen itself. */
    private static Map<String, Object> bean(Object[] e, int rank) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", e[0]);
        item.put("icon_id", "");
        item.put("name", e[2]);
        item.put("note", "");
        item.put("rank", String.valueOf(rank));
        item.put("nameen", e[4]);
        item.put("nameft", e[3]);
        item.put("is_user_add", 0);
        item.put("is_use", 1);
        item.put("icon", "");
        return item;
    }
}
