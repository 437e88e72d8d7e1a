/*
 * Gson adapter for String, registered in NetworkClient. Deserializing takes the string form of any
 * JSON primitive, so numbers and booleans in String fields also become text.
 */
package com.cybeto.cloudprinter.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

// Writes null strings as empty strings
public class GsonStringAdapter implements JsonDeserializer, JsonSerializer<String> {
    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserializeString(json, type, jsonDeserializationContext);
    }

    public JsonElement serialize(String o, Type type, JsonSerializationContext jsonSerializationContext) {
        if (o == null) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(o);
        }
    }

    public String deserializeString(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // A JSON object or array makes getAsJsonPrimitive throw, so String fields must hold
        // primitives; the number 12 yields "12".
        return json.getAsJsonPrimitive().getAsString();
    }
}
