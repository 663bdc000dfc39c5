package com.elletra.akbox.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$AjcClosure1 extends AroundClosure {
    public MainActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MainActivity.showFirstNameDialog((MainActivity)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
