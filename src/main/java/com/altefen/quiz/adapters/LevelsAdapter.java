/*
 * Supplies grid cells for the level list, one per LevelsVO in the list it is given. Each cell
 * shows a level name and a star rating, and the locked flag picks one of two looks: coloured with
 * the real rating, or greyed with the name hidden and every star filled. The adapter reads the
 * list it was given and does not modify it.
 */
package com.altefen.quiz.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.altefen.quiz.R;
import com.altefen.quiz.vo.LevelsVO;

import java.util.ArrayList;

public class LevelsAdapter extends BaseAdapter {

    Context myContext;

    /**
     * Static, so it is reassigned by every new adapter and shared by all instances.
     */
    private static LayoutInflater inflater = null;
    ArrayList<LevelsVO> data;

    public LevelsAdapter(Context myContext, ArrayList<LevelsVO> data) {
        this.myContext = myContext;
        this.data = data;

        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LevelsVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // A new cell is inflated on each call, so no state from an earlier cell carries over.
        final View vi = inflater.inflate(R.layout.activity_levels_grid_item, null);

        TextView textView = vi.findViewById(R.id.txt_levels);

        RatingBar rb = vi.findViewById(R.id.ratingBar);

        ImageView img = vi.findViewById(R.id.level_back_img);


        LevelsVO vo = data.get(position);

        // A locked value other than 0 or 1 matches neither branch and leaves the layout's default
        // look.
        if (vo.getLocked() == 0) {
            img.setBackgroundResource(R.mipmap.levels_gridview_item);
            // Assumes the layout's RatingBar uses a three-layer progress drawable: layer 0 is the
            // empty-star background, layers 1 and 2 the secondary and main progress.
            LayerDrawable stars = (LayerDrawable) rb.getProgressDrawable();
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(0)), Color.WHITE);
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(1)), Color.parseColor("#FFCA47"));
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(2)), Color.parseColor("#FFCA47"));

            textView.setVisibility(View.VISIBLE);
            // Resetting to 0 first forces the bar to redraw even when the new rating equals the
            // old one.
            rb.setRating(0);
            rb.setRating((float) vo.getRating());
            textView.setText(vo.getName());
        }

        if (vo.getLocked() == 1) {

            img.setBackgroundResource(R.mipmap.levels_gridview_item_disabled);
            // Change progress color
            LayerDrawable stars = (LayerDrawable) rb.getProgressDrawable();
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(0)), Color.WHITE);
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(1)), Color.parseColor("#757675"));
            DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(2)), Color.parseColor("#757675"));

            // make text invisible
            textView.setVisibility(View.INVISIBLE);

            rb.setRating(0);
            // RatingBar clamps 6 to its star count, so a locked level shows every star filled in
            // the grey tint.
            rb.setRating(6);

        }


        return vi;
    }

}
