/*
 * A single callback that receives the non-null RefreshLayout when the day changes.
 */
package calendar.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnDayListener {

    void onDayChanged(@NonNull RefreshLayout layout);

}
