/*
 * Builds the splash activity under Robolectric and lets the main looper run. It then follows each
 * activity the current screen starts, up to five hops, building each from the intent that started
 * it. Finally it walks the last screen's view tree and prints the server's base URL, the screen's
 * class name, and every visible text, or a hint in brackets for empty fields.
 */
package com.jalverex.attendanceapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's start, not a test: brings the stand-in server up on this machine, launches the
 * launcher activity under Robolectric, follows the screens it opens and prints the one it lands
 * on. Run by the README's start command.
 */
public class AppStart extends ScreenTestBase {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five hops bound the walk, so a chain of screens that keep starting activities still
        // ends.
        for (int hops = 0; hops < 5; hops++) {
            // Advances the paused main looper five seconds, which runs delayed posts and delivered
            // callbacks that fall within that time, before checking whether the screen has started
            // another activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // getNextStartedActivity consumes the intent. Null means the screen started nothing,
            // so the walk stops on it.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            try {
                // The next activity is built from the intent's class name and is given the intent
                // itself, so its extras reach the new screen.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Stand-in server: " + server.baseUrl());
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.print(texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint, and buttons count too since they are TextViews. An empty field
            // with hint "Email" prints "  [Email]".
            if (text.length() > 0) {
                texts.append("  ").append(text).append('\n');
            } else if (hint != null) {
                texts.append("  [").append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first, with children in layout order, so texts print in the order the tree
            // holds them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
