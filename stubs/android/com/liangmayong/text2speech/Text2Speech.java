/* Stand-in for liangmayong's Text2Speech (not served by any registry): hands the text on to
 * android.speech.tts.TextToSpeech, created lazily; text given before it is ready is spoken once
 * it has initialised. */
package com.liangmayong.text2speech;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Text2Speech {

    private static TextToSpeech tts;
    private static boolean ready;
    private static final List<String> pending = new ArrayList<String>();

    private Text2Speech() {
    }

    /**
     * Speaks the text. With queue false it interrupts whatever is being spoken; with queue true it
     * is spoken after it.
     */
    public static synchronized void speech(Context context, String text, boolean queue) {
        if (text == null || text.length() == 0 || context == null) {
            return;
        }
        if (tts != null && ready) {
            speak(text, queue);
            return;
        }
        if (!queue) {
            pending.clear();
        }
        pending.add(text);
        if (tts == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            tts = new TextToSpeech(app, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    onReady(status);
                }
            });
        }
    }

    private static synchronized void onReady(int status) {
        if (tts == null) {
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            tts.shutdown();
            tts = null;
            pending.clear();
            return;
        }
        ready = true;
        if (tts.isLanguageAvailable(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE) {
            tts.setLanguage(Locale.CHINA);
        }
        for (String text : pending) {
            speak(text, true);
        }
        pending.clear();
    }

    @SuppressWarnings("deprecation")
    private static void speak(String text, boolean queue) {
        int mode = queue ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, mode, null, "text2speech_" + System.nanoTime());
        } else {
            tts.speak(text, mode, null);
        }
    }
}
