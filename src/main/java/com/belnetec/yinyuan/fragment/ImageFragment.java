/*
 * Shows the string passed under argImageResource as the text of a single TextView. The view is
 * inflated without being attached to the container, and the text is empty when the fragment has no
 * arguments.
 */
package com.belnetec.yinyuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belnetec.yinyuan.R;

public class ImageFragment extends Fragment {


    public String imageResource;
    public static String argImageResource = "ARG_IMAGE_RESOURCE";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        imageResource = getArguments() != null ? getArguments().getString(argImageResource) : "";
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        TextView imageIcon = view.findViewById(R.id.image_icon);

        imageIcon.setText(imageResource);
        return view;
    }
}
