package com.draletro.flash.flashlight.morse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.draletro.flash.flashlight.R;
import com.draletro.flash.flashlight.common.BaseActivity;

import java.util.Locale;

/**
 * Sends the typed text as Morse code with the torch: a dot one unit, a dash three, one unit
 * between signals, three between letters and seven between words.
 */
public class MorseActivity extends BaseActivity {

    private static final int UNIT_MS = 200;

    private static final String[] LETTERS = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..",
            ".---", "-.-", ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--",
            "-..-", "-.--", "--.."};
    private static final String[] DIGITS = {"-----", ".----", "..---", "...--", "....-", ".....", "-....",
            "--...", "---..", "----."};

    private final Handler handler = new Handler(Looper.getMainLooper());

    private EditText editMorse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morse);

        editMorse = findViewById(R.id.editMorse);
        findViewById(R.id.btnMorseTransmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transmit(editMorse.getText().toString());
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Schedules every on and off of the text at once. Letters and digits are sent; other
     * characters are skipped.
     */
    private void transmit(String text) {
        stopTransmit();
        if (text.trim().isEmpty()) {
            showToast("Type a text to send.");
            return;
        }
        long time = 0;
        for (String word : text.trim().toUpperCase(Locale.US).split("\\s+")) {
            for (char c : word.toCharArray()) {
                String code = c >= 'A' && c <= 'Z' ? LETTERS[c - 'A'] : c >= '0' && c <= '9' ? DIGITS[c - '0'] : null;
                if (code == null) {
                    continue;
                }
                for (char signal : code.toCharArray()) {
                    handler.postDelayed(this::turnOnFlash, time);
                    time += (signal == '-' ? 3 : 1) * UNIT_MS;
                    handler.postDelayed(this::turnOffFlash, time);
                    time += UNIT_MS;
                }
                // With the gap after the last signal, three units between letters.
                time += 2 * UNIT_MS;
            }
            // With the letter gap, seven units between words.
            time += 4 * UNIT_MS;
        }
    }

    private void stopTransmit() {
        handler.removeCallbacksAndMessages(null);
        turnOffFlash();
    }

    @Override
    public void onBackPressed() {
        stopTransmit();
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
