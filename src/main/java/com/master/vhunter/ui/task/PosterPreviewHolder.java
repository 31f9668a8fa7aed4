/*
 * Holds a single fixed reference to a PosterPreview instance.
 */
package com.master.vhunter.ui.task;

class PosterPreviewHolder
{

    final PosterPreview preview;

    PosterPreviewHolder(PosterPreview preview)
    {
        this.preview = preview;
    }
}
