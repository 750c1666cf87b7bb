package com.draletro.flash.flashlight.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

/**
 * Base of the screens that read the reward trial or pick random values.
 */
public class CommonActivity extends BaseActivity {

    /**
     * True while the reward trial runs: "trial_date" holds its end, and the trial is the 3 days
     * before it, as MainActivity.checkIfRewardEnable reads it.
     */
    public boolean checkIfRewardEnable() {
        String strDate = getSetting("trial_date");
        if (strDate == null) {
            return false;
        }
        try {
            Calendar cEnd = Calendar.getInstance();
            cEnd.setTime(new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy").parse(strDate));
            Calendar cStart = (Calendar) cEnd.clone();
            cStart.add(Calendar.DAY_OF_YEAR, -3);
            Calendar today = Calendar.getInstance();
            return today.after(cStart) && today.before(cEnd);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Inclusive on both ends.
     */
    public int generateRandomNumber(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }
}
