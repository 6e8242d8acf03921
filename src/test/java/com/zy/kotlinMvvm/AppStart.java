/*
 * Walks the app from StartUpActivity through up to 10 screens and prints what each one shows. Each
 * screen is built from the intent the previous one started, given 100 ms of looper time and
 * printed. It then gets up to 60 more 100 ms steps to start another activity, and the walk ends
 * when none is started. print gathers visible texts with collect and adds those of the latest
 * dialog that is showing.
 */
package com.zy.kotlinMvvm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.kotlinMvvm.ui.acti.StartUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host (README): the launcher activity runs against the backend stand-in,
 * and each activity the app starts is started in turn; each screen is printed with its visible
 * texts. Not part of the test run.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void run() {
        Intent intent = new Intent(context(), StartUpActivity.class);
        for (int screen = 0; screen < 10 && intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            idleFor(100);
            print(activity);
            // Up to 6 s of looper time. peek leaves the intent in place for getNextStartedActivity
            // below, which returns null and ends the walk if nothing was started.
            for (int waited = 0; waited < 60 && shadowOf(activity).peekNextStartedActivity() == null; waited++) {
                idleFor(100);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The started intent must name its component, since the class is loaded from it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        texts.forEach(text -> System.out.println("   " + text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   -- dialog:");
            dialogTexts.forEach(text -> System.out.println("      " + text));
            // Clearing the latest dialog keeps the next screen from printing the same dialog
            // again.
            ShadowDialog.reset();
        }
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text wins over hint. A hint is shown in brackets, so an empty field with hint abc
            // prints [abc], and a view with neither adds nothing.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() == null ? "" : "[" + textView.getHint() + "]";
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
