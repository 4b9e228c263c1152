/*
 * Runs the app under Robolectric and prints what a user would see. It picks the menu item whose
 * title matches the scope property, ignoring case, types the query property, lays the list out and
 * prints the row count and each row's minerals, rock and rock type. If any row shows, it taps the
 * first one, builds the detail screen from the started intent and prints its fields and whether a
 * thumbnail loaded.
 */
package com.qualevel.of.rocks.and.minerals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app under Robolectric: mvn -q test -Dtest=Start -Dscope=rock -Dquery=granite
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets pending main-thread work run so the options menu exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            // With no scope property the empty default matches no title, unless one is empty, and
            // the scope stays as the activity set it.
            if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(System.getProperty("scope", ""))) {
                shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
            }
        }
        ((EditText) activity.findViewById(R.id.treid_search)).setText(System.getProperty("query", ""));

        RecyclerView list = activity.findViewById(R.id.treid_list);
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        System.out.println(list.getChildCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            print(list.getChildAt(i), R.id.treid_minerals, R.id.treid_rock, R.id.treid_rock_type);
        }
        if (list.getChildCount() > 0) {
            list.getChildAt(0).performClick();
            View detail = Robolectric.buildActivity(SmartTabActivity.class, shadowOf(activity).getNextStartedActivity())
                    .setup().get().getWindow().getDecorView();
            System.out.println("Detail screen:");
            print(detail, R.id.smart_minerals, R.id.smart_rock, R.id.smart_rock_type);
            System.out.println("  thumbnail " + (((ImageView) detail.findViewById(R.id.smart_image)).getDrawable() != null));
            print(detail, R.id.smart_link, R.id.smart_size, R.id.smart_description);
        }
    }

    /**
     * Prints the given views' text on one line, each after " | ", e.g. "  | Quartz (SiO2) |
     * Granite | Igneous".
     */
    private static void print(View view, int... ids) {
        StringBuilder line = new StringBuilder(" ");
        for (int id : ids) {
            line.append(" | ").append(((TextView) view.findViewById(id)).getText());
        }
        System.out.println(line);
    }
}
