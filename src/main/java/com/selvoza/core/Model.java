/*
 * Base class for data objects read from and written to JSON through one shared Gson instance. The
 * static init and initList methods turn JSON text or trees into subclass instances or lists of
 * them. toJson writes lists back out, and toString renders any model as JSON. The Gson instance
 * reads Integer and String fields leniently through the two deserializers registered in the static
 * block.
 */
package com.selvoza.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Model {
    
    /**
     * The trailing Z is matched as a literal character and not parsed as a zone, so dates are read
     * and written in the formatter's own time zone.
     */
    protected static final SimpleDateFormat _dateFormatISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    private static final Gson _gson;
    
    /**
     * Lenient Integer reading. Numbers pass through unchanged. The string "true" (any case) gives
     * 1, and booleans give 1 or 0. A string holding an integer gives that integer. Every other
     * string, including "false", gives 0.
     */
    private static class IntegerAdapter implements JsonDeserializer<Integer> {
        
        public static final int TRUE = 1;
        public static final int FALSE = 0;
        
        @Override
        public Integer deserialize(final JsonElement value, final Type type, final JsonDeserializationContext context) throws JsonParseException {
            // The cast is unchecked, so a JSON object or array in this position raises
            // ClassCastException.
            final JsonPrimitive primitive = (JsonPrimitive)value;
            if (primitive.isNumber()) {
                return value.getAsInt();
            }
            // Checked before the numeric parse because Integer.parseInt rejects "true": "TRUE"
            // gives 1, while "12" goes on to the parse and gives 12.
            if (primitive.isString() && value.getAsString().equalsIgnoreCase("true")) {
                return TRUE;
            }
            if (primitive.isString()) {
                try {
                    return Integer.parseInt(value.getAsString());
                } catch (final NumberFormatException e) {
                    return 0;
                }
            }
            if (primitive.isBoolean()) {
                return value.getAsBoolean() ? TRUE : FALSE;
            }
            return 0;
        }
    }
    
    /**
     * Takes any JSON primitive as its text, so the number 42 reads as "42" and true reads as
     * "true".
     */
    private static class StringAdapter implements JsonDeserializer<String>
    {
        @Override
        public String deserialize(final JsonElement value, final Type type, final JsonDeserializationContext context) throws JsonParseException {
            return value.getAsString();
        }
    }
    
    public static <T extends Model> T init(final String content, final Class<T> cls) {
        return Model._gson.fromJson(content, cls);
    }
    
    public static <T extends Model> T init(final JsonObject object, final Class<T> cls) {
        return Model._gson.fromJson(object, cls);
    }
    
    public static <T extends Model> List<T> initList(final String content, final Class<T> cls) {
        // The parameterized type tells Gson the element class; without it, type erasure would
        // leave the list filled with generic maps.
        final Type listType = TypeToken.getParameterized(ArrayList.class, cls).getType();
        return Model._gson.fromJson(content, listType);
    }
    
    public static <T extends Model> List<T> initList(final JsonArray array, final Class<T> cls) {
        final Type listType = TypeToken.getParameterized(ArrayList.class, cls).getType();
        return Model._gson.fromJson(array, listType);
    }
    
    public static <T extends Model> String toJson(final List<T> list) {
        return Model._gson.toJson(list);
    }
    
    public static JsonObject toJson(final String content) {
        return JsonParser.parseString(content).getAsJsonObject();
    }
    
    /**
     * Uses Gson's default writing, because both registered adapters only change how values are
     * read.
     */
    @Override
    public String toString() {
        return Model._gson.toJson(this);
    }
    
    static {
        _gson = new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerAdapter()).registerTypeAdapter(String.class, new StringAdapter()).create();
    }
}
