/*
 * RxJava consumer that prints each received throwable's stack trace and does nothing else with it.
 */
package com.elletra.akbox.fragment;

import io.reactivex.functions.Consumer;

class ThrowablePrintConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
        }
    }
