/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package module.bean;

public class UploadBean {
}
