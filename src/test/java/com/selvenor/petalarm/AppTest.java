package com.selvenor.petalarm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import module.util.SharedPreferencesUtil;
import petalarm.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the local server in stubs/server, started once for the test JVM; the
 * app's base URL setting points at it. Rx work runs in place so each step has finished when the
 * call returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static LocalServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    static {
        try {
            PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    log.write(b);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    out.write(b, off, len);
                    log.write(b, off, len);
                }
            }, true));
            server = LocalServer.start(0);
            System.setProperty("petalarm.api", server.baseUrl());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void runRxInPlace() throws ReflectiveOperationException {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // ButterKnife's click debouncer is static: a click on a view that never got attached leaves it
        // shut for every later test.
        java.lang.reflect.Field gate = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.set(null, true);
    }

    /** The code the server logged for the phone number, as its SMS stand-in. */
    protected static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(log.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Logs in as mobile through the login screen, as a user would; returns the login screen. */
    protected static Activity login(String mobile) {
        return login(mobile, null);
    }

    /** The same with the given code instead of the one the server logged. */
    protected static Activity login(String mobile, String code) {
        Activity login = Robolectric.buildActivity(com.selvenor.petalarm.ui.login.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhoneno)).setText(mobile);
        ((android.widget.CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        click(login.findViewById(R.id.tvSendAuthCode));
        ((TextView) login.findViewById(R.id.etAuthCode)).setText(code == null ? smsCode(mobile) : code);
        click(login.findViewById(R.id.btnLogin));
        return login;
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static boolean loggedIn() {
        return !SharedPreferencesUtil.get("token", "").isEmpty();
    }
}
