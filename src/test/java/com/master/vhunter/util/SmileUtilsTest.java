/*
 * Checks that SmileUtils.getSmiledText lays an ImageSpan over each expression code it knows and
 * leaves other bracketed text, and the characters themselves, unchanged.
 */
package com.master.vhunter.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spannable;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmileUtilsTest {

    @Test
    public void expressionCodesBecomeImages() {
        // "[a]" gets no span, so only codes SmileUtils knows are matched, not any bracketed text.
        Spannable text = SmileUtils.getSmiledText(RuntimeEnvironment.getApplication(), "好[微笑]吗[a]与[大哭了]");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        // The end is exclusive: the span runs from 1 to 5, over the four characters of "[微笑]".
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals("[大哭了]", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        // The spans lie over the codes and do not replace them, so toString still gives the input.
        assertEquals("好[微笑]吗[a]与[大哭了]", text.toString());
    }
}
