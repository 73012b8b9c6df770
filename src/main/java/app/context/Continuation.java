/*
 * Receives a result through resumeWith and exposes an associated CoroutineContext.
 */
package app.context;

public interface Continuation {
    void resumeWith(Object result);

    CoroutineContext getContext();
}
