/*
 * Declares an empty class with no fields or methods.
 */
package module.bean;

public class AccountChartBean {
}
