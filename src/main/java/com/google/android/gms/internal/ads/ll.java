/*
 * Extends n3.a_2 by sending each override to the object passed in as remote, which is kept in
 * field a. A RemoteException from that object is logged with the #007 message and never reaches
 * the caller.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.RemoteException;

public final class ll extends n3.a_2 {
    /**
     * One c instance is made per object and passed on every call of c(Activity), so repeated calls
     * share it.
     */
    private final ml c = new ml();
    private final pl a;
    private final String b;

    public ll(pl remote, String adUnitId) {
        this.a = remote;
        this.b = adUnitId;
    }

    @Override
    public final com.google.android.gms.ads.ResponseInfo a() {
        t3.m2_2 info;
        try {
            // Keeps the RemoteException catch below legal.
            if (false) {
                throw (RemoteException) null;
            }
            // If this throws, info is set to null in the catch, so ResponseInfo.e gets null
            // instead of the caller seeing an error.
            info = this.a.e();
        } catch (RemoteException e) {
            if0.i("#007 Could not call remote method.", e);
            info = null;
        }
        return com.google.android.gms.ads.ResponseInfo.e(info);
    }

    @Override
    public final void c(Activity activity) {
        try {
            // Keeps the RemoteException catch below legal.
            if (false) {
                throw (RemoteException) null;
            }
            // The activity goes through v4.b_2.A4 before it reaches a6; a failure is only logged
            // and the caller gets no signal.
            this.a.a6(v4.b_2.A4(activity), this.c);
        } catch (RemoteException e) {
            if0.i("#007 Could not call remote method.", e);
        }
    }
}
