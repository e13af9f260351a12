package com.google.gson.b;

import com.google.gson.reflect.TypeToken;

/**
 * Stand-in for Gson's type token under the name the code uses: an anonymous subclass
 * (new a_2&lt;List&lt;X&gt;&gt;() {}) captures the type, as with TypeToken itself.
 */
public class a_2<T> extends TypeToken<T> {

    protected a_2() {
        super();
    }
}
