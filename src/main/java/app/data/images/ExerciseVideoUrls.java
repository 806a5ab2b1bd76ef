package app.data.images;

/**
 * The video ids of {@link OpaqueTokens}, read under this name.
 */
public class ExerciseVideoUrls extends OpaqueTokens {
}
