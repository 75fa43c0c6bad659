/*
 * Converts between Gregorian calendar values and Thai Buddhist-era date strings of the form day,
 * month abbreviation, year, and shows styled dialogs, toasts and pickers. The date and time
 * pickers write text into an EditText in the same formats that getCurrentThaiDate and
 * getCurrentTime produce, and toIsoDate parses that date format back into year-month-day. Every
 * helper reads resources, assets and display metrics through the shared
 * AppContext.getInstance().context, so that context must be set before any call. The static
 * helpers need no instance, but the dialog methods are instance methods, so callers must create a
 * ThaiDialogUtils first. Each styled dialog restyles its title, content and buttons with asset
 * fonts in an OnShowListener, once its views exist.
 */
package com.valleza.www.pambashareways.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.manager.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Holds no state; each method builds its own calendar, dialog or view settings from its arguments
 * and the shared context.
 */
public final class ThaiDialogUtils {
    /**
     * pxToDp
     */
    private static float pixelsToDp(float px) {
        // Converts raw pixels to density-independent units by dividing by the screen density; for
        // example 48 px on a density-3.0 screen gives 16.
        DisplayMetrics metrics = AppContext.getInstance().context.getResources().getDisplayMetrics();
        float dp = px / metrics.density;
        return dp;
    }

    /**
     * get Current ThaiDate
     *
     * @return string date
     */
    public static String getCurrentThaiDate() {
        Calendar c = Calendar.getInstance();
        int year, month, day;
        // Adds 543 to the Gregorian year to get the Thai Buddhist-era year; toIsoDate subtracts
        // the same offset.
        year = c.get(Calendar.YEAR) + 543;
        // Calendar.MONTH is zero-based, with 0 for the first month, which is the index
        // getThaiMonthAbbr expects.
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // The day is not zero-padded, so day 5 of month index 0 gives "5", a space, the first
        // abbreviation, a space and the year; toIsoDate splits on these single spaces.
        return day + " " + getThaiMonthAbbr(month) + " " + year;
    }

    /**
     * get MonthAbbr
     */
    public static String getThaiMonthAbbr(int month) {
        // This order must match the list in getMonthIndex, because the two methods are inverse
        // lookups.
        String monthAbbr[] = new String[]{"ม.ค", "ก.พ", "มี.ค", "เม.ย", "พ.ค", "มิ.ย", "ก.ค", "ส.ค", "ก.ย", "ต.ค", "พ.ย", "ธ.ค"};
        // A month outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        return monthAbbr[month];
    }

    /**
     * apply Font
     */
    public static void applyFont(TextView textView, String fontName, float fontSize) {
        // fontName is a path inside the app's assets folder.
        Typeface custom_font = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), fontName);
        // fontSize is taken as pixels, turned into dp and then applied as SP; at a system font
        // scale of 1.0, 48 px at density 3.0 shows as 16 sp, the same physical size.
        float textSizeInDP = pixelsToDp(fontSize);
        textView.setTypeface(custom_font);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInDP);
        // Drops the extra top and bottom font padding, so the text's height follows its glyphs
        // more closely.
        textView.setIncludeFontPadding(false);
    }

    /**
     * showToast
     */
    public static void showToast (String value) {
        Toast toast = Toast.makeText(AppContext.getInstance().context, value, Toast.LENGTH_SHORT);
        // Centres the toast on screen instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * get Current Time
     */
    public static String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        int hour, minute;
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        String nowHour, nowMinute;
        // Pads single-digit values with a leading zero so the result is always HH:mm in 24-hour
        // form; for example 9 hours and 5 minutes gives "09:05".
        if (hour < 10){
            nowHour = "0" + String.valueOf(hour);
        }else {
            nowHour = String.valueOf(hour);
        }
        if (minute < 10) {
            nowMinute = "0" + String.valueOf(minute);
        }else {
            nowMinute = String.valueOf(minute);
        }
        return nowHour + ":" + nowMinute;
    }

    /**
     * check value.
     */
    public static boolean isNotNullOrEmpty(String value) {
        // Returns false for null, for the literal text "null" and for the empty string;
        // whitespace-only text such as " " counts as present.
        return value != null && !TextUtils.equals(value, "null") && !TextUtils.isEmpty(value);
    }



    /**
     * change ThaiDate to ISOdate
     *
     * @param date
     * @return date
     */
    public static String toIsoDate(String date) {
        // Expects the day, abbreviation, year form built by getCurrentThaiDate or showDatePicker;
        // fewer than three space-separated tokens throws ArrayIndexOutOfBoundsException.
        String[] arr = date.split(" ");

        int newyear;
        String newday;
        String stringYear;
        String monthSTR;
        int newMonth;
        newday = arr[0];
        monthSTR = arr[1];
        stringYear = arr[2];
        // getMonthIndex is zero-based, so adding 1 gives the calendar month number; an unknown
        // abbreviation yields -1 and therefore month 0.
        newMonth = getMonthIndex(monthSTR) + 1;
        // Subtracts the Buddhist-era offset; a non-numeric year token throws
        // NumberFormatException.
        newyear = Integer.parseInt(stringYear) - 543;
        // Parts are joined without zero padding, so day "5" with the third abbreviation and
        // Buddhist year B yields (B-543) followed by "-3-5", not "-03-05".
        return newyear+"-"+newMonth+"-"+newday;
    }

    /**
     * get MonthIndex
     *
     * @param monthAbbr
     * @return index
     */
    private static int getMonthIndex(String monthAbbr) {

        ArrayList<String> monthArrayList =
                new ArrayList<String>(Arrays.asList("ม.ค", "ก.พ", "มี.ค", "เม.ย", "พ.ค", "มิ.ย", "ก.ค", "ส.ค", "ก.ย", "ต.ค", "พ.ย", "ธ.ค"));
        // indexOf compares with equals, so the abbreviation must match exactly, including its dot;
        // no match returns -1.
        int index = monthArrayList.indexOf(monthAbbr);
        return index;
    }

    /**
     * The intent is started only when the confirm button is pressed.
     */
    public final void showConfirmDialog (final Activity activity, String ctitle, String content, String cbtnConfirm, String cbtnCancel, final Intent intent) {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(activity);
        alertDialog.setTitleText(ctitle);
        alertDialog.setContentText(content);
        alertDialog.setConfirmText(cbtnConfirm);
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public final void onClick(SweetAlertDialog sweetAlertDialog) {
                // Dismisses first so the dialog is no longer showing when the user comes back to
                // this activity.
                alertDialog.dismiss();
                activity.startActivity(intent);
            }
        });
        alertDialog.setCancelText(cbtnCancel);
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public final void onClick(SweetAlertDialog sweetAlertDialog) {
                // Cancel only closes the dialog; no intent is started and the caller gets no
                // notice.
                alertDialog.dismiss();
            }
        });
        // Styling runs in the show listener because the title, content and button views are looked
        // up by id in the dialog's layout, which is available once the dialog is shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialog) {
                SweetAlertDialog sweetDialog = (SweetAlertDialog) dialog;
                TextView titleText = sweetDialog.findViewById(R.id.title_text);
                TextView contentText = sweetDialog.findViewById(R.id.content_text);

                //Title
                Typeface TypeFaceBold = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                // getDimension returns pixels, and dividing by density gives the dp value that is
                // applied below as SP; a 20dp dimension is 60 px at density 3.0 and comes back as
                // 20.
                float sizeH1 = (AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                titleText.setTypeface(TypeFaceBold);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeH1);
                titleText.setIncludeFontPadding(false);

                //Content
                Typeface TypeFaceMain = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                // Reads the same dimension as sizeH1, so the title, content and buttons all end up
                // the same size.
                float sizeMed = (AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                contentText.setTypeface(TypeFaceMain);
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeH1);
                contentText.setIncludeFontPadding(false);

                //Confirm
                Button myButtonPos = alertDialog.findViewById(R.id.confirm_button);
                myButtonPos.setTypeface(TypeFaceMain);
                myButtonPos.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeMed);
                myButtonPos.setIncludeFontPadding(false);
                // Context.getColor exists only from API 23 (M), so older devices get a fixed hex
                // colour instead of the resource colour.
                myButtonPos.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppContext.getInstance().context.getColor(R.color.scb_colorPrimaryDark) : Color.parseColor("#B2BB1E"));

                //Cancel
                Button myButtonNeg = alertDialog.findViewById(R.id.cancel_button);
                myButtonNeg.setTypeface(TypeFaceMain);
                myButtonNeg.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeMed);
                myButtonNeg.setIncludeFontPadding(false);
                // Gets the same background as the confirm button, so the two buttons differ only
                // in their text.
                myButtonNeg.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppContext.getInstance().context.getColor(R.color.scb_colorPrimaryDark) : Color.parseColor("#B2BB1E"));

            }
        });
        alertDialog.show();
    }

    public final void showDatePicker(android.support.v4.app.FragmentActivity activity,final EditText editText){
// calender class's instance and get current date , month and year from calender
        final Calendar c = Calendar.getInstance();
        // The picker opens on today's date.
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


// date picker dialog

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public final void onDateSet(DatePicker view, int year,
                                                int monthOfYear, int dayOfMonth) {
// set day of month , month and year value in the edit text

                        String year_so = String.valueOf(year + 543);
                        // monthOfYear is zero-based like Calendar.MONTH, so it indexes
                        // getThaiMonthAbbr directly; the text has the same day, abbreviation, year
                        // form that toIsoDate parses.
                        editText.setText(dayOfMonth + " " + getThaiMonthAbbr(monthOfYear) + " " + year_so);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.setTitle("กรุณาเลือกวันที่เดินทาง");
        // Sets the earliest selectable date to one second before now, so past days are blocked
        // while today stays selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    public final void showSuccessDialog(android.support.v4.app.FragmentActivity activity, String title, String msg){
        // Unlike showInfoDialog, which uses a fixed delay, this dialog closes after a delay read
        // from a string resource.
        final SweetAlertDialog alertDialog = new SweetAlertDialog(activity, 5);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText(title);
        alertDialog.setContentText(msg);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialog) {
                SweetAlertDialog sweetDialog = (SweetAlertDialog) dialog;
                TextView titleText = sweetDialog.findViewById(R.id.title_text);
                TextView contentText = sweetDialog.findViewById(R.id.content_text);

                //Title
                Typeface TypeFaceBold = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                float sizeH1 = (AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                titleText.setTypeface(TypeFaceBold);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeH1);
                titleText.setIncludeFontPadding(false);

                //Content
                Typeface TypeFaceMain = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                float sizeMed = (AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                contentText.setTypeface(TypeFaceMain);
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeMed);
                contentText.setIncludeFontPadding(false);

            }
        });
        alertDialog.show();

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread, where dismiss will then run.
        final Handler handler = new Handler();
        // The delay resource is parsed as milliseconds; a non-numeric value throws
        // NumberFormatException, and by then the dialog is already showing.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs even if the user has already closed the dialog, and the dialog stays
                // referenced until the delay passes.
                alertDialog.dismiss();
            }
        }, Long.parseLong(activity.getResources().getString(R.string.delay_dialog_time)));
    }

    /** Tells that the seat request was created: a success dialog the user closes with OK. */
    public final void confirmRequestSeatSuccess(android.support.v4.app.FragmentActivity activity, String msg){
        final SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        alertDialog.setTitleText("");
        alertDialog.setContentText(msg);
        alertDialog.setConfirmText(activity.getString(R.string.ok_btn_text));
        // No fonts are applied and no timer is posted, so the library's default styling is used
        // and the dialog stays until it is dismissed.
        alertDialog.show();
    }

    public final void showTimePicker(android.support.v4.app.FragmentActivity activity,final EditText editText){
// calender class's instance and get current hour and minute from calender
        final Calendar c = Calendar.getInstance();
        // The picker opens on the current time.
        int mHour = c.get(Calendar.HOUR_OF_DAY); // current hour
        int mMinute = c.get(Calendar.MINUTE); // current minute


// time picker dialog

        TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public final void onTimeSet(TimePicker view, int hour,
                                                int minute) {
// set zero-padded hour and minute value in the edit text
                        String nowHour, nowMinute;
                        // Uses the same zero padding as getCurrentTime, so picked and current
                        // times share the HH:mm form.
                        if (hour < 10){
                            nowHour = "0" + String.valueOf(hour);
                        }else {
                            nowHour = String.valueOf(hour);
                        }
                        if (minute < 10) {
                            nowMinute = "0" + String.valueOf(minute);
                        }else {
                            nowMinute = String.valueOf(minute);
                        }
                        editText.setText(nowHour + ":" + nowMinute);
                    }
                }, mHour, mMinute, true);
        // The true passed to the constructor above puts the picker in 24-hour mode, which matches
        // the padded 00 to 23 hours.
        timePickerDialog.setTitle("กรุณาเลือกเวลาเดินทาง");
        timePickerDialog.show();
    }

    public final void showInfoDialog(android.support.v4.app.FragmentActivity activity, String title, String msg){
        // Uses the same layout and styling as showSuccessDialog; only the auto-dismiss delay
        // differs.
        final SweetAlertDialog alertDialog = new SweetAlertDialog(activity, 5);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText(title);
        alertDialog.setContentText(msg);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialog) {
                SweetAlertDialog sweetDialog = (SweetAlertDialog) dialog;
                TextView titleText = sweetDialog.findViewById(R.id.title_text);
                TextView contentText = sweetDialog.findViewById(R.id.content_text);

                //Title
                Typeface TypeFaceBold = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                float sizeH1 = (AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                titleText.setTypeface(TypeFaceBold);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeH1);
                titleText.setIncludeFontPadding(false);

                //Content
                Typeface TypeFaceMain = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                float sizeMed = (AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                contentText.setTypeface(TypeFaceMain);
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeMed);
                contentText.setIncludeFontPadding(false);

            }
        });
        alertDialog.show();

        final Handler handler = new Handler();
        // Closes the dialog after 6000 ms, six seconds, whatever any resource says.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                alertDialog.dismiss();
            }
        }, Long.parseLong("6000"));
    }

    public final void showWarningDialog(android.support.v4.app.FragmentActivity activity, String title, String msg){
        // Stays open until the user acts because no timer is posted, and only the confirm button
        // is restyled.
        final SweetAlertDialog alertDialog = new SweetAlertDialog(activity, 3);

        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#B2BB1E"));
        alertDialog.setTitleText(title);
        alertDialog.setContentText(msg);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialog) {
                SweetAlertDialog sweetDialog = (SweetAlertDialog) dialog;
                TextView titleText = sweetDialog.findViewById(R.id.title_text);
                TextView contentText = sweetDialog.findViewById(R.id.content_text);

                //Title
                Typeface TypeFaceBold = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                float sizeH1 = (AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                titleText.setTypeface(TypeFaceBold);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeH1);
                titleText.setIncludeFontPadding(false);

                //Content
                Typeface TypeFaceMain = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                float sizeMed = (AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                contentText.setTypeface(TypeFaceMain);
                // The content gets sizeH1, which equals the sizeMed used for the button because
                // both read the same dimension.
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeH1);
                contentText.setIncludeFontPadding(false);


                //Confirm
                Button myButtonPos = alertDialog.findViewById(R.id.confirm_button);
                myButtonPos.setTypeface(TypeFaceMain);
                myButtonPos.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeMed);
                myButtonPos.setIncludeFontPadding(false);
                // Uses the same API 23 colour switch as showConfirmDialog.
                myButtonPos.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppContext.getInstance().context.getColor(R.color.scb_colorPrimaryDark) : Color.parseColor("#B2BB1E"));

            }
        });
        alertDialog.show();
    }

}
