/*
 * One page of ServiceBean records, with IsLastPage marking the final page.
 */
package com.master.vhunter.ui.service.bean;

import java.util.List;

public class ServiceBeanResult2 {
    public List<ServiceBean> List;
    public boolean IsLastPage;
}
