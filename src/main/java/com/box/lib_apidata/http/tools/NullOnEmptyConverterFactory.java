/*
 * Lets Retrofit responses with an empty body decode to null instead of failing in the next
 * converter. It does this by wrapping whichever converter comes after this factory in the chain.
 */
package com.box.lib_apidata.http.tools;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);

        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Only a declared length of 0 yields null. An unknown length (-1) still goes to
                // the delegate.
                if (body.contentLength() == 0) return null;
                return delegate.convert(body);
            }
        };

    }
}
