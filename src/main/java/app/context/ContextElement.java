/*
 * A context that holds exactly one element, itself, found under the key it was given at
 * construction.
 */
package app.context;

import j4.p_2;
import k4.e_2;

public abstract class ContextElement implements Element {
    public final ContextKey key;

    public ContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return m3.a_2.y(this, context);
    }

    @Override
    public final Object fold(Object initial, p_2 operation) {
        // fold calls the operation exactly once, with this element as the only item.
        return operation.c(initial, this);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return m3.a_2.v(this, key);
    }

    @Override
    public Element get(ContextKey key) {
        e_2.e(key, "key");
        if (e_2.a(this.getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }
}
