package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

/**
 * The city feed's filter menu: search another city, and the online / members / by distance
 * switches, which it keeps in its static flags (1 = on) for the list requests.
 */
public class HomeMenuPopup extends PopupWindow {
    public static int onlineSelected;
    public static int vipSelected;
    public static int distanceSelected;
    /** What the list requests send: isOnline, isOrde (by distance) and isVip (0 = off). */
    public static int filterType;
    public static int cityFilter;
    public static int newUserFilter;

    private final TextView online;
    private final TextView vip;
    private final TextView distance;
    private View.OnClickListener listener;

    public HomeMenuPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_home_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        online = content.findViewById(R.id.fl_online);
        vip = content.findViewById(R.id.fl_vip);
        distance = content.findViewById(R.id.ll_distance);
        content.findViewById(R.id.fl_location).setOnClickListener(this::onItem);
        online.setOnClickListener(v -> {
            onlineSelected = 1 - onlineSelected;
            onItem(v);
        });
        vip.setOnClickListener(v -> {
            vipSelected = 1 - vipSelected;
            onItem(v);
        });
        distance.setOnClickListener(v -> {
            distanceSelected = 1 - distanceSelected;
            onItem(v);
        });
        refresh();
    }

    private void onItem(View view) {
        filterType = onlineSelected;
        cityFilter = distanceSelected;
        newUserFilter = vipSelected;
        refresh();
        if (listener != null) listener.onClick(view);
    }

    private void refresh() {
        online.setSelected(onlineSelected == 1);
        vip.setSelected(vipSelected == 1);
        distance.setSelected(distanceSelected == 1);
    }

    public void setOnMenuItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /** The menu is the same for every tab of the feed. */
    public void selectTab(int index) {
    }
}
