/*
 * Unchecked application error raised when input fails a validation check.
 */
package app.error;

import app.common.AppException;

public class ValidationException extends AppException {
    public ValidationException(String message) {
        super(message);
    }
}
