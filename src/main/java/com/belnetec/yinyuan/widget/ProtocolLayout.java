/*
 * Builds a tick box next to a text of fixed wording with two clickable spans, one for each
 * document title. Each span opens UserAgreementActivity with its title and URL as extras. The URLs
 * come from the KvStore keys urlPact and urlPolicy, falling back to paths under
 * ApiConfig.BASE_URL. isRead and setRead only read or set the tick box.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.UserAgreementActivity;

import app.api.ApiConfig;
import app.util.KvStore;

/**
 * "I have read and agree" with a tick box and links to the user agreement and the privacy policy,
 * under the login forms.
 */
public class ProtocolLayout extends LinearLayout {
    private final CheckBox checkBox;

    public ProtocolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        addView(checkBox);
        TextView text = new TextView(context);
        String agreement = context.getString(R.string.user_agreement_title);
        String policy = context.getString(R.string.privacy_policy_title);
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        // KvStore is read once here, so URLs stored later reach only layouts built afterwards.
        append(builder, agreement, KvStore.getString("urlPact", ApiConfig.BASE_URL + "/privacy/userPolicy.html"));
        builder.append("和");
        append(builder, policy, KvStore.getString("urlPolicy", ApiConfig.BASE_URL + "/privacy/privacyPolicy.html"));
        text.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        addView(text);
    }

    private void append(SpannableStringBuilder builder, String title, String url) {
        // start is taken before the append so the span covers exactly the title; the first title
        // starts at 7, after the seven-character prefix.
        int start = builder.length();
        builder.append(title);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), UserAgreementActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("protocol", url);
                getContext().startActivity(intent);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public boolean isRead() {
        return checkBox.isChecked();
    }

    public void setRead(boolean read) {
        checkBox.setChecked(read);
    }
}
