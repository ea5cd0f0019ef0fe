// Stand-in for the app's backend (the server behind module.net.IApi): the social square. Posts and
// questions with likes, comments and replies, topics and their follows, user follows, the
// interaction messages these make, courses and their collections, interest tags, user search,
// reports and blocks, and the social figures of profiles. Everything is computed from what users
// stored; topics, courses and tags are shipped plain data.
package petalarm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

final class SocialRoutes {

    /** A post (type 1) or a question (type 2), kept under its author. resources is a JSON list. */
    static final Store.Kind POST = new Store.Kind("post",
            "title", "", "content", "", "topicid", 0, "resources", "[]", "visibility", 0, "la", "", "lo", "",
            "type", 1, "pet_id", 0, "shared_num", 0);
    /** A comment (p_comment_id 0) or a reply, kept under its writer; post_type 3 is on a course. */
    static final Store.Kind COMMENT = new Store.Kind("comment",
            "post_id", 0, "post_type", 1, "content", "", "resources", "[]", "p_comment_id", 0, "to_user_id", 0);
    /** A like of a post (post_type 1) or a collected course (3), kept under the liker. */
    static final Store.Kind LIKE = new Store.Kind("like", "post_id", 0, "post_type", 1);
    /** A like of a comment, kept under the liker. */
    static final Store.Kind PRAISE = new Store.Kind("praise", "comment_id", 0);
    /** The follower follows follow_id. */
    static final Store.Kind FOLLOW = new Store.Kind("follow", "follow_id", 0);
    static final Store.Kind TOPIC_FOLLOW = new Store.Kind("topic_follow", "topicid", 0);
    /** A post or course the user opened (post_type 1 or 3). */
    static final Store.Kind VIEW = new Store.Kind("view", "post_id", 0, "post_type", 1, "topicid", 0);
    /** A message to the user: type 1 follow, 2 like, 3 comment; from_id made it. */
    static final Store.Kind MSG = new Store.Kind("msg",
            "type", 0, "post_type", 1, "link_id", 0, "from_id", 0, "is_read", 0, "content", "");
    /** type 1 hides a post, 2 hides a user's posts. */
    static final Store.Kind SHIELD = new Store.Kind("shield", "type", 0, "target", 0);
    static final Store.Kind REPORT = new Store.Kind("report", "type", 0, "target", 0);
    static final Store.Kind SEARCH = new Store.Kind("search", "keywords", "");

    /** id, name, description, colour. */
    private static final Object[][] TOPICS = {
            {1, "萌宠日常", "Everyday moments with your pet", "#F3C744"},
            {2, "喵星人", "All about cats", "#F49A6C"},
            {3, "汪星人", "All about dogs", "#6CB4F4"},
            {4, "宠物健康", "Health, vaccines and vet visits", "#6CD49A"},
            {5, "美食时间", "What our pets eat", "#E97BA8"},
            {6, "新手求助", "Questions from new owners", "#9A8CF4"},
    };

    /** id, pet_type (1 cat, 2 dog), title, abstract, source, body. */
    private static final Object[][] COURSES = {
            {1, 1, "How to bring a new cat home", "The first days with a new cat", "Pet class",
                    "<p>Give your cat a quiet room with food, water and a litter box. Let it come to you.</p>"},
            {2, 1, "Litter box basics", "Where, what and how often", "Pet class",
                    "<p>One box per cat plus one, away from food, cleaned every day.</p>"},
            {3, 1, "Reading a cat's tail", "What your cat is telling you", "Pet class",
                    "<p>An upright tail is a greeting; a puffed tail means fear.</p>"},
            {4, 1, "Grooming a long-haired cat", "Brushing without a fight", "Pet class",
                    "<p>Brush a little every day and reward calm behaviour.</p>"},
            {5, 2, "Walking on a loose lead", "Teach your dog to walk beside you", "Pet class",
                    "<p>Stop when the lead gets tight; go on when it is loose.</p>"},
            {6, 2, "House training a puppy", "A routine that works", "Pet class",
                    "<p>Take the puppy out after sleeping, eating and playing, and praise it.</p>"},
            {7, 2, "Safe chews and toys", "What a dog may chew", "Pet class",
                    "<p>Pick toys bigger than the mouth; avoid cooked bones.</p>"},
            {8, 2, "Coming when called", "A recall your dog loves", "Pet class",
                    "<p>Use a happy word and a treat, and never call the dog for something unpleasant.</p>"},
    };

    /** Interest tags: id, name. */
    private static final Object[][] TAGS = {
            {1, "猫"}, {2, "狗"}, {3, "摄影"}, {4, "美食"}, {5, "训练"}, {6, "健康"}, {7, "旅行"}, {8, "手工"},
    };

    private static final int COURSE_TYPE = 3;

    static void register(LocalServer s) {
        // ---- posts and questions ----
        s.route("interact/savepost", c -> savePost(s, c));
        s.route("interact/saveAsk", c -> savePost(s, c));
        s.route("interact/detail", c -> {
            Map<String, Object> post = post(s, c.intParam("id", 0));
            if (post == null || !visible(c.user, post)) {
                throw new Refused("The post no longer exists");
            }
            if (s.store.list(c.user, VIEW, v -> Objects.equals(v.get("post_id"), post.get("id"))
                    && (Integer) v.get("post_type") == 1).isEmpty()) {
                Map<String, Object> view = new LinkedHashMap<>();
                view.put("post_id", post.get("id"));
                view.put("post_type", 1);
                view.put("topicid", post.get("topicid"));
                s.store.add(c.user, VIEW, view);
            }
            return postBean(s, c.user, post, null);
        });
        s.route("interact/deletePost", c -> {
            int id = c.intParam("id", 0);
            s.store.delete(c.user, POST, id);
            for (Store.User u : s.store.users()) {
                u.table(LIKE).values().removeIf(l -> (Integer) l.get("post_type") != COURSE_TYPE
                        && (Integer) l.get("post_id") == id);
                u.table(COMMENT).values().removeIf(m -> (Integer) m.get("post_type") != COURSE_TYPE
                        && (Integer) m.get("post_id") == id);
            }
            return null;
        });
        s.route("interact/setVisibility", c -> {
            Map<String, Object> post = s.store.get(c.user, POST, c.intParam("id", 0));
            POST.set(post, "visibility", c.param("visibility", "0"));
            return null;
        });
        // The images and videos of the user's posts, one entry per post, oldest first (the album groups them by day).
        s.route("interact/photolist", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> post : s.store.list(c.user, POST)) {
                JsonArray resources = resources((String) post.get("resources"));
                if (resources.size() > 0) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("created_at", String.valueOf(post.get("created_at")));
                    bean.put("resources", resources);
                    list.add(bean);
                }
            }
            return list;
        });
        s.route("interact/recommendPostList", c -> {
            int lastId = c.intParam("last_id", 0);
            List<Map<String, Object>> posts = feed(s, c.user, p -> (Integer) p.get("type") == 1
                    && (lastId <= 0 || (Integer) p.get("id") < lastId));
            return beans(s, c.user, posts.subList(0, Math.min(10, posts.size())), null);
        });
        // postList(@Url, page, {otherid, type, keywords, topicid}) for these urls.
        for (String url : new String[]{"interact/feedList", "interact/someonepost", "interact/asklist",
                "topic/hfeedlist"}) {
            s.route(url, c -> beans(s, c.user, Store.page(postList(s, c, url), c), null));
        }
        s.route("interact/followpostList", c -> {
            List<Integer> followed = followedIds(s, c.user);
            return beans(s, c.user, Store.page(feed(s, c.user, p -> followed.contains((Integer) p.get("user_id"))), c), null);
        });
        s.route("interact/nearbyfeedlist", c -> {
            double[] at = location(c.param("la", ""), c.param("lo", ""));
            int userId = c.intParam("user_id", 0);
            String keywords = c.param("keywords", "").trim();
            List<Map<String, Object>> posts = feed(s, c.user, p -> (Integer) p.get("type") == 1
                    && (userId == 0 || (Integer) p.get("user_id") == userId) && matches(p, keywords));
            if (at != null) {
                posts.sort(Comparator.comparingDouble(p -> distance(at, p)));
            }
            return beans(s, c.user, Store.page(posts, c), at);
        });
        s.route("interact/shield", c -> {
            Map<String, Object> shield = new LinkedHashMap<>();
            shield.put("type", c.intParam("type", 1));
            shield.put("target", c.intParam("id", 0));
            s.store.add(c.user, SHIELD, shield);
            return null;
        });
        s.route("report/savereport", c -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("type", c.intParam("type", 1));
            report.put("target", c.intParam("id", 0));
            s.store.add(c.user, REPORT, report);
            LocalServer.log("report by user " + c.user.id + ": type " + report.get("type") + ", id " + report.get("target"));
            return null;
        });

        // ---- likes and collections ----
        s.route("favorite/favorite", c -> like(s, c, c.intParam("post_type", 1)));
        s.route("interact/favorite", c -> like(s, c, c.intParam("post_type", COURSE_TYPE)));
        s.route("favorite/favoritelist", c -> {
            Store.User who = other(s, c, "otherid");
            List<Map<String, Object>> likes = s.store.list(who, LIKE, "post_type", 1);
            List<Map<String, Object>> posts = new ArrayList<>();
            for (int i = likes.size() - 1; i >= 0; i--) {
                Map<String, Object> post = post(s, (Integer) likes.get(i).get("post_id"));
                if (post != null && visible(c.user, post)) {
                    posts.add(post);
                }
            }
            return beans(s, c.user, Store.page(posts, c), null);
        });

        // ---- comments and replies ----
        s.route("comment/commentlist", c -> {
            int postId = c.intParam("post_id", 0);
            int postType = c.intParam("post_type", 1) == COURSE_TYPE ? COURSE_TYPE : 1;
            List<Map<String, Object>> all = comments(s, postId, postType);
            List<Map<String, Object>> top = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                if ((Integer) all.get(i).get("p_comment_id") == 0) {
                    top.add(all.get(i));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : Store.page(top, c)) {
                list.add(commentBean(s, c.user, comment, true));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("comment_list", list);
            out.put("comment_num", all.size());
            return out;
        });
        s.route("comment/savecomment", c -> saveComment(s, c, "post_id",
                c.intParam("post_type", 1) == COURSE_TYPE ? COURSE_TYPE : 1));
        s.route("interact/classesComment", c -> saveComment(s, c, "classes_id", COURSE_TYPE));
        s.route("classes/saveclassescomment", c -> saveComment(s, c, "classes_id", COURSE_TYPE));
        s.route("comment/scommentlist", c -> {
            int parent = c.intParam("p_comment_id", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> reply : Store.page(replies(s, parent), c)) {
                list.add(commentBean(s, c.user, reply, false));
            }
            return list;
        });
        s.route("comment/praise", c -> {
            int id = c.intParam("comment_id", 0);
            if (comment(s, id) == null) {
                throw new Refused("The comment no longer exists");
            }
            List<Map<String, Object>> mine = s.store.list(c.user, PRAISE, "comment_id", id);
            if (mine.isEmpty()) {
                Map<String, Object> praise = new LinkedHashMap<>();
                praise.put("comment_id", id);
                s.store.add(c.user, PRAISE, praise);
            } else {
                s.store.delete(c.user, PRAISE, (Integer) mine.get(0).get("id"));
            }
            return null;
        });
        s.route("comment/deletecomment", c -> {
            for (String id : c.param("ids", "").split(",")) {
                int commentId;
                try {
                    commentId = Integer.parseInt(id.trim());
                } catch (NumberFormatException e) {
                    throw new Refused("Bad comment id");
                }
                s.store.delete(c.user, COMMENT, commentId);
                for (Store.User u : s.store.users()) {
                    u.table(COMMENT).values().removeIf(m -> (Integer) m.get("p_comment_id") == commentId);
                }
            }
            return null;
        });
        // userCommentList(@Url "comment/someonecomment", page, {otherid}): the user's comments,
        // each as the post (or course) it is on, with the comment.
        s.route("comment/someonecomment", c -> {
            Store.User who = other(s, c, "otherid");
            List<Map<String, Object>> mine = s.store.list(who, COMMENT);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> comment = mine.get(i);
                int postType = (Integer) comment.get("post_type");
                Map<String, Object> bean;
                if (postType == COURSE_TYPE) {
                    Object[] course = course((Integer) comment.get("post_id"));
                    if (course == null) {
                        continue;
                    }
                    bean = new LinkedHashMap<>();
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("id", course[0]);
                    info.put("title", course[2]);
                    info.put("content", course[2]);
                    info.put("created_at", "0");
                    info.put("resources", new ArrayList<>());
                    bean.put("info", info);
                    bean.put("user_info", userInfo(s, c.user, who.id));
                } else {
                    Map<String, Object> post = post(s, (Integer) comment.get("post_id"));
                    if (post == null || !visible(c.user, post)) {
                        continue;
                    }
                    bean = postBean(s, c.user, post, null);
                }
                Map<String, Object> about = new LinkedHashMap<>();
                about.put("post_type", postType);
                about.put("created_at", String.valueOf(comment.get("created_at")));
                about.put("content", comment.get("content"));
                bean.put("comment", about);
                out.add(bean);
            }
            return Store.page(out, c);
        });

        // ---- follows ----
        s.route("follow/follow", c -> {
            Store.User target = s.store.userById(c.intParam("user_id", 0));
            if (target == null) {
                throw new Refused("The user no longer exists");
            }
            if (target == c.user) {
                throw new Refused("You can't follow yourself");
            }
            if (!follows(s, c.user, target.id)) {
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("follow_id", target.id);
                s.store.add(c.user, FOLLOW, follow);
                message(s, target, c.user, 1, 1, c.user.id, "");
            }
            return null;
        });
        s.route("follow/unfollow", c -> {
            int target = c.intParam("user_id", 0);
            c.user.table(FOLLOW).values().removeIf(f -> (Integer) f.get("follow_id") == target);
            return null;
        });
        s.route("follow/fanslists", c -> {
            Store.User who = other(s, c, "other_id");
            List<Store.User> fans = new ArrayList<>();
            for (Store.User u : s.store.users()) {
                if (follows(s, u, who.id)) {
                    fans.add(u);
                }
            }
            return followBeans(s, c, fans);
        });
        s.route("follow/followlistss", c -> {
            Store.User who = other(s, c, "otherid");
            List<Store.User> followed = new ArrayList<>();
            for (int id : followedIds(s, who)) {
                Store.User u = s.store.userById(id);
                if (u != null) {
                    followed.add(u);
                }
            }
            return followBeans(s, c, followed);
        });
        s.route("user/recommendUser", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : suggested(s, c.user)) {
                list.add(userInfo(s, c.user, u.id));
            }
            return list;
        });
        s.route("interact/recommendList", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : suggested(s, c.user)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", String.valueOf(u.id));
                bean.put("avatar", u.fields.get("avatar"));
                bean.put("nickname", u.fields.get("nickname"));
                bean.put("name", s.store.list(u, POST).size() + " posts");
                bean.put("level", u.fields.get("level"));
                list.add(bean);
            }
            return list;
        });

        // ---- topics ----
        s.route("topic/recommendtopiclistxin", c -> {
            List<Map<String, Object>> list = topics(s, c.user, t -> true);
            list.sort(Comparator.comparingInt(t -> -Integer.parseInt((String) t.get("count"))));
            return list;
        });
        s.route("topic/topiclist", c -> Store.page(topics(s, c.user, t -> ((String) t[1]).contains(c.param("keywords", "").trim())
                || ((String) t[2]).toLowerCase(Locale.ROOT).contains(c.param("keywords", "").trim().toLowerCase(Locale.ROOT))), c));
        s.route("topic/topicfollowlist", c -> Store.page(topics(s, c.user, t -> followsTopic(s, c.user, (Integer) t[0])), c));
        s.route("topic/topiclastloginlist", c -> Store.page(topics(s, c.user, t -> !s.store.list(c.user, VIEW,
                v -> Objects.equals(v.get("topicid"), t[0])).isEmpty()), c));
        // topicList(@Url, page, keywords) of the topic list page: all, hot (most posts first), recommended (not followed).
        for (String url : new String[]{"interact/topicList", "interact/hotTopicList", "interact/recommendTopicList"}) {
            s.route(url, c -> {
                String keywords = c.param("keywords", "").trim();
                List<Map<String, Object>> list = topics(s, c.user, t -> (((String) t[1]).contains(keywords)
                        || ((String) t[2]).toLowerCase(Locale.ROOT).contains(keywords.toLowerCase(Locale.ROOT)))
                        && (!url.equals("interact/recommendTopicList") || !followsTopic(s, c.user, (Integer) t[0])));
                if (url.equals("interact/hotTopicList")) {
                    list.sort(Comparator.comparingInt(t -> -Integer.parseInt((String) t.get("count"))));
                }
                return Store.page(list, c);
            });
        }
        s.route("interact/topicInterestList", c -> topics(s, c.user, t -> !followsTopic(s, c.user, (Integer) t[0])));
        s.route("topic/detail", c -> {
            int id = c.intParam("id", 0);
            List<Map<String, Object>> found = topics(s, c.user, t -> (Integer) t[0] == id);
            if (found.isEmpty()) {
                throw new Refused("The topic no longer exists");
            }
            return found.get(0);
        });
        s.route("topic/follow", c -> {
            int id = c.intParam("topicid", 0);
            if (topic(id) == null) {
                throw new Refused("The topic no longer exists");
            }
            if (!followsTopic(s, c.user, id)) {
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("topicid", id);
                s.store.add(c.user, TOPIC_FOLLOW, follow);
            }
            return null;
        });
        s.route("topic/unfollow", c -> {
            int id = c.intParam("topicid", 0);
            c.user.table(TOPIC_FOLLOW).values().removeIf(f -> (Integer) f.get("topicid") == id);
            return null;
        });

        // ---- messages ----
        s.route("infomation/informationlist", c -> {
            int type = c.intParam("type", 0);
            List<Map<String, Object>> msgs = s.store.list(c.user, MSG, m -> type == 0 || (Integer) m.get("type") == type);
            List<Map<String, Object>> newest = new ArrayList<>();
            for (int i = msgs.size() - 1; i >= 0; i--) {
                newest.add(msgs.get(i));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> msg : Store.page(newest, c)) {
                out.add(msgBean(s, c.user, msg));
                msg.put("is_read", 1);
            }
            return out;
        });
        s.route("infomation/comnum", c -> {
            List<Integer> counts = new ArrayList<>();
            for (int type = 1; type <= 3; type++) {
                counts.add(unread(s, c.user, type));
            }
            return counts;
        });
        s.route("user/sysInformation", c -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("information", new ArrayList<>());
            Map<String, Object> count = new LinkedHashMap<>();
            for (int type : new int[]{1, 2, 3}) {
                count.put(String.valueOf(type), unread(s, c.user, type));
            }
            // 5 and 6 are the shop's messages (MallRoutes), unread until user/shopInfoList lists them.
            for (int type : new int[]{5, 6}) {
                count.put(String.valueOf(type), s.store.list(c.user, MallRoutes.MESSAGE, m -> Objects.equals(m.get("type"), type)
                        && !Objects.equals(m.get("is_read"), 1)).size());
            }
            out.put("info_count", count);
            return out;
        });

        // ---- courses ----
        s.route("classes/recommendlist", c -> {
            int petType = c.intParam("pet_type", 1);
            List<Map<String, Object>> list = courses(s, c.user, petType);
            list.sort(Comparator.comparingInt(m -> -(Integer) m.get("favorite_num")));
            return results(list.subList(0, Math.min(3, list.size())));
        });
        s.route("classes/findlists", c -> {
            List<Map<String, Object>> list = courses(s, c.user, c.intParam("pet_type", 1));
            int size = 2;
            int pages = Math.max(1, (list.size() + size - 1) / size);
            int page = (Math.max(1, c.intParam("page", 1)) - 1) % pages;
            return results(list.subList(Math.min(page * size, list.size()), Math.min(page * size + size, list.size())));
        });
        s.route("classes/xianqingclass", c -> {
            int id = c.intParam("id", 0);
            // The breeding articles (MediaRoutes) open here too.
            Map<String, Object> article = MediaRoutes.stageArticle(id);
            if (course(id) == null && article == null) {
                throw new Refused("The class no longer exists");
            }
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("post_id", id);
            view.put("post_type", COURSE_TYPE);
            view.put("topicid", 0);
            s.store.add(c.user, VIEW, view);
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(article != null ? article : courseBean(s, c.user, course(id)));
            return results(one);
        });
        // An empty page answers a JSON list, a full one {results}: CollectListFragment reads both.
        s.route("classes/favoriteclasseslist", c -> {
            List<Map<String, Object>> likes = s.store.list(c.user, LIKE, "post_type", COURSE_TYPE);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = likes.size() - 1; i >= 0; i--) {
                Object[] course = course((Integer) likes.get(i).get("post_id"));
                if (course != null) {
                    list.add(courseBean(s, c.user, course));
                }
            }
            List<Map<String, Object>> page = Store.page(list, c);
            return page.isEmpty() ? page : results(page);
        });

        // ---- interest tags ----
        s.route("tag/tagList", c -> {
            List<String> chosen = List.of(String.valueOf(c.user.fields.getOrDefault("tag_ids", "")).replaceAll("[\\[\\]\\s]", "").split(","));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] tag : TAGS) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", tag[0]);
                bean.put("name", tag[1]);
                bean.put("is_select", chosen.contains(String.valueOf(tag[0])));
                list.add(bean);
            }
            return list;
        });
        s.route("tag/saveTag", c -> {
            c.user.fields.put("tag_ids", c.param("tag_ids", ""));
            return null;
        });

        // ---- search ----
        s.route("search/resultss", c -> {
            String keywords = c.param("keywords", "").trim();
            if (c.intParam("page", 1) <= 1 && !keywords.isEmpty()) {
                Map<String, Object> search = new LinkedHashMap<>();
                search.put("keywords", keywords);
                s.store.add(c.user, SEARCH, search);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : s.store.users()) {
                if (u != c.user && !keywords.isEmpty() && String.valueOf(u.fields.get("nickname")).contains(keywords)) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", u.id);
                    bean.put("avatar", u.fields.get("avatar"));
                    bean.put("nickname", u.fields.get("nickname"));
                    bean.put("relation", relation(s, c.user, u.id));
                    list.add(bean);
                }
            }
            return Store.page(list, c);
        });
        s.route("search/hotSearch", c -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.User u : s.store.users()) {
                for (Map<String, Object> search : s.store.list(u, SEARCH)) {
                    counts.merge((String) search.get("keywords"), 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
            entries.sort((a, b) -> b.getValue() - a.getValue());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(c.intParam("limit", 10), entries.size()))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("keywords", e.getKey());
                list.add(bean);
            }
            return list;
        });

        // ---- the square's banners: no advertising, so none (SquareBanner shows its images) ----
        s.route("banner/bannerlist", c -> new ArrayList<>());
    }

    // ---- posts ----

    private static Map<String, Object> savePost(LocalServer s, Call c) throws Refused {
        if (c.param("content", "").trim().isEmpty() && c.param("title", "").trim().isEmpty()
                && resources(c.param("resources", "[]")).isEmpty()) {
            throw new Refused("Please write something first");
        }
        if (c.intParam("topicid", 0) != 0 && topic(c.intParam("topicid", 0)) == null) {
            throw new Refused("The topic no longer exists");
        }
        return s.store.save(c.user, POST, c, "id");
    }

    /** The post with the id, whoever wrote it; null when there is none. */
    static Map<String, Object> post(LocalServer s, int id) {
        for (Store.User u : s.store.users()) {
            Map<String, Object> post = u.table(POST).get(id);
            if (post != null) {
                return post;
            }
        }
        return null;
    }

    private static boolean visible(Store.User viewer, Map<String, Object> post) {
        return (Integer) post.get("visibility") == 0 || (Integer) post.get("user_id") == viewer.id;
    }

    /** Every post the viewer may see and hasn't hidden, newest first, that passes the filter. */
    private static List<Map<String, Object>> feed(LocalServer s, Store.User viewer, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> shields = s.store.list(viewer, SHIELD);
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Store.User u : s.store.users()) {
            for (Map<String, Object> post : s.store.list(u, POST)) {
                boolean hidden = false;
                for (Map<String, Object> shield : shields) {
                    Object target = shield.get("target");
                    hidden |= (Integer) shield.get("type") == 1 ? target.equals(post.get("id"))
                            : target.equals(post.get("user_id")) && u != viewer;
                }
                if (!hidden && visible(viewer, post) && filter.test(post)) {
                    posts.add(post);
                }
            }
        }
        posts.sort(Comparator.comparingInt(p -> -(Integer) p.get("id")));
        return posts;
    }

    private static List<Map<String, Object>> postList(LocalServer s, Call c, String url) {
        int otherId = c.intParam("otherid", 0);
        int type = url.equals("interact/asklist") ? 2 : c.intParam("type", 1);
        int topicId = c.intParam("topicid", 0);
        String keywords = c.param("keywords", "").trim();
        return feed(s, c.user, p -> (Integer) p.get("type") == type
                && (otherId == 0 || (Integer) p.get("user_id") == otherId)
                && (topicId == 0 || (Integer) p.get("topicid") == topicId)
                && matches(p, keywords));
    }

    private static boolean matches(Map<String, Object> post, String keywords) {
        return keywords.isEmpty() || String.valueOf(post.get("content")).contains(keywords)
                || String.valueOf(post.get("title")).contains(keywords);
    }

    private static List<Map<String, Object>> beans(LocalServer s, Store.User viewer, List<Map<String, Object>> posts, double[] at) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            list.add(postBean(s, viewer, post, at));
        }
        return list;
    }

    /** The post as PostBean reads it: info, user_info, pet_info (when a pet is named), topic_info. */
    static Map<String, Object> postBean(LocalServer s, Store.User viewer, Map<String, Object> post, double[] at) {
        int id = (Integer) post.get("id");
        int authorId = (Integer) post.get("user_id");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("title", post.get("title"));
        info.put("content", post.get("content"));
        Object[] topic = topic((Integer) post.get("topicid"));
        info.put("name", topic == null ? null : topic[1]);
        info.put("created_at", String.valueOf(post.get("created_at")));
        info.put("resources", resources((String) post.get("resources")));
        info.put("is_favorite", !s.store.list(viewer, LIKE, l -> (Integer) l.get("post_id") == id
                && (Integer) l.get("post_type") == 1).isEmpty());
        info.put("favorite_num", likes(s, id, 1));
        info.put("comment_num", comments(s, id, 1).size());
        info.put("shared_num", post.get("shared_num"));
        info.put("type", post.get("type"));
        info.put("visibility", post.get("visibility"));
        info.put("distance", at == null ? 0.0 : Math.min(distance(at, post), 20000000.0));
        info.put("is_top", 0);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("info", info);
        bean.put("user_info", userInfo(s, viewer, authorId));
        Store.User author = s.store.userById(authorId);
        Map<String, Object> pet = author == null ? null : author.table(PetRoutes.PET).get((Integer) post.get("pet_id"));
        if (pet != null) {
            Map<String, Object> petInfo = new LinkedHashMap<>();
            petInfo.put("id", String.valueOf(pet.get("id")));
            petInfo.put("name", pet.get("name"));
            petInfo.put("avatar", pet.get("avatar"));
            petInfo.put("birth_at", String.valueOf(pet.get("birth_at")));
            petInfo.put("pet_type_name", pet.get("pet_type_name"));
            petInfo.put("sex", String.valueOf(pet.get("sex")));
            bean.put("pet_info", petInfo);
        }
        if (topic != null) {
            bean.put("topic_info", topicBean(s, viewer, topic));
        }
        return bean;
    }

    /** The JSON list as sent (numbers stay as written); empty when it isn't a list. */
    private static JsonArray resources(String json) {
        try {
            JsonElement list = JsonParser.parseString(json == null ? "" : json);
            return list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** la, lo as sent; null when either is missing. */
    private static double[] location(String la, String lo) {
        try {
            return new double[]{Double.parseDouble(la.trim()), Double.parseDouble(lo.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres from at to where the post was written; very far when it has none (sent empty or 0, 0). */
    private static double distance(double[] at, Map<String, Object> post) {
        double[] to = location(String.valueOf(post.get("la")), String.valueOf(post.get("lo")));
        if (to == null || to[0] == 0 && to[1] == 0) {
            return Double.MAX_VALUE;
        }
        double p1 = Math.toRadians(at[0]);
        double p2 = Math.toRadians(to[0]);
        double dp = p2 - p1;
        double dl = Math.toRadians(to[1] - at[1]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- likes ----

    private static Object like(LocalServer s, Call c, int postType) throws Refused {
        int id = c.intParam("id", 0);
        Map<String, Object> post = postType == COURSE_TYPE ? null : post(s, id);
        if (postType == COURSE_TYPE ? course(id) == null : post == null) {
            throw new Refused("It no longer exists");
        }
        List<Map<String, Object>> mine = s.store.list(c.user, LIKE, l -> (Integer) l.get("post_id") == id
                && (Integer) l.get("post_type") == postType);
        if (!mine.isEmpty()) {
            s.store.delete(c.user, LIKE, (Integer) mine.get(0).get("id"));
            return null;
        }
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("post_id", id);
        like.put("post_type", postType);
        s.store.add(c.user, LIKE, like);
        if (post != null) {
            message(s, s.store.userById((Integer) post.get("user_id")), c.user, 2, (Integer) post.get("type"), id, "");
        }
        return null;
    }

    private static int likes(LocalServer s, int id, int postType) {
        int n = 0;
        for (Store.User u : s.store.users()) {
            n += s.store.list(u, LIKE, l -> (Integer) l.get("post_id") == id && (Integer) l.get("post_type") == postType).size();
        }
        return n;
    }

    // ---- comments ----

    private static Object saveComment(LocalServer s, Call c, String postParam, int postType) throws Refused {
        int postId = c.intParam(postParam, 0);
        String content = c.param("content", "").trim();
        String resources = c.param("resources", "[]");
        if (content.isEmpty() && resources(resources).isEmpty()) {
            throw new Refused("Please write a comment first");
        }
        Map<String, Object> post = postType == COURSE_TYPE ? null : post(s, postId);
        if (postType == COURSE_TYPE ? course(postId) == null : post == null || !visible(c.user, post)) {
            throw new Refused("It no longer exists");
        }
        int parentId = c.intParam("p_comment_id", 0);
        Map<String, Object> parent = parentId == 0 ? null : comment(s, parentId);
        if (parentId != 0 && parent == null) {
            throw new Refused("The comment no longer exists");
        }
        if (parent != null && (Integer) parent.get("p_comment_id") != 0) {
            parentId = (Integer) parent.get("p_comment_id");
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("post_id", postId);
        comment.put("post_type", postType);
        comment.put("content", content);
        comment.put("resources", resources);
        comment.put("p_comment_id", parentId);
        comment.put("to_user_id", c.intParam("to_user_id", 0));
        s.store.add(c.user, COMMENT, comment);
        int toId = c.intParam("to_user_id", 0);
        if (toId == 0) {
            toId = parent != null ? (Integer) parent.get("user_id") : post != null ? (Integer) post.get("user_id") : 0;
        }
        if (post != null || toId != 0) {
            message(s, s.store.userById(toId), c.user, 3, post == null ? COURSE_TYPE : (Integer) post.get("type"), postId, content);
        }
        return null;
    }

    private static Map<String, Object> comment(LocalServer s, int id) {
        for (Store.User u : s.store.users()) {
            Map<String, Object> comment = u.table(COMMENT).get(id);
            if (comment != null) {
                return comment;
            }
        }
        return null;
    }

    /** Every comment and reply on the post (or course), oldest first. */
    private static List<Map<String, Object>> comments(LocalServer s, int postId, int postType) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User u : s.store.users()) {
            all.addAll(s.store.list(u, COMMENT, m -> (Integer) m.get("post_id") == postId
                    && ((Integer) m.get("post_type") == COURSE_TYPE) == (postType == COURSE_TYPE)));
        }
        all.sort(Comparator.comparingInt(m -> (Integer) m.get("id")));
        return all;
    }

    private static List<Map<String, Object>> replies(LocalServer s, int parentId) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User u : s.store.users()) {
            all.addAll(s.store.list(u, COMMENT, "p_comment_id", parentId));
        }
        all.sort(Comparator.comparingInt(m -> (Integer) m.get("id")));
        return all;
    }

    /** The comment as CommentBean reads it; a top comment carries its first two replies. */
    private static Map<String, Object> commentBean(LocalServer s, Store.User viewer, Map<String, Object> comment, boolean withReplies) {
        int id = (Integer) comment.get("id");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", id);
        bean.put("post_id", comment.get("post_id"));
        bean.put("content", comment.get("content"));
        bean.put("created_at", String.valueOf(comment.get("created_at")));
        bean.put("to_user_id", comment.get("to_user_id"));
        bean.put("user_info", userInfo(s, viewer, (Integer) comment.get("user_id")));
        if ((Integer) comment.get("to_user_id") != 0) {
            bean.put("to_user_info", userInfo(s, viewer, (Integer) comment.get("to_user_id")));
        }
        bean.put("resources", comment.get("resources"));
        List<Map<String, Object>> replies = replies(s, id);
        List<Map<String, Object>> shown = new ArrayList<>();
        if (withReplies) {
            for (Map<String, Object> reply : replies.subList(0, Math.min(2, replies.size()))) {
                shown.add(commentBean(s, viewer, reply, false));
            }
        }
        bean.put("s_comments", shown);
        bean.put("s_comment_num", replies.size());
        bean.put("is_praise", !s.store.list(viewer, PRAISE, "comment_id", id).isEmpty());
        int praise = 0;
        for (Store.User u : s.store.users()) {
            praise += s.store.list(u, PRAISE, "comment_id", id).size();
        }
        bean.put("praise", praise);
        bean.put("post_type", comment.get("post_type"));
        return bean;
    }

    // ---- users and follows ----

    /** The user named by the param, or the caller when it is 0 or missing. */
    private static Store.User other(LocalServer s, Call c, String param) throws Refused {
        int id = c.intParam(param, 0);
        Store.User who = id == 0 ? c.user : s.store.userById(id);
        if (who == null) {
            throw new Refused("The user no longer exists");
        }
        return who;
    }

    static Map<String, Object> userInfo(LocalServer s, Store.User viewer, int id) {
        Store.User u = s.store.userById(id);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", id);
        bean.put("nickname", u == null ? "" : u.fields.get("nickname"));
        bean.put("avatar", u == null ? "" : u.fields.get("avatar"));
        bean.put("pendant", u == null ? "" : u.fields.get("pendant"));
        bean.put("level", u == null ? 0 : u.fields.get("level"));
        bean.put("is_follow", follows(s, viewer, id));
        return bean;
    }

    static boolean follows(LocalServer s, Store.User who, int id) {
        return who != null && !s.store.list(who, FOLLOW, "follow_id", id).isEmpty();
    }

    private static List<Integer> followedIds(LocalServer s, Store.User who) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> f : s.store.list(who, FOLLOW)) {
            ids.add((Integer) f.get("follow_id"));
        }
        return ids;
    }

    /** 0 the viewer doesn't follow the user, 1 follows, 2 both follow each other. */
    private static int relation(LocalServer s, Store.User viewer, int id) {
        if (!follows(s, viewer, id)) {
            return 0;
        }
        return follows(s, s.store.userById(id), viewer.id) ? 2 : 1;
    }

    private static List<Map<String, Object>> followBeans(LocalServer s, Call c, List<Store.User> users) {
        String keyword = c.param("keyword", "").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : users) {
            if (keyword.isEmpty() || String.valueOf(u.fields.get("nickname")).contains(keyword)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", u.id);
                bean.put("relation", relation(s, c.user, u.id));
                bean.put("user_info", userInfo(s, c.user, u.id));
                list.add(bean);
            }
        }
        return Store.page(list, c);
    }

    /** Users the viewer doesn't follow, those who posted most first. */
    private static List<Store.User> suggested(LocalServer s, Store.User viewer) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s.store.users()) {
            if (u != viewer && !follows(s, viewer, u.id)) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt(u -> -s.store.list(u, POST).size()));
        return list.subList(0, Math.min(10, list.size()));
    }

    /**
     * The social figures of UserProfileBean (userinfo/main, otherinfo/main) for who as the viewer
     * sees them: posts and questions, fans, follows, new fans, likes received, relation.
     */
    static void counts(LocalServer s, Store.User viewer, Store.User who, Map<String, Object> out) {
        int fans = 0;
        int likes = 0;
        for (Store.User u : s.store.users()) {
            fans += follows(s, u, who.id) ? 1 : 0;
            for (Map<String, Object> like : s.store.list(u, LIKE, "post_type", 1)) {
                likes += who.table(POST).containsKey((Integer) like.get("post_id")) ? 1 : 0;
            }
        }
        boolean self = viewer == who;
        out.put("post_feed_num", String.valueOf(s.store.list(who, POST, p -> (Integer) p.get("type") == 1
                && (self || (Integer) p.get("visibility") == 0)).size()));
        out.put("post_ask_num", String.valueOf(s.store.list(who, POST, p -> (Integer) p.get("type") == 2
                && (self || (Integer) p.get("visibility") == 0)).size()));
        out.put("newfans", String.valueOf(unread(s, who, 1)));
        out.put("fans_num", String.valueOf(fans));
        out.put("follow_num", String.valueOf(s.store.list(who, FOLLOW).size()));
        out.put("relation", relation(s, viewer, who.id));
        out.put("is_follow", follows(s, viewer, who.id));
        out.put("zan_num", likes);
    }

    // ---- messages ----

    private static void message(LocalServer s, Store.User to, Store.User from, int type, int postType, int linkId, String content) {
        if (to == null || to == from) {
            return;
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("post_type", postType);
        msg.put("link_id", linkId);
        msg.put("from_id", from.id);
        msg.put("is_read", 0);
        msg.put("content", content);
        s.store.add(to, MSG, msg);
    }

    private static int unread(LocalServer s, Store.User who, int type) {
        return s.store.list(who, MSG, m -> (Integer) m.get("type") == type && (Integer) m.get("is_read") == 0).size();
    }

    /** The message as MsgBean reads it: information, info (the post it is about), user_info. */
    private static Map<String, Object> msgBean(LocalServer s, Store.User viewer, Map<String, Object> msg) {
        Map<String, Object> information = new LinkedHashMap<>();
        for (String field : new String[]{"type", "post_type", "link_id", "is_read", "content"}) {
            information.put(field, msg.get(field));
        }
        information.put("created_at", String.valueOf(msg.get("created_at")));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("information", information);
        Map<String, Object> post = (Integer) msg.get("type") == 1 ? null : post(s, (Integer) msg.get("link_id"));
        if (post != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", post.get("type"));
            info.put("resources", resources((String) post.get("resources")));
            bean.put("info", info);
        }
        bean.put("user_info", userInfo(s, viewer, (Integer) msg.get("from_id")));
        return bean;
    }

    // ---- topics ----

    private static Object[] topic(int id) {
        for (Object[] t : TOPICS) {
            if ((Integer) t[0] == id) {
                return t;
            }
        }
        return null;
    }

    private static boolean followsTopic(LocalServer s, Store.User who, int id) {
        return !s.store.list(who, TOPIC_FOLLOW, "topicid", id).isEmpty();
    }

    private static List<Map<String, Object>> topics(LocalServer s, Store.User viewer, Predicate<Object[]> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] t : TOPICS) {
            if (filter.test(t)) {
                list.add(topicBean(s, viewer, t));
            }
        }
        return list;
    }

    /** TopicListBean: counts of followers and posts, and the avatars of the latest posters. */
    private static Map<String, Object> topicBean(LocalServer s, Store.User viewer, Object[] t) {
        int id = (Integer) t[0];
        int followers = 0;
        for (Store.User u : s.store.users()) {
            followers += followsTopic(s, u, id) ? 1 : 0;
        }
        List<Map<String, Object>> posts = feed(s, viewer, p -> (Integer) p.get("topicid") == id);
        List<Map<String, Object>> users = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            Store.User author = s.store.userById((Integer) post.get("user_id"));
            if (author != null && !seen.contains(author.id) && users.size() < 3) {
                seen.add(author.id);
                Map<String, Object> avatar = new LinkedHashMap<>();
                avatar.put("avatar", author.fields.get("avatar"));
                users.add(avatar);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", String.valueOf(id));
        bean.put("name", t[1]);
        bean.put("description", t[2]);
        bean.put("avatar", "");
        bean.put("content", t[2]);
        bean.put("color", t[3]);
        bean.put("is_follow", followsTopic(s, viewer, id) ? 1 : 0);
        bean.put("followcount", String.valueOf(followers));
        bean.put("count", String.valueOf(posts.size()));
        bean.put("num", String.valueOf(seen.size()));
        bean.put("zongcount", String.valueOf(posts.size()));
        bean.put("userlist", users);
        return bean;
    }

    // ---- courses ----

    private static Object[] course(int id) {
        for (Object[] course : COURSES) {
            if ((Integer) course[0] == id) {
                return course;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> courses(LocalServer s, Store.User viewer, int petType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] course : COURSES) {
            if ((Integer) course[1] == petType) {
                list.add(courseBean(s, viewer, course));
            }
        }
        return list;
    }

    /** StudyListBean.ResultsBean. */
    private static Map<String, Object> courseBean(LocalServer s, Store.User viewer, Object[] course) {
        int id = (Integer) course[0];
        int clicks = 0;
        for (Store.User u : s.store.users()) {
            clicks += s.store.list(u, VIEW, v -> (Integer) v.get("post_id") == id && (Integer) v.get("post_type") == COURSE_TYPE).size();
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", id);
        bean.put("title", course[2]);
        bean.put("abstract", course[3]);
        bean.put("image_big", "");
        bean.put("url", "");
        bean.put("html_content", "<h3>" + course[2] + "</h3>" + course[5]);
        bean.put("pub_date", "");
        bean.put("source", course[4]);
        bean.put("video", "");
        bean.put("is_favorite", !s.store.list(viewer, LIKE, l -> (Integer) l.get("post_id") == id
                && (Integer) l.get("post_type") == COURSE_TYPE).isEmpty());
        bean.put("favorite_num", likes(s, id, COURSE_TYPE));
        bean.put("click", clicks);
        bean.put("comment_num", comments(s, id, COURSE_TYPE).size());
        bean.put("shared_num", 0);
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("id", 0);
        author.put("nickname", course[4]);
        author.put("avatar", "");
        bean.put("user_info", author);
        return bean;
    }

    private static Map<String, Object> results(List<Map<String, Object>> list) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("results", new ArrayList<>(list));
        return out;
    }
}
