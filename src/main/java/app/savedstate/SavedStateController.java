package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import m9.g_2;
import m9.k_2;

// SavedStateController는 SavedStateOwner의
// SavedStateRegistry 인스턴스를 생성합니다.
public final class SavedStateController {


    @NotNull
    private final SavedStateOwner owner;


    @NotNull
    private final SavedStateRegistry registry;


    private boolean restored;

    /**
     * Each controller gets its own new registry, which is never shared between owners.
     */
    private SavedStateController(SavedStateOwner savedStateRegistryOwner) {
        this.owner = savedStateRegistryOwner;
        this.registry = new SavedStateRegistry();
    }

    /**
     * The marker argument is ignored. The factory always passes null.
     */
    public SavedStateController(SavedStateOwner savedStateRegistryOwner, g_2 marker) {
        this(savedStateRegistryOwner);
    }

    @NotNull
    public final SavedStateRegistry getRegistry() {
        return registry;
    }

    /**
     * 소유자의 수명 주기를 관찰하고 SavedStateRegistry를 설정하는 프로세스를 시작합니다.
     * <p>
     * SavedStateRegistry를 사용하려면 SavedStateController를
     * 만든 후 즉시 이 메서드를 호출해야 합니다.
     */

    public final void performAttach() {
        Lifecycle lifecycle = owner.getLifecycle();
        // Attaching is allowed only while the owner is still INITIALIZED. Any later state throws.
        if (!(lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED)) {
            throw new IllegalStateException(("Restarter must be created only during "
                    + "owner's initialization stage").toString());
        }
        // The Recreator observer is added before the registry is bound to the same lifecycle.
        lifecycle.a(new Recreator(owner));
        registry.e(lifecycle);
        // This marks attachment as done, so performRestore attaches by itself only the first time.
        restored = true;
    }

    /**
     * 이전에 저장된 상태를 복원합니다.
     * <p>
     * 아직 연결되지 않았다면 먼저 {@link #performAttach()}를 호출하며,
     * Owner가 Lifecycle {@link Lifecycle.State#STARTED} 이상이면 예외를 던집니다.
     *
     * @param savedState 이전에 저장된 상태 또는 이전의 상태가 없는 경우 {@code null}
     */

    public final void performRestore(@Nullable Bundle savedState) {
        if (!restored) {
            performAttach();
        }
        Lifecycle lifecycle = owner.getLifecycle();
        // Restoring must happen before the owner reaches STARTED. From STARTED on, this throws.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("performRestore cannot be called when owner is "
                    + lifecycle.getCurrentState());
        }

        // A null savedState means there is no earlier state to restore.
        registry.f(savedState);
    }


    public final void performSave(@NotNull Bundle outBundle) {
        k_2.f(outBundle, "outBundle");
        registry.g(outBundle);
    }

    @androidx.annotation.NonNull

    public static final Companion factory = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final SavedStateController create(SavedStateOwner owner) {
            k_2.f(owner, "owner");
            return new SavedStateController(owner, null);
        }
    }

    /**
     * This is a static shortcut that goes through the shared factory instance.
     */
    public static final SavedStateController create(SavedStateOwner owner) {
        return SavedStateController.factory.create(owner);
    }
}
