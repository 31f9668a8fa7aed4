/*
 * A compound input row that inflates a fixed layout into itself and configures its children from
 * the CommInputBox styled attributes. The three-argument constructor walks each attribute that was
 * supplied, filling or showing the left label, photo, hint, right label and input icon, and
 * choosing between an editable EditText and a read-only TextView for the center. It then calls
 * initView so every child reference is cached. The get methods find each child lazily and keep it
 * in a field, and several setters read those fields directly. Hint placement depends on the
 * editable flag having been read earlier in the same loop.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

public class CommInputBox2 extends LinearLayout {

    private Context mcContext;
    private AttributeSet mAttrs;
    private static String TAG = "ckf";
    private EditText etInput;
    private TextView tvInput;
    private TextView tvDrop;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivLine;
    private ImageView ivPhoto;
    private CharSequence rightText;
    private ImageView ivInput;
    private CharSequence tvRightVisibility;
    private CharSequence hintText;
    private CharSequence leftText;
    /**
     * Holds the raw string from case 1; only the exact value "true" selects the editable field.
     */
    private CharSequence etInputIsInput;
    private CharSequence isMoreInput;

    /**
     * mcContext is assigned only after the chained constructors return, and mAttrs stays null on
     * this path.
     */
    public CommInputBox2(Context context) {
        this(context, null);
        mcContext = context;
    }

    public CommInputBox2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mAttrs = attrs;
        mcContext = context;
    }


    /**
     * The layout is inflated with attachToRoot true, so the children already exist when the
     * attribute loop calls the findViewById-based getters.
     */
    public CommInputBox2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_comm_input_box2, this, true);

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CommInputBox);
        // getIndexCount covers only attributes actually supplied, so unset ones leave the layout's
        // own defaults in place.
        for (int i = 0; i < attr.getIndexCount(); i++) {
            int index = attr.getIndex(i);
            switch (index) {
                case 0:
                    // Resolves and caches tvLeft so the null check below can succeed.
                    getTextViewLeft();
                    leftText = attr.getText(index);
                    // Null or empty label text is ignored, keeping whatever text the layout
                    // defines.
                    if (leftText != null && !"".equals(leftText)) {
                        if (tvLeft != null) {
                            tvLeft.setText(leftText);
                        }
                    }
                    break;
                case 6:
                    getPhoto();
                    Drawable drawable = attr.getDrawable(index);
                    if (drawable != null) {
                        ivPhoto.setBackgroundDrawable(drawable);
                        ivPhoto.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    hintText = attr.getText(index);
                    if (hintText != null) {
                        // The target depends on etInputIsInput, which is set only if case 1 was
                        // handled earlier in this loop. For example, with the flag "true" already
                        // read, the hint goes to the EditText; if the flag is absent or not yet
                        // read, it goes to the center TextView.
                        if (!TextUtils.isEmpty(etInputIsInput) && etInputIsInput.equals("true")) {
                            getEditText();
                            etInput.setHint(hintText);
                        } else {
                            getTextViewCenter();
                            tvInput.setHint(hintText);
                        }
                    }
                    break;
                case 4:
                    // The right label becomes visible whenever this attribute is present, even if
                    // its text is empty.
                    getTextViewRight().setVisibility(View.VISIBLE);
                    rightText = attr.getText(index);
                    if (rightText != null && !"".equals(rightText)) {
                        if (tvRight != null) {
                            tvRight.setText(rightText);
                        }
                    }
                    break;
                case 3:
                    getImageView();
                    Drawable ivDrawable = attr.getDrawable(index);
                    if (ivDrawable != null) {
                        // A drawable for the input icon hides the drop TextView, so the two never
                        // show together from attributes.
                        getTextViewDrop().setVisibility(View.GONE);
                        ivInput.setBackgroundDrawable(ivDrawable);
                        ivInput.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    isMoreInput = attr.getString(index);
                    // Makes the EditText top-left aligned and hides the center TextView. Whether
                    // the EditText itself is visible is still decided by case 1.
                    if (isMoreInput != null && isMoreInput.equals("true")) {
                        getEditText().setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        getEditText().setGravity(Gravity.TOP | Gravity.LEFT);
                        getTextViewCenter().setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    etInputIsInput = attr.getString(index);
                    // Any supplied value other than exactly "true" takes the else branch and shows
                    // the read-only TextView instead.
                    if (etInputIsInput != null && etInputIsInput.equals("true")) {
                        getEditText().setEnabled(true);
                        getEditText().setVisibility(View.VISIBLE);
                        getTextViewCenter().setVisibility(View.GONE);
                    } else {
                        getEditText().setVisibility(View.GONE);
                        getTextViewCenter().setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        attr.recycle();
        initView();
    }


    /**
     * Caches five child references so that setters reading the fields directly find them resolved,
     * even when their attributes were not supplied.
     */
    private void initView() {
        getEditText();
        getTextViewDrop();
        getImageView();
        getTextViewLeft();
        getTextViewRight();
    }

    /**
     * Looked up once and cached, so later calls return the same instance.
     */
    public EditText getEditText() {
        if (etInput == null) {
            etInput = (EditText) findViewById(R.id.etInput);
        }
        return etInput;
    }

    public CharSequence getHintText() {
        return hintText;
    }

    public ImageView getImageView() {
        if (ivInput == null) {
            ivInput = (ImageView) findViewById(R.id.ivInput);
        }
        return ivInput;
    }

    public ImageView getPhoto() {
        if (ivPhoto == null) {
            ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        }
        return ivPhoto;
    }

    public TextView getTextViewCenter() {
        if (tvInput == null) {
            tvInput = (TextView) findViewById(R.id.tvInput);
        }
        return tvInput;
    }

    public TextView getTextViewDrop() {
        if (tvDrop == null) {
            tvDrop = (TextView) findViewById(R.id.tvDrop);
        }
        return tvDrop;
    }

    public TextView getTextViewLeft() {
        if (tvLeft == null) {
            tvLeft = (TextView) findViewById(R.id.tvLeftInput);
        }
        return tvLeft;
    }

    public TextView getTextViewRight() {
        if (tvRight == null) {
            tvRight = (TextView) findViewById(R.id.tvRightInput);
        }
        return tvRight;
    }

    /**
     * Only stores the value; it does not update a hint already shown on either center view.
     */
    public void setHintText(CharSequence hintText) {
        this.hintText = hintText;
    }

    /**
     * Looks ivLine up again on every call instead of caching it.
     */
    public void setIvLineVisiable(int visiable) {
        ivLine = (ImageView) findViewById(R.id.ivLine);
        ivLine.setVisibility(visiable);
    }

    /**
     * Does nothing if tvLeft was never resolved.
     */
    public void setLeftText(String text) {
        if (tvLeft != null) {
            tvLeft.setText(text);
        }
    }

    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * Colors both center views, because either one may be the visible field.
     */
    public void setTextColor(int color) {
        getEditText().setTextColor(color);
        getTextViewCenter().setTextColor(color);
    }
}
