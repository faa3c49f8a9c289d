/*
 * Wraps the next response-body converter so that a body reporting a content length of zero decodes
 * to null instead of reaching the wrapped converter.
 */
package com.zalvolin.operation.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit)
    {
        // nextResponseBodyConverter searches only the factories registered after this one. This
        // factory must therefore be added to the builder before the converter it wraps.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // contentLength() is -1 when the length is unknown, as with chunked replies. Such
                // bodies still go to the delegate, even if they turn out empty.
                if (value.contentLength() == 0){
                    return null;
                }
                return delegate.convert(value);
            }
        };
    }
}
