package com.lorvaria.quan.push.time;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    private Context context;

    private SimpleDateFormat timeOnlyFormat;
    private SimpleDateFormat monthDayFormat;
    private SimpleDateFormat dateOnlyFormat;
    private SimpleDateFormat dateTimeFormat;

    private Calendar timeCalendar;
    private Calendar nowCalendar;

    private Calendar dayCalendar;

    private static TimeFormatter instance = null;

    private TimeFormatter(Context context) {
        this.context = context;
        timeCalendar = Calendar.getInstance();
        nowCalendar = Calendar.getInstance();
        dayCalendar = Calendar.getInstance();

        Date now = new Date(System.currentTimeMillis());
        timeCalendar.setTime(now);
        nowCalendar.setTime(now);
        dayCalendar.setTime(now);

        timeOnlyFormat = new SimpleDateFormat("HH:mm");
        dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    public static TimeFormatter getInstance(Context context) {
        if (null == instance) {
            instance = new TimeFormatter(context);
        }
        return instance;
    }

    public String formatTime(long milliseconds) {
        long now = System.currentTimeMillis();
        timeCalendar.setTime(new Date(milliseconds));
        nowCalendar.setTime(new Date(now));
        dayCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH)
                , nowCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        dayCalendar.getTime().getTime();
        String res = "";
        // Today: time only; earlier this year: month, day and time; other years: the date
        if (timeCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            if (timeCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
            res = timeOnlyFormat.format(timeCalendar.getTime());
            } else {
                res = monthDayFormat.format(timeCalendar.getTime());
            }

        } else {
            res = dateOnlyFormat.format(timeCalendar.getTime());
        }
        return res;
    }

    public long parseDateTime(String dateTime) {
        Date oldDate = null;
        try {
            oldDate = dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null == oldDate ? 0 : oldDate.getTime();
    }

    private void clearFields() {
        context = null;
        dayCalendar = null;
        nowCalendar = null;
        timeCalendar = null;
        monthDayFormat = null;
        timeOnlyFormat = null;
        dateOnlyFormat = null;
    }

    public static void release() {
        if (null != instance) {
            instance.clearFields();
            instance = null;
        }
    }
}
