/*
 * Keeps heartbeats in a HeartbeatStore and turns them into a compressed header string. The lambda
 * in getComponent calls create, which takes from the container the context, a string passed on as
 * appId, the library set, the user-agent provider and the executor. getHeartbeatsHeader reads the
 * store's entries, builds a JSON payload and returns it gzipped and Base64-encoded;
 * storeHeartbeatAsync adds the current time and user agent to the store. Every method that reads
 * or changes the store holds the controller's monitor, so these steps never interleave.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import i8.b_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u6.c_2;
import u6.e_2;
import u6.f0_2;
import u6.r_2;

public class HeartbeatController implements HeartbeatHeaderSource, HeartbeatRecorder {
    /**
     * Only its size is read: storeHeartbeatAsync skips storing when the set is empty.
     */
    private final Set<HeartbeatLibrary> registrars;
    /**
     * Each get() on the provider built by the private constructor runs createStore, so each call
     * constructs a new HeartbeatStore.
     */
    private final b_2<HeartbeatStore> storeProvider;
    private final Executor executor;
    private final Context context;
    private final b_2<s8.i_2> userAgentProvider;

    public static c_2<HeartbeatController> getComponent() {
        f0_2 backgroundExecutor = f0_2.a(q6.a_2.class, Executor.class);
        return c_2.d(HeartbeatController.class, HeartbeatHeaderSource.class, HeartbeatRecorder.class)
                .b(r_2.j(Context.class))
                .b(r_2.j(o6.f_2.class))
                .b(r_2.m(HeartbeatLibrary.class))
                .b(r_2.l(s8.i_2.class))
                .b(r_2.k(backgroundExecutor))
                .f(container -> create(backgroundExecutor, container))
                .d();
    }

    private static HeartbeatController create(f0_2 backgroundExecutor, e_2 container) {
        return new HeartbeatController(container.a(Context.class),
                container.a(o6.f_2.class).q(),
                container.d(HeartbeatLibrary.class), container.g(s8.i_2.class),
                (Executor) container.e(backgroundExecutor));
    }

    private HeartbeatController(final Context context, final String appId,
                                Set<HeartbeatLibrary> set, b_2<s8.i_2> provider,
                                Executor executor) {
        // The store is built lazily through a lambda; the delegated constructor takes the executor
        // before the provider, unlike this one.
        this(() -> createStore(context, appId), set, executor, provider, context);
    }

    private static HeartbeatStore createStore(Context context, String appId) {
        return new HeartbeatStore(context, appId);
    }

    HeartbeatController(b_2<HeartbeatStore> storeProvider, Set<HeartbeatLibrary> set,
                               Executor executor, b_2<s8.i_2> userAgentProvider, Context context) {
        this.storeProvider = storeProvider;
        this.registrars = set;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    @Override
    public Task<String> getHeartbeatsHeader() {
        // When k_2.a(context) is false the header is never built and an empty string goes to
        // Tasks.e; otherwise buildHeartbeatsHeader is passed with the executor to Tasks.c.
        return !androidx.core.os.k_2.a(this.context) ? Tasks.e("") : Tasks.c(this.executor, () -> buildHeartbeatsHeader());
    }

    private String buildHeartbeatsHeader() throws IOException, JSONException {
        synchronized (this) {
            HeartbeatStore heartbeatStore = this.storeProvider.get();
            List<HeartbeatEntry> entries = heartbeatStore.getEntries();
            // Entries are read before flush, so the list encoded below is the one taken before
            // flush runs.
            heartbeatStore.flush();
            JSONArray heartbeatsArray = new JSONArray();
            for (int i = 0; i < entries.size(); i = i + 1) {
                HeartbeatEntry heartbeatInfo = entries.get(i);
                JSONObject entryObject = new JSONObject();
                entryObject.put("agent", heartbeatInfo.getAgent());
                entryObject.put("dates", new JSONArray(heartbeatInfo.getDates()));
                heartbeatsArray.put(entryObject);
            }
            JSONObject payload = new JSONObject();
            payload.put("heartbeats", heartbeatsArray);
            payload.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Gzip the payload, then Base64-encode it; both streams are closed before reading the result
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                    gZIPOutputStream.write(payload.toString().getBytes("UTF-8"));
                }
            }
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    private Void storeHeartbeat() {
        synchronized (this) {
            // Stamps the current wall-clock time together with the string returned by a() on the
            // user-agent provider's object.
            this.storeProvider.get().addHeartbeat(System.currentTimeMillis(), this.userAgentProvider.get().a());
        }
        return null;
    }


    @Override
    public synchronized HeartbeatRecorder.HeartbeatCode recordHeartbeat(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        HeartbeatStore heartbeatStore = this.storeProvider.get();
        if (heartbeatStore.shouldRecord(currentTimeMillis)) {
            heartbeatStore.markRecorded();
            return HeartbeatRecorder.HeartbeatCode.GLOBAL;
        }
        return HeartbeatRecorder.HeartbeatCode.NONE;
    }

    public Task<Void> storeHeartbeatAsync() {
        // Resolves through Tasks.e with null when the library set is empty or k_2.a(context) is
        // false; only otherwise does storeHeartbeat go to Tasks.c.
        return this.registrars.size() <= 0 ? Tasks.e(null) :
                !androidx.core.os.k_2.a(this.context) ? Tasks.e(null) :
                        Tasks.c(this.executor, () -> storeHeartbeat());
    }
}
