package com.telmelix.bloodkerala.application;

import c.p.b;

import d.e.a.a;

import e.a.a.a.f_2;

public class BloodKeralaApplication extends b {

    @Override
    public void onCreate() {
        // Superclass setup runs before the two calls below.
        super.onCreate();

        f_2.a(this, new a());

        c.p.a.b(this);
    }
}
