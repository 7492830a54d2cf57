/*
 * Serves several unrelated callback and helper roles from one class, picked by the constructor
 * used. The int kind and the untyped fields delegate and extra hold the objects each role needs,
 * and each method casts them back to the types it expects. The roles are an ad-adapter listener
 * that forwards results or failures over a remote interface, a cached name-to-value lookup against
 * a content provider, and a key-manager wrapper that parses keys and builds primitives. There is
 * also a function-name dispatcher for expression nodes and a string lookup by resource name. Most
 * methods do not check kind before casting, so each method must only be called on an instance
 * built for its role.
 */
package app.bridge;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.zenlavex.media.allformatvideoplayer.R;

import app.ads.c21;
import app.ads.e10;
import app.ads.gy1;
import app.ads.h00;
import app.ads.ht1;
import app.ads.j12;
import app.ads.n02;
import app.ads.nh1;
import app.ads.pq;
import app.ads.q22;
import app.ads.u41;
import app.ads.w72;
import app.ads.x10;
import app.ads.x12;
import app.ads.x72;

import e8.d1_2;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import k9.a0_2;
import k9.b0_2;
import k9.c0_2;
import k9.d0;
import k9.e0_2;
import k9.m4_2;
import k9.n4_2;
import k9.t4_2;
import k9.w4_2;
import k9.w_2;
import k9.y0_2;
import k9.y_2;

import app.bridge.c_2;

public class AdMediationResponder implements g8.e_2, nh1, s9.a_2, t4_2, u41 {
    public final Object extra;
    public final Object delegate;
    /**
     * Role tag: 8 for the expression dispatcher, 1 for resource lookup, 10 for the measurement
     * pair, 5 for the key-manager wrapper, or any value given to the three-argument constructor;
     * only g reads it.
     */
    public final int kind;

    @Override  // u41
    public Object g_3(Object x0) {
        String name = (String)this.extra;
        c21.C(((SQLiteDatabase)x0), name);
        return null;
    }

    @Override
    public void g(Object pair) {
        // Only kind 6 forwards the pair; any other kind just casts the argument to x72, which
        // throws ClassCastException for other types, and does nothing else.
        switch(this.kind) {
            case 6: {
                ((x72)pair).n(((w72)this.delegate), ((pq)this.extra));
                return;
            }
            default: {
                x72 ignored = (x72)pair;
                return;
            }
        }
    }

    @Override
    public Object n(s9.i_2 task) {
        c_2 connection = (c_2)this.delegate;
        Bundle result = (Bundle)this.extra;
        Objects.requireNonNull(connection);
        // When the task succeeded with a bundle carrying the "google.messenger" key, the bundle in
        // extra is sent again through the connection, and that new task, continued on the calling
        // thread, replaces the original; otherwise the task is returned unchanged.
        if(task.n()) {
            Bundle bundle = (Bundle)task.j();
            if(bundle != null && bundle.containsKey("google.messenger")) {
                task = connection.a(result).o(Runnable::run, c0.e_2.N);
            }
        }

        return task;
    }

    @Override  // g8.e_2
    public Object onSuccess(Object result) {
        g8.h_2 ad = (g8.h_2)result;
        // A null ad is treated as a load failure: the delegate's failure call gets a fixed message
        // and null is returned, so no x10 wrapper is built.
        if(ad == null) {
            d1_2.g("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((e10)this.delegate).q("Adapter returned null.");
            }
            catch(RemoteException unused) {
                // RemoteException is caught and only passed on as d1_2.i(6), so this callback does
                // not throw.
                d1_2.i(6);
            }

            return null;
        }
        else {
            // The ad's view is wrapped and handed across the remote interface before the x10
            // result built from extra is returned.
            try {
                ((e10)this.delegate).j3(new b9.b_2<>(ad.getView()));
            }
            catch(RemoteException unused) {
                d1_2.i(6);
            }

            return new x10(((h00)this.extra));
        }
    }

    @Override
    public Object zza_2() {
        w4_2 builder = (w4_2)this.delegate;
        String name = (String)this.extra;
        ContentResolver client = builder.a.getContentResolver();
        Uri uri = n4_2.a;
        Object lock;
        String value;
        // Cache state lives in static fields of n4_2 and is read and reset under the class lock.
        // The first call creates the map and registers an observer on the provider URI with
        // descendants included. Later calls drop every cache and replace the lock object when flag
        // d was set, clearing the flag in the same step.
        synchronized (n4_2.class) {
            if (n4_2.e == null) {
                n4_2.d.set(false);
                n4_2.e = new HashMap<>();
                n4_2.j = new Object();
                client.registerContentObserver(n4_2.a, true, new m4_2());
            } else if (n4_2.d.getAndSet(false)) {
                n4_2.e.clear();
                n4_2.f.clear();
                n4_2.g.clear();
                n4_2.h.clear();
                n4_2.i.clear();
                n4_2.j = new Object();
            }
            // The current lock object is captured inside the synchronized block and later passed
            // to n4_2.a along with the query result; a reset replaces it with a new object.
            lock = n4_2.j;
            boolean containsKey = n4_2.e.containsKey(name);
            value = null;
            // A name already present returns at once without a query, including one stored with
            // null, which returns null.
            if (containsKey) {
                String cached = n4_2.e.get(name);
                if (cached != null) {
                    value = cached;
                }
                return value;
            }
            int length = n4_2.k.length;
        }
        // Not cached: query the provider and store the answer under the current lock object.
        Cursor cursor = client.query(n4_2.a, null, null, new String[]{name}, null);
        // A null cursor leaves value null and passes nothing to n4_2.a.
        if (cursor != null) {
            try {
                // An empty result is passed to n4_2.a as null for this name.
                if (!cursor.moveToFirst()) {
                    n4_2.a(lock, name, null);
                } else {
                    // Column 1 of the first row holds the value.
                    String string = cursor.getString(1);
                    if (string != null && string.equals(null)) {
                        string = null;
                    }
                    n4_2.a(lock, name, string);
                    if (string != null) {
                        value = string;
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading it throws.
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Parses the serialized key material with the manager's parser, then builds a key-data message
     * holding the manager's type URL, the re-serialized value and the material type.
     */
    public gy1 toProto(n02 serialized) throws GeneralSecurityException {
        try {
            q22 keyData = this.newKeysetWrapper().i(serialized);
            j12 builder = gy1.w();
            String typeUrl = ((ht1)this.delegate).d();
            // Each setter below is preceded by the same check: when builder flag c is set, m() is
            // called and the flag cleared before message b is written.
            if (builder.c) {
                builder.m();
                builder.c = false;
            }
            gy1.B((gy1) builder.b, typeUrl);
            n02 value = keyData.b();
            if (builder.c) {
                builder.m();
                builder.c = false;
            }
            gy1.C((gy1) builder.b, value);
            int materialType = ((ht1)this.delegate).h();
            if (builder.c) {
                builder.m();
                builder.c = false;
            }
            gy1.E((gy1) builder.b, materialType);
            return (gy1) builder.k();
        }
        catch(x12 e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Only call nodes (k9.o_2) are evaluated. The handler registered for the function name is
     * used, or the c0_2 fallback in extra when none is registered, and it receives the name, the
     * state and the unevaluated argument list. Any other node is returned as is.
     */
    public k9.n_2 resolveNode(t.e_2 state, k9.n_2 expression) {
        a3.p_2.M(state);
        if(expression instanceof k9.o_2) {
            ArrayList<k9.n_2> args = ((k9.o_2)expression).b;
            String functionName = ((k9.o_2)expression).a;
            k9.u handler = ((Map)this.delegate).containsKey(functionName) ? ((k9.u)((Map)this.delegate).get(functionName)) : ((c0_2)this.extra);
            return handler.a(functionName, state, args);
        }

        return expression;
    }

    public q22 parseProto(n02 serialized) {
        try {
            try {
                return this.newKeysetWrapper().i(serialized);
            }
            catch(x12 e) {
                // The message names the class held in the manager's a().b, identifying which key
                // type failed to parse.
                String name = ((Class)((ht1)this.delegate).a().b).getName();
                throw new GeneralSecurityException("Failures parsing proto of type " + name, e);
            }
        }
        catch(Throwable t) {
            // rethrow lets the checked GeneralSecurityException escape a method that declares no
            // throws clause.
            throw rethrow(t);
        }
    }

    @Override
    public void d(w7.a_2 result) {
        try {
            ((e10)this.delegate).u(result.a());
        }
        catch(RemoteException unused) {
            d1_2.i(6);
        }
    }

    /**
     * Maps the string form of each command's a to the handler. A later handler registering the
     * same name replaces the earlier one, so constructor order decides conflicts.
     */
    public void registerHandler(k9.u handler) {
        Map map = (Map)delegate;

        for(e0_2 command : handler.a) {
            map.put(String.valueOf((Object)command.a), (Object)handler);
        }
    }

    /**
     * Builds the expression dispatcher (kind 8): the map starts empty, c0_2 is the fallback, and
     * seven handler sets are registered in order.
     */
    public AdMediationResponder() {
        super();
        this.kind = 8;
        this.delegate = new HashMap<>();
        this.extra = new c0_2();
        this.registerHandler(new k9.t_2());
        this.registerHandler(new k9.v_2());
        this.registerHandler(new w_2());
        this.registerHandler(new y_2());
        this.registerHandler(new a0_2());
        this.registerHandler(new b0_2());
        this.registerHandler(new d0());
    }

    /**
     * Resource-lookup role (kind 1): the package name is taken from the package that owns a known
     * string resource, so lookups by name search that package.
     */
    public AdMediationResponder(Context context) {
        super();
        this.kind = 1;
        Objects.requireNonNull(context, "null reference");
        this.delegate = context.getResources();
        this.extra = ((Resources)this.delegate).getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public String getStringByName(String name) {
        int identifier = ((Resources)this.delegate).getIdentifier(name, "string", ((String)this.extra));
        // getIdentifier returns 0 when no string of that name exists in the package, and that case
        // becomes null rather than an exception.
        if(identifier == 0) {
            return null;
        }

        return ((Resources)this.delegate).getString(identifier);
    }

    public AdMediationResponder(Object toolsResources, Object packageName, int kind) {
        super();
        this.kind = kind;
        this.delegate = toolsResources;
        this.extra = packageName;
    }

    /**
     * Builds a fresh wrapper around the manager's a() with tag 8 on every call.
     */
    public w1.p_2 newKeysetWrapper() {
        return new w1.p_2(((ht1)this.delegate).a(), 8);
    }


    public Object createPrimitive(q22 keyData) {
        try {
            // Void is refused because no primitive exists for it; otherwise the key goes to f and
            // then to c, which builds a primitive of the requested class.
            if(!Void.class.equals((Class)this.extra)) {
                ((ht1)this.delegate).f(keyData);
                return ((ht1)this.delegate).c(keyData, ((Class)this.extra));
            }

            throw new GeneralSecurityException("Cannot create a primitive for Void");
        }
        catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public AdMediationResponder(AppMeasurementDynamiteService lifecycle, y0_2 publisher) {
        super();
        this.kind = 10;
        this.extra = lifecycle;
        this.delegate = publisher;
    }

    /**
     * Accepts a primitive class only if the manager lists it in e() or it is Void; Void passes
     * here, but createPrimitive later refuses it.
     */
    public AdMediationResponder(ht1 keyManager, Class primitiveClass) {
        super();
        this.kind = 5;
        if(!keyManager.e().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
            throw new IllegalArgumentException(String.format("Given internalKeyMananger %s does not support primitive class %s", keyManager.toString(), primitiveClass.getName()));
        }

        this.delegate = keyManager;
        this.extra = primitiveClass;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
