// Stand-in for the SmileRating view, which no package serves: five faces from terrible to great in a
// row; a tap selects one and tells both listeners.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;
    private static final String[] FACES = {"X(\nTerrible", ":(\nBad", ":|\nOkay", ":)\nGood", ":D\nGreat"};
    private static final int HAPPY_COLOR = Color.parseColor("#FFD54F");
    private static final int SELECTED_COLOR = Color.parseColor("#00796B");
    private int angryColor = Color.parseColor("#FF8A65");
    private int textNonSelectedColor = Color.DKGRAY;
    private int selected = -1;
    private OnSmileySelectionListener smileySelectionListener;
    private OnRatingSelectedListener ratingSelectedListener;

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        // Only LinearLayout reads attrs here; the library also reads its own colour attributes
        // from them.
        super(context, attrs);
        for (int smiley = TERRIBLE; smiley <= GREAT; smiley++) {
            TextView face = new TextView(context);
            face.setGravity(Gravity.CENTER);
            face.setPadding(0, 16, 0, 16);
            final int tapped = smiley;
            face.setOnClickListener(v -> select(tapped));
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        paintFaces();
    }

    public void setAngryColor(int color) {
        angryColor = color;
        paintFaces();
    }

    public void setTextNonSelectedColor(int color) {
        textNonSelectedColor = color;
        paintFaces();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileySelectionListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingSelectedListener = listener;
    }

    private void select(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        paintFaces();
        if (smileySelectionListener != null) {
            smileySelectionListener.onSmileySelected(smiley, reselected);
        }
        if (ratingSelectedListener != null) {
            ratingSelectedListener.onRatingSelected(smiley + 1, reselected);
        }
    }

    /** The unhappy faces take the angry colour, the chosen one stands out with white text. */
    private void paintFaces() {
        for (int smiley = TERRIBLE; smiley <= GREAT; smiley++) {
            TextView face = (TextView) getChildAt(smiley);
            face.setText(FACES[smiley]);
            face.setBackgroundColor(smiley == selected ? SELECTED_COLOR : smiley <= BAD ? angryColor : HAPPY_COLOR);
            face.setTextColor(smiley == selected ? Color.WHITE : textNonSelectedColor);
        }
    }
}
