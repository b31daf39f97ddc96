// Stand-in for the image picker library's pick options, written for this app. The pick is made by
// the system picker, which honours the image types and single/multiple choice; countable,
// orientation, thumbnail scale and engine only style a picker screen of its own, which this
// stand-in doesn't have, so they are checked and otherwise left unused.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Options of one pick; {@link #forResult(int)} starts it. */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /** Whether picked items show their order number. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** At most this many items; more than one lets the picker take several. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be at least 1");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Screen orientation of the picker (ActivityInfo.SCREEN_ORIENTATION_*). */
    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    /** Thumbnail size as a fraction of the grid cell, in (0, 1]. */
    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("thumbnailScale must be in (0, 1]");
        }
        return this;
    }

    /** Loader for thumbnails and previews. */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** Starts the system picker for images; the result returns under {@code requestCode}. */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        List<String> imageTypes = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            if (type.isImage()) {
                imageTypes.add(type.toString());
            }
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, imageTypes.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
