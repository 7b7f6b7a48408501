/*
 * Tracks one drag as an ordered list of grid cells. ACTION_DOWN clears the list and the mode, each
 * touch point that lands inside a dot adds that cell once, and ACTION_UP reports the list, which
 * stays drawn until the next touch or clearPattern. onDraw paints the dots and the connecting
 * lines from that list and the display mode. Listeners always get copies of the list.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots; dragging across them draws a pattern. The listener hears the start, each
 * added cell, the finished pattern and the clearing.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface PatternListener {
        void onPatternStarted();

        void onPatternCleared();

        void onPatternProgress(List<PatternCell> cells);

        void onPatternDetected(List<PatternCell> cells);
    }

    /** One dot of the grid. */
    public static final class PatternCell {
        /**
         * One shared instance per cell, handed out by of. The class keeps identity equality, so
         * contains on the pattern works because every cell comes from this table.
         */
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new PatternCell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * row and column must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
         */
        public static PatternCell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternCell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedback = true;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    /** The cell under (x, y), or null between the dots. */
    private PatternCell cellAt(float x, float y) {
        // Hit test: the view is split into three equal columns and rows, and a point counts only
        // within a third of the smaller cell side from the cell centre. With a 300 x 300 view, w =
        // h = 100 and the radius is about 33.3. x = 250, y = 40 gives column 2, row 0, dx = 0, dy
        // = -10, which is a hit; x = 210 gives dx = -40, a miss.
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        int column = (int) (x / w);
        int row = (int) (y / h);
        // Catches points at or past the right or bottom edge, where the division gives 3, and
        // points far enough left or above to give -1.
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - (column + 0.5f) * w;
        float dy = y - (row + 0.5f) * h;
        float radius = Math.min(w, h) / 3f;
        return dx * dx + dy * dy <= radius * radius ? PatternCell.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag always starts from an empty pattern, so a Wrong state left from the
                // last attempt is cleared here.
                pattern.clear();
                displayMode = DisplayMode.Correct;
                invalidate();
                if (listener != null) {
                    listener.onPatternStarted();
                }
                addCell(event.getX(), event.getY());
                // Returning true on ACTION_DOWN is what makes the view receive the following move
                // and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The pattern is not cleared on release, and a release with no cell hit reports
                // nothing.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Only the event's own point is tested, so a move that jumps past a dot between two events
     * does not add it. Revisited cells are skipped, which caps a pattern at nine cells.
     */
    private void addCell(float x, float y) {
        PatternCell cell = cellAt(x, y);
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        invalidate();
        if (listener != null) {
            listener.onPatternProgress(new ArrayList<>(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        // Dots are drawn at an eighth of the smaller cell side, so the hit radius of a third is
        // wider than the drawn dot.
        float radius = Math.min(w, h) / 8f;
        int lit = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0xFF, 0x5A, 0x7E);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                paint.setColor(pattern.contains(PatternCell.of(i, j)) ? lit : Color.LTGRAY);
                canvas.drawCircle((j + 0.5f) * w, (i + 0.5f) * h, radius, paint);
            }
        }
        paint.setColor(lit);
        paint.setStrokeWidth(radius / 2);
        // Each line joins a cell to the next one in the order visited; a one-cell pattern draws no
        // line.
        for (int k = 1; k < pattern.size(); k++) {
            PatternCell a = pattern.get(k - 1);
            PatternCell b = pattern.get(k);
            canvas.drawLine((a.getColumn() + 0.5f) * w, (a.getRow() + 0.5f) * h,
                    (b.getColumn() + 0.5f) * w, (b.getRow() + 0.5f) * h, paint);
        }
    }
}
