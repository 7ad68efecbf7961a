/*
 * Builds the level grid: each name in the levels string array becomes a LevelsVO, in array order,
 * and the list goes to a LevelsAdapter on the levels grid view.
 */
package com.altefen.quiz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.altefen.quiz.R;
import com.altefen.quiz.adapters.LevelsAdapter;
import com.altefen.quiz.library.AppController;
import com.altefen.quiz.vo.LevelsVO;

import java.util.ArrayList;

/** The level grid: levels up to AppController.RunningLevel are open. No score is stored yet. */
public class LevelsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        String[] names = getResources().getStringArray(R.array.levels);
        ArrayList<LevelsVO> data = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            LevelsVO vo = new LevelsVO();
            vo.setName(names[i]);
            // Index i is open (0) only when i is below RunningLevel: with RunningLevel 3, indices
            // 0 to 2 are open and 3 onward are locked, and at 0 every level is locked.
            vo.setLocked(i < AppController.RunningLevel ? 0 : 1);
            vo.setRating(0);
            data.add(vo);
        }

        GridView grid = findViewById(R.id.levels_grid);
        grid.setAdapter(new LevelsAdapter(this, data));
    }
}
