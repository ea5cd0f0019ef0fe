/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.selvenor.petalarm.widget.textview;

public class CustomTextView {
}
