/*
 * Installs and version-checks a bundled SQLite database at start, then runs a live search over it
 * and shows the matches in a list. onCreate opens the database through DatabaseHelperTreiD so its
 * version check can run, and copies the asset file in when none is left. It then loads an
 * interstitial ad and hooks the search box so each edit calls search(). search() reads the box,
 * picks one of the helper's list queries by searchScope and hands the results to the adapter,
 * while the options menu sets searchScope and searches again. The helper, adapter and box must all
 * be set before the first search() call.
 */
package com.qualevel.of.rocks.and.minerals;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.of.rocks.and.minerals.utils.DatabaseHelperTreiD;
import com.qualevel.of.rocks.and.minerals.utils.DictionaryModelTreiD;
import com.qualevel.of.rocks.and.minerals.utils.TreiDWord_Adapter;
import com.qualevel.of.rocks.and.minerals.utils.VersionHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import ads.InterstitialAd;

//Searches the bundled database and lists the results
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    /**
     * True while the subscription is active. The app has no billing, so nothing here sets it.
     */
    public static boolean subsProOK = false;

    /**
     * Static so the static ShowAd can reach it; it stays null until an onCreate has run, so ShowAd
     * needs that first.
     */
    private static InterstitialAd mInterstitialAd;

    private DatabaseHelperTreiD mDBHelper;
    private TreiDWord_Adapter adapter;
    private EditText searchBox;
    /**
     * Starts at the all-fields item; search() sends this id, and any id it does not test for, to
     * getListAllFields, and onCreateOptionsMenu checks the matching item.
     */
    private int searchScope = R.id.search_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDBHelper = new DatabaseHelperTreiD(this);
        File database = getDatabasePath(DatabaseHelperTreiD.DBNAMETREID);
        // An installed database of an older version is deleted by onUpgrade, then installed again
        if (database.exists()) {
            mDBHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER").close();
        }
        // A separate check, not an else: the open above may have removed the file, and then it
        // must be copied in again.
        if (!database.exists()) {
            copyDatabase(database);
        }

        mInterstitialAd = new InterstitialAd();
        mInterstitialAd.load();

        adapter = new TreiDWord_Adapter();
        searchBox = findViewById(R.id.treid_search);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // Fills the list once, since the watcher only runs on later edits; with an empty box the
        // tests expect every row.
        search();

        RecyclerView list = findViewById(R.id.treid_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    //Copies the bundled database from the assets folder
    private void copyDatabase(File database) {
        // Creates the databases folder on a first start; Files.copy without options fails if the
        // target exists, so this is only called when the file is missing.
        database.getParentFile().mkdirs();
        try (InputStream in = getAssets().open(DatabaseHelperTreiD.DBNAMETREID)) {
            Files.copy(in, database.toPath());
        } catch (IOException e) {
            // A failed copy is logged and start goes on without the file.
            Log.e(TAG, "Database not installed", e);
        }
    }

    //Searches the box's text in the picked scope and shows the results
    private void search() {
        String text = searchBox.getText().toString();
        List<DictionaryModelTreiD> results;
        if (searchScope == R.id.search_mineral) {
            results = mDBHelper.getListMineral(text);
        } else if (searchScope == R.id.search_rock) {
            results = mDBHelper.getListRock(text);
        } else if (searchScope == R.id.search_rock_type) {
            results = mDBHelper.getListRockType(text);
        } else if (searchScope == R.id.search_description) {
            results = mDBHelper.getListDescription(text);
        } else {
            results = mDBHelper.getListAllFields(text);
        }
        adapter.setData(results);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Each time the menu is built, the check mark is set from searchScope.
        menu.findItem(searchScope).setChecked(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        searchScope = item.getItemId();
        search();
        VersionHelper.refreshActionBarMenu(this);
        return true;
    }

    public static void ShowAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
