/*
 * Last step of the copy-trip flow. It formats the picked time as zero-padded HH:mm, stores it on
 * the row view and splits it into hour and minute. It then sends a duplicate request with the
 * row's tripId and the date stored earlier by DateSetListener. DuplicateTripCallback handles the
 * reply.
 */
package com.valleza.www.pambashareways.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.valleza.www.pambashareways.manager.ApiClient;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DateTimePickerListener listener;

    TimeSetListener(DateTimePickerListener datetimepickerlistener) {
        listener = datetimepickerlistener;
    }

    @Override
    public final void onTimeSet(TimePicker timepicker, int hourOfDay, int minute) {
        String s;
        // Hours below 10 get a leading zero, so 9 becomes "09".
        if(hourOfDay < 10)
            s = (new StringBuilder()).append("0").append(String.valueOf(hourOfDay)).toString();
        else
            s = String.valueOf(hourOfDay);
        // Minutes are padded the same way, so hour 9 and minute 5 give "09:05".
        if(minute < 10)
            listener.showMemberOfferView.tripTime = (new StringBuilder()).append(s).append(":0").append(String.valueOf(minute)).toString();
        else
            listener.showMemberOfferView.tripTime = (new StringBuilder()).append(s).append(":").append(String.valueOf(minute)).toString();
        listener.showMemberOfferView.setTripTimeForDuplicate(listener.showMemberOfferView.tripTime);
        // tripTimeParts comes from the split just above, and index 1 exists because the formatted
        // time always contains a colon.
        ApiClient.getInstance().offerDuplicateService.duplication(listener.showMemberOfferView.tripId, listener.showMemberOfferView.tripDate, listener.showMemberOfferView.tripTimeParts[0], listener.showMemberOfferView.tripTimeParts[1]).enqueue(new DuplicateTripCallback(listener));
    }
}
