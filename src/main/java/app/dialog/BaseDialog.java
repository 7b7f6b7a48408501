/*
 * Base for the app's dialogs. The constructor inflates the layout named by getLayoutId and wraps
 * it in a ViewHolder, then calls onPreInit and initViews, so subclasses only supply a layout and
 * wire up their views.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belnetec.yinyuan.R;

import ui.util.ViewHolder;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public AppCompatActivity activity;

    public ViewHolder viewHolder;

    public Intent intent;

    public Bundle bundle;

    public View contentView;

    /**
     * The context must be an AppCompatActivity or the cast throws. getLayoutId and initViews run
     * here, inside the super constructor, before any subclass field initializer or constructor
     * body has run.
     */
    public BaseDialog(@NonNull Context context) {
        super(context, R.style.UniversalDialogStyle2);
        this.activity = (AppCompatActivity) context;
        this.context = context;
        intent = new Intent();
        bundle = new Bundle();
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(contentView);
        viewHolder = new ViewHolder(contentView);
        setCanceledOnTouchOutside(false);
        onPreInit();
        initViews();
    }

    public void onPreInit() {

    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
