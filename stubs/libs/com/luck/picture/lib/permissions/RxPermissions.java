// Stand-in for the class com.luck.picture.lib.permissions.RxPermissions, which the served PictureSelector
// AAR lacks: the same permission request as the rxpermissions2 stand-in, under this name.
package com.luck.picture.lib.permissions;

import androidx.fragment.app.FragmentActivity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {

    public RxPermissions(FragmentActivity activity) {
        super(activity);
    }
}
