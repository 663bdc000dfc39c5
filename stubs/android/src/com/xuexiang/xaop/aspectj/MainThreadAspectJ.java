// Stand-in for XAOP's MainThreadAspectJ (XAOP is not served): the around advice of @MainThread,
// called from hand-woven join points. It proceeds at once on the main thread, otherwise posts the
// proceed to the main looper.
package com.xuexiang.xaop.aspectj;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

public class MainThreadAspectJ {

    private static final MainThreadAspectJ INSTANCE = new MainThreadAspectJ();

    public static MainThreadAspectJ aspectOf() {
        return INSTANCE;
    }

    /** Runs the join point on the main thread; the result is returned only when it ran at once. */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return joinPoint.proceed();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                joinPoint.proceed();
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable throwable) {
                Log.e("MainThreadAspectJ", "proceed failed", throwable);
            }
        });
        return null;
    }
}
