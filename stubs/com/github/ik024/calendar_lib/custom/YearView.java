/*
 * Stand-in for ik024 calendar-lib's YearView (not served): a year overview. Here it shows the year
 * and one label per month; tapping a month tells the listener its first day (month from 0).
 */
package com.github.ik024.calendar_lib.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.ik024.calendar_lib.listeners.YearViewClickListeners;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class YearView extends LinearLayout {
    /** Told when the year view has been given its date. */
    public interface DateNewListener {
        void onDateNew();
    }

    private final TextView yearText;
    private YearViewClickListeners listener;
    private DateNewListener dateNewListener;
    private String languageCode = "en";
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private ArrayList<Object> events = new ArrayList<>();

    public YearView(Context context) { this(context, null); }

    public YearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        yearText = new TextView(context);
        addView(yearText);
        for (int m = 0; m < 12; m++) {
            final int month = m;
            TextView monthText = new TextView(context);
            monthText.setOnClickListener(v -> {
                if (listener != null) listener.dateClicked(year, month, 1);
            });
            addView(monthText);
        }
        show();
    }

    public void setLanguageCode(String code) { languageCode = code; show(); }

    public void registerYearViewClickListener(YearViewClickListeners l) { listener = l; }

    public void setDateNew(DateNewListener l) { dateNewListener = l; }

    public void setDisplayYearTextColor(int color) { yearText.setTextColor(color); }

    public void setCalendar(Calendar calendar, String code) {
        year = calendar.get(Calendar.YEAR);
        languageCode = code;
        show();
        if (dateNewListener != null) dateNewListener.onDateNew();
    }

    public void setEventList(ArrayList<Object> list) { events = list; }

    private void show() {
        Locale locale = new Locale(languageCode == null ? "en" : languageCode);
        yearText.setText(String.valueOf("th".equals(languageCode) ? year + 543 : year));
        String[] names = new DateFormatSymbols(locale).getMonths();
        for (int m = 0; m < 12; m++) ((TextView) getChildAt(m + 1)).setText(names[m]);
    }
}
