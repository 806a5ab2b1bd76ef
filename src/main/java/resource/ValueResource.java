package resource;

import m2.i_2;

import com.bumptech.glide.load.engine.Resource;

public class ValueResource<T> implements Resource<T> {
    protected final T value;

    public ValueResource(T value) {
        this.value = i_2.d(value);
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int b() {
        return 1;
    }

    @Override
    public void c() {
        // Do nothing.
    }

    @Override
    public Class<T> d() {
        // Unchecked cast: this returns the runtime class of value, which may be a subclass of T.
        return (Class<T>) value.getClass();
    }
}
