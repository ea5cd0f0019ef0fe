/*
 * Declares an empty class with no fields, so instances hold no data.
 */
package module.bean;

public class MallMsgCenterBean {
}
