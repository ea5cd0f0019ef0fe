// Stand-in for the app's backend (the server behind module.net.IApi): the user's pets and the
// pet type catalogue.
package petalarm.server;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PetRoutes {

    /** The fields of PetBean. */
    static final Store.Kind PET = new Store.Kind("pet",
            "name", "", "avatar", "", "sex", 1, "birth_at", 0L, "home_at", 0L, "p_pet_type", 0,
            "p_pet_type_name", "", "pet_type", 0, "pet_type_name", "", "is_sterilized", 0, "is_death", 0,
            "is_in_breed", "0", "status", "1", "unother", "0", "sort", 0, "comment", "", "petgrow", "");

    static void register(LocalServer s) {
        s.route("pet/petslist", c -> pets(s, c.user));
        s.route("pet/myPetList", c -> Store.page(pets(s, c.user), c));
        s.route("pet/editPet", c -> s.store.get(c.user, PET, c.intParam("pet_id", 0)));
        s.route("pet/addpet", c -> save(s, c, "petid"));
        s.route("pet/savePet", c -> save(s, c, "pet_id"));
        s.route("pet/petsdel", c -> {
            int id = c.intParam("petid", 0);
            s.store.delete(c.user, PET, id);
            s.store.deleteWhere(c.user, "pet_id", id);
            return null;
        });
        s.route("pet/petpx", c -> {
            String[] ids = c.param("petid", "").split(",");
            for (int i = 0; i < ids.length; i++) {
                try {
                    s.store.get(c.user, PET, Integer.parseInt(ids[i].trim())).put("sort", i);
                } catch (NumberFormatException e) {
                    throw new Refused("Bad pet order");
                }
            }
            return null;
        });
        s.open("pet/typebyparent", c -> Catalogue.children(c.param("parent_id", "0").trim(), c.language()));
    }

    /** The user's pets in their sort order. */
    static List<Map<String, Object>> pets(LocalServer s, Store.User user) {
        List<Map<String, Object>> pets = s.store.list(user, PET);
        pets.sort(Comparator.comparingInt((Map<String, Object> p) -> (Integer) p.get("sort"))
                .thenComparingInt(p -> (Integer) p.get("id")));
        return pets;
    }

    private static Map<String, Object> save(LocalServer s, Call c, String idParam) throws Refused {
        boolean added = c.intParam(idParam, 0) == 0;
        if (added) {
            c.require("name", "Please enter your pet's name");
        }
        int count = s.store.list(c.user, PET).size();
        Map<String, Object> pet = s.store.save(c.user, PET, c, idParam);
        if (added) {
            pet.put("sort", count);
        }
        pet.put("p_pet_type_name", Catalogue.name(pet.get("p_pet_type"), c.language()));
        pet.put("pet_type_name", Catalogue.name(pet.get("pet_type"), c.language()));
        return pet;
    }
}
