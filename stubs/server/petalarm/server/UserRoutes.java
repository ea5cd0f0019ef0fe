// Stand-in for the app's backend (the server behind module.net.IApi): sign-in by SMS code, the
// user's profile, sign-out and account removal. The SMS gateway is a host service; the server log
// line "SMS code for <mobile>: <code>" stands in for it.
package petalarm.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class UserRoutes {

    /** Storage each user may fill with uploads, in bytes (read as kongjian). */
    static final long QUOTA = 500L * 1000 * 1000;

    /** The fields of LoginBean and UserInfoEditBean, typed as those beans read them. */
    static final Store.Kind PROFILE = new Store.Kind("profile",
            "id", 0, "mobile", "", "nickname", "", "avatar", "", "sex", "", "email", "", "email_verifed", "",
            "password", "", "salt", "", "reg_type", "mobile", "reg_ip", "", "device_id", "", "devicetoken", "",
            "channel", "", "origin", "", "is_bandthird", "0", "recommend_id", "", "is_recommend", "0",
            "is_robot", "0", "is_verifyed", 0, "level", 0, "clevel", "0", "vip_start", "", "vip_end", 0L,
            "rulprice", 0, "state", "1", "push_status", "1", "lastlogin_ip", "", "lastlogin_at", 0L,
            "created_at", 0L, "updated_at", 0L, "tag_ids", "", "destroy_status", "0", "destroy_at", "",
            "growth", 0, "allgrowth", 0, "integral", 0, "allintegral", 0, "cardid", "", "pendantid", "",
            "pendant", "", "backid", "", "advert", "", "tqpl", "", "token", "", "pet", 0, "kongjian", 0L,
            "shiyong", 0L);

    /** What the device reports on launch (getIdfa). */
    static final Store.Kind DEVICE = new Store.Kind("device");

    static void register(LocalServer s) {
        s.open("user/sendcode", c -> {
            String mobile = c.require("mobile", "Please enter your phone number");
            if (!mobile.matches("\\+?[0-9]{5,15}")) {
                throw new Refused("Please enter a valid phone number");
            }
            LocalServer.log("SMS code for " + mobile + ": " + s.store.newSmsCode(mobile));
            return null;
        });
        s.open("user/login", c -> {
            String mobile = c.require("mobile", "Please enter your phone number");
            String code = c.require("code", "Please enter the verification code");
            if (!s.store.useSmsCode(mobile, code)) {
                throw new Refused("The verification code is wrong");
            }
            Store.User user = s.store.userByField("mobile", mobile);
            if (user == null) {
                Map<String, Object> fields = PROFILE.newRecord();
                fields.put("mobile", mobile);
                fields.put("nickname", mobile.length() > 7
                        ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : mobile);
                fields.put("reg_ip", c.remoteIp());
                fields.put("channel", c.header("X-Header-Channel") == null ? "" : c.header("X-Header-Channel"));
                fields.put("created_at", Store.now());
                fields.put("updated_at", Store.now());
                user = s.store.addUser(fields);
            }
            PROFILE.set(user.fields, "device_id", c.param("fcuuid", ""));
            user.fields.put("lastlogin_ip", c.remoteIp());
            user.fields.put("lastlogin_at", Store.now());
            return profile(s, user, s.store.newToken(user));
        });
        s.open("user/yijian", c -> {
            throw new Refused("One-tap sign-in is unavailable; please sign in with an SMS code");
        });
        s.open("user/thirdLogin", c -> {
            throw new Refused("WeChat and QQ sign-in are unavailable; please sign in with an SMS code");
        });
        s.open("idfa/device", c -> {
            Map<String, Object> report = new LinkedHashMap<>();
            c.params.forEach((name, values) -> report.put(name, values.get(0)));
            if (c.user == null) {
                report.put("created_at", Store.now());
                s.store.anonymous.add(report);
            } else {
                s.store.add(c.user, DEVICE, report);
            }
            return null;
        });
        s.route("user/userinfo", c -> profile(s, c.user, c.header("token")));
        LocalServer.Handler edit = c -> {
            for (String name : new String[]{"push_status", "avatar", "nickname"}) {
                if (c.has(name)) {
                    PROFILE.set(c.user.fields, name, c.param(name));
                }
            }
            c.user.fields.put("updated_at", Store.now());
            return null;
        };
        s.route("user/updateUserInfo", edit);
        s.route("userinfo/updateuserinfo", edit);
        s.open("user/logout", c -> {
            s.store.dropToken(c.header("token"));
            return null;
        });
        s.route("user/withdraw", c -> {
            for (Map<String, Object> upload : s.store.list(c.user, UploadRoutes.UPLOAD)) {
                s.filesDir.resolve((String) upload.get("name")).toFile().delete();
            }
            s.store.removeUser(c.user);
            return null;
        });
    }

    /** The stored profile with the figures computed from the user's records. */
    static Map<String, Object> profile(LocalServer s, Store.User user, String token) {
        Map<String, Object> out = new LinkedHashMap<>(user.fields);
        out.put("token", token);
        out.put("pet", s.store.list(user, PetRoutes.PET).size());
        out.put("kongjian", QUOTA);
        out.put("shiyong", UploadRoutes.usedBytes(s, user));
        return out;
    }
}
