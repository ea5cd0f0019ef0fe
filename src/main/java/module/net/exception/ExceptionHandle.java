/*
 * Turns any failure from a network call into a ResponseThrowable that carries a numeric code and a
 * display message. handleException tests the throwable against the HTTP, server, parsing,
 * connection and SSL types in that order, and falls back to ERROR.UNKNOWN. ServerException is the
 * type thrown for a non-success server reply, and it keeps the server's own code and message.
 */
package module.net.exception;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {
    private static String TAG = "ExceptionHandle";
    private static final int UNAUTHORIZED = 401;//未认证
    private static final int FORBIDDEN = 403;//禁止

    /**
     * Each branch logs its result. For example, a ServerException(5, "x") becomes a
     * ResponseThrowable with code 5 and msg "x", while a ConnectException gets NETWORK_ERROR
     * (1002).
     */
    public static ResponseThrowable handleException(Throwable e) {
        Log.e(TAG, "e------- " + e);
        ResponseThrowable ex;
        if (e instanceof HttpException) {            //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR, "网络异常5");
            Log.e(TAG, "ex-5------- " + ex);
        }        else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException serverException = (ServerException) e;
            // The server's code and text pass through unchanged, unlike the other branches, which
            // use fixed codes and messages.
            ex = new ResponseThrowable(serverException, serverException.code, serverException.msg);
            Log.e(TAG, "ex-------- " + ex);
        }else if (e instanceof JsonParseException                || e instanceof JSONException        ) {            //解析错误
            ex = new ResponseThrowable(e, ERROR.PARSE_ERROR, "网络异常4");
            Log.e(TAG, "ex-4------- " +ex);
        } else if(e instanceof ConnectException){
            ex = new ResponseThrowable(e, ERROR.NETWORK_ERROR, "网络异常3");
            Log.e(TAG, "ex-3------- " +ex);
        }
        else if (e instanceof SSLHandshakeException) {            //SSL错误
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR, "网络异常2");
            Log.e(TAG, "ex-2------- " +ex);
        }        else {
            ex = new ResponseThrowable(e, ERROR.UNKNOWN, "网络异常1");
            Log.e(TAG, "ex-1------- " +ex);
        }
        return ex;
    }
    /**     * 约定异常     */
    public class ERROR {
        /** *             未知错误         */
        public static final int UNKNOWN = 1000;
        /** *             解析错误         */
        public static final int PARSE_ERROR = 1001;/** *             网络错误         */
        public static final int NETWORK_ERROR = 1002;/** *             协议出错         */
        public static final int HTTP_ERROR = 1003;/** *             证书出错         */
        public static final int SSL_ERROR = 1005;
    }
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504; private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;

    /**     * 异常处理
     */
    public static class ResponseThrowable extends Exception {        public int code;
        public String msg;
        public ResponseThrowable(Throwable throwable, int code, String s) {
            // The message becomes getMessage(), and the original throwable stays attached as the
            // cause.
            super(s, throwable);
            this.code = code;
            this.msg = s;
        }
    }

    /**     * 服务器异常     */
    public static class ServerException extends RuntimeException {
        public int code; public String msg;
        /**
         * No message reaches the Exception constructor, so getMessage() is null and callers read
         * code and msg instead.
         */
        public ServerException(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
