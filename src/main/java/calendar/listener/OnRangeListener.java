/*
 * Receives the layout together with the start and end CalendarDay of a range, and all three are
 * non-null.
 */
package calendar.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import model.CalendarDay;

public interface OnRangeListener {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onRangeSelected(@NonNull RefreshLayout layout, @NonNull CalendarDay start, @NonNull CalendarDay end);
}
