package app.common;

public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
