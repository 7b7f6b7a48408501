/*
 * A MainDialog titled 开通会员 with a 成为会员 confirm button. The two-argument constructor runs the first
 * one and then sets the content text.
 */
package dialog;

import android.content.Context;

import com.belnetec.yinyuan.widget.MainDialog;

/**
 * Offers membership for something only members may do.
 */
public class MemberDialog extends MainDialog {

    public MemberDialog(Context context) {
        super(context);
        setTitleText("开通会员");
        setConfirmText("成为会员");
    }

    public MemberDialog(Context context, String content) {
        this(context);
        setContentText(content);
    }
}
