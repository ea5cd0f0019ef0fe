/*
 * Checked exception with no state, visible only inside this package.
 */
package module.net.exception;

class SkipErrorException extends Exception {
}
