package com.master.vhunter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Letter index beside a contact list: "↑" (the list's first section, the search row), A to Z and
 * "#". Touching or dragging over a letter shows it in the header view and moves the list to the
 * first row of the adapter's section with that name; a letter with no section leaves the list where
 * it is.
 */
public class Sidebar extends View {

    static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private SectionIndexer adapter;
    private TextView header;

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setAdapter(SectionIndexer adapter) {
        this.adapter = adapter;
    }

    public void setHeader(TextView header) {
        this.header = header;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
        }
    }

    /** The index of the letter at height y of the bar, held within the letters. */
    static int letterIndexAt(float y, int height) {
        int index = (int) (y / height * LETTERS.length);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    /**
     * The list position for the letter: 0 for "↑", else the first row of the section of that name,
     * or -1 when the adapter has no such section.
     */
    static int positionForLetter(SectionIndexer indexer, int letterIndex) {
        if (letterIndex == 0) {
            return 0;
        }
        Object[] sections = indexer.getSections();
        for (int i = 1; i < sections.length; i++) {
            if (LETTERS[letterIndex].equals(sections[i])) {
                return indexer.getPositionForSection(i);
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = letterIndexAt(event.getY(), getHeight());
                if (header != null) {
                    header.setText(LETTERS[index]);
                    header.setVisibility(View.VISIBLE);
                }
                if (adapter != null && listView != null) {
                    int position = positionForLetter(adapter, index);
                    if (position >= 0) {
                        listView.setSelection(position);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (header != null) {
                    header.setVisibility(View.INVISIBLE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
