// Stand-in for the HorizontalCalendar library, 1.3 API (not served): a strip of the days in a
// range, a given number on screen; tapping a day selects it and tells the listener.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {
    private final HorizontalCalendarView calendarView;
    private final int datesOnScreen;
    private Calendar start, end;
    private int selected = -1;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder) {
        calendarView = builder.activity.findViewById(builder.viewId);
        datesOnScreen = builder.datesOnScreen;
        start = builder.start;
        end = builder.end;
        calendarView.setAdapter(new DaysAdapter());
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        calendarListener = listener;
    }

    public void setRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public void refresh() {
        calendarView.getAdapter().notifyDataSetChanged();
    }

    public void show() {
        calendarView.setVisibility(android.view.View.VISIBLE);
    }

    public void post(Runnable runnable) {
        calendarView.post(runnable);
    }

    /** Selects the day, scrolls to it and tells the listener. */
    public void selectDate(Calendar date, boolean immediate) {
        int position = daysBetween(start, date);
        if (position < 0 || position >= count()) {
            return;
        }
        selected = position;
        refresh();
        calendarView.scrollToPosition(position);
        if (calendarListener != null) {
            calendarListener.onDateSelected(dateAt(position), position);
        }
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86_400_000.0);
    }

    private int count() {
        return daysBetween(start, end) + 1;
    }

    private Calendar dateAt(int position) {
        Calendar date = (Calendar) start.clone();
        date.add(Calendar.DATE, position);
        return date;
    }

    private class DaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView day = new TextView(parent.getContext());
            day.setGravity(Gravity.CENTER);
            day.setPadding(0, 16, 0, 16);
            // If the parent has not been laid out yet, each day wraps its text. The strip then
            // shows as many days as fit, not datesOnScreen.
            int width = parent.getWidth() > 0 ? parent.getWidth() / datesOnScreen : ViewGroup.LayoutParams.WRAP_CONTENT;
            day.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(day) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView day = (TextView) holder.itemView;
            // The label is always an English weekday, day and month on three lines, and selection
            // always uses the same fixed colours. The library lets these be set.
            day.setText(new SimpleDateFormat("EEE\ndd\nMMM", Locale.ENGLISH).format(dateAt(position).getTime()));
            day.setBackgroundColor(position == selected ? Color.parseColor("#1A237E") : Color.TRANSPARENT);
            day.setTextColor(position == selected ? Color.WHITE : Color.BLACK);
            day.setOnClickListener(v -> selectDate(dateAt(holder.getAdapterPosition()), true));
        }

        @Override
        public int getItemCount() {
            return count();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar start, end;
        private int datesOnScreen = 5;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            datesOnScreen = count;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
