package dialog;

import android.content.Context;

import com.belnetec.yinyuan.R;

/**
 * Tells a new account why the membership is offered.
 */
public class WhyDialog extends TipDialog {

    public WhyDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.why_member_title));
        setContentText(context.getString(R.string.why_member_content));
    }
}
