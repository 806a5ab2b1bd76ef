/*
 * Declares an async String source with observers and a label.
 */
package api;

import com.google.android.gms.tasks.Task;

public interface DataSource {
    Task<String> fetch();

    void subscribe(Observer observer);

    String label();

    interface Observer {
    }
}
