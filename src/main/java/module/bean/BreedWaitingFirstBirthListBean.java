/*
 * Declares an empty class; its instances carry no fields and no behavior.
 */
package module.bean;

public class BreedWaitingFirstBirthListBean {
}
