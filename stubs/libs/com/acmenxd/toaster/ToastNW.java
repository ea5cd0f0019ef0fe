// Stand-in for the unserved library Toaster (package com.acmenxd.toaster): only the members this app calls.
package com.acmenxd.toaster;

/** Whether a new toast waits for the one on screen to finish. */
public enum ToastNW {
    No_NEED_WAIT, NEED_WAIT
}
