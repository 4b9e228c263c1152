/*
 * Fills a detail screen from string extras of the intent that started it. The minerals name is
 * rendered as HTML and the other fields as plain text, and the image extra names a thumbnail file
 * read from the 3d/thumbs folder of the assets.
 */
package com.qualevel.of.rocks.and.minerals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

//Shows one result's details, from the extras the list puts in the intent
public class SmartTabActivity extends Activity {

    private static final String TAG = "SmartTabActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_tab);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.smart_minerals)).setText(Html.fromHtml(intent.getStringExtra("minerals_name")));
        ((TextView) findViewById(R.id.smart_rock)).setText(intent.getStringExtra("rock_name"));
        ((TextView) findViewById(R.id.smart_rock_type)).setText(intent.getStringExtra("rock_type"));
        ((TextView) findViewById(R.id.smart_link)).setText(intent.getStringExtra("link"));
        ((TextView) findViewById(R.id.smart_size)).setText(intent.getStringExtra("size"));
        ((TextView) findViewById(R.id.smart_description)).setText(intent.getStringExtra("description"));

        // A missing image extra makes the path end in "null" by Java string joining; the open then
        // fails, the error is logged and the image view is left empty.
        try (InputStream in = getAssets().open("3d/thumbs/" + intent.getStringExtra("image"))) {
            ((ImageView) findViewById(R.id.smart_image)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }
}
