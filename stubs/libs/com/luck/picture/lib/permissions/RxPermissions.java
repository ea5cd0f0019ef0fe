// Stand-in for the class com.luck.picture.lib.permissions.RxPermissions, which the served PictureSelector
// AAR lacks: only the members this app calls.
package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * request() emits once: true when every permission is granted. Permissions already granted are
 * not asked again; the others are asked through a headless fragment added to the activity.
 */
public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) return Observable.just(true);
            return Observable.<Boolean>create(emitter ->
                    RequestFragment.get(activity.getSupportFragmentManager()).request(permissions, granted -> {
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }));
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    interface Callback {
        void onResult(boolean granted);
    }

    /** Headless fragment that asks for permissions and hands each answer to its callback. */
    public static class RequestFragment extends Fragment {
        private static final String TAG = "PictureRxPermissionsStandIn";
        private final java.util.Map<Integer, Callback> pending = new java.util.HashMap<>();
        private int nextCode = 1;

        static RequestFragment get(FragmentManager manager) {
            Fragment f = manager.findFragmentByTag(TAG);
            if (f instanceof RequestFragment) return (RequestFragment) f;
            RequestFragment fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            return fragment;
        }

        @SuppressWarnings("deprecation")
        void request(String[] permissions, Callback callback) {
            int code = nextCode++ & 0xff;
            pending.put(code, callback);
            requestPermissions(permissions, code);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Callback callback = pending.remove(requestCode);
            if (callback == null) return;
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            callback.onResult(granted);
        }
    }
}
