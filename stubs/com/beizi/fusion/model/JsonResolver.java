// Stand-in for the unserved BeiZi ad SDK (com.beizi.fusion): its Gson-style TypeToken, which the app uses for a Gson type.
package com.beizi.fusion.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class JsonResolver {

    private JsonResolver() {
    }

    /** Subclass it anonymously, e.g. new TypeToken&lt;Foo&gt;() {}; getType() gives Foo. */
    public abstract static class TypeToken<T> {

        private final Type type;

        protected TypeToken() {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public Type getType() {
            return type;
        }
    }
}
