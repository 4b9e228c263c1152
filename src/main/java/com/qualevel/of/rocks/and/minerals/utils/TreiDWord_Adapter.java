/*
 * RecyclerView adapter that shows a list of DictionaryModelTreiD rows. setData supplies the list,
 * onCreateViewHolder inflates treid_item, and onBindViewHolder fills three text views and a
 * thumbnail decoded from assets under 3d/thumbs/, animating each row by scroll direction. The
 * ViewHolder constructor copies its context into the adapter's mContext, which the animation and
 * the asset loading both use, so binding depends on a holder having been created first. Tapping a
 * row puts all seven fields into an Intent for SmartTabActivity, calling MainActivity.ShowAd first
 * unless subsProOK is set.
 */
package com.qualevel.of.rocks.and.minerals.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.of.rocks.and.minerals.MainActivity;
import com.qualevel.of.rocks.and.minerals.R;
import com.qualevel.of.rocks.and.minerals.SmartTabActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

//TreiD Minerals and Rocks Adapter class
public class TreiDWord_Adapter extends RecyclerView.Adapter<TreiDWord_Adapter.ViewHolder> {

    /**
     * Must be set through setData before the RecyclerView asks for the item count, because
     * getItemCount reads its size.
     */
    public List<DictionaryModelTreiD> data;

    private static final String TAG = "TreiDActivity";

    private Context mContext;
    /**
     * Starts at -1 so that the first bound row, position 0, counts as moving down.
     */
    private int lastPosition = -1;

    /**
     * Shared by all rows and overwritten on each bind, so it holds the last bound row's bitmap.
     */
    public Bitmap b;
    public ImageView imageSmallImage;
    /**
     * Overwritten on each bind with the current row's image file name.
     */
    public String stringDefinitionTreiDSmallImage;


    /**
     * Only replaces the reference. The rows on screen change once the caller notifies the adapter.
     */
    public void setData(List<DictionaryModelTreiD> data){
        this.data = data;
    }

    //Inflates the item layout and creates its view holder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = layoutInflater.inflate(R.layout.treid_item, parent,false);
        ViewHolder viewHolder = new ViewHolder(view, context);
        return viewHolder;
    }

    //Used to bind the data (results)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DictionaryModelTreiD modelTreiD = data.get(position);
        // The minerals name is parsed as HTML.
        holder.textMinerals.setText(Html.fromHtml(modelTreiD.getMinerals()));
        // Rock name and type are set as plain text, with no HTML parsing.
        holder.textRock.setText(modelTreiD.getRock());
        holder.textRockType.setText(modelTreiD.getRocktype());

        setAnimation(holder.itemView, position);

        stringDefinitionTreiDSmallImage = modelTreiD.getImage();
        Log.v("eroaretreidsmall", stringDefinitionTreiDSmallImage);

        //Loads the thumbnail image from the assets folder
        try (InputStream in = mContext.getAssets().open("3d/thumbs/" + stringDefinitionTreiDSmallImage)) {
            // decodeStream returns null for data it cannot decode, and the image view is then
            // cleared.
            b = BitmapFactory.decodeStream(in);
            holder.imageSmallImage.setImageBitmap(b);

        } catch (IOException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Picks the animation by comparing with the last bound position. Binding 5 after 4 plays the
     * bottom animation and stores 5. Binding 3 next plays the top animation. Binding 5 again after
     * 5 plays nothing.
     */
    private void setAnimation(View viewToAnimate, int position){
        if (position > lastPosition){
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }else if (position < lastPosition){
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.translate_anim_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    //Used to get total count for data
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Declared as an inner class so that the click handler can read the adapter's current data
     * list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textMinerals;
        public TextView textRock;
        public TextView textRockType;
        public ImageView imageSmallImage;
        public Context context;

        public ViewHolder(@NonNull View itemView, final Context context) {
            super(itemView);
            this.context = context;

            // Sets the adapter-wide context used by setAnimation and by the asset loading in
            // onBindViewHolder.
            mContext = context;

            textMinerals = itemView.findViewById(R.id.treid_minerals);
            textRock = itemView.findViewById(R.id.treid_rock);
            textRockType = itemView.findViewById(R.id.treid_rock_type);
            imageSmallImage = itemView.findViewById(R.id.treid_image_thumb);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or laid out, and the
                    // tap is then ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    // The row is read from the list as it stands at tap time, not as it was at
                    // bind time.
                    final DictionaryModelTreiD modelTreId = data.get(position);

                    Intent intentOpenSmartTab = new Intent(context, SmartTabActivity.class);
                    // Every field goes out under its own key.
                    intentOpenSmartTab.putExtra("minerals_name", modelTreId.getMinerals());
                    intentOpenSmartTab.putExtra("rock_name", modelTreId.getRock());
                    intentOpenSmartTab.putExtra("rock_type", modelTreId.getRocktype());
                    intentOpenSmartTab.putExtra("image", modelTreId.getImage());
                    intentOpenSmartTab.putExtra("link", modelTreId.getLink());
                    intentOpenSmartTab.putExtra("size", modelTreId.getSize());
                    intentOpenSmartTab.putExtra("description", modelTreId.getDescription());

                    //Show an ad unless the subscription is active
                    if(MainActivity.subsProOK == false) {

                        Log.v("InterstitialAd ", "Ad showed");

                        MainActivity.ShowAd();
                    }else{
                        // not showing ads
                        Log.v("InterstitialAd ", "Ad disables");
                    }

                    context.startActivity(intentOpenSmartTab);
                }
            });
        }
    }
}
