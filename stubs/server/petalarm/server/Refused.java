// Stand-in for the app's backend (the server behind module.net.IApi): a refusal that the server
// answers as BaseResult {code != 0, msg}, which HandleFuc turns into the message the screen shows.
package petalarm.server;

public class Refused extends Exception {

    /** The code the app's HandleFuc logs out on. */
    public static final int UNKNOWN_TOKEN = 100007;

    public final int code;

    public Refused(String msg) {
        this(1, msg);
    }

    public Refused(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
