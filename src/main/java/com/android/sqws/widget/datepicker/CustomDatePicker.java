package com.android.sqws.widget.datepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.android.sqws.R;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.WheelPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择器 (year / month / day, plus hour / minute when showSpecificTime(true)).
 * The range and the opening time are given as "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; a choice is
 * always handed back as "yyyy-MM-dd HH:mm" (callers that need the date keep the part before the
 * space). Choices outside the range are pulled back to its nearer end.
 */
public class CustomDatePicker {
    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private boolean showTime = true;
    private boolean loop;
    private NumberPicker[] wheels;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        startCalendar.setTime(parse(startDate, new Date(0)));
        endCalendar.setTime(parse(endDate, new Date()));
    }

    /** true shows the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
    }

    /** true lets each wheel run round from its last value to its first. */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /** Opens at the given time; text that cannot be read opens at now. */
    public void show(String time) {
        selected.setTime(parse(time, new Date()));
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        new WheelPickerDialog(context) {
            {
                setTitle(context.getString(R.string.picker_date_title));
            }

            @Override
            protected void addWheels(LinearLayout content) {
                int[] units = {R.string.picker_unit_year, R.string.picker_unit_month, R.string.picker_unit_day,
                        R.string.picker_unit_hour, R.string.picker_unit_minute};
                wheels = new NumberPicker[units.length];
                for (int i = 0; i < units.length; i++) {
                    if (i > 2 && !showTime) {
                        break;
                    }
                    wheels[i] = new NumberPicker(context);
                    wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            readWheels();
                            refreshWheels();
                        }
                    });
                    content.addView(wheels[i]);
                    addLabel(content, context.getString(units[i]));
                }
                refreshWheels();
            }

            @Override
            protected void onSubmit() {
                handler.handle(new SimpleDateFormat(FORMAT_TIME, Locale.CHINA).format(selected.getTime()));
            }
        }.show();
    }

    private static Date parse(String text, Date fallback) {
        if (text != null) {
            String format = text.trim().length() > FORMAT_DATE.length() ? FORMAT_TIME : FORMAT_DATE;
            try {
                return new SimpleDateFormat(format, Locale.CHINA).parse(text.trim());
            } catch (ParseException e) {
                // falls through to the fallback
            }
        }
        return fallback;
    }

    /** Copies the wheels into {@code selected}; a day past the new month's end becomes its last day. */
    private void readWheels() {
        int day = wheels[2].getValue();
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, wheels[0].getValue());
        selected.set(Calendar.MONTH, wheels[1].getValue() - 1);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (showTime) {
            selected.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
            selected.set(Calendar.MINUTE, wheels[4].getValue());
        }
    }

    /** Keeps {@code selected} inside the range and narrows each wheel to what the range allows. */
    private void refreshWheels() {
        if (selected.before(startCalendar)) {
            selected.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (selected.after(endCalendar)) {
            selected.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        int[] offsets = {0, 1, 0, 0, 0};
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < fields.length && wheels[i] != null; i++) {
            int field = fields[i];
            int min = atStart ? startCalendar.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? endCalendar.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(Math.min(min, max) + offsets[i]);
            wheel.setMaxValue(max + offsets[i]);
            wheel.setValue(value + offsets[i]);
            wheel.setWrapSelectorWheel(loop);
            atStart &= value == startCalendar.get(field);
            atEnd &= value == endCalendar.get(field);
        }
    }
}
