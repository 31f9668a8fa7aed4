/*
 * Submits a resume price typed into a CommDialogBlue. On submit it makes sure at least one trade
 * rule item exists, writes the price into the first one and sends all items as JSON with the
 * RecommendID.
 */
package com.master.vhunter.ui.resume;

import android.text.TextUtils;

import com.base.library.util.CollectionUtil;
import com.alibaba.fastjson.JSON;
import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Traderule_Item;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommDialogBlue;

import java.util.ArrayList;

class ResumePriceDialogListener implements CommDialogBlue.OnClickListener {
    final HRResumeDetailsActivity owner;
    private final CommDialogBlue dialog;

    ResumePriceDialogListener(HRResumeDetailsActivity activity, CommDialogBlue dialog)
    {
    	super();
        owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final CommDialogBlue commdialogblue, int i)
    {
    	if(R.id.btnSubmit == i){
    		owner.priceText =  commdialogblue.getEditText().getText().toString();

    		// An empty price shows a toast and returns focus to the field, leaving the dialog
    		// open.
    		if(TextUtils.isEmpty(owner.priceText)){
    			ToastView.showToastLong("请输入简历价格");
    			commdialogblue.getEditText().requestFocus();
    		}else{
    			// With no rules yet, a single default item with Feedback 9 and Property 0 is
    			// created, so get(0) below has an element.
    			if(CollectionUtil.isListEmpty(owner.tradeRuleItems)){
        			owner.tradeRuleItems = new ArrayList<FriendsResumeDetails_Traderule_Item>();

        			FriendsResumeDetails_Traderule_Item fresumeDetailsTradeRuleitem = new FriendsResumeDetails_Traderule_Item();

        			fresumeDetailsTradeRuleitem.Feedback = 9;
        			fresumeDetailsTradeRuleitem.Property = 0;
        			owner.tradeRuleItems.add(fresumeDetailsTradeRuleitem);
        		}
        		// Only the first rule gets the price, converted by MoneyFormat.toCents and then
        		// parsed with Long.valueOf.
        		owner.tradeRuleItems.get(0).Gold = Long.valueOf(MoneyFormat.toCents(owner.priceText));
    			owner.resumePresenter.submitTradeRule(owner.friendsResumeDetails.RecommendID,JSON.toJSONString(owner.tradeRuleItems));
    			
    			// The dialog is dismissed only after the request is sent; other buttons do
    			// nothing.
    			dialog.dismiss();
    		}
    	}
    }
}
