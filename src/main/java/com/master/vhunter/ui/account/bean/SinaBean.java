/*
 * Response bean holding a Sina user profile. Counts, dates and most other values are kept as
 * strings, while verified stays a boolean and verified_type stays an int.
 */
package com.master.vhunter.ui.account.bean;

import com.base.library.bean.BaseResBean;

public class SinaBean extends BaseResBean {
    public String city;
    public String url ;
    public String location;
    public String gender;
    public String favourites_count ;
    public String followers_count ;
    public String statuses_count;
    public String profile_image_url;
    public String created_at;
    public String remark;
    public String friends_count;
    public int verified_type;
    public String description;
    public String province;
    public String following;
    public String screen_name;
    public String weihao;
    public boolean verified;
    public String name;
    public String id;
}
