/*
 * Extends IInterface with five methods, two of which take a v4.a_2 argument.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface o00 extends IInterface {
    t3.p2_2 b();

    su c();

    void c1(v4.a_2 wrapper, r00 callback);

    void g();

    void zze(v4.a_2 wrapper);
}
