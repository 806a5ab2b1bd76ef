package api;

import n5.l_2;

/**
 * Observer declares no methods, so subscribe carries no callback here.
 */
public interface DataSource {
    l_2<String> fetch();

    void subscribe(Observer observer);

    String label();

    interface Observer {
    }
}
