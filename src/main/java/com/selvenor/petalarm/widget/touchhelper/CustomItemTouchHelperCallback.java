/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.selvenor.petalarm.widget.touchhelper;

public class CustomItemTouchHelperCallback {
}
