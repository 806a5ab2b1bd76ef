/*
 * Drives the profile screen reached from the home screen's avatar. profile() builds MainActivity,
 * taps the avatar and confirms a ProfileFragment fills content_main. The tests then follow a
 * profile row: signing up on InicioSesionActivity and checking the greeting, picking a language
 * and checking the stored choice and the restart, and opening the privacy policy.
 */
package app.data.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.PrivacyPolicyActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Sesion.InicioSesionActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Runs everything queued on the main looper, so posted fragment transactions and dialogs are
     * in place before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next recorded start from the application's queue; each call consumes one entry.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Home screen, then the avatar. */
    private static MainActivity profile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.perfil).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ProfileFragment);
        return main;
    }

    @Test
    public void signInThenTheAvatarGreetsByName() {
        // Signing out first makes the profile start from the signed-out state whatever an earlier
        // test left behind.
        FirebaseAuth.getInstance().signOut();
        MainActivity main = profile();
        main.findViewById(R.id.inicioSesion).performClick();
        Intent login = nextStarted();
        assertEquals(InicioSesionActivity.class.getName(), login.getComponent().getClassName());

        // The activity is built from the recorded intent, so it receives whatever extras the
        // profile row sent.
        InicioSesionActivity sesion = Robolectric.buildActivity(InicioSesionActivity.class, login).setup().get();
        ((EditText) sesion.findViewById(R.id.editNombre)).setText("Ana");
        ((EditText) sesion.findViewById(R.id.editEmail)).setText("ana" + System.nanoTime() + "@example.com");
        ((EditText) sesion.findViewById(R.id.editPassword)).setText("secret1");
        sesion.findViewById(R.id.buttonRegistrar).performClick();
        idle();
        // Finishing after registration is how this test knows sign-up succeeded.
        assertTrue(sesion.isFinishing());

        // Opening the profile again makes the toolbar read the signed-in user.
        main.findViewById(R.id.perfil).performClick();
        idle();
        // The greeting is the Welcome string, three spaces, then the name registered above.
        assertEquals(main.getString(R.string.Welcome) + "   Ana",
                ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void choosingALanguageStoresItAndRestartsHome() {
        MainActivity main = profile();
        main.findViewById(R.id.idioma).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The clicked list item is position 1, whose id is also 1.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();

        // The stored locale index equals the clicked position, and the next line shows that index
        // gives Spanish.
        assertEquals(1, new PreferencesStore(main).getSelectedLocale());
        assertEquals("es", main.getResources().getConfiguration().locale.getLanguage());
        // The home screen starts itself again and the current instance finishes, so the new
        // language takes effect.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyRowOpensThePolicy() {
        MainActivity main = profile();
        main.findViewById(R.id.privacy).performClick();
        Intent policy = nextStarted();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());

        PrivacyPolicyActivity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        // The policy screen's action bar title is the privacyPolicy string.
        assertEquals(screen.getString(R.string.privacyPolicy), screen.getSupportActionBar().getTitle().toString());
    }
}
