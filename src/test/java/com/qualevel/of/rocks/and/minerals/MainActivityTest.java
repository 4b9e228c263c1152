/*
 * Robolectric tests that drive MainActivity through its views and menu. They check that a first
 * start installs the bundled database, that typing and scope picks change which rows show, and
 * that rows bind text, a thumbnail and a slide. They also check that a tap opens SmartTabActivity
 * with or without an ad, and that the installed database's version decides whether it is replaced.
 * start() sets the fields the other helpers read, and rows only exist as child views after
 * layOut(). MainActivity.subsProOK is static, so it is reset after each test.
 */
package com.qualevel.of.rocks.and.minerals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.of.rocks.and.minerals.utils.DatabaseHelperTreiD;
import com.qualevel.of.rocks.and.minerals.utils.DictionaryModelTreiD;
import com.qualevel.of.rocks.and.minerals.utils.TreiDWord_Adapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The six rock names of the bundled data, sorted and in List.toString form, as shownRocks()
     * returns them.
     */
    private static final String ALL_ROCKS = "[Basalt, Granite, Marble, Rock salt, Sandstone, Schist]";

    private MainActivity activity;
    private RecyclerView list;

    @After
    public void unsubscribe() {
        MainActivity.subsProOK = false;
    }

    /**
     * setup() takes the activity through create, start and resume, so the database is installed
     * and the first search done when it returns.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.treid_list);
    }

    /**
     * setText fires the watcher's afterTextChanged, so the search runs at once, inside this call.
     */
    private void type(String text) {
        ((EditText) activity.findViewById(R.id.treid_search)).setText(text);
    }

    /**
     * Idles the main looper before the click so pending work such as building the options menu has
     * run, and after it so anything the click posted has run too.
     */
    private void pickScope(int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView only makes row views when laid out, and only for rows that fit in the 480 by
     * 4000 pixel area given here.
     */
    private void layOut() {
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // Sorted, as the results come in random order
    private String shownRocks() {
        layOut();
        List<String> rocks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rocks.add(text(list.getChildAt(i), R.id.treid_rock));
        }
        Collections.sort(rocks);
        return rocks.toString();
    }

    /**
     * Clicks row 0 and returns the intent that the click started, or null if none was.
     */
    private Intent tapFirstRow() {
        layOut();
        list.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartInstallsBundledDatabaseAndListsEveryRow() {
        start();
        assertTrue(activity.getDatabasePath(DatabaseHelperTreiD.DBNAMETREID).exists());
        assertEquals(ALL_ROCKS, shownRocks());
    }

    @Test
    public void searchesAsYouTypeInThePickedScope() {
        start();
        pickScope(R.id.search_mineral);
        type("quartz");
        assertEquals("[Granite, Sandstone]", shownRocks());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(menu.findItem(R.id.search_mineral).isChecked());
        assertFalse(menu.findItem(R.id.search_all).isChecked());

        pickScope(R.id.search_rock);
        assertEquals("[]", shownRocks());
        type("rock");
        assertEquals("[Rock salt]", shownRocks());

        pickScope(R.id.search_rock_type);
        type("metamorphic");
        assertEquals("[Marble, Schist]", shownRocks());

        pickScope(R.id.search_description);
        type("foliation");
        assertEquals("[Schist]", shownRocks());
    }

    @Test
    public void emptyBoxListsEveryRowAgainAndUnmatchedTextListsNone() {
        start();
        type("zzz");
        assertEquals("[]", shownRocks());
        type("");
        assertEquals(ALL_ROCKS, shownRocks());
    }

    @Test
    public void rowShowsNameRockTypeAndThumbnailAndSlidesIn() {
        start();
        type("granite");
        layOut();
        View row = list.getChildAt(0);
        assertEquals("Quartz (SiO2)", text(row, R.id.treid_minerals));
        assertEquals("Granite", text(row, R.id.treid_rock));
        assertEquals("Igneous", text(row, R.id.treid_rock_type));
        assertNotNull(((ImageView) row.findViewById(R.id.treid_image_thumb)).getDrawable());
        assertNotNull(row.getAnimation());
    }

    // Where the view's slide starts: below is positive, above negative
    private static float slideStartY(View view) {
        Animation animation = view.getAnimation();
        // Sizes must be given before a relative translation resolves; the first getTransformation
        // call then starts the animation at the current time, so the matrix holds the slide's
        // first frame.
        animation.initialize(100, 100, 100, 100);
        Transformation transformation = new Transformation();
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void slideFollowsScrollDirection() {
        start();
        TreiDWord_Adapter adapter = new TreiDWord_Adapter();
        adapter.setData(((TreiDWord_Adapter) list.getAdapter()).data);
        TreiDWord_Adapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 3);
        assertTrue(slideStartY(holder.itemView) > 0);
        adapter.onBindViewHolder(holder, 5);
        assertTrue(slideStartY(holder.itemView) > 0);
        adapter.onBindViewHolder(holder, 2);
        assertTrue(slideStartY(holder.itemView) < 0);
        holder.itemView.clearAnimation();
        adapter.onBindViewHolder(holder, 2);
        assertNull(holder.itemView.getAnimation());
    }

    @Test
    public void rowWithMissingThumbnailStillShowsItsText() {
        start();
        TreiDWord_Adapter adapter = new TreiDWord_Adapter();
        adapter.setData(Collections.singletonList(new DictionaryModelTreiD(
                "Gypsum", "Alabaster", "Sedimentary", "missing.png", "", "", "")));
        TreiDWord_Adapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Gypsum", holder.textMinerals.getText().toString());
        assertEquals("Alabaster", holder.textRock.getText().toString());
    }

    @Test
    public void tapShowsAnAdUnlessSubscribedThenOpensTheDetailScreen() {
        start();
        assertEquals(SmartTabActivity.class.getName(), tapFirstRow().getComponent().getClassName());
        // The ad logs under the InterstitialAd tag when shown, so any log entry there means the
        // tap showed one.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        ShadowLog.clear();
        MainActivity.subsProOK = true;
        assertEquals(SmartTabActivity.class.getName(), tapFirstRow().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void detailScreenShowsTheTappedRow() {
        start();
        type("granite");
        // Starts the detail screen from the very intent the tap made, so the extras are checked
        // end to end.
        SmartTabActivity detail = Robolectric.buildActivity(SmartTabActivity.class, tapFirstRow()).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Quartz (SiO2)", text(screen, R.id.smart_minerals));
        assertEquals("Granite", text(screen, R.id.smart_rock));
        assertEquals("Igneous", text(screen, R.id.smart_rock_type));
        assertNotNull(((ImageView) detail.findViewById(R.id.smart_image)).getDrawable());
        assertEquals("https://en.wikipedia.org/wiki/Granite", text(screen, R.id.smart_link));
        assertEquals("Coarse-grained, crystals 1 to 10 mm", text(screen, R.id.smart_size));
        assertTrue(text(screen, R.id.smart_description).startsWith("Quartz is silicon dioxide"));
    }

    /**
     * Writes a one-row database file with the given user_version before start(), so onCreate finds
     * an installed file and the helper's version check decides whether it stays.
     */
    private static void installDatabase(int version) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelperTreiD.DBNAMETREID);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE treidmineralsandrocks (_id, minerals_name, rock_name, rock_type, image, link, size,"
                + " description)");
        db.execSQL("INSERT INTO treidmineralsandrocks VALUES (1, 'Gypsum', 'Alabaster', 'Sedimentary', '', '', '', '')");
        db.setVersion(version);
        db.close();
    }

    @Test
    public void olderInstalledDatabaseIsReplacedAtStart() {
        // user_version 1 is older than the helper's, so the file is replaced by the bundled one
        // and all six rows show.
        installDatabase(1);
        start();
        assertEquals(ALL_ROCKS, shownRocks());
    }

    @Test
    public void currentInstalledDatabaseIsKept() {
        // user_version 2 is not upgraded, so the one-row file stays and only Alabaster shows.
        installDatabase(2);
        start();
        assertEquals("[Alabaster]", shownRocks());
    }
}
