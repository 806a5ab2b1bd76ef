package app.savedstate;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 이 뷰 트리와 관련된 {@link SavedStateOwner}를 설정합니다.
 */

public final class ViewTreeSavedStateOwner {

    /**
     * The owner is stored as a view tag under SavedStateTagIds.tagKey. Passing null clears any
     * earlier owner.
     */
    public static final void set(@NotNull View $this$set, @Nullable SavedStateOwner savedStateOwner) {
        Intrinsics.checkNotNullParameter($this$set, "<this>");
        $this$set.setTag(SavedStateTagIds.tagKey, savedStateOwner);
    }
}
