/*
 * A DialogFragment that inflates the protocol layout, turns the two document titles inside the
 * content string into clickable spans, and wires the agree and disagree buttons to optional
 * listeners. Callers set the listeners through the chained setters before show(manager), which
 * also makes the dialog non-cancelable so back or outside taps cannot skip the choice. Each link
 * opens UserAgreementActivity with the title and a URL read from KvStore, falling back to pages
 * under ApiConfig.BASE_URL.
 */
package com.belnetec.yinyuan.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.UserAgreementActivity;

import app.api.ApiConfig;
import app.util.KvStore;

/**
 * The user agreement and privacy policy shown at the first start; the app goes on only after
 * "agree". Both documents open from links in the text.
 */
public class ProtocolDialog extends DialogFragment {
    private View.OnClickListener onAgree;
    private View.OnClickListener onDisagree;

    public ProtocolDialog setOnAgreeListener(View.OnClickListener listener) {
        onAgree = listener;
        return this;
    }

    public ProtocolDialog setOnDisagreeListener(View.OnClickListener listener) {
        onDisagree = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        // Set before show so the flag is already in place when the dialog is created.
        setCancelable(false);
        show(manager, "ProtocolDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_protocol, container, false);
        TextView content = view.findViewById(R.id.tv_content);
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.protocol_dialog_content));
        // A stored urlPact or urlPolicy value wins; the BASE_URL pages apply only when nothing is
        // stored.
        link(text, getString(R.string.user_agreement_title), KvStore.getString("urlPact", ApiConfig.BASE_URL + "/privacy/userPolicy.html"));
        link(text, getString(R.string.privacy_policy_title), KvStore.getString("urlPolicy", ApiConfig.BASE_URL + "/privacy/privacyPolicy.html"));
        content.setText(text);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Dismissing first means the listener runs while the dialog is already closing, so the
            // listener may start the next screen or finish the activity.
            dismiss();
            if (onAgree != null) onAgree.onClick(v);
        });
        view.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            if (onDisagree != null) onDisagree.onClick(v);
        });
        return view;
    }

    /** Makes the first "《title》" in text open url in UserAgreementActivity. */
    private void link(SpannableStringBuilder text, String title, String url) {
        // Only the first occurrence gets a span. If the title is missing from the content string,
        // no link is added and nothing fails.
        int start = text.toString().indexOf(title);
        if (start < 0) return;
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // requireContext() throws if the fragment has been detached by the time the span
                // is tapped.
                Intent intent = new Intent(requireContext(), UserAgreementActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("protocol", url);
                startActivity(intent);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
