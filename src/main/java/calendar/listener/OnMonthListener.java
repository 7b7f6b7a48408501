/*
 * A single callback that receives the non-null RefreshLayout when the month changes.
 */
package calendar.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnMonthListener {


    void onMonthChanged(@NonNull RefreshLayout layout);
}
