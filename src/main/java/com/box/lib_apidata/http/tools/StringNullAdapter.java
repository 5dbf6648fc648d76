/*
 * Gson adapter for String fields. Besides the null case, a JSON true or false is read as the text
 * "true" or "false". Writing keeps a Java null as JSON null, so reading a null and writing it back
 * yields an empty string, not null.
 */
package com.box.lib_apidata.http.tools;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null as "" (other tokens as Gson's own String adapter does).
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return "";
        }
        if (reader.peek() == JsonToken.BOOLEAN) {
            // Without this branch, nextString would throw on a boolean token.
            return Boolean.toString(reader.nextBoolean());
        }
        // Numbers are also accepted here and returned as their text; an object or array makes
        // nextString throw.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }
}
