/*
 * Supplies the two-argument step used when folding over context elements. Kind 0 joins the
 * elements' text into a comma-separated list. Any other kind merges one element into an
 * accumulated context: an older entry with the same key is removed, and any interceptor is
 * re-wrapped so that it is passed first to CombinedContext.
 */
package app.context;

import j4.p_2;
import k4.e_2;
import k4.f_2;

public final class CombineOperation extends f_2 implements p_2 {
    public static final CombineOperation NAME_FOLD = new CombineOperation(2,0);
    public static final CombineOperation CONTEXT_FOLD = new CombineOperation(2,1);

    /**
     * A value of 0 selects string joining. Every other value, not only 1, selects context merging.
     */
    public final int kind;

    public CombineOperation(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object c(Object acc, Object element) {
        switch (this.kind){
            case 0:
                String str = (String) acc;
                Element item = (Element) element;
                e_2.e(str, "acc");
                // The empty accumulator means no element yet, so no leading separator is added.
                // For example, "" then A gives "A", and "A" then B gives "A, B".
                return str.length() == 0 ? item.toString() : str + ", " + item;
            default:
                CoroutineContext coroutineContext = (CoroutineContext) acc;
                Element added = (Element) element;
                CoroutineContext combined = added;
                e_2.e(coroutineContext, "acc");
                // Removing the added element's key first means a newer element replaces an older
                // one with the same key, so both are never kept.
                CoroutineContext rest = coroutineContext.minusKey(added.getKey());
                EmptyContext emptyContext = EmptyContext.EMPTY;
                // If nothing else remains, the result is just the added element.
                if (rest != emptyContext) {
                    // keep the interceptor outermost so it is found quickly
                    InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                    Interceptor interceptor = (Interceptor) rest.get(interceptorKey);
                    if (interceptor == null) {
                        combined = new CombinedContext(added, rest);
                    } else {
                        CoroutineContext withoutInterceptor = rest.minusKey(interceptorKey);
                        if (withoutInterceptor == emptyContext) {
                            // Only the interceptor remained, so the result pairs the interceptor
                            // with the added element.
                            combined = new CombinedContext(interceptor, combined);
                        } else {
                            // Example: the accumulator holds A and interceptor I, and B is added.
                            // Then rest is A plus I, withoutInterceptor is A, and the result is
                            // CombinedContext(I, CombinedContext(B, A)).
                            combined = new CombinedContext(interceptor, new CombinedContext(added, withoutInterceptor));
                        }
                    }
                }
                return combined;
        }
    }
}
