/*
 * Builds a rounded-box row by inflating view_comm_fillet into itself and then setting up its child
 * views from the CommFilletView XML attributes. The constructor walks only the attributes set in
 * XML. Each case first calls a lazy getter so the child field is non-null before it is used. Each
 * getter finds its child by id once and caches it in a field, which later getters and setters
 * reuse. The public accessors read or write the plain input box, the password box and the centered
 * TextView.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

public class CommFilletView extends LinearLayout {
    private Context mContext;
    private AttributeSet mAttrs;

    public CommFilletView(Context context) {
        // With null attrs, obtainStyledAttributes reports no indices, so the loop does nothing and
        // only inflation and initView take effect.
        this(context, null);
        mContext = context;
    }

    public CommFilletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        mContext = context;

        // Inflating with attachToRoot true must come before any getter, because findViewById
        // searches the children added here.
        LayoutInflater.from(context).inflate(R.layout.view_comm_fillet, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommFilletView);

        // getIndexCount covers only attributes present in XML, so a child whose attribute is
        // absent keeps its layout defaults.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);

            switch (attr){
                case R.styleable.CommFilletView_cfvLeftImage:
                    getImageView();
                    Drawable drawable = a.getDrawable(attr);
                    // A missing drawable leaves ivPhoto with its layout visibility unchanged.
                    if(drawable != null){
                        ivPhoto.setImageDrawable(drawable);
                        ivPhoto.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.styleable.CommFilletView_cfvCenterEdit:
                    getTextTitle();
                    titleText = a.getText(attr);
                    // The hint is applied only for non-empty text, but etInput is shown whenever
                    // the attribute is present, even with an empty value.
                    if(titleText != null && !titleText.equals("")){
                        if(titleText != null){
                            etInput.setHint(titleText);
                        }
                    }
                    etInput.setVisibility(View.VISIBLE);
                    break;

                case R.styleable.CommFilletView_cfvCenterPwd:
                    getTextPass();
                    passHint = a.getText(attr);
                    if(passHint != null && !passHint.equals("")){
                        if(passHint != null){
                            etPwd.setHint(passHint);
                        }
                    }
                    etPwd.setVisibility(View.VISIBLE);
                    break;
                case R.styleable.CommFilletView_cfvCenterText:
                    getCenterTV();
                    centerText = a.getText(attr);
                    // centerText becomes the hint of tvText, not its text, so it shows only while
                    // tvText holds no text.
                    if(centerText != null && !centerText.equals("")){
                        if(centerText != null){
                            tvText.setHint(centerText);
                        }
                    }
                    tvText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // initView runs after the loop so every child field is cached even when its attribute was
        // not set; fields that are already cached are not looked up again.
        initView();
        a.recycle();
    }

    /**
     * 小图标
     */
    private ImageView ivPhoto;

    /**
     * 输入框
     */
    private EditText etInput;

    /**
     * 密码框
     */
    private EditText etPwd;

    /**
     * 居中的TextView
     */
    public TextView tvText;
    /**
     * 输入框的提示
     */
    private CharSequence titleText;

    /**
     * 密码框的提示
     */
    private CharSequence passHint;

    /**
     * 居中提示
     */
    private CharSequence centerText;

    /**
     * 初始布局
     */
    private void initView(){
        getImageView();
        getTextTitle();
        getTextPass();
        getCenterTV();
    }

    /**
     * 返回居中的提示标题
     * @return
     */
    public TextView getCenterTV(){
        if(tvText == null){
            tvText = (TextView) findViewById(R.id.tvText);
        }
        return tvText;
    }

    /**
     * 返回居中的提示标题
     * @return
     */
    public String getCenterText(){
        // Reads the text, not the hint, so a value given only through cfvCenterText returns an
        // empty string here.
        return getCenterTV().getText().toString();
    }

    /**
     * 初始化小图标
     * @return
     */
    public ImageView getImageView(){
        if(ivPhoto == null){
            ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        }
        return ivPhoto;
    }

    /**
     * 返回密码框的内容
     * @return
     */
    public String getPassText(){
        return getTextPass().getText().toString();
    }

    /**
     * 返回密码框
     * @return
     */
    public EditText getTextPass(){
        if(etPwd == null){
            etPwd = (EditText) findViewById(R.id.etPwd);
        }
        return etPwd;
    }

    /**
     * 返回输入框
     */
    public EditText getTextTitle(){
        if(etInput == null){
            etInput = (EditText) findViewById(R.id.etInput);
        }
        return etInput;
    }

    /**
     * 返回输入框的内容
     */
    public String getTitleText(){
        return getTextTitle().getText().toString();
    }

    /**
     * 设置密码框的内容
     * @param txt
     */
    public void setPwdText(String txt){
        getTextPass();
        // getTextPass caches etPwd first; the null check covers a layout where findViewById found
        // no etPwd.
        if(etPwd!=null)
            etPwd.setText(txt);
    }

    /**
     * 设置text
     * @param txt
     */
    public  void setTitleText(String txt){

        getTextTitle();
        if(etInput!=null)
            etInput.setText(txt);
    }

    public void setTitleTextColor(int color){
        // getTextTitle is called first so that etInput is cached before its color is changed.
        getTextTitle();
        etInput.setTextColor(color);
    }


}
