package com.cybeto.cloudprinter.network;

import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.p;
import com.google.gson.r;
import com.google.gson.s;
import com.google.gson.t;

import java.lang.reflect.Type;

// Writes null strings as empty strings
public class GsonStringAdapter implements k, t<String> {
    @Override
    public Object b(l json, Type type, j jsonDeserializationContext) throws p {
        return deserializeString(json, type, jsonDeserializationContext);
    }

    public l a(String o, Type type, s jsonSerializationContext) {
        if (o == null) {
            return new r("");
        } else {
            return new r(o);
        }
    }

    public String deserializeString(l json, Type type, j jsonDeserializationContext)
            throws p {
        return json.v().d();
    }
}
