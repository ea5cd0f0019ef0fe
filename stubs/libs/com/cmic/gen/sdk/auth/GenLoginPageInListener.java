// Stand-in for the host service China Mobile one-tap login (package com.cmic.gen.sdk.auth): one-tap login is unavailable; only the members this app calls.
package com.cmic.gen.sdk.auth;

public interface GenLoginPageInListener {
    void onLoginPageInComplete(String resultCode);
}
