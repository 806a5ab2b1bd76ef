/*
 * Adapts a single non-null object to Glide's Resource interface, reporting a fixed size of 1 and
 * doing nothing on recycle.
 */
package resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ValueResource<T> implements Resource<T> {
    protected final T value;

    public ValueResource(T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public Class<T> getResourceClass() {
        // Unchecked cast: reports the value's runtime class, which may be a subclass of T.
        return (Class<T>) value.getClass();
    }
}
