/*
 * Carries the edited company fields that PosterRequest.updateCompanyInfo copies into request
 * parameters, plus an optional logo image as raw bytes.
 */
package com.master.vhunter.ui.poster.bean;

import com.base.library.util.CollectionUtil;

import java.util.List;
import java.util.Map;

public class RequestExpandAct226Bean {

    public String address;

    public String companyNo;

    public String companyName;

    public String comproperty;

    public String businesscode;

    public String remark;

    public String Logo;

    public String benefits;

    public String cultrues;

    public byte[] Logo_bitmap_byte;

    public Map<String, byte[]> mParamsFileByteMap;

    /**
     * Joins each entry's Benefit into benefits with "|" between them, so texts X and Y give "X|Y";
     * when CollectionUtil reports the list empty, benefits is left as it was.
     */
    public void stBenefits(List<EmployerInfoResultBenefits> list) {
        if (CollectionUtil.isListEmpty(list)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (EmployerInfoResultBenefits vo : list) {
            builder.append(vo.Benefit).append("|");
        }

        // Cutting at the last separator drops the trailing "|". A null Benefit is appended as the
        // text "null".
        benefits = builder.substring(0, builder.lastIndexOf("|"));
    }

}
