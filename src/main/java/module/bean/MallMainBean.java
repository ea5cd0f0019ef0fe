/*
 * Declares only an empty nested AdsBean, so it carries no data.
 */
package module.bean;

public class MallMainBean {

    public static class AdsBean {
    }
}
