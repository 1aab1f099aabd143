/*
 * Stand-in for liuli TimeSelector (org.feezu.liuli.timeselector, not served): a date-time picker
 * built from the platform's date and time picker dialogs. show() asks for a day, then for a time
 * (24-hour), and hands the result to the handler as "yyyy-MM-dd HH:mm". The choice is kept within
 * the start and end bounds given to the constructor (same format); an end bound that does not parse
 * leaves the range open upwards. Cancelling either dialog reports nothing.
 * Written from this project's callers (ui/adapter/CreateLiveAdapter, EditCreateLiveAdapter).
 */
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        Date s = parse(startDate);
        Date e = parse(endDate);
        this.start = s != null ? s : new Date();
        this.end = e;
    }

    public interface ResultHandler {
        void handle(String time);
    }

    public void show() {
        final Calendar picked = Calendar.getInstance();
        picked.setTime(start);
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                picked.set(year, month, dayOfMonth);
                showTime(picked);
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        // The picker keeps whole days; the time step clamps within the day.
        dateDialog.getDatePicker().setMinDate(dayStart(start));
        if (end != null) {
            dateDialog.getDatePicker().setMaxDate(dayStart(end) + 24L * 60 * 60 * 1000 - 1);
        }
        dateDialog.show();
    }

    private void showTime(final Calendar picked) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
                Date chosen = picked.getTime();
                if (chosen.before(start)) {
                    chosen = start;
                } else if (end != null && chosen.after(end)) {
                    chosen = end;
                }
                if (handler != null) {
                    handler.handle(new SimpleDateFormat(FORMAT, Locale.US).format(chosen));
                }
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
    }

    private static long dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
