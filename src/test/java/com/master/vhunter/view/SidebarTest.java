/*
 * Tests the two static helpers that make Sidebar scroll a list. letterIndexAt turns a touch y,
 * relative to the bar height, into a letter index, clamped to both ends. positionForLetter looks
 * that letter up in a SectionIndexer and returns the first row of its section, or -1 when it has
 * none.
 */
package com.master.vhunter.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.SectionIndexer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SidebarTest {

    /** Sections as the contact adapters make them: the search row, then one per header. */
    private final SectionIndexer contacts = new SectionIndexer() {
        // positions[i] is the first list row of section i: the search row at 0, the B header at 1,
        // the Z header at 4.
        final int[] positions = {0, 1, 4};

        @Override
        public Object[] getSections() {
            return new String[]{"搜索", "B", "Z"};
        }

        @Override
        public int getPositionForSection(int section) {
            return positions[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            // Only section-to-position lookups are tested, so this direction is left returning 0.
            return 0;
        }
    };

    @Test
    public void touchedLetterMovesListToItsSection() {
        // Each letter gets 10 px, so y 25 falls in index 2. Above the top clamps to 0, and below
        // the bottom clamps to the last letter.
        int height = Sidebar.LETTERS.length * 10;
        assertEquals(0, Sidebar.letterIndexAt(-5, height));
        assertEquals(2, Sidebar.letterIndexAt(25, height));
        assertEquals(Sidebar.LETTERS.length - 1, Sidebar.letterIndexAt(height + 5, height));

        assertEquals(0, Sidebar.positionForLetter(contacts, 0));
        assertEquals(1, Sidebar.positionForLetter(contacts, 2));
        assertEquals(4, Sidebar.positionForLetter(contacts, 26));
        // Letter indices 2 and 26 match the sections named B and Z; index 1 matches no section, so
        // -1.
        assertEquals(-1, Sidebar.positionForLetter(contacts, 1));
    }
}
