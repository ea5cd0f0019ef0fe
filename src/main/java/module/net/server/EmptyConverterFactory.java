/*
 * Retrofit converter factory that hands all body conversion to a Gson factory, except that a
 * response declaring a content length of zero is closed and becomes null instead of being parsed.
 */
package module.net.server;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion that gives null for an empty response body instead of failing on it.
 */
public class EmptyConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gson = GsonConverterFactory.create();

    public static EmptyConverterFactory create() {
        return new EmptyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson converter for this type is fetched once here and reused by every convert call
        // of the returned converter.
        final Converter<ResponseBody, ?> delegate = gson.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // contentLength is -1 when the length is unknown, so an empty chunked body still
                // goes to Gson; only an explicit zero takes this path.
                if (body.contentLength() == 0) {
                    body.close();
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
