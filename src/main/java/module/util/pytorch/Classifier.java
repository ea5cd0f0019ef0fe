/*
 * Declares Classifier, an empty public class with no fields or methods.
 */
package module.util.pytorch;

public class Classifier {
}
