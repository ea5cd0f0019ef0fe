/*
 * An empty class: it declares no fields or methods and carries no data.
 */
package module.bean;

public class PaintOrderBean {
}
