/*
 * A Gson TypeAdapterFactory that takes over only the String type. When a String is read, a JSON
 * null becomes "" and a boolean becomes "true" or "false", and other tokens are read through
 * nextString. create returns null for every other type, which tells Gson to use its usual adapter.
 */
package com.norreza.android.youqiwu.jsonencode;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 解析时把 JSON 中的 null 字符串变成 ""（数字、布尔按文本读入），其他类型交给 Gson 默认处理
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
        // Compares the exact raw type, so only String itself is handled.
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<E>) new StringNullAdapter();
    }

    private static class StringNullAdapter extends TypeAdapter<String> {

        @Override
        public String read(JsonReader reader) throws IOException {
            JsonToken token = reader.peek();
            if (token == JsonToken.NULL) {
                // The null token has to be consumed, or the reader would stay on it.
                reader.nextNull();
                return "";
            }
            if (token == JsonToken.BOOLEAN) {
                return Boolean.toString(reader.nextBoolean());
            }
            // nextString also accepts a number token and returns its text, e.g. 12 gives "12".
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing keeps null as JSON null; only reading turns it into "".
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
}
