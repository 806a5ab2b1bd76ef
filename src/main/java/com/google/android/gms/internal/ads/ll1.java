/*
 * Builds a new wm on each b() call. It reads five values from the j34 providers, copies three
 * fields of an of0 into a yp through its builder, and gives them with the rest to a kl1 set on the
 * wrapper.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ll1 implements w24 {
    private final j34 a;
    private final j34 b;
    private final j34 c;
    private final j34 d;
    private final j34 e;

    public ll1(j34 context, j34 signals, j34 config, j34 listener, j34 unitId) {
        this.a = context;
        this.b = signals;
        this.c = config;
        this.d = listener;
        this.e = unitId;
    }

    @Override
    public final Object b() {
        // The first three providers are cast to an0, cs1 and mn0 and read directly, so other types
        // cause a ClassCastException.
        Context context = ((an0) this.a).a();
        String construction = ((cs1) this.b).b();
        of0 construction2 = ((mn0) this.c).a();
        hn deepLinkHandler = (hn) this.d.b();
        String uri = (String) this.e.b();
        wm wrapper = new wm(new dn(context));
        xp builder = yp.M();
        builder.n(construction2.n);
        builder.q(construction2.o);
        // A true p field becomes 0 and a false one becomes 2.
        builder.o(construction2.p ? 0 : 2);
        yp pdmp = (yp) builder.j();
        wrapper.b(new kl1(deepLinkHandler, construction, pdmp, uri));
        return wrapper;
    }
}
