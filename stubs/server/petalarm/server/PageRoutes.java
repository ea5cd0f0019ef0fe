// Stand-in for the app's backend (the server behind module.net.IApi): the H5 pages it serves as
// raw HTML (index/gmindex, read by WebViewFatActivity's cat/dog tabs).
package petalarm.server;

import java.util.Map;

final class PageRoutes {

    static void register(LocalServer s) {
        // type 0: the dog page (the caller fills its dog tab with it), else the cat page; zhuti is
        // the page's theme colour. The page lists the user's pets of that kind.
        s.route("index/gmindex", c -> {
            int kind = c.intParam("type", 0) == 0 ? 2 : 1;
            String title = Catalogue.name(kind, c.language());
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(title)).append("</title></head><body style=\"background:")
                    .append(escape(c.param("zhuti", "yellow"))).append("\"><h1>")
                    .append(escape(title)).append("</h1><ul>");
            for (Map<String, Object> pet : PetRoutes.pets(s, c.user)) {
                if (kind == (Integer) pet.get("p_pet_type")) {
                    page.append("<li>").append(escape(String.valueOf(pet.get("name"))));
                    String breed = Catalogue.name(pet.get("pet_type"), c.language());
                    if (!breed.isEmpty()) {
                        page.append(" (").append(escape(breed)).append(")");
                    }
                    page.append("</li>");
                }
            }
            return new LocalServer.Html(page.append("</ul></body></html>").toString());
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
