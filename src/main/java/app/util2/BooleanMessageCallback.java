/*
 * Reports an operation's outcome as a success flag plus an info string.
 */
package app.util2;

//运行结果回调
public interface BooleanMessageCallback {
    void onResult(boolean status, String info);
}
