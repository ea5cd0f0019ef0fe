/*
 * Enumerates how often something repeats: daily, weekly, monthly, yearly, or the NULL constant.
 */
package module.util.remind;

public enum  RepeatType {
    NULL,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY
}
