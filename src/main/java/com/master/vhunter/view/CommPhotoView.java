/*
 * Shows a round avatar built from an inflated layout holding a circle image and a text label.
 * setPhoto loads a remote image into the circle through the shared ImageLoader. With no URL, it
 * instead paints an oval background with the first character of a name over it. The get methods
 * look children up by id once and cache them, so callers and setPhoto share the same view
 * instances.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.view.CircleImageView;
import com.master.jian.R;
import com.master.vhunter.util.ImageOptions;

public class CommPhotoView extends LinearLayout {
    private static String TAG = "ckf";
    private Context mContext;
    private AttributeSet mAttrs;
    private CharSequence hintText;
    private CharSequence leftText;
    private CharSequence rightText;
    private CharSequence etInputIsInput;
    private CharSequence isMoreInput;
    private CircleImageView cvPhoto;
    private TextView tvPhoto;
    private CharSequence tvRightVisibility;
    private FrameLayout flLayout;

    public CommPhotoView(Context context) {
        // Delegates with null attrs, so the same inflation and view lookup run as for XML
        // creation.
        this(context, null);
        mContext = context;
    }

    public CommPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        mContext = context;

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and findViewById can reach them.
        inflater.inflate(R.layout.comm_photo_view, this, true);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommPhotoTextView);
        final int count = array.getIndexCount();

        for (int index = 0; index < count; index++) {
            final int attr = array.getIndex(index);
        }
        // A TypedArray must be recycled after use; no attribute values are applied here.
        array.recycle();

        // Runs after inflation so the cached lookups find the children.
        initView();
    }

    private void initView() {
        getCvPhoto();
        getTvPhoto();
    }

    public CircleImageView getCvPhoto() {
        if (cvPhoto == null) {
            cvPhoto = (CircleImageView) findViewById(R.id.cvPhoto);
        }
        return cvPhoto;
    }

    public FrameLayout getFrameLayoutNull() {
        if (flLayout == null) {
            flLayout = (FrameLayout) findViewById(R.id.flLayout);
        }
        return flLayout;
    }

    public TextView getTvPhoto() {
        if (tvPhoto == null) {
            tvPhoto = (TextView) findViewById(R.id.tvPhoto);
        }
        return tvPhoto;
    }

    public void setBg(int bg) {
        setBackgroundResource(bg);
    }

    public void setPhoto(String imgUrl, String realName) {
        if (TextUtils.isEmpty(imgUrl)) {
            getCvPhoto().setBackgroundResource(R.drawable.oval_blue);
            if (!TextUtils.isEmpty(realName)) {
                // Uses only the first character, e.g. "Lin" shows "L"; an empty or null name
                // leaves the label's previous text.
                getTvPhoto().setText(realName.substring(0, 1));
            }
            getTvPhoto().setVisibility(View.VISIBLE);
            // A transparent image lets the oval background show behind the label.
            getCvPhoto().setImageResource(R.color.transparence);
        } else {
            getTvPhoto().setVisibility(View.GONE);
            ImageLoader.getInstance()
                    .displayImage(imgUrl, getCvPhoto(), ImageOptions.getMsgLogoRoundOptions(),
                            ImageOptions.getDisplayer());
            // Clears any oval left by an earlier empty-URL call so it does not show around the
            // loaded image.
            getCvPhoto().setBackgroundResource(R.color.transparence);
        }
    }

}
