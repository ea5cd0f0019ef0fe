package module.util;

import java.util.UUID;

public class UUIDUtil {

    /**
     * A random UUID without dashes (32 hex digits).
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * name followed by "_" and a random UUID, e.g. for unique file names that show their origin.
     */
    public static String getNamedUUID(String name) {
        return name + "_" + getUUID();
    }
}
