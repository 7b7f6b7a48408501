package taskrule;

import android.content.Context;

import com.belnetec.yinyuan.R;

import dialog.TipDialog;

/**
 * Explains how tasks work: finish one, then claim its coins on the task list.
 */
public class TaskRuleDialog extends TipDialog {

    public TaskRuleDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.task_rule_title));
        setContentText(context.getString(R.string.task_rule_content));
    }
}
