/*
 * Receives the chosen day from the copy-trip date picker, stores it on the row view and then opens
 * the time picker, so the date is always picked before the time.
 */
package com.valleza.www.pambashareways.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DateTimePickerListener dateTimePickerListener;

    DateSetListener(DateTimePickerListener datetimepickerlistener) {
        dateTimePickerListener = datetimepickerlistener;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so month index 2 is stored as 3; no part is
        // zero-padded.
        dateTimePickerListener.showMemberOfferView.tripDate = (new StringBuilder()).append(year).append("-").append(month + 1).append("-").append(dayOfMonth).toString();
        DateTimePickerListener.showTimePicker(dateTimePickerListener);
    }
}
