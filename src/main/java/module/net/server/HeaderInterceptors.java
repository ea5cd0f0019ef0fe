/*
 * OkHttp interceptor that decorates every outgoing request and logs the exchange. It numbers the
 * request, collects POST form fields into a sorted map, and adds the app, device and language
 * headers. It also signs the sorted map, together with those header values, into X-Header-Sign.
 * After the call proceeds, it reads a copy of the response body for logging and returns the
 * original response untouched.
 */
package module.net.server;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.hjq.language.MultiLanguages;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import module.base.App;
import module.ext.AccountExtKt;
import module.util.DeviceUtil;
import module.util.GZIPUtils;
import module.util.MD5Utils;
import module.util.PackageUtil;
import module.util.SharedPreferencesUtil;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;

import org.json.JSONObject;

public class HeaderInterceptors implements Interceptor {

    private static final String TAG = "HeaderInterceptors";

    /**
     * The counter is shared across all interceptor instances and threads. REQUEST_ID_LOCK guards
     * the increment, so each request gets a distinct number.
     */
    private static long mRequestId;
    private static final Object REQUEST_ID_LOCK = new Object();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        long requestId;
        synchronized (REQUEST_ID_LOCK) {
            requestId = ++mRequestId;
        }
        String url = request.url().toString();
        System.out.println();
        Log.d("请求", "---------> Request(" + requestId + ")(" + method + "): " + url + " --------->");

        // Sorted by key, so the signature input has a stable order no matter how fields were
        // added.
        TreeMap<String, String> treeMap = new TreeMap<>();
        if ("POST".equalsIgnoreCase(method)) {
            String allParams = "";
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                Map<String, ArrayList<String>> map = new HashMap<>();
                Map<String, Object> jsonObject = new HashMap<>();
                for (int i = 0; i < body.size(); i++) {
                    String name = body.name(i);
                    String value = body.value(i);
                    // Repeated fields named like ids[] are grouped: ids[]=1 and ids[]=2 become ids
                    // -> [1, 2] and enter the signature as the JSON array text ["1","2"].
                    if (name.endsWith("[]")) {
                        ArrayList<String> arrayList;
                        String arrayName = name.substring(0, name.length() - 2);
                        if (map.containsKey(arrayName)) {
                            arrayList = map.get(arrayName);
                        } else {
                            arrayList = new ArrayList<>();
                            map.put(arrayName, arrayList);
                        }
                        arrayList.add(value);
                    } else {
                        allParams += allParams.isEmpty() ? "" : ", ";
                        allParams += name + " = " + value;
                        treeMap.put(name, value);
                        jsonObject.put(name, value);
                    }
                }

                if (!map.isEmpty()) {
                    for (String key : map.keySet()) {
                        String arrayParams = "";
                        for (Object o : map.get(key)) {
                            arrayParams += arrayParams.isEmpty() ? "" : ", ";
                            arrayParams += o;
                        }
                        allParams += allParams.isEmpty() ? "" : ", ";
                        allParams += key + " = [" + arrayParams + "]";
                        jsonObject.put(key, map.get(key));
                        treeMap.put(key, JSON.toJSONString(map.get(key)));
                    }
                }

                // The logged text ends up as the JSON form of all collected fields, with grouped
                // arrays shown as lists.
                allParams = new JSONObject(jsonObject).toString();
            } else if (request.body() instanceof MultipartBody) {
                MultipartBody body = (MultipartBody) request.body();
                for (MultipartBody.Part part : body.parts()) {
                }
            } else {
                // Any other POST body is copied into a buffer and decoded with the content type's
                // charset, or UTF-8 when none is given; this is used only for logging.
                RequestBody body = request.body();
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Charset charset = Util.UTF_8;
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(Util.UTF_8);
                }
                allParams = buffer.readString(charset);
            }
            Log.d("请求", "---------> Params(" + requestId + "): " + allParams + " --------->");
        }

        String clientId = PackageUtil.getClientId(App.get());
        String type = PackageUtil.getType(App.get());
        // Until privacy consent is given, channel and model are sent empty and the device ID is
        // the fixed value 1001.
        String channel = AccountExtKt.isAgreePrivacy() ? PackageUtil.getChannel(App.get()) : ""; // 市场
        String version = PackageUtil.getPackageInfo(App.get()).versionName; // 版本名称（语义化版本）
        // Seconds since the epoch; for example, 12345678 ms gives "12345". The same string goes
        // into both the signature and the header.
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String model = AccountExtKt.isAgreePrivacy() ? DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel() : ""; // 手机型号：品牌 型号
        String deviceId = AccountExtKt.isAgreePrivacy() ? DeviceUtil.getDeviceId(App.get()) : "1001"; // 设备ID
        String language = MultiLanguages.getAppLanguage(App.get()).getLanguage();
        String country = MultiLanguages.getAppLanguage(App.get()).getCountry();
        // zh with country CN gives 0, any other zh gives 1, en gives 2, and every other language
        // falls back to 0.
        String languageCode = "0";
        if (TextUtils.equals("zh",language)){
            if (TextUtils.equals("CN",country)){
                languageCode = "0";
            }else {
                languageCode = "1";
            }
        }else if (TextUtils.equals("en",language)){
            languageCode = "2";
        }
        // These header values are put after the form fields, so a form field with one of these
        // names is overwritten in the signature.
        treeMap.put("X-Header-Type", type);
        treeMap.put("X-Header-Channel", channel);
        treeMap.put("X-Header-Version", version);
        treeMap.put("X-Header-Timestamp", timestamp);
        treeMap.put("X-Header-Model", model);
        treeMap.put("X-Header-Did", deviceId);

        Request.Builder builder = request.newBuilder();
        builder.addHeader("User-Agent", getUserAgent());
        builder.addHeader("X-Header-Type", type);
        builder.addHeader("X-Header-Channel", channel);
        builder.addHeader("shortVersion", version);
        builder.addHeader("clientType", "android");
        builder.addHeader("languageCode", languageCode);
        builder.addHeader("version", "5");
        // The signature covers the form fields and six header values, but not User-Agent,
        // languageCode or token.
        builder.addHeader("X-Header-Sign", getSign(treeMap));
        builder.addHeader("X-Header-Timestamp", timestamp);
        builder.addHeader("X-Header-Model", model);
        builder.addHeader("X-Header-Did", deviceId);
        String token = SharedPreferencesUtil.get("token", "");
        if (!token.isEmpty()) {
            builder.addHeader("token", token);
        }
        request = builder.build();

        Log.e(TAG," -clientId----------："+clientId);
        Log.e(TAG," -type----------："+type);
        Log.e(TAG," -channel----------："+channel);
        Log.e(TAG," -version----------："+version);
        Log.e(TAG," -timestamp----------："+timestamp);
        Log.e(TAG," -model----------："+model);
        Log.e(TAG," -deviceId----------："+deviceId);
        Log.e(TAG," -getUserAgent()----------："+getUserAgent());
        Log.e(TAG," -getSign(treeMap)----------："+getSign(treeMap));
        Log.e(TAG," -token----------："+(token.isEmpty() ? "" : "***"));

        log("---------> Headers(" + requestId + "): " + request.headers().toString().trim() + " --------->");

        long t1 = System.currentTimeMillis();
        // The timing covers only the downstream call, not the header work above.
        Response response = chain.proceed(request);
        long t2 = System.currentTimeMillis();
        long length = response.body().contentLength();
        // peekBody reads a bounded copy, up to the declared length or 1 MiB when the length is
        // unknown (-1), so the body stays readable for the caller.
        ResponseBody temp = response.peekBody(length < 0 ? 1024 * 1024 : length);
        // Gzip-encoded copies are uncompressed before logging; others are decoded as text.
        String ungzip = GZIPUtils.isGzip(response.headers()) ? GZIPUtils.uncompressToString(temp.bytes()) : temp.string();
        if (url.endsWith("jpg") || url.endsWith("png")) {
            log("<--------- Response(" + requestId + ")(" + (t2 - t1) + "ms): 图片(" + url + ")下载结束 <---------");
        } else {
            log("<--------- Response(" + requestId + ")(" + (t2 - t1) + "ms): " + ungzip + " <---------");
        }
        return response;
    }

    /**
     * Builds name=value& pairs in key order, each value URL-encoded as UTF-8 with * turned into
     * %2A. It then appends key= and the signing constant and returns the MD5Utils.compute result
     * in lowercase. For example, {a: "1 2", b: "x*"} gives the input a=1+2&b=x%2A&key= followed by
     * the constant.
     */
    private static String getSign(TreeMap<String, String> treeMap) {
        String allParams = "";

        try {
            for (String params : treeMap.keySet()) {
                allParams += params + "=";
                String value = URLEncoder.encode(treeMap.get(params), "UTF8");
                value = value.replace("*", "%2A");
                allParams += value + "&";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        allParams += "key=" + "YOUR_SIGN_KEY";

        allParams = MD5Utils.compute(allParams);

        allParams = allParams.toLowerCase();

        return allParams;
    }

    /**
     * Prefers the WebView default user agent. It falls back to the http.agent system property on
     * old platforms or when the WebView lookup throws.
     */
    public static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(App.get());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void log(String text) {
    }

}
