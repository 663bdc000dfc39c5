// Stand-in for RxUtil2's RxJavaUtils (RxUtil2 is not served): runs a consumer on the main thread after
// a delay, or every period, with RxJava timers.
package com.xuexiang.rxutil2.rxjava;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class RxJavaUtils {

    private RxJavaUtils() {
    }

    /** Calls the consumer once on the main thread after the given seconds. */
    public static Disposable delay(long seconds, Consumer<Long> consumer) {
        return Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /** Calls the consumer on the main thread every period seconds (with 0, 1, 2, ...). */
    public static Disposable polling(long periodSeconds, Consumer<Long> consumer) {
        return Observable.interval(periodSeconds, periodSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }
}
