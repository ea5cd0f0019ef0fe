// Stand-in for the unserved library Toaster (package com.acmenxd.toaster): only the members this app calls.
package com.acmenxd.toaster;

/** Toast length: SHORT is Toast.LENGTH_SHORT, LONG is Toast.LENGTH_LONG. */
public enum ToastDuration {
    SHORT, LONG
}
