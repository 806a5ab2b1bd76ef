package app.savedstate;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * This is a lifecycle owner that also exposes the registry its state is saved into and restored
 * from.
 */
public interface SavedStateOwner extends LifecycleOwner {

    @NonNull
    SavedStateRegistry getRegistry();
}
