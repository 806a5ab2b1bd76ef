/*
 * Checks the form first, then passes e-mail and password to FirebaseAuth and handles the resulting
 * Task through a listener tied to this activity. Sign-in and registration share one completion
 * handler, onDone, which differs only in whether it writes the name after success. Success closes
 * the screen; any failure keeps it open and shows a short toast.
 */
package stretch.exercise.flexibility.stretchingexercises.Sesion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Sign-in screen opened from the profile avatar and its sign-in row. Signs in, or creates the
 * account, with e-mail and password through FirebaseAuth. A new account stores its name at
 * Users/<uid>/name, which MainActivity reads for the welcome title.
 */
public class InicioSesionActivity extends AppCompatActivity {

    FirebaseAuth auth;
    EditText nameField;
    EditText emailField;
    EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_sesion);

        auth = FirebaseAuth.getInstance();

        nameField = (EditText) findViewById(R.id.editNombre);
        emailField = (EditText) findViewById(R.id.editEmail);
        passwordField = (EditText) findViewById(R.id.editPassword);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.buttonIniciar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (hasCredentials(false)) {
                    // The name is not required for sign-in; hasCredentials(false) checks only
                    // e-mail and password.
                    auth.signInWithEmailAndPassword(email(), password())
                            .addOnCompleteListener(InicioSesionActivity.this, onDone(false));
                }
            }
        });

        findViewById(R.id.buttonRegistrar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (hasCredentials(true)) {
                    // A successful createUserWithEmailAndPassword also signs the new user in,
                    // which is why onDone can read getCurrentUser() afterwards.
                    auth.createUserWithEmailAndPassword(email(), password())
                            .addOnCompleteListener(InicioSesionActivity.this, onDone(true));
                }
            }
        });
    }

    private OnCompleteListener<AuthResult> onDone(final boolean newAccount) {
        return new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // Needs both a successful task and a non-null current user; if either is missing,
                // the toast branch runs.
                if (task.isSuccessful() && auth.getCurrentUser() != null) {
                    if (newAccount) {
                        // The database write is started but not awaited, and finish() follows at
                        // once. name() is read from the field when the task completes, not when
                        // the button was clicked.
                        FirebaseDatabase.getInstance().getReference().child("Users")
                                .child(auth.getCurrentUser().getUid()).child("name").setValue(name());
                    }
                    finish();
                } else {
                    Toast.makeText(InicioSesionActivity.this, R.string.sesion_error, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private boolean hasCredentials(boolean needName) {
        if (TextUtils.isEmpty(email()) || TextUtils.isEmpty(password()) || (needName && TextUtils.isEmpty(name()))) {
            Toast.makeText(this, R.string.sesion_faltan_datos, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Name and e-mail are trimmed, so a value made only of spaces counts as empty.
     */
    private String name() { return nameField.getText().toString().trim(); }

    private String email() { return emailField.getText().toString().trim(); }

    /**
     * The password is not trimmed, so leading or trailing spaces count as characters.
     */
    private String password() { return passwordField.getText().toString(); }
}
