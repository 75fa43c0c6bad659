/*
 * Starts the copy-trip flow when the copy button is tapped. onClick shows a date picker, and its
 * DateSetListener stores the date and calls showTimePicker. The TimeSetListener then sends the
 * duplicate request. All three share this listener's showMemberOfferView, which holds the picked
 * values.
 */
package com.valleza.www.pambashareways.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

final class DateTimePickerListener implements View.OnClickListener {
    final ShowMemberOfferView showMemberOfferView;

    DateTimePickerListener(ShowMemberOfferView showmemberofferview) {
        showMemberOfferView = showmemberofferview;
    }

    static void showTimePicker(DateTimePickerListener datetimepickerlistener) {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the picker opens at the current
        // time in 24-hour mode.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        TimePickerDialog timepickerdialog = new TimePickerDialog(datetimepickerlistener.showMemberOfferView.getContext(), new TimeSetListener(datetimepickerlistener), hour, minute, true);
        timepickerdialog.setTitle("กรุณาเลือกเวลาเดินทาง");
        timepickerdialog.show();
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, so the picker opens on
        // today.
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        DatePickerDialog datepickerdialog = new DatePickerDialog(showMemberOfferView.getContext(), new DateSetListener(this), year, month, day);
        datepickerdialog.setTitle("กรุณาเลือกวันที่เดินทาง");
        // Days before today are blocked, because the limit sits one second before now.
        datepickerdialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        datepickerdialog.show();
    }
}
