/*
 * The reply of the image upload; status fields come from BaseResBean.
 */
package com.master.vhunter.ui.photo.bean;

import com.base.library.bean.BaseResBean;

/** 上传图片（act115）的结果：Result 是图片的地址 */
public class UpdatePhotobeanResult extends BaseResBean {
    public String Result;
}
