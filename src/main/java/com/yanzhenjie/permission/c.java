package com.yanzhenjie.permission;

import android.os.Build;

import com.yanzhenjie.permission.l.i_2;

/**
 * Builds helper objects around the source given to the constructor.
 */
public class c implements com.yanzhenjie.permission.j.a {
    private static a b;
    private static b c;
    private com.yanzhenjie.permission.source.c a;

    public interface a {
        com.yanzhenjie.permission.h.b a(com.yanzhenjie.permission.source.c source);
    }

    public interface b {
        com.yanzhenjie.permission.k.f_2 a(com.yanzhenjie.permission.source.c source);
    }

    public c(com.yanzhenjie.permission.source.c source) {
        a = source;
    }

    @Override
    public com.yanzhenjie.permission.m.a a() {
        // a(), c() and d() create a new object on every call. b() and e() go through the
        // statically chosen factories.
        return new com.yanzhenjie.permission.m.a(a);
    }

    @Override
    public com.yanzhenjie.permission.k.f_2 b() {
        return c.a(a);
    }

    @Override
    public com.yanzhenjie.permission.i.i.a c() {
        return new com.yanzhenjie.permission.i.d_2(a);
    }

    @Override
    public com.yanzhenjie.permission.l.j.a d() {
        return new i_2(a);
    }

    @Override
    public com.yanzhenjie.permission.h.b e() {
        return b.a(a);
    }

    static {
        // Chosen once, when the class loads, from Build.VERSION.SDK_INT: one split at 26, the
        // other at 23.
        if (Build.VERSION.SDK_INT >= 26) {
            b = new com.yanzhenjie.permission.h.f_2();
        } else {
            b = new com.yanzhenjie.permission.h.d_2();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            c = new com.yanzhenjie.permission.k.e_2();
        } else {
            c = new com.yanzhenjie.permission.k.c();
        }
    }
}
