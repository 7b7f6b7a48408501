package app.api;

/**
 * Where the backend is: the system property "yinyuan.api.url" (the start command and the tests
 * point it at the backend replacement on this machine), else the local default.
 */
public class ApiConfig {
    public static String BASE_URL = System.getProperty("yinyuan.api.url", "http://127.0.0.1:8080");
}
