package codeinput;

/**
 * Told of each change of a verification code box, and once all its digits are entered.
 */
public interface OnVerificationCodeChangedListener {

    void onTextChanged(CharSequence s, int start, int before, int count);

    void onComplete(CharSequence content);
}
