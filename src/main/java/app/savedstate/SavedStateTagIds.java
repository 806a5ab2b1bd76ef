package app.savedstate;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * This holds the view tag id under which a SavedStateOwner is attached to a view.
 */
public final class SavedStateTagIds {

    // View tag key under which the SavedStateOwner is stored
    public static final int tagKey = R.id.saved_state_registry_owner;
}
